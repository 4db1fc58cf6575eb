/*
 * Holds integer ids as static constants, grouped into one nested class per resource kind, plus
 * StyleableRes, which holds int arrays of attribute ids and an index constant for each position.
 * Every id in the per-kind classes begins with the byte 0x7f, and within one class the next byte
 * is the same for every entry. The name's hex digits therefore read as the decimal value written
 * in hex. Nothing is computed at run time except the StyleableRes static block, which fills the
 * arrays and one index when the class is first loaded.
 */
package app.res;

/**
 * Resource ids, grouped by resource type. Field names carry the hex value of the id.
 */
public final class AppResources {
    /**
     * Private so the class is never instantiated; it is only a namespace for its nested classes.
     */
    private AppResources() {
    }

    /**
     * Every id here begins 0x7f04. Because these are static final int literals, they are
     * compile-time constants that other classes copy in when compiled, so changing a value needs
     * those classes rebuilt.
     */
    public static final class AttrRes {
        private AttrRes() {
        }

        /**
         * Worked example: 0x7f040030 = 0x7f000000 (2130706432) + 0x040000 (262144) + 0x30 (48) =
         * 2130968624. A new entry must keep the name and the value in agreement in the same way.
         */
        public static final int attr_7f040030 = 2130968624;
        public static final int attr_7f0401cd = 2130969037;
        public static final int attr_7f0401ce = 2130969038;
        public static final int attr_7f0401cf = 2130969039;
        public static final int attr_7f0401d0 = 2130969040;
        public static final int attr_7f0401d1 = 2130969041;
        public static final int attr_7f0401f8 = 2130969080;
        public static final int attr_7f0401fa = 2130969082;
        public static final int attr_7f0401fb = 2130969083;
        public static final int attr_7f0401fc = 2130969084;
        public static final int attr_7f0401fd = 2130969085;
        public static final int attr_7f0401fe = 2130969086;
        public static final int attr_7f0401ff = 2130969087;
        public static final int attr_7f040201 = 2130969089;
        public static final int attr_7f040202 = 2130969090;
        public static final int attr_7f040203 = 2130969091;
        public static final int attr_7f04026e = 2130969198;
        public static final int attr_7f0403cb = 2130969547;
        public static final int attr_7f0403d6 = 2130969558;
        public static final int attr_7f040427 = 2130969639;
        public static final int attr_7f04046e = 2130969710;
        public static final int attr_7f040553 = 2130969939;
    }

    /**
     * Every id here begins 0x7f06.
     */
    public static final class BoolRes {
        private BoolRes() {
        }

        /**
         * 0x7f0602cc = 2130706432 + 0x060000 (393216) + 0x2cc (716) = 2131100364.
         */
        public static final int bool_7f0602cc = 2131100364;
        public static final int bool_7f0602d0 = 2131100368;
        public static final int bool_7f0602e2 = 2131100386;
        public static final int bool_7f0602e7 = 2131100391;
    }

    /**
     * Every id here begins 0x7f07; the entries fall into runs of consecutive values, such as
     * 0x7f0702fe to 0x7f070304.
     */
    public static final class DimenRes {
        private DimenRes() {
        }

        /**
         * 0x7f0702fe = 2130706432 + 0x070000 (458752) + 0x2fe (766) = 2131165950; each following
         * entry in the run adds 1.
         */
        public static final int dimen_7f0702fe = 2131165950;
        public static final int dimen_7f0702ff = 2131165951;
        public static final int dimen_7f070300 = 2131165952;
        public static final int dimen_7f070301 = 2131165953;
        public static final int dimen_7f070302 = 2131165954;
        public static final int dimen_7f070303 = 2131165955;
        public static final int dimen_7f070304 = 2131165956;
        public static final int dimen_7f07033e = 2131166014;
        public static final int dimen_7f07033f = 2131166015;
        public static final int dimen_7f070340 = 2131166016;
        public static final int dimen_7f07034f = 2131166031;
        public static final int dimen_7f070350 = 2131166032;
        public static final int dimen_7f070351 = 2131166033;
        public static final int dimen_7f07056f = 2131166575;
        public static final int dimen_7f070570 = 2131166576;
        public static final int dimen_7f070571 = 2131166577;
        public static final int dimen_7f070572 = 2131166578;
        public static final int dimen_7f070573 = 2131166579;
        public static final int dimen_7f070574 = 2131166580;
        public static final int dimen_7f070575 = 2131166581;
        public static final int dimen_7f070576 = 2131166582;
        public static final int dimen_7f070577 = 2131166583;
        public static final int dimen_7f070578 = 2131166584;
        public static final int dimen_7f070579 = 2131166585;
        public static final int dimen_7f07057a = 2131166586;
        public static final int dimen_7f07057b = 2131166587;
        public static final int dimen_7f07057c = 2131166588;
        public static final int dimen_7f07057d = 2131166589;
    }

    /**
     * Twelve consecutive ids from 0x7f0803bb to 0x7f0803c6, each one more than the last.
     */
    public static final class DrawableRes {
        private DrawableRes() {
        }

        /**
         * 0x7f0803bb = 2130706432 + 0x080000 (524288) + 0x3bb (955) = 2131231675.
         */
        public static final int drawable_7f0803bb = 2131231675;
        public static final int drawable_7f0803bc = 2131231676;
        public static final int drawable_7f0803bd = 2131231677;
        public static final int drawable_7f0803be = 2131231678;
        public static final int drawable_7f0803bf = 2131231679;
        public static final int drawable_7f0803c0 = 2131231680;
        public static final int drawable_7f0803c1 = 2131231681;
        public static final int drawable_7f0803c2 = 2131231682;
        public static final int drawable_7f0803c3 = 2131231683;
        public static final int drawable_7f0803c4 = 2131231684;
        public static final int drawable_7f0803c5 = 2131231685;
        public static final int drawable_7f0803c6 = 2131231686;
    }

    /**
     * Every id here begins 0x7f09; the first 33 entries form an unbroken run from 0x7f090022 to
     * 0x7f090042, and the rest are scattered values.
     */
    public static final class IdRes {
        private IdRes() {
        }

        /**
         * 0x7f090022 = 2130706432 + 0x090000 (589824) + 0x22 (34) = 2131296290, and each entry
         * through id_7f090042 adds 1.
         */
        public static final int id_7f090022 = 2131296290;
        public static final int id_7f090023 = 2131296291;
        public static final int id_7f090024 = 2131296292;
        public static final int id_7f090025 = 2131296293;
        public static final int id_7f090026 = 2131296294;
        public static final int id_7f090027 = 2131296295;
        public static final int id_7f090028 = 2131296296;
        public static final int id_7f090029 = 2131296297;
        public static final int id_7f09002a = 2131296298;
        public static final int id_7f09002b = 2131296299;
        public static final int id_7f09002c = 2131296300;
        public static final int id_7f09002d = 2131296301;
        public static final int id_7f09002e = 2131296302;
        public static final int id_7f09002f = 2131296303;
        public static final int id_7f090030 = 2131296304;
        public static final int id_7f090031 = 2131296305;
        public static final int id_7f090032 = 2131296306;
        public static final int id_7f090033 = 2131296307;
        public static final int id_7f090034 = 2131296308;
        public static final int id_7f090035 = 2131296309;
        public static final int id_7f090036 = 2131296310;
        public static final int id_7f090037 = 2131296311;
        public static final int id_7f090038 = 2131296312;
        public static final int id_7f090039 = 2131296313;
        public static final int id_7f09003a = 2131296314;
        public static final int id_7f09003b = 2131296315;
        public static final int id_7f09003c = 2131296316;
        public static final int id_7f09003d = 2131296317;
        public static final int id_7f09003e = 2131296318;
        public static final int id_7f09003f = 2131296319;
        public static final int id_7f090040 = 2131296320;
        public static final int id_7f090041 = 2131296321;
        public static final int id_7f090042 = 2131296322;
        public static final int id_7f090054 = 2131296340;
        public static final int id_7f090056 = 2131296342;
        public static final int id_7f090058 = 2131296344;
        public static final int id_7f090060 = 2131296352;
        public static final int id_7f090072 = 2131296370;
        public static final int id_7f090185 = 2131296645;
        public static final int id_7f0901dd = 2131296733;
        public static final int id_7f0902c7 = 2131296967;
        public static final int id_7f0903e0 = 2131297248;
        public static final int id_7f0904c5 = 2131297477;
        public static final int id_7f0905d5 = 2131297749;
        public static final int id_7f0905da = 2131297754;
        public static final int id_7f090615 = 2131297813;
        public static final int id_7f090628 = 2131297832;
        public static final int id_7f09062e = 2131297838;
        public static final int id_7f0906c8 = 2131297992;
        public static final int id_7f0906c9 = 2131297993;
        public static final int id_7f0907e4 = 2131298276;
        public static final int id_7f0907ef = 2131298287;
        public static final int id_7f0907f2 = 2131298290;
        public static final int id_7f0907f3 = 2131298291;
        public static final int id_7f0908c6 = 2131298502;
        public static final int id_7f0908c8 = 2131298504;
        public static final int id_7f0909b8 = 2131298744;
        public static final int id_7f0909b9 = 2131298745;
        public static final int id_7f0909ba = 2131298746;
        public static final int id_7f0909bb = 2131298747;
        public static final int id_7f0909c0 = 2131298752;
        public static final int id_7f0909c3 = 2131298755;
        public static final int id_7f0909c4 = 2131298756;
        public static final int id_7f0909c5 = 2131298757;
        public static final int id_7f0909d0 = 2131298768;
        public static final int id_7f0909d2 = 2131298770;
        public static final int id_7f090a0b = 2131298827;
        public static final int id_7f090a1a = 2131298842;
    }

    /**
     * Single id beginning 0x7f0a.
     */
    public static final class IntegerRes {
        private IntegerRes() {
        }

        /**
         * 0x7f0a003c = 2130706432 + 0x0a0000 (655360) + 0x3c (60) = 2131361852.
         */
        public static final int integer_7f0a003c = 2131361852;
    }

    /**
     * Every id here begins 0x7f0c.
     */
    public static final class LayoutRes {
        private LayoutRes() {
        }

        /**
         * 0x7f0c013c = 2130706432 + 0x0c0000 (786432) + 0x13c (316) = 2131493180.
         */
        public static final int layout_7f0c013c = 2131493180;
        public static final int layout_7f0c0270 = 2131493488;
        public static final int layout_7f0c0271 = 2131493489;
        public static final int layout_7f0c0278 = 2131493496;
        public static final int layout_7f0c0279 = 2131493497;
        public static final int layout_7f0c027d = 2131493501;
        public static final int layout_7f0c027e = 2131493502;
    }

    /**
     * Single id beginning 0x7f12.
     */
    public static final class MipmapRes {
        private MipmapRes() {
        }

        /**
         * 0x7f1206be = 2130706432 + 0x120000 (1179648) + 0x6be (1726) = 2131887806.
         */
        public static final int mipmap_7f1206be = 2131887806;
    }

    /**
     * Every id here begins 0x7f13.
     */
    public static final class StringRes {
        private StringRes() {
        }

        /**
         * 0x7f1301e3 = 2130706432 + 0x130000 (1245184) + 0x1e3 (483) = 2131952099.
         */
        public static final int string_7f1301e3 = 2131952099;
        public static final int string_7f1301e4 = 2131952100;
        public static final int string_7f1301e6 = 2131952102;
        public static final int string_7f1301e9 = 2131952105;
        public static final int string_7f1301eb = 2131952107;
        public static final int string_7f130363 = 2131952483;
        public static final int string_7f130364 = 2131952484;
    }

    /**
     * Attribute sets; each index constant points into the array of the same name.
     */
    public static final class StyleableRes {
        /**
         * Private; only the static arrays and indices are meant to be used.
         */
        private StyleableRes() {
        }

        /**
         * Five entries, matched by firstGroup_0 to firstGroup_4. The entry at index 3, 2130968624,
         * equals AttrRes.attr_7f040030, so firstGroup_3 is the position to read for that
         * attribute.
         */
        public static final int[] firstGroup;
        /**
         * Each index constant must equal the position of its entry in the array, so inserting or
         * removing an array element means renumbering every later constant of that group.
         */
        public static final int firstGroup_0 = 0;
        public static final int firstGroup_1 = 1;
        public static final int firstGroup_2 = 2;
        public static final int firstGroup_3 = 3;
        public static final int firstGroup_4 = 4;
        /**
         * Seven entries; the first six equal attr_7f0401fa through attr_7f0401ff in order, so
         * secondGroup_0 locates attr_7f0401fa and secondGroup_5 locates attr_7f0401ff.
         */
        public static final int[] secondGroup;
        public static final int secondGroup_0 = 0;
        public static final int secondGroup_1 = 1;
        public static final int secondGroup_2 = 2;
        public static final int secondGroup_3 = 3;
        public static final int secondGroup_4 = 4;
        public static final int secondGroup_5 = 5;
        public static final int secondGroup_6 = 6;

        /**
         * Ten entries. Index 5 holds attr_7f0401f8, indices 6 to 8 hold attr_7f040201 to
         * attr_7f040203, and index 9 holds attr_7f040553. The five values at indices 0 to 4 all
         * lie below 0x7f000000, so none of them appears in AttrRes.
         */
        public static final int[] thirdGroup;
        public static final int thirdGroup_0 = 0;
        public static final int thirdGroup_1 = 1;
        public static final int thirdGroup_2 = 2;
        public static final int thirdGroup_3 = 3;
        public static final int thirdGroup_4 = 4;
        public static final int thirdGroup_5 = 5;
        public static final int thirdGroup_6 = 6;
        public static final int thirdGroup_7 = 7;
        public static final int thirdGroup_8 = 8;
        public static final int thirdGroup_9 = 9;
        /**
         * Twelve entries matched by fourthGroup_0 to fourthGroup_11. All of its values lie below
         * 0x7f000000, so no AttrRes constant names any of them.
         */
        public static final int[] fourthGroup;
        public static final int fourthGroup_0 = 0;
        public static final int fourthGroup_1 = 1;
        public static final int fourthGroup_2 = 2;
        public static final int fourthGroup_3 = 3;
        public static final int fourthGroup_4 = 4;
        public static final int fourthGroup_5 = 5;
        public static final int fourthGroup_6 = 6;
        public static final int fourthGroup_7 = 7;
        public static final int fourthGroup_8 = 8;
        public static final int fourthGroup_9 = 9;
        public static final int fourthGroup_10 = 10;
        public static final int fourthGroup_11 = 11;
        /**
         * Two entries; 16843173 is at index 0 both here and in firstGroup. The same attribute can
         * belong to several groups, and its index is read from the group's own constants.
         */
        public static final int[] fifthGroup;
        public static final int fifthGroup_0 = 0;
        public static final int fifthGroup_1 = 1;
        /**
         * Twelve entries. Indices 3 to 7 hold attr_7f0401cd to attr_7f0401d1, and indices 8 to 11
         * hold attr_7f04026e, attr_7f0403d6, attr_7f040427 and attr_7f04046e.
         */
        public static final int[] sixthGroup;
        public static final int sixthGroup_0 = 0;
        public static final int sixthGroup_1 = 1;
        public static final int sixthGroup_2 = 2;
        public static final int sixthGroup_3 = 3;
        public static final int sixthGroup_4 = 4;
        public static final int sixthGroup_5 = 5;
        public static final int sixthGroup_6 = 6;
        public static final int sixthGroup_7 = 7;
        public static final int sixthGroup_8 = 8;
        public static final int sixthGroup_9 = 9;
        public static final int sixthGroup_10 = 10;
        public static final int sixthGroup_11 = 11;
        /**
         * One entry, the same value that sits at index 0 of sixthGroup.
         */
        public static final int[] seventhGroup;
        /**
         * It is assigned in the static block rather than at declaration, so unlike the other index
         * constants it is not a compile-time constant: other classes read it when StyleableRes
         * loads, and it cannot be used as a switch case label.
         */
        public static final int seventhGroup_0;

        static {
            // The static block runs once, when StyleableRes is first initialized and before any
            // other class can read its fields. It must assign every blank final here exactly once,
            // or the class will not compile.
            seventhGroup_0 = 0;
            // The values in every array are in ascending order. A new attribute should go in at
            // its sorted place, with the index constants of that group moved to match.
            firstGroup = new int[]{16843173, 16843551, 16844359, 2130968624, 2130969189};
            secondGroup = new int[]{2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087,
                    2130969088};
            thirdGroup = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969080, 2130969089,
                    2130969090, 2130969091, 2130969939};
            fourthGroup = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
                    16844048, 16844049, 16844050, 16844051};
            fifthGroup = new int[]{16843173, 16844052};
            // The values below 0x7f000000 come first, then the 0x7f04 attribute ids in increasing
            // order, matching the ascending rule of the other arrays.
            sixthGroup = new int[]{16842948, 16842987, 16842993, 2130969037, 2130969038, 2130969039, 2130969040,
                    2130969041, 2130969198, 2130969558, 2130969639, 2130969710};
            seventhGroup = new int[]{16842948};
        }
    }
}
