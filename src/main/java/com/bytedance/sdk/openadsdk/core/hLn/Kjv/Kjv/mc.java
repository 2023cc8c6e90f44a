package com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv;

import com.bytedance.sdk.openadsdk.core.parser.XmlSetParser;
import com.bytedance.sdk.openadsdk.core.vast.ResourceEntry;
import java.io.IOException;
import java.util.Set;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The entry-set step of the video-ad parser: XmlSetParser under the name the parser uses. */
public class mc {
    static Set<ResourceEntry> Kjv(XmlPullParser parser) throws IOException, XmlPullParserException {
        return XmlSetParser.parseEntries(parser);
    }
}
