/*
 * Helpers for reading a video-ad XML document with an XmlPullParser, most of them thin calls into
 * VastXmlUtils. The tracker-list reader walks the children of the element the parser stands on: it
 * reads the children with the wanted name through the text reader and skips all others. Both of
 * those calls leave the parser on a child's end tag, so the list reader's own loop can step past
 * it. The attribute reader turns a string into an int, with 0 as the fallback.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv;

import com.bytedance.sdk.openadsdk.core.hLn.GNk.VastResource;
import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastTracker;
import com.bytedance.sdk.openadsdk.core.parser.VastXmlUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** XML helpers of the video-ad parser (over VastXmlUtils). */
public class kU {
    static final String fWG = VastXmlUtils.NAMESPACE;

    /** Skips the element the parser stands on. */
    static void Kjv(XmlPullParser parser) throws IOException, XmlPullParserException {
        VastXmlUtils.skip(parser);
    }

    /** Moves on until an event of the given type on an element of that name. */
    static void Kjv(XmlPullParser parser, String name, int eventType) throws IOException, XmlPullParserException {
        // The event type is tested first, so the name is compared only on a matching event;
        // reaching the end of the document also stops the loop, so the parser may end on
        // END_DOCUMENT with no match.
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT
                && (parser.getEventType() != eventType || !name.equals(parser.getName()))) {
            parser.next();
        }
    }

    static String Yhp(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        return VastXmlUtils.readText(parser, name);
    }

    /** The number in the attribute value, or 0. */
    static int Yhp(String value) {
        try {
            // Surrounding spaces are trimmed, but any other extra character fails the parse: " 7 "
            // gives 7, while "7px" gives 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Tracker URLs of the children of that name of the element the parser stands on. */
    static List<VastTracker> Kjv(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        List<VastTracker> list = new ArrayList<>();
        // Precondition: the parser stands on the parent's start tag. The loop ends on the parent's
        // own end tag, because each child is left on its end tag before the next call to next().
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (name.equals(parser.getName())) {
                // A child with no text gives a tracker whose URL is the empty string.
                list.add(new VastTracker.Builder(Yhp(parser, name)).build());
            } else {
                Kjv(parser);
            }
        }
        return list;
    }

    /** A resource of an icon or card: its content, kind and type. */
    static class Resource {
        final String content;
        final VastResource.CreativeType kind;
        final VastResource.Type type;

        Resource(String content, VastResource.CreativeType kind, VastResource.Type type) {
            this.content = content;
            this.kind = kind;
            this.type = type;
        }
    }
}
