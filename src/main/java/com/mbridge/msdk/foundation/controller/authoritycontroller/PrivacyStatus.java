/*
 * Derives the personalised-ad switch from AuthorityController's privacy status; it is true when
 * that status is 1.
 */
package com.mbridge.msdk.foundation.controller.authoritycontroller;

public class PrivacyStatus {
    /** Personalised ads only with consent. */
    public static boolean isPersonalizedAd() {
        return AuthorityController.getInstance().getPrivacyStatus() == 1;
    }
}
