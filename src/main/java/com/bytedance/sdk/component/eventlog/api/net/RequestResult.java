/*
 * Outcome of RequestClient.execute: a success flag, a status code and the body text.
 */
package com.bytedance.sdk.component.eventlog.api.net;

/** Result of an upload request of the event-log engine. */
public interface RequestResult {
    boolean isSuccess();

    int getCode();

    String getBody();
}
