/*
 * A plain Handler subclass whose only constructor requires an explicit Looper.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

/** A Handler bound to the given looper. */
public class BaseHandler extends Handler {
    public BaseHandler(Looper looper) {
        super(looper);
    }
}
