/*
 * Sends requests to the law service and wraps each reply in a TaskResult that carries a result
 * code. The public access methods take transport settings (url, context, log tag and retry count)
 * off the TaskParam and choose the body to send: the whole param, only its paramObj, or nothing.
 * They then loop over the private accessServer or accessServerStr, retrying only while the code is
 * SERVER_CONNECT_NO_DATA. The private methods check the url and the network, call
 * Requester.request and, for typed results, renew the session on a nosession reply before parsing.
 * The remaining helpers convert between Maps, bean fields and query strings by reflection.
 */
package com.norderix.elinklaw.http.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.request.login.RequestUserSession;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.business.BusinessJudge;
import com.norderix.elinklaw.http.Requester;
import com.norderix.elinklaw.task.TaskParam;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.task.code.ResultCode;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.JsonUtil;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 连接服务器的基类API
 */
public class BaseRest {

	/**
	 * 获取服务器路径
	 */
	private void initUrl(Context context) {
		// A domain stored through CacheUtil takes priority. Without one, Requester.DEBUG chooses
		// between the release and test domains. Both Requester.urlDomain and
		// Requester.serverDomain are static, so the choice affects every later request.
		String tempUrl = CacheUtil.getPrivateLogin(context);
		if (!ValueUtil.isEmpty(tempUrl)) {
			Requester.urlDomain = tempUrl;
			Requester.serverDomain = tempUrl;
		} else {
			if (!Requester.DEBUG) {// 正式服务器
				Requester.urlDomain = "http://www.lawservice.example/";
				Requester.serverDomain = "http://www.lawservice.example/";
			} else {
				Requester.urlDomain = "http://test.lawservice.example/";
				Requester.serverDomain = "http://test.lawservice.example/";
			}
		}
	}

	/**
	 * common known： give sure the T not is String, if it is string please call
	 * api accessServertJustPartStr
	 **/
	@SuppressWarnings("unchecked")
	public <T, B, C> TaskResult<B> accessServer(TaskParam<C> tp, Class<B> cls, boolean... https) {
		Context context = tp.getContext();
		initUrl(context);

		// The url, context, log tag and retry count are read and then nulled on tp, so they are
		// not sent as values when tp is serialized below. Because the url is cleared, a TaskParam
		// serves one call only; passing the same tp again would give an empty url and
		// REQUEST_DATA_IS_WRONG.
		String url = tp.getServerUrl();
		tp.setServerUrl(null);// 后台传过去的任务是不需要的，这里释放引用
		tp.setContext(null);// 不需要容器
		String log = tp.getLogTag();
		tp.setLogTag(null);// 后台不需要
		Integer time = tp.getTryAgainTime();
		tp.setTryAgainTime(null);// 后台不需要
		// A null, zero or negative retry count means three attempts. For example, a count of 0
		// gives 3 attempts, and a count of 5 gives up to 5.
		if (time == null || time < 1) {// 未设置或小于1次时默认访问3次
			time = 3;
		}
		TaskResult<B> restResult = null;
		// The private accessServer always returns a non-null result, so the loop ends on the first
		// attempt with any code other than SERVER_CONNECT_NO_DATA. For example, with 3 attempts
		// where the first reply is empty and the second parses, the loop stops after two requests.
		// If every reply is empty, the last empty result is returned.
		for (int tryTime = 0; tryTime < time; tryTime++) {
			restResult = accessServer(context, cls, url, JsonUtil.getInstance().serializeObjectJson(tp), log, https);
			if (restResult != null) {
				if (restResult.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {// 仅在服务器返回为空时重试
					break;
				}
			}
		}

		return restResult;
	}

	@SuppressWarnings("unchecked")
	public <T, B, C> TaskResult<B> accessServertJustPart(TaskParam<C> tp, Class<B> cls, boolean... https) {
		long start = System.currentTimeMillis();
		Context context = tp.getContext();
		initUrl(context);
		String url = tp.getServerUrl();
		tp.setServerUrl(null);// 后台传过去的任务是不需要的，这里释放引用
		tp.setContext(null);// 不需要容器
		String log = tp.getLogTag();
		tp.setLogTag(null);// 后台不需要
		Integer time = tp.getTryAgainTime();
		tp.setTryAgainTime(null);// 后台不需要
		if (time == null || time < 1) {// 未设置或小于1次时默认访问3次
			time = 3;
		}
		TaskResult<B> restResult = null;
		for (int tryTime = 0; tryTime < time; tryTime++) {
			restResult = accessServer(context, cls, url, JsonUtil.getInstance().serializeObjectJson(tp.getParamObj()),
					log, https);
			if (restResult != null) {
				if (restResult.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {// 仅在服务器返回为空时重试
					break;
				}
			}
		}
		long end = System.currentTimeMillis();
		LogUtil.log(" costtime : execute url request:" + url + "  " + (end - start) + " ms");
		return restResult;
	}

	@SuppressWarnings("unchecked")
	public <T, B, C> TaskResult<B> accessServertGet(TaskParam<C> tp, Class<B> cls, boolean... https) {
		long start = System.currentTimeMillis();
		Context context = tp.getContext();
		String url = tp.getServerUrl();
		tp.setServerUrl(null);// 后台传过去的任务是不需要的，这里释放引用
		tp.setContext(null);// 不需要容器
		String log = tp.getLogTag();
		tp.setLogTag(null);// 后台不需要
		Integer time = tp.getTryAgainTime();
		tp.setTryAgainTime(null);// 后台不需要
		if (time == null || time < 1) {// 未设置或小于1次时默认访问3次
			time = 3;
		}
		TaskResult<B> restResult = null;
		for (int tryTime = 0; tryTime < time; tryTime++) {
			restResult = accessServer(context, cls, url, null, log, https);
			if (restResult != null) {
				if (restResult.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {// 仅在服务器返回为空时重试
					break;
				}
			}
		}
		long end = System.currentTimeMillis();
		LogUtil.log(" costtime : execute url request:" + url + "  " + (end - start) + " ms");
		return restResult;
	}

	/**
	 * @param url
	 * @param request_obj
	 * @param log           日志标签，为空时使用默认标签
	 * @param cls
	 */
	@SuppressLint("NewApi")
	private <T> TaskResult<T> accessServer(Context context, Class<T> cls, String url, JSONObject request_obj,
			String log, boolean... https) {
		long start = System.currentTimeMillis();
		TaskResult<T> result = new TaskResult<T>();
		// rel is set to NETWORD_DISABLE before the try block. If Requester.request throws before
		// any later assignment, the catch only logs, and the result is returned with the
		// NETWORD_DISABLE code.
		int rel = 0;
		if (TextUtils.isEmpty(url)) {
			rel = ResultCode.REQUEST_DATA_IS_WRONG;// 没有path
			LogUtil.logError(getClass(), " accessServer " + url);
			result.setResultCode(rel);
		} else {
			String loTag = " accessServer ";
			if (!ValueUtil.isEmpty(log)) {
				loTag = log;
			}
			rel = ResultCode.NETWORD_DISABLE;// 网络问题
			if (BusinessJudge.checkNetWorkDisable(context)) {
				LogUtil.log(loTag, url + " netWorkDisable ");
				result.setResultCode(rel);
			} else {
				try {
					LogUtil.log(loTag + "request=" + url);
					String requestParam = "";
					if (request_obj != null) {
						LogUtil.log(loTag + "request_param=" + request_obj.toString());
						requestParam = request_obj.toString();
					}
					// The cached user is read before the request, because its key and office are
					// needed to rebuild the session if the server replies nosession.
					ResponseUserLogin rul = CacheUtil.getCacheUserInfo(context);
					String responseStr = Requester.request(context, url, requestParam, https);
					// When Requester.nosession is set, the reply is replaced so that the
					// session-renewal branch below always runs.
					if (Requester.nosession) {
						responseStr = "nosession";
					}
					// The check is case-insensitive and matches nosession anywhere in the reply.
					// Renewal sends a receivesession request with the cached user key and office
					// to the same url. Only an mgid of true (any case) re-sends the original
					// request. Every other outcome, including having no cached user, sets
					// NEED_RESTART_LOGIN.
					if (!ValueUtil.isEmpty(responseStr) && responseStr.toLowerCase().contains("nosession")) {// session
																												// 重置开始
						// 重置session
						LogUtil.log(loTag, " nosession,need rerequest session ");
						if (rul != null) {
							LogUtil.log(loTag, " nosession, rerequest session start ");
							RequestUserSession userSession = new RequestUserSession();
							RequestUserSession.Fields tmp = new RequestUserSession.Fields();
							tmp.setUserKey(rul.getUserKey());
							tmp.setUserOffice(rul.getUserOffice());
							userSession.setFields(tmp);
							userSession.setRequestKey("receivesession");
							String param = JsonUtil.getInstance().serializeObject(userSession);
							responseStr = Requester.request(context, url, param, https);
							if (!ValueUtil.isEmpty(responseStr)) {
								ResponseObject responseObject = JsonUtil.getInstance().deSerializeString(responseStr,
										ResponseObject.class);
								if (responseObject != null) {
									String msgId = responseObject.getMgid();
									if (!ValueUtil.isEmpty(msgId) && msgId.toLowerCase().equals("true")) {
										LogUtil.log(loTag, " nosession, nosession reset successfully ");
										responseStr = Requester.request(context, url, requestParam, https);
									} else {
										rel = ResultCode.NEED_RESTART_LOGIN;
										LogUtil.log(loTag, " nosession, nosession reset failure ");
									}
								} else {
									rel = ResultCode.NEED_RESTART_LOGIN;
									LogUtil.log(loTag, " nosession, responseObject is null ");
								}
							} else {
								rel = ResultCode.NEED_RESTART_LOGIN;
								LogUtil.log(loTag, " nosession, nosession reset failure,rresponseStr is null ");
							}
							LogUtil.log(loTag, " nosession, rerequest session end ");
						} else {
							rel = ResultCode.NEED_RESTART_LOGIN;
							LogUtil.log(loTag, " nosession, rerequest session failure,no userKey and userOffice ");
						}
					}
					// session 重置结束
					if (rel != ResultCode.NEED_RESTART_LOGIN) {// 不是session出错
						LogUtil.log(loTag + "response=" + responseStr);
						if (!TextUtils.isEmpty(responseStr)) {
							T t = JsonUtil.getInstance().deSerializeString(responseStr, cls);
							if (t == null) {
								rel = ResultCode.SERVER_CONNECT_ERROR;// 解析数据有问题
								LogUtil.logError(getClass(),
										loTag + url + " fetch data from server maybe SERVER_CONNECT_ERROR");
							} else {
								result.setBusinessObj(t);
								rel = 0;
							}
						} else {
							rel = ResultCode.SERVER_CONNECT_NO_DATA;// 服务器返回为空
							LogUtil.logError(getClass(), loTag + url + " fetch data from server back is null");
						}
					}
				} catch (Exception e) {
					LogUtil.logError(getClass(), loTag + url + " fetch data from server failure exception:"
							+ e.getMessage());
				}
				result.setResultCode(rel);
				long end = System.currentTimeMillis();
				LogUtil.log(" costtime : execute url request:" + url + "  " + (end - start) + " ms");
			}

		}
		return result;
	}

	/**
	 * Returns the raw reply text instead of a parsed object. It serializes only tp.getParamObj(),
	 * does not call initUrl, and does not attempt session renewal.
	 */
	public <T> TaskResult<String> accessServertJustPartStr(TaskParam<T> tp, boolean... https) {
		long start = System.currentTimeMillis();
		Context context = tp.getContext();
		String url = tp.getServerUrl();

		tp.setServerUrl(null);// 后台传过去的任务是不需要的，这里释放引用
		tp.setContext(null);// 不需要容器
		String log = tp.getLogTag();
		tp.setLogTag(null);// 后台不需要
		Integer time = tp.getTryAgainTime();
		tp.setTryAgainTime(null);// 后台不需要
		if (time == null || time < 1) {// 未设置或小于1次时默认访问3次
			time = 3;
		}
		TaskResult<String> restResult = null;
		for (int tryTime = 0; tryTime < time; tryTime++) {
			restResult = accessServerStr(context, url, JsonUtil.getInstance().serializeObjectJson(tp.getParamObj()),
					log, https);
			if (restResult != null) {
				if (restResult.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {// 仅在服务器返回为空时重试
					break;
				}
			}
		}
		long end = System.currentTimeMillis();
		LogUtil.log(" costtime : execute url request:" + url + "  " + (end - start) + " ms");
		return restResult;
	}

	/**
	 * @param url
	 * @param request_obj
	 * @param log         日志标签，为空时使用默认标签
	 */
	@SuppressLint("NewApi")
	private TaskResult<String> accessServerStr(Context context, String url, JSONObject request_obj, String log,
			boolean... https) {
		long start = System.currentTimeMillis();
		TaskResult<String> result = new TaskResult<String>();
		int rel = 0;
		if (TextUtils.isEmpty(url)) {
			rel = ResultCode.REQUEST_DATA_IS_WRONG;// 没有path
			LogUtil.logError(getClass(), " accessServer " + url);
			result.setResultCode(rel);
		} else {
			String loTag = " accessServer ";
			if (!ValueUtil.isEmpty(log)) {
				loTag = log;
			}
			rel = ResultCode.NETWORD_DISABLE;// 网络问题
			if (BusinessJudge.checkNetWorkDisable(context)) {
				LogUtil.log(loTag, url + " netWorkDisable ");
				result.setResultCode(rel);
			} else {
				try {
					LogUtil.log(loTag + "request=" + url);
					String requestParam = "";
					if (request_obj != null) {
						LogUtil.log(loTag + "request_param=" + request_obj.toString());
						requestParam = request_obj.toString();
					}
					String responseStr = Requester.request(context, url, requestParam, https);
					LogUtil.log(loTag + "response=" + responseStr);
					// Any non-empty reply counts as success with code 0, including a nosession
					// reply, because this path does no parsing and no session handling.
					if (TextUtils.isEmpty(responseStr)) {
						rel = ResultCode.SERVER_CONNECT_NO_DATA;// 服务器返回为空
						LogUtil.logError(getClass(), loTag + url + " fetch data from server back is null");
					} else {
						result.setBusinessObj(responseStr);
						rel = 0;
					}
				} catch (Exception e) {
					LogUtil.logError(getClass(), loTag + url + " fetch data from server failure exception:"
							+ e.getMessage());
				}
				result.setResultCode(rel);
				long end = System.currentTimeMillis();
				LogUtil.log(" costtime : execute url request:" + url + "  " + (end - start) + " ms");
			}

		}
		return result;
	}

	/**
	 * 常见TaskResult 处理是有数据,处理只有一个数据
	 * 
	 * @param tr
	 * @param cls
	 */
	@SuppressWarnings("unchecked")
	public <T> TaskResult<T> handerResultOnlyOne(TaskResult tr, Class<T> cls) {
		// Expects tr's record to be a nested TaskResult whose own record is a Map. The outer
		// result code is copied onto the nested result, and the Map is replaced with a cls
		// instance. If tr has no record, null is returned.
		TaskResult<T> subResult = (TaskResult<T>) tr.getRecord();
		if (subResult != null) {
			subResult.setResultCode(tr.getResultCode());// 重新设置
			T t = covertToMapToT((Map) subResult.getRecord(), cls);
			subResult.setRecord(t);
		} else {
			subResult = null;
		}
		return subResult;
	}

	@SuppressWarnings("unchecked")
	public <T> T covertToMapToT(Map map, Class<T> cls) {
		T t = null;
		try {
			if (map != null) {
				t = cls.newInstance();
				Field[] fields = cls.getDeclaredFields();
				if (fields != null && fields.length > 0) {
					Set set = map.keySet();
					Iterator it = set.iterator();
					while (it.hasNext()) {
						Object key = it.next();
						for (Field field : fields) {
							if (field.getName().equals(key.toString())) {
								field.setAccessible(true);
								try {
									Object val = map.get(field.getName());
									if (val != null && !ValueUtil.isEmpty(val.toString())) {
										// Numbers are narrowed to the field's type before setting.
										// For example, a Double 2.7 from the map becomes the int 2
										// for an int field, because a boxed Double cannot be set
										// on an int field directly.
										field.set(t, convertNumber(val, field.getType()));
									}
								} catch (Exception e) {
									LogUtil.logError(getClass(), " covertToMapToT field " + field.getName() + " set failure:"
											+ e.getMessage());
								}
								field.setAccessible(false);
								break;
							}
						}
					}
				}
			}
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		return t;
	}

	private static Object convertNumber(Object val, Class<?> type) {
		// Non-numbers pass through unchanged. A Number whose target type is not int, long, float,
		// double or short, such as byte or String, also passes through as it is.
		if (!(val instanceof Number)) {
			return val;
		}
		Number n = (Number) val;
		if (type == int.class || type == Integer.class) {
			return n.intValue();
		} else if (type == long.class || type == Long.class) {
			return n.longValue();
		} else if (type == float.class || type == Float.class) {
			return n.floatValue();
		} else if (type == double.class || type == Double.class) {
			return n.doubleValue();
		} else if (type == short.class || type == Short.class) {
			return n.shortValue();
		}
		return val;
	}

	/**
	 * 主要是对datainfo 的处理
	 * 
	 * @param t
	 * @return
	 */
	public <T> String covertTtoString(T t) {
		// Builds name=value pairs joined by &, in the order the class declares its fields. A field
		// whose value prints as an empty string is left out. For example, fields a="1", b="" and
		// c=2 give a=1&c=2.
		StringBuilder params = new StringBuilder();
		if (t != null) {
			Field[] fields = t.getClass().getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					Object object = field.get(t);
					if (!ValueUtil.isEmpty(object.toString())) {
						String string = object.toString();
						params.append(field.getName() + "=" + string + "&");
					}
					field.setAccessible(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (params.length() > 0) {
				// Each pair is appended with a trailing &, so the last character is dropped. An
				// object that contributes no pairs gives an empty string.
				return params.substring(0, params.length() - 1);// 过滤最后一个&符号
			}
		}
		return params.toString();
	}
}
