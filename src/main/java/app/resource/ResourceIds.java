/*
 * Holds fixed integer resource identifiers, grouped by kind into nested classes that contain only
 * constants, plus Styleable attribute-set arrays and index constants that address positions within
 * them. Every int field is a compile-time constant, so the compiler inlines it into the classes
 * that read it, and changing a value means recompiling those readers. The arrays reuse several
 * Attr values, so an Attr change must be matched in the arrays.
 */
package app.resource;

public final class ResourceIds {

    /**
     * Private constructors here and in each nested class leave the constants reachable only
     * through static access.
     */
    private ResourceIds() {
    }

    public static final class Attr {

        /**
         * Within each group the numeric suffix rises with the value, from attrRef1 as the smallest
         * to attrRef12 as the largest; fields are declared in name order as text, so attrRef10
         * comes before attrRef2. attrRef1 is also entry 3 of Styleable.attrSet1.
         */
        public static final int attrRef1 = 2130968624;
        public static final int attrRef10 = 2130969090;
        public static final int attrRef11 = 2130969091;
        /**
         * attrRef12 is the last entry of attrSet3, after attrRef9, attrRef10 and attrRef11 at
         * positions 6 to 8.
         */
        public static final int attrRef12 = 2130969939;
        /**
         * attrRef2 is also the sixth entry of Styleable.attrSet3, and attrRef3 through attrRef8
         * are the first six entries of attrSet2.
         */
        public static final int attrRef2 = 2130969080;
        public static final int attrRef3 = 2130969082;
        public static final int attrRef4 = 2130969083;
        public static final int attrRef5 = 2130969084;
        public static final int attrRef6 = 2130969085;
        public static final int attrRef7 = 2130969086;
        public static final int attrRef8 = 2130969087;
        public static final int attrRef9 = 2130969089;

        private Attr() {
        }
    }

    public static final class Color2 {

        /**
         * Color2 values also rise with their suffix, and none of them appear in the Styleable
         * arrays.
         */
        public static final int colorRef1 = 2131100364;
        public static final int colorRef2 = 2131100368;
        public static final int colorRef3 = 2131100386;
        public static final int colorRef4 = 2131100391;

        private Color2() {
        }
    }

    public static final class Dimen {

        /**
         * dimenRef1 to dimenRef7 are consecutive values, and so are dimenRef8 to dimenRef22; the
         * jump between the two runs keeps the suffixes in value order.
         */
        public static final int dimenRef1 = 2131165950;
        public static final int dimenRef10 = 2131166577;
        public static final int dimenRef11 = 2131166578;
        public static final int dimenRef12 = 2131166579;
        public static final int dimenRef13 = 2131166580;
        public static final int dimenRef14 = 2131166581;
        public static final int dimenRef15 = 2131166582;
        public static final int dimenRef16 = 2131166583;
        public static final int dimenRef17 = 2131166584;
        public static final int dimenRef18 = 2131166585;
        public static final int dimenRef19 = 2131166586;
        public static final int dimenRef2 = 2131165951;
        public static final int dimenRef20 = 2131166587;
        public static final int dimenRef21 = 2131166588;
        public static final int dimenRef22 = 2131166589;
        public static final int dimenRef3 = 2131165952;
        public static final int dimenRef4 = 2131165953;
        public static final int dimenRef5 = 2131165954;
        public static final int dimenRef6 = 2131165955;
        public static final int dimenRef7 = 2131165956;
        public static final int dimenRef8 = 2131166575;
        public static final int dimenRef9 = 2131166576;

        private Dimen() {
        }
    }

    public static final class Drawable2 {

        /**
         * These are twelve consecutive values, so drawableRefN equals drawableRef1 plus N minus 1;
         * for example, drawableRef5 is 2131231675 + 4 = 2131231679.
         */
        public static final int drawableRef1 = 2131231675;
        public static final int drawableRef10 = 2131231684;
        public static final int drawableRef11 = 2131231685;
        public static final int drawableRef12 = 2131231686;
        public static final int drawableRef2 = 2131231676;
        public static final int drawableRef3 = 2131231677;
        public static final int drawableRef4 = 2131231678;
        public static final int drawableRef5 = 2131231679;
        public static final int drawableRef6 = 2131231680;
        public static final int drawableRef7 = 2131231681;
        public static final int drawableRef8 = 2131231682;
        public static final int drawableRef9 = 2131231683;

        private Drawable2() {
        }
    }

    public static final class Id {

        public static final int idRef1 = 2131296340;
        public static final int idRef10 = 2131297749;
        public static final int idRef11 = 2131297754;
        public static final int idRef12 = 2131297813;
        public static final int idRef13 = 2131297832;
        public static final int idRef14 = 2131297992;
        public static final int idRef15 = 2131297993;
        public static final int idRef16 = 2131298276;
        public static final int idRef17 = 2131298287;
        public static final int idRef18 = 2131298290;
        public static final int idRef19 = 2131298291;
        public static final int idRef2 = 2131296342;
        public static final int idRef20 = 2131298502;
        public static final int idRef21 = 2131298504;
        public static final int idRef22 = 2131298755;
        public static final int idRef23 = 2131298756;
        public static final int idRef24 = 2131298757;
        public static final int idRef25 = 2131298768;
        public static final int idRef26 = 2131298770;
        public static final int idRef3 = 2131296344;
        public static final int idRef4 = 2131296352;
        public static final int idRef5 = 2131296370;
        public static final int idRef6 = 2131296645;
        public static final int idRef7 = 2131296733;
        public static final int idRef8 = 2131296967;
        public static final int idRef9 = 2131297477;
        /**
         * idRef27 and idRef28 are declared after idRef9 but hold the two largest Id values, which
         * keeps suffix order equal to value order.
         */
        public static final int idRef27 = 2131298827;
        public static final int idRef28 = 2131298842;

        private Id() {
        }
    }

    /**
     * This nested class shares its simple name with java.lang.Integer, and inside ResourceIds the
     * name Integer means this class, so any use of the wrapper type there must spell out
     * java.lang.Integer.
     */
    public static final class Integer {

        public static final int integerRef1 = 2131361852;

        private Integer() {
        }
    }

    public static final class Layout {

        /**
         * The six values form consecutive pairs: layoutRef1 with layoutRef2, layoutRef3 with
         * layoutRef4, and layoutRef5 with layoutRef6.
         */
        public static final int layoutRef1 = 2131493488;
        public static final int layoutRef2 = 2131493489;
        public static final int layoutRef3 = 2131493496;
        public static final int layoutRef4 = 2131493497;
        public static final int layoutRef5 = 2131493501;
        public static final int layoutRef6 = 2131493502;

        private Layout() {
        }
    }

    public static final class StringRes {

        public static final int stringRef1 = 2131887806;

        private StringRes() {
        }
    }

    public static final class Style {

        public static final int styleRef1 = 2131952099;
        public static final int styleRef2 = 2131952100;
        public static final int styleRef3 = 2131952102;
        public static final int styleRef4 = 2131952105;
        public static final int styleRef5 = 2131952107;
        public static final int styleRef6 = 2131952483;
        public static final int styleRef7 = 2131952484;

        private Style() {
        }
    }

    public static final class Styleable {

        // Each index constant points into the attribute set of the same number.
        public static final int attrSet4Index0 = 0;
        public static final int attrSet4Index1 = 1;
        public static final int attrSet4Index2 = 2;
        public static final int attrSet4Index3 = 3;
        public static final int attrSet4Index4 = 4;
        public static final int attrSet4Index5 = 5;
        public static final int attrSet4Index6 = 6;
        public static final int attrSet4Index7 = 7;
        public static final int attrSet4Index8 = 8;
        public static final int attrSet4Index9 = 9;
        public static final int attrSet4Index10 = 10;
        public static final int attrSet4Index11 = 11;
        /**
         * attrSet5 has two entries, so only Index0 and Index1 exist for it.
         */
        public static final int attrSet5Index0 = 0;
        public static final int attrSet5Index1 = 1;
        /**
         * For each set, the index constants run from 0 to its length minus one: five for attrSet1,
         * seven for attrSet2, ten for attrSet3 and twelve for attrSet4.
         */
        public static final int attrSet1Index0 = 0;
        public static final int attrSet1Index1 = 1;
        public static final int attrSet1Index2 = 2;
        public static final int attrSet1Index3 = 3;
        public static final int attrSet1Index4 = 4;
        public static final int attrSet2Index0 = 0;
        public static final int attrSet2Index1 = 1;
        public static final int attrSet2Index2 = 2;
        public static final int attrSet2Index3 = 3;
        public static final int attrSet2Index4 = 4;
        public static final int attrSet2Index5 = 5;
        public static final int attrSet2Index6 = 6;
        /**
         * For example, attrSet3Index5 is 5, and attrSet3[5] is 2130969080, the same value as
         * Attr.attrRef2.
         */
        public static final int attrSet3Index0 = 0;
        public static final int attrSet3Index1 = 1;
        public static final int attrSet3Index2 = 2;
        public static final int attrSet3Index3 = 3;
        public static final int attrSet3Index4 = 4;
        public static final int attrSet3Index5 = 5;
        public static final int attrSet3Index6 = 6;
        public static final int attrSet3Index7 = 7;
        public static final int attrSet3Index8 = 8;
        public static final int attrSet3Index9 = 9;
        /**
         * Each array is in ascending order, so inserting or removing an entry shifts every later
         * position, and the matching Index constants must be renumbered with it. Here the last
         * entry has no matching Attr field.
         */
        public static final int[] attrSet1 = new int[]{
                16843173, 16843551, 16844359, 2130968624,
                2130969189
        };
        /**
         * Six of its seven values equal Attr.attrRef3 to attrRef8, and the last one, at
         * attrSet2Index6, has no Attr field.
         */
        public static final int[] attrSet2 = new int[]{
                2130969082, 2130969083, 2130969084, 2130969085,
                2130969086, 2130969087, 2130969088
        };
        /**
         * Its first value is the same as the first entry of attrSet1.
         */
        public static final int[] attrSet5 = new int[]{
                16843173, 16844052
        };
        /**
         * Positions 0 to 4 hold values outside the Attr group, and positions 5 to 9 hold
         * Attr.attrRef2 and then attrRef9 to attrRef12, in that order.
         */
        public static final int[] attrSet3 = new int[]{
                16844082, 16844083, 16844095, 16844143, 16844144,
                2130969080, 2130969089, 2130969090, 2130969091, 2130969939
        };
        /**
         * Unlike the other sets, attrSet4 has no value that matches an Attr field, and each of its
         * twelve positions has an index constant.
         */
        public static final int[] attrSet4 = new int[]{
                16843165, 16843166, 16843169, 16843170, 16843171,
                16843172, 16843265, 16843275, 16844048, 16844049,
                16844050, 16844051
        };

        private Styleable() {
        }
    }
}
