package com.mbridge.msdk.tracker;

/** A store a host may hand the tracker in place of its database (the tracker calls none of its members). */
public interface EventStore {
}
