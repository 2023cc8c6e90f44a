/*
 * Walks one ad element of an XmlPullParser stream and builds a VastAd from it. parse dispatches
 * each child start tag by name: to setters for title and description, to impression or error
 * tracker lists, to XmlSetParser entries, or to parseCreatives. parseCreatives hands video and
 * companion-card children to VastVideoParser.parse and VastCompanionCard.parse. Error trackers are
 * gathered in the caller's list during the walk and copied into the ad's tracking only at the end.
 * The parser must stand on the ad's start tag on entry and is left on its end tag.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.hLn.VastAd;
import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastTracker;
import com.bytedance.sdk.openadsdk.core.parser.XmlSetParser;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastAdParser {
    /**
     * The caller's list both collects error trackers and is the list added to the ad at the end,
     * so any trackers already in it also land on this ad. requestedSize and requestedFactor only
     * pass down to the media-file scoring.
     */
    public static VastAd parse(Context context, XmlPullParser xmlPullParser, List<VastTracker> list, int requestedSize, double requestedFactor) throws IOException, XmlPullParserException {
        // require throws XmlPullParserException unless the current event is START_TAG (2) with the
        // expected namespace and name, so a misplaced parser fails before any ad is built.
        xmlPullParser.require(2, kU.fWG, UnityPlayerActivity.adjustValue(""));
        VastAd vastAd = new VastAd();
        // Ends only on the END_TAG (3) that carries the ad element's own name; end tags of
        // children with other names just advance the loop.
        while (xmlPullParser.next() != 3 || !UnityPlayerActivity.adjustValue("").equals(xmlPullParser.getName())) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                char c = 65535;
                // Matches the hash first and then confirms with equals, since different names can
                // share a hash. c stays 65535 when nothing matches, and that value reaches kU.Kjv
                // below.
                switch (name.hashCode()) {
                    case -2077435339:
                        if (name.equals("")) {
                            c = 0;
                            break;
                        }
                        break;
                    case -1692490108:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 1;
                            break;
                        }
                        break;
                    case -56677412:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 2;
                            break;
                        }
                        break;
                    case 67232232:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 3;
                            break;
                        }
                        break;
                    case 184043572:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 4;
                            break;
                        }
                        break;
                    case 501930965:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 5;
                            break;
                        }
                        break;
                    case 2114088489:
                        if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                            c = 6;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // Cases that handle their element continue the outer loop directly. Only
                        // unknown names and the already-filled case 1 fall through to kU.Kjv at
                        // the bottom.
                        vastAd.addEntries(XmlSetParser.parseEntries(xmlPullParser));
                        continue;
                    case 1:
                        // Already filled: the element is skipped
                        if (!TextUtils.isEmpty(vastAd.getMediaUrl()) && vastAd.getCompanionCard() != null) {
                            break;
                        }
                        // Stops at the first END_TAG it sees. Each child handled inside must
                        // therefore leave the parser on that child's own end tag for the loop to
                        // stop at this element's end.
                        while (xmlPullParser.next() != 3) {
                            if (xmlPullParser.getEventType() == 2) {
                                String name2 = xmlPullParser.getName();
                                if (UnityPlayerActivity.adjustValue("").equals(name2)) {
                                    // Several creatives may feed the same ad. parseCreatives fills
                                    // the media URL and companion card only while they are still
                                    // empty, so the first usable ones win.
                                    parseCreatives(context, xmlPullParser, vastAd, requestedSize, requestedFactor);
                                } else {
                                    kU.Kjv(xmlPullParser);
                                }
                            }
                        }
                        continue;
                    case 2:
                        vastAd.setTitle(kU.Yhp(xmlPullParser, name));
                        continue;
                    case 3:
                        // Error trackers go into the caller's list rather than the ad, and are
                        // attached to the ad's tracking once the whole element is read.
                        list.addAll(kU.Kjv(xmlPullParser, name));
                        continue;
                    case 4:
                        // Walks forward event by event until this element's END_TAG, collecting
                        // entries from every matching nested start tag at any depth. Unlike case
                        // 0, nothing here is handed to kU.Kjv.
                        while (xmlPullParser.getEventType() != 3 || !UnityPlayerActivity.adjustValue("").equals(xmlPullParser.getName())) {
                            xmlPullParser.next();
                            if (xmlPullParser.getEventType() == 2 && "".equals(xmlPullParser.getName())) {
                                vastAd.addEntries(XmlSetParser.parseEntries(xmlPullParser));
                            }
                        }
                        continue;
                    case 5:
                        vastAd.setDescription(kU.Yhp(xmlPullParser, name));
                        continue;
                    case 6:
                        // Impression trackers go straight to the ad's tracking, unlike error
                        // trackers.
                        vastAd.getTracking().addImpressionTrackers(kU.Kjv(xmlPullParser, name));
                        continue;
                }
                // Reached for unknown tag names, and for case 1 when the ad already has both a
                // media URL and a companion card.
                kU.Kjv(xmlPullParser);
            }
        }
        // Runs once after the loop, so error trackers found anywhere in the element are added in
        // one call, after all impression trackers.
        vastAd.getTracking().addErrorTrackers(list);
        return vastAd;
    }

    /**
     * Reads the children of one creatives element until the first END_TAG at this level. A video
     * child is parsed only while the ad has no media URL, and a companion child only while it has
     * no card, so later ones never replace earlier ones.
     */
    public static void parseCreatives(Context context, XmlPullParser xmlPullParser, VastAd vastAd, int requestedSize, double requestedFactor) throws IOException, XmlPullParserException {
        while (true) {
            if (xmlPullParser.next() != 3) {
                if (xmlPullParser.getEventType() == 2) {
                    // A tag that matches a name but whose slot is already filled is tested against
                    // the next branch, and otherwise reaches kU.Kjv.
                    if (UnityPlayerActivity.adjustValue("").equals(xmlPullParser.getName()) && TextUtils.isEmpty(vastAd.getMediaUrl())) {
                        VastVideoParser.parse(xmlPullParser, vastAd, requestedSize, requestedFactor);
                    } else if (UnityPlayerActivity.adjustValue("").equals(xmlPullParser.getName()) && vastAd.getCompanionCard() == null) {
                        vastAd.setCompanionCard(VastCompanionCard.parse(context, xmlPullParser));
                    } else {
                        kU.Kjv(xmlPullParser);
                    }
                }
            } else {
                return;
            }
        }
    }
}
