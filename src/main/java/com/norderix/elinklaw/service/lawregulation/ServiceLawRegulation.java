/*
 * Builds the law-regulation requests for the latest list, the provider URL, recommend or rank
 * lists, history upload, search, category nodes, hot words and browse history, and returns each
 * call's TaskResult. Every method picks an endpoint, either Requester's base data URL or a caller
 * or BDFB prefix plus a method path. It sends the request through the inherited
 * doService/doServiceGet or through RestLawRegulation. It then logs success (result code 0) or
 * failure with the serialized result. Methods that check their inputs return null when a check
 * fails. doSearchRegulationNodes first calls searchRegulationCategory, then turns the returned
 * id-to-name map into Node objects.
 */
package com.norderix.elinklaw.service.lawregulation;

import android.content.Context;

import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.lawregulation.RegulationHistory;
import com.norderix.elinklaw.bean.lawregulation.RegulationOfBDFBNewest;
import com.norderix.elinklaw.bean.lawregulation.RequestLawRegulation;
import com.norderix.elinklaw.bean.request.RequestAttach;
import com.norderix.elinklaw.bean.request.RequestCommon;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulation;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationCategory;
import com.norderix.elinklaw.bean.response.regulation.ResponseLawRegulationLatest;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationHotWordKey;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationLatesetBrowseHistoryRecord;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationOfBDFBNewest;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.http.rest.RestLawRegulation;
import com.norderix.elinklaw.service.ServiceCommon;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServiceLawRegulation extends ServiceCommon {
	/**
	 * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
	 * see a reference to a partly constructed instance.
	 */
	private volatile static ServiceLawRegulation singleton;

	/**
	 * Every log line and every request tag set by this class uses this value.
	 */
	public static final String TAG = "ServiceCommon";

	/**
	 * Request keys tell the base data endpoint which operation to run. The history key is used by
	 * doUploadHistroy, recommend and rank by doFetchRegulation, and the interfaces key by
	 * doFetchBDFBUrl.
	 */
	public static final String HISTORYREQUESTKEY_STRING = "lawrulehistoryadd";

	public static final String RECOMMENDREQUESTKEY_STRING = "Lawrulerecommendlst";

	public static final String RANKREQUESTKEY_STRING = "Lawruleranklst";

	public static final String NEWESTREQUESTKEY_STRING = "LawruleInterfacesLst";

	// 法规提供商（北大法宝）
	public static final String NEWESTPROVIDER_STRING = "pkulaw";

	// 根据标题，分类，图书馆id获取对应的数据信息
	public static final String LATESTMETHOD_STRING = "Db/UpdateRecordList";

	// 根据标题，分类，图书馆id获取对应的法规类型（父id获取子分类）
	public static final String LIBARYCATEGORY_STRING = "Db/GetCategory";

	// 根据法规类型和图书馆id获取对应的法规数据信息
	public static final String LIBARY_STRING = "Db/LibraryRecordList";

	/**
	 * 单例对象
	 */
	private ServiceLawRegulation() {

	}

	/**
	 * 返回线程同步对象
	 *
	 * @return
	 */
	public static ServiceLawRegulation getInstance() {
		// The first check skips locking once the instance exists.
		if (singleton == null) {
			synchronized (ServiceLawRegulation.class) {
				// Re-checked under the lock because another thread may have created the instance
				// while this one waited.
				if (singleton == null) {
					singleton = new ServiceLawRegulation();
				}
			}
		}
		return singleton;
	}

	/**
	 * 访问北大法宝法规，显示最新法规
	 */
	public TaskResult<ResponseLawRegulationLatest> doFetchLatest(
			RequestLawRegulation requestLawRegulation, Context context) {

		String methodName = "doFetchLatest";
		TaskResult<ResponseLawRegulationLatest> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		if (requestLawRegulation != null && context != null) {
			String url = requestLawRegulation.getAttach_url();
			// An empty caller prefix falls back to the BDFB request URL.
			if (ValueUtil.isEmpty(url)) {
				url = Requester.getUrlBDFBRequestUrl();

			}
			// attach_url is replaced with the full endpoint, so a caller reusing the same request
			// object sees the suffixed URL as its prefix on the next call.
			requestLawRegulation.setAttach_url(url + LATESTMETHOD_STRING);
			requestLawRegulation.setAttach_logtag(TAG);
			// The request and the response class go to the inherited doServiceGet, which yields
			// the typed TaskResult.
			responResult = doServiceGet(requestLawRegulation, context,
					ResponseLawRegulationLatest.class);
			// A null result is logged as a failure just like a non-zero result code; either way
			// the result is returned unchanged.
			if (responResult != null && responResult.getResultCode() == 0) {
				// 访问成功
				LogUtil.log(TAG, methodName + "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			// 当前没有具备访问的条件
			LogUtil.log(TAG, methodName
					+ "  no execute,because object requestLawRegulation is null or context is null  ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 访问北大法宝法规url接口
	 */
	public TaskResult<ResponseRegulationOfBDFBNewest> doFetchBDFBUrl(
			RegulationOfBDFBNewest regulationOfBDFBNewest, Context context) {

		String methodName = "doFetchBDFBUrl";
		TaskResult<ResponseRegulationOfBDFBNewest> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		if (regulationOfBDFBNewest != null && context != null) {
			regulationOfBDFBNewest.setAttach_logtag(TAG);
			// Any attach_url the caller set is overwritten; this call always goes to the base data
			// URL with the interfaces request key.
			regulationOfBDFBNewest.setAttach_url(Requester
					.getUrlBaseDataRequestUrl());
			regulationOfBDFBNewest.setAttach_requestkey(NEWESTREQUESTKEY_STRING);
			responResult = doService(regulationOfBDFBNewest, context,
					ResponseRegulationOfBDFBNewest.class);

			if (responResult == null || responResult.getResultCode() != 0) {
				// 访问失败
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				// 访问成功
				LogUtil.log(TAG, methodName
						+ "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG, methodName
					+ "  no execute,because object regulationOfBDFBNewest is null or context is null  ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 访问最新推荐/最新相关法规排行
	 * 
	 * @param typeId
	 *            :0最新推荐，其他最新排行
	 * @param pageSize
	 *            :每页记录数
	 * @param currentPage
	 *            :当前页码
	 * @param context
	 * @return
	 */
	public TaskResult<ResponseLawRegulation> doFetchRegulation(int typeId,
			String pageSize, String currentPage,
			Context context) {

		String methodName = "doFetchRegulation";
		// The suffix only labels log lines with the chosen list type.
		methodName += (typeId == 0 ? " recommend " : " Rank ");
		TaskResult<ResponseLawRegulation> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		if (context != null) {
			String url = Requester.getUrlBaseDataRequestUrl();
			RequestCommon<RequestAttach> rcCommon = new RequestCommon<RequestAttach>();
			RequestAttach ra = new RequestAttach();
			ra.setAttach_logtag(TAG);
			ra.setAttach_url(url);
			rcCommon.setFields(ra);
			// Only typeId 0 selects the recommend key; any other value, such as 1 or -1, selects
			// the rank key.
			rcCommon.setRequestKey(typeId == 0 ? RECOMMENDREQUESTKEY_STRING
					: RANKREQUESTKEY_STRING);
			// Paging values are passed through as the caller's strings, without parsing or range
			// checks.
			rcCommon.setCurrentPage(currentPage);
			rcCommon.setPageSize(pageSize);
			responResult = doService(rcCommon, context,
					ResponseLawRegulation.class);
			if (responResult != null && responResult.getResultCode() == 0) {
				// 访问成功
				LogUtil.log(TAG, methodName + "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				// 访问失败
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			// 当前没有具备访问的条件
			LogUtil.log(TAG, methodName
					+ "  no execute,because context is null  ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 上传我的法规浏览历史
	 * 
	 * @param regulationHistory
	 *            :需要上传的历史法规对象
	 * @param context
	 * @return
	 */
	public TaskResult<ResponseObject> doUploadHistroy(
			RegulationHistory regulationHistory, Context context) {

		String methodName = "doUploadHistroy";
		TaskResult<ResponseObject> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		if (context != null) {
			// Unlike the other list calls, this builds a TaskParam directly and sends it through
			// RestLawRegulation. regulationHistory is not null-checked and is placed into the
			// request fields as given.
			TaskParam<RequestCommon<RegulationHistory>> requestParam = new TaskParam<RequestCommon<RegulationHistory>>();
			String url = Requester.getUrlBaseDataRequestUrl();
			requestParam.setServerUrl(url);
			requestParam.setLogTag(TAG);
			requestParam.setContext(context);
			RequestCommon<RegulationHistory> rcCommon = new RequestCommon<RegulationHistory>();
			rcCommon.setRequestKey(HISTORYREQUESTKEY_STRING);
			rcCommon.setFields(regulationHistory);
			requestParam.setParamObj(rcCommon);
			responResult = RestLawRegulation.getInstance().doUploadHistroy(
					requestParam);
			if (responResult == null || responResult.getResultCode() != 0) {
				// 访问失败
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				// 访问成功
				LogUtil.log(TAG, methodName
						+ "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			// 当前没有具备访问的条件
			LogUtil.log(TAG, methodName
					+ "  no execute,because context is null  ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 检索相关法规
	 * 
	 * @param pageSize
	 *            :每页大小
	 * @param currentPage
	 *            :当前页码
	 * @param libraryId
	 *            :图书id（最外层）
	 * @param catagoryId
	 *            :所选法规分类id
	 * @param url
	 *            :当前网络请求前缀
	 * @param searchKey
	 *            :检索词
	 * @param context
	 * @return
	 */
	public TaskResult<ResponseLawRegulationLatest> doSearchRegulations(
			int pageSize, int currentPage, String libraryId,
			String catagoryId, String url, String searchKey, Context context) {

		String methodName = "doSearchRegulations";
		TaskResult<ResponseLawRegulationLatest> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		// url is a prefix that must be non-empty; the library record path is appended to it.
		if (!ValueUtil.isEmpty(url) && context != null) {
			TaskParam<Object> requestParam = new TaskParam<Object>();
			requestParam.setServerUrl(url + LIBARY_STRING);
			requestParam.setLogTag(TAG);
			requestParam.setContext(context);
			// An empty libraryId defaults to "AOM". A null search key becomes "" so it can be
			// appended below.
			libraryId = ValueUtil.isEmpty(libraryId) ? "AOM" : libraryId;
			searchKey = ValueUtil.isEmpty(searchKey) ? "" : searchKey;
			// With libraryId "L1", pageSize 20, currentPage 1, catagoryId "C5" and searchKey
			// "labor law", the query becomes
			// "Library=L1&PageSize=20&PageIndex=1&Model.Category=C5&Model.Title=labor+law".
			String query = "Library=" + libraryId + "&PageSize=" + pageSize
					+ "&PageIndex=" + currentPage;
			// The category filter is left out when it is empty or equals the library id, so
			// selecting the library itself searches the whole library.
			if (!ValueUtil.isEmpty(catagoryId)
					&& !catagoryId.equals(libraryId)) {
				query += ("&Model.Category=" + catagoryId);
			}
			// Model.Title is always present, with an empty value when there is no search key.
			query += "&Model.Title=";
			if (!ValueUtil.isEmpty(searchKey)) {
				try {
					searchKey = URLEncoder.encode(searchKey, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			query += searchKey;
			// The query string travels separately from requestParam, which carries only URL, tag
			// and context.
			responResult = RestLawRegulation.getInstance().searchRegulations(
					requestParam, query);

			if (responResult == null || responResult.getResultCode() != 0) {
				// 访问失败
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			} else {
				// 访问成功
				LogUtil.log(TAG, methodName
						+ "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(TAG, methodName
					+ "  no execute,because object url is null or context is null ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 检索父或子子节点分类、由滑动组件进行选择下拉
	 * 
	 * @return
	 */
	public TaskResult<List<Node>> doSearchRegulationNodes(
			RequestLawRegulation regulation, Node node, Context context) {
		TaskResult<List<Node>> responResult = null;
		TaskResult<ResponseLawRegulationCategory> categorys = searchRegulationCategory(
				regulation, node, context);
		// node is checked again here because its level, path and names are read below.
		if (categorys != null && categorys.getResultCode() == 0 && node != null) {
			ResponseLawRegulationCategory responseLawRegulationCategory = categorys
					.getBusinessObj();
			// The category reply counts as usable only when its code is "ok", compared
			// case-insensitively.
			if (responseLawRegulationCategory != null
					&& !ValueUtil.isEmpty(responseLawRegulationCategory
							.getCode())
					&& responseLawRegulationCategory.getCode().equalsIgnoreCase(
							"ok")) {
				Map<String, String> datas = responseLawRegulationCategory
						.getData();
				// An empty or missing map yields a null result, not an empty list.
				if (datas != null && datas.size() > 0) {
					responResult = new TaskResult<List<Node>>();
					responResult.setResultCode(0);
					List<Node> list = new ArrayList<Node>();
					responResult.setBusinessObj(list);
					// Nodes follow the map's iteration order. In the downward case, that order
					// decides which child is pre-selected.
					Iterator<String> it = datas.keySet().iterator();
					int index = 0;
					while (it.hasNext()) {
						String key = it.next();
						Node n = new Node();
						n.setNodeId(key);
						n.setNodeName(datas.get(key));
						// Moving up, the new nodes sit one level above node. Their full name and
						// path are derived from node's values with ValueUtil.recursionPathToUp at
						// depth 2 before each node's own name and id are appended.
						if (node.isPrev()) {
							n.setNodeLevel(node.getNodeLevel() - 1);
							n.setFullName(ValueUtil.recursionPathToUp(
									node.getFullName(), ">", " ", 2));
							n.setNodePath(ValueUtil.recursionPathToUp(
									node.getNodePath(), ".", "", 2));
							// The parent id is everything after the last dot of the derived path,
							// or "0" when that path has no dot.
							if (n.getNodePath().indexOf(".") != -1) {
								n.setNodeParentId(n.getNodePath()
										.substring(
												n.getNodePath().lastIndexOf(
														".") + 1));
							} else {
								n.setNodeParentId("0");
							}
							// Each sibling's own name and id are appended to the derived prefix,
							// giving it a complete label and path.
							n.setFullName(n.getFullName() + " > "
									+ n.getNodeName());
							n.setNodePath(n.getNodePath() + "."
									+ n.getNodeId());

							// The entry whose id equals node's parent id is marked selected, so
							// the upward list highlights the branch the user came from.
							if (n.getNodeId().equals(
									node.getNodeParentId())) {
								n.setSelect(true);
							}
						} else {
							n.setNodeLevel(node.getNodeLevel() + 1);
							n.setFullName(node.getFullName() + " > "
									+ n.getNodeName());
							n.setNodePath(node.getNodePath() + "."
									+ n.getNodeId());
							n.setNodeParentId(node.getNodeId());
							// index only advances in this branch, so only the first child is
							// pre-selected.
							if (index++ == 0) {
								n.setSelect(true);
							}
						}
						list.add(n);

					}
				}
			}
		}
		return responResult;
	}

	/**
	 * 检索分类
	 * 
	 * @param regulation
	 * @param node
	 * @param context
	 * @return
	 */
	private TaskResult<ResponseLawRegulationCategory> searchRegulationCategory(
			RequestLawRegulation regulation, Node node, Context context) {
		String methodName = "searchRegulationCategory";
		TaskResult<ResponseLawRegulationCategory> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		if (regulation != null && context != null && node != null) {
			// The request asks for the Category property; parentKey below decides which level's
			// children are returned.
			regulation.setProperty("Category");
			String parentId = node.getNodeId();
			if (node.isPrev()) {
				if (node.getNodePath().indexOf("." + node.getNodeParentId()) != -1) {
					parentId = node.getNodePath().substring(
							0,
							node.getNodePath().indexOf(
									"." + node.getNodeParentId()));
					parentId = parentId.substring(parentId.lastIndexOf(".") + 1);
				} else {
					parentId = node.getNodePath();
				}
			} else if (node.getNodeLevel() == 0) {
				parentId = "0";
			}
			regulation.setParentKey(parentId);
			TaskParam<RequestLawRegulation> requestParam = new TaskParam<RequestLawRegulation>();
			// The endpoint prefix comes from the request's attach_url, so the caller must set it
			// before calling.
			requestParam.setServerUrl(regulation.getAttach_url()
					+ LIBARYCATEGORY_STRING);
			requestParam.setLogTag(TAG);
			requestParam.setContext(context);
			requestParam.setParamObj(regulation);
			responResult = RestLawRegulation.getInstance()
					.searchRegulationCategory(requestParam);
			if (responResult == null || responResult.getResultCode() != 0) {
				// 访问失败
				LogUtil.log(TAG, methodName + "  access failure  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));

			} else {
				// 访问成功
				LogUtil.log(TAG, methodName
						+ "  access successfully  ,response: "
						+ JsonUtil.getInstance().serializeObject(responResult));
			}
		} else {
			LogUtil.log(
					TAG,
					methodName
							+ "  no execute,because object regulation is null or context is null or parent is null ");
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 检索热门检索词、或者历史检索词
	 * 
	 * @param context
	 * @return
	 */
	public TaskResult<ResponseRegulationHotWordKey> searchRegulationHotWordOrKey(
			int hotOrHistory, Context context) {

		String methodName = "searchRegulationHotWordOrKey";
		TaskResult<ResponseRegulationHotWordKey> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		// Unlike the other public methods, this one has no null check on context; it is passed on
		// as given.
		TaskParam<RequestCommon<Object>> requestParam = new TaskParam<RequestCommon<Object>>();
		requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
		requestParam.setLogTag(TAG);
		requestParam.setContext(context);
		RequestCommon<Object> common = new RequestCommon<Object>();
		// 0 selects hot search words; any other value selects the search history list.
		if (hotOrHistory == 0) {
			common.setRequestKey("lawrulehotsearchlst");
		} else {
			common.setRequestKey("Lawrulesearchhistorylst");
		}
		requestParam.setParamObj(common);
		// This uses the inherited doService overload that takes a prepared TaskParam instead of a
		// request object plus context.
		responResult = doService(requestParam, ResponseRegulationHotWordKey.class);
		if (responResult == null || responResult.getResultCode() != 0) {
			// 访问失败
			LogUtil.log(TAG, methodName + "  access failure  ,response: "
					+ JsonUtil.getInstance().serializeObject(responResult));
		} else {
			// 访问成功
			LogUtil.log(TAG, methodName + "  access successfully  ,response: "
					+ JsonUtil.getInstance().serializeObject(responResult));
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

	/**
	 * 查询最新的历史浏览记录
	 * 
	 * @param pageSize
	 *            每页个数
	 * @param currentPage
	 *            当前页
	 * @param context
	 * @return
	 */
	public TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> searchRegulationLastestBrowseHistory(
			int pageSize, int currentPage, Context context) {

		String methodName = "searchRegulationLastestBrowseHistory";
		TaskResult<ResponseRegulationLatesetBrowseHistoryRecord> responResult = null;
		LogUtil.log(TAG, methodName + "  start  ");
		TaskParam<RequestCommon<Object>> requestParam = new TaskParam<RequestCommon<Object>>();
		requestParam.setServerUrl(Requester.getUrlBaseDataRequestUrl());
		requestParam.setLogTag(TAG);
		requestParam.setContext(context);
		RequestCommon<Object> common = new RequestCommon<Object>();
		common.setRequestKey("Lawrulehistorylst");
		// Integer paging values are converted to strings because RequestCommon stores page size
		// and page as strings.
		common.setPageSize(pageSize + "");
		common.setCurrentPage(currentPage + "");
		requestParam.setParamObj(common);
		responResult = doService(requestParam, ResponseRegulationLatesetBrowseHistoryRecord.class);
		if (responResult == null || responResult.getResultCode() != 0) {
			// 访问失败
			LogUtil.log(TAG, methodName + "  access failure  ,response: "
					+ JsonUtil.getInstance().serializeObject(responResult));
		} else {
			// 访问成功
			LogUtil.log(TAG, methodName + "  access successfully  ,response: "
					+ JsonUtil.getInstance().serializeObject(responResult));
		}
		LogUtil.log(TAG, methodName + "  end  ");
		return responResult;
	}

}
