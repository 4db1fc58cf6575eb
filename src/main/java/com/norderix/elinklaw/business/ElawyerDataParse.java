/*
 * Maps a category code to its Chinese display name using a fixed list of code/name pairs built
 * once in the class's static initializer. parseGicName scans that list in order and returns the
 * first name whose code equals the argument, or null when nothing matches.
 */
package com.norderix.elinklaw.business;

import com.norderix.elinklaw.bean.CommonModel;
import com.norderix.elinklaw.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class ElawyerDataParse {
	
	private static List<CommonModel> commonModels;
	
	static {
		if (commonModels == null) {
			commonModels = new ArrayList<CommonModel>();
			commonModels.add(new CommonModel("", "全部"));
			// Codes are exact and case-sensitive; e.g. parseGicName("CON") returns 合同范本 while
			// "con" or "XYZ" returns null.
			commonModels.add(new CommonModel("AOM", "澳门法律法规"));
			commonModels.add(new CommonModel("ART", "法学文献"));
			commonModels.add(new CommonModel("ATR", "仲裁案例"));
			commonModels.add(new CommonModel("CAT", "办案艺术与技巧"));
			commonModels.add(new CommonModel("CHL", "中央法规司法解释"));
			commonModels.add(new CommonModel("CON", "合同范本"));
			commonModels.add(new CommonModel("EAGN", "中外条约"));
			commonModels.add(new CommonModel("FMT", "文书范本"));
			commonModels.add(new CommonModel("HIE", "法律人高级助手"));
			commonModels.add(new CommonModel("HKD", "香港法律法规"));
			commonModels.add(new CommonModel("IEL", "外国法律法规"));
			commonModels.add(new CommonModel("JIN", "实务指南"));
			commonModels.add(new CommonModel("LAR", "地方法规规章"));
			commonModels.add(new CommonModel("LFBJ", "立法背景资料"));
			commonModels.add(new CommonModel("NEWS", "法律动态"));
			commonModels.add(new CommonModel("NIANJIAN", "法学年鉴"));
			commonModels.add(new CommonModel("PAL", "案例报道"));
			commonModels.add(new CommonModel("PAYZ", "案例要旨"));
			commonModels.add(new CommonModel("PCAS", "公报案例"));
			commonModels.add(new CommonModel("PCK", "审判参考"));
			commonModels.add(new CommonModel("PFNL", "司法案例"));
			commonModels.add(new CommonModel("QIKAN", "法学期刊"));
			commonModels.add(new CommonModel("SYITEM", "释义主表"));
			commonModels.add(new CommonModel("TWD", "台湾法律法规"));
		}
	}
	
	public static String parseGicName(String gic) {
		String value = null;
		if (commonModels != null && commonModels.size() > 0) {
			for (CommonModel bean : commonModels) {
				// A gic that ValueUtil.isEmpty flags returns null without any comparison, so the
				// first, empty-coded entry is reachable only if isEmpty does not flag its code.
				if (!ValueUtil.isEmpty(gic) && bean.getGc_id().equals(gic)) {
					value = bean.getGc_name();
					break;
				}
			}
		}
		return value;
	}
	
}
