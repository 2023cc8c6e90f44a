package com.mbridge.msdk.setting;

/** The splash code's name for the app settings (SettingConfig2): Z() is the cache seconds, a0() the ttl seconds. */
public interface b_2 {
    long Z();

    long a0();
}
