/*
 * Low-level helpers for walking ad XML with an XmlPullParser. Both methods expect the parser on a
 * start tag and, for a plain text element or any skipped element, leave it on the matching end
 * tag, so a caller's loop can call next() to move on.
 */
package com.bytedance.sdk.openadsdk.core.parser;

import java.io.IOException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reading the video-ad XML: text of an element, skipping an element. Ad documents use no namespace. */
public class VastXmlUtils {
    public static final String NAMESPACE = null;

    /** Text of the element the parser stands on; leaves the parser on its end tag. */
    public static String readText(XmlPullParser parser, String name) throws IOException, XmlPullParserException {
        String text = "";
        // An empty element gives END_TAG here, so the parser is already on the end tag and the
        // text stays empty.
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText().trim();
            // nextTag skips whitespace and moves to the next tag, which is the end tag when the
            // element holds only text.
            parser.nextTag();
        }
        return text;
    }

    /** Skips the element the parser stands on, with all it holds; a document that ends inside it is broken. */
    public static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            return;
        }
        // The count includes the element itself: <a><b/></a> runs 1, 2, 1, 0 and stops on a's end
        // tag.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    // Throwing here keeps a truncated document from looping forever.
                    throw new XmlPullParserException("document ends inside an element", parser, null);
                default:
                    break;
            }
        }
    }
}
