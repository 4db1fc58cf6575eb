/*
 * Lazily created singleton that supplies filter choices for rule searches as CommonModel lists and
 * joins category ids into comma-separated strings. Both builders write into one shared list, which
 * getRuleTypeList clears and refills on every call and returns directly. A list obtained earlier
 * therefore changes when either getRuleTypeList or splitComaLib(int) is called later. Each fixed
 * list begins with an entry whose code is "" and whose label means "all".
 */
package com.norderix.elinklaw.util;

import com.norderix.elinklaw.bean.CommonModel;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;

import java.util.ArrayList;
import java.util.List;

/** 该类用于存储一些需要缓存的数据,避免重复获取 */
public class DataUtil {

	/**
	 * The single list handed out by getRuleTypeList; callers share it and see it rebuilt on each
	 * call.
	 */
	private List<CommonModel> ruleTypeList;

	private static DataUtil instance = null;

	private DataUtil() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static DataUtil getInstance() {
		if (null == instance) {
			instance = new DataUtil();
		}

		return instance;
	}

	/** 法规法条的筛选法规Model */
	private void setRuleTypeData() {
		if (null == ruleTypeList) {
			ruleTypeList = new ArrayList<CommonModel>();
		} else {
			// Clearing reuses the same list object, so existing references see the new contents
			// rather than a copy.
			ruleTypeList.clear();
		}
		// 一些固定数据,避免重复操作
		ruleTypeList.add(new CommonModel("", "全部"));
		ruleTypeList.add(new CommonModel("AOM", "澳门法律法规"));
		ruleTypeList.add(new CommonModel("CHL", "中央法规司法解释"));
		ruleTypeList.add(new CommonModel("EAGN", "中外条约"));
		ruleTypeList.add(new CommonModel("HKD", "香港法律法规"));
		ruleTypeList.add(new CommonModel("IEL", "外国法律法规"));
		ruleTypeList.add(new CommonModel("LAR", "地方法规规章"));
		ruleTypeList.add(new CommonModel("LFBJ", "立法背景资料"));
		ruleTypeList.add(new CommonModel("TWD", "台湾法律法规"));
		
	}
	
	/** 案例法规的筛选法规Model */
	private void setAllRuleTypeData() {
		if (null == ruleTypeList) {
			ruleTypeList = new ArrayList<CommonModel>();
		} else {
			ruleTypeList.clear();
		}
		// 一些固定数据,避免重复操作
		ruleTypeList.add(new CommonModel("", "全部"));
		ruleTypeList.add(new CommonModel("AOM", "澳门法律法规"));
		ruleTypeList.add(new CommonModel("ART", "法学文献"));
		ruleTypeList.add(new CommonModel("ATR", "仲裁案例"));
		ruleTypeList.add(new CommonModel("CAT", "办案艺术与技巧"));
		ruleTypeList.add(new CommonModel("CHL", "中央法规司法解释"));
		ruleTypeList.add(new CommonModel("CON", "合同范本"));
		ruleTypeList.add(new CommonModel("EAGN", "中外条约"));
		ruleTypeList.add(new CommonModel("FMT", "文书范本"));
		ruleTypeList.add(new CommonModel("HIE", "法律人高级助手"));
		ruleTypeList.add(new CommonModel("HKD", "香港法律法规"));
		ruleTypeList.add(new CommonModel("IEL", "外国法律法规"));
		ruleTypeList.add(new CommonModel("JIN", "实务指南"));
		ruleTypeList.add(new CommonModel("LAR", "地方法规规章"));
		ruleTypeList.add(new CommonModel("LFBJ", "立法背景资料"));
		ruleTypeList.add(new CommonModel("NEWS", "法律动态"));
		ruleTypeList.add(new CommonModel("NIANJIAN", "法学年鉴"));
		ruleTypeList.add(new CommonModel("PAL", "案例报道"));
		ruleTypeList.add(new CommonModel("PAYZ", "案例要旨"));
		ruleTypeList.add(new CommonModel("PCAS", "公报案例"));
		ruleTypeList.add(new CommonModel("PCK", "审判参考"));
		ruleTypeList.add(new CommonModel("PFNL", "司法案例"));
		ruleTypeList.add(new CommonModel("QIKAN", "法学期刊"));
		ruleTypeList.add(new CommonModel("SYITEM", "释义主表"));
		ruleTypeList.add(new CommonModel("TWD", "台湾法律法规"));
		
	}

	/** 获取法规法条的筛选法规Model */
	public List<CommonModel> getRuleTypeList(int type) {
		// Type 0 gives the 9-entry list; any other value, including negative numbers, gives the
		// 25-entry list. Both start with the "" entry.
		if(type == 0){
			setRuleTypeData();
		}else{
			setAllRuleTypeData();
		}
		
		return ruleTypeList;
	}

	/** 拼接分类库的字符串 */
	public String splitComaLib(List<CommonCategoryFirst> list) {
		String result = "";

		if (null != list && list.size() > 0) {
			StringBuilder sbBuilder = new StringBuilder();

			for (CommonCategoryFirst commonModel : list) {
				if (!ValueUtil.isEmpty(commonModel.getGc_id())) {
					// Ids that ValueUtil.isEmpty accepts are skipped, so a category with no id
					// adds no empty slot between commas.
					sbBuilder.append(commonModel.getGc_id() + ",");
				}
			}
			// Drops the trailing comma: ids "12" and "7" build "12,7," and become "12,7"; an empty
			// builder leaves result as "".
			if (sbBuilder.length() > 0) {
				result = sbBuilder.substring(0, sbBuilder.length() - 1);
			}
		}
		return result;
	}
	/*** 拼接分类库的字符串 */
	public String splitComaLib(int type) {
		String result = "";
		// Always builds from the type-0 list, so the argument does not change the result; the call
		// also refills the shared list, replacing any 25-entry contents.
		List<CommonModel> list =	getRuleTypeList(0);
		if (null != list && list.size() > 0) {
			StringBuilder sbBuilder = new StringBuilder();
			
			for (CommonModel commonModel : list) {
				if (!ValueUtil.isEmpty(commonModel.getGc_id())) {
					sbBuilder.append(commonModel.getGc_id() + ",");
				}
			}
			result = sbBuilder.substring(0, sbBuilder.length() - 1);
		}
		return result;
	}

}
