package dom.extended;

public abstract interface NodeTypeConstants {

    /**
     * These short values fall into blocks: 1, then 10 to 17, 100 to 117, 200 to 216, and 1000 to
     * 1001. All of them fit in a short.
     */
    public static final short a = 1;
    public static final short b = 10;
    public static final short c = 11;
    public static final short d = 12;
    public static final short e = 13;
    public static final short f = 14;
    public static final short g = 15;
    public static final short h = 16;
    public static final short i = 17;
    public static final short j = 100;
    public static final short k = 101;
    public static final short l = 102;
    public static final short m = 103;
    public static final short n = 104;
    public static final short o = 105;
    public static final short p = 106;
    public static final short q = 107;
    public static final short r = 108;
    public static final short s = 109;
    public static final short t = 110;
    public static final short u = 111;
    public static final short v = 112;
    public static final short w = 113;
    public static final short x = 114;
    public static final short y = 115;
    public static final short z = 116;
    public static final short A = 117;
    public static final short B = 200;
    public static final short C = 201;
    public static final short D = 202;
    public static final short E = 203;
    public static final short F = 204;
    public static final short G = 205;
    public static final short H = 206;
    public static final short I = 207;
    public static final short J = 208;
    public static final short K = 209;
    public static final short L = 210;
    public static final short M = 211;
    public static final short N = 212;
    public static final short O = 213;
    public static final short P = 214;
    public static final short Q = 215;
    public static final short R = 216;
    public static final short S = 1000;
    public static final short T = 1001;

    /**
     * This declares getNodeType just as NodeView does, yet this interface does not extend
     * NodeView. Its kinds are passed as objects whose getNodeType yields the short.
     */
    public abstract short getNodeType();

}
