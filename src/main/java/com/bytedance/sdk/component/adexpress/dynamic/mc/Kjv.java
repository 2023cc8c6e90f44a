/*
 * Holds one animation's settings as plain mutable fields: setters store values without checks, and
 * getters read back the delay, type and offset. Setters share names across overloads, so the
 * static type of the argument decides which field is written.
 */
package com.bytedance.sdk.component.adexpress.dynamic.mc;

/** One animation item of an element's style: its type, timing, repeat and direction values as the template gives them. */
public class Kjv {
    private String type;
    private String name;
    private String timing;
    private String direction;
    private String fillMode;
    private String ease;
    private double duration;
    private double from;
    private double to;
    private double delay;
    private double interval;
    private int order;
    private int translate;
    /**
     * Starts at 1, while the other numeric fields start at 0 and the strings at null until a
     * setter runs.
     */
    private int repeatCount = 1;
    private int alternate;
    private int scale;
    private int loop;
    private int offset;
    private int axis;
    private int count;
    private long startTime;

    public void GNk(String value) { type = value; }
    public void Kjv(String value) { name = value; }
    public void Yhp(String value) { timing = value; }
    public void mc(String value) { direction = value; }
    public void kU(String value) { fillMode = value; }
    public void enB(String value) { ease = value; }
    /**
     * Java picks a Kjv overload by argument type: an int literal such as 5 sets order, 5L sets
     * startTime, and 5.0 or a float sets duration.
     */
    public void Kjv(double value) { duration = value; }
    public void Yhp(double value) { from = value; }
    public void GNk(double value) { to = value; }
    public void mc(double value) { delay = value; }
    public void kU(double value) { interval = value; }
    public void Kjv(int value) { order = value; }
    public void Yhp(int value) { translate = value; }
    /**
     * Passing an int such as 3 sets repeatCount to 3, whereas GNk with 3.0 sets to instead.
     */
    public void GNk(int value) { repeatCount = value; }
    public void mc(int value) { alternate = value; }
    public void kU(int value) { scale = value; }
    public void enB(int value) { loop = value; }
    public void fWG(int value) { offset = value; }
    public void VN(int value) { count = value; }
    public void Pdn(int value) { axis = value; }
    public void Kjv(long value) { startTime = value; }

    /** The delay. */
    public double Yy() { return delay; }

    /** The type. */
    public String Pdn() { return type; }

    /** The offset. */
    public int fWG() { return offset; }
}
