/*
 * Asks a server for the app's latest version on a worker thread and tells a listener when that
 * version is newer than the installed one. checkVersion stores the listener and reads the local
 * versionName. It then POSTs a JSON request with the stored cookie, parses the reply into
 * ResponseVersion and compares the first record's version with the local one part by part. A newer
 * server version travels as a Message to the handler, which calls onSuccess on the handler's
 * thread; HTTP and parse failures call onError directly from the worker thread. An equal or older
 * server version triggers no callback.
 */
package com.norderix.elinklaw.httpnewthreadconnection.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.norderix.elinklaw.bean.response.ResponseVersion;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.StringUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import net.ApiClient;

public class VersionChecker {
    /**
     * Shared by the calling thread, the worker thread and the handler; each checkVersion call
     * replaces it, and the handler clears it after one success.
     */
    public ResponseCallback<ResponseVersion> listener;

    public VersionChecker() {

    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the VersionChecker; on Android that thread must have a Looper or construction
     * throws.
     */
    public Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg == null || msg.obj == null){
                return;
            }

            if(msg.obj instanceof  ResponseVersion){
                ResponseVersion response = (ResponseVersion)msg.obj;
                if(listener != null){
                    listener.onSuccess(response);
                    // Cleared so that a second message for the same check cannot call onSuccess
                    // again.
                    listener = null;
                }
            }
        }
    };

    public void checkVersion(final Context context, ResponseCallback<ResponseVersion> listener){

        // Set before the thread starts so the worker and the handler both see it; a call made
        // while an earlier check is still running also redirects that earlier check's callbacks to
        // this listener.
        this.listener = listener;

        new Thread(){
            // Starts false on each worker thread and turns true only when a server version part is
            // numerically larger.
            boolean needUpdate;
            @Override
            public void run() {

                PackageManager pm = context.getPackageManager();
                PackageInfo pi = null;

                try {
                    pi = pm.getPackageInfo(context.getPackageName(),0);
                }catch (Exception e){

                }

                // Without package info the thread ends with no callback at all.
                if(pi == null){
                    return;
                }

                String versionName = pi.versionName;

                JSONObject request = null;

                NxpLog.logInfoPlain("versionName ======================= " + versionName);

                try {
                    request = new JSONObject();
                    request.put("requestKey", "generalcode");
                    JSONObject fieldsObj = new JSONObject();
                    fieldsObj.put("gc_code_group", "AUTOMATIC");
                    request.put("fields", fieldsObj);
                }catch (Exception e){

                }

                if(request!= null){
                    NxpLog.logInfoPlain("request ============================================== " + request.toString());
                }

                HttpURLConnection conn = null;
                try {
                    // The address passes through ApiClient.serverSetting with the given context
                    // before the URL is built; 60 * 1000 ms below sets a 60-second limit for both
                    // connecting and reading.
                    URL url = new URL(app.net.ApiClient.serverSetting(context, "http://www.service.example/common/generalcode.ashx"));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(60 * 1000);
                    conn.setReadTimeout(60 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    // Sends the cookie held by LoginCacheHelper, which is overwritten from the
                    // reply's Set-Cookie header after a 200.
                    conn.setRequestProperty("Cookie", LoginCacheHelper.getCookie(context));

                    if(!StringUtils.isEmpty(request.toString())) {
                        byte[] requestBytes = request.toString().getBytes();
                        // The header carries the byte count of the encoded body, not its character
                        // count.
                        conn.setRequestProperty("Content-Length", String.valueOf(requestBytes.length));
                        OutputStream outputStream = conn.getOutputStream();
                        try {
                            outputStream.write(requestBytes, 0, requestBytes.length);
                        } finally {
                            // The stream is closed before getResponseCode, so the full body has
                            // been sent when the response is read.
                            outputStream.close();
                        }
                    }

                    if(conn.getResponseCode() == 200){
                        String cookie = conn.getHeaderField("Set-Cookie");
                        // Stores whatever Set-Cookie holds; getHeaderField yields null when the
                        // header is absent.
                        LoginCacheHelper.saveCookie(context, cookie);

                        InputStream inputStream = conn.getInputStream();
                        String inputString = ApiClient.readStream(inputStream, "utf-8");
                        NxpLog.logInfoPlain("response ================================ " + inputString);
                        ResponseVersion responseVersion = JsonHelper.getInstance().fromJson(inputString, ResponseVersion.class);

                        // An update is considered only when mgid reads "true" in any letter case
                        // and the record list has at least one entry; only the first record's
                        // version is compared.
                        if(responseVersion!= null && "true".equalsIgnoreCase(responseVersion.getMgid())){
                            if(responseVersion.getRecord_list() != null && responseVersion.getRecord_list().size() > 0){
                                if(!StringUtils.isEmpty(responseVersion.getRecord_list().get(0).getVersion()) && !StringUtils.isEmpty(versionName)){
                                    // server and local versions, split at '.' into three parts
                                    String[] versionLeft = new String[3];
                                    String[] versionRight = new String[3];

                                    // Each non-dot character extends the current part and rewrites
                                    // its slot, and a dot moves to the next slot with an empty
                                    // builder, so "1.2.10" fills the slots with "1", "2", "10".
                                    int index = 0;
                                    StringBuilder tempSB = new StringBuilder();
                                    for(char tempC : responseVersion.getRecord_list().get(0).getVersion().toCharArray()){
                                        if(tempC != '.'){
                                            tempSB.append(tempC);
                                            versionLeft[index] = tempSB.toString();
                                        }else {
                                            index++;
                                            tempSB = new StringBuilder();
                                        }
                                    }

                                    index = 0;
                                    tempSB = new StringBuilder();
                                    for(char tempC : versionName.toCharArray()){
                                        if(tempC != '.'){
                                            tempSB.append(tempC);
                                            versionRight[index] = tempSB.toString();
                                        }else {
                                            index++;
                                            tempSB = new StringBuilder();
                                        }
                                    }

                                    // Compares the parts as integers and stops at the first
                                    // difference. Server "1.2.10" against local "1.2.9" is equal
                                    // at parts 0 and 1, then 10 > 9 sets needUpdate, where a
                                    // string comparison would have ranked "10" below "9". If all
                                    // three parts match, needUpdate stays false. A part missing
                                    // from either version leaves a null slot that parseInt rejects
                                    // if the loop reaches it, and a fourth part overruns the array
                                    // while splitting; both exceptions end in the outer catch and
                                    // onError.
                                    for(int i = 0; i < 3; i++){
                                        if (Integer.parseInt(versionLeft[i]) > Integer.parseInt(versionRight[i])){
                                            needUpdate = true;
                                            NxpLog.logInfoPlain("need Update at position ==== " + i + " server " + versionLeft[i] + "   , our " + versionRight[i]);
                                            break;
                                        } else if(Integer.parseInt(versionLeft[i]) < Integer.parseInt(versionRight[i])){
                                            NxpLog.logInfoPlain("need not Update at position ==== " + i + " server " + versionLeft[i] + "   , our " + versionRight[i]);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // The response goes to the handler instead of the listener, so onSuccess
                        // runs on the handler's thread.
                        if(needUpdate){
                            Message msg = new Message();
                            msg.obj = responseVersion;
                            if(handler != null){
                                handler.sendMessage(msg);
                            }
                        }
                    }else {
                        // Unlike success, an error calls the listener directly on the worker
                        // thread and leaves it set.
                        if(VersionChecker.this.listener != null){
                            VersionChecker.this.listener.onError();
                        }
                    }
                } catch (Exception e) {
                    // Reached by exceptions from the connection, the stream read, parsing and the
                    // version split.
                    if(VersionChecker.this.listener != null){
                        VersionChecker.this.listener.onError();
                    }
                } finally {
                    if (conn != null) {
                        // conn is non-null only once openConnection has run, and then it is
                        // released on every path.
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }
}
