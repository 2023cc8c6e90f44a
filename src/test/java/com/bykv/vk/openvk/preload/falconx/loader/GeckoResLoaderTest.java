/*
 * Checks the offline-resource loader on a file tree in a temporary folder, and the helper that
 * wraps a stream and headers into a WebResourceResponse.
 */
package com.bykv.vk.openvk.preload.falconx.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.webkit.WebResourceResponse;

import com.bykv.vk.openvk.preload.falconx.util.WebResourceHelper;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GeckoResLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // The channel separator and the lock file name are hidden (""): the channel is "" and the lock path is the
    // access key's directory itself, which cannot be locked (ChannelCache.getVersionDir, FileLock.lock), so each
    // lookup is a miss.
    @Test
    public void lookupStopsAtHiddenChannelSeparatorAndMisses() throws Exception {
        File root = tmp.newFolder();
        // The page is written under the access-key directory "key", inside the root that is passed
        // to the loader.
        File page = new File(root, "key/chan/4/res/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<p>hi</p>".getBytes());
        ILoader loader = new GeckoResLoader(RuntimeEnvironment.getApplication(), "key", root);
        // A miss still returns a model, with no response and MSG_MISS as its message.
        WebResourceResponseModel model = loader.findResource("chan/index.html", Collections.<String, String>emptyMap());
        assertNull(model.getWebResourceResponse());
        assertEquals(WebResourceResponseModel.MSG_MISS, model.getMsg());
        // The resource count for the same channel prefix is 0 as well.
        assertEquals(0, loader.getResourceCount("chan/"));
        loader.release();
    }

    @Test
    public void buildResponseWrapsStreamWithHeaders() {
        InputStream in = new ByteArrayInputStream(new byte[]{1});
        Map<String, String> headers = Collections.singletonMap("Cache-Control", "no-cache");
        WebResourceResponse response = WebResourceHelper.buildResponse(in, headers);
        // The response keeps the very stream object passed in, along with the given headers.
        assertSame(in, response.getData());
        assertEquals(headers, response.getResponseHeaders());
        // A null stream gives no response at all, whatever the headers.
        assertNull(WebResourceHelper.buildResponse(null, headers));
    }
}
