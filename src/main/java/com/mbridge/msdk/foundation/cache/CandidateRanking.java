/*
 * Names the candidate store's metrics event and pairs a candidate with a score, which
 * CandidateStore.keepBest sorts on, highest first.
 */
package com.mbridge.msdk.foundation.cache;

/** The candidate store's report name, and a candidate with the score it has now. */
public class CandidateRanking {
    public static final String STORE_EVENT = "candidate_store";

    public static class ScoredCandidate {
        final double score;
        private final Candidate candidate;

        public ScoredCandidate(double score, Candidate candidate) {
            this.score = score;
            this.candidate = candidate;
        }

        public Candidate getCandidate() {
            return candidate;
        }
    }
}
