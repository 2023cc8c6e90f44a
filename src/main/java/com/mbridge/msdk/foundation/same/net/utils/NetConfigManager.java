/*
 * Holds the SDK's server addresses, ports and fallback state in one shared instance whose public
 * fields callers read and write directly. setHosts points every address at one base.
 * canRequestSettings decides from the failure count and the IP list whether a settings request can
 * go out. reload sends that decision back to the primary host.
 */
package com.mbridge.msdk.foundation.same.net.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The SDK's server addresses and the state of choosing between them; the start sets the hosts. */
public class NetConfigManager {
    private static final NetConfigManager INSTANCE = new NetConfigManager();

    public String primaryHost = "";
    public String secondaryHost = "";
    public String primaryDefault = "";
    public String secondaryDefault = "";
    public String endpoint = "";
    public String fallbackUrl = "";
    public String defaultBaseUrl = "";
    public String defaultFallbackUrl = "";
    public String ipListUrl = "";
    public String bidUrl = "";
    public int reportLimit;
    public int defaultSampleRate;
    public int primaryFailCount;
    public int ipIndex;
    public int stateId;
    public int networkMode;
    public int primaryPort;
    public int secondaryPort;
    public boolean ipListRequested;
    public boolean useSecondaryHost;
    public final Set<String> knownIps = new HashSet<>();
    public final List<String> ipList = new ArrayList<>();

    public static NetConfigManager getInstance() {
        return INSTANCE;
    }

    /** Points every address at one server base (what the start reads from its setting). */
    public void setHosts(String base) {
        // Ports, counters and the IP list are left as they were.
        primaryHost = secondaryHost = primaryDefault = secondaryDefault = base;
        endpoint = fallbackUrl = defaultBaseUrl = defaultFallbackUrl = bidUrl = ipListUrl = base;
    }

    private static final int MAX_PRIMARY_FAILS = 3;

    // Settings are asked of the primary host a few times, then of each address of the fetched IP list in turn;
    // false sends the caller to fetch that list, which it does once.
    public boolean canRequestSettings() {
        // Example: with primaryFailCount 3 and an ipList of two entries, ipIndex 0 or 1 gives true
        // and ipIndex 2 gives false. An empty list always gives false once three failures are
        // counted.
        if (primaryFailCount < MAX_PRIMARY_FAILS) {
            return primaryHost != null && !primaryHost.isEmpty();
        }
        useSecondaryHost = ipIndex < ipList.size();
        return useSecondaryHost;
    }

    /** Starts over on the primary host. */
    public void reload() {
        // The fetched IP list stays, so after three new failures canRequestSettings can use it
        // again.
        useSecondaryHost = false;
        primaryFailCount = 0;
        ipIndex = 0;
    }

    public String getBidUrl(boolean secondary, String type) {
        return secondary ? secondaryHost : bidUrl;
    }

    public void setNetworkMode(int mode) {
        networkMode = mode;
    }

    public void setPrimaryPort(int port) {
        primaryPort = port;
    }

    public void setSecondaryPort(int port) {
        secondaryPort = port;
    }
}
