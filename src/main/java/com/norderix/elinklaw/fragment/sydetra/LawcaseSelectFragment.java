package com.norderix.elinklaw.fragment.sydetra;

import com.norderix.elinklaw.bean.request.lawcase.RequestLawcase;

/**
 * The case list of ActivityLawcaseForMineList: the paged case list of FragmentLawcaseSelectList
 * under the names that screen uses.
 */
public class LawcaseSelectFragment extends FragmentLawcaseSelectList {

	public RequestLawcase getRequest() {
		return getUhi();
	}

	public void loadLawcases(boolean reset) {
		retrieveData(reset);
	}
}
