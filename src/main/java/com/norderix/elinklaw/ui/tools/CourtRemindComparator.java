/*
 * Orders court reminders by case id string in descending order, since rhs is compared against lhs.
 */
package com.norderix.elinklaw.ui.tools;

import com.norderix.elinklaw.bean.response.court.ResponseCourtList.CourtRemindInfo;

import java.util.Comparator;

public class CourtRemindComparator implements Comparator<CourtRemindInfo>{

	@Override
	public int compare(CourtRemindInfo lhs, CourtRemindInfo rhs) {
		return rhs.getCac_case_id().compareTo(lhs.getCac_case_id());
	}

}
