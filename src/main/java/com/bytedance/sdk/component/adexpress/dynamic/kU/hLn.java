package com.bytedance.sdk.component.adexpress.dynamic.kU;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.Yhp.Ff;
import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.safedk.android.internal.partials.PangleNetworkBridge;
import com.unity3d.player.UnityPlayerActivity;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Estimates the size of dynamic text elements.
 */
public class hLn {
    /**
     * Fallback text shared by all calls. When it is non-empty, Yhp() returns true and the
     * fallback-format branch measures this text instead of its own default.
     */
    private static String Yhp;

    // Types that get a fixed (or font-sized) box instead of a measured one
    private static final Set<String> Kjv = Collections.unmodifiableSet(
        new HashSet<>(Arrays.asList(
            UnityPlayerActivity.adjustValue(""),
            "",
            UnityPlayerActivity.adjustValue(""),
            ""
        ))
    );

    /**
     * Measures the fallback text, or the second part of the given text when no fallback is set.
     */
    private static Yhp.GNk Kjv(Yhp.GNk result, String textValue, String fontJson, String fallbackText) {
        // textValue must be non-null, because contains would throw on null. Text that holds the
        // marker gets an empty box and is not measured at all.
        if (textValue.contains(UnityPlayerActivity.adjustValue(""))) {
            result.width = 0.0f;
            result.height = 0.0f;
        } else {
            // With no fallback given, the second split part of textValue is used instead, or
            // Kjv(String)'s default when the text has fewer than two parts.
            if (TextUtils.isEmpty(fallbackText)) {
                fallbackText = Kjv(textValue);
            }

            if (!TextUtils.isEmpty(fallbackText)) {
                // Returns a fresh measurement, so the passed-in result object is discarded on this
                // path.
                return Kjv(fallbackText, fontJson);
            }

            // Neither a fallback nor a split part is available, so the box collapses to zero.
            result.width = 0.0f;
            result.height = 0.0f;
        }
        return result;
    }

    /**
     * Measures the text with the font described by the JSON.
     */
    public static Yhp.GNk Kjv(String text, String fontJsonString) {
        // Delegates with singleLine false, so no single-line mode is forced on the TextView.
        return Kjv(text, fontJsonString, false);
    }

    /**
     * Calculates the size of a dynamic text element depending on its type.
     */
    public static Yhp.GNk Kjv(String textContent, String textFormat, String fontJson,
                              boolean isMultiLine, boolean isTextScalable, int maxLines,
                              com.bytedance.sdk.component.adexpress.dynamic.template.TemplateNode renderInfo,
                              double containerWidth, int textType, double scaleFactor,
                              String additionalSuffix, Ff renderParams) {
        // Starts as the raw content. The prefix branches below replace it, and the
        // template-settings branch can fill it when it is empty.
        String displayText = textContent;
        String tagName = renderParams.mc();
        // measureMode is subtracted from the rounded container width in the countdown-style branch
        // further down.
        int measureMode = renderParams.fWG();
        boolean enabled = AdExpressConfig.isFeatureEnabled();
        String decimalType = UnityPlayerActivity.adjustValue("");
        String ratingType = UnityPlayerActivity.adjustValue("");

        // With the flag on and textType not 4, these four formats get an empty box at once. The
        // rating and decimal branches below therefore measure only when textType is 4 or the flag
        // is off.
        if (enabled && textType != 4 && (TextUtils.equals(textFormat, ratingType)
                || TextUtils.equals(textFormat, "")
                || TextUtils.equals(textFormat, UnityPlayerActivity.adjustValue(""))
                || TextUtils.equals(textFormat, decimalType))) {
            return new Yhp.GNk(0.0f, 0.0f);
        }

        Yhp.GNk result = new Yhp.GNk();
        // Content that starts with the marker skips the whole format dispatch and falls through to
        // the fixed-box tail at the end.
        boolean startsWithMarker = textContent.startsWith(UnityPlayerActivity.adjustValue(""));
        String sizeKey = UnityPlayerActivity.adjustValue("");

        // Formats in the Kjv set also skip the dispatch and go to that tail.
        if (!startsWithMarker && !Kjv.contains(textFormat)) {
            boolean isFallbackType = UnityPlayerActivity.adjustValue("").equals(textFormat);
            String defaultText = UnityPlayerActivity.adjustValue("");
            if (isFallbackType) {
                // Precedence is !flag && ((content non-empty && contains marker) || shared text
                // set). So with the flag on, this branch never takes the fallback path.
                if (!AdExpressConfig.isFeatureEnabled() && (!TextUtils.isEmpty(textContent)
                        && textContent.contains(UnityPlayerActivity.adjustValue("")) || Yhp())) {
                    // The shared static text is preferred over the local default.
                    if (Yhp()) {
                        return Kjv(result, textContent, fontJson, Yhp);
                    }
                    return Kjv(result, textContent, fontJson, defaultText);
                }

                String shortText = UnityPlayerActivity.adjustValue("");
                // Fixed box of width 14 when the content equals the short text, otherwise width
                // 20, with height 10 either way.
                result.width = shortText.equals(textContent) ? 14.0f : 20.0f;
                result.height = 10.0f;
                if (AdExpressConfig.isFeatureEnabled()) {
                    String extraText = renderParams.rCy();
                    // With the flag on, the short text collapses to zero width unless renderParams
                    // supplies extra text.
                    if (shortText.equals(textContent) && TextUtils.isEmpty(extraText)) {
                        result.width = 0.0f;
                    }
                    String combined = textFormat + textContent;
                    // Yhp(fontJson) returns 0.0 when the size can't be read, so the height also
                    // becomes 0.
                    float textSize = (float) Yhp(fontJson);
                    // Checks format and content joined into one string. A match measures the
                    // replacement text, or zeroes the width when there is none.
                    if (combined.contains(UnityPlayerActivity.adjustValue(""))) {
                        String replacementText = renderParams.Zat();
                        if (!TextUtils.isEmpty(replacementText)) {
                            return Kjv(replacementText, fontJson);
                        }
                        result.width = 0.0f;
                    }
                    result.height = textSize;
                }
                return result;
            }

            // Types whose text gets a localized prefix
            String firstPrefixType = UnityPlayerActivity.adjustValue("");
            if (firstPrefixType.equals(textFormat)) {
                displayText = ResourceUtils.getString(AdExpressConfig.getContext(), UnityPlayerActivity.adjustValue("")) + textContent;
            }

            String secondPrefixType = UnityPlayerActivity.adjustValue("");
            // Prepends to displayText rather than textContent, so it stacks on any prefix already
            // added.
            if (secondPrefixType.equals(textFormat)) {
                displayText = ResourceUtils.getString(AdExpressConfig.getContext(), UnityPlayerActivity.adjustValue("")) + displayText;
            }

            boolean isIntegerType = "".equals(textFormat);
            String suffix = UnityPlayerActivity.adjustValue("");
            if (isIntegerType) {
                int intValue = 0;
                try {
                    // A parse failure leaves intValue at 0, so text such as "abc" is formatted as
                    // 0.
                    intValue = Integer.parseInt(displayText);
                } catch (NumberFormatException ignored) {
                }

                // With the flag on, negative values get an empty box instead of formatted text.
                if (AdExpressConfig.isFeatureEnabled() && intValue < 0) {
                    return new Yhp.GNk(0.0f, 0.0f);
                }

                // The localized format string gets the parsed integer, and the suffix is appended
                // before measuring.
                return Kjv("" + String.format(ResourceUtils.getString(AdExpressConfig.getContext(), UnityPlayerActivity.adjustValue("")),
                        intValue) + suffix, fontJson);
            }

            if (decimalType.equals(textFormat)) {
                int intValue = 0;
                try {
                    intValue = Integer.parseInt(displayText);
                } catch (NumberFormatException ignored) {
                }

                if (AdExpressConfig.isFeatureEnabled() && intValue < 0) {
                    return new Yhp.GNk(0.0f, 0.0f);
                }

                // The integer is formatted with the DecimalFormat pattern first. That output is
                // then used as the format string, with intValue passed as its argument.
                return Kjv("" + String.format(new DecimalFormat(UnityPlayerActivity.adjustValue(""))
                        .format(intValue), intValue) + suffix, fontJson);
            }

            if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                // With the flag on, this format is a square whose sides equal the font size.
                // Otherwise a localized string is measured.
                if (AdExpressConfig.isFeatureEnabled()) {
                    Yhp.GNk squareSize = new Yhp.GNk();
                    squareSize.height = squareSize.width = (float) Yhp(fontJson);
                    return squareSize;
                }
                return Kjv(ResourceUtils.getString(AdExpressConfig.getContext(), UnityPlayerActivity.adjustValue("")), fontJson);
            }

            boolean isTimeType = UnityPlayerActivity.adjustValue("").equals(textFormat);
            String timeArgument = UnityPlayerActivity.adjustValue("");
            // The time format and one other format skip this block and go to the renderParams
            // branch below.
            if (!isTimeType && !TextUtils.equals(UnityPlayerActivity.adjustValue(""), textFormat)) {
                boolean isResourceType = TextUtils.equals(UnityPlayerActivity.adjustValue(""), textFormat);
                String resourceName = UnityPlayerActivity.adjustValue("");
                if (isResourceType) {
                    return Kjv("" + ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), fontJson);
                }

                if (TextUtils.equals(UnityPlayerActivity.adjustValue(""), textFormat)) {
                    return Kjv("" + String.format(ResourceUtils.getString(AdExpressConfig.getContext(), UnityPlayerActivity.adjustValue("")),
                            timeArgument), fontJson);
                }

                if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                    Yhp.GNk scaledSize = Kjv("" + ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), fontJson);
                    if (AdExpressConfig.isFeatureEnabled()) {
                        try {
                            // optDouble returns NaN when the key is missing, and NaN then carries
                            // through the height.
                            double scale = PangleNetworkBridge.jsonObjectInit(fontJson)
                                    .optDouble(UnityPlayerActivity.adjustValue(""));
                            // Worked example: a measured height of 24 with a scale of 1.2 gives 24
                            // * 1.2 / 1.2 = 24.
                            scaledSize.height = (float) (scaledSize.height * scale / 1.2);
                        } catch (Throwable ignored) {
                        }
                        // Runs even if reading the scale failed, so the box is always square when
                        // the flag is on.
                        scaledSize.width = scaledSize.height;
                    }
                    return scaledSize;
                }

                if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                    return Kjv(ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), fontJson);
                }

                boolean isPlaceholderType = UnityPlayerActivity.adjustValue("").equals(textFormat);
                String placeholderText = UnityPlayerActivity.adjustValue("");
                if (isPlaceholderType) {
                    return Kjv(placeholderText, fontJson);
                }

                if (ratingType.equals(textFormat)) {
                    // With the flag on, a score outside 0 to 5 yields an empty box.
                    if (AdExpressConfig.isFeatureEnabled() && (scaleFactor < 0.0 || scaleFactor > 5.0)) {
                        return new Yhp.GNk(0.0f, 0.0f);
                    }
                    return Kjv(placeholderText, fontJson);
                }

                if (TextUtils.equals(UnityPlayerActivity.adjustValue(""), textFormat)) {
                    return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
                }

                if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                    return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
                }

                // Empty text of this type is taken from the template settings
                if (UnityPlayerActivity.adjustValue("").equals(textFormat) && AdExpressConfig.isFeatureEnabled()
                        && TextUtils.isEmpty(displayText)) {
                    // Looks up text for the current UI language in the style's QP object. Without
                    // QP, the default text is used. Without a style, displayText stays empty.
                    com.bytedance.sdk.component.adexpress.dynamic.mc.enB settings = renderInfo.getElement().getStyle();
                    if (settings != null) {
                        if (settings.QP() != null) {
                            displayText = settings.QP()
                                    .optString(com.bytedance.sdk.component.adexpress.mc.UiUtils.getLanguage(AdExpressConfig.getContext()));
                        } else {
                            displayText = defaultText;
                        }
                    }
                }

                // Only formats outside this list are estimated from the font JSON. One listed
                // format qualifies only when the flag is on and tagName matches. Both prefix
                // formats are excluded, so they are measured directly at the end of this block.
                if (!UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && !UnityPlayerActivity.adjustValue("").equals(textFormat)
                        && (!UnityPlayerActivity.adjustValue("").equals(textFormat)
                        || AdExpressConfig.isFeatureEnabled() && UnityPlayerActivity.adjustValue("").equals(tagName))
                        && !TextUtils.equals(secondPrefixType, textFormat)
                        && !TextUtils.equals(firstPrefixType, textFormat)) {
                    try {
                        JSONObject fontObj = PangleNetworkBridge.jsonObjectInit(fontJson);
                        int textLength = displayText.length();
                        // Missing keys come back as NaN from optDouble and make the estimate NaN.
                        float fontSize = (float) fontObj.optDouble(sizeKey);
                        float letterSpacing = (float) fontObj.optDouble(UnityPlayerActivity.adjustValue(""));
                        float lineHeight = (float) fontObj.optDouble(UnityPlayerActivity.adjustValue(""));
                        float maxWidth = (float) fontObj.optDouble(UnityPlayerActivity.adjustValue(""));
                        // Each character takes fontSize plus letterSpacing, minus one trailing
                        // spacing. For example, 5 characters at size 12 with spacing 1 give 5 * 13
                        // - 1 = 64.
                        float textWidth = textLength * (fontSize + letterSpacing) - letterSpacing;

                        if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                            result.width = fontSize;
                            result.height = fontSize;
                            return result;
                        }

                        if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                            // For the star format with the flag on, the score must lie within 0 to
                            // 5 and textType must be 4, or an empty box is returned.
                            if (AdExpressConfig.isFeatureEnabled() && (scaleFactor < 0.0 || scaleFactor > 5.0 || textType != 4)) {
                                return new Yhp.GNk(0.0f, 0.0f);
                            }
                            Yhp.GNk starsSize = Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
                            // The height comes from measuring a sample string, and the width is
                            // five font sizes, so 12 gives 60.
                            starsSize.width = fontSize * 5.0f;
                            return starsSize;
                        }

                        if (UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                            result.width = fontSize;
                            result.height = fontSize;
                            return result;
                        }

                        float resultWidth;
                        float resultHeight;
                        if (isMultiLine) {
                            // Line count is floor(textWidth / maxWidth) + 1, so 64 / 30 gives 3
                            // lines. With lineHeight 1 and size 12, the height is 1 * 12 * 3 * 1.2
                            // = 43.2.
                            int lines = (int) (textWidth / maxWidth) + 1;
                            resultHeight = (float) (lineHeight * fontSize
                                    * (isTextScalable && lines >= maxLines ? maxLines : lines) * 1.2);
                            resultWidth = maxWidth;
                        } else {
                            resultHeight = (float) (lineHeight * fontSize * 1.2);
                            // A single line is as wide as the text, but never wider than maxWidth.
                            resultWidth = textWidth > maxWidth ? maxWidth : textWidth;
                        }

                        // These types are measured with a real TextView
                        if (UnityPlayerActivity.adjustValue("").equals(textFormat) || (AdExpressConfig.isFeatureEnabled()
                                && UnityPlayerActivity.adjustValue("").equals(tagName)
                                && UnityPlayerActivity.adjustValue("").equals(textFormat))) {
                            try {
                                // Newlines become spaces so the text is measured as one run. Its
                                // height is then multiplied by the estimated line count, using the
                                // same cap rule.
                                Yhp.GNk measured = Kjv(displayText.replace('\n', ' '), fontJson, false);
                                if (isMultiLine) {
                                    int lines = (int) (textWidth / maxWidth) + 1;
                                    int lineCount = !isTextScalable || lines < maxLines ? lines : maxLines;
                                    measured.height *= lineCount;
                                }
                                return measured;
                            } catch (Exception ignored) {
                            }
                        }

                        result.width = resultWidth;
                        result.height = resultHeight;
                    } catch (JSONException ignored) {
                        return result;
                    }
                    return result;
                }
                // Formats excluded from the estimate, including the prefixed ones, are measured
                // directly with their display text.
                return Kjv(displayText, fontJson);
            }

            // Reached only for the time format and its sibling format.
            if (renderParams.Kjv() && com.bytedance.sdk.component.adexpress.mc.enB.Yhp(tagName)) {
                String formatResource = UnityPlayerActivity.adjustValue("");
                // Rounds the container width to the nearest integer and subtracts measureMode. For
                // example, 57.6 rounds to 58, and 58 - 50 = 8, which is below 10, so the short
                // sample is measured.
                if ((int) (containerWidth + 0.5) - measureMode < 10) {
                    if (AdExpressConfig.isFeatureEnabled()) {
                        return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
                    }
                    return Kjv(String.format(ResourceUtils.getString(AdExpressConfig.getContext(), formatResource),
                            UnityPlayerActivity.adjustValue("")), fontJson);
                }
                if (AdExpressConfig.isFeatureEnabled()) {
                    return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
                }
                return Kjv(String.format(ResourceUtils.getString(AdExpressConfig.getContext(), formatResource), timeArgument), fontJson);
            }

            // Without the renderParams condition, a container narrower than 10 picks the other
            // sample string.
            if (containerWidth < 10.0) {
                return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
            }
            return Kjv(UnityPlayerActivity.adjustValue(""), fontJson);
        }

        try {
            if (UnityPlayerActivity.adjustValue("").equals(textFormat)
                    || AdExpressConfig.isFeatureEnabled() && UnityPlayerActivity.adjustValue("").equals(textFormat)) {
                // A square sized from the font size key. Any exception falls through to the 10 by
                // 10 box.
                result.height = result.width = (float) PangleNetworkBridge.jsonObjectInit(fontJson).optDouble(sizeKey);
                return result;
            }
        } catch (Exception ignored) {
        }
        // Default box for marker content and for Kjv-set formats not matched above.
        result.width = 10.0f;
        result.height = 10.0f;
        return result;
    }

    /**
     * Measures the text with the font size from the JSON.
     *
     * @param text The text to measure
     * @param fontJson JSON string containing the font properties
     * @param singleLine Whether the text is measured on a single line
     * @return Yhp.GNk object with width and height measurements
     */
    public static Yhp.GNk Kjv(final String text, String fontJson, boolean singleLine) {
        Yhp.GNk textSizeEntity = new Yhp.GNk();
        try {
            JSONObject fontObject = PangleNetworkBridge.jsonObjectInit(fontJson);
            // The text size is read with Yhp(fontJson), which parses the value as a string. The
            // returned sizes are already in dp.
            int[] textViewSize = Kjv(text, (float) Yhp(fontJson), singleLine);
            textSizeEntity.width = textViewSize[0];
            textSizeEntity.height = textViewSize[1];
            // A value of exactly 0 for this key zeroes the height, while a missing key defaults to
            // 1 and keeps it. On any exception the entity is returned as constructed.
            if (fontObject.optDouble(UnityPlayerActivity.adjustValue(""), 1.0) == 0.0) {
                textSizeEntity.height = 0.0f;
            }
        } catch (Exception ignored) {
        }
        return textSizeEntity;
    }

    /**
     * Returns the shared fallback text that the fallback-format branch measures.
     */
    public static String Kjv() {
        return Yhp;
    }

    /**
     * Returns the second part of the text after splitting it, or the default value.
     */
    public static String Kjv(String text) {
        boolean empty = TextUtils.isEmpty(text);
        String defaultValue = UnityPlayerActivity.adjustValue("");
        if (empty) {
            return defaultValue;
        }
        // split takes a regular expression and drops trailing empty parts. One part returns the
        // default, and three parts return the second.
        String[] parts = text.split(UnityPlayerActivity.adjustValue(""));
        if (parts != null && parts.length >= 2) {
            return parts[1];
        }
        return defaultValue;
    }

    /**
     * Measures the text and converts width and height with the context's display metrics.
     *
     * @param text The text to measure
     * @param textSize The text size
     * @param singleLine Whether the text is measured on a single line
     * @return Array with [width, height]
     */
    public static int[] Kjv(String text, float textSize, boolean singleLine) {
        // Converts the pixel sizes from Yhp to dp using the current context's metrics.
        int[] measureArray = Yhp(text, textSize, singleLine);
        return new int[]{com.bytedance.sdk.component.adexpress.mc.UiUtils.pxToDp(AdExpressConfig.getContext(), measureArray[0]),
                com.bytedance.sdk.component.adexpress.mc.UiUtils.pxToDp(AdExpressConfig.getContext(), measureArray[1])};
    }

    /**
     * Reads the text size from the font JSON, or 0 if it can't be read.
     */
    public static double Yhp(String jsonString) {
        try {
            // The size is read as a string and then parsed. A missing, empty or non-numeric value
            // throws and yields 0.0.
            return Double.parseDouble(PangleNetworkBridge.jsonObjectInit(jsonString)
                    .optString(UnityPlayerActivity.adjustValue("")));
        } catch (Throwable e) {
            return 0.0;
        }
    }

    public static boolean Yhp() {
        // True only when the shared fallback text is non-empty.
        return !TextUtils.isEmpty(Yhp);
    }

    /**
     * Measures the text with a wrap-content TextView.
     */
    public static int[] Yhp(String text, float textSize, boolean singleLine) {
        try {
            // A new TextView is built for each call, so a context must be available. Any exception
            // yields {0, 0}.
            TextView textView = new TextView(AdExpressConfig.getContext());
            // The single-argument setTextSize interprets the value in sp.
            textView.setTextSize(textSize);
            textView.setText(text);
            // Turning off font padding keeps the measured height close to the glyph bounds.
            textView.setIncludeFontPadding(false);
            if (singleLine) {
                textView.setSingleLine();
            }
            // -2 is WRAP_CONTENT for both dimensions
            textView.measure(-2, -2);
            // Adds 2 pixels to each dimension, so a 100 by 20 measurement becomes 102 by 22 before
            // the dp conversion.
            return new int[]{textView.getMeasuredWidth() + 2, textView.getMeasuredHeight() + 2};
        } catch (Exception ignored) {
            return new int[]{0, 0};
        }
    }
}
