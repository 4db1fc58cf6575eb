/*
 * Exposes push-messaging operations as static methods that forward straight to the object returned
 * by c_2.R() or to other static helpers, and add no logic of their own. Each overload without a
 * JSONObject passes null for the extra information, so both forms reach the same target call.
 * Listeners and callbacks are handed on through their own setters. Only the get methods and
 * isPushEnabled return a value from the target.
 */
package app.push3;

import android.app.Activity;
import android.content.Context;

import com.heytap.mcssdk.c_2;

import java.util.List;

import org.json.JSONObject;

import pushcallback.CommandListener;
import pushcallback.NotificationCallback;
import pushcallback.PushCallback;
import pushcallback.PushListener;
import pushmodel.CommonCallback;
import pushmodel.PushMessage;
import pushstat.MessageReporter;

public class PushHelper {

    public static void unsubscribeTopic(String topicName) {
        c_2.R().v(topicName);
    }

    public static void sendGroupMessage(JSONObject additionalInfo) {
        c_2.R().q(additionalInfo);
    }

    public static void sendGroupMessage() {
        // Same as the JSONObject form, but with no extra information.
        sendGroupMessage(null);
    }

    public static void reportMessageClick(Context context, String messageId,
                                          CommonCallback commonCallback) {
        // Click reporting goes through MessageReporter instead of the c_2 object, and the callback
        // is passed along unchanged.
        MessageReporter.report(context, messageId, commonCallback);
    }

    @Deprecated
    public static void showMessage(Context ctx,
                                   PushMessage command) {
        // This deprecated method forwards the single message to the static b method of the utils
        // helper; the list form below uses its c method instead.
        com.heytap.mcssdk.utils.b_2.b(ctx, command);
    }

    @Deprecated
    public static void showMessages(Context ctx,
                                    List<PushMessage> commands) {
        com.heytap.mcssdk.utils.b_2.c(ctx, commands);
    }

    @Deprecated
    public static void clearNotifications() {
        c_2.R().g();
    }

    public static void pausePush() {
        // Passes null as the extra information.
        pausePush(null);
    }

    public static void pausePush(JSONObject additionalInfo) {
        c_2.R().n(additionalInfo);
    }

    public static void resetPushState() {
        c_2.R().A();
    }

    public static void setSilentTime() {
        setSilentTime(null);
    }

    public static void setSilentTime(JSONObject additionalInfo) {
        c_2.R().m(additionalInfo);
    }

    public static void setPushInfo(JSONObject additionalInfo) {
        c_2.R().b(additionalInfo);
    }

    public static void setPushMode(int mode) {
        // The mode is passed on unchanged with null extra information, and no range check happens
        // here.
        setPushMode(mode, null);
    }

    public static void setPushMode(int mode, JSONObject additionalInfo) {
        c_2.R().k(mode, additionalInfo);
    }

    public static void requestRegisterId() {
        requestRegisterId(null);
    }

    public static void requestRegisterId(JSONObject additionalInfo) {
        c_2.R().f(additionalInfo);
    }

    public static void bindAlias(Context context, String tagCategory, String tagInfo, JSONObject additionalInfo,
                                 PushCallback commonCallback) {
        // All five arguments, including a null additionalInfo, reach the target untouched.
        c_2.R().l(context, tagCategory, tagInfo, additionalInfo, commonCallback);
    }

    public static void bindAlias(Context context, String tagCategory, String tagInfo,
                                 PushCallback commonCallback) {
        // In this shorter form the extra information is null.
        bindAlias(context, tagCategory, tagInfo, null, commonCallback);
    }

    public static void showNotification(Activity activity, NotificationCallback callback, int code) {
        c_2.R().o(activity, callback, code);
    }

    public static void setAccount(String account, String accountType) {
        c_2.R().n0(account, accountType);
    }

    public static void setCallback(PushCallback callback) {
        c_2.R().o0(callback);
    }

    public static void sendMessage(List<Integer> msgIds, int taskType, int nodeId, int appPkgVerCode, int msgtype) {
        // Delegates to the six-argument form with null extra information; the list and the four
        // ints are not checked here.
        sendMessage(msgIds, taskType, nodeId, appPkgVerCode, msgtype, null);
    }

    public static void sendMessage(List<Integer> msgIds, int taskType, int nodeId, int appPkgVerCode, int msgtype, JSONObject additionalInfo) {
        c_2.R().C(msgIds, taskType, nodeId, appPkgVerCode, msgtype, additionalInfo);
    }

    public static void sendRemoteMessage(Context context, String tagCategory, String tagInfo, JSONObject additionalInfo,
                                         PushCallback commonCallback) {
        // Has the same parameter list as bindAlias but forwards to a different target method, r0
        // rather than l.
        c_2.R().r0(context, tagCategory, tagInfo, additionalInfo, commonCallback);
    }

    public static void queryPushStatus(JSONObject additionalInfo) {
        c_2.R().i(additionalInfo);
    }

    public static void queryPushStatus() {
        queryPushStatus(null);
    }

    public static void enablePush(JSONObject additionalInfo) {
        c_2.R().a(additionalInfo);
    }

    public static void enablePush() {
        enablePush(null);
    }

    public static void setPushListener(PushListener listener) {
        c_2.R().r(listener);
    }

    public static void setRegisterListener(PushListener listener) {
        c_2.R().s(listener);
    }

    public static void setCommandListener(CommandListener listener) {
        c_2.R().d(listener);
    }

    public static String getRegistrationId(Context context) {
        // Returns whatever the target yields for this context; this class adds no caching.
        return c_2.R().T(context);
    }

    public static void checkNotificationSettings() {
        checkNotificationSettings(null);
    }

    public static void checkNotificationSettings(JSONObject additionalInfo) {
        c_2.R().c(additionalInfo);
    }

    public static PushCallback getCallback() {
        return c_2.R().Y();
    }

    public static com.heytap.msp.push.notification.b_2 getNotificationManager() {
        // Unlike most methods here, this one does not use c_2.R() and instead returns the object
        // from the static d() method of the notification package's b_2 class.
        return com.heytap.msp.push.notification.b_2.d();
    }

    public static void resumePush() {
        c_2.R().b0();
    }

    public static int getPushType() {
        return c_2.R().c0();
    }

    public static String getPushSdkVersion() {
        return c_2.R().d0();
    }

    public static String getAppKey(Context context) {
        return c_2.R().e0(context);
    }

    public static void openNotificationSettings() {
        openNotificationSettings(null);
    }

    public static void openNotificationSettings(JSONObject additionalInfo) {
        c_2.R().w(additionalInfo);
    }

    public static String getPackageName() {
        return c_2.R().e();
    }

    public static int getSdkVersionCode() {
        // This value and the version name below come from static methods on c_2 itself, so no
        // instance from R() is involved.
        return c_2.f0();
    }

    public static String getSdkVersionName() {
        return c_2.g0();
    }

    public static void setDebugMode(Context context, boolean debug) {
        // The debug flag is forwarded with the context; this class keeps no flag of its own.
        c_2.R().i0(context, debug);
    }

    public static boolean isPushEnabled(Context context) {
        return c_2.R().k0(context);
    }

}
