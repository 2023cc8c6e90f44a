package com.bytedance.sdk.component.eventlog.api.config;

/** Event settings the host parses for the engine. */
public interface EventConfig {
}
