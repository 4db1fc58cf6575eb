/*
 * Computes a proportional lawyer fee from an amount typed by the user for the city passed in the
 * "city" extra. onCreate fills the address text and the info line from that extra. The count
 * button runs no request until the address and amount texts are non-empty after trimming.
 * requestCharge then sends the city's lf_id, fee type "37", the raw amount text and complexFlag
 * through TaskExecutor. The callback writes the returned lf_amount into resultText. Unlike the
 * per-piece screen, nothing is requested on resume, so results appear only after a count press.
 * The place picker's "content" extra updates the address and info texts through onActivityResult.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.service.calculator.ServiceCalculatorProportion;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeWayCalculator;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

/**
 * 按比例收费计算
 */
public class ProportionWayToActivity extends MainBaseActivity implements
        OnClickListener
{

    /**
     * resultText receives the computed amount and positionText the info line from showCity.
     * standardMoneyText supplies the amount that is sent.
     */
    private TextView addressText, resultText, standardMoneyText, chargeWayText, positionText;

    private CommonThemeColorBtn countButton;

    private CommonClearBtn clearButton;

    private ImageView openSwitch;

    /**
     * The "content" extra from the last onActivityResult; null when the picker returned none.
     */
    private String selectedAddress;

    /**
     * Rebuilt by each requestCharge call; it holds the parameters of the latest request.
     */
    private RequestChargeCalculator request;

    /**
     * Only ever 0 or 1. It is flipped by openSwitch and copied into each request when
     * requestCharge builds it.
     */
    private int complexFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_proportion_way_charge);
        initViews();
        ActionBarUtils_New abun=new ActionBarUtils_New();
        abun.setupSimpleActionBar(this, this);
        abun.setTitle(getResources().getString(R.string.the_lawyer_calculator_title));
        // The "city" extra is cast to LawyerCalculatorInterface, so the caller must supply it.
        // initViews must run first, since showCity writes into positionText.
        addressText.setText((((LawyerCalculatorInterface) getIntent()
                .getSerializableExtra("city")).getLf_name()));
        showCity((((LawyerCalculatorInterface) getIntent().getSerializableExtra("city"))
                .getLf_name()));
    }

    

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Any failure in the recycle calls is swallowed so the field clearing and gc below still
        // run.
        try
        {
            if(addressText!=null&&addressText.getDrawingCache()!=null)
            {
                addressText.getDrawingCache().recycle();
            }
            if(chargeWayText!=null&&chargeWayText.getDrawingCache()!=null)
            {
                chargeWayText.getDrawingCache().recycle();
            }
            if(resultText!=null&&resultText.getDrawingCache()!=null)
            {
                resultText.getDrawingCache().recycle();
            }
            if(positionText!=null&&positionText.getDrawingCache()!=null)
            {
                positionText.getDrawingCache().recycle();
            }
            if(standardMoneyText!=null&&standardMoneyText.getDrawingCache()!=null)
            {
                standardMoneyText.getDrawingCache().recycle();
            }
            if(countButton!=null&&countButton.getDrawingCache()!=null)
            {
                countButton.getDrawingCache().recycle();
            }
            if(clearButton!=null&&clearButton.getDrawingCache()!=null)
            {
                clearButton.getDrawingCache().recycle();
            }
            if(openSwitch!=null&&openSwitch.getDrawingCache()!=null)
            {
                openSwitch.getDrawingCache().recycle();
            }
        }
        catch (Exception e)
        {
        }
        addressText=null;
        chargeWayText=null;
        resultText=null;
        positionText=null;
        standardMoneyText=null;
        countButton=null;
        clearButton=null;
        openSwitch=null;
        selectedAddress=null;
        request=null;
        // Requests collection after all view and request references are dropped.
        System.gc();
    }



    @Override  
    public void onResume()
    {
        // No request here, unlike the per-piece screen; the result stays empty until the count
        // button is pressed.
        super.onResume();
    }
    private void requestCharge() {
        ProgressDialogUtil.getInstance().showLoadingDialog(ProportionWayToActivity.this, getResources().getString(R.string.pull_to_refresh_refreshing_label));
        // The dialog is dismissed immediately after being shown, before the task is queued, and
        // onResult below does not dismiss it.
        ProgressDialogUtil.getInstance().dismissLoadingDialogs();
        TaskRequest<RequestChargeCalculator, ResponseChargeWayCalculator> taskReq = new TaskRequest<RequestChargeCalculator, ResponseChargeWayCalculator>(
                0, ProportionWayToActivity.this,
                new TaskCallback<RequestChargeCalculator, ResponseChargeWayCalculator>() {

                    @Override
                    public void onResult(
                            TaskResult<ResponseChargeWayCalculator> taskResult) {
                        try {
                            if (taskResult != null) {
                                ResponseChargeWayCalculator responseResult = taskResult
                                        .getBusinessObj();
                                // Only an mgid of exactly "true" updates resultText. Any other
                                // response leaves the previous result shown, and exceptions are
                                // swallowed silently.
                                if (responseResult != null
                                        && "true".equals(responseResult.getMgid())) {
                                    // getRecord_list here returns a single record whose lf_amount
                                    // is shown as is.
                                    resultText.setText(responseResult.getRecord_list().getLf_amount());
                                }
                            }
                        } catch (Exception e)
                        {
                        }
                    }

                    @Override
                    public TaskResult<ResponseChargeWayCalculator> execute(
                            RequestChargeCalculator taskParam) {
                        ServiceCalculatorProportion apiClient = ServiceCalculatorProportion.getInstance();
                        return apiClient
                                .retrieveCalculatorInfoProportion(taskParam, getApplication());
                    }
                });
        request = new RequestChargeCalculator();
        // The area id always comes from the launching "city" extra, even after the picker has
        // changed the displayed address.
        request.setArea_id((((LawyerCalculatorInterface) getIntent()
                .getSerializableExtra("city")).getLf_id()));

        request.setFeetype_id("37");
        // Sends the untrimmed text as typed. onClick trims only for its emptiness check, so an
        // input of "1000 " is sent with the trailing space. No numeric parsing happens on this
        // side.
        request.setFeeamount("" + standardMoneyText.getText().toString());
        request.setIscomplex(complexFlag);
        taskReq.setParams(request);
        TaskExecutor.getInstance().execute(taskReq);
    }

    public void initViews()
    {
        addressText = (TextView) findViewById(R.id.change_adress_text);
        chargeWayText = (TextView) findViewById(R.id.proportion_charge_way);
        addressText.setOnClickListener(this);
        chargeWayText.setOnClickListener(this);
        positionText = (TextView) findViewById(R.id.Proportion_position_tv);
        // Clicks on positionText reach onClick but match no case and fall to default.
        positionText.setOnClickListener(this);
        resultText = (TextView) findViewById(R.id.proportion_conut_result);
        standardMoneyText = (TextView) findViewById(R.id.standard_money);

        countButton = (CommonThemeColorBtn) findViewById(R.id.proportion_btn_count);
        clearButton = (CommonClearBtn) findViewById(R.id.proportion_btn_clear);
        countButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        openSwitch = (ImageView) findViewById(R.id.proportion_open_off);
        openSwitch.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The background image and flag are swapped together, so the image shows the value
                // the next count press will send.
                if (complexFlag == 1)
                {
                    openSwitch.setBackgroundResource(R.drawable.openwhite);
                    complexFlag = 0;
                } else
                {
                    openSwitch.setBackgroundResource(R.drawable.opengreen);
                    complexFlag = 1;
                }
            }
        });
    }

    public void showCity(String selectedAddress)
    {
        // Builds information-prefix + name + standard-suffix from two string resources, with no
        // separators added. For example, city X yields prefix, then X, then suffix.
        String infoText = getResources()
                .getString(R.string.detail_law_case_calculator_data_information)
                + selectedAddress
                + getResources()
                .getString(
                        R.string.detail_law_case_calculator_data_standard);
        positionText.setText(infoText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read directly. A null "content" restores the name from the launching "city"
        // extra.
        selectedAddress = data.getStringExtra("content");

        if (selectedAddress == null)
        {
            addressText.setText((((LawyerCalculatorInterface) getIntent()
                    .getSerializableExtra("city")).getLf_name()));
            showCity((((LawyerCalculatorInterface) getIntent()
                    .getSerializableExtra("city")).getLf_name()));
        } else
        {
            addressText.setText(selectedAddress);
            showCity(selectedAddress);
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.back:
                intent = new Intent();
                intent.setClass(ProportionWayToActivity.this,
                        ActionLayerCalculateActivity.class);
                // CLEAR_TOP finishes the activities above ActionLayerCalculateActivity when it is
                // already in the task, including this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProportionWayToActivity.this.startActivity(intent);
                break;
            case R.id.change_adress_text:
                intent = new Intent(ProportionWayToActivity.this,
                        CalculatorPostionPlaceActivity.class);
                // Marks the picker launch as coming from this screen. It is started with
                // startActivity, not startActivityForResult.
                intent.putExtra("FromProportionWay", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // Clear goes back the same way as back; it does not blank the fields on this screen.
            case R.id.proportion_btn_clear:
                intent = new Intent();
                intent.setClass(ProportionWayToActivity.this,
                        ActionLayerCalculateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ProportionWayToActivity.this.startActivity(intent);
                break;
            case R.id.proportion_btn_count:
                // Any exception thrown while checking the texts or building and queuing the
                // request shows the format toast instead of the result.
                try
                {
                    String address = addressText.getText().toString().trim();
                    String moneyKey = standardMoneyText.getText().toString()
                            .trim();
                    // addressText is filled from lf_name in onCreate, so this toast appears only
                    // when that name, or a picked address, is blank after trimming.
                    if (TextUtils.isEmpty(address))
                    {
                        Toast.makeText(
                                getApplication(),
                                getResources()
                                        .getString(
                                                R.string.toast_plz_key_in_your_location),
                                Toast.LENGTH_SHORT).show();
                        return;
                    } else
                    {
                        // Only emptiness is checked. A non-numeric amount still reaches
                        // requestCharge and is sent unchanged.
                        if (TextUtils.isEmpty(moneyKey))
                        {
                            Toast.makeText(
                                    getApplication(),
                                    getResources()
                                            .getString(
                                                    R.string.toast_plz_key_in_target_amount),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        } else
                        {
                            requestCharge();
                        }
                    }
                } catch (Exception e)
                {
                    Toast.makeText(
                            getApplication(),
                            getResources()
                                    .getString(
                                            R.string.toast_plz_key_in_correct_format),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.proportion_charge_way:
                // Finishes only this screen and returns to whatever started it.
                ProportionWayToActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
