package com.norderix.elinklaw.fragment.sydetra;

import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase;
import com.norderix.elinklaw.fragment.lawcase.FragmentLawCaseDetailMore;

/**
 * The sliding menu of the case progress screens: the case menu of FragmentLawCaseDetailMore for
 * the case the progress list has loaded.
 */
public class LawcaseMoreFragment extends FragmentLawCaseDetailMore {

	public void setLawcaseInfo(ResponseLawcase.LawcaseInfo lawcaseInfo) {
		setLi(lawcaseInfo);
	}
}
