/*
 * Collects resource entries from the children of the XML element the parser is on and returns them
 * as a set. The outer loop walks the children until the parent's END_TAG and passes any child that
 * is not an entry element to VastXmlUtils.skip. Each entry element is read by an inner loop. It
 * gathers a type attribute plus key, value and ignore texts from the entry's children, then builds
 * one ResourceEntry through ResourceEntry.create. The caller must place the parser on the parent's
 * start tag.
 */
package com.bytedance.sdk.openadsdk.core.parser;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.vast.ResourceEntry;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlSetParser {

    /**
     * 解析当前节点下的条目，其余子节点跳过
     */
    public static Set<ResourceEntry> parseEntries(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A null parser gives an empty set, not an exception.
        if (parser == null) {
            return new HashSet<>();
        }
        Set<ResourceEntry> entries = new HashSet<>();
        // The scan ends at the first END_TAG returned here. An entry's own END_TAG is reached
        // inside the inner loop, so it does not end this scan.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            String entryTag = UnityPlayerActivity.adjustValue("");
            if (entryTag.equals(name)) {
                // The type is taken from the entry's start tag before the inner loop moves the
                // parser off it.
                String type = parser.getAttributeValue(VastXmlUtils.NAMESPACE, UnityPlayerActivity.adjustValue(""));
                // These are local to each entry, so no key, value or ignore text carries over from
                // an earlier entry.
                String key = null;
                String value = null;
                String ignore = null;
                while (true) {
                    int eventType = parser.getEventType();
                    String keyType = UnityPlayerActivity.adjustValue("");
                    // The entry is added only at its own closing tag, and only with a non-empty
                    // key and a non-null create result, so entries without a key are dropped. The
                    // HashSet keeps one copy of entries that are equal under ResourceEntry's
                    // equals and hashCode.
                    if (eventType == XmlPullParser.END_TAG && entryTag.equals(parser.getName())) {
                        if (!TextUtils.isEmpty(key)) {
                            ResourceEntry resourceEntry = ResourceEntry.create(keyType, key, type, value, ignore);
                            if (resourceEntry != null) {
                                entries.add(resourceEntry);
                            }
                        }
                        break;
                    }
                    // On the first pass the event is still the entry's START_TAG, so the check
                    // above fails and this call steps into the children.
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    String valueTag = UnityPlayerActivity.adjustValue("");
                    String ignoreTag = UnityPlayerActivity.adjustValue("");
                    // If a child's attribute does not match, its text is not read, and the loop
                    // then steps through that child's content one event at a time.
                    if (tag.equals(ignoreTag)) {
                        String attribute = parser.getAttributeValue(VastXmlUtils.NAMESPACE, UnityPlayerActivity.adjustValue(""));
                        if (UnityPlayerActivity.adjustValue("").equals(attribute)) {
                            ignore = VastXmlUtils.readText(parser, ignoreTag);
                        }
                    } else if (tag.equals("")) {
                        // A key is kept only when the child's attribute equals keyType; otherwise
                        // key stays null and the entry is dropped.
                        if (keyType.equals(parser.getAttributeValue(VastXmlUtils.NAMESPACE, UnityPlayerActivity.adjustValue("")))) {
                            key = VastXmlUtils.readText(parser, "");
                        }
                    } else if (tag.equals(valueTag)) {
                        value = VastXmlUtils.readText(parser, valueTag);
                    }
                }
            } else {
                VastXmlUtils.skip(parser);
            }
        }
        return entries;
    }
}
