/*
 * Answers consent questions from one shared instance whose privacy status is fixed at 1; the
 * answers that depend on AuthorityConfig.isEnabled follow that switch.
 */
package com.mbridge.msdk.foundation.controller.authoritycontroller;

/** The user's consent: 1 allows personal data in requests (the default, while the host states none), 0 withholds it. */
public class AuthorityController {
    private static final AuthorityController INSTANCE = new AuthorityController();
    private final int privacyStatus = 1;

    public static AuthorityController getInstance() {
        return INSTANCE;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    /** Whether the data of this kind may be sent. */
    public boolean hasAuthority(String key) {
        // The key is not read: every kind of data gets the same answer, taken from the status.
        return privacyStatus == 1;
    }

    // 1 once the host has stated the user's choice.
    public int getAuthorityMode() {
        // Gives 0 while AuthorityConfig.isEnabled returns false.
        return AuthorityConfig.isEnabled() ? 1 : 0;
    }

    public String getAuthorityInfo() {
        return String.valueOf(privacyStatus);
    }

    public String getPrivacyInfo() {
        return AuthorityConfig.isEnabled() ? String.valueOf(privacyStatus) : "";
    }
}
