/*
 * Upload request built by the host: setUrl and addHeader configure it, and execute runs it and
 * returns a RequestResult.
 */
package com.bytedance.sdk.component.eventlog.api.net;

/** An upload request of the event-log engine. */
public interface RequestClient {
    RequestResult execute();

    void addHeader(String name, String value);

    void setUrl(String url);
}
