/*
 * Base for the app's fragments: it keeps the host activity, shows or hides its action bar, and
 * sets its title and fragment type on each resume. onAttach must run first, because
 * onActivityCreated and onResume dereference the activity fields it sets. Storage access runs
 * through resultLauncher: when a launched activity returns and all-files access is granted,
 * pendingAction goes to PermissionDialogs, and pendingAction ends in the onStoragePermitted hook
 * for subclasses. loadRegulationDetail builds a RegulationHistory record, uploads it on a
 * TaskExecutor, then opens the regulation web page when type is "detail".
 */
package com.norderix.elinklaw.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.lawregulation.RegulationHistory;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.template.PermissionDialogs;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationWebLayout;
import com.norderix.elinklaw.util.DateUtils2;
import com.norderix.elinklaw.util.DeviceIdHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view_model.CameraCaptureHelper;

import app.network.RegulationService;

import kotlin.jvm.functions.Function0;

public class BaseFragment extends Fragment {
    /**
     * Null until onAttach, which casts the host to MainBaseActivity; mainBaseActivity points to
     * the same object.
     */
    public MainBaseActivity activity;
    /** The host activity under the name the Fragment* screens read it by. */
    public MainBaseActivity mainBaseActivity;
    private String title;
    private View contentView;
    /**
     * Read only in onActivityCreated, so setShowActionBar must be called before that callback to
     * have any effect.
     */
    private boolean showActionBar = true;
    /**
     * Only stored here; onResume gives the host the literal 1002, not this value.
     */
    private int fragmentType;

    /**
     * Built during field initialization with this fragment; refreshData is its only use here.
     */
    public final CameraCaptureHelper viewModel = new CameraCaptureHelper(this);

    /** 绑定文件读写权限 */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // The launcher is registered during field initialization, as
                // registerForActivityResult must be called before the fragment is created. The
                // result itself is not read: on API 30 (R) and up, the code only rechecks
                // all-files access, and below R nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // 判断跨平台目录管理权限，是否完全授予了
                    if (Environment.isExternalStorageManager()) {
                        // pendingAction is declared further down, but the lambda reads it only
                        // when a result arrives, long after construction has assigned it.
                        PermissionDialogs.requestStoragePermissions(requireActivity(), this.pendingAction);
                    }
                }
            });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must have a support action bar at this point; getSupportActionBar returns null
        // without one.
        if (showActionBar) {
            activity.getSupportActionBar().show();
            return;
        }
        activity.getSupportActionBar().hide();
    }

    /**
     * 创建生成法规数据历史填充对象
     */
    public RegulationHistory createRegulationHistory(String lr_id, String lr_provider, String lr_prov_id, String lr_prov_lib, String lr_prov_category,
                                                     String lr_prov_title, String lr_issuedate, String lr_updatedate, String lr_search_key, String lr_location) {
        // The IP comes from DeviceIdHelper, and the search time has minute precision with no
        // seconds.
        String lr_ip_address = DeviceIdHelper.getInstance().getIpAddress();
        String lr_search_date = DateUtils2.getCurrentTime("yyyy-MM-dd HH:mm");
        // Every field comes from a parameter except the IP and search date; lr_issuedate and
        // lr_updatedate go into the prov_issuedate and prov_updatedate fields.
        RegulationHistory model = new RegulationHistory();
        model.setLr_id(lr_id);
        model.setLr_ip_address(lr_ip_address);
        model.setLr_prov_issuedate(lr_issuedate);
        model.setLr_location(lr_location);
        model.setLr_prov_category(lr_prov_category);
        model.setLr_prov_id(lr_prov_id);
        model.setLr_prov_lib(lr_prov_lib);
        model.setLr_prov_title(lr_prov_title);
        model.setLr_provider(lr_provider);
        model.setLr_search_date(lr_search_date);
        model.setLr_search_key(lr_search_key);
        model.setLr_prov_updatedate(lr_updatedate);
        return model;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException for a host that is not a MainBaseActivity.
        this.activity = ((MainBaseActivity) activity);
        this.mainBaseActivity = this.activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies no view; subclasses inflate their own, and contentView is kept
        // separately through setContentView.
        return null;
    }

    public View getContentView() {
        return this.contentView;
    }

    public int getFragmentType() {
        return this.fragmentType;
    }

    public boolean getShowActionBar() {
        return this.showActionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onResultReceived(Intent resultCamera) {
    }

    /** 获得完整存储权限后执行，由子类重写 */
    protected void onStoragePermitted() {
    }

    /**
     * Kotlin Function0 passed to PermissionDialogs; calling it runs onStoragePermitted.
     */
    public Function0<Object> pendingAction = this::invokePendingAction;

    /**
     * Returns null only because Function0<Object> needs a return value.
     */
    private Object invokePendingAction() {
        onStoragePermitted();
        return null;
    }

    public void setContentView(View fragment) {
        this.contentView = fragment;
    }

    public void setFragmentType(int tag) {
        this.fragmentType = tag;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setShowActionBar(boolean showActionBar) {
        this.showActionBar = showActionBar;
    }

    /**
     * Not applied at once; the title reaches the host on the next onResume.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 显示输入光标键盘
     */
    public void showKeyboard(View v) {
        // The view is made focusable and given focus before showSoftInput, because the input
        // method only attaches to a focused view.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Each of the five strings goes into the bundle under its parameter name, and getActivity must
     * be non-null, so call this only while attached.
     */
    public void openRegulationWeb(String lib, String gid, String firstLib, String url, String libName) {
        Bundle bundle = new Bundle();
        bundle.putString("lib", lib);
        bundle.putString("gid", gid);
        bundle.putString("firstLib", firstLib);
        bundle.putString("url", url);
        bundle.putString("libName", libName);
        CommonUtils.startActivityWithBundle(getActivity(), ActivityLawRegulationWebLayout.class, bundle);
    }


    /**
     * All this does is ask the camera helper for camera permission.
     */
    public void refreshData() {
        viewModel.requestCameraPermission();
    }

    /**
     * 加载法规详情
     */
    public void loadRegulationDetail(
            String lr_id,
            String lr_provider,
            String lrProvId,
            String lrProvLib, String lr_prov_category,
            String lr_prov_title,
            String lr_issuedate,
            String lr_updatedate,
            String lr_search_key,
            String type,
            String firstLib, String url, String libName) {
        // A null location becomes "" so the history record never carries null there.
        String location = ((LawerApplication) getActivity().getApplication()).location;
        if (location == null) {
            location = "";
        }
        // lrProvLib and lrProvId are reused below as the lib and gid of the web page.
        RegulationHistory model = createRegulationHistory(lr_id, lr_provider, lrProvId, lrProvLib, lr_prov_category, lr_prov_title, lr_issuedate, lr_updatedate, lr_search_key, location);
        // The callback ignores the upload result, so the page opens on "detail" whatever the
        // upload did. Null, empty or any other type opens nothing.
        TaskRequest<RegulationHistory, ResponseObject> taskRequest = new TaskRequest<>(0, getActivity(), new TaskCallback<RegulationHistory, ResponseObject>() {
            @Override
            public void onResult(TaskResult<ResponseObject> taskResult) {
                //查看历史数据如果上传不成功也不影响
                if (StringUtils.isEmpty(type)) {
                    return;
                }
                if (type.equals("detail")) {
                    openRegulationWeb(lrProvLib, lrProvId, firstLib, url, libName);
                }
            }

            @Override
            public TaskResult<ResponseObject> execute(RegulationHistory tp) {
                return RegulationService.getInstance().uploadHistory(tp, getActivity());
            }
        });
        // The history model is attached as the request's params before the request is queued.
        taskRequest.setParams(model);
        TaskExecutor.getInstance().execute(taskRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty title becomes "" before it is passed to the host.
        if (StringUtils.isEmpty(this.title)) {
            this.title = "";
        }
        this.activity.setTitle(this.title);
        // Every resume resets the host's fragment type to 1002.
        this.activity.setFragmentType(1002);
    }
}
