/*
 * Holds named int constants for use across the program: six-digit result codes whose names repeat
 * their values, plus small option, status and mode values from -1 to 99. Every field is a public
 * static final int set from a literal, so each is a compile-time constant that callers read
 * straight from the class with no instance or shared state.
 */
package app.codes;

/**
 * Because each field is a constant variable, javac copies its value into every class that
 * references it, so a value changed here takes effect elsewhere only after those classes are
 * recompiled too.
 */
public class ResultCodes {
    
    /**
     * Each CODE_ name spells out its own value, e.g. CODE_200213 is 200213, so renumbering one
     * means keeping name and literal in step by hand; declaration order mixes the 200xxx and
     * 300xxx values and does not follow numeric order.
     */
    public final static int CODE_200213 = 200213;
    public final static int CODE_200338 = 200338;
    public final static int CODE_200215 = 200215;
    public final static int CODE_200339 = 200339;
    public final static int CODE_200216 = 200216;
    public final static int CODE_200340 = 200340;
    public final static int CODE_200217 = 200217;
    public final static int CODE_200341 = 200341;
    public final static int CODE_200218 = 200218;
    public final static int CODE_200342 = 200342;
    public final static int CODE_200219 = 200219;
    public final static int CODE_200343 = 200343;
    public final static int CODE_200220 = 200220;
    public final static int CODE_200348 = 200348;
    public final static int CODE_200221 = 200221;
    public final static int CODE_200349 = 200349;
    /**
     * OPTION_1 shares the plain int 1 with STATUS_1 and MODE_1, so the type system cannot tell
     * which group a value came from, and a method given 1 accepts it whichever constant produced
     * it.
     */
    public final static int OPTION_1 = 1;
    public final static int CODE_200344 = 200344;
    public final static int OPTION_2 = 2;
    public final static int CODE_200345 = 200345;
    public final static int OPTION_3 = 3;
    public final static int CODE_200346 = 200346;
    public final static int OPTION_4 = 4;
    public final static int CODE_200347 = 200347;
    public final static int OPTION_5 = 5;
    public final static int CODE_300001 = 300001;
    /**
     * OPTION_NONE and MODE_NONE are both -1, so a switch listing both as case labels fails to
     * compile with a duplicate label, as does one listing OPTION_1 and MODE_1.
     */
    public final static int OPTION_NONE = -1;
    public final static int CODE_300002 = 300002;
    public final static int OPTION_99 = 99;
    public final static int CODE_300003 = 300003;
    public final static int CODE_200301 = 200301;
    public final static int CODE_300004 = 300004;
    public final static int CODE_200302 = 200302;
    public final static int CODE_300005 = 300005;
    public final static int CODE_200303 = 200303;
    public final static int CODE_300006 = 300006;
    public final static int CODE_200304 = 200304;
    public final static int CODE_300007 = 300007;
    public final static int CODE_200305 = 200305;
    public final static int CODE_300008 = 300008;
    public final static int CODE_200306 = 200306;
    public final static int CODE_300009 = 300009;
    public final static int CODE_200307 = 200307;
    public final static int CODE_300010 = 300010;
    public final static int CODE_200308 = 200308;
    public final static int CODE_200309 = 200309;
    public final static int CODE_200310 = 200310;
    public final static int CODE_200311 = 200311;

    /**
     * STATUS_0 and MODE_0 are both 0, the default of an unassigned int field, so a field never set
     * compares equal to either constant.
     */
    public final static int STATUS_0 = 0;
    public final static int STATUS_1 = 1;
    public final static int CODE_200001 = 200001;
    public final static int CODE_200002 = 200002;
    public final static int CODE_200003 = 200003;
    public final static int CODE_200004 = 200004;
    public final static int CODE_200005 = 200005;
    public final static int CODE_200006 = 200006;
    public final static int CODE_200100 = 200100;
    public final static int CODE_200101 = 200101;
    public final static int CODE_200102 = 200102;
    public final static int CODE_200103 = 200103;
    public final static int CODE_200104 = 200104;
    public final static int CODE_200105 = 200105;
    public final static int CODE_200106 = 200106;
    public final static int CODE_200200 = 200200;
    public final static int CODE_200201 = 200201;
    public final static int CODE_200202 = 200202;
    public final static int CODE_200203 = 200203;
    public final static int CODE_200204 = 200204;
    public final static int CODE_200205 = 200205;
    public final static int CODE_200206 = 200206;
    public final static int CODE_200207 = 200207;
    public final static int CODE_200210 = 200210;
    public final static int CODE_200211 = 200211;
    public final static int CODE_200212 = 200212;
    public final static int CODE_200312 = 200312;
    public final static int CODE_200313 = 200313;
    public final static int CODE_200314 = 200314;
    public final static int MODE_0 = 0;
    public final static int CODE_200316 = 200316;
    public final static int CODE_200317 = 200317;
    public final static int CODE_200318 = 200318;
    public final static int CODE_200319 = 200319;
    public final static int CODE_200320 = 200320;
    public final static int CODE_200321 = 200321;
    public final static int CODE_200322 = 200322;
    public final static int CODE_200323 = 200323;
    public final static int CODE_200324 = 200324;
    public final static int CODE_200325 = 200325;
    /**
     * With MODE_0 declared earlier, the MODE_ values run -1, 0, 1, 2, 3 with no gaps.
     */
    public final static int MODE_NONE = -1;
    public final static int MODE_1 = 1;
    public final static int MODE_2 = 2;
    public final static int MODE_3 = 3;
    public final static int CODE_200330 = 200330;
    public final static int CODE_200331 = 200331;
    public final static int CODE_200332 = 200332;
    public final static int CODE_200333 = 200333;
    public final static int CODE_200334 = 200334;
    public final static int CODE_200335 = 200335;
    public final static int CODE_200336 = 200336;
    /**
     * The 300xxx codes, 300001 to 300010, appear only among the earlier entries, so this final run
     * ends the 200xxx codes.
     */
    public final static int CODE_200337 = 200337;
}
