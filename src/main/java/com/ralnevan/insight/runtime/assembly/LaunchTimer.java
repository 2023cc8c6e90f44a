/*
 * Derives launch facts from ApmInsight's init time: the milliseconds since it, and a one-line text
 * with launch time, duration and uptime.
 */
package com.ralnevan.insight.runtime.assembly;

import android.os.SystemClock;

import com.ralnevan.insight.ApmInsight;

/** Time since the monitor started with the app. */
public final class LaunchTimer {
    private static final LaunchTimer INSTANCE = new LaunchTimer();

    public static LaunchTimer getInstance() {
        return INSTANCE;
    }

    /** Wall time of the launch, -1 while unknown. */
    public static long getLaunchTime() {
        return ApmInsight.getInitTime();
    }

    /** Milliseconds since the launch, or a large number when it is unknown. */
    public long getLaunchDuration() {
        long launch = getLaunchTime();
        // -1 marks an unknown launch, and the duration is then Long.MAX_VALUE. With a launch at
        // 1000 and now at 4000, the duration is 3000.
        return launch == -1L ? Long.MAX_VALUE : System.currentTimeMillis() - launch;
    }

    public String getLaunchInfo() {
        return "launch=" + getLaunchTime() + ", since=" + getLaunchDuration() + ", uptime=" + SystemClock.uptimeMillis();
    }
}
