/*
 * Declares a long, flat list of text accessors for style values: getters take nothing and return a
 * String, while setters take a String, return nothing and declare DOMException so an
 * implementation can refuse a value. The numbered methods share one rising number sequence in
 * which no number is used twice, so a numbered getter and setter never form a pair; setProperty1
 * has no getProperty1, and getProperty3 has no setProperty3. Only among the named methods near the
 * end do some getters and setters share a name. There is no state or default body here, so every
 * implementing class must supply every method, and adding one breaks all implementers until they
 * add it too.
 */
package app.css;

import org.w3c.dom.DOMException;

/**
 * 样式属性
 */
public interface CssProperties {

    /**
     * Interface methods are implicitly public and abstract, so every implementing class must
     * declare this public; DOMException is unchecked, so the throws clause documents a possible
     * refusal without forcing callers, or overriding methods, to declare it.
     */
    void setProperty1(String value)
            throws DOMException;

    void setProperty2(String value)
            throws DOMException;

    /**
     * Getters take nothing and declare no exception; with no setProperty3 declared, this value can
     * only be read through this interface.
     */
    String getProperty3();

    String getProperty4();

    String getProperty5();

    /**
     * setProperty6 through setProperty9 have no getter of the same number, since every number is
     * taken once, so a value written here cannot be read back through a numbered getter.
     */
    void setProperty6(String value)
        throws DOMException;

    void setProperty7(String value)
        throws DOMException;

    void setProperty8(String value)
        throws DOMException;

    void setProperty9(String value)
        throws DOMException;

    String getProperty10();

    String getProperty11();

    void setProperty12(String value)
            throws DOMException;

    String getProperty13();

    void setProperty14(String value)
            throws DOMException;

    void setProperty15(String value)
            throws DOMException;

    void setProperty16(String value)
            throws DOMException;

    void setProperty17(String value)
            throws DOMException;

    void setProperty18(String value)
            throws DOMException;

    String getProperty19();

    String getProperty20();

    void setProperty21(String value)
            throws DOMException;

    void setProperty22(String value)
            throws DOMException;

    String getProperty23();

    String getProperty24();

    String getProperty25();

    void setProperty26(String value)
            throws DOMException;

    void setProperty27(String value)
            throws DOMException;

    void setProperty28(String value)
            throws DOMException;

    void setProperty29(String value)
            throws DOMException;

    String getProperty30();

    void setProperty31(String value)
            throws DOMException;

    void setProperty32(String value)
            throws DOMException;

    void setProperty33(String value)
            throws DOMException;

    String getProperty34();

    void setProperty35(String value)
            throws DOMException;

    String getProperty36();

    void setProperty37(String value)
            throws DOMException;

    String getProperty38();

    String getProperty39();

    void setProperty40(String value)
            throws DOMException;

    String getProperty41();

    void setProperty42(String value)
            throws DOMException;

    String getProperty43();

    void setProperty44(String value)
            throws DOMException;

    String getProperty45();

    String getProperty46();

    String getProperty47();

    void setProperty48(String value)
            throws DOMException;

    void setProperty49(String value)
        throws DOMException;

    String getProperty50();

    String getProperty51();

    String getProperty52();

    String getProperty53();

    void setProperty54(String value)
            throws DOMException;

    void setProperty55(String value)
            throws DOMException;

    String getProperty56();

    String getProperty57();

    String getProperty58();

    void setProperty59( String value)
            throws DOMException;

    String getProperty60();

    void setProperty61( String value)
            throws DOMException;

    void setProperty62( String value)
            throws DOMException;

    String getProperty63();

    String getProperty64();

    String getProperty65();

    String getProperty66();

    String getProperty67();

    String getProperty68();

    String getProperty69();

    void setProperty70( String value)
        throws DOMException;

    void setProperty71(String value)
            throws DOMException;

    void setProperty72(String value)
            throws DOMException;

    void setProperty73(String value)
        throws DOMException;

    String getProperty74();

    void setProperty75(String value)
            throws DOMException;

    String getProperty76();

    void setProperty77( String value)
        throws DOMException;

    String getProperty78();

    String getProperty79();

    String getProperty80();

    void setProperty81(String value)
        throws DOMException;

    String getProperty82();

    String getProperty83();

    void setProperty84(String value)
            throws DOMException;

    void setProperty85(String value)
            throws DOMException;

    String getProperty86();

    void setProperty87(String value)
            throws DOMException;

    void setProperty88( String value)
        throws DOMException;

    String getProperty89();

    void setProperty90(String value)
            throws DOMException;

    void setProperty91( String value)
            throws DOMException;

    void setProperty92( String value)
        throws DOMException;

    String getProperty93();

    void setProperty94( String value)
        throws DOMException;

    String getProperty95();

    String getProperty96();

    String getProperty97();

    void setProperty98( String value)
            throws DOMException;

    void setProperty99(String value)
            throws DOMException;

    String getProperty100();

    void setProperty101( String value)
            throws DOMException;

    String getProperty102();

    void setProperty103( String value)
        throws DOMException;

    String getProperty104();

    String getProperty105();

    String getProperty106();

    String getProperty107();

    void setProperty108( String value)
            throws DOMException;

    String getProperty109();

    String getProperty110();

    void setProperty111( String value)
            throws DOMException;

    void setProperty112( String value)
        throws DOMException;

    String getProperty113();

    void setProperty114( String value)
            throws DOMException;

    String getProperty115();

    void setProperty116( String value)
            throws DOMException;

    String getProperty117();

    void setProperty118( String value)
            throws DOMException;

    void setProperty119( String value)
        throws DOMException;

    String getProperty120();

    void setProperty121( String value)
            throws DOMException;

    String getProperty122();

    void setProperty123( String value)
            throws DOMException;

    void setProperty124( String value)
        throws DOMException;

    String getProperty125();

    void setProperty126( String value)
            throws DOMException;

    void setProperty127(String value)
            throws DOMException;

    void setProperty128( String value)
        throws DOMException;

    String getProperty129();

    String getProperty130();

    void setProperty131(String value)
            throws DOMException;

    void setProperty132(String value)
            throws DOMException;

    void setProperty133( String value)
            throws DOMException;

    void setProperty134(String value)
            throws DOMException;

    String getProperty135();

    String getProperty136();

    String getProperty137();

    String getProperty138();

    void setProperty139(String value)
            throws DOMException;

    /**
     * The named getters start here and break the numbered sequence; their names, not numbers, are
     * what the setters at the end pair with.
     */
    String getBackground();

    String getBorder();

    /**
     * No setBorderColor or setBorderWidth is declared, so these two are read-only here, unlike
     * getBorder, which pairs with setBorder.
     */
    String getBorderColor();

    String getBorderWidth();

    String getClear();

    String getColor();

    String getContent();

    String getHeight();

    /**
     * getPadding, getPage, getPosition and getVisibility likewise have no setters in this
     * interface.
     */
    String getPadding();

    String getPage();

    String getPosition();

    /**
     * getSize pairs with setSize and getWidth with setWidth below, as getHeight does with
     * setHeight.
     */
    String getSize();

    String getVisibility();

    String getWidth();

    /**
     * Numbering resumes at 140 after the named block and keeps rising to 222, so the numbered
     * methods still form one sequence.
     */
    void setProperty140(String value)
        throws DOMException;

    void setProperty141(String value)
        throws DOMException;

    void setProperty142(String value)
        throws DOMException;

    void setProperty143(String value)
        throws DOMException;

    void setProperty144(String value)
        throws DOMException;

    void setProperty145(String value)
        throws DOMException;

    String getProperty146();

    String getProperty147();

    void setProperty148(String value)
        throws DOMException;

    void setProperty149(String value)
        throws DOMException;

    String getProperty150();

    void setProperty151(String value)
        throws DOMException;

    String getProperty152();

    String getProperty153();

    String getProperty154();

    String getProperty155();

    void setProperty156(String value)
        throws DOMException;

    void setProperty157(String value)
        throws DOMException;

    String getProperty158();

    void setProperty159(String value)
        throws DOMException;

    String getProperty160();

    String getProperty161();

    void setProperty162(String value)
        throws DOMException;

    void setProperty163(String value)
        throws DOMException;

    String getProperty164();

    String getProperty165();

    void setProperty166(String value)
        throws DOMException;

    void setProperty167(String value)
        throws DOMException;

    void setProperty168(String value)
        throws DOMException;

    String getProperty169();

    void setProperty170(String value)
        throws DOMException;

    String getProperty171();

    String getProperty172();

    void setProperty173(String value)
        throws DOMException;

    void setProperty174(String value)
        throws DOMException;

    String getProperty175();

    String getProperty176();

    void setProperty177(String value)
        throws DOMException;

    String getProperty178();

    void setProperty179(String value)
        throws DOMException;

    String getProperty180();

    void setProperty181(String value)
        throws DOMException;

    /**
     * setProperty181 through setProperty188 are an unbroken run of eight setters, none with a
     * same-numbered getter.
     */
    void setProperty182(String value)
        throws DOMException;

    void setProperty183(String value)
        throws DOMException;

    void setProperty184(String value)
        throws DOMException;

    void setProperty185(String value)
        throws DOMException;

    void setProperty186(String value)
        throws DOMException;

    void setProperty187(String value)
        throws DOMException;

    void setProperty188(String value)
        throws DOMException;

    String getProperty189();

    String getProperty190();

    String getProperty191();

    String getProperty192();

    String getProperty193();

    void setProperty194(String value)
        throws DOMException;

    void setProperty195(String value)
        throws DOMException;

    void setProperty196(String value)
        throws DOMException;

    void setProperty197(String value)
        throws DOMException;

    String getProperty198();

    String getProperty199();

    String getProperty200();

    String getProperty201();

    String getProperty202();

    String getProperty203();

    void setProperty204(String value)
        throws DOMException;

    void setProperty205(String value)
        throws DOMException;

    void setProperty206(String value)
        throws DOMException;

    void setProperty207(String value)
        throws DOMException;

    void setProperty208(String value)
        throws DOMException;

    String getProperty209();

    void setProperty210(String value)
        throws DOMException;

    void setProperty211(String value)
        throws DOMException;

    String getProperty212();

    void setProperty213(String value)
        throws DOMException;

    String getProperty214();

    String getProperty215();

    String getProperty216();

    String getProperty217();

    String getProperty218();

    void setProperty219(String value)
        throws DOMException;

    String getProperty220();

    void setProperty221(String value)
        throws DOMException;

    String getProperty222();

    /**
     * The named setters from here to the end each match a named getter above: setBackground pairs
     * with getBackground, setBorder with getBorder, and so on through setWidth.
     */
    void setBackground(String value)
        throws DOMException;

    void setBorder(String value)
        throws DOMException;

    void setClear(String value)
            throws DOMException;

    void setColor(String value)
            throws DOMException;


    void setContent(String value)
        throws DOMException;

    void setHeight(String value)
        throws DOMException;

    void setSize(String value)
        throws DOMException;

    void setWidth(String value)
        throws DOMException;

}
