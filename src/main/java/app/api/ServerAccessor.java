/*
 * Sends JSON requests through ApiClient and wraps each reply in a TaskResult whose result code
 * tells the caller what happened. The public access methods read the context, URL, log tag and
 * attempt count from a RequestConfig, clear them on it, and call a private fetch method once per
 * attempt until the code is not SERVER_CONNECT_NO_DATA. fetchWithSessionRetry also renews an
 * expired session from the cached login and parses the body into the requested class, while
 * fetchRaw returns the body as text. Some callers first set ApiClient's static base URLs.
 * Reflection helpers copy map entries into beans and flatten beans into name=value pairs.
 */
package app.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.norderix.elinklaw.bean.request.login.RequestUserSession;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.task.RequestConfig;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.task.code.ResultCode;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import app.locale.DeviceChecks;
import app.net.ApiClient;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * the base class to access server and fetch data
 */
public class ServerAccessor {

    /**
     * Makes one request and returns a TaskResult whose business object is set only on success. An
     * empty URL or no network returns at once without a request. A reply mentioning "nosession"
     * triggers one session renewal and one resend of the original body. A surviving body is then
     * parsed into tclass. The result code is 0 on success, SERVER_CONNECT_ERROR when parsing
     * yields null, SERVER_CONNECT_NO_DATA for an empty body, and NEED_RESTART_LOGIN when renewal
     * fails.
     */
    @SuppressLint("NewApi")
    private <T> TaskResult<T> fetchWithSessionRetry(Context mContext,
                                                    Class<T> tclass, String serverUrl, JSONObject reqobj,
                                                    String tag, boolean... overrideHttps) {
        long ab = System.currentTimeMillis();
        TaskResult<T> taskResult = new TaskResult<T>();
        if (TextUtils.isEmpty(serverUrl)) {
            NxpLog.logError(this.getClass(), " accessServer " + serverUrl);
            taskResult.setResultCode(ResultCode.REQUEST_DATA_IS_WRONG);
            return taskResult;
        }
        if (StringUtils.isEmpty(tag)) {
            tag = " accessServer ";
        }
        if (DeviceChecks.isNetworkDisconnected(mContext)) {
            NxpLog.logInfoTagged(tag, serverUrl + " netWorkDisable ");
            taskResult.setResultCode(ResultCode.NETWORD_DISABLE);
            return taskResult;
        }
        // stays 200003 if the request fails with an exception
        int resultCode = ResultCode.NETWORD_DISABLE;
        String url = serverUrl;
        String resultStr = null;
        try {
            NxpLog.logInfoPlain(tag + "request=" + url);
            String reqstr = "";
            if (reqobj != null) {
                NxpLog.logInfoPlain(tag + "request_param=" + reqobj.toString());
                reqstr = reqobj.toString();
            }
            // The cached login is read before the request because its user key and office are the
            // only input for renewing a session below. A null login means renewal cannot be tried.
            ResponseUserLogin loginPersistUser = LoginCacheHelper.getLoginUser(mContext);
            resultStr = ApiClient.request(mContext, serverUrl, reqstr,
                    overrideHttps);
            if (ApiClient.DEBUG) {
                resultStr = "nosession";
            }
            // The match is case-insensitive and anywhere in the body, so a reply containing
            // "NoSession" inside a larger JSON text also counts as an expired session.
            if (!StringUtils.isEmpty(resultStr)
                    && resultStr.toLowerCase().contains("nosession")) {
                NxpLog.logInfoTagged(tag, " nosession,need rerequest session ");
                if (loginPersistUser != null) {
                    NxpLog.logInfoTagged(tag,
                            " nosession, rerequest session start ");
                    // The renewal request carries the cached userKey and userOffice with request
                    // key "receivesession". It is posted to the same serverUrl as the original
                    // call.
                    RequestUserSession requestUserSession = new RequestUserSession();
                    RequestUserSession.Fields fields = new RequestUserSession.Fields();
                    fields.setUserKey(loginPersistUser.getUserKey());
                    fields.setUserOffice(loginPersistUser.getUserOffice());
                    requestUserSession.setFields(fields);
                    requestUserSession.setRequestKey("receivesession");
                    resultStr = ApiClient.request(mContext, serverUrl,
                            JsonHelper.getInstance().toJson(requestUserSession),
                            overrideHttps);
                    if (!StringUtils.isEmpty(resultStr)) {
                        ResponseObject responseObject = JsonHelper.getInstance().fromJson(resultStr, ResponseObject.class);
                        if (responseObject == null) {
                            NxpLog.logInfoTagged(tag, " nosession, responseObject is null ");
                            resultCode = ResultCode.NEED_RESTART_LOGIN;
                        } else {
                            String mgid = responseObject.getMgid();
                            // Only an mgid equal to "true" in any letter case counts as renewed.
                            // The original reqstr is then sent again, and its reply replaces
                            // resultStr. resultCode stays unchanged, so the new body goes through
                            // the parsing step below.
                            if (!StringUtils.isEmpty(mgid) && mgid.toLowerCase().equals("true")) {
                                NxpLog.logInfoTagged(tag, " nosession, nosession reset successfully ");
                                resultStr = ApiClient.request(mContext, serverUrl, reqstr, overrideHttps);
                            } else {
                                NxpLog.logInfoTagged(tag, " nosession, nosession reset failure ");
                                resultCode = ResultCode.NEED_RESTART_LOGIN;
                            }
                        }
                    } else {
                        NxpLog.logInfoTagged(tag, " nosession, nosession reset failure,rresponseStr is null ");
                        resultCode = ResultCode.NEED_RESTART_LOGIN;
                    }
                    NxpLog.logInfoTagged(tag, " nosession, rerequest session end ");
                } else {
                    resultCode = ResultCode.NEED_RESTART_LOGIN;
                    NxpLog.logInfoTagged(tag, " nosession, rerequest session failure,no userKey and userOffice ");
                }
            }
            // 200001: the session could not be reset
            if (resultCode != ResultCode.NEED_RESTART_LOGIN) {
                NxpLog.logInfoPlain(tag + "response=" + resultStr);
                if (!TextUtils.isEmpty(resultStr)) {
                    T obj = JsonHelper.getInstance().fromJson(resultStr, tclass);
                    if (obj == null) {
                        resultCode = ResultCode.SERVER_CONNECT_ERROR;
                        NxpLog.logError(this.getClass(), tag + serverUrl
                                + " fetch data from server maybe SERVER_CONNECT_ERROR");
                    } else {
                        taskResult.setBusinessObj(obj);
                        // Zero marks success. The callers' retry loops stop on any code other than
                        // SERVER_CONNECT_NO_DATA.
                        resultCode = 0;
                    }
                } else {
                    resultCode = ResultCode.SERVER_CONNECT_NO_DATA;
                    NxpLog.logError(this.getClass(), tag + serverUrl
                            + " fetch data from server back is null");
                }
            }
        } catch (Exception ex) {
            // The exception is logged but not passed on. resultCode keeps whatever value it held
            // when the exception occurred, for example the initial value if ApiClient.request
            // threw.
            NxpLog.logError(this.getClass(), tag + serverUrl
                    + " fetch data from server failure exception:"
                    + ex.getMessage());
        }
        // This line is reached on every path past the early returns, including after a caught
        // exception, so the returned result always carries a code.
        taskResult.setResultCode(resultCode);
        NxpLog.logInfoPlain(" costtime : execute url request:" + url + "  "
                + (System.currentTimeMillis() - ab) + " ms");
        return taskResult;
    }

    /**
     * Uses the same URL, network and exception handling as fetchWithSessionRetry, but has no
     * session renewal and no parsing. A non-empty body becomes the business object as text with
     * code 0, and an empty body gives SERVER_CONNECT_NO_DATA.
     */
    @SuppressLint("NewApi")
    private TaskResult<String> fetchRaw(Context mContext,
                                        String serverUrl, JSONObject reqobj, String tag,
                                        boolean... overrideHttps) {
        long ab = System.currentTimeMillis();
        TaskResult<String> taskResult = new TaskResult<String>();
        if (TextUtils.isEmpty(serverUrl)) {
            NxpLog.logError(this.getClass(), " accessServer " + serverUrl);
            taskResult.setResultCode(ResultCode.REQUEST_DATA_IS_WRONG);
            return taskResult;
        }
        if (StringUtils.isEmpty(tag)) {
            tag = " accessServer ";
        }
        if (DeviceChecks.isNetworkDisconnected(mContext)) {
            NxpLog.logInfoTagged(tag, serverUrl + " netWorkDisable ");
            taskResult.setResultCode(ResultCode.NETWORD_DISABLE);
            return taskResult;
        }
        // stays 200003 if the request fails with an exception
        int resultCode = ResultCode.NETWORD_DISABLE;
        String url = serverUrl;
        try {
            NxpLog.logInfoPlain(tag + "request=" + url);
            String reqstr = "";
            if (reqobj != null) {
                NxpLog.logInfoPlain(tag + "request_param=" + reqobj.toString());
                reqstr = reqobj.toString();
            }
            String resultStr = ApiClient.request(mContext, serverUrl, reqstr, overrideHttps);
            NxpLog.logInfoPlain(tag + "response=" + resultStr);
            if (!TextUtils.isEmpty(resultStr)) {
                taskResult.setBusinessObj(resultStr);
                resultCode = 0;
            } else {
                resultCode = ResultCode.SERVER_CONNECT_NO_DATA;
                NxpLog.logError(this.getClass(), tag + serverUrl
                        + " fetch data from server back is null");
            }
        } catch (Exception ex) {
            NxpLog.logError(this.getClass(), tag + serverUrl
                    + " fetch data from server failure exception:"
                    + ex.getMessage());
        }
        taskResult.setResultCode(resultCode);
        NxpLog.logInfoPlain(" costtime : execute url request:" + url + "  "
                + (System.currentTimeMillis() - ab) + " ms");
        return taskResult;
    }

    /**
     * Sets both static ApiClient base URLs to the same value, and every later request in the
     * process sees it. The first non-empty source wins: the cached private login address, then
     * ApiClient.loginServer. Without either, a fixed default is chosen by ApiClient.TEST_MODE.
     */
    private void configureBaseUrl(Context mContext) {
        String privateUrl = LoginCacheHelper.getPrivateLogin(mContext);
        if (!StringUtils.isEmpty(privateUrl)) {
            ApiClient.baseUrl = privateUrl;
            ApiClient.fallbackBaseUrl = ApiClient.baseUrl;
        } else if (!StringUtils.isEmpty(ApiClient.loginServer(mContext))) {
            // no firm address yet (before login): the login server of the "server" setting, as LoginActivity uses it
            ApiClient.baseUrl = ApiClient.loginServer(mContext);
            ApiClient.fallbackBaseUrl = ApiClient.baseUrl;
        } else {
            if (!ApiClient.TEST_MODE) {
                ApiClient.baseUrl = "http://www.service.example/";
                ApiClient.fallbackBaseUrl = ApiClient.baseUrl;
            } else {
                ApiClient.baseUrl = "http://test.service.example/";
                ApiClient.fallbackBaseUrl = ApiClient.baseUrl;

            }
        }

    }

    /**
     * Serializes the whole RequestConfig as the request body. The URL, context, tag and count are
     * first read out and set to null on tp, so they are not carried into that JSON. tp is changed
     * by this call, so a config cannot be passed a second time with its URL and context intact.
     */
    public <T, B, C> TaskResult<B> accessServer(RequestConfig<C> tp,
                                                Class<B> tclass, boolean... overrideHttps) {
        Context mContext = tp.getContext();
        configureBaseUrl(mContext);
        String serverUrl = tp.getServerUrl();
        tp.setServerUrl(null);
        tp.setContext(null);
        String tag = tp.getLogTag();
        tp.setLogTag(null);

        Integer req = tp.getTryAgainTime();
        tp.setTryAgainTime(null);
        // A missing or non-positive count gives 3 attempts; for example, tryAgainTime 5 allows up
        // to 5 calls. Only SERVER_CONNECT_NO_DATA leads to another attempt.
        int tryAgainTime = 3;
        if (req != null && req >= 1) {
            tryAgainTime = req;
        }

        TaskResult<B> result = null;
        for (int i = 0; i < tryAgainTime; i++) {
            // The body is rebuilt from tp on each attempt. Nothing in the loop changes tp, so
            // every attempt sends the same JSON.
            JSONObject reqobj = JsonHelper.getInstance().toJsonObject(tp);
            result = fetchWithSessionRetry(mContext, tclass, serverUrl, reqobj,
                    tag, overrideHttps);
            // retry only while the server returns no data
            if (result != null
                    && result.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {
                break;
            }
        }

        return result;
    }

    /**
     * Works like accessServer but sends no body, since a null reqobj becomes an empty string. It
     * leaves ApiClient's base URLs as they are. It also logs the total time over all attempts.
     */
    public <T, B, C> TaskResult<B> accessServertGet(RequestConfig<C> tp,
                                                    Class<B> tclass, boolean... overrideHttps) {
        long start = System.currentTimeMillis();
        Context mContext = tp.getContext();
        String serverUrl = tp.getServerUrl();
        tp.setServerUrl(null);
        tp.setContext(null);
        String tag = tp.getLogTag();
        tp.setLogTag(null);

        Integer req = tp.getTryAgainTime();
        tp.setTryAgainTime(null);
        int tryAgainTime = 3;
        if (req != null && req >= 1) {
            tryAgainTime = req;
        }

        TaskResult<B> result = null;
        for (int i = 0; i < tryAgainTime; i++) {
            result = fetchWithSessionRetry(mContext, tclass, serverUrl, null,
                    tag, overrideHttps);
            if (result != null
                    && result.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {
                break;
            }
        }

        NxpLog.logInfoPlain(" costtime : execute url request:" + serverUrl + "  "
                + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    /**
     * Unlike accessServer, serializes only tp.getParamObj() as the body, after setting the base
     * URLs from the cached login. Attempts and the stop condition are the same as in accessServer.
     */
    public <T, B, C> TaskResult<B> accessServertJustPart(
            RequestConfig<C> tp, Class<B> tclass, boolean... overrideHttps) {
        long start = System.currentTimeMillis();
        Context mContext = tp.getContext();
        configureBaseUrl(mContext);
        String serverUrl = tp.getServerUrl();
        tp.setServerUrl(null);
        tp.setContext(null);
        String tag = tp.getLogTag();
        tp.setLogTag(null);
        Integer req = tp.getTryAgainTime();
        tp.setTryAgainTime(null);
        int tryAgainTime = 3;
        if (req != null && req >= 1) {
            tryAgainTime = req;
        }

        TaskResult<B> result = null;
        for (int i = 0; i < tryAgainTime; i++) {
            JSONObject reqobj = JsonHelper.getInstance().toJsonObject(
                    tp.getParamObj());
            result = fetchWithSessionRetry(mContext, tclass, serverUrl, reqobj,
                    tag, overrideHttps);
            if (result != null
                    && result.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {
                break;
            }
        }

        NxpLog.logInfoPlain(" costtime : execute url request:" + serverUrl + "  "
                + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    /**
     * 访问接口只返回处理后的字符串
     *
     * @param tp
     * @param overrideHttps
     * @return
     */
    public <T> TaskResult<String> accessServertJustPartStr(
            RequestConfig<T> tp, boolean... overrideHttps) {
        // Same config handling and attempt loop as accessServertJustPart, but the reply comes from
        // fetchRaw as an unparsed string. The base URLs are not reset here.
        long start = System.currentTimeMillis();
        Context mContext = tp.getContext();
        String serverUrl = tp.getServerUrl();
        tp.setServerUrl(null);
        tp.setContext(null);
        String tag = tp.getLogTag();
        tp.setLogTag(null);
        Integer req = tp.getTryAgainTime();
        tp.setTryAgainTime(null);
        int tryAgainTime = 3;
        if (req != null && req >= 1) {
            tryAgainTime = req;
        }

        TaskResult<String> result = null;
        for (int i = 0; i < tryAgainTime; i++) {
            JSONObject reqobj = JsonHelper.getInstance().toJsonObject(
                    tp.getParamObj());
            result = fetchRaw(mContext, serverUrl, reqobj, tag, overrideHttps);
            if (result != null
                    && result.getResultCode() != ResultCode.SERVER_CONNECT_NO_DATA) {
                break;
            }
        }
        NxpLog.logInfoPlain(" costtime : execute url request:" + serverUrl + "  "
                + (System.currentTimeMillis() - start) + " ms");
        return result;
    }

    /**
     * 通过接口返回的Map来生成对应Bean
     *
     * @param map
     * @param tclass
     * @return
     */
    public <T> T covertToMapToT(Map map, Class<T> tclass) {
        // Fills a new tclass instance from the map by matching each key's toString with a declared
        // field name; fields inherited from superclasses are not matched. The class needs a no-arg
        // constructor, or t stays null. For example, {"name":"abc","age":""} sets only name,
        // because empty values are skipped. A value whose type the field rejects is silently left
        // out.
        T t = null;
        if (map != null) {
            try {
                t = tclass.newInstance();
                Field[] fields = tclass.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    Iterator it = map.keySet().iterator();
                    while (it.hasNext()) {
                        Object o = it.next();
                        for (Field filed : fields) {
                            if (filed.getName().equals(o.toString())) {
                                filed.setAccessible(true);
                                Object object = null;
                                try {
                                    object = map.get(filed.getName());
                                    if (object != null
                                            && !StringUtils.isEmpty(object.toString())) {
                                        filed.set(t, object);
                                    }
                                } catch (Exception ex) {
                                }
                                filed.setAccessible(false);
                                break;
                            }
                        }
                    }

                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 将bean的数据转换为字符串
     *
     * @param t
     * @return
     */
    public <T> String covertTtoString(T t) {
        // Builds "field=value" pairs joined by "&" from the declared fields of t, leaving out
        // values whose text is empty. For example, fields a=1 and b="x" give "a=1&b=x". A null t
        // gives an empty string.
        StringBuilder filedsString = new StringBuilder();
        if (t != null) {
            Class tclass = t.getClass();
            Field[] fields = tclass.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    Object obj = field.get(t);
                    if (!StringUtils.isEmpty(obj.toString())) {
                        String valueOBj = obj.toString();
                        filedsString.append(field.getName() + "=" + valueOBj + "&");
                    }
                    field.setAccessible(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (filedsString.length() > 0) {
                // Every pair ends with "&", so the last character is dropped.
                return filedsString.substring(0, filedsString.length() - 1);
            }
        }
        return filedsString.toString();
    }

    /**
     * The record of tr is itself a TaskResult whose own record is a map. That inner result
     * receives tr's code and the map converted to tclass, and is returned. Without such a record
     * the method returns null.
     */
    public <T> TaskResult<T> handerResultOnlyOne(TaskResult tr, Class<T> tclass) {
        TaskResult record = (TaskResult) tr.getRecord();
        if (record != null) {
            record.setResultCode(tr.getResultCode());
            record.setRecord(covertToMapToT((Map) record.getRecord(), tclass));
            return record;
        }
        return null;
    }


}
