package com.bytedance.sdk.component.eventlog.api;

/** The SDK's provider, as the event-log engine reaches it (ipc.provider.ProviderBinder). */
public interface ProviderBinder extends com.bytedance.sdk.component.ipc.provider.ProviderBinder {
}
