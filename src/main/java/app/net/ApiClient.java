/*
 * Sends the app's requests to its web API over plain HTTP or HTTPS and returns the response bodies
 * as strings. Failure comes back as "" or null, depending on the path taken. request chooses by
 * URL scheme and by whether a body is present, handing off to httpGet, postWithRetry or
 * requestHttps/sendSecureRequest. postWithLogin and postSecureWithLogin first post a login
 * command, built from the stored account, password and device IDs, to the mobile API endpoint,
 * then send the original request. The cookie-aware senders share one static retryCount with the
 * helpers that guard it, and they repeat a call while the server sets a cookie or the general-code
 * endpoint returns an empty record_list. Addresses come from static base strings, the TEST_MODE
 * and useIpAddress switches, and an optional login_url saved in the "server" preferences.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;

import app.userconfig.UserPrefs;
import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.util.DeviceIdHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/**
 * Holds only static members, so every field is state shared by all callers and threads; only
 * tryRetry and resetRetry are synchronized.
 */
public class ApiClient
{
    // ─── Network timeouts ─────────────────────────────────────────────────────
    public static final int CONNECT_TIMEOUT_MS = 60_000;
    /**
     * Each is passed to setConnectTimeout/setReadTimeout, so a silent server blocks a call for up
     * to 60 s per connect and again per blocking read.
     */
    public static final int READ_TIMEOUT_MS    = 60_000;
    public static final int RETRY_TIMES        = 3;
    // ─── Environment switches ─────────────────────────────────────────────────
    /** true → use the non-"_new" endpoints and the alternative server addresses */
    public static final boolean TEST_MODE = false;
    /** true → getServerUrl() returns the alternate server address */
    public static boolean useIpAddress = false;
    /**
     * Counts consecutive re-sends made by postWithRetry and sendSecureRequest; tryRetry lets it
     * rise to 5 and then refuses, and each finished request resets it to 0, so concurrent requests
     * draw on the same budget.
     */
    private static          int     retryCount         = 0;
    /**
     * Cached key from the bundled certificate; null until loadPublicKey succeeds, and once set it
     * is never replaced.
     */
    private static         PublicKey publicKey = null;
    /**
     * getServerUrl returns this address (possibly rewritten by the saved server setting) only when
     * TEST_MODE is false and useIpAddress is true.
     */
    private static final String ipFallbackUrl = "http://203.0.113.20:6031/";
    /**
     * Not final; getServerUrl uses it in TEST_MODE without useIpAddress, and the static block also
     * copies it into ipUrl.
     */
    private static String devIpUrl = "http://203.0.113.20:6031/";
    /** 服务器地址 */
    private static String ipUrl;
    /**
     * Used by getServerUrl only when both TEST_MODE and useIpAddress are true.
     */
    private static final String ipBaseUrl = "http://203.0.113.10:9101/Demo.Interfaces.PortalWeb/";
    public static boolean DEBUG = false;
    public static String pendingMessage = "";
    /** WEB API 根路径 */
    public static String baseUrl;
    /**
     * Assigned in the static block but not read by any method here.
     */
    public static String fallbackBaseUrl;
    // ─── Server base URLs ─────────────────────────────────────────────────────
    static
    {
        // The two assignments that follow overwrite both fields, so only their values remain after
        // class initialisation.
        baseUrl = fallbackBaseUrl = "http://test.casedesk.example/";
        baseUrl = "http://www.casedesk.example/";
        fallbackBaseUrl = "http://www.casedesk.example/";
        // ipUrl starts as a copy of devIpUrl, so without useIpAddress getServerUrl gives the same
        // address in both modes unless one of them is later reassigned.
        ipUrl = devIpUrl;
    }
    // ─── Response stream reader ───────────────────────────────────────────────
    public static String readStream(InputStream inputStream, String encoding)
    {
        // Buffers the whole stream in memory in 1 KB chunks and decodes it only at the end, so a
        // multi-byte character split across chunks stays intact. A null stream or any IOException
        // yields null, and that includes an unknown encoding name, since
        // UnsupportedEncodingException is an IOException. The stream is not closed here.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[]                buffer                = new byte[1024];
        if (inputStream != null)
        {
            try
            {
                int len;
                while ((len = inputStream.read(buffer)) != -1)
                    byteArrayOutputStream.write(buffer, 0, len);
                return new String(byteArrayOutputStream.toByteArray(), encoding);
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
    // ─── GET ──────────────────────────────────────────────────────────────────
    /**
     * Simple HTTP GET.
     */
    private static String httpGet(String urlStr)
    {
        // Returns the decoded body only for status 200; any other status, including other 2xx
        // codes, is logged and gives "". An IOException also gives "". The connection is
        // disconnected on every path.
        HttpURLConnection httpURLConnection = null;
        int     responseCode = 0;
        try
        {
            URL url = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "text/json; charset=\"utf-8\"");
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                return readStream(httpURLConnection.getInputStream(), "utf-8");
            }
        else
        {
            NxpLog.logInfoPlain( " access url " + url + " failed ,responseCode=" + responseCode);
            }
        }
    catch (IOException e)
    {
        e.printStackTrace();
        }
        finally
        {
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        // Reached after a non-200 response or an IOException, so callers cannot tell the two apart
        // from the "" they get back.
        return "";
    }
    public static String postWithLogin(Context context, String url,String params,String... charsets)
    {
        // Logs in, then sends the real request through postWithRetry; the login reply body is
        // ignored and only its Set-Cookie is kept.
        NxpLog.logErrorTagged("doPost" ,"access url:" + url + "__request="+params);
        long                startTime    = System.currentTimeMillis();
        HttpURLConnection urlConnection = null;
        String account = UserPrefs.getAccount(context);
        String password = UserPrefs.getPassword(context);
        String  imeiStr = DeviceIdHelper.getInstance().getImei(context);
        String  imsiStr = DeviceIdHelper.getInstance().getImsi(context);
        int              responseCode = 0;
        // Login is skipped only when both account and password are empty; if just one is empty,
        // the login is still attempted with the empty value.
        if (StringUtils.isEmpty(account) && StringUtils.isEmpty(password))
        {
            return postWithRetry(context,url, params,charsets);
        }

        JSONObject cmd = null;
        try
        {
            // Builds {"requestKey":"login","fields":{"userID":…,"password":…,"imei":…,"imsi":…}};
            // JSON errors are swallowed, leaving cmd partly filled.
            cmd = new JSONObject();
            cmd.put("requestKey", "login");
            // 构造参数
            JSONObject fields = new JSONObject();
            cmd.put("fields", fields);
            fields.put("userID", account);
            fields.put("password", password);
            // Empty device identifiers are sent as JSON null rather than as "".
            fields.put("imei", StringUtils.isEmpty(imeiStr) ? JSONObject.NULL : imeiStr);
            fields.put("imsi", StringUtils.isEmpty(imsiStr) ? JSONObject.NULL : imsiStr);
        }
        catch (Exception e)
        {
        }


        try
        {
            // The login always goes to the mobile API endpoint derived from baseUrl, whatever url
            // the caller passed.
            urlConnection = (HttpURLConnection) new URL(  getMobileApiUrl()).openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // The currently cached cookie is sent with the login, so a server session already held
            // can be reused.
            urlConnection.setRequestProperty("Cookie",LoginCacheHelper.getCookie(context));
            // A JSONObject serialises to at least "{}", so whenever cmd exists this check passes
            // and the body is written.
            if (!StringUtils.isEmpty(cmd.toString()))
            {
                // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                // Content-Length counts encoded bytes rather than characters.
                byte bt[] = cmd.toString().getBytes();
                urlConnection.setRequestProperty("Content-Length", String.valueOf(bt.length));
                OutputStream out = urlConnection.getOutputStream();
                out.write(bt, 0, bt.length);
                out.close();
            }
            responseCode =urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                // save login cookie
                LoginCacheHelper.saveCookie(context,
                        urlConnection.getHeaderField("Set-Cookie"));
                // On a 200 the cookie from Set-Cookie is stored first, so the forwarded request
                // carries the fresh session.
                return postWithRetry(context,url, params,charsets);
            }
            else
            {
                NxpLog.logErrorTagged("doPost" ,"access url:" + url + " failure,responseCode:" + responseCode);
            }
            }
        catch (IOException e)
        {
            e.printStackTrace();
            NxpLog.logInfoPlain(e.getMessage());
        }
        finally
        {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        // timing
        long totalTime = System.currentTimeMillis() - startTime;
        NxpLog.logInfoPlain(" costtime only request and response url: " + url
                + " spend total time " + totalTime + " ms ");
            // After a failed login (non-200 or IOException) the original request is still sent,
            // using whatever cookie is cached.
            return postWithRetry(context,url, params,charsets);
    }

    /**
     * Same login step as postWithLogin, but the original request is then sent through
     * sendSecureRequest instead of postWithRetry.
     */
    public static String postSecureWithLogin(Context context, String url,String params,String... charsets)
    {
        NxpLog.logErrorTagged("doPost" ,"access url:" + url + "__request="+params);
        long                startTime    = System.currentTimeMillis();
        HttpURLConnection urlConnection = null;
        String account = UserPrefs.getAccount(context);
        String password = UserPrefs.getPassword(context);
        String  imeiStr = DeviceIdHelper.getInstance().getImei(context);
        String  imsiStr = DeviceIdHelper.getInstance().getImsi(context);
        int              responseCode = 0;
        if (StringUtils.isEmpty(account) && StringUtils.isEmpty(password))
        {
            return sendSecureRequest(context,url, params,charsets);
        }

        JSONObject cmd = null;
        try
        {
            cmd = new JSONObject();
            cmd.put("requestKey", "login");
            // 构造参数
            JSONObject fields = new JSONObject();
            cmd.put("fields", fields);
            fields.put("userID", account);
            fields.put("password", password);
            fields.put("imei", StringUtils.isEmpty(imeiStr) ? JSONObject.NULL : imeiStr);
            fields.put("imsi", StringUtils.isEmpty(imsiStr) ? JSONObject.NULL : imsiStr);
        }
        catch (Exception e)
        {
        }
        try
        {
            // Passing null key and trust managers selects the platform defaults.
            // setDefaultSSLSocketFactory replaces the factory for every HttpsURLConnection opened
            // later in the process. Errors are ignored, leaving the previous default in place.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
    catch (Exception e) {
        }

        try
        {
            // The login itself is opened with the URL's own scheme through HttpURLConnection; the
            // default factory set above applies only if that URL is https.
            urlConnection = (HttpURLConnection) new URL(  getMobileApiUrl()).openConnection();
            urlConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            urlConnection.setReadTimeout(READ_TIMEOUT_MS);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Cookie",LoginCacheHelper.getCookie(context));
            if (!StringUtils.isEmpty(cmd.toString()))
            {
                byte bt[] = cmd.toString().getBytes();
                urlConnection.setRequestProperty("Content-Length", String.valueOf(bt.length));
                OutputStream out = urlConnection.getOutputStream();
                out.write(bt, 0, bt.length);
                out.close();
            }
            responseCode =urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                // save login cookie
                LoginCacheHelper.saveCookie(context,
                        urlConnection.getHeaderField("Set-Cookie"));
                return sendSecureRequest(context,url, params,charsets);
            }
            else
            {
                NxpLog.logErrorTagged("doPost" ,"access url:" + url + " failure,responseCode:" + responseCode);
            }
            }
        catch (IOException e)
        {
            e.printStackTrace();
            NxpLog.logInfoPlain(e.getMessage());
        }
        finally
        {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        // timing
        long totalTime = System.currentTimeMillis() - startTime;
        NxpLog.logInfoPlain(" costtime only request and response url: " + url
                + " spend total time " + totalTime + " ms ");
        // As in postWithLogin, a failed login still falls through to the real request.
        return sendSecureRequest(context,url, params,charsets);
    }

    // ─── HTTP POST with cookie refresh and retry ──────────────────────────────

    /**
     * HTTP POST that stores the returned cookie and repeats the request
     * (at most 5 times in a row) while the server sets a cookie or the
     * general code data comes back empty.
     *
     * @param url    full POST endpoint
     * @param charsets optional response charset (default "utf-8")
     * @param params request body
     * @return response text, or "" on failure
     */
    private static String postWithRetry(Context context, String url,String params, String... charsets)
    {
        // Each pass opens a new connection; the retries happen by recursion rather than by a loop.
        NxpLog.logErrorTagged("doPost" ,"access url:" + url + "__request="+params);
        long startTime    = System.currentTimeMillis();


        HttpURLConnection httpURLConnection=null;
        String            cookie=null;
        String            charset = "utf-8";
        int               responseCode = 0;
        // Only the first element of charsets is used, to decode the response; the request body is
        // always encoded with getBytes().
        if (null != charsets && charsets.length > 0)
            charset = charsets[0];
                try
                {
                        httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                        httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                        httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        // Read fresh on every pass, so a cookie saved by the previous recursive
                        // pass is sent on the next one.
                        cookie = LoginCacheHelper.getCookie(context);
                        httpURLConnection.setRequestProperty("Cookie", cookie);
                        if (!StringUtils.isEmpty(params)) {
                            byte[] bt = params.getBytes();
                            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(bt.length));
                            OutputStream out = httpURLConnection.getOutputStream();
                            out.write(bt, 0, bt.length);
                            out.close();
                        }
                        responseCode = httpURLConnection.getResponseCode();
                    if (responseCode != HttpURLConnection.HTTP_OK)
                    {
                        NxpLog.logErrorTagged("doPost" ,"access url:" + url + " failure,responseCode:" + responseCode);
                    }
                    else
                    {
                    // getHeaderField returns the last Set-Cookie value when there are several, and
                    // the result is saved even when it is null or empty.
                    cookie = httpURLConnection.getHeaderField("Set-Cookie");
                    LoginCacheHelper.saveCookie(context, cookie);

                    String originalresult = readStream(httpURLConnection.getInputStream(), charset);

                    boolean isNeedToSave = false;
                    // The empty-list check runs only when url is exactly the current
                    // getGeneralCodeUrl() string; a different host or an added query skips it.
                    if (url.equals(getGeneralCodeUrl()))
                    {
                        JSONObject json = null;
                        try
                        {
                            if (!StringUtils.isEmpty(originalresult))
                                json = new JSONObject(originalresult);
                        }
                        catch (Exception e)
                        {
                        }
                        try
                        {
                            // Parsing and lookup failures are swallowed, so a body that is not
                            // JSON, or has no record_list, never triggers a re-login.
                            if (null != json && json.has("record_list") && json.getJSONArray("record_list").length() == 0)
                            {
                                isNeedToSave = true;
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }

                    // A server that sends Set-Cookie on every 200 makes this recurse. Trace:
                    // retryCount goes 0→1 … 4→5 over five re-sends, the sixth pass finds tryRetry
                    // false, resets to 0 and returns its body, so six requests are made in all.
                    if (!StringUtils.isEmpty(cookie) || isNeedToSave)
                    {
                        if (tryRetry())
                        {
                            if(isNeedToSave)
                            {
                                // An empty general-code list forces a fresh login through
                                // postWithLogin, which calls back into this method and so consumes
                                // the same retry budget.
                                return postWithLogin(context, url, params, charsets);
                            }else
                            {
                                return postWithRetry(context, url, params, charsets);
                            }
                        }
                    }
                    // Resetting here leaves the next independent call with a full budget; since
                    // the counter is static, this also clears the budget of any concurrent
                    // request.
                    resetRetry();
                    return originalresult;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    NxpLog.logInfoPlain(e.getMessage());
                }
                finally
                {
                    if (httpURLConnection != null)
                        httpURLConnection.disconnect();
                }

        // record timing
        long totalTime = System.currentTimeMillis() - startTime;
        NxpLog.logInfoPlain(" costtime only request and response url: " + url
                + " spend total time " + totalTime + " ms ");
        // Reached on non-200 or an IOException; the counter is reset and "" is returned, even
        // partway through a retry chain.
        resetRetry();
        return "";
    }

    // ─── Simple HTTP/HTTPS POST ───────────────────────────────────────────────

    /**
     * Convenience dispatcher: routes to postHttps or postHttp based on URL scheme.
     *
     * @param urlWithParams target URL
     * @param params request body
     * @return response text, or null on failure
     */
    public static String postForm(String urlWithParams, String params)
    {
        NxpLog.logInfoPlain(" begin to excutePost.");
        if ("https".equals(urlWithParams.substring(0, 5)))
            return postHttps(urlWithParams, params);
        return postHttp(urlWithParams, params);
    }

    /** Internal HTTP POST. Returns null on any exception. */
    private static String postHttp(String urlWithParams, String params)
    {
        // Sends a form-encoded POST with no cookie and no retry; any exception, including the
        // IOException that getInputStream raises for a 4xx/5xx status, gives null.
        NxpLog.logInfoPlain("excutePost request http.");
        HttpURLConnection connection = null;
        try
        {
            URL url         = new URL(urlWithParams);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // The length comes from getBytes(), but writeBytes below writes one byte per char (the
            // low eight bits), so params must be ASCII for the two to agree.
            connection.setRequestProperty("Content-Length", "" + Integer.toString(params.getBytes().length));
            connection.setRequestProperty("Content-Language", "en-US");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(params);
            wr.flush();
            wr.close();
            InputStream is     = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuffer response = new StringBuffer();
            String line;
            // readLine drops the line terminators, so a multi-line body comes back with its lines
            // joined and no separators.
            while ((line = rd.readLine()) != null)
            {
                response.append(line);
            }
            rd.close();
            NxpLog.logInfoPlain("excutePost response = "+ response.toString());
            return response.toString();
        }
    catch (Exception e)
    {
        NxpLog.logInfoPlain("excutePost excutePost error!");
            e.printStackTrace();
        return null;
    }
        finally
    {
            if (connection != null)
            connection.disconnect();
        }
    }

    /** Internal HTTPS POST using the platform's default trust managers. Returns null on failure. */
    private static String postHttps(String urlWithParams, String params)
    {
        // Unlike the other senders, this builds its context from TrustManagerFactory's default
        // algorithm with a null KeyStore, meaning the system trust store. It installs the result
        // as the process-wide default socket factory.
        HttpsURLConnection conn = null;
        NxpLog.logInfoPlain("excutePost,request https.");
        try
        {
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            sslcontext.init(null, tmf.getTrustManagers(), new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
        }
        catch (NoSuchAlgorithmException e)
        {
            NxpLog.logInfoPlain("excutePost setDefaultSSLSocketFactory error!");
            e.printStackTrace();
        }
        catch (KeyStoreException e)
        {
            NxpLog.logInfoPlain("excutePost setDefaultSSLSocketFactory error!");
            e.printStackTrace();
        }
        catch (KeyManagementException e)
        {
            NxpLog.logInfoPlain("excutePost setDefaultSSLSocketFactory error!");
            e.printStackTrace();
        }
        try
        {
            URL url  = new URL(urlWithParams);
            // For a URL that is not https the cast throws ClassCastException, which the catch
            // turns into null.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestProperty("Content-Length", "" + Integer.toString(params.getBytes().length));
            conn.setRequestProperty("Content-Language", "en-US");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.writeBytes(params);
            wr.flush();
            wr.close();

            InputStream is     = conn.getInputStream();
            // Decodes with the platform default charset, whereas postHttp names UTF-8 explicitly.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while ((line = rd.readLine()) != null)
            {
                response.append(line);
            }
            rd.close();
            NxpLog.logInfoPlain(" excutePost response = " + response.toString());
            return response.toString();
        }
    catch (Exception e)
    {
        NxpLog.logInfoPlain("excutePost excutePost error!");
            e.printStackTrace();
        return null;
    }
        finally
    {
            if (null != conn)
            conn.disconnect();
        }
    }
    // ─── Public key access ────────────────────────────────────────────────────

    public static PublicKey getPublicKey2()
    {
        // Returns null until ensurePublicKey has loaded the certificate successfully.
        return publicKey;
    }
    // ─── Server URL getters ───────────────────────────────────────────────────

    /** The login server of the "server" setting (login_url), or null where none is saved. */
    public static String loginServer(Context context)
    {
        // Null when there is no context or no saved login_url; callers then keep their built-in
        // address.
        return context == null ? null
                : context.getSharedPreferences("server", Context.MODE_PRIVATE).getString("login_url", null);
    }

    /**
     * A fixed address the code names, with the server of the "server" setting (login_url, read as
     * LoginActivity and ServerAccessor read it) in place of its scheme and host where one is saved.
     */
    public static String serverSetting(Context context, String url)
    {
        String server = loginServer(context);
        if (server == null)
            return url;
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

    /** Returns the server address selected by TEST_MODE and useIpAddress (on the "server" setting's server). */
    public static String getServerUrl()
    {
        // A null application instance makes loginServer return null, so the unmodified address is
        // used.
        Context context = MainApplication.getInstance2();
        // TEST_MODE is a compile-time false constant, so only the two branches after this block
        // can run as written.
        if (TEST_MODE)
        {
            if (useIpAddress)
                return serverSetting(context, ipBaseUrl);
            return serverSetting(context, devIpUrl);
        }
        if (useIpAddress)
            return serverSetting(context, ipFallbackUrl);
        return serverSetting(context, ipUrl);
    }

    /** Main REST POST endpoint */
    public static String getMobileApiUrl()
    {
        // Reads baseUrl on every call, so a runtime change to baseUrl takes effect immediately.
        // Unlike getServerUrl, no saved server setting is applied.
        if (!TEST_MODE)
            return baseUrl + "mobile/Mobileinterface_new.ashx";
        return baseUrl + "mobile/Mobileinterface.ashx";
    }

    /** REST endpoint for general code / dropdown data */
    public static String getGeneralCodeUrl()
    {
        // The retrying senders compare request URLs to this exact string, so callers must pass it
        // unchanged for the empty-list re-login to apply.
        return baseUrl + "common/generalcode.ashx";
    }

    public static String getGeneralCodeUrlWww()
    {
        // With no saved server, and with baseUrl at its static value, this equals
        // getGeneralCodeUrl(). Once a server is saved the host differs, and the equality checks in
        // the retrying senders no longer match it.
        return serverSetting(MainApplication.getInstance2(), "http://www.casedesk.example" + "/common/generalcode.ashx");
    }

    public static String getUploadUrl()
    {
        // Like getMobileApiUrl, it is built from baseUrl alone without the saved server setting.
        if (!TEST_MODE)
            return baseUrl + "mobile/MobileUploadFile_new.ashx";

        return baseUrl + "mobile/MobileUploadFile.ashx";
    }
    // ─── Private helpers ─────────────────────────────────────────────────────

    private static void logDebug(String msg)
    {
        // Writes every message at info level, including request bodies passed in from requestHttps
        // and sendSecureRequest.
        NxpLog.logInfo(ApiClient.class, msg);
    }

    private static synchronized boolean tryRetry()
    {
        // Synchronized on the class, so the check-and-increment is atomic across threads; allows
        // five successes after each reset.
        if (retryCount >= 5)
            return false;
        retryCount++;
        return true;
    }

    private static synchronized void resetRetry()
    {
        retryCount = 0;
    }
    /** Loads the public key from the bundled certificate if not already loaded. */
    public static boolean ensurePublicKey(Context context)
    {
        // The null check is not synchronized, so two threads can both load the certificate; each
        // assigns an equivalent key.
        if (publicKey != null)
            return true;
        return loadPublicKey(context, "tomcat.cer");
    }

    private static boolean loadPublicKey(Context context, String assetName)
    {
        if (publicKey != null)
            return true;
        InputStream inputStream = null;
        try
        {
            inputStream = context.getAssets().open(assetName);
            // Reads only the first certificate in the asset. Any failure, such as a missing asset
            // or a bad encoding, is printed and returns false, leaving publicKey null.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("x.509");
            publicKey = certificateFactory.generateCertificate(inputStream).getPublicKey();
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        finally
    {
            // Close failures are printed only and do not change the true/false result already
            // chosen.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
            catch (Exception e)
            {
                e.printStackTrace();
                }
            }
        }
    }

    /** Dispatches a request by URL scheme and presence of parameters. */
    public static String request(Context context, String requestUrl,String params, boolean... isHttps)
    {
        if (isHttps != null && isHttps.length > 0 && isHttps[0])
        {
            if (requestUrl.toLowerCase(Locale.getDefault()).startsWith("http://"))
            {
                if (!StringUtils.isEmpty(params))
                {
                    // No charset is passed, so postWithRetry decodes the response as UTF-8; this
                    // path never performs the login step.
                    return postWithRetry(context,requestUrl, params);
                }
                else
                {
                    // Null or empty params means a GET, so any body the caller meant to send is
                    // dropped.
                    return httpGet(requestUrl);
                }
            }
            else
            {
                return requestHttps(context, requestUrl, params);
            }
        }
        else
        {
            if (requestUrl.toLowerCase(Locale.getDefault()).startsWith("https://"))
            {
                return requestHttps(context, requestUrl, params);
            }
            else
            {
                if (!StringUtils.isEmpty(params))
                {
                    return postWithRetry(context,requestUrl, params);
                }
                else
                {
                    return httpGet(requestUrl);
                }
            }
        }
    }

    /** Sends an HTTPS request; returns null for a null URL. */
    public static String requestHttps(Context context,String requestUrl, String params)
    {
        // Logs the full URL and params before the null check.
        logDebug("requestUrl = " + requestUrl + ", params = "
                + params);
        if (requestUrl == null)
            return null;
        return sendSecureRequest(context,requestUrl, params);
    }

    public static String getMobileInterfaceUrl()
    {
        // Returns the same string as getMobileApiUrl for both TEST_MODE values.
        String url;
        if (TEST_MODE)
            url = baseUrl + "mobile/Mobileinterface.ashx";
        else
            url = baseUrl + "mobile/Mobileinterface_new.ashx";
        return url;
    }
    // ─── Secure HTTPS request ─────────────────────────────────────────────────
    @SuppressLint("TrulyRandom")
    private static String sendSecureRequest(Context context, String urlStr,
                                            String params, String... charsets)
    {
        // Returns the body as one string with line breaks removed, or null on any exception;
        // charsets is only passed on to the recursive calls, and the body is decoded with the
        // platform default charset.
        HttpsURLConnection httpsConn = null;
        StringBuffer       buffer    = new StringBuffer();
        BufferedReader     reader    = null;
        InputStream        dataStream = null;
        InputStreamReader inputReader = null;
        try
        {
            // Replaces the process-wide default socket factory on every call, with
            // platform-default key and trust managers.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            URL url = new URL(urlStr);
            httpsConn = (HttpsURLConnection) url.openConnection();
            String cookie = LoginCacheHelper.getCookie(context);
            // HTTP header names are case-insensitive, so "cookie" works the same as the "Cookie"
            // used by the other senders.
            httpsConn.setRequestProperty("cookie", cookie);
            // param
            httpsConn.setDoInput(true);
            httpsConn.setDoOutput(true);
            // No caching
            httpsConn.setUseCaches(false);
            httpsConn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpsConn.setReadTimeout(READ_TIMEOUT_MS);
            httpsConn.setRequestProperty("Cache-Control", "no-cache");
            httpsConn.setRequestMethod("POST");
            // with request params
            if (params != null)
            {
                // set request param
                logDebug("Requester sendHttpsRequest(...) request: " + params);
                httpsConn.setDoOutput(true);
                httpsConn.getOutputStream().write(params.getBytes());
                httpsConn.getOutputStream().flush();
                httpsConn.getOutputStream().close();
                }
            // connect
            httpsConn.connect();
            // The body is read before the status is checked; getInputStream throws for 4xx/5xx, so
            // those statuses end in the catch and return null.
            dataStream = httpsConn.getInputStream();
            inputReader = new InputStreamReader(dataStream);
            reader = new BufferedReader(inputReader);
            for (String temp = null;
                 (temp = reader.readLine()) != null;)
            {
                buffer.append(temp);
                }
            // Non-200 statuses that did not throw (other 2xx or 3xx) skip the cookie and retry
            // handling and still return the body read above.
            if (httpsConn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                String responseCookie = httpsConn.getHeaderField("Set-Cookie");
                LoginCacheHelper.saveCookie(context, responseCookie);

            boolean needToSave = false;
            // Same exact-string general-code check as in postWithRetry, so only an empty
            // record_list from that URL forces a re-login.
            if (urlStr.equals(getGeneralCodeUrl()))
            {
                JSONObject json = null;
                try
                {
                    if (!StringUtils.isEmpty(buffer.toString()))
                        json = new JSONObject(buffer.toString());
                }
            catch (Exception e)
            {
                    }
                try
                {
                    if (null != json && json.has("record_list") && json.getJSONArray("record_list").length() == 0)
                    {
                        needToSave = true;
                    }
                }
            catch (Exception e)
            {
                    }
                }
            // tryRetry is evaluated only when a cookie was set or the list was empty, so an
            // ordinary response does not consume retry budget.
            if ((!StringUtils.isEmpty(responseCookie) || needToSave) && tryRetry())
            {
                    if(needToSave)
                    {
                        // The re-login calls back into this method through postSecureWithLogin and
                        // shares the same static counter.
                        return postSecureWithLogin(context, urlStr, params, charsets);
                    }else
                    {
                        return sendSecureRequest(context,urlStr, params,charsets);
                    }
                }
        else
        {
                resetRetry();
                }
            }
    }
    catch (Exception e)
    {
        logDebug("Requester sendRequest(...) IOException");
      e.printStackTrace();
        // Marks failure so that null is returned below instead of any partial body.
        buffer = null;
    }
        finally
    {
            // The streams are closed from the innermost wrapper outward, and the connection is
            // disconnected last; close errors are only printed.
            try
            {
                if (reader != null)
                    reader.close();
            if (inputReader != null)
                inputReader.close();
            if (dataStream != null)
                dataStream.close();
            if (httpsConn != null)
                httpsConn.disconnect();
        }
    catch (IOException e)
    {
                    e.printStackTrace();
        }
        }
        // Runs after the finally block on the non-retry and exception paths; the recursive returns
        // above skip it, because their inner call has already reset the counter.
        resetRetry();
        if (buffer == null)
        return null;
    else
        return buffer.toString();
    }

}
