/*
 * Fills a VastAd from the video element of one creative. parse dispatches each child start tag to
 * a helper: parseVideoClicks, parseDuration, parseMediaFiles, parseIcon or parseTrackingEvents.
 * parseMediaFiles keeps the best-scoring playable file by VastMediaFile.score. parseTrackingEvents
 * files each event's trackers into the ad's VastTracking by event name. The helpers loop until the
 * end tag of the element they were called on, so parse resumes at the next sibling; once media
 * files were read without giving a URL, every later child is passed over.
 */
package com.bytedance.sdk.openadsdk.core.hLn.Kjv.Kjv;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.hLn.GNk.VastMediaFile;
import com.bytedance.sdk.openadsdk.core.hLn.GNk.VastResource;
import com.bytedance.sdk.openadsdk.core.hLn.VastAd;
import com.bytedance.sdk.openadsdk.core.hLn.VastIcon;
import com.bytedance.sdk.openadsdk.core.hLn.VastTracking;
import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastAttributes;
import com.bytedance.sdk.openadsdk.core.hLn.Yhp.VastTracker;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastVideoParser {
    /**
     * Reads the trackers of one tracking child for the events that take a list.
     * parseTrackingEvents uses it for every event except the progress and offset ones.
     */
    private static List<VastTracker> parseTrackers(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        return kU.Kjv(xmlPullParser, UnityPlayerActivity.adjustValue(""));
    }

    /**
     * Reads icon children until the END_TAG of the enclosing element and returns at most one
     * VastIcon. A null result means no icon child sized 1 to 300 in both directions yielded a
     * resource.
     */
    public static VastIcon parseIcon(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        VastIcon icon = null;
        while (true) {
            // Tests the current event before calling next, so the method also ends when a nested
            // read has already left the parser on the enclosing END_TAG.
            if (xmlPullParser.getEventType() == 3 && xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                return icon;
            }
            xmlPullParser.next();
            // Only start tags with the icon child name are examined; every other event is walked
            // past one at a time.
            if (xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                String namespace = kU.fWG;
                int width = kU.Yhp(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                int height = kU.Yhp(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                // Only sizes from 1 to 300 are read; any other element is skipped
                if (width <= 0 || width > 300 || height <= 0 || height > 300) {
                    kU.Kjv(xmlPullParser);
                } else {
                    // Offset and duration are read with VastAttributes.parseNumber and stored as
                    // given; they play no part in whether the icon is accepted.
                    int offset = VastAttributes.parseNumber(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                    int duration = VastAttributes.parseNumber(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                    // The lists are fresh for each icon element, so trackers of a rejected icon
                    // never reach a later one.
                    List<VastTracker> clickTrackers = new ArrayList<>();
                    List<VastTracker> viewTrackers = new ArrayList<>();
                    kU.Resource resource = null;
                    String nestedText = null;
                    // Stops on the END_TAG carrying the icon element's name; end tags of its
                    // children only advance the loop.
                    while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                        if (xmlPullParser.getEventType() == 2) {
                            String name = xmlPullParser.getName();
                            char c = '\uffff';
                            switch (name.hashCode()) {
                                case -1044238411:
                                    if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 0;
                                        break;
                                    }
                                    break;
                                case -375340334:
                                    if (name.equals("")) {
                                        c = 1;
                                        break;
                                    }
                                    break;
                                case 676623548:
                                    if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 2;
                                        break;
                                    }
                                    break;
                                case 1030746596:
                                    if (name.equals("")) {
                                        c = 3;
                                        break;
                                    }
                                    break;
                                case 1928285401:
                                    if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 4;
                                        break;
                                    }
                                    break;
                            }
                            switch (c) {
                                case 0:
                                    // Each matching child adds one view tracker, built from the
                                    // String kU.Yhp returns for it.
                                    viewTrackers.add(new VastTracker.Builder(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue(""))).build());
                                    continue;
                                case 1:
                                    // An iframe resource is taken only when none exists yet, so it
                                    // never replaces a static or HTML one; a second iframe child
                                    // goes to kU.Kjv.
                                    if (resource == null) {
                                        resource = new kU.Resource(kU.Yhp(xmlPullParser, ""), VastResource.CreativeType.NONE, VastResource.Type.IFRAME_RESOURCE);
                                        continue;
                                    }
                                    break;
                                case 2: {
                                    // Lower-cased so that, for example, IMAGE/PNG matches
                                    // image/png in VastResource.IMAGE_TYPES. A missing attribute
                                    // stays null and matches neither set.
                                    String typeValue = xmlPullParser.getAttributeValue(kU.fWG, UnityPlayerActivity.adjustValue(""));
                                    if (typeValue != null) {
                                        typeValue = typeValue.toLowerCase();
                                    }
                                    // A static resource always replaces the current one, even an
                                    // earlier static one. Its content is read only for image or
                                    // script types and is null otherwise. Its kind is IMAGE for
                                    // image types and JAVASCRIPT for everything else, including a
                                    // null type.
                                    resource = new kU.Resource((VastResource.IMAGE_TYPES.contains(typeValue) || VastResource.SCRIPT_TYPES.contains(typeValue)) ? kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")) : null, VastResource.IMAGE_TYPES.contains(typeValue) ? VastResource.CreativeType.IMAGE : VastResource.CreativeType.JAVASCRIPT, VastResource.Type.STATIC_RESOURCE);
                                    continue;
                                }
                                case 3:
                                    // Walks this element's nested events up to its own END_TAG. It
                                    // keeps the last text read for one child name and adds a click
                                    // tracker for each child of another. Other nested tags are
                                    // stepped past, not handed to kU.Kjv.
                                    while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals("")) {
                                        if (xmlPullParser.getEventType() == 2) {
                                            if (xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                                                nestedText = kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue(""));
                                            } else if (xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                                                clickTrackers.add(new VastTracker.Builder(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue(""))).build());
                                            }
                                        }
                                    }
                                    continue;
                                case 4:
                                    // HTML replaces only an absent or iframe resource, never a
                                    // static or earlier HTML one. The resulting priority is static
                                    // over HTML over iframe, whatever the order of the children.
                                    if (resource == null || resource.type == VastResource.Type.IFRAME_RESOURCE) {
                                        resource = new kU.Resource(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")), VastResource.CreativeType.NONE, VastResource.Type.HTML_RESOURCE);
                                        continue;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            kU.Kjv(xmlPullParser);
                        }
                    }
                    // An icon is built only when a resource was found and there is no kept icon,
                    // or the kept icon's getResource() is empty. A later icon therefore cannot
                    // displace one whose resource is non-empty.
                    if (resource != null && (icon == null || TextUtils.isEmpty(icon.getResource()))) {
                        icon = new VastIcon(width, height, offset, duration, resource.content, resource.type, resource.kind, clickTrackers, viewTrackers, nestedText);
                        // Only an accepted icon leads to this call, made with the enclosing name
                        // and END_TAG (3); a rejected icon leaves the loop to look for further
                        // icon children.
                        kU.Kjv(xmlPullParser, UnityPlayerActivity.adjustValue(""), 3);
                    }
                }
            }
        }
    }

    /**
     * Scores every media-file child with positive width and height, a type in
     * VastMediaFile.VIDEO_TYPES and a non-empty URL, then writes the best URL, width and height to
     * the ad. Returns that URL, or null when no child qualified, in which case the ad is left
     * unchanged.
     */
    private static String parseMediaFiles(XmlPullParser xmlPullParser, int requestedSize, double requestedFactor, VastAd vastAd) throws IOException, XmlPullParserException {
        String bestUrl = null;
        // With positive sizes the score is finite, so the first qualifying file always beats this
        // start value.
        double bestScore = Double.NEGATIVE_INFINITY;
        // These start values never reach the ad, because the write below happens only when a URL
        // was chosen, and choosing one also sets them.
        int bestWidth = Integer.MIN_VALUE;
        int bestHeight = Integer.MIN_VALUE;
        while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
            if (xmlPullParser.getEventType() == 2 && xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                String namespace = kU.fWG;
                String attributeValue = xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue(""));
                int width = kU.Yhp(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                int height = kU.Yhp(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                int bitrate = kU.Yhp(xmlPullParser.getAttributeValue(namespace, UnityPlayerActivity.adjustValue("")));
                String readText = kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue(""));
                // The type is matched as written, without lower-casing, unlike icon resource
                // types, so VIDEO/MP4 is rejected here.
                if (width > 0 && height > 0 && VastMediaFile.VIDEO_TYPES.contains(attributeValue) && !TextUtils.isEmpty(readText)) {
                    // Keep the entry with the highest score
                    double score = VastMediaFile.score(requestedSize, requestedFactor, width, height, bitrate, attributeValue);
                    // Strict greater-than keeps the earlier file on a tie. With requestedSize 640
                    // and factor 16/9, an mp4 of 1280x720 at 2,000,000 scores -1.0 + 0.05 + 0.2 =
                    // -0.75. A webm of 640x360 at 500,000 scores 0 + 0.05 = 0.05, so the webm is
                    // kept.
                    if (score > bestScore) {
                        bestHeight = height;
                        bestWidth = width;
                        bestScore = score;
                        bestUrl = readText;
                    }
                }
            }
        }
        // isEmpty also covers the null left when nothing qualified, so a failed search never
        // clears a URL set earlier.
        if (!TextUtils.isEmpty(bestUrl)) {
            vastAd.setMediaUrl(bestUrl);
            vastAd.setWidth(bestWidth);
            vastAd.setHeight(bestHeight);
        }
        return bestUrl;
    }

    /**
     * Reads the click element's children until its own END_TAG. One child name sets the
     * click-through, with later ones overwriting it; another adds click trackers to the ad's
     * tracking; any other child goes to kU.Kjv.
     */
    private static void parseVideoClicks(XmlPullParser xmlPullParser, VastAd vastAd) throws IOException, XmlPullParserException {
        while (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                    vastAd.setClickThrough(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")));
                } else if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                    vastAd.getTracking().addClickTrackers(kU.Kjv(xmlPullParser, UnityPlayerActivity.adjustValue("")));
                } else {
                    kU.Kjv(xmlPullParser);
                }
            }
        }
    }

    /**
     * Expects the parser on the video element's start tag and returns once it reaches that
     * element's END_TAG. VastAdParser.parseCreatives calls it only while the ad has no media URL.
     */
    public static void parse(XmlPullParser xmlPullParser, VastAd vastAd, int requestedSize, double requestedFactor) throws IOException, XmlPullParserException {
        // Set once media files have been read, even if none was usable, which arms the skip test
        // below.
        boolean mediaFilesParsed = false;
        while (true) {
            // Only the END_TAG with the video element's name ends the method; end tags with other
            // names just advance the loop.
            if (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                if (xmlPullParser.getEventType() == 2) {
                    // Once media files gave no usable URL, the current element is skipped
                    if (mediaFilesParsed && TextUtils.isEmpty(vastAd.getMediaUrl())) {
                        kU.Kjv(xmlPullParser);
                        continue;
                    }
                    String name = xmlPullParser.getName();
                    char c = '\uffff';
                    switch (name.hashCode()) {
                        case -2049897434:
                            if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                c = 0;
                                break;
                            }
                            break;
                        case -1927368268:
                            if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                c = 1;
                                break;
                            }
                            break;
                        case -385055469:
                            if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                c = 2;
                                break;
                            }
                            break;
                        case 70476538:
                            if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                c = 3;
                                break;
                            }
                            break;
                        case 611554000:
                            if (name.equals(UnityPlayerActivity.adjustValue(""))) {
                                c = 4;
                                break;
                            }
                            break;
                    }
                    switch (c) {
                        case 0:
                            parseVideoClicks(xmlPullParser, vastAd);
                            break;
                        case 1:
                            // parseDuration returns 0.0 for text it cannot read, so a bad duration
                            // stores 0 instead of failing the parse.
                            vastAd.setDuration(parseDuration(xmlPullParser));
                            break;
                        case 2:
                            // The returned URL is ignored here; the outcome is read back through
                            // vastAd.getMediaUrl() in the skip test.
                            parseMediaFiles(xmlPullParser, requestedSize, requestedFactor, vastAd);
                            mediaFilesParsed = true;
                            break;
                        case 3:
                            VastIcon icon = parseIcon(xmlPullParser);
                            // Keeps the first icon: a later icon child is still parsed, but it is
                            // dropped when the ad already has an icon or parseIcon returned null.
                            if (icon == null || vastAd.getIcon() != null) {
                                break;
                            } else {
                                vastAd.setIcon(icon);
                                break;
                            }
                        case 4:
                            // Tracking events go into the same VastTracking that VastAdParser
                            // fills with impression and error trackers.
                            parseTrackingEvents(xmlPullParser, vastAd.getTracking());
                            break;
                        default:
                            kU.Kjv(xmlPullParser);
                            break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Reads the children of a tracking-events element up to its own END_TAG and files each one
     * into the given VastTracking by its event attribute value. A value that matches no case adds
     * nothing, and the loop moves on.
     */
    public static void parseTrackingEvents(XmlPullParser xmlPullParser, VastTracking tracking) throws IOException, XmlPullParserException {
        while (true) {
            if (xmlPullParser.next() != 3 || !xmlPullParser.getName().equals(UnityPlayerActivity.adjustValue(""))) {
                if (xmlPullParser.getEventType() == 2) {
                    String name = xmlPullParser.getName();
                    if (UnityPlayerActivity.adjustValue("").equals(name)) {
                        String attributeValue = xmlPullParser.getAttributeValue(kU.fWG, UnityPlayerActivity.adjustValue(""));
                        // A child without an event value cannot be classified, so instead of being
                        // read it goes to kU.Kjv with a name and END_TAG (3).
                        if (TextUtils.isEmpty(attributeValue)) {
                            kU.Kjv(xmlPullParser, UnityPlayerActivity.adjustValue(""), 3);
                        } else {
                            char c = 65535;
                            // Hash then equals maps the attribute to c from 0 to 11; the char
                            // literals '\b', '\t' and '\n' are just 8, 9 and 10.
                            switch (attributeValue.hashCode()) {
                                case -1638835128:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 0;
                                        break;
                                    }
                                    break;
                                case -1337830390:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 1;
                                        break;
                                    }
                                    break;
                                case -934426579:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 2;
                                        break;
                                    }
                                    break;
                                case -840405966:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 3;
                                        break;
                                    }
                                    break;
                                case -599445191:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 4;
                                        break;
                                    }
                                    break;
                                case 3363353:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 5;
                                        break;
                                    }
                                    break;
                                case 3532159:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 6;
                                        break;
                                    }
                                    break;
                                case 94756344:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 7;
                                        break;
                                    }
                                    break;
                                case 106440182:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = '\b';
                                        break;
                                    }
                                    break;
                                case 109757538:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = '\t';
                                        break;
                                    }
                                    break;
                                case 560220243:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = '\n';
                                        break;
                                    }
                                    break;
                                case 1778167540:
                                    if (attributeValue.equals(UnityPlayerActivity.adjustValue(""))) {
                                        c = 11;
                                        break;
                                    }
                                    break;
                            }
                            switch (c) {
                                case 0:
                                    // Progress trackers carry the share of playback as a fraction:
                                    // 0.5 here, and 0.75 and 0.25 in the other two progress cases.
                                    tracking.addProgressTracker(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")), 0.5f);
                                    break;
                                case 1:
                                    tracking.addProgressTracker(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")), 0.75f);
                                    break;
                                case 2:
                                    // List cases add every tracker parseTrackers reads from this
                                    // child to the matching list on the tracking.
                                    tracking.addCompleteTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case 3:
                                    tracking.addSkipTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case 4:
                                    tracking.addMuteTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case 5:
                                    tracking.addResumeTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case 6:
                                    tracking.addPauseTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case 7:
                                    tracking.addUnmuteTrackers(parseTrackers(xmlPullParser));
                                    break;
                                case '\b':
                                    tracking.addStartTrackers(parseTrackers(xmlPullParser));
                                    break;
                                // Cases 9 and 11 share this handler, and both register an offset
                                // tracker with offset 0L.
                                case '\t':
                                case 11:
                                    tracking.addOffsetTracker(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")), 0L);
                                    break;
                                case '\n':
                                    tracking.addProgressTracker(kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")), 0.25f);
                                    break;
                            }
                        }
                    } else if (xmlPullParser.getEventType() == 4) {
                        xmlPullParser.nextTag();
                    } else {
                        // Start tags of any other child name go to kU.Kjv.
                        kU.Kjv(xmlPullParser);
                    }
                }
            } else {
                return;
            }
        }
    }

    // Converts three time parts (hours, minutes, seconds) into seconds
    public static double parseDuration(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // The text must split into exactly three parts; any other count, such as two, returns 0.0.
        String[] split = kU.Yhp(xmlPullParser, UnityPlayerActivity.adjustValue("")).split(UnityPlayerActivity.adjustValue(""));
        if (split.length != 3) {
            return 0.0d;
        }
        try {
            // Hours and minutes must be whole numbers, while seconds may be fractional: parts 1, 2
            // and 3.5 give 3600 + 120 + 3.5 = 3723.5. The int products are added to a float, so
            // the sum has float precision before it is widened to double.
            return (Integer.parseInt(split[0].trim()) * 60 * 60) + (Integer.parseInt(split[1].trim()) * 60) + Float.parseFloat(split[2].trim());
        } catch (Exception e) {
            return 0.0d;
        }
    }
}
