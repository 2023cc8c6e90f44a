package com.mbridge.msdk.foundation.cache;

/** The candidate store's report name, and a candidate with the score it has now. */
public class a_2 {
    public static final String f = "candidate_store";

    public static class b_2 {
        final double score;
        private final com.mbridge.msdk.foundation.cache.b_2 candidate;

        public b_2(double score, com.mbridge.msdk.foundation.cache.b_2 candidate) {
            this.score = score;
            this.candidate = candidate;
        }

        public com.mbridge.msdk.foundation.cache.b_2 a() {
            return candidate;
        }
    }
}
