/*
 * Maps a case class code to a litigation category: empty gives null, "FG" or "FS" in any letter
 * case give NonLitigation, and any other value, e.g. "XY", gives Litigation.
 */
package com.norderix.elinklaw.ui.applicationcase.logic;

import com.norderix.elinklaw.util.StringUtils;

public class CaseCategory {

    private LitigationCategory category;

    public CaseCategory(String ca_class) {
        parseCategory(ca_class);
    }

    public LitigationCategory getCategory() {
        return category;
    }

    public void parseCategory(String ca_class) {
        if (StringUtils.isEmpty(ca_class)) {
            category = null;
        } else if(ca_class.equalsIgnoreCase("FG")) {
            category = LitigationCategory.NonLitigation;
        } else if (ca_class.equalsIgnoreCase("FS")) {
            category = LitigationCategory.NonLitigation;
        } else {
            category = LitigationCategory.Litigation;
        }
    }
}
