package com.norderix.elinklaw.fragment.sydetra;

/**
 * The case list of ActivityLawcaseForMineList: the paged case list of FragmentLawcaseSelectList
 * under the names that screen uses.
 */
public class LawcaseSelectFragment extends FragmentLawcaseSelectList {

	public void loadLawcases(boolean reset) {
		retrieveData(reset);
	}
}
