/*
 * Holds a large flat set of numeric, text, flag, JSON and list values and fills them from a JSON
 * object. The static Kjv(JSONObject) reads a fixed sequence of keys through overloaded setters. It
 * then builds a list of Kjv items from an array, shifting each item by one parsed offset, and
 * records a long value only when timestampKey is present. The private Kjv(enB, JSONObject) applies
 * any subset of the same keys from a JSON object by switching on each key's hash. BtG() and CqK()
 * run that overlay over two JSON objects stored during parsing, so they only change anything once
 * parsing has stored them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.mc;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each setter name is overloaded across several parameter types, and each overload writes a
 * different field. The getter with the same name usually reads yet another field, so trace a value
 * by the field it lands in, not by method name.
 */
public class enB {
    private String AXE;
    private int ApT;
    private int BtG;
    /**
     * CW is written by mc(JSONObject) and returned by es(); BtG() replays its keys onto this
     * instance.
     */
    private JSONObject CW;
    private int CqK;
    private boolean DY;
    private int Eh;
    private int FE;
    private String FS;
    private String Ff;
    private float GNk;
    private String GY;
    private int Gmg;
    private int HB;
    private int IR;
    private double Jdh;
    private int KBQ;
    private String KeJ;
    private float Kjv;
    private String LPC;
    /**
     * LQ is written by GNk(JSONObject) and has no getter here; CqK() replays its keys onto this
     * instance.
     */
    private JSONObject LQ;
    private boolean Lm;
    private int Lt;
    private String LyD;
    private String MXh;
    private double Mba;
    private boolean MsQ;
    private String NCH;
    private int NQ;
    private double NXF;
    private int OO;
    private String PPo;
    private float Pdn;
    private int Pz;
    private boolean QIf;
    private int QP;
    private String QWA;
    private float RDh;
    private boolean RQB;
    private String RkT;
    private double SI;
    private String Sk;
    private String TOS;
    private boolean TVS;
    private boolean TWW;
    private int Tc;
    private boolean UdE;
    private boolean VLj;
    private float VN;
    private boolean Vq;
    private int WAf;
    private String XBz;
    private String Yci;
    private float Yhp;
    private String Yy;
    private int ZHc;
    private int Zat;
    private boolean Zm;
    private int bB;
    private String bea;
    private int bxE;
    private int cQ;
    /**
     * cn stays null unless parsing reaches the end of the item array without an exception; DY()
     * and NCH() both see that null.
     */
    private List<Kjv> cn;
    private int dI;
    private int dO;
    private boolean dh;
    private String eB;
    private float enB;
    private boolean es;
    private float fWG;
    private int fs;
    private boolean ggf;
    private String hBf;
    private double hLn;
    private String hMq;
    private int ik;
    private double jar;
    private int jo;
    private boolean kU;
    private String kZ;
    private int kfn;
    private String lhA;
    private boolean lnG;
    private float mc;
    private String noW;
    /**
     * ph is written by Yhp(JSONObject) and returned by QP(); it is null when the key is missing,
     * because optJSONObject gives null.
     */
    private JSONObject ph;
    private int rCy;
    private String rDz;
    private boolean rJV;
    private int rk;
    private int tu;
    private String tul;
    private String vd;
    private int xP;
    private boolean xmP;
    private int yKm;
    private int zQC;
    /**
     * zQN is written by kU(JSONObject) and returned by enB(), and is null when the key is missing.
     */
    private JSONObject zQN;
    private String zXT;
    private int zln;
    private int zp;
    /**
     * nas starts at -1, which noW() reports until either the timestampKey branch of parsing or
     * index 18 of the overlay stores a long. A stored 0 from optLong's default can therefore be
     * told apart from a value that was never set.
     */
    private long nas = -1L;

    // Builds an instance from its JSON description; returns null for a null object.
    public static enB Kjv(JSONObject object) {
        // The key is resolved once up front because it is used twice below, for the has() test and
        // for the optLong read. The lookup runs before the null check, so it happens even when
        // null is returned.
        String timestampKey = UnityPlayerActivity.adjustValue("");
        if (object == null) {
            return null;
        }
        enB result = new enB();
        // The first string reads pass an explicit empty default, so missing keys leave these
        // fields as empty strings rather than null. Yhp(String) writes field Ff.
        result.Yhp(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // hMq(String) writes Yci, which Lt() returns; AXE(String) on the next line writes LyD,
        // which Eh() returns.
        result.hMq(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.AXE(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.GNk(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.mc(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.kU(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.enB(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.fWG(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // Zat(String) is the private setter for PPo, which TVS() returns; no public path outside
        // parsing writes it.
        result.Zat(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.VN(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.Pdn(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.RDh(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.hLn(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.SI(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // GNk(boolean) writes TVS, which Yci() returns. Overlay index 0 writes the same field with
        // the same false default.
        result.GNk(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        result.Ff(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // The nested object is optional. When it is absent, the four fields it feeds keep their
        // Java defaults of 0 and 0.0. When it is present, fWG(int) fills rCy (read by LyD()),
        // VN(int) fills Zat (MXh()), mc(double) fills Mba (TOS()) and kU(double) fills Jdh
        // (lnG()). Each inner key it lacks gives 0.
        JSONObject nested = object.optJSONObject(UnityPlayerActivity.adjustValue(""));
        if (nested != null) {
            result.fWG(nested.optInt(UnityPlayerActivity.adjustValue(""), 0));
            result.VN(nested.optInt(UnityPlayerActivity.adjustValue(""), 0));
            result.mc(nested.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
            result.kU(nested.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        }
        result.Yy(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // kU(int) writes IR with a default of -1, so fWG() returns -1 when the key is missing.
        // Most integer reads here default to 0 instead.
        result.kU(object.optInt(UnityPlayerActivity.adjustValue(""), -1));
        result.bea(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.KeJ(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        // optDouble with no default yields NaN for a missing or non-numeric key. Yhp(double)
        // stores that in hLn, and vd() then returns NaN, which makes the positive test in the item
        // loop false, so no offset is applied.
        result.Yhp(object.optDouble(UnityPlayerActivity.adjustValue("")));
        // GNk(double) writes SI, returned by QWA(); like the previous line, it can hold NaN when
        // the key is missing.
        result.GNk(object.optDouble(UnityPlayerActivity.adjustValue("")));
        // The float casts choose the float overloads. Here mc(float) writes field mc; removing the
        // cast would call mc(double) and overwrite Mba, the value taken from the nested object.
        result.mc((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.GNk((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        // Kjv(float) writes field Kjv, read by hLn(); Yhp(float) on the next line writes Yhp, read
        // by SI().
        result.Kjv((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.Yhp((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        // Yhp(boolean) writes kU, which Ff() returns.
        result.Yhp(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        // Pdn(float) writes RDh (read by KeJ()), kU(float) writes enB (Yy()), enB(float) writes
        // fWG (hMq()), fWG(float) writes VN (AXE()) and VN(float) writes Pdn (bea()).
        result.Pdn((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.kU((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.enB((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.fWG((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.VN((float) object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        // mc(boolean) writes lnG, which jar() returns.
        result.mc(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        result.Pdn(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        // Unlike the zero defaults around it, this read falls back to 1.2 when the key is missing
        // or non-numeric; enB(double) stores the result in jar, which rDz() returns.
        result.enB(object.optDouble(UnityPlayerActivity.adjustValue(""), 1.2));
        result.Yy(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.kU(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        // From here most reads omit a default and rely on org.json's own: 0 for optInt, false for
        // optBoolean, an empty string for optString, null for optJSONObject and NaN for optDouble.
        result.hMq(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.enB(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.AXE(object.optInt(UnityPlayerActivity.adjustValue("")));
        // vd(String) writes rDz, which ph() returns.
        result.vd(object.optString(UnityPlayerActivity.adjustValue("")));
        result.fWG(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.VN(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.Pdn(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.RDh(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.QWA(object.optString(UnityPlayerActivity.adjustValue("")));
        // Yhp(JSONObject) stores the nested object itself; none of its keys are applied to this
        // instance.
        result.Yhp(object.optJSONObject(UnityPlayerActivity.adjustValue("")));
        result.SI(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.Ff(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.RDh(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.hLn(object.optInt(UnityPlayerActivity.adjustValue("")));
        // bea(int) writes cQ, returned by ApT(); hLn(boolean) on the next line writes rJV,
        // returned by xP().
        result.bea(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.hLn(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.KeJ(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.vd(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.QWA(object.optInt(""));
        // kZ(int) writes QP (yKm()), tul(int) writes ApT (FE()) and lhA(int) writes xP (bB()).
        result.kZ(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.tul(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.lhA(object.optInt(UnityPlayerActivity.adjustValue("")));
        // kZ(String) writes zXT, returned by cn(); tul(String) writes eB, returned by dI().
        result.kZ(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.tul(object.optString(UnityPlayerActivity.adjustValue(""), ""));
        result.Kjv(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        result.Sk(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.Jdh(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.TVS(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.Ff(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.Yy(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        // Kjv(String) writes XBz, which RDh() returns.
        result.Kjv(object.optString(UnityPlayerActivity.adjustValue("")));
        result.Yci(object.optInt(UnityPlayerActivity.adjustValue("")));
        // LyD(int) writes KBQ, which WAf() returns.
        result.LyD(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        // The fallback depends on AdExpressConfig.isFeatureEnabled(): 0 when it is true, 120
        // otherwise. For example, with the flag off and the key absent, lnG(int) stores 120 in zln
        // and tu() returns 120. A present key always wins over either fallback.
        int defaultValue = AdExpressConfig.isFeatureEnabled() ? 0 : 120;
        result.lnG(object.optInt(UnityPlayerActivity.adjustValue(""), defaultValue));
        result.KeJ(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        // GNk(JSONObject) and mc(JSONObject) only store the nested objects in LQ and CW. Their
        // keys are not applied until CqK() or BtG() is called, and those calls would overwrite
        // values parsed here.
        result.GNk(object.optJSONObject(UnityPlayerActivity.adjustValue("")));
        result.mc(object.optJSONObject(UnityPlayerActivity.adjustValue("")));
        // MXh(int) writes ik (ZHc()), hMq(boolean) writes UdE (Tc()) and TOS(int) writes OO
        // (kfn()).
        result.MXh(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.hMq(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        result.TOS(object.optInt(UnityPlayerActivity.adjustValue("")));
        // AXE(boolean) writes VLj (rk()) and bea(boolean) writes QIf (RkT()), both with an
        // explicit false.
        result.AXE(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        result.bea(object.optBoolean(UnityPlayerActivity.adjustValue(""), false));
        // Kjv(double) writes NXF, returned by VN(); the int setters that follow fill WAf, Tc, ZHc,
        // rk and kfn, each defaulting to 0.
        result.Kjv(object.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
        result.enB(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.Yhp(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.Kjv(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.mc(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.GNk(object.optInt(UnityPlayerActivity.adjustValue(""), 0));
        result.kU(object.optJSONObject(UnityPlayerActivity.adjustValue("")));
        // Sk(String) writes RkT, which CW() returns, and TVS(String) writes FS, which Gmg()
        // returns.
        result.Sk(object.optString(UnityPlayerActivity.adjustValue("")));
        result.TVS(object.optString(UnityPlayerActivity.adjustValue("")));
        result.GY(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.lhA(object.optString(UnityPlayerActivity.adjustValue("")));
        result.SI(object.optBoolean(UnityPlayerActivity.adjustValue("")));
        // rCy(int) writes Gmg (VLj()), Mba(int) writes BtG (zln()) and Zat(int) writes CqK
        // (QIf()).
        result.rCy(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.Mba(object.optInt(UnityPlayerActivity.adjustValue("")));
        result.Zat(object.optInt(UnityPlayerActivity.adjustValue("")));
        // Only the array section and the timestampKey step are guarded. A JSONException from
        // getJSONObject, raised when an element is not an object, aborts both steps and drops the
        // partly built list. cn stays null because the list is assigned only after the loop, yet
        // the instance is still returned with every earlier field set.
        try {
            JSONArray array = object.optJSONArray(UnityPlayerActivity.adjustValue(""));
            if (array != null) {
                // Items are collected in a local list so that a failure midway never leaves cn
                // holding a partial list.
                List<Kjv> items = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object, because getJSONObject throws for
                    // anything else, including a null element.
                    JSONObject itemJson = array.getJSONObject(i);
                    Kjv item = new Kjv();
                    // Each read feeds an item setter chosen by argument type, so the same setter
                    // name called with a string and with a number fills different members of the
                    // item.
                    item.GNk(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.Kjv(itemJson.optDouble(UnityPlayerActivity.adjustValue("")));
                    item.Yhp(itemJson.optDouble(UnityPlayerActivity.adjustValue("")));
                    item.GNk(itemJson.optDouble(UnityPlayerActivity.adjustValue("")));
                    item.mc(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.mc(itemJson.optDouble(UnityPlayerActivity.adjustValue("")));
                    item.enB(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    item.kU(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.kU(itemJson.optDouble(UnityPlayerActivity.adjustValue("")));
                    item.Kjv(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    // optLong is used so that the long overload of the item's Kjv is chosen, as
                    // distinct from the int overload called just above.
                    item.Kjv(itemJson.optLong(UnityPlayerActivity.adjustValue("")));
                    item.Yhp(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    // This is the only item read with a non-zero default; a missing key passes 1.
                    item.GNk(itemJson.optInt(UnityPlayerActivity.adjustValue(""), 1));
                    item.mc(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    item.kU(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    item.Yhp(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.Kjv(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.fWG(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    item.VN(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    item.enB(itemJson.optString(UnityPlayerActivity.adjustValue("")));
                    item.Pdn(itemJson.optInt(UnityPlayerActivity.adjustValue("")));
                    // The offset is read from this instance after all top-level fields are parsed,
                    // so every item sees the same value. For example, with vd() at 2.5 and an
                    // item's Yy() at 10, mc receives 12.5. A zero, negative or NaN offset leaves
                    // items unchanged.
                    if (result.vd() > 0.0) {
                        item.mc(item.Yy() + result.vd());
                    }
                    items.add(item);
                }
                // The list is assigned even when the array is empty, so cn becomes an empty list
                // rather than staying null.
                result.Kjv(items);
            }
            // The second key is read only when timestampKey exists. In that case the long is
            // stored with a 0 default, replacing the initial -1. When timestampKey is absent,
            // noW() keeps returning -1 and FS() returns null, because field noW is never set.
            if (object.has(timestampKey)) {
                result.rCy(object.optString(UnityPlayerActivity.adjustValue(""), ""));
                result.Kjv(object.optLong(timestampKey, 0L));
            }
        } catch (Exception ignored) {
        }
        // The instance is returned without calling BtG() or CqK(), so the stored nested objects
        // have not yet been applied.
        return result;
    }

    // Applies every recognised key of the given object to the target.
    private void Kjv(enB target, JSONObject source) {
        // Nothing happens when either argument is null. Keys are visited in the source's iteration
        // order, and each recognised key overwrites what the target holds. An overlay therefore
        // replaces parsed values only for the keys it contains.
        if (target != null && source != null) {
            Iterator<String> iterator = source.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int index = -1;
                // The first switch matches String.hashCode() against constants and confirms each
                // match with equals, because distinct strings can share a hash. A key that matches
                // no pair leaves index at -1.
                switch (key.hashCode()) {
                    case -2067713583:
                        // When equals fails for a matching hash, the break leaves index at -1, so
                        // a colliding unrelated key is ignored rather than applied to the wrong
                        // field.
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 0;
                        break;
                    case -1965619659:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 1;
                        break;
                    case -1912831834:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 2;
                        break;
                    case -1885934767:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 3;
                        break;
                    case -1822062213:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 4;
                        break;
                    case -1821293778:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 5;
                        break;
                    case -1813937113:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 6;
                        break;
                    case -1578250488:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 7;
                        break;
                    case -1501175880:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 8;
                        break;
                    case -1422965251:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 9;
                        break;
                    case -1383228885:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 10;
                        break;
                    case -1224696685:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 11;
                        break;
                    case -1221029593:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 12;
                        break;
                    case -1065511464:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 13;
                        break;
                    case -1063257157:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 14;
                        break;
                    case -1046708884:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 15;
                        break;
                    case -1044792121:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 16;
                        break;
                    case -1019884910:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 17;
                        break;
                    case -1005195314:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 18;
                        break;
                    case -962590849:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 19;
                        break;
                    case -912366651:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 20;
                        break;
                    case -848877971:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 21;
                        break;
                    case -836058546:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 22;
                        break;
                    case -734428249:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 23;
                        break;
                    case -731417480:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 24;
                        break;
                    case -709393864:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 25;
                        break;
                    case -515807685:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 26;
                        break;
                    case -321658193:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 27;
                        break;
                    case -295409451:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 28;
                        break;
                    case -289173127:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 29;
                        break;
                    case -204859874:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 30;
                        break;
                    case -148259282:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 31;
                        break;
                    case -51738487:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 32;
                        break;
                    case 115029:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 33;
                        break;
                    case 3076010:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 34;
                        break;
                    case 3317767:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 35;
                        break;
                    case 3327652:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 36;
                        break;
                    case 90130308:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 37;
                        break;
                    case 92903173:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 38;
                        break;
                    case 94842723:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 39;
                        break;
                    case 108511772:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 40;
                        break;
                    case 113126854:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 41;
                        break;
                    case 164611121:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 42;
                        break;
                    case 202355100:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 43;
                        break;
                    case 247204452:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 44;
                        break;
                    case 302841174:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 45;
                        break;
                    case 365601008:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 46;
                        break;
                    case 428975654:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 47;
                        break;
                    case 439444041:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 48;
                        break;
                    case 713848971:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 49;
                        break;
                    case 722830999:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 50;
                        break;
                    case 737768677:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 51;
                        break;
                    case 747804969:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 52;
                        break;
                    case 791643104:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 53;
                        break;
                    case 975087886:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 54;
                        break;
                    case 1110826708:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 55;
                        break;
                    case 1122368895:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 56;
                        break;
                    case 1188229042:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 57;
                        break;
                    case 1332036739:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 58;
                        break;
                    case 1332055696:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 59;
                        break;
                    case 1349188574:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 60;
                        break;
                    case 1360828714:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 61;
                        break;
                    case 1490178922:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 62;
                        break;
                    case 1761274325:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 63;
                        break;
                    case 1824903757:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 64;
                        break;
                    case 1970934485:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 65;
                        break;
                    case 2111078717:
                        if (!key.equals(UnityPlayerActivity.adjustValue(""))) {
                            break;
                        }
                        index = 66;
                        break;
                    default:
                        break;
                }
                // Each case reads the same key with a type-specific opt call. A value of another
                // JSON type is coerced or replaced by org.json's default (0, false, empty string
                // or NaN) and is still written to the target.
                switch (index) {
                    case 0:
                        // Index 0 is the only case besides the nested one with an explicit
                        // default.
                        target.GNk(source.optBoolean(key, false));
                        continue;
                    case 1:
                        target.hMq(source.optString(key));
                        continue;
                    case 2:
                        // rCy(String) writes field noW, so an overlay can make FS() non-null even
                        // when parsing skipped the timestampKey branch.
                        target.rCy(source.optString(key));
                        continue;
                    case 3:
                        target.fWG(source.optString(key));
                        continue;
                    case 4:
                        target.Pdn(source.optInt(key));
                        continue;
                    case 5:
                        target.KeJ(source.optBoolean(key));
                        continue;
                    case 6:
                        target.enB(source.optBoolean(key));
                        continue;
                    case 7:
                        target.Ff(source.optString(key));
                        continue;
                    case 8:
                        // The float cast selects enB(float), which writes fWG, the value read by
                        // hMq(); without it enB(double) would write jar instead.
                        target.enB((float) source.optDouble(key));
                        continue;
                    case 9:
                        target.Yhp(source.optString(key));
                        continue;
                    case 10:
                        target.lhA(source.optInt(key));
                        continue;
                    case 11:
                        target.GNk(source.optString(key));
                        continue;
                    case 12:
                        target.GNk((float) source.optDouble(key));
                        continue;
                    case 13:
                        target.mc(source.optString(key));
                        continue;
                    case 14:
                        target.kZ(source.optString(key));
                        continue;
                    case 15:
                        target.Yhp(source.optBoolean(key));
                        continue;
                    case 16:
                        target.RDh(source.optInt(key));
                        continue;
                    case 17:
                        target.RDh(source.optBoolean(key));
                        continue;
                    case 18:
                        // Index 18 writes nas through Kjv(long), so an overlay can change the
                        // value noW() returns; a non-numeric value stores 0.
                        target.Kjv(source.optLong(key));
                        continue;
                    case 19:
                        target.tul(source.optString(key));
                        continue;
                    case 20:
                        target.bea(source.optInt(key));
                        continue;
                    case 21:
                        target.TVS(source.optInt(key));
                        continue;
                    case 22:
                        target.Pdn(source.optBoolean(key));
                        continue;
                    case 23:
                        target.hMq(source.optInt(key));
                        continue;
                    case 24:
                        target.Sk(source.optInt(key));
                        continue;
                    case 25:
                        // Index 25 can store NaN in hLn, which disables the item offset only for
                        // later parses, because existing items were already shifted.
                        target.Yhp(source.optDouble(key));
                        continue;
                    case 26:
                        target.enB(source.optDouble(key));
                        continue;
                    case 27:
                        target.vd(source.optInt(key));
                        continue;
                    case 28:
                        target.VN(source.optBoolean(key));
                        continue;
                    case 29:
                        target.hLn(source.optInt(key));
                        continue;
                    case 30:
                        target.enB(source.optString(key));
                        continue;
                    case 31:
                        target.fWG(source.optBoolean(key));
                        continue;
                    case 32:
                        target.hLn(source.optString(key));
                        continue;
                    case 33:
                        target.tul(source.optInt(key));
                        continue;
                    case 34:
                        target.QWA(source.optString(key));
                        continue;
                    case 35:
                        target.QWA(source.optInt(key));
                        continue;
                    case 36:
                        target.Kjv(source.optBoolean(key));
                        continue;
                    case 37:
                        target.VN((float) source.optDouble(key));
                        continue;
                    case 38:
                        target.vd(source.optString(key));
                        continue;
                    case 39:
                        target.kU(source.optString(key));
                        continue;
                    case 40:
                        target.kZ(source.optInt(key));
                        continue;
                    case 41:
                        target.mc((float) source.optDouble(key));
                        continue;
                    case 42:
                        target.GNk(source.optDouble(key));
                        continue;
                    case 43:
                        target.kU((float) source.optDouble(key));
                        continue;
                    case 44:
                        target.hLn(source.optBoolean(key));
                        continue;
                    case 45:
                        target.Yy(source.optBoolean(key));
                        continue;
                    case 46:
                        target.Pdn((float) source.optDouble(key));
                        continue;
                    case 47:
                        target.KeJ(source.optString(key));
                        continue;
                    case 48:
                        target.Jdh(source.optInt(key));
                        continue;
                    case 49:
                        target.fWG((float) source.optDouble(key));
                        continue;
                    case 50:
                        target.VN(source.optString(key));
                        continue;
                    case 51:
                        target.Pdn(source.optString(key));
                        continue;
                    case 52:
                        target.AXE(source.optInt(key));
                        continue;
                    case 53:
                        target.kU(source.optBoolean(key));
                        continue;
                    case 54:
                        target.Ff(source.optInt(key));
                        continue;
                    case 55:
                        target.bea(source.optString(key));
                        continue;
                    case 56:
                        {
                            // As in parsing, a missing or non-object value changes nothing. A
                            // present one resets all four fields, using 0 for any inner key it
                            // lacks.
                            JSONObject nested = source.optJSONObject(key);
                            if (nested != null) {
                                target.fWG(nested.optInt(UnityPlayerActivity.adjustValue(""), 0));
                                target.VN(nested.optInt(UnityPlayerActivity.adjustValue(""), 0));
                                target.mc(nested.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
                                target.kU(nested.optDouble(UnityPlayerActivity.adjustValue(""), 0.0));
                            }
                            continue;
                        }
                    case 57:
                        target.mc(source.optBoolean(key));
                        continue;
                    case 58:
                        target.SI(source.optString(key));
                        continue;
                    case 59:
                        target.Yy(source.optString(key));
                        continue;
                    case 60:
                        target.Kjv((float) source.optDouble(key));
                        continue;
                    case 61:
                        target.AXE(source.optString(key));
                        continue;
                    case 62:
                        target.RDh(source.optString(key));
                        continue;
                    case 63:
                        target.KeJ(source.optInt(key));
                        continue;
                    case 64:
                        target.Yhp((float) source.optDouble(key));
                        continue;
                    case 65:
                        target.SI(source.optInt(key));
                        continue;
                    case 66:
                        target.Yy(source.optInt(key));
                        continue;
                    // Unrecognised keys, index -1, are skipped without error.
                    default:
                        continue;
                }
            }
        }
    }

    // --- getters and setters below ---
    private void Zat(String value) { PPo = value; }

    /**
     * Returns VN, the float written by fWG(float) and by overlay index 49.
     */
    public float AXE() { return VN; }

    /**
     * AXE(int) writes Pz, which LPC() returns.
     */
    public void AXE(int value) { Pz = value; }

    public void AXE(String value) { LyD = value; }

    public void AXE(boolean value) { VLj = value; }

    /**
     * Returns cQ, written by bea(int).
     */
    public int ApT() { return cQ; }

    /**
     * Replays the object stored by mc(JSONObject) onto this instance. Until that setter has stored
     * a non-null object, CW is null and the call does nothing. Calling it again reapplies the same
     * values.
     */
    public void BtG() { Kjv(this, CW); }

    /**
     * Returns RkT, written by Sk(String); the CW field itself is returned by es().
     */
    public String CW() { return RkT; }

    /**
     * Replays the object stored by GNk(JSONObject); with LQ null the call does nothing. If both
     * replays run, the later one wins for keys they share.
     */
    public void CqK() { Kjv(this, LQ); }

    /**
     * Scans cn in list order and returns the negated fWG() of the first item whose Pdn() string
     * matches the resolved key and whose fWG() is below zero. Later matches are ignored.
     */
    public int DY() {
        List<Kjv> items = this.cn;
        if (items != null) {
            for (Kjv item : items) {
                String type = item.Pdn();
                // The resolved key is the receiver of equals, so an item whose Pdn() is null
                // simply does not match.
                if (UnityPlayerActivity.adjustValue("").equals(type) && item.fWG() < 0) {
                    // For example, a matching item with fWG() of -8 yields 8. A matching item with
                    // a zero or positive value is skipped, and the scan moves on.
                    return -item.fWG();
                }
            }
        }
        // Returns 0 when cn is null or empty or no item qualifies, so 0 cannot be told apart from
        // "no match".
        return 0;
    }

    /**
     * Returns LyD, written by AXE(String) and by overlay index 61.
     */
    public String Eh() { return LyD; }

    public int FE() { return ApT; }

    /**
     * Returns noW, which only the timestampKey branch of parsing or overlay index 2 writes;
     * otherwise null.
     */
    public String FS() { return noW; }

    public void Ff(int value) { this.jo = value; }

    public void Ff(String value) { Sk = value; }

    public void Ff(boolean value) { this.dh = value; }

    /**
     * Returns kU, written by Yhp(boolean).
     */
    public boolean Ff() { return kU; }

    /**
     * Returns Tc, written by Yhp(int).
     */
    public int GNk() { return Tc; }

    public void GNk(double value) { SI = value; }

    public void GNk(float value) { GNk = value; }

    public void GNk(int value) { this.kfn = value; }

    public void GNk(String value) { Yy = value; }

    public void GNk(JSONObject value) { LQ = value; }

    public void GNk(boolean value) { TVS = value; }

    /**
     * Returns Sk, written by Ff(String).
     */
    public String GY() { return Sk; }

    public void GY(int value) { this.tu = value; }

    /**
     * Returns FS, written by TVS(String).
     */
    public String Gmg() { return FS; }

    public String HB() { return MXh; }

    public int IR() { return tu; }

    public String Jdh() { return lhA; }

    public void Jdh(int value) { this.bB = value; }

    public int KBQ() { return yKm; }

    /**
     * Returns RDh, written by Pdn(float).
     */
    public float KeJ() { return RDh; }

    public void KeJ(int value) { NQ = value; }

    public void KeJ(String value) { TOS = value; }

    public void KeJ(boolean value) { MsQ = value; }

    public void Kjv(double value) { NXF = value; }

    public void Kjv(float value) { Kjv = value; }

    public void Kjv(int value) { ZHc = value; }

    public void Kjv(long value) { this.nas = value; }

    public void Kjv(String value) { XBz = value; }

    public void Kjv(List<Kjv> value) { this.cn = value; }

    public void Kjv(boolean value) { Zm = value; }

    /**
     * Returns Zm, written by Kjv(boolean); this is the one getter whose field matches its own
     * setter name.
     */
    public boolean Kjv() { return Zm; }

    public int LPC() { return Pz; }

    public boolean LQ() { return DY; }

    public int Lm() { return bxE; }

    public String Lt() { return Yci; }

    /**
     * Returns rCy, written by fWG(int) from the nested object.
     */
    public int LyD() { return rCy; }

    public void LyD(int value) { KBQ = value; }

    /**
     * Returns Zat, written by VN(int) from the nested object.
     */
    public int MXh() { return Zat; }

    public void MXh(int value) { this.ik = value; }

    public String Mba() { return tul; }

    public void Mba(int value) { BtG = value; }

    public boolean MsQ() { return dh; }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by DY(). It is
     * null when no array was parsed.
     */
    public List<Kjv> NCH() { return cn; }

    public boolean NQ() { return ggf; }

    public int NXF() { return bB; }

    public String OO() { return hBf; }

    /**
     * Returns WAf, written by enB(int).
     */
    public int Pdn() { return WAf; }

    public void Pdn(float value) { RDh = value; }

    public void Pdn(int value) { this.fs = value; }

    public void Pdn(String value) { QWA = value; }

    public void Pdn(boolean value) { this.ggf = value; }

    public int Pz() { return jo; }

    public int QIf() { return CqK; }

    public JSONObject QP() { return ph; }

    /**
     * Returns SI, written by GNk(double); it may be NaN.
     */
    public double QWA() { return SI; }

    public void QWA(int value) { this.dO = value; }

    public void QWA(String value) { LPC = value; }

    public String RDh() { return XBz; }

    public void RDh(int value) { Lt = value; }

    public void RDh(String value) { this.kZ = value; }

    public void RDh(boolean value) { RQB = value; }

    public boolean RQB() { return xmP; }

    public boolean RkT() { return QIf; }

    /**
     * Returns Yhp, written by Yhp(float).
     */
    public float SI() { return Yhp; }

    public void SI(int value) { HB = value; }

    public void SI(String value) { this.lhA = value; }

    public void SI(boolean value) { this.es = value; }

    public String Sk() { return KeJ; }

    public void Sk(int value) { this.yKm = value; }

    public void Sk(String value) { RkT = value; }

    /**
     * Returns Mba, written by mc(double) from the nested object.
     */
    public double TOS() { return Mba; }

    public void TOS(int value) { OO = value; }

    public String TVS() { return PPo; }

    public void TVS(int value) { FE = value; }

    public void TVS(String value) { FS = value; }

    public boolean TWW() { return Vq; }

    public boolean Tc() { return UdE; }

    public boolean UdE() { return es; }

    public int VLj() { return Gmg; }

    /**
     * Returns NXF, written by Kjv(double).
     */
    public double VN() { return NXF; }

    public void VN(float value) { Pdn = value; }

    public void VN(int value) { Zat = value; }

    public void VN(String value) { this.vd = value; }

    public void VN(boolean value) { TWW = value; }

    public int Vq() { return Lt; }

    /**
     * Returns KBQ, written by LyD(int).
     */
    public int WAf() { return KBQ; }

    public void Yci(int value) { this.dI = value; }

    public boolean Yci() { return TVS; }

    /**
     * Returns ZHc, written by Kjv(int).
     */
    public int Yhp() { return ZHc; }

    public void Yhp(double value) { this.hLn = value; }

    public void Yhp(float value) { Yhp = value; }

    public void Yhp(int value) { Tc = value; }

    public void Yhp(String value) { Ff = value; }

    public void Yhp(JSONObject value) { this.ph = value; }

    public void Yhp(boolean value) { this.kU = value; }

    /**
     * Returns enB, written by kU(float).
     */
    public float Yy() { return enB; }

    public void Yy(int value) { this.bxE = value; }

    public void Yy(String value) { GY = value; }

    public void Yy(boolean value) { DY = value; }

    public int ZHc() { return ik; }

    public String Zat() { return kZ; }

    public void Zat(int value) { CqK = value; }

    public int Zm() { return dO; }

    public int bB() { return xP; }

    /**
     * Returns Pdn, written by VN(float).
     */
    public float bea() { return Pdn; }

    public void bea(int value) { this.cQ = value; }

    public void bea(String value) { MXh = value; }

    public void bea(boolean value) { QIf = value; }

    public int bxE() { return fs; }

    public boolean cQ() { return Lm; }

    public String cn() { return zXT; }

    public String dI() { return eB; }

    public String dO() { return LPC; }

    public String dh() { return NCH; }

    public int eB() { return zp; }

    /**
     * Returns zQN, written by kU(JSONObject); may be null.
     */
    public JSONObject enB() { return zQN; }

    public void enB(double value) { this.jar = value; }

    public void enB(float value) { this.fWG = value; }

    public void enB(int value) { WAf = value; }

    public void enB(String value) { this.bea = value; }

    public void enB(boolean value) { this.xmP = value; }

    /**
     * Returns the object BtG() replays.
     */
    public JSONObject es() { return CW; }

    /**
     * Returns IR, written by kU(int); -1 when parsing found no value.
     */
    public int fWG() { return IR; }

    public void fWG(float value) { VN = value; }

    public void fWG(int value) { this.rCy = value; }

    public void fWG(String value) { KeJ = value; }

    public void fWG(boolean value) { Lm = value; }

    public String fs() { return GY; }

    public int ggf() { return zQC; }

    public boolean hBf() { return MsQ; }

    /**
     * Returns Kjv, written by Kjv(float).
     */
    public float hLn() { return Kjv; }

    public void hLn(int value) { Eh = value; }

    public void hLn(String value) { this.tul = value; }

    public void hLn(boolean value) { this.rJV = value; }

    /**
     * Returns fWG, written by enB(float).
     */
    public float hMq() { return fWG; }

    public void hMq(int value) { this.zQC = value; }

    public void hMq(String value) { Yci = value; }

    public void hMq(boolean value) { UdE = value; }

    public int ik() { return FE; }

    public boolean jar() { return lnG; }

    public String jo() { return TOS; }

    /**
     * Returns rk, written by mc(int).
     */
    public int kU() { return rk; }

    public void kU(double value) { Jdh = value; }

    public void kU(float value) { enB = value; }

    public void kU(int value) { IR = value; }

    public void kU(String value) { AXE = value; }

    public void kU(JSONObject value) { this.zQN = value; }

    public void kU(boolean value) { Vq = value; }

    public String kZ() { return hMq; }

    public void kZ(int value) { QP = value; }

    public void kZ(String value) { this.zXT = value; }

    public int kfn() { return OO; }

    public String lhA() { return bea; }

    public void lhA(int value) { this.xP = value; }

    public void lhA(String value) { this.hBf = value; }

    /**
     * Returns Jdh, written by kU(double) from the nested object.
     */
    public double lnG() { return Jdh; }

    public void lnG(int value) { this.zln = value; }

    /**
     * Returns kfn, written by GNk(int).
     */
    public int mc() { return kfn; }

    public void mc(double value) { Mba = value; }

    public void mc(float value) { this.mc = value; }

    public void mc(int value) { this.rk = value; }

    public void mc(String value) { this.hMq = value; }

    public void mc(JSONObject value) { CW = value; }

    public void mc(boolean value) { this.lnG = value; }

    /**
     * Returns nas: -1 if no long was stored, otherwise the last value stored by parsing or by
     * overlay index 18.
     */
    public long noW() { return nas; }

    public String ph() { return rDz; }

    public String rCy() { return vd; }

    public void rCy(int value) { Gmg = value; }

    public void rCy(String value) { this.noW = value; }

    /**
     * Returns jar, written by enB(double); 1.2 after parsing when the key is missing.
     */
    public double rDz() { return jar; }

    public boolean rJV() { return TWW; }

    public boolean rk() { return VLj; }

    /**
     * Returns zln, written by lnG(int); after parsing with the key absent it is 0 or 120,
     * depending on the config flag.
     */
    public int tu() { return zln; }

    public String tul() { return AXE; }

    public void tul(int value) { ApT = value; }

    public void tul(String value) { this.eB = value; }

    /**
     * Returns hLn, written by Yhp(double), the offset added to each parsed item when positive.
     */
    public double vd() { return hLn; }

    public void vd(int value) { this.zp = value; }

    public void vd(String value) { this.rDz = value; }

    public boolean xP() { return rJV; }

    /**
     * Returns HB, written by SI(int).
     */
    public int xmP() { return HB; }

    public int yKm() { return QP; }

    /**
     * Returns Eh, written by hLn(int).
     */
    public int zQC() { return Eh; }

    public int zQN() { return dI; }

    /**
     * Returns NQ, written by KeJ(int).
     */
    public int zXT() { return NQ; }

    /**
     * Returns BtG, written by Mba(int).
     */
    public int zln() { return BtG; }

    /**
     * Returns RQB, written by RDh(boolean).
     */
    public boolean zp() { return RQB; }
}
