/*
 * Runs a_2.e with the stored context and reports the outcome through the TaskCompletionSource. A
 * normal return completes the task with null; a thrown Exception fails the task with that
 * exception.
 */
package loader;

import android.content.Context;

import com.google.android.gms.net.a_2;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Loads the network-provider module off the caller's thread and completes the task with the outcome. */
public final class ModuleLoadRunnable implements Runnable {
    private final Context context;
    private final TaskCompletionSource<Void> result;

    public ModuleLoadRunnable(Context context, TaskCompletionSource<Void> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            a_2.e(context);
            result.setResult(null);
        } catch (Exception e) {
            result.setException(e);
        }
    }
}
