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

public class ListFileSizeTask extends ChainCall {
    private File baseDir;
    private String name;

    @Override
    public final Object run(Chain chainContext, Object obj) throws Throwable {
        List<String> filters = (List) obj;
        String message = UnityPlayerActivity.adjustValue("");
        GeckoLogger.d(UnityPlayerActivity.adjustValue(""), message, filters);
        File groupDir = new File(this.baseDir, this.name);
        List<Pair<String, Long>> files = new ArrayList();
        for (String entry : filters) {
            Long dirSize = FileUtils.getLatestVersion(new File(groupDir, entry));
            files.add(new Pair(entry, Long.valueOf(dirSize == null ? 0L : dirSize.longValue())));
        }
        return chainContext.proceed(files);
    }

    @Override
    protected final void init(Object... objects) {
        super.init(objects);
        this.baseDir = (File) objects[0];
        this.name = (String) objects[1];
    }
}
