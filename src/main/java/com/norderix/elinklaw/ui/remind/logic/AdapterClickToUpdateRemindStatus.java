/*
 * Sends one reminder's status change to the server, either marking it read or deleting it, and can
 * also delete every reminder of a given type. The five-argument constructor picks the action and
 * starts it at once. Read and Delete each build a request holding a single MyRemind that carries
 * only the id, and run it through TaskExecutor with a callback. deleteRemindByType instead posts
 * JSON over HttpURLConnection from an AsyncTask, sending the cached session cookie and storing any
 * cookie the server returns. Each network path shows a loading dialog first and dismisses it in
 * its result handler, and it tells the RemindStatusListener of success only when the response's
 * mgid equals "true", ignoring case.
 */
package com.norderix.elinklaw.ui.remind.logic;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import app.remind.MyRemindService;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.remind.RequestMyRemind;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.remind.MyRemind;
import com.norderix.elinklaw.bean.response.remind.ResponseMyRemind;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.JsonHelper;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

import app.net.ApiClient;

public class AdapterClickToUpdateRemindStatus {
    /**
     * 更新状态类型
     */
    public enum NotificationUpdateType {
        /**
         * Read sends markRead and Delete sends deleteRemind from the five-argument constructor.
         */
        Read, Delete;
    }

    /**
     * Sends no request; an instance built this way acts only through deleteRemindByType.
     */
    public AdapterClickToUpdateRemindStatus() {
    }

    /**
     * The request starts as a side effect of construction, so the caller keeps no handle to it. A
     * null type falls back to Read, so new AdapterClickToUpdateRemindStatus(ctx, "B", "7", null,
     * l) marks reminder "7" read.
     */
    public AdapterClickToUpdateRemindStatus(final Context context, final String un_status, final String un_id, final NotificationUpdateType notificationUpdateType,
                                            final RemindStatusListener remindStatusListener) {

        NotificationUpdateType current = notificationUpdateType;
        if (current == null) {
            current = NotificationUpdateType.Read;
        }

        // No default branch is needed, because the null check above leaves only the two enum
        // values.
        switch (current) {
            case Read:
                markRead(context, un_status, un_id, remindStatusListener);
                break;
            case Delete:
                deleteRemind(context, un_id, remindStatusListener);
                break;
        }

    }

    /**
     * 删除提醒
     */
    private void deleteRemind(final Context context, final String un_id, final RemindStatusListener remindStatusListener) {
        DialogUtil.getInstance().showLoadingDialog(context, null);
        RequestMyRemind request = new RequestMyRemind();
        // The server receives a one-element fields_list whose MyRemind has only un_id set, with
        // is_enter_detail true. deleteRemind and markRead build the same body and differ only in
        // the service method they call.
        request.setFields_list(new ArrayList<MyRemind>());
        request.setIs_enter_detail(true);
        request.getFields_list().add(new MyRemind());
        request.getFields_list().get(0).setUn_id(un_id);

        DialogUtil.getInstance().showLoadingDialog(context, null);
        TaskRequest<RequestMyRemind, ResponseMyRemind> taskRequest = new TaskRequest<RequestMyRemind, ResponseMyRemind>(0, context,
                new TaskCallback<RequestMyRemind, ResponseMyRemind>() {

                    @Override
                    public void onResult(final TaskResult<ResponseMyRemind> data) {
                        try {
                            if (data != null && data.getBusinessObj() != null) {
                                // Null data, a null business object or any mgid other than "true"
                                // skips both the toast and onDeleted. The dialog is still
                                // dismissed below.
                                if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                    ToastUtil.showShortText(context, context.getString(R.string.customer_delete_success));
                                    if (remindStatusListener != null) {
                                        remindStatusListener.onDeleted();
                                    }
                                }
                            }

                            DialogUtil.getInstance().dismissLoadingDialogs();
                            System.gc();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public TaskResult<ResponseMyRemind> execute(final RequestMyRemind tp) {
                        // tp is the request passed to setParams below, so setParams must run
                        // before the task is executed.
                        return MyRemindService.getInstance().deleteMyRemind(tp, context);
                    }
                });

        taskRequest.setParams(request);

        // The call returns at once; the result arrives later through onResult.
        TaskExecutor.getInstance().execute(taskRequest);
    }

    /**
     * 标记已读
     */
    private void markRead(final Context context, final String un_status, final String un_id, final RemindStatusListener remindStatusListener) {

        // A notification not yet read (any status but "A", 已读, as the notifications tab reads it)
        // triggers a server call. One already read calls read() at once and no request is sent.
        if (!"A".equalsIgnoreCase(un_status)) {
            DialogUtil.getInstance().showLoadingDialog(context, null);
            RequestMyRemind request = new RequestMyRemind();
            request.setFields_list(new ArrayList<MyRemind>());
            request.setIs_enter_detail(true);
            request.getFields_list().add(new MyRemind());
            request.getFields_list().get(0).setUn_id(un_id);

            DialogUtil.getInstance().showLoadingDialog(context, null);
            TaskRequest<RequestMyRemind, ResponseMyRemind> taskRequest = new TaskRequest<RequestMyRemind, ResponseMyRemind>(0, context,
                    new TaskCallback<RequestMyRemind, ResponseMyRemind>() {

                        @Override
                        public void onResult(final TaskResult<ResponseMyRemind> data) {
                            try {
                                if (data != null && data.getBusinessObj() != null) {
                                    // On success only read() is called, with no toast, unlike the
                                    // delete path.
                                    if ("true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
                                        if (remindStatusListener != null) {
                                            remindStatusListener.read();
                                        }
                                    }
                                }

                                DialogUtil.getInstance().dismissLoadingDialogs();
                                System.gc();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public TaskResult<ResponseMyRemind> execute(final RequestMyRemind tp) {
                            return MyRemindService.getInstance().markMyRemindRead(tp, context);
                        }
                    });

            taskRequest.setParams(request);

            TaskExecutor.getInstance().execute(taskRequest);

        } else {

            // This runs synchronously, before the constructor returns, with no dialog and no
            // request.
            if (remindStatusListener != null) {
                remindStatusListener.read();
            }
        }
    }

    /**
     * 删除指定类型的提醒
     */
    public void deleteRemindByType(final Context context, final String un_type_id, final String un_type_name, final RemindStatusListener remindStatusListener) {

        // Shown before the AsyncTask starts. onPostExecute dismisses it whatever the result.
        DialogUtil.getInstance().showLoadingDialog(context, null);
        // params[0] is the type id and params[1] the type name, in the order given to execute at
        // the end of the method.
        new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(final String... params) {
                String responseStr = null;
                HttpURLConnection urlConnection = null;
                JSONObject request = null;
                try {
                    // Builds
                    // {"requestKey":"deletenotificationbytype","fields":{"un_type_id":…,"un_type_name":…}}.
                    // A null id or name leaves that key out, because org.json's put with a null
                    // value removes the mapping.
                    request = new JSONObject();
                    request.put("requestKey", "deletenotificationbytype");
                    JSONObject fields = new JSONObject();
                    fields.put("un_type_id", params[0]);
                    fields.put("un_type_name", params[1]);
                    request.put("fields", fields);
                } catch (Exception e) {
                }
                if (request != null) {
                    Log.i("", "request ============================================== " + request.toString());
                }

                try {
                    URL url = new URL(ApiClient.getMobileApiUrl());
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 1000 × 60 = 60000 ms, one minute each.
                    urlConnection.setConnectTimeout(1000 * 60);
                    urlConnection.setReadTimeout(1000 * 60);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoInput(true);
                    urlConnection.setDoOutput(true);
                    // Sends the session cookie cached by LoginCacheHelper, so the server treats
                    // the call as the logged-in user.
                    urlConnection.setRequestProperty("Cookie", LoginCacheHelper.getCookie(context));
                    // Content-Length is the byte count from getBytes(), not the character count,
                    // so a name with multi-byte characters yields a larger length than
                    // request.toString().length().
                    if (!StringUtils.isEmpty(request.toString())) {
                        byte[] bytes = request.toString().getBytes();
                        urlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                        OutputStream out = urlConnection.getOutputStream();
                        out.write(bytes, 0, bytes.length);
                        out.close();
                    }

                    // Only HTTP 200 is read. Any other status or any exception leaves responseStr
                    // null, and onPostExecute then does nothing beyond dismissing the dialog.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String cookie = urlConnection.getHeaderField("Set-Cookie");
                        // getHeaderField returns null when Set-Cookie is absent, and that value is
                        // passed to saveCookie as it is.
                        LoginCacheHelper.saveCookie(context, cookie);
                        InputStream in = urlConnection.getInputStream();

                        responseStr = ApiClient.readStream(in, "utf-8");
                        Log.i("", "response ================================ " + responseStr);

                    }
                } catch (Exception e) {
                } finally {
                    // Runs on success and on failure, releasing the connection once the body has
                    // been read or the request has failed.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                return responseStr;
            }

            @Override
            protected void onPostExecute(String result) {
                // Dismissed before the null and destroyed checks, so the dialog closes on every
                // outcome.
                DialogUtil.getInstance().dismissLoadingDialogs();
                if (result != null) {
                    // A destroyed Activity gets neither parsing nor a listener call. A
                    // non-Activity context skips this check.
                    if (context instanceof Activity) {
                        if (((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                    // The reply is parsed as a generic ResponseObject, and onDeleted fires only
                    // when its mgid is "true", ignoring case.
                    ResponseObject responseObject = JsonHelper.getInstance().fromJson(result, ResponseObject.class);
                    if (responseObject != null) {
                        if ("true".equalsIgnoreCase(responseObject.getMgid())) {
                            if (remindStatusListener != null) {
                                remindStatusListener.onDeleted();
                            }
                        }
                    }
                    System.gc();
                }

            }

        }.execute(un_type_id, un_type_name);
    }
}
