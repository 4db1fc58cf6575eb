package com.norderix.elinklaw.ui.applicationcase.logic;

/**
 * <pre>
 *     一张case，有以下不同的状态
 * </pre>
 */
public enum CaseMode {

    /**
     * CaseModeParser maps code 1, 2 or 3; anything else gives TOTAL_FREE.
     */
    TOTAL_FREE,//全是可编辑行
    MUST_FILL_LIMIT,//部分行必填，部分行不许编辑
    MUST_FILL_AND_CONTRACT_LIMIT,//部分行必填，还有以合同为基础的限制
    TOTAL_LIMIT//全是必填，冻结，不许编辑
}
