/*
 * Loads a module by asking a VersionPolicy for the context to take it from. e fails with a_2 when
 * the policy returns null, and otherwise wraps that context, which b() later hands out. The policy
 * field b builds the context through PlayServicesUtil.createRemoteContext. The module context
 * stays fixed for the object's life.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

import app.playservices.PlayServicesUtil;

/** A code module that the services host ships, loaded into this app through the host's package context. */
public final class DynamiteModule {
    /** Policy: take the module from the services host. */
    public static final VersionPolicy b = context -> PlayServicesUtil.createRemoteContext(context);

    private final Context moduleContext;

    private DynamiteModule(Context moduleContext) {
        this.moduleContext = moduleContext;
    }

    /** Loads the named module as the policy chooses; a_2 when no source has it. */
    public static DynamiteModule e(Context context, VersionPolicy policy, String moduleId) throws a_2 {
        // The policy alone decides the source. A null answer means no source, and the check below
        // turns it into a_2, so callers never get a module without a context.
        Context moduleContext = policy.select(context);
        if (moduleContext == null) {
            throw new a_2("No source has module " + moduleId);
        }
        return new DynamiteModule(moduleContext);
    }

    /** The module's context, whose class loader holds the module's code. */
    public Context b() {
        return moduleContext;
    }

    /** Chooses the context a module is loaded from, or null. */
    public interface VersionPolicy {
        Context select(Context context);
    }

    /** The module could not be loaded. */
    public static final class a_2 extends Exception {
        a_2(String message) {
            super(message);
        }
    }
}
