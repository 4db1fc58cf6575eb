/*
 * Holds fixed int identifiers in nested holder classes, one per kind named by the class
 * (attributes, booleans, dimensions, drawables, ids, integers, layouts, menus, strings,
 * styleables); there are no methods and no changing state. The plain int fields are compile-time
 * constants, so Java copies their values into each class that reads them, and editing a number
 * here reaches that class only once it is recompiled. StyleableRes also holds int arrays alongside
 * runs of position constants counted from 0, and every AttrRes value reappears in one of those
 * arrays.
 */
package app.resources2;

/**
 * 资源ID常量
 */
public final  class ResourceIds {

    /**
     * Private so the outer class is never instantiated; only its nested classes and their static
     * fields are used.
     */
    private ResourceIds(){}

    /**
     * Most values sit in a run from 2130969080 to 2130969091, with attr0 below it and attr11 above
     * it; each of the twelve also appears in exactly one StyleableRes array.
     */
    public static final class AttrRes{
		private AttrRes(){ }

        public static final int attr0=2130968624;
        public static final int attr1=2130969080;
        public static final int attr2=2130969082;
        public static final int attr3=2130969083;
        public static final int attr4=2130969084;
        public static final int attr5=2130969085;
        public static final int attr6=2130969086;
        public static final int attr7=2130969087;
        public static final int attr8=2130969089;
        public static final int attr9=2130969090;
        public static final int attr10=2130969091;
        public static final int attr11=2130969939;
    }

    public static final class BoolRes{
        private BoolRes(){}
        public static final int bool0=2131100364;
        public static final int bool1=2131100368;
        public static final int bool2=2131100386;
        public static final int bool3=2131100391;
    }

    /**
     * Two consecutive runs: dimen0 to dimen6 are the seven values from 2131165950, and dimen7 to
     * dimen21 are the fifteen values from 2131166575.
     */
    public static final class DimenRes{
        private DimenRes(){}
        public static final int dimen0=2131165950;
        public static final int dimen1=2131165951;
        public static final int dimen2=2131165952;
        public static final int dimen3=2131165953;
        public static final int dimen4=2131165954;
        public static final int dimen5=2131165955;
        public static final int dimen6=2131165956;
        public static final int dimen7=2131166575;
        public static final int dimen8=2131166576;
        public static final int dimen9=2131166577;
        public static final int dimen10=2131166578;
        public static final int dimen11=2131166579;
        public static final int dimen12=2131166580;
        public static final int dimen13=2131166581;
        public static final int dimen14=2131166582;
        public static final int dimen15=2131166583;
        public static final int dimen16=2131166584;
        public static final int dimen17=2131166585;
        public static final int dimen18=2131166586;
        public static final int dimen19=2131166587;
        public static final int dimen20=2131166588;
        public static final int dimen21=2131166589;
    }

    /**
     * Twelve consecutive values, 2131231675 for drawable0 up to 2131231686 for drawable11.
     */
    public static final class DrawableRes{
		private DrawableRes() {} 
        public static final int drawable0=2131231675;
        public static final int drawable1=2131231676;
        public static final int drawable2=2131231677;
        public static final int drawable3=2131231678;
        public static final int drawable4=2131231679;
        public static final int drawable5=2131231680;
        public static final int drawable6=2131231681;
        public static final int drawable7=2131231682;
        public static final int drawable8=2131231683;
        public static final int drawable9=2131231684;
        public static final int drawable10=2131231685;
        public static final int drawable11=2131231686;
    }

    /**
     * idA and idB are declared first but hold the two largest values here, above id25, while id0
     * to id25 ascend in declaration order.
     */
    public static final class IdRes{
		private IdRes() {} 
		
        public static final int idA=2131298827;
        public static final int idB=2131298842;
        public static final int id0=2131296340;
        public static final int id1=2131296342;
        public static final int id2=2131296344;
        public static final int id3=2131296352;
        public static final int id4=2131296370;
        public static final int id5=2131296645;
        public static final int id6=2131296733;
        public static final int id7=2131296967;
        public static final int id8=2131297477;
        public static final int id9=2131297749;
        public static final int id10=2131297754;
        public static final int id11=2131297813;
        public static final int id12=2131297832;
        public static final int id13=2131297992;
        public static final int id14=2131297993;
        public static final int id15=2131298276;
        public static final int id16=2131298287;
        public static final int id17=2131298290;
        public static final int id18=2131298291;
        public static final int id19=2131298502;
        public static final int id20=2131298504;
        public static final int id21=2131298755;
        public static final int id22=2131298756;
        public static final int id23=2131298757;
        public static final int id24=2131298768;
        public static final int id25=2131298770;
    }

    public static final class IntegerRes{
        private IntegerRes(){}
        public static final int integer0=2131361852;
    }

    public static final class LayoutRes{
		private LayoutRes() {} 
        public static final int layout0=2131493488;
        public static final int layout1=2131493489;
        public static final int layout2=2131493496;
        public static final int layout3=2131493497;
        public static final int layout4=2131493501;
        public static final int layout5=2131493502;
    }

    public static final class MenuRes{
        private MenuRes(){}
        public static final int menu0=2131887806;
    }

    public static final class StringRes{
		private StringRes() {} 
        public static final int string0=2131952099;
        public static final int string1=2131952100;
        public static final int string2=2131952102;
        public static final int string3=2131952105;
        public static final int string4=2131952107;
        public static final int string5=2131952483;
        public static final int string6=2131952484;
    }

    /**
     * The position constants take values from 0 to one less than an array's length, so inserting,
     * removing or reordering array entries changes which entry a given constant lands on.
     */
    public static final class StyleableRes{
		private StyleableRes() {  } 
		/**
		 * styleableA to styleableL run 0 to 11, the same range as the twelve positions of
		 * styleableArray3.
		 */
		public static final int styleableA=0;
		public static final int styleableB=1;
		public static final int styleableC=2;
		public static final int styleableD=3;
		public static final int styleableE=4;
		public static final int styleableF=5;
		public static final int styleableG=6;
		public static final int styleableH=7;
		public static final int styleableI=8;
		public static final int styleableJ=9;
		public static final int styleableK=10;
		public static final int styleableL=11;
		
		/**
		 * Values 0 to 4, the same range as the five positions of styleableArray0.
		 */
		public static final int styleableIndexB=0;
		public static final int styleableIndexC=1;
		public static final int styleableIndexD=2;
		public static final int styleableIndexE=3;
		public static final int styleableIndexF=4;
		
		/**
		 * Values 0 to 6, the same range as the seven positions of styleableArray1.
		 */
		public static final int styleableIndexH=0;
		public static final int styleableIndexI=1;
		public static final int styleableIndexJ=2;
		public static final int styleableIndexK=3;
		public static final int styleableIndexL=4;
		public static final int styleableIndexM=5;
		public static final int styleableIndexN=6;

		/**
		 * Values 0 to 9, the same range as the ten positions of styleableArray2.
		 */
		public static final int styleableIndexP=0;
		public static final int styleableIndexQ=1;
		public static final int styleableIndexR=2;
		public static final int styleableIndexS=3;
		public static final int styleableIndexT=4;
		public static final int styleableIndexU=5;
		public static final int styleableIndexV=6;
		public static final int styleableIndexW=7;
		public static final int styleableIndexX=8;
		public static final int styleableIndexY=9;

		/**
		 * Position 3 holds AttrRes.attr0 (2130968624); the last entry, 2130969189, has no AttrRes
		 * field.
		 */
		public static final int[] styleableArray0={16843173,16843551,16844359,2130968624,2130969189, };	 

		/**
		 * styleableN is 0 here and is a separate field from styleableIndexN, which is 6; with
		 * styleableO they span the two positions of styleableArray4.
		 */
		public static final int styleableN=0;
		public static final int styleableO=1;
		
		/**
		 * Positions 0 to 5 equal AttrRes.attr2 to attr7 in order; the seventh entry, 2130969088,
		 * lies between attr7 and attr8 but has no field of its own.
		 */
		public static final int[] styleableArray1={2130969082,2130969083,2130969084,2130969085,2130969086,2130969087,2130969088, };

		/**
		 * The last five entries equal AttrRes.attr1, attr8, attr9, attr10 and attr11 in that
		 * order, so position 5, the value of styleableIndexU, holds attr1 (2130969080).
		 */
		public static final int[] styleableArray2={16844082,16844083,16844095,16844143,16844144,
			2130969080,2130969089,2130969090,2130969091, 2130969939 };

		public static final int[] styleableArray3={16843165,16843166,16843169,16843170,16843171,
			16843172,16843265,16843275,16844048,16844049,16844050,16844051 };

		/**
		 * Its first entry, 16843173, is also the first entry of styleableArray0.
		 */
		public static final int[] styleableArray4={16843173,16844052 };
    }
}
