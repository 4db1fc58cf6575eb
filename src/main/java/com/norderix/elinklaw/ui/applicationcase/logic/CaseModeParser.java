/*
 * Turns a numeric mode string into a CaseMode: "1" gives TOTAL_LIMIT, "2" gives MUST_FILL_LIMIT
 * and "3" gives MUST_FILL_AND_CONTRACT_LIMIT.
 */
package com.norderix.elinklaw.ui.applicationcase.logic;

import com.norderix.elinklaw.util.StringUtils;

public class CaseModeParser {

    public CaseMode parseCaseMode(String ca_mode) {
        CaseMode mode;
        if (StringUtils.isEmpty(ca_mode)) {
            mode = CaseMode.TOTAL_FREE;
        } else {
            int modeCode;
            try {
                // Empty, unparsable and unlisted values all end as TOTAL_FREE. For example, " 2"
                // with a space makes parseInt throw, becomes 0 and so maps to TOTAL_FREE.
                modeCode = Integer.parseInt(ca_mode);
            } catch (Exception e) {
                //出现异常，用兜底策略处理
                modeCode = 0;
            }
            switch (modeCode) {
                case 1:
                    mode = CaseMode.TOTAL_LIMIT;
                    break;
                case 2:
                    mode = CaseMode.MUST_FILL_LIMIT;
                    break;
                case 3:
                    mode = CaseMode.MUST_FILL_AND_CONTRACT_LIMIT;
                    break;
                default:
                    mode = CaseMode.TOTAL_FREE;
                    break;
            }
        }
        return mode;
    }
}
