/*
 * Holds a fixed, shared list of category id and display-name pairs and looks up a name by its id.
 * The static initializer builds the list once, when the class loads. After that, every call to
 * getCategoryName reads the same list, and nothing in this class changes it.
 */
package app.locale;

import com.norderix.elinklaw.bean.CommonModel;
import com.norderix.elinklaw.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryList{

    /**
     * Filled only by the static block below; lookups scan it in insertion order.
     */
    private static List<CommonModel> categories = null;

    static {
        if (categories == null) {
            categories = new ArrayList<CommonModel>();
            // This entry's empty id can never be matched, because getCategoryName rejects empty
            // ids.
            categories.add(new CommonModel("", "全部"));
            categories.add(new CommonModel("AOM", "澳门法律法规"));
            categories.add(new CommonModel("ART", "法学文献"));
            categories.add(new CommonModel("ATR", "仲裁案例"));
            categories.add(new CommonModel("CAT", "办案艺术与技巧"));
            categories.add(new CommonModel("CHL", "中央法规司法解释"));
            categories.add(new CommonModel("CON", "合同范本"));
            categories.add(new CommonModel("EAGN", "中外条约"));
            categories.add(new CommonModel("FMT", "文书范本"));
            categories.add(new CommonModel("HIE", "法律人高级助手"));
            categories.add(new CommonModel("HKD", "香港法律法规"));
            categories.add(new CommonModel("IEL", "外国法律法规"));
            categories.add(new CommonModel("JIN", "实务指南"));
            categories.add(new CommonModel("LAR", "地方法规规章"));
            categories.add(new CommonModel("LFBJ", "立法背景资料"));
            categories.add(new CommonModel("NEWS", "法律动态"));
            categories.add(new CommonModel("NIANJIAN", "法学年鉴"));
            categories.add(new CommonModel("PAL", "案例报道"));
            categories.add(new CommonModel("PAYZ", "案例要旨"));
            categories.add(new CommonModel("PCAS", "公报案例"));
            categories.add(new CommonModel("PCK", "审判参考"));
            categories.add(new CommonModel("PFNL", "司法案例"));
            categories.add(new CommonModel("QIKAN", "法学期刊"));
            categories.add(new CommonModel("SYITEM", "释义主表"));
            categories.add(new CommonModel("TWD", "台湾法律法规"));

        }
    }

    /**
     * Returns the name of the first entry whose id equals the argument exactly, with case
     * counting; for example "CON" matches the seventh entry, while "con", an unknown id, null or
     * empty all give null.
     */
    public static String getCategoryName(String categoryId) {
        if (categories != null && categories.size() > 0) {
            for (CommonModel category : categories) {
                if (!StringUtils.isEmpty(categoryId) && category.getGc_id().equals(
                        categoryId)) {
                    return category.getGc_name();
                }
            }
        }
        return null;
    }

}
