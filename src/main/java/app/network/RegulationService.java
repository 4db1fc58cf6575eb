/*
 * Wraps the law-regulation backend endpoints behind one lazily created instance, which callers
 * reach through getInstance. Each request method checks its inputs and fills a request for the
 * server. That request is either an attach-style object sent by the inherited doService or
 * doServiceGet, or a RequestConfig handed to RegulationApi. Each method then logs start, success
 * or failure with the result serialized to JSON, and end. Endpoints are reached either by a
 * request key sent to the mobile API URL or by a Db path appended to a base URL.
 * fetchCategoryNodes builds on the private fetchCategories, turning the returned id-to-name map
 * into Node entries for walking a category tree up or down.
 */
package app.network;

import android.content.Context;

import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.lawregulation.RegulationHistory;
import com.norderix.elinklaw.bean.lawregulation.RegulationOfBDFBNewest;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.request.RequestObject;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationCategory;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationHotWordKey;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationOfBDFBNewest;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.RegulationApi;
import app.net.ApiClient;

/**
 * Holds no per-call state; the only static field that changes is the instance, so one object
 * serves every caller.
 */
public class RegulationService extends RequestService {

    /**
     * Appended by fetchLatest to the request's attach URL, or to the server URL when that is
     * empty.
     */
    public static final String          UPDATE_RECORD_LIST_PATH = "Db/UpdateRecordList";
    /**
     * Used as the tag for every log line here, and set as the log tag on the request objects and
     * configs built below.
     */
    public static final String          SERVICE_TAG             = "ServiceCommon";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile RegulationService instance                = null;
    /**
     * Request key that fetchBdfbUrl sends to the mobile API URL.
     */
    public static final String          INTERFACES_LIST_KEY     = "LawruleInterfacesLst";      //法规地址请求键
    public static final String          PKULAW                  = "pkulaw";
    /**
     * Sent by fetchRegulations when type is 0.
     */
    public static final String          RECOMMEND_LIST_KEY      = "Lawrulerecommendlst";        //获取推荐法规键
    /**
     * Sent by fetchRegulations for any type other than 0.
     */
    public static final String          RANK_LIST_KEY           = "Lawruleranklst";             // 获取排行榜法规键
    /**
     * Request key used by uploadHistory.
     */
    public static final String          HISTORY_ADD_KEY         = "lawrulehistoryadd";          //法规浏览历史生成键
    /**
     * Appended by searchRegulations to the caller's service URL; the query string is passed
     * separately.
     */
    public static final String          LIBRARY_RECORD_LIST_PATH = "Db/LibraryRecordList"; //法规检索接口

    /**
     * Appended by fetchCategories to the request's own attach URL with no separator added, so that
     * URL must already end where the path can follow.
     */
    public static final String GET_CATEGORY_PATH = "Db/GetCategory";
    //获取法规分类地址

    public static RegulationService getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (RegulationService.class) {
                if (instance == null) {
                    instance = new RegulationService();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RegulationService() {
        super();
    }

    /**
     * 获取法规分类的任务方法
     */
    private TaskResult<ResponseLawRegulationCategory> fetchCategories(RequestLawRegulation object, Node parent, Context context) {
        // Works out which category key to ask children of from the parent node's state. It writes
        // that key and the fixed property "Category" into the caller's request object, then posts
        // it through RegulationApi to the object's attach URL plus the category path.
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationCategory" + "  start  ");
        TaskResult<ResponseLawRegulationCategory> res = null;
        // All three arguments are required; without them no request is sent and null is returned.
        if (null == object || null == context || parent == null) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationCategory" + "  no execute,because object regulation is null or context is null or parent is null ");
        } else {
            object.setProperty("Category");
            // By default the children of the parent itself are requested.
            String id = parent.getNodeId();
            if (parent.isPrev()) {
                if (parent.getNodePath().indexOf("." + parent.getNodeParentId()) != -1) {
                    id = parent.getNodePath().substring(0, parent.getNodePath().indexOf(
                            "." + parent.getNodeParentId()));
                    id = id.substring(id.lastIndexOf(".") + 1);
                } else {
                    // When ".parentId" does not occur in the path, the whole path string is used
                    // as the key.
                    id = parent.getNodePath();
                }
            } else {
                // Going down from a level-0 node asks for the top of the tree with key "0"; nodes
                // at other levels keep their own id.
                if (parent.getNodeLevel() == 0) {
                    id = "0";
                }
            }
            object.setParentKey(id);
            RequestConfig<RequestLawRegulation> config = new RequestConfig<>();
            config.setServerUrl(object.getAttach_url() + GET_CATEGORY_PATH);
            config.setLogTag(RegulationService.SERVICE_TAG);
            config.setContext(context);
            config.setParamObj(object);
            res = RegulationApi.getInstance().fetchLawRegulationCategory(config);
            // A result code of 0 counts as success; anything else, including a null result, is
            // logged as failure.
            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationCategory" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationCategory" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationCategory" + "  end  ");
        // Null when the input check failed; otherwise whatever RegulationApi returned.
        return res;
    }

    /**
     * 获取法规检索URL的任务方法
     */
    public TaskResult<ResponseRegulationOfBDFBNewest> fetchBdfbUrl(RegulationOfBDFBNewest object, Context context) {
        // Overwrites the log tag, URL and request key on the caller's object before doService
        // sends it to the mobile API, so any values it carried for these are replaced.
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchBDFBUrl" + "  start  ");
        TaskResult<ResponseRegulationOfBDFBNewest> res = null;
        if (null == object || null == context) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchBDFBUrl" + "  no execute,because object regulationOfBDFBNewest is null or context is null  ");
        } else {
            object.setAttach_logtag(RegulationService.SERVICE_TAG);
            object.setAttach_url(ApiClient.getMobileApiUrl());
            object.setAttach_requestkey(INTERFACES_LIST_KEY);
            res = doService(object, context, ResponseRegulationOfBDFBNewest.class);
            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchBDFBUrl" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchBDFBUrl" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchBDFBUrl" + "  end  ");
        return res;
    }

    /**
     * 检查最新法规的任务方法
     */
    public TaskResult<ResponseLawRegulationLatest> fetchLatest(RequestLawRegulation object, Context context) {
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchLatest" + "  start  ");
        TaskResult<ResponseLawRegulationLatest> res = null;
        if (null == object || null == context) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchLatest" + "  no execute,because object requestLawRegulation is null or context is null  ");
        } else {
            // Uses the object's own attach URL as the base, falling back to the general server URL
            // when it is empty.
            String url = object.getAttach_url();
            if (StringUtils.isEmpty(url)) {
                url = ApiClient.getServerUrl();
            }
            // The full endpoint is written back into the caller's object, so a later call with the
            // same object starts from this longer URL.
            object.setAttach_url(url + UPDATE_RECORD_LIST_PATH);
            object.setAttach_logtag(RegulationService.SERVICE_TAG);
            // Sent with the GET variant of the inherited request helper, unlike the other
            // attach-object calls here.
            res = doServiceGet(object, context, ResponseLawRegulationLatest.class);
            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchLatest" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchLatest" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doFetchLatest" + "  end  ");
        return res;
    }

    /**
     * 获取精选法规、法规排行的任务方法
     */
    public TaskResult<ResponseLawRegulation> fetchRegulations(int type, String pageSize, String page, Context context) {
        // type 0 selects the recommended list and any other value the ranking list; the label
        // chosen on the next line only changes the log text.
        String method = (type == 0) ? RECOMMEND_LIST_KEY : RANK_LIST_KEY;
        String functionName = "doFetchRegulation" + ((type == 0) ? " recommend " : " Rank ");
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, functionName + "  start  ");
        TaskResult<ResponseLawRegulation> res = null;
        // Only the context is checked; page and pageSize are passed on as given.
        if (null == context) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, functionName + "  no execute,because context is null  ");
        } else {
            String url = ApiClient.getMobileApiUrl();
            // The attach object carries only the log tag and URL; the request key and paging sit
            // on the wrapping RequestCommon.
            RequestCommon<RequestAttach> object = new RequestCommon<>();
            RequestAttach reqObj = new RequestAttach();
            reqObj.setAttach_logtag(RegulationService.SERVICE_TAG);
            reqObj.setAttach_url(url);
            object.setFields(reqObj);
            object.setRequestKey(method);
            object.setCurrentPage(page);
            object.setPageSize(pageSize);
            res = doService(object, context, ResponseLawRegulation.class);
            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, functionName + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, functionName + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, functionName + "  end  ");
        return res;
    }

    /**
     * Returns null, not an empty result, in three cases: the request fails, the response code is
     * not "ok" ignoring case, or the data map is null or empty. Otherwise it returns a result with
     * code 0 holding one Node per map entry.
     */
    public TaskResult<List<Node>> fetchCategoryNodes(RequestLawRegulation reqObj, Node parent, Context context) {
        TaskResult<ResponseLawRegulationCategory> res = fetchCategories(reqObj, parent, context);
        // 判断结果
        if (res == null || res.getResultCode() != 0) return null;
        // parent is read for every entry in the loop below.
        if (null == parent) return null;
        ResponseLawRegulationCategory categoryObj = res.getBusinessObj();
        if (null == categoryObj || StringUtils.isEmpty(categoryObj.getCode()) || !categoryObj.getCode().equalsIgnoreCase("ok"))
            return null;
        Map<String, String> map = categoryObj.getData();
        if (null == map || map.size() <= 0) return null;
        // Result code 0 marks the built list as a success, matching the convention the request
        // methods use.
        TaskResult<List<Node>> result = new TaskResult<List<Node>>();
        result.setResultCode(0);
        List<Node> list = new ArrayList<Node>();
        result.setBusinessObj(list);
        Node node;
        // Counts entries so that, in the downward case, only the first node is preselected.
        int i = 0;
        // Node order follows the key-set iteration order of whatever Map getData returns.
        for (String key : map.keySet()) {
            node = new Node();
            node.setNodeId(key);
            node.setNodeName(map.get(key));
            // 判断是否是返回上一层
            if (parent.isPrev()) { // 若是返回上一层
                // Going up places every returned node one level above the parent.
                node.setNodeLevel(parent.getNodeLevel() - 1);
                // The entry whose id equals the parent's keeps the parent's full name; the others
                // derive theirs from the parent's via replaceLimit and get " > name" appended
                // below.
                if (node.getNodeId().equals(parent.getNodeId())) {
                    node.setFullName(parent.getFullName());
                } else {
                    node.setFullName(StringUtils.replaceLimit(parent.getFullName(), ">", " ", 2));
                }
                // The path is derived from the parent's path via replaceLimit; the parent id is
                // whatever follows the first dot in that path, or "0" when it has no dot.
                node.setNodePath(StringUtils.replaceLimit(parent.getNodePath(), ".", "", 2));
                if (node.getNodePath().indexOf(".") != -1)
                    node.setNodeParentId(node.getNodePath().substring(node.getNodePath().indexOf(".") + 1));
                else
                    node.setNodeParentId("0");
                if (!node.getNodeId().equals(parent.getNodeId())) {
                    node.setFullName(node.getFullName() + " > " + node.getNodeName());
                }
                // The entry matching the parent's own parent id is marked selected.
                if (node.getNodeId().equals(parent.getNodeParentId())) {
                    node.setSelect(true);
                }
            } else { // 若是向下一层
                // Going down, an entry matching the parent or the parent's parent keeps the
                // parent's full name and path. It moves one level down, unless it is the parent's
                // parent, which stays at the parent's level.
                if (node.getNodeId().equals(parent.getNodeParentId()) || node.getNodeId().equals(parent.getNodeId())) {
                    node.setFullName(parent.getFullName());
                    node.setNodePath(parent.getNodePath());
                    if (!node.getNodeId().equals(parent.getNodeParentId())) {
                        node.setNodeLevel(parent.getNodeLevel() + 1);
                    } else {
                        node.setNodeLevel(parent.getNodeLevel());
                    }
                } else {
                    // Any other child extends the parent. Example: parent full name "Law", path
                    // "0.12", level 1, and entry "34" -> "Civil" give full name "Law > Civil",
                    // path "0.12.34" and level 2.
                    node.setFullName(parent.getFullName() + " > " + node.getNodeName());
                    node.setNodePath(parent.getNodePath() + "." + node.getNodeId());
                    node.setNodeLevel(parent.getNodeLevel() + 1);
                }
                // Every downward entry records the parent's id as its parent, including the one
                // matching the parent itself.
                node.setNodeParentId(parent.getNodeId());
                if (i == 0) {
                    node.setSelect(true);
                }
            }
            i++;
            list.add(node);
        }
        return result;
    }

    /**
     * 法规检索的任务方法
     */
    public TaskResult<ResponseLawRegulationLatest> searchRegulations(int pagesize, int page, String defId, String subId, String serviceurl, String keyWord, Context context) {
        // Builds the search query by hand as a string and passes it to RegulationApi alongside a
        // config that has no parameter object.
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doSearchRegulations" + "  start  ");
        TaskResult<ResponseLawRegulationLatest> res = null;
        // Only the service URL and context are required; empty library, category and keyword
        // values all get defaults below.
        if (StringUtils.isEmpty(serviceurl) || null == context) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doSearchRegulations" + "  no execute,because object url is null or context is null ");
        } else {

            RequestConfig<RequestLawRegulation> config = new RequestConfig<>();
            config.setServerUrl(serviceurl + LIBRARY_RECORD_LIST_PATH);
            config.setLogTag(RegulationService.SERVICE_TAG);
            config.setContext(context);

            String model = defId;
            // An empty library id falls back to "AOM".
            if (StringUtils.isEmpty(defId)) model = "AOM";
            String keyword = "";
            if (!StringUtils.isEmpty(keyWord)) keyword = keyWord;
            // Example: pagesize 20, page 1, empty defId, subId "AOM" and keyword "tax" give
            // "Library=AOM&PageSize=20&PageIndex=1&Model.Title=tax".
            String parmas = "Library=" + model + "&PageSize=" + pagesize + "&PageIndex=" + page;
            // The category filter is added only when it is set and differs from the library id, so
            // choosing the library itself searches all of it.
            if (!StringUtils.isEmpty(subId) && !subId.equals(model)) {
                parmas += "&Model.Category=" + String.valueOf(subId);
            }
            // Model.Title is always sent, with an empty value when there is no keyword.
            parmas += "&Model.Title=";
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    // UTF-8 is a charset every Java runtime supports, so the keyword is normally
                    // percent-encoded here; if the catch ran, the raw keyword would be appended.
                    keyword = URLEncoder.encode(keyword, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            parmas += keyword;
            res = RegulationApi.getInstance().fetchLatestLawRegulationWithParams(config, parmas);
            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doSearchRegulations" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doSearchRegulations" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doSearchRegulations" + "  end  ");
        return res;
    }

    /**
     * 上传法规浏览历史的任务方法
     */
    public TaskResult<ResponseObject> uploadHistory(RegulationHistory object, Context context) {
        // Only the context is checked; a null history object is still wrapped and sent as the
        // fields.
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doUploadHistroy" + "  start  ");
        TaskResult<ResponseObject> res = null;
        if (null == context) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doUploadHistroy" + "  no execute,because context is null  ");
        } else {
            RequestConfig<RequestCommon<RegulationHistory>> config = new RequestConfig<>();
            // Posted to the mobile API URL, with the history-add request key selecting the server
            // action.
            config.setServerUrl(ApiClient.getMobileApiUrl());
            config.setLogTag(RegulationService.SERVICE_TAG);
            config.setContext(context);
            RequestCommon<RegulationHistory> reqObj = new RequestCommon<RegulationHistory>();
            reqObj.setRequestKey(HISTORY_ADD_KEY);
            reqObj.setFields(object);
            config.setParamObj(reqObj);
            // Goes through RegulationApi rather than the inherited doService.
            res = RegulationApi.getInstance().fetchRegulationHistory(config);

            if (res != null && res.getResultCode() == 0) {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doUploadHistroy" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            } else {
                NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doUploadHistroy" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
            }
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "doUploadHistroy" + "  end  ");
        return res;
    }

    /**
     * 热门搜索和搜索记录的任务方法
     * category：0 代表热门搜索，其他值代表搜索记录
     */
    public TaskResult<ResponseRegulationHotWordKey> searchHotWordOrKey(int category, Context context) {
        // Unlike most methods here, context is not checked for null, so a request is always
        // attempted.
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationHotWordOrKey" + "  start  ");
        RequestConfig<RequestCommon<RequestObject>> config = new RequestConfig<>();
        config.setServerUrl(ApiClient.getMobileApiUrl());
        config.setLogTag(RegulationService.SERVICE_TAG);
        config.setContext(context);
        // No fields or paging are set; the request key alone picks the list.
        RequestCommon<RequestObject> reqObj = new RequestCommon<RequestObject>();
        // 0 selects hot searches; any other value selects the search history.
        if (category == 0) {
            reqObj.setRequestKey("lawrulehotsearchlst");
        } else {
            reqObj.setRequestKey("Lawrulesearchhistorylst");
        }
        config.setParamObj(reqObj);
        TaskResult<ResponseRegulationHotWordKey> res = doService(config, ResponseRegulationHotWordKey.class);
        if (res != null && res.getResultCode() == 0) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationHotWordOrKey" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
        } else {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationHotWordOrKey" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationHotWordOrKey" + "  end  ");
        return res;
    }

    /**
     * 搜索历史浏览记录的任务方法
     */
    public TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> searchLatestBrowseHistory(int pagesize, int page, Context context) {
        // Like searchHotWordOrKey, this sends without checking context; the int paging values
        // become strings, e.g. 20 and 1 become "20" and "1".
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationLastestBrowseHistory" + "  start  ");
        RequestConfig<RequestCommon<RequestObject>> config = new RequestConfig<>();
        config.setServerUrl(ApiClient.getMobileApiUrl());
        config.setLogTag(RegulationService.SERVICE_TAG);
        config.setContext(context);
        RequestCommon<RequestObject> reqObj = new RequestCommon<RequestObject>();
        // Request key for the browse-history list, paged by the two values below.
        reqObj.setRequestKey("Lawrulehistorylst");
        reqObj.setPageSize("" + pagesize);
        reqObj.setCurrentPage("" + page);
        config.setParamObj(reqObj);
        TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> res = doService(config, ResponseRegulationLatesetBrowseHistoryRecord.class);
        if (res != null && res.getResultCode() == 0) {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationLastestBrowseHistory" + "  access successfully " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
        } else {
            NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationLastestBrowseHistory" + "  access failure " + " ," + "response: " + JsonHelper.getInstance().toJson(res));
        }
        NxpLog.logInfoTagged(RegulationService.SERVICE_TAG, "searchRegulationLastestBrowseHistory" + "  end  ");
        return res;
    }
}
