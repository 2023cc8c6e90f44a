/*
 * An immutable value whose strings and lists are stored exactly as passed to the constructor.
 * FullPackageDownloader builds its working directory from accessKey, channel and version, and
 * names the downloaded file after the full package's id.
 */
package com.bykv.vk.openvk.preload.geckox.model;

import java.util.List;

/**
 * An offline package that the update server offers for a channel: its new version, and its patch and full package.
 */
public final class UpdatePackage {

    private final String accessKey;
    private final String channel;
    private final long version;
    private final long localVersion;
    private final int packageType;
    private final Package patch;
    private final Package fullPackage;

    public UpdatePackage(String accessKey, String channel, long version, long localVersion, int packageType,
                         Package patch, Package fullPackage) {
        this.accessKey = accessKey;
        this.channel = channel;
        // Example: version 42 leads FullPackageDownloader to the working directory "42--full"
        // under accessKey/channel.
        this.version = version;
        this.localVersion = localVersion;
        this.packageType = packageType;
        this.patch = patch;
        this.fullPackage = fullPackage;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getChannel() {
        return channel;
    }

    public long getVersion() {
        return version;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public int getPackageType() {
        return packageType;
    }

    public Package getPatch() {
        return patch;
    }

    public Package getFullPackage() {
        return fullPackage;
    }

    /**
     * The patch and the full package share this shape, so the steps can read either one through
     * the same getters.
     */
    public static final class Package {
        private final long id;
        private final String md5;
        /**
         * Length in bytes. FullPackageDownloader passes it to the downloader and to
         * FileBufferFactory.create as the expected size.
         */
        private final long length;
        private final List<String> urlList;

        public Package(long id, String md5, long length, List<String> urlList) {
            this.id = id;
            this.md5 = md5;
            this.length = length;
            // The list reference itself is kept, so later changes to the caller's list show
            // through getUrlList.
            this.urlList = urlList;
        }

        public long getId() {
            return id;
        }

        public String getMd5() {
            return md5;
        }

        public long getLength() {
            return length;
        }

        public List<String> getUrlList() {
            return urlList;
        }
    }
}
