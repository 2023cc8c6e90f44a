/*
 * Chain step that logs the incoming Pair and forwards it unchanged, returning whatever the rest of
 * the chain returns; input that is not a Pair fails the cast with ClassCastException.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.unity3d.player.UnityPlayerActivity;

public class PairPassTask extends ChainCall {
    @Override
    public final Object run(Chain chainContext, Object obj) throws Throwable {
        String message = UnityPlayerActivity.adjustValue("");
        Pair pair = (Pair) obj;
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), message, pair);
        return chainContext.proceed(pair);
    }
}
