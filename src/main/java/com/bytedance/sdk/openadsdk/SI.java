package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.core.model.QWA;
import java.util.List;

/** Listeners of an ad page's host. */
public class SI {
    /** Gets the ads the page asked for. */
    public interface mc {
        void Kjv(boolean success, List<QWA> ads);
    }

    /** Told each position the ad's video reaches. */
    public interface Yhp {
        void Kjv(int position);
    }
}
