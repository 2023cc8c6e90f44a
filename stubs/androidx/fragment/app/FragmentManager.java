// Stand-in for androidx.fragment's FragmentManager (served only as an AAR): the manager of an activity's fragments.
package androidx.fragment.app;

public class FragmentManager {
    /**
     * Tracks no fragments, unlike androidx; it keeps only the owning activity, which
     * DialogFragment.getContext reads.
     */
    final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }
}
