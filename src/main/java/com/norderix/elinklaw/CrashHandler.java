/*
 * Installs a process-wide handler for uncaught exceptions that shows a toast, sends the stack
 * trace and device details as a bug-log request, and then kills the process. init must run first:
 * it stores the Context that the other steps use, and it saves the previous default handler before
 * replacing it. A null throwable is not reported and goes to that saved handler instead, if one
 * exists.
 */
package com.norderix.elinklaw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.norderix.elinklaw.bean.request.RequestErrorInfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.service.RequestService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.NxpLog;
import com.norderix.elinklaw.util.ThemeColorFontUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 */
@SuppressLint("SimpleDateFormat") public class CrashHandler implements UncaughtExceptionHandler{
    
    public static final String TAG = "CrashHandler";
    
    //系统默认的UncaughtException处理类 
    private UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler INSTANCE = new CrashHandler();
    //程序的Context对象
    private Context context;
    
    /**
     * Builds the memo from manufacturer, model, SDK level, release and app version; it reads the
     * context field that init sets.
     */
    private String getDeviceInfo() {
    	return "手机厂商：" + android.os.Build.MANUFACTURER + "手机型号:" + android.os.Build.MODEL + ",SDK版本:" + android.os.Build.VERSION.SDK_INT + ",系统版本:" + android.os.Build.VERSION.RELEASE + ",软件版本:" +getAppVersion(context);
    }
    
    /**
     * Joins versionName and versionCode with a pipe, so "1.2" and 5 give "1.2|5"; if the lookup
     * throws, the package name preset on the next line is returned.
     */
    private String getAppVersion(Context context) {
        String versionName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName + "|" + packInfo.versionCode;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler() {
    }
    
    /** 获取CrashHandler实例 ,单例模式 */
    public static CrashHandler getInstance() {
        // INSTANCE is created when the class loads, so every call returns the same object.
        return INSTANCE;
    }
    
    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The previous default must be read before the next line replaces it; in the other order
        // this object would be saved, and delegation would call itself endlessly.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        NxpLog.logInfoTagged("e", "!!!fatal exception:" + ex.getMessage());
        // handleException returns false only for a null throwable, so only that case is delegated
        // here, and only when a previous handler was saved.
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // A 2 * 1000 = 2000 ms pause gives the toast and the report time to run before
                // shutdown.
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
            	NxpLog.logInfoTagged("e","error : " + e.getMessage());
            }
            // A crash on a thread whose name equals the package string is also passed to the saved
            // handler.
            if (thread != null && "com.norderix.elinklaw".equals(thread.getName())) {
                defaultHandler.uncaughtException(thread, ex);
            }
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
    
    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     * @param ex
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // A Toast needs a Looper on its thread, so this new thread prepares one; Looper.loop then
        // keeps the thread processing messages until the process dies.
        new Thread() {
            @Override public void run() {
                Looper.prepare();
                ThemeColorFontUtil.getInstance().refreshTheme();
                Toast.makeText(context, context.getResources().getString(
            	        R.string.sorry_this_app_caught_exception_and_this_program_will_exist_just_a_moment), Toast.LENGTH_SHORT)
                        .show();
                Looper.loop();
            }
        }.start();
        
        String externalInfo = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
        String os_verison = android.os.Build.VERSION.RELEASE;
        String memo = getDeviceInfo();
        final StringBuffer sb = new StringBuffer();
        StringWriter sw = new StringWriter();
        PrintWriter printWriter = new PrintWriter(sw);
        ex.printStackTrace(printWriter);
        // After ex's own trace, each cause's trace is printed in turn until getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        // Closing flushes the writer, so sw holds the complete text.
        printWriter.close();
        sb.append(sw.toString());
        
        // Request id 0 is used; RequestService sends the params, and because onResult is empty the
        // server reply is ignored.
        TaskRequest request =
                new TaskRequest<>(
                        0, context, new TaskCallback<RequestErrorInfo, ResponseObject>() {
                            @Override
                            public TaskResult<ResponseObject> execute(RequestErrorInfo params) {
                                return new RequestService().doService(params, context,
                                        ResponseObject.class);
                            }
                            
                            @Override
                            public void onResult(TaskResult<ResponseObject> data) {
                            }
                        });
        
        // The trace becomes the content and the device info the memo; manufacturer and model form
        // the device name, with Android and the release string as system and version.
        RequestErrorInfo requestParam = new RequestErrorInfo();
        requestParam.setAttach_requestkey("createmobilebuglog");
        requestParam.setBl_content(sb.toString());
        requestParam.setBl_memo(memo);
        requestParam.setBl_device_name(externalInfo);
        requestParam.setBl_device_system("Android");
        requestParam.setBl_device_version(os_verison);
        request.setParams(requestParam);
        TaskExecutor.getInstance().execute(request);
        
        return true;
    }
}
