/*
 * Builds chains of Steps from call classes and runs them through ChainFactory. In update,
 * ParallelCall spreads the package list over GeckoEnv's executor. The type router's zip route then
 * runs the package router, and PairPassTask comes last. The two version queries are one-step
 * chains, and each step reads its settings from its own args.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import com.bykv.vk.openvk.preload.chain.ChainBase;
import com.bykv.vk.openvk.preload.chain.ChainFactory;
import com.bykv.vk.openvk.preload.chain.ParallelCall;
import com.bykv.vk.openvk.preload.chain.Step;
import com.bykv.vk.openvk.preload.chain.Terminal;
import com.bykv.vk.openvk.preload.geckox.GeckoEnv;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.FullPackageDownloader;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.FullPackageVerifier;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.PatchApplier;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.PatchDownloader;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.PatchUnpacker;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.PatchVerifier;
import com.bykv.vk.openvk.preload.geckox.update.pipeline.VersionRenamer;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs the offline-package chains: the update of a channel (package type, then patch with fallback to
 * the full package, each ending in unzip and rename to the version directory) and the listing of local versions.
 */
public final class UpdatePipeline {

    /**
     * These keys are package-private, so PackageTypeResolver and PatchTaskKeys, which live in this
     * package, can use the same strings.
     */
    static final String ROUTE_ZIP = "zip";
    static final String ROUTE_PATCH = "patch";
    static final String ROUTE_FULL = "full";

    private UpdatePipeline() {
    }

    /**
     * Brings each package's channel below env's root directory to its version, the packages in parallel; gives a
     * Pair(channel, version) for each.
     */
    public static List<?> update(GeckoEnv env, List<UpdatePackage> updatePackages) throws Exception {
        ChainBase.Router types = new ChainBase.Router();
        ChainBase.Router packages = new ChainBase.Router();
        // Both routes download below the same root directory, taken from env.
        packages.route(ROUTE_PATCH).addSteps(patchRoute(env, env.getRootDir()));
        packages.route(ROUTE_FULL).addSteps(fullRoute(env, env.getRootDir()));
        // The whole package router becomes a single step of the zip route, built with
        // PatchTaskKeys.
        types.route(ROUTE_ZIP).addStep(packages.chainOf(PatchTaskKeys.class)).addStep(step(Terminal.class));
        List<Step> steps = Arrays.asList(step(ParallelCall.class, GeckoEnv.getExecutor()),
                types.chainOf(PackageTypeResolver.class), step(PairPassTask.class));
        // proceed starts the first step with the package list. The cast assumes the chain finishes
        // with a List.
        return (List<?>) ChainFactory.create(steps, null).proceed(updatePackages);
    }

    static List<Step> patchRoute(GeckoEnv env, File dir) {
        // The patched result passes through FullPackageVerifier, so it is checked like a
        // downloaded full package before it is unpacked and renamed.
        return Arrays.asList(step(PatchRetryTask.class), step(PatchDownloader.class, env, dir),
                step(PatchVerifier.class), step(PatchApplier.class, env), step(FullPackageVerifier.class),
                step(PatchUnpacker.class), step(VersionRenamer.class), step(Terminal.class));
    }

    static List<Step> fullRoute(GeckoEnv env, File dir) {
        // The same tail as the patch route without the patch steps: download, verify, unpack,
        // rename.
        return Arrays.asList(step(FullPackageRetryTask.class), step(FullPackageDownloader.class, env, dir),
                step(FullPackageVerifier.class), step(PatchUnpacker.class), step(VersionRenamer.class),
                step(Terminal.class));
    }

    /**
     * For each group directory below baseDir, the channels in it with their latest local version.
     */
    public static Map<String, List<?>> localVersions(File baseDir, List<String> groups, String channel) throws Exception {
        // DirectoryVersionTask gets baseDir and groups as args, and the channel as its input.
        List<Step> steps = Arrays.asList(step(DirectoryVersionTask.class, baseDir, groups));
        return (Map<String, List<?>>) ChainFactory.create(steps, null).proceed(channel);
    }

    /**
     * The latest local version of each of the given channels of one group (0 where there is none).
     */
    public static List<?> channelVersions(File baseDir, String group, List<String> channels) throws Exception {
        // Argument order matters: ChannelVersionTask.init reads baseDir from index 0 and group
        // from index 1.
        List<Step> steps = Arrays.asList(step(ChannelVersionTask.class, baseDir, group));
        return (List<?>) ChainFactory.create(steps, null).proceed(channels);
    }

    private static Step step(Class cls, Object... args) {
        // An empty argument list becomes null, so a step without args receives null rather than an
        // empty array.
        return Step.Builder.create().setCallClass(cls).setArgs(args.length == 0 ? null : args).build();
    }
}
