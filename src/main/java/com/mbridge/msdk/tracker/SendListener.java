package com.mbridge.msdk.tracker;

/** A host's listener for upload results (the tracker calls none of its members). */
public interface SendListener {
}
