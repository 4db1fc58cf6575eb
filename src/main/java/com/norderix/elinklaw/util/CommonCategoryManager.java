/*
 * Supplies lists of category code/label pairs and joins their codes into comma-separated strings.
 * getCategories rebuilds one shared list on every call, choosing a 9-entry reduced set for type 0
 * and a 25-entry full set for any other value, with labels read from the given context's string
 * resources. Both sets begin with an entry whose code is empty, which joinGcIds skips.
 */
package com.norderix.elinklaw.util;

import android.content.Context;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.CommonModel;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.bean.common.CommonCode;

import java.util.ArrayList;
import java.util.List;

public class CommonCategoryManager {
	
	/**
	 * The single list reused by both fill methods; each getCategories call clears and refills it
	 * in place, so a list returned by an earlier call changes under its holder.
	 */
	private List<CommonModel> models;
	
	private static CommonCategoryManager instance;
	
	public static CommonCategoryManager getInstance() {
		if ( instance == null ) 
			instance = new CommonCategoryManager();
			
		return instance;
	}
	
	private CommonCategoryManager() {
		super();
	}
	
	/**
	 * Clears rather than replaces the list so earlier holders see the new content; after the
	 * empty-code entry, the 24 coded entries are added in alphabetical code order, 25 entries in
	 * all.
	 */
	private void fillAllCategories(Context context) {
		if ( models == null ) {
			models = new ArrayList<CommonModel>();
		} else {
			models.clear();
		}
		
		// The empty code marks the leading entry; joinGcIds drops entries with an empty code, so
		// this one never reaches a joined string.
		models.add(new CommonModel("", context
				.getResources()
				.getString(R.string.activity_working_record_detail_total_verify_state)));
		models.add(new CommonModel("AOM", context.getResources().getString(
				R.string.aomen_laws)));
		models.add(new CommonModel("ART", context.getResources().getString(
				R.string.legal_documents)));
		models.add(new CommonModel("ATR", context.getResources().getString(
				R.string.arbitration_case)));
		models.add(new CommonModel("CAT", context.getResources().getString(
				R.string.technique_of_taking_a_case)));
		models.add(new CommonModel("CHL", context.getResources().getString(
				R.string.center_judicial_interpretation)));
		models.add(new CommonModel("CON", context.getResources().getString(
				R.string.contract_example)));
		models.add(new CommonModel("EAGN", context.getResources().getString(
				R.string.chinese_and_foreign_treaties)));
		models.add(new CommonModel("FMT", context.getResources().getString(
				R.string.document_example)));
		models.add(new CommonModel("HIE", context.getResources().getString(
				R.string.lawyer_assistant)));
		models.add(new CommonModel("HKD", context.getResources().getString(
				R.string.hongkong_laws)));
		models.add(new CommonModel("IEL", context.getResources().getString(
				R.string.foreign_laws)));
		models.add(new CommonModel("JIN", context.getResources().getString(
				R.string.practice_guides)));
		models.add(new CommonModel("LAR", context.getResources().getString(
				R.string.local_regulations)));
		models.add(new CommonModel("LFBJ", context.getResources().getString(
				R.string.legislative_history)));
		models.add(new CommonModel("NEWS", context.getResources().getString(
				R.string.laws_news)));
		models.add(new CommonModel("NIANJIAN", context.getResources()
				.getString(R.string.the_annual_of_law)));
		models.add(new CommonModel("PAL", context.getResources().getString(
				R.string.case_report)));
		models.add(new CommonModel("PAYZ", context.getResources().getString(
				R.string.case_gist)));
		models.add(new CommonModel("PCAS", context.getResources().getString(
				R.string.bulletin_cases)));
		models.add(new CommonModel("PCK", context.getResources().getString(
				R.string.reference_of_judgement)));
		models.add(new CommonModel("PFNL", context.getResources().getString(
				R.string.judicial_cases)));
		models.add(new CommonModel("QIKAN", context.getResources().getString(
				R.string.law_journal)));
		models.add(new CommonModel("SYITEM", context.getResources().getString(
				R.string.paraphrase_main_table)));
		models.add(new CommonModel("TWD", context.getResources().getString(
				R.string.taiwan_laws)));
	}
	
	/**
	 * Same refill as the full set but with only nine entries: the empty-code entry plus AOM, CHL,
	 * EAGN, HKD, IEL, LAR, LFBJ and TWD.
	 */
	private void fillReducedCategories(Context context) {
		if ( models == null ) {
			models = new ArrayList<CommonModel>();
		} else {
			models.clear();
		}
		
		models.add(new CommonModel("", context
				.getResources()
				.getString(R.string.activity_working_record_detail_total_verify_state)));
		models.add(new CommonModel("AOM", context.getResources().getString(
				R.string.aomen_laws)));
		models.add(new CommonModel("CHL", context.getResources().getString(
				R.string.center_judicial_interpretation)));
		models.add(new CommonModel("EAGN", context.getResources().getString(
				R.string.chinese_and_foreign_treaties)));
		models.add(new CommonModel("HKD", context.getResources().getString(
				R.string.hongkong_laws)));
		models.add(new CommonModel("IEL", context.getResources().getString(
				R.string.foreign_laws)));
		models.add(new CommonModel("LAR", context.getResources().getString(
				R.string.local_regulations)));
		models.add(new CommonModel("LFBJ", context.getResources().getString(
				R.string.legislative_history)));
		models.add(new CommonModel("TWD", context.getResources().getString(
				R.string.taiwan_laws)));
	}
	
	/**
	 * Returns the shared models list itself, not a copy; for example, type 0 yields 9 entries and
	 * type 1 or any other value yields 25.
	 */
	public List<CommonModel> getCategories(Context context, int type) {
		if ( type == 0 ) {
			fillReducedCategories(context);
		} else {
			fillAllCategories(context);
		}
		
		return models;
	}
	
	/**
	 * The type parameter is not read; the reduced set is always used, each non-empty code is
	 * appended with a trailing comma, and the result is "AOM,CHL,EAGN,HKD,IEL,LAR,LFBJ,TWD".
	 * Calling it also refills the shared list with the reduced set.
	 */
	public String joinGcIds(Context context, int type) {
		List<CommonModel> list = getCategories(context, 0);
		
		if ( list != null && list.size() > 0 ) {
			StringBuilder result = new StringBuilder();
			
			for(CommonModel ccf: list) {
				if(!StringUtils.isEmpty(ccf.getGc_id())) {
					result.append(ccf.getGc_id()+",");
				}
			}
			
			// Cuts the trailing comma left by the loop.
			return result.substring(0, result.length()-1);
		}
		return "";
	}
	
	/**
	 * Joins the non-empty gc ids of the given items in list order, reading each item as a
	 * CommonCode; ids "A", "", "B" give "A,B". Null or empty input, or input whose ids are all
	 * empty, gives "". The parameter shadows the models field.
	 */
	public String joinCategoryIds(List<CommonCategoryFirst> models) {
		if ( models != null && models.size() > 0 ) {
			StringBuilder result = new StringBuilder();
			
			for(CommonCode ccf: models) {
				if(!StringUtils.isEmpty(ccf.getGc_id())) {
					result.append(ccf.getGc_id()+",");
				}
			}
			
			// Guards the substring below: with nothing appended, cutting one character from an
			// empty builder would fail.
			if ( result.length() == 0 ) {
				return "";
			}
			return result.substring(0, result.length()-1);
		}
		return "";
	}
	
}
