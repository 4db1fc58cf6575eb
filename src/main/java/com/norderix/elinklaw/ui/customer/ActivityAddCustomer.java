/*
 * Screen for entering a customer, either blank for a new one or prefilled from a record passed in
 * the launching intent for editing. Four text inputs are copied into one shared request-fields
 * object when confirm is tapped. Five choice fields are filled by opening a chooser screen and
 * storing the returned id in that same object, while the returned name is shown. After validation,
 * a background task sends the fields under the "clientregister" key and shows a toast for the
 * outcome. On destroy, the screen recycles view drawing caches and drops its references.
 */
package com.norderix.elinklaw.ui.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.CustomerRequest;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

/**
 * One onClick handles confirm, back and all five choice rows by switching on the view id.
 */
public class ActivityAddCustomer extends MainBaseActivity implements View.OnClickListener {

    private TextView importClientText;
    private TextView areaText;
    private TextView typeText;
    private TextView industryText;
    private TextView countryText;
    private TextView importClientLabel;
    private TextView areaLabel;
    private TextView typeLabel;
    private TextView industryLabel;
    private TextView countryLabel;
    private EditText clientNameInput;
    private EditText englishNameInput;
    private EditText addressInput;
    private EditText postCodeInput;
    /**
     * Read from the "isedit" extra in onCreate; getBoolean yields false when the key is absent, so
     * the screen then adds a new customer.
     */
    boolean editMode = false;  //是否跳进入的编辑模式，true是进入编辑模式，否则进入添加模式
    /**
     * Record from the "info" extra; in edit mode it must be present, because onCreate reads its
     * display names and ids without a null check.
     */
    private Customer.RecordInfo id;
    /**
     * Set to this in onCreate and cleared in onDestroy, so a task reply that arrives after destroy
     * sees null here.
     */
    private Context activityContext;

    /**
     * Returns the activity's stored context, which is null once onDestroy has run.
     */
    static Context getActivityContext(ActivityAddCustomer activity) {
        return activity.activityContext;
    }

    /**
     * One instance collects every request value: onActivityResult writes choice ids, onClick
     * writes text inputs, onCreate writes ids in edit mode, and buildRequest attaches this same
     * object.
     */
    private CustomerRequest.FieldsClass requestFields = new CustomerRequest.FieldsClass();

    /**
     * Shows the loading dialog first, then runs the save through TaskExecutor; execute sends the
     * params, and onResult dismisses the dialog and reports the outcome.
     */
    private void submitCustomer() {

        ProgressDialogUtil.getInstance().showLoadingDialog(activityContext, "");
        TaskRequest<CustomerRequest, Customer> request = new TaskRequest<CustomerRequest, Customer>(1005, activityContext, new TaskCallback<CustomerRequest, Customer>() {
            @Override
            public TaskResult<Customer> execute(CustomerRequest params) {
                return CustomerService.getInstance().saveCustomer(params, activityContext);
            }

            @Override
            public void onResult(TaskResult<Customer> info) {
                try {
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                    // Falls back to the application context when the activity context was cleared
                    // by onDestroy before the reply came back.
                    Context context = activityContext != null ? activityContext : getApplicationContext();
                    // A null result or any nonzero result code shows the no-data toast, and the
                    // business object is not inspected.
                    if (info == null || info.getResultCode() != 0) {
                        ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.no_data_from_server));
                        return;
                    }
                    Customer customerObj = info.getBusinessObj();
                    // The save counts as done only when mgid is exactly the string "true". A missing
                    // object, or a null, empty or any other mgid value shows the failure toast.
                    if (customerObj == null || TextUtils.isEmpty(customerObj.getMgid()) || (!customerObj.getMgid().equals("true"))) {
                        ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_add_fail));
                        return;
                    }
                    // Only the success toast depends on the mode; the failure branch above shows
                    // the add-fail text for edits as well.
                    if (editMode)
                        ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_edit_success));
                    else {
                        ProgressDialogUtil.getInstance().showToast(context, getResources().getString(R.string.customer_add_success));
                    }
                    // The application-wide flag is raised only after a successful edit, never
                    // after an add.
                    if (editMode) {
                        MainApplication.flag = true;
                    }


                } catch (Exception e) {
                }
            }
        });
        // Params are attached after the callback is built and before execute; because
        // requestFields is shared, it already holds the values written in onClick.
        request.setParams(this.buildRequest());

        TaskExecutor.getInstance().execute(request);
    }

    /**
     * The title depends on editMode, so this must run after the intent extras are read, as
     * onCreate does.
     */
    public void setupActionBar() {
        ActionBarUtils_New actionbBar = new ActionBarUtils_New();
        // The activity is passed as both context and listener, so action-bar clicks also reach
        // onClick.
        actionbBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        if (editMode) {
            actionbBar.setTitle(getResources().getString(R.string.customer_editor_cus_info));
        } else
            actionbBar.setTitle(getResources().getString(R.string.customer_add_cus));

    }

    /**
     * Builds a new request on each call with the same "clientregister" key for adding and editing;
     * an edit differs only in the cl_client_id that onCreate set.
     */
    public CustomerRequest buildRequest() {
        CustomerRequest request = new CustomerRequest();
        request.setRequestKey("clientregister");
        request.setFields(requestFields);

        return request;
    }

    //点击事件
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // Text inputs are copied before any check, so even a rejected tap overwrites the
                // earlier values.
                requestFields.setCl_english_name(englishNameInput.getText().toString());
                requestFields.setCl_client_name(clientNameInput.getText().toString());
                requestFields.setCl_address(addressInput.getText().toString());
                requestFields.setCl_post_code(postCodeInput.getText().toString());
                // Checks run in order: name, area, type, industry, country. The first empty value
                // shows its toast and stops the submit. The import-client choice is not checked.
                // For example, a name with an area chosen but no type shows the type toast, and
                // nothing is sent.
                if (TextUtils.isEmpty(requestFields.getCl_client_name())) {
                    ProgressDialogUtil.getInstance().showToast(activityContext, getResources().getString(R.string.customer_contact_hint_name));
                    return;
                }
                if (TextUtils.isEmpty(requestFields.getCl_area())) {
                    ProgressDialogUtil.getInstance().showToast(activityContext, getResources().getString(R.string.customer_add_param_area));
                    return;
                }
                if (TextUtils.isEmpty(requestFields.getCl_type())) {
                    ProgressDialogUtil.getInstance().showToast(activityContext, getResources().getString(R.string.customer_add_param_type));
                    return;
                }
                if (TextUtils.isEmpty(requestFields.getCl_hangye())) {
                    ProgressDialogUtil.getInstance().showToast(activityContext, getResources().getString(R.string.customer_add_param_ye));
                    return;
                }
                if (TextUtils.isEmpty(requestFields.getCl_guojia())) {
                    ProgressDialogUtil.getInstance().showToast(activityContext, getResources().getString(R.string.customer_add_param_country));
                    return;
                }
                submitCustomer();
                break;
            // Delegates to the normal back handling.
            case R.id.back:
                ActivityAddCustomer.this.onBackPressed();
                break;

            // Each choice row passes its index from 0 to 4 together with the matching label's
            // text, which becomes the chooser's title.
            case R.id.cl_import_client:
                openChoiceActivity(0, importClientLabel.getText().toString());
                break;
            case R.id.cl_area:
                openChoiceActivity(1, areaLabel.getText().toString());
                break;
            case R.id.cl_type:
                openChoiceActivity(2, typeLabel.getText().toString());
                break;
            case R.id.cl_hangye:
                openChoiceActivity(3, industryLabel.getText().toString());
                break;
            case R.id.cl_guojia:
                openChoiceActivity(4, countryLabel.getText().toString());
                break;
        }
    }

    /**
     * 打开二级控件
     * @param position
     */
    public void openChoiceActivity(int position, String title) {
        Intent intent = new Intent();
        intent.setClass(activityContext, ActivityChoiceCustomer.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", position);
        intent.putExtras(bundle);
        startActivityForResult(intent, position);

    }

    /**
     * 返回页面会先走这里
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle dataBundle = data.getExtras();
            String gc_id = dataBundle.getString("gc_id");
            String gc_name = dataBundle.getString("gc_name");
            switch (resultCode) {
                case 0:
                    importClientText.setText(gc_name);
                    requestFields.setCl_import_client(gc_id);
                    break;
                case 1:
                    areaText.setText(gc_name);
                    requestFields.setCl_area(gc_id);
                    break;
                case 2:
                    typeText.setText(gc_name);
                    requestFields.setCl_type(gc_id);
                    break;
                case 3:
                    industryText.setText(gc_name);
                    requestFields.setCl_hangye(gc_id);
                    break;
                case 4:
                    countryText.setText(gc_name);
                    requestFields.setCl_guojia(gc_id);
                    break;

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            editMode = bundle.getBoolean("isedit");
            id = (Customer.RecordInfo) bundle.getSerializable("info");
        }
        activityContext = this;
        this.setupActionBar();

        clientNameInput = (EditText) findViewById(R.id.cl_client_name);
        englishNameInput = (EditText) findViewById(R.id.cl_client_english_name);
        addressInput = (EditText) findViewById(R.id.cl_address);
        postCodeInput = (EditText) findViewById(R.id.cl_post_code);

        // These value views show the chosen names and also act as the click targets that open the
        // chooser.
        importClientText = (TextView) findViewById(R.id.cl_import_client);
        areaText = (TextView) findViewById(R.id.cl_area);
        typeText = (TextView) findViewById(R.id.cl_type);
        industryText = (TextView) findViewById(R.id.cl_hangye);
        countryText = (TextView) findViewById(R.id.cl_guojia);


        // The label views are not clickable here; their text only supplies the chooser title.
        importClientLabel = (TextView) findViewById(R.id.cl_import_client_view);
        areaLabel = (TextView) findViewById(R.id.cl_area_view);
        typeLabel = (TextView) findViewById(R.id.cl_type_view);
        industryLabel = (TextView) findViewById(R.id.cl_hangye_view);
        countryLabel = (TextView) findViewById(R.id.cl_guojia_view);


        // Only the five choice rows and the confirm button get this listener in onCreate.
        importClientText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        industryText.setOnClickListener(this);
        countryText.setOnClickListener(this);

        CommonThemeColorBtn btnSure = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);

        // Edit prefill shows the record's names and places its ids in requestFields, so validation
        // passes without reopening any chooser. cl_client_id is set only in this branch, and the
        // record's industry values feed the cl_hangye field.
        if (editMode) {
            clientNameInput.setText(id.getCl_client_name());
            englishNameInput.setText(id.getCl_english_name());
            addressInput.setText(id.getCl_address());
            postCodeInput.setText(id.getCl_post_code());

            importClientText.setText(id.getCl_import_client());
            areaText.setText(id.getCl_area());
            typeText.setText(id.getCl_type());
            industryText.setText(id.getCl_industry());
            countryText.setText(id.getCl_guojia());

            requestFields.setCl_import_client(id.getCl_import_client_id());
            requestFields.setCl_type(id.getCl_type_id());
            requestFields.setCl_guojia(id.getCl_guojia_id());
            requestFields.setCl_hangye(id.getCl_industry_id());
            requestFields.setCl_area(id.getCl_area_id());
            requestFields.setCl_client_id(id.getCl_client_id());

        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each view is checked for null and for an existing cache before recycling. Any exception
        // skips the remaining recycles without a message.
        try {
            if (importClientText != null && importClientText.getDrawingCache() != null) {
                importClientText.getDrawingCache().recycle();
            }
            if (areaText != null && areaText.getDrawingCache() != null) {
                areaText.getDrawingCache().recycle();
            }
            if (typeText != null && typeText.getDrawingCache() != null) {
                typeText.getDrawingCache().recycle();
            }
            if (industryText != null && industryText.getDrawingCache() != null) {
                industryText.getDrawingCache().recycle();
            }
            if (countryText != null && countryText.getDrawingCache() != null) {
                countryText.getDrawingCache().recycle();
            }
            if (importClientLabel != null && importClientLabel.getDrawingCache() != null) {
                importClientLabel.getDrawingCache().recycle();
            }
            if (areaLabel != null && areaLabel.getDrawingCache() != null) {
                areaLabel.getDrawingCache().recycle();
            }
            if (typeLabel != null && typeLabel.getDrawingCache() != null) {
                typeLabel.getDrawingCache().recycle();
            }
            if (industryLabel != null && industryLabel.getDrawingCache() != null) {
                industryLabel.getDrawingCache().recycle();
            }
            if (countryLabel != null && countryLabel.getDrawingCache() != null) {
                countryLabel.getDrawingCache().recycle();
            }

            if (clientNameInput != null && clientNameInput.getDrawingCache() != null) {
                clientNameInput.getDrawingCache().recycle();
            }
            if (englishNameInput != null && englishNameInput.getDrawingCache() != null) {
                englishNameInput.getDrawingCache().recycle();
            }
            if (addressInput != null && addressInput.getDrawingCache() != null) {
                addressInput.getDrawingCache().recycle();
            }
            if (postCodeInput != null && postCodeInput.getDrawingCache() != null) {
                postCodeInput.getDrawingCache().recycle();
            }
        } catch (Exception w) {

        }

        // After this, the task reply falls back to the application context, and requestFields and
        // id are gone.
        activityContext = null;
        importClientText = null;
        areaText = null;
        typeText = null;
        industryText = null;
        countryText = null;
        importClientLabel = null;
        areaLabel = null;
        typeLabel = null;
        industryLabel = null;
        countryLabel = null;

        clientNameInput = null;
        englishNameInput = null;
        addressInput = null;
        postCodeInput = null;

        requestFields = null;

        id = null;
        System.gc();
    }
}
