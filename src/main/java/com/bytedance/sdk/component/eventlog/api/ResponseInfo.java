package com.bytedance.sdk.component.eventlog.api;

/** What the host tells the engine of its last server response. */
public interface ResponseInfo {
}
