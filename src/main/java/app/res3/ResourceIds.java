/*
 * Groups of int constants and int arrays, each in a final nested class per kind: layouts, views,
 * styleables, attributes, colors, integers, bools, styles, strings and drawables. No class here
 * has methods or instance state, and every constructor is private, so none of them can be
 * instantiated. The int arrays in StyleableIds hold values that also appear among the AttrIds
 * constants, as noted where each array is declared.
 */
package app.res3;

/**
 * final prevents subclassing, and together with the private constructor the class serves only as a
 * namespace for its nested classes.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    /**
     * Seven constants, layoutA through layoutG.
     */
    public static final class LayoutIds {

        private LayoutIds() {
        }

        /**
         * static final int fields set from literals are compile-time constants that javac copies
         * into the classes that use them, so a changed value only takes effect once those classes
         * are recompiled.
         */
        public static final int layoutA = 0x7f0c013c;
        public static final int layoutB = 0x7f0c0270;
        public static final int layoutC = 0x7f0c0271;
        public static final int layoutD = 0x7f0c0278;
        public static final int layoutE = 0x7f0c0279;
        public static final int layoutF = 0x7f0c027d;
        public static final int layoutG = 0x7f0c027e;
    }


	/**
	 * viewA through viewZ are 26 constants; viewSmallA through viewSmallT each have a Second
	 * partner, while viewSmallU through viewSmallZ do not.
	 */
	public static final class ViewIds {

        private ViewIds() {
        }

		public static final int viewA = 0x7f09003c;
		public static final int viewB = 0x7f09003d;
		public static final int viewC = 0x7f09003e;
		public static final int viewD = 0x7f09003f;
		public static final int viewE = 0x7f090040;
		public static final int viewF = 0x7f090041;
		public static final int viewG = 0x7f090042;
		public static final int viewH = 0x7f090054;
		public static final int viewI = 0x7f090056;
		public static final int viewJ = 0x7f090058;
		public static final int viewK = 0x7f090060;
		public static final int viewL = 0x7f090072;
		public static final int viewM = 0x7f090185;
		public static final int viewN = 0x7f0901dd;
		public static final int viewO = 0x7f0902c7;
		public static final int viewP = 0x7f0903e0;
		public static final int viewQ = 0x7f0904c5;
		public static final int viewR = 0x7f0905d5;
		public static final int viewS = 0x7f0905da;
		public static final int viewT = 0x7f090615;
		public static final int viewU = 0x7f090628;
		public static final int viewV = 0x7f0906c8;
		public static final int viewW = 0x7f0906c9;
		public static final int viewX = 0x7f0907e4;
		public static final int viewY = 0x7f0907ef;
		public static final int viewZ = 0x7f0907f2;

		/**
		 * viewSmallA through viewSmallZ are consecutive values from 0x7f090022 to 0x7f09003b, and
		 * viewA through viewG continue that run from 0x7f09003c.
		 */
		public static final int viewSmallA = 0x7f090022;
		public static final int viewSmallASecond = 0x7f0907f3;
		public static final int viewSmallB = 0x7f090023;
		public static final int viewSmallBSecond = 0x7f0908c6;
		public static final int viewSmallC = 0x7f090024;
		public static final int viewSmallCSecond = 0x7f0908c8;
		public static final int viewSmallD = 0x7f090025;
		public static final int viewSmallDSecond = 0x7f0909b8;
		public static final int viewSmallE = 0x7f090026;
		public static final int viewSmallESecond = 0x7f0909b9;
		public static final int viewSmallF = 0x7f090027;
		public static final int viewSmallFSecond = 0x7f0909ba;
		public static final int viewSmallG = 0x7f090028;
		public static final int viewSmallGSecond = 0x7f0909bb;
		public static final int viewSmallH = 0x7f090029;
		public static final int viewSmallHSecond = 0x7f0909bd;
		public static final int viewSmallI = 0x7f09002a;
		public static final int viewSmallISecond = 0x7f0909be;
		public static final int viewSmallJ = 0x7f09002b;
		public static final int viewSmallJSecond = 0x7f0909bf;
		public static final int viewSmallK = 0x7f09002c;
		public static final int viewSmallKSecond = 0x7f0909c0;
		public static final int viewSmallL = 0x7f09002d;
		public static final int viewSmallLSecond = 0x7f0909c2;
		public static final int viewSmallM = 0x7f09002e;
		public static final int viewSmallMSecond = 0x7f0909c3;
		public static final int viewSmallN = 0x7f09002f;
		public static final int viewSmallNSecond = 0x7f0909c4;
		public static final int viewSmallO = 0x7f090030;
		public static final int viewSmallOSecond = 0x7f0909c5;
		public static final int viewSmallP = 0x7f090031;
		public static final int viewSmallPSecond = 0x7f0909c6;
		public static final int viewSmallQ = 0x7f090032;
		public static final int viewSmallQSecond = 0x7f0909d0;
		public static final int viewSmallR = 0x7f090033;
		public static final int viewSmallRSecond = 0x7f0909d2;
		public static final int viewSmallS = 0x7f090034;
		public static final int viewSmallSSecond = 0x7f090a0b;
		public static final int viewSmallT = 0x7f090035;
		public static final int viewSmallTSecond = 0x7f090a1a;
		public static final int viewSmallU = 0x7f090036;
		public static final int viewSmallV = 0x7f090037;
		public static final int viewSmallW = 0x7f090038;
		public static final int viewSmallX = 0x7f090039;
		public static final int viewSmallY = 0x7f09003a;
		public static final int viewSmallZ = 0x7f09003b;
	}

    public static final class StyleableIds {

        private StyleableIds() {
        }

		/**
		 * final fixes only the array reference, so the elements can still be reassigned at
		 * runtime, and unlike the int fields the arrays are not inlined into using classes; the
		 * two entries equal AttrIds.attrO and attrP in that order.
		 */
		public static final int[] styleableAttrsA = { 0x7f0403c1, 0x7f04040c };

		public static final int styleableIndexA = 8;
		public static final int styleableIndexB = 9;
		/**
		 * The last two of these five entries equal AttrIds.attrA and attrM; styleableIndexD
		 * through styleableIndexH run from 0 to 4, the same range as this array's positions.
		 */
		public static final int[] styleableAttrsD = { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040030, 0x7f040265 };

		public static final int styleableIndexD = 0;
		public static final int styleableIndexE = 1;
		public static final int styleableIndexF = 2;
		public static final int styleableIndexG = 3;
		public static final int styleableIndexH = 4;
		/**
		 * The seven entries equal AttrIds.attrC through attrI in that order.
		 */
		public static final int[] styleableAttrsJ = { 0x7f0401fa, 0x7f0401fb, 0x7f0401fc, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040200 };

		public static final int styleableIndexI = 5;
		public static final int styleableIndexJ = 6;
		public static final int styleableIndexK = 7;
		public static final int styleableIndexL = 8;
		public static final int styleableIndexM = 9;
		public static final int styleableIndexN = 10;
		public static final int styleableIndexO = 11;
		/**
		 * Ten entries, of which the last five equal AttrIds.attrB, attrJ, attrK, attrL and attrQ
		 * in that order.
		 */
		public static final int[] styleableAttrsR = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0401f8, 0x7f040201, 0x7f040202, 0x7f040203, 0x7f040553 };

		public static final int styleableIndexQ = 0;
		public static final int styleableIndexR = 1;
		/**
		 * Twelve entries, none of which appears among the AttrIds constants.
		 */
		public static final int[] styleableAttrsC = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
		public static final int styleableSmallB = 0;
		public static final int styleableSmallC = 1;
		/**
		 * The first entry is the same value as the first entry of styleableAttrsD.
		 */
		public static final int[] styleableAttrsP = { 0x010101a5, 0x01010514 };
		public static final int styleableSmallE = 0;
		public static final int styleableSmallF = 1;
		public static final int styleableSmallG = 2;
		public static final int styleableSmallH = 3;
		public static final int styleableSmallI = 4;
		public static final int styleableSmallK = 0;
		public static final int styleableSmallL = 1;
		public static final int styleableSmallM = 2;
		public static final int styleableSmallN = 3;
		public static final int styleableSmallO = 4;
		public static final int styleableSmallP = 5;
		public static final int styleableSmallQ = 6;
		public static final int styleableSmallS = 0;
		public static final int styleableSmallT = 1;
		public static final int styleableSmallU = 2;
		public static final int styleableSmallV = 3;
		public static final int styleableSmallW = 4;
		public static final int styleableSmallX = 5;
		public static final int styleableSmallY = 6;
		public static final int styleableSmallZ = 7;
	}

    /**
     * Seventeen constants in ascending order; attrN is the only one that none of the styleable
     * arrays contains.
     */
    public static final class AttrIds {

        private AttrIds() {
        }

		public static final int attrA = 0x7f040030;
		public static final int attrB = 0x7f0401f8;
		public static final int attrC = 0x7f0401fa;
		public static final int attrD = 0x7f0401fb;
		public static final int attrE = 0x7f0401fc;
		public static final int attrF = 0x7f0401fd;
		public static final int attrG = 0x7f0401fe;
		public static final int attrH = 0x7f0401ff;
		public static final int attrI = 0x7f040200;
		public static final int attrJ = 0x7f040201;
		public static final int attrK = 0x7f040202;
		public static final int attrL = 0x7f040203;
		public static final int attrM = 0x7f040265;
		public static final int attrN = 0x7f04036d;
		public static final int attrO = 0x7f0403c1;
		public static final int attrP = 0x7f04040c;
		public static final int attrQ = 0x7f040553;
	}

	/**
	 * colorA through colorG run consecutively from 0x7f0702fe to 0x7f070304, and colorH through
	 * colorV from 0x7f07056f to 0x7f07057d.
	 */
	public static final class ColorIds {

        private ColorIds() {
        }

		public static final int colorA = 0x7f0702fe;
		public static final int colorB = 0x7f0702ff;
		public static final int colorC = 0x7f070300;
		public static final int colorD = 0x7f070301;
		public static final int colorE = 0x7f070302;
		public static final int colorF = 0x7f070303;
		public static final int colorG = 0x7f070304;
		public static final int colorH = 0x7f07056f;
		public static final int colorI = 0x7f070570;
		public static final int colorJ = 0x7f070571;
		public static final int colorK = 0x7f070572;
		public static final int colorL = 0x7f070573;
		public static final int colorM = 0x7f070574;
		public static final int colorN = 0x7f070575;
		public static final int colorO = 0x7f070576;
		public static final int colorP = 0x7f070577;
		public static final int colorQ = 0x7f070578;
		public static final int colorR = 0x7f070579;
		public static final int colorS = 0x7f07057a;
		public static final int colorT = 0x7f07057b;
		public static final int colorU = 0x7f07057c;
		public static final int colorV = 0x7f07057d;
	}

	/**
	 * Holds a single constant, integerA.
	 */
	public static final class IntegerIds {

        private IntegerIds() {
        }

		public static final int integerA = 0x7f0a003c;
	}

	/**
	 * Six constants, boolA through boolF.
	 */
	public static final class BoolIds {

        private BoolIds() {
        }

		public static final int boolA = 0x7f060021;
		public static final int boolB = 0x7f060022;
		public static final int boolC = 0x7f060039;
		public static final int boolD = 0x7f06003a;
		public static final int boolE = 0x7f0602cc;
		public static final int boolF = 0x7f0602d0;
	}

	/**
	 * Seven constants, styleA through styleG.
	 */
	public static final class StyleIds {

        private StyleIds() {
        }

		public static final int styleA = 0x7f1301e3;
		public static final int styleB = 0x7f1301e4;
		public static final int styleC = 0x7f1301e6;
		public static final int styleD = 0x7f1301e9;
		public static final int styleE = 0x7f1301eb;
		public static final int styleF = 0x7f130363;
		public static final int styleG = 0x7f130364;
	}

	/**
	 * stringA through stringG are consecutive from 0x7f120189 to 0x7f12018f, and stringH stands
	 * apart from them.
	 */
	public static final class StringIds {

        private StringIds() {
        }

		public static final int stringA = 0x7f120189;
		public static final int stringB = 0x7f12018a;
		public static final int stringC = 0x7f12018b;
		public static final int stringD = 0x7f12018c;
		public static final int stringE = 0x7f12018d;
		public static final int stringF = 0x7f12018e;
		public static final int stringG = 0x7f12018f;
		public static final int stringH = 0x7f1206be;
	}

	/**
	 * drawableA through drawableF run from 0x7f080215 to 0x7f08021a, and drawableG through
	 * drawableR from 0x7f0803bb to 0x7f0803c6.
	 */
	public static final class DrawableIds {

        private DrawableIds() {
        }

		public static final int drawableA = 0x7f080215;
		public static final int drawableB = 0x7f080216;
		public static final int drawableC = 0x7f080217;
		public static final int drawableD = 0x7f080218;
		public static final int drawableE = 0x7f080219;
		public static final int drawableF = 0x7f08021a;
		public static final int drawableG = 0x7f0803bb;
		public static final int drawableH = 0x7f0803bc;
		public static final int drawableI = 0x7f0803bd;
		public static final int drawableJ = 0x7f0803be;
		public static final int drawableK = 0x7f0803bf;
		public static final int drawableL = 0x7f0803c0;
		public static final int drawableM = 0x7f0803c1;
		public static final int drawableN = 0x7f0803c2;
		public static final int drawableO = 0x7f0803c3;
		public static final int drawableP = 0x7f0803c4;
		public static final int drawableQ = 0x7f0803c5;
		public static final int drawableR = 0x7f0803c6;
	}
}
