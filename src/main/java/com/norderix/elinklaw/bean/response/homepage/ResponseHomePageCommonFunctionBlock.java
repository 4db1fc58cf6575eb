/*
 * Holds one home-page function entry in one of two forms, chosen by the constructor. The int
 * constructor fills the message count and three ids and leaves every String field null. The String
 * constructor fills the description, icon and url and leaves every int at 0. fc_class_id is set
 * only through its setter. No constructor takes zero arguments, so code that needs one cannot
 * create this class.
 */
package com.norderix.elinklaw.bean.response.homepage;

public class ResponseHomePageCommonFunctionBlock {

    private String fc_class_id;
    private String fc_description;
    private String fc_icon;
    private int functionNameID;
    private int iconFontColorID;
    private int iconFontID;
    private String fc_url;
    private int messageCount;

    /**
     * The parameter order (messageCount, iconFontID, functionNameID, iconFontColorID) differs from
     * the field order. All four are ints, so swapped arguments still compile; passing a name id
     * second would store it as the icon id.
     */
    public ResponseHomePageCommonFunctionBlock(int messageCount, int iconFontID, int functionNameID,
            int iconFontColorID) {
        this.messageCount = messageCount;
        this.iconFontID = iconFontID;
        this.functionNameID = functionNameID;
        this.iconFontColorID = iconFontColorID;
    }

    public String getFc_class_id() {
        return fc_class_id;
    }

    public String getFc_description() {
        return fc_description;
    }

    public String getFc_icon() {
        return fc_icon;
    }

    public String getFc_url() {
        return fc_url;
    }

    public int getFunctionNameID() {
        return functionNameID;
    }

    public int getIconFontColorID() {
        return iconFontColorID;
    }

    public int getIconFontID() {
        return iconFontID;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setFc_class_id(String fc_class_id) {
        this.fc_class_id = fc_class_id;
    }

    public void setFc_description(String fc_description) {
        this.fc_description = fc_description;
    }

    public void setFc_icon(String fc_icon) {
        this.fc_icon = fc_icon;
    }

    public void setFc_url(String fc_url) {
        this.fc_url = fc_url;
    }

    public void setFunctionNameID(int functionNameID) {
        this.functionNameID = functionNameID;
    }

    public void setIconFontColorID(int iconFontColorID) {
        this.iconFontColorID = iconFontColorID;
    }

    public void setIconFontID(int iconFontID) {
        this.iconFontID = iconFontID;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    /**
     * Leaves messageCount and the three ids at 0 and fc_class_id null; super() only runs Object's
     * constructor.
     */
    public ResponseHomePageCommonFunctionBlock(String fc_description, String fc_icon, String fc_url) {
        super();
        this.fc_description = fc_description;
        this.fc_icon = fc_icon;
        this.fc_url = fc_url;
    }

}
