/*
 * A chain step that maps channel names to their latest local version and hands that list to the
 * next step.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import android.util.Pair;

import com.bykv.vk.openvk.preload.chain.ChainCall;
import com.bykv.vk.openvk.preload.chain.Chain;
import com.bykv.vk.openvk.preload.geckox.logger.GeckoLogger;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelVersionTask extends ChainCall {
    private File baseDir;
    private String group;

    @Override
    public final Object run(Chain chainContext, Object obj) throws Throwable {
        List<String> filters = (List) obj;
        String message = UnityPlayerActivity.adjustValue("");
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), message, filters);
        // Channels are looked up under baseDir/group: with group "g", channel "c" is read from
        // baseDir/g/c.
        File groupDir = new File(this.baseDir, this.group);
        List<Pair<String, Long>> versions = new ArrayList();
        for (String entry : filters) {
            Long version = FileUtils.getLatestVersion(new File(groupDir, entry));
            // A channel with no numeric version directory gets 0. If "a" holds 3 and 5 and "b"
            // holds none, the result is [(a, 5), (b, 0)].
            versions.add(new Pair(entry, Long.valueOf(version == null ? 0L : version.longValue())));
        }
        return chainContext.proceed(versions);
    }

    @Override
    protected final void init(Object... objects) {
        super.init(objects);
        // The args come in the order that UpdatePipeline.channelVersions passes them: baseDir
        // first, then group.
        this.baseDir = (File) objects[0];
        this.group = (String) objects[1];
    }
}
