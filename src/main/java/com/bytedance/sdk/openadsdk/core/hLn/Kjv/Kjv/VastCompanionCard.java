/*
 * Collects the companion card of a video ad as an ordered list of strings, one per child element,
 * each read by kU.Yhp from that child's start tag. VastAdParser.parseCreatives calls parse only
 * while the ad has no card yet.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv;

import android.content.Context;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** The companion card of a video ad (shown after the video): the text of each of its parts, in document order. */
public class VastCompanionCard {
    public final List<String> parts = new ArrayList<>();

    /** Reads the card the parser stands on, up to its end tag. */
    static VastCompanionCard parse(Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        VastCompanionCard card = new VastCompanionCard();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // For the loop to stop at the card's own end tag, each kU.Yhp call must return
                // with the parser on that child's END_TAG.
                card.parts.add(kU.Yhp(parser, parser.getName()));
            }
        }
        return card;
    }
}
