/*
 * Provides one shared instance whose isExcludeCNDomain check always answers false.
 */
package com.mbridge.msdk.foundation.same;

/** Which server domains the SDK may use. */
public class DomainNameUtils {
    private static final DomainNameUtils INSTANCE = new DomainNameUtils();

    public static DomainNameUtils getInstance() {
        return INSTANCE;
    }

    public boolean isExcludeCNDomain() {
        return false;
    }
}
