/*
 * Maps a style key to an integer type code through a static lookup table, and holds the size and
 * alternate TemplateSettings and a unit for one styled property. Callers fill the fields with the
 * setters, then call getTypeCode, which reads key and, for one special key, suffix. resolveSize
 * reads the page index from the size provider. toString renders every field for logging.
 */
package com.bytedance.sdk.component.adexpress.dynamic.template;

import android.text.TextUtils;

import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class StyleProperty{

    /**
     * Only getTypeCode (for one particular key) and toString read suffix. A null suffix is
     * appended as the text "null", so the contains checks still run without throwing.
     */
    private String suffix;

    private String key;
    /**
     * Must be set before resolveSize is called, or that call throws NullPointerException.
     */
    private TemplateSettings sizeProvider;
    private TemplateSettings altProvider;

    /**
     * Stored and returned only; nothing else in this class reads unit except toString.
     */
    private String unit;

    /**
     * Static, public and mutable, so every instance and any caller share one table. The static
     * block fills it once when the class loads. Since it is a HashMap, a key put twice keeps only
     * its last value.
     */
    public static final Map<String, Integer> typeCodes = new HashMap<>();

    /**
     * Leaves every field null until the setters run, so getTypeCode returns 0 on a fresh instance.
     */
    public StyleProperty() {

    }

    static {
        // Codes run from 0 to 28 and many keys share one code, such as the groups mapped to 0, 1
        // and 2. Codes 4 and 5 also come from the suffix branch in getTypeCode.
        typeCodes.put(UnityPlayerActivity.adjustValue(""),8);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),17);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),23);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),4);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),5);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),9);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),3);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),3);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),3);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),22);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),12);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),1);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),2);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),24);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),26);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),25);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),7);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),7);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),7);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),7);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),10);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),11);

        typeCodes.put(UnityPlayerActivity.adjustValue(""),19);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),21);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),13);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),20);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),14);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),13);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),15);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),27);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),13);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),16);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),6);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),18);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),0);
        typeCodes.put(UnityPlayerActivity.adjustValue(""),28);



    }

    public String getSuffix() {
        return suffix;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    //返回key对应的类型码,key为空返回0,未知返回-1;特定key会先拼接suffix再判断
    public int getTypeCode() {
        if (TextUtils.isEmpty(key)) {
            return 0;
        } else {
            // Only this one key takes the suffix path. The key and suffix are joined and tested
            // for two substrings in order, so if both substrings appear the result is 4, never 5.
            if (key.equals(UnityPlayerActivity.adjustValue(""))) {
                String keyWithSuffix = key + suffix;
                if (keyWithSuffix.contains(UnityPlayerActivity.adjustValue("")))
                    return 4;
                if (keyWithSuffix.contains(UnityPlayerActivity.adjustValue("")))
                    return 5;
            }
            // Reached by every key whose suffix test found neither substring, including the
            // special key. The map is read twice: once to test for presence and once to unbox the
            // Integer. Any key absent from typeCodes falls through to -1.
            if (typeCodes.get(key) != null)
                return typeCodes.get(key);
        }
        return -1;
    }

    public void setSizeProvider(TemplateSettings sizeProvider) {
        this.sizeProvider = sizeProvider;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setAltProvider(TemplateSettings altProvider) {
        this.altProvider = altProvider;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Returns the page index of sizeProvider, not a value computed here. For example, a provider
     * whose getPageIndex gives 2 makes this return 2.
     */
    public int resolveSize() {
        return sizeProvider.getPageIndex();
    }

    public TemplateSettings getAltProvider() {
        return altProvider;
    }

    public TemplateSettings getSizeProvider() {
        return sizeProvider;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        // Key, suffix and unit are wrapped in single quotes, while the two providers print through
        // their own toString. Any null field prints as null rather than throwing.
        return UnityPlayerActivity.adjustValue("") +
                key + '\'' +
                UnityPlayerActivity.adjustValue("") + suffix + '\'' +
                UnityPlayerActivity.adjustValue("") + sizeProvider +
                UnityPlayerActivity.adjustValue("") + altProvider +
                UnityPlayerActivity.adjustValue("") + unit + '\'' +
                '}' ;
    }
}
