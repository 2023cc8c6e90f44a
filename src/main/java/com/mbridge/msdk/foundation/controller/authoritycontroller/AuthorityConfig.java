/*
 * Reports whether consent has been stated; isEnabled returns false here.
 */
package com.mbridge.msdk.foundation.controller.authoritycontroller;

/** Whether the host has stated the user's consent. */
public class AuthorityConfig {
    public static boolean isEnabled() {
        return false;
    }
}
