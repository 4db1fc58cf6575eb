/*
 * The two categories that CaseCategory assigns from a case class code.
 */
package com.norderix.elinklaw.ui.applicationcase.logic;

public enum LitigationCategory {
    Litigation,//诉讼
    NonLitigation//非诉
}
