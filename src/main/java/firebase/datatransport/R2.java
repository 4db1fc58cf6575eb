/*
 * Groups fixed int resource ids into nested holder classes by kind, plus Styleable, which pairs
 * int arrays with index constants into them. R2 and every nested class have only a private
 * constructor and static finals, so nothing is computed at run time. The plain int fields are
 * compile-time constants, so the compiler copies their values into each class that reads them, and
 * a changed value only reaches recompiled callers. Inside R2 the nested classes named Integer and
 * String hide java.lang.Integer and java.lang.String, so code added here must name those in full.
 */
package firebase.datatransport;

/**
 * Application-specific resource ids.<br>
 */
public final class R2 {
  /**
   * Private so no code outside R2 can create an instance; the class only scopes its nested
   * holders.
   */
  private R2() {
    // Empty
  }

  /**
   * Attribute ids.<br>
   */
  public static final class Attr {
    /**
     * Values rise from a to u, and several reappear in Styleable arrays; for example, a equals the
     * fourth entry of Styleable.a.
     */
    public static final int a = 2130968624;
    public static final int b = 2130968891;
    public static final int c = 2130969080;
    /**
     * d through i are six consecutive values, equal in order to the first six entries of
     * Styleable.r.
     */
    public static final int d = 2130969082;
    public static final int e = 2130969083;
    public static final int f = 2130969084;
    public static final int g = 2130969085;
    public static final int h = 2130969086;
    public static final int i = 2130969087;
    /**
     * j, k and l are consecutive; they sit in Styleable.z at indices G, H and I, between c at F
     * and u at J.
     */
    public static final int j = 2130969089;
    public static final int k = 2130969090;
    public static final int l = 2130969091;
    /**
     * m and t are the two entries of Styleable.g, reached there through indices h and i.
     */
    public static final int m = 2130969188;
    /**
     * n through s fill Styleable.j from index l to q, after the entry 16842931 at index k.
     */
    public static final int n = 2130969199;
    public static final int o = 2130969200;
    public static final int p = 2130969201;
    public static final int q = 2130969250;
    public static final int r = 2130969260;
    public static final int s = 2130969261;
    public static final int t = 2130969728;
    public static final int u = 2130969939;

    private Attr() {
    // Empty
    }
  }

  /**
   * Color ids.<br>
   */
  public static final class Color2 {
    /**
     * These ids are not evenly spaced: b is a plus 4, c is a plus 22 and d is a plus 27, so no id
     * can be computed from another by a fixed offset.
     */
    public static final int a = 2131100364;
    public static final int b = 2131100368;
    public static final int c = 2131100386;
    public static final int d = 2131100391;

    private Color2() {
    // Empty
    }
  }

  /**
   * Dimen ids.<br>
   */
  public static final class Dimen {
    /**
     * a through g are seven consecutive values, so g equals a plus 6.
     */
    public static final int a = 2131165950;
    public static final int b = 2131165951;
    public static final int c = 2131165952;
    public static final int d = 2131165953;
    public static final int e = 2131165954;
    public static final int f = 2131165955;
    public static final int g = 2131165956;
    /**
     * h through v form a second run of fifteen consecutive values; the gap after g means no single
     * offset reaches from a to v.
     */
    public static final int h = 2131166575;
    public static final int i = 2131166576;
    public static final int j = 2131166577;
    public static final int k = 2131166578;
    public static final int l = 2131166579;
    public static final int m = 2131166580;
    public static final int n = 2131166581;
    public static final int o = 2131166582;
    public static final int p = 2131166583;
    public static final int q = 2131166584;
    public static final int r = 2131166585;
    public static final int s = 2131166586;
    public static final int t = 2131166587;
    public static final int u = 2131166588;
    public static final int v = 2131166589;

    private Dimen() {
    // Empty
    }
  }

  /**
   * Drawable ids.<br>
   */
  public static final class Drawable2 {
    /**
     * All twelve ids are consecutive, so l equals a plus 11.
     */
    public static final int a = 2131231675;
    public static final int b = 2131231676;
    public static final int c = 2131231677;
    public static final int d = 2131231678;
    public static final int e = 2131231679;
    public static final int f = 2131231680;
    public static final int g = 2131231681;
    public static final int h = 2131231682;
    public static final int i = 2131231683;
    public static final int j = 2131231684;
    public static final int k = 2131231685;
    public static final int l = 2131231686;

    private Drawable2() {
    // Empty
    }
  }

  /**
   * View ids.<br>
   */
  public static final class Id {
    /**
     * The 74 ids run a to z, A to Z, then a0 to v0, always rising; a through G are 33 consecutive
     * values.
     */
    public static final int a = 2131296290;
    public static final int b = 2131296291;
    public static final int c = 2131296292;
    public static final int d = 2131296293;
    public static final int e = 2131296294;
    public static final int f = 2131296295;
    public static final int g = 2131296296;
    public static final int h = 2131296297;
    public static final int i = 2131296298;
    public static final int j = 2131296299;
    public static final int k = 2131296300;
    public static final int l = 2131296301;
    public static final int m = 2131296302;
    public static final int n = 2131296303;
    public static final int o = 2131296304;
    public static final int p = 2131296305;
    public static final int q = 2131296306;
    public static final int r = 2131296307;
    public static final int s = 2131296308;
    public static final int t = 2131296309;
    public static final int u = 2131296310;
    public static final int v = 2131296311;
    public static final int w = 2131296312;
    public static final int x = 2131296313;
    public static final int y = 2131296314;
    public static final int z = 2131296315;
    public static final int A = 2131296316;
    public static final int B = 2131296317;
    public static final int C = 2131296318;
    public static final int D = 2131296319;
    public static final int E = 2131296320;
    public static final int F = 2131296321;
    public static final int G = 2131296322;
    /**
     * From H onward the values still rise but skip, so neighbouring names need not be neighbouring
     * ids.
     */
    public static final int H = 2131296340;
    public static final int I = 2131296342;
    public static final int J = 2131296344;
    public static final int K = 2131296352;
    public static final int L = 2131296370;
    public static final int M = 2131296645;
    public static final int N = 2131296733;
    public static final int O = 2131296737;
    public static final int P = 2131296967;
    public static final int Q = 2131297248;
    public static final int R = 2131297366;
    public static final int S = 2131297477;
    public static final int T = 2131297749;
    public static final int U = 2131297754;
    public static final int V = 2131297813;
    public static final int W = 2131297832;
    public static final int X = 2131297983;
    public static final int Y = 2131297992;
    public static final int Z = 2131297993;
    /**
     * After Z the names continue as a letter followed by zero, and their values keep rising.
     */
    public static final int a0 = 2131298275;
    public static final int b0 = 2131298276;
    public static final int c0 = 2131298287;
    public static final int d0 = 2131298290;
    public static final int e0 = 2131298291;
    public static final int f0 = 2131298497;
    public static final int g0 = 2131298502;
    public static final int h0 = 2131298504;
    public static final int i0 = 2131298702;
    public static final int j0 = 2131298744;
    public static final int k0 = 2131298745;
    public static final int l0 = 2131298746;
    public static final int m0 = 2131298747;
    public static final int n0 = 2131298752;
    public static final int o0 = 2131298755;
    public static final int p0 = 2131298756;
    public static final int q0 = 2131298757;
    public static final int r0 = 2131298768;
    public static final int s0 = 2131298770;
    public static final int t0 = 2131298827;
    public static final int u0 = 2131298842;
    public static final int v0 = 2131298865;

    private Id() {
    // Empty
    }
  }

  /**
   * Integer ids.<br>
   */
  public static final class Integer {
    public static final int a = 2131361800;
    public static final int b = 2131361852;

    private Integer() {
    // Empty
    }
  }

  /**
   * Layout ids.<br>
   */
  public static final class Layout {
    /**
     * a stands alone, while b and c, d and e, and f and g are each consecutive pairs.
     */
    public static final int a = 2131493180;
    public static final int b = 2131493488;
    public static final int c = 2131493489;
    public static final int d = 2131493496;
    public static final int e = 2131493497;
    public static final int f = 2131493501;
    public static final int g = 2131493502;

    private Layout() {
    // Empty
    }
  }

  /**
   * Plurals ids.<br>
   */
  public static final class Plurals {
    public static final int a = 2131820544;

    private Plurals() {
    // Empty
    }
  }

  /**
   * Style ids.<br>
   */
  public static final class Style {
    public static final int a = 2131886652;
    public static final int b = 2131887806;

    private Style() {
    // Empty
    }
  }

  /**
   * String ids.<br>
   */
  public static final class String {
    /**
     * a and b are consecutive, as are f and g; the rest are separated by gaps.
     */
    public static final int a = 2131952099;
    public static final int b = 2131952100;
    public static final int c = 2131952102;
    public static final int d = 2131952105;
    public static final int e = 2131952107;
    public static final int f = 2131952483;
    public static final int g = 2131952484;
    public static final int h = 2131952781;

    private String() {
    // Empty
    }
  }

  /**
   * Styleable attribute arrays and the indices into them.<br>
   */
  public static final class Styleable {
    /**
     * Each array here is followed by int constants 0, 1, 2 and so on that name its positions,
     * lettered on from the array's own letter; a has five entries, so b to f are 0 to 4, and
     * Styleable.a[Styleable.e] is 2130968624, the same value as Attr.a.
     */
    public static final int[] a = {
            16843173, 16843551, 16844359, 2130968624, 2130969189
    };
    public static final int b = 0;
    public static final int c = 1;
    public static final int d = 2;
    public static final int e = 3;
    public static final int f = 4;
    public static final int[] g = {
            2130969188, 2130969728
    };
    public static final int h = 0;
    public static final int i = 1;
    /**
     * j has seven entries indexed by k to q, and j[k] is the only entry that matches no Attr
     * field.
     */
    public static final int[] j = {
            16842931, 2130969199, 2130969200, 2130969201,
            2130969250, 2130969260, 2130969261
    };
    public static final int k = 0;
    public static final int l = 1;
    public static final int m = 2;
    public static final int n = 3;
    public static final int o = 4;
    public static final int p = 5;
    public static final int q = 6;
    /**
     * r holds seven values; the first six match Attr.d to Attr.i, and index y, equal to 6, reaches
     * the seventh.
     */
    public static final int[] r = {
            2130969082, 2130969083, 2130969084,
            2130969085, 2130969086, 2130969087, 2130969088
    };
    public static final int s = 0;
    public static final int t = 1;
    public static final int u = 2;
    public static final int v = 3;
    public static final int w = 4;
    public static final int x = 5;
    public static final int y = 6;
    /**
     * z has ten entries indexed by A to J; its last five match Attr.c, j, k, l and u, so z[J]
     * equals Attr.u.
     */
    public static final int[] z = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969080, 2130969089, 2130969090, 2130969091, 2130969939
    };
    public static final int A = 0;
    public static final int B = 1;
    public static final int C = 2;
    public static final int D = 3;
    public static final int E = 4;
    public static final int F = 5;
    public static final int G = 6;
    public static final int H = 7;
    public static final int I = 8;
    public static final int J = 9;
    /**
     * K has twelve entries whose indices L to W run 0 to 11; this K is an array, separate from the
     * int Id.K.
     */
    public static final int[] K = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051
    };
    public static final int L = 0;
    public static final int M = 1;
    public static final int N = 2;
    public static final int O = 3;
    public static final int P = 4;
    public static final int Q = 5;
    public static final int R = 6;
    public static final int S = 7;
    public static final int T = 8;
    public static final int U = 9;
    public static final int V = 10;
    public static final int W = 11;
    /**
     * X shares its first entry, 16843173, with the first entry of a; Y and Z index it at 0 and 1.
     */
    public static final int[] X = {
            16843173, 16844052
    };
    public static final int Y = 0;
    public static final int Z = 1;

    private Styleable() {
    // Empty
    }
  }
}
