/*
 * Holds resource identifiers as int constants, grouped by resource kind into nested classes that
 * cannot be instantiated. Every scalar field is a compile-time constant, so code that reads one
 * gets the value copied in when that code is compiled, and a changed value only takes effect once
 * those callers are rebuilt. The styleable group pairs arrays of attribute IDs with index
 * constants that point into them, and several array entries equal constants declared in attr.
 */
package app.resources5;

public final class R2 {
    /**
     * Private so that the class only serves as a namespace for its nested constant holders.
     */
    private R2() {
    }

    /**
     * Several of these attribute IDs reappear in the styleable arrays: ATTR_c is the only entry of
     * STYLEABLE_g, and ATTR_a sits at index 3 of STYLEABLE_a.
     */
    public static final class attr {
        public static final int ATTR_a = 2130968624;
        public static final int ATTR_b = 2130968968;
        public static final int ATTR_c = 2130968977;
        public static final int ATTR_d = 2130969080;
        public static final int ATTR_e = 2130969082;
        public static final int ATTR_f = 2130969083;
        public static final int ATTR_g = 2130969084;
        public static final int ATTR_h = 2130969085;
        public static final int ATTR_i = 2130969086;
        public static final int ATTR_j = 2130969087;
        public static final int ATTR_k = 2130969089;
        public static final int ATTR_l = 2130969090;
        public static final int ATTR_m = 2130969091;
        /**
         * ATTR_n lies far above ATTR_m and appears as the last entry of STYLEABLE_q.
         */
        public static final int ATTR_n = 2130969939;

        private attr() {
        }
    }

    /**
     * COLOR_a and COLOR_b are adjacent values, while COLOR_c and COLOR_d are four apart.
     */
    public static final class color {
        public static final int COLOR_a = 2131099681;
        public static final int COLOR_b = 2131099682;
        public static final int COLOR_c = 2131100364;
        public static final int COLOR_d = 2131100368;

        private color() {
        }
    }

    /**
     * DIMEN_a through DIMEN_g run consecutively, DIMEN_h skips three values, and DIMEN_i through
     * DIMEN_w form a second unbroken run.
     */
    public static final class dimen {
        public static final int DIMEN_a = 2131165950;
        public static final int DIMEN_b = 2131165951;
        public static final int DIMEN_c = 2131165952;
        public static final int DIMEN_d = 2131165953;
        public static final int DIMEN_e = 2131165954;
        public static final int DIMEN_f = 2131165955;
        public static final int DIMEN_g = 2131165956;
        public static final int DIMEN_h = 2131165960;
        public static final int DIMEN_i = 2131166575;
        public static final int DIMEN_j = 2131166576;
        public static final int DIMEN_k = 2131166577;
        public static final int DIMEN_l = 2131166578;
        public static final int DIMEN_m = 2131166579;
        public static final int DIMEN_n = 2131166580;
        public static final int DIMEN_o = 2131166581;
        public static final int DIMEN_p = 2131166582;
        public static final int DIMEN_q = 2131166583;
        public static final int DIMEN_r = 2131166584;
        public static final int DIMEN_s = 2131166585;
        public static final int DIMEN_t = 2131166586;
        public static final int DIMEN_u = 2131166587;
        public static final int DIMEN_v = 2131166588;
        public static final int DIMEN_w = 2131166589;

        private dimen() {
        }
    }

    /**
     * All twelve drawable IDs are consecutive, from DRAWABLE_a to DRAWABLE_l.
     */
    public static final class drawable {
        public static final int DRAWABLE_a = 2131231675;
        public static final int DRAWABLE_b = 2131231676;
        public static final int DRAWABLE_c = 2131231677;
        public static final int DRAWABLE_d = 2131231678;
        public static final int DRAWABLE_e = 2131231679;
        public static final int DRAWABLE_f = 2131231680;
        public static final int DRAWABLE_g = 2131231681;
        public static final int DRAWABLE_h = 2131231682;
        public static final int DRAWABLE_i = 2131231683;
        public static final int DRAWABLE_j = 2131231684;
        public static final int DRAWABLE_k = 2131231685;
        public static final int DRAWABLE_l = 2131231686;

        private drawable() {
        }
    }

    /**
     * Source order here follows the names, not the values. ID_a to ID_z run consecutively from
     * 2131296290, ID_A to ID_G continue that same run, and the remaining uppercase names jump to
     * scattered higher values.
     */
    public static final class id {
        public static final int ID_A = 2131296316;
        public static final int ID_B = 2131296317;
        public static final int ID_C = 2131296318;
        public static final int ID_D = 2131296319;
        public static final int ID_E = 2131296320;
        public static final int ID_F = 2131296321;
        public static final int ID_G = 2131296322;
        public static final int ID_H = 2131296340;
        public static final int ID_I = 2131296342;
        public static final int ID_J = 2131296344;
        public static final int ID_K = 2131296352;
        public static final int ID_L = 2131296370;
        public static final int ID_M = 2131296645;
        public static final int ID_N = 2131296733;
        public static final int ID_O = 2131296967;
        public static final int ID_P = 2131297248;
        public static final int ID_Q = 2131297477;
        public static final int ID_R = 2131297749;
        public static final int ID_S = 2131297754;
        public static final int ID_T = 2131297813;
        public static final int ID_U = 2131297832;
        public static final int ID_V = 2131297992;
        public static final int ID_W = 2131297993;
        public static final int ID_X = 2131298276;
        public static final int ID_Y = 2131298287;
        public static final int ID_Z = 2131298290;
        public static final int ID_a = 2131296290;
        /**
         * Names ending in 0 hold the highest values in this group, rising from ID_a0 to ID_o0.
         */
        public static final int ID_a0 = 2131298291;
        public static final int ID_b = 2131296291;
        public static final int ID_b0 = 2131298502;
        public static final int ID_c = 2131296292;
        public static final int ID_c0 = 2131298504;
        public static final int ID_d = 2131296293;
        public static final int ID_d0 = 2131298744;
        public static final int ID_e = 2131296294;
        public static final int ID_e0 = 2131298745;
        public static final int ID_f = 2131296295;
        public static final int ID_f0 = 2131298746;
        public static final int ID_g = 2131296296;
        public static final int ID_g0 = 2131298747;
        public static final int ID_h = 2131296297;
        public static final int ID_h0 = 2131298752;
        public static final int ID_i = 2131296298;
        public static final int ID_i0 = 2131298755;
        public static final int ID_j = 2131296299;
        public static final int ID_j0 = 2131298756;
        public static final int ID_k = 2131296300;
        public static final int ID_k0 = 2131298757;
        public static final int ID_l = 2131296301;
        public static final int ID_l0 = 2131298768;
        public static final int ID_m = 2131296302;
        public static final int ID_m0 = 2131298770;
        public static final int ID_n = 2131296303;
        public static final int ID_n0 = 2131298827;
        public static final int ID_o = 2131296304;
        public static final int ID_o0 = 2131298842;
        public static final int ID_p = 2131296305;
        public static final int ID_q = 2131296306;
        public static final int ID_r = 2131296307;
        public static final int ID_s = 2131296308;
        public static final int ID_t = 2131296309;
        public static final int ID_u = 2131296310;
        public static final int ID_v = 2131296311;
        public static final int ID_w = 2131296312;
        public static final int ID_x = 2131296313;
        public static final int ID_y = 2131296314;
        public static final int ID_z = 2131296315;

        private id() {
        }
    }

    public static final class integer {
        public static final int INTEGER_a = 2131361852;

        private integer() {
        }
    }

    /**
     * Only LAYOUT_b and LAYOUT_c, LAYOUT_d and LAYOUT_e, and LAYOUT_f and LAYOUT_g are adjacent
     * pairs; LAYOUT_a stands well below the rest.
     */
    public static final class layout {
        public static final int LAYOUT_a = 2131493180;
        public static final int LAYOUT_b = 2131493488;
        public static final int LAYOUT_c = 2131493489;
        public static final int LAYOUT_d = 2131493496;
        public static final int LAYOUT_e = 2131493497;
        public static final int LAYOUT_f = 2131493501;
        public static final int LAYOUT_g = 2131493502;

        private layout() {
        }
    }

    public static final class string {
        public static final int STRING_a = 2131887806;

        private string() {
        }
    }

    /**
     * STYLE_a through STYLE_e are close together, while STYLE_f and STYLE_g sit far above them as
     * an adjacent pair.
     */
    public static final class style {
        public static final int STYLE_a = 2131952099;
        public static final int STYLE_b = 2131952100;
        public static final int STYLE_c = 2131952102;
        public static final int STYLE_d = 2131952105;
        public static final int STYLE_e = 2131952107;
        public static final int STYLE_f = 2131952483;
        public static final int STYLE_g = 2131952484;

        private style() {
        }
    }

    /**
     * Each int[] lists attribute IDs, and the plain ints after it are zero-based positions into
     * that array in the same order. An index constant must stay below its array's length.
     */
    public static final class styleable {
        /**
         * Five entries, indexed by STYLEABLE_b through STYLEABLE_f (0 to 4). Index 3, STYLEABLE_e,
         * selects 2130968624, which equals ATTR_a.
         */
        public static final int[] STYLEABLE_a = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969189};
        public static final int STYLEABLE_b = 0;
        public static final int STYLEABLE_c = 1;
        public static final int STYLEABLE_d = 2;
        public static final int STYLEABLE_e = 3;
        public static final int STYLEABLE_f = 4;
        /**
         * A single entry equal to ATTR_c, selected by STYLEABLE_h = 0.
         */
        public static final int[] STYLEABLE_g = new int[]{2130968977};
        public static final int STYLEABLE_h = 0;
        /**
         * Seven entries, the first six equal to ATTR_e through ATTR_j. STYLEABLE_j (0) through
         * STYLEABLE_o (5) map onto those six, and STYLEABLE_p (6) selects the seventh, 2130969088.
         */
        public static final int[] STYLEABLE_i = new int[]{2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088};
        public static final int STYLEABLE_j = 0;
        public static final int STYLEABLE_k = 1;
        public static final int STYLEABLE_l = 2;
        public static final int STYLEABLE_m = 3;
        public static final int STYLEABLE_n = 4;
        public static final int STYLEABLE_o = 5;
        public static final int STYLEABLE_p = 6;
        /**
         * Ten entries, indexed by STYLEABLE_r (0) through STYLEABLE_A (9). The last five equal
         * ATTR_d, ATTR_k, ATTR_l, ATTR_m and ATTR_n, so STYLEABLE_w (5), for example, picks
         * ATTR_d's value.
         */
        public static final int[] STYLEABLE_q = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969080, 2130969089, 2130969090, 2130969091, 2130969939};
        public static final int STYLEABLE_r = 0;
        public static final int STYLEABLE_s = 1;
        public static final int STYLEABLE_t = 2;
        public static final int STYLEABLE_u = 3;
        public static final int STYLEABLE_v = 4;
        public static final int STYLEABLE_w = 5;
        public static final int STYLEABLE_x = 6;
        public static final int STYLEABLE_y = 7;
        public static final int STYLEABLE_z = 8;
        public static final int STYLEABLE_A = 9;
        /**
         * Twelve entries, none of them equal to an attr constant of this class, indexed by
         * STYLEABLE_C (0) through STYLEABLE_N (11).
         */
        public static final int[] STYLEABLE_B = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int STYLEABLE_C = 0;
        public static final int STYLEABLE_D = 1;
        public static final int STYLEABLE_E = 2;
        public static final int STYLEABLE_F = 3;
        public static final int STYLEABLE_G = 4;
        public static final int STYLEABLE_H = 5;
        public static final int STYLEABLE_I = 6;
        public static final int STYLEABLE_J = 7;
        public static final int STYLEABLE_K = 8;
        public static final int STYLEABLE_L = 9;
        public static final int STYLEABLE_M = 10;
        public static final int STYLEABLE_N = 11;
        /**
         * Two entries, indexed by STYLEABLE_P (0) and STYLEABLE_Q (1). The first entry, 16843173,
         * is also the first entry of STYLEABLE_a.
         */
        public static final int[] STYLEABLE_O = new int[]{16843173, 16844052};
        public static final int STYLEABLE_P = 0;
        public static final int STYLEABLE_Q = 1;

        private styleable() {
        }
    }
}
