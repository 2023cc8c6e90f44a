/*
 * Immutable pair of id and scope, set once by the constructor; only the app scope has a named
 * constant here.
 */
package com.google.android.gms.appset;

/** An app-set id and its scope (1: this app, 2: the developer's apps). */
public final class AppSetIdInfo {
    public static final int SCOPE_APP = 1;

    private final String id;
    private final int scope;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
        this.scope = scope;
    }

    public String getId() {
        return id;
    }

    public int getScope() {
        return scope;
    }
}
