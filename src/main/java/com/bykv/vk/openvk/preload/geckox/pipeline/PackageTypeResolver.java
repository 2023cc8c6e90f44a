/*
 * Picks which named branch handles an update package from its package type. Types 0 and 1 each map
 * to their own key, and any other type throws a RuntimeException that includes the type number.
 */
package com.bykv.vk.openvk.preload.geckox.pipeline;

import com.bykv.vk.openvk.preload.chain.NamedChain;
import com.bykv.vk.openvk.preload.geckox.model.UpdatePackage;
import com.unity3d.player.UnityPlayerActivity;

public class PackageTypeResolver extends NamedChain {
    @Override
    protected final String resolveKey(Object arg) {
        int packageType = ((UpdatePackage) arg).getPackageType();
        switch (packageType) {
            case 0:
                return UnityPlayerActivity.adjustValue("");
            case 1:
                return UnityPlayerActivity.adjustValue("");
            default:
                throw new RuntimeException(UnityPlayerActivity.adjustValue("") + packageType);
        }
    }
}
