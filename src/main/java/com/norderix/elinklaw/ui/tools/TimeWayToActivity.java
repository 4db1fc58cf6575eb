/*
 * Runs the hourly fee calculator screen. It needs a "city" extra of type LawyerCalculatorInterface
 * in its launch intent, and shows that city's name and a standard-info line. On creation it also
 * requests the city's charge list from the server and shows it in a ListView through
 * ChargeTimeAdapter. The count button multiplies the entered fee standard by the entered hours and
 * shows the product with two decimals. Other controls open the place picker, close this screen, or
 * return to ActionLayerCalculateActivity. onDestroy recycles view drawing caches and clears every
 * field.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator.LayerCalculatorInfoCharge;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorRoundTextView;

import java.text.DecimalFormat;
import java.util.List;

import api5.ApiClient;

public class TimeWayToActivity extends MainBaseActivity implements
		OnClickListener {

	private TextView addressText;
	private TextView chargeWayText;
	private CommonThemeColorBtn countButton;
	private CommonClearBtn clearButton;
	private TextView infoView;
	private ThemeColorRoundTextView resultText;
	private EditText chargeStandardInput;
	private EditText workingHoursInput;
	private String selectedAddress;
	private String infoText;
	/**
	 * Filled only by a successful charge response. onDestroy clears and nulls it.
	 */
	private List<LayerCalculatorInfoCharge> chargeList;
	private ListView chargeListView;
	private ChargeTimeAdapter chargeAdapter;
	
	/**
	 * Shows a wait dialog and requests the charge list for the launch city with fee type "35".
	 * Only a response whose mgid equals the string "true" replaces the list and adapter; any
	 * response dismisses the dialog.
	 */
	private void loadCharges() {
		DialogUtil.getInstance().showWaitDialog(this,
					getResources().getString(R.string.pull_to_refresh_refreshing_label));

		
		TaskRequest<RequestChargeCalculator, ResponseChargeCalculator> request = new TaskRequest<RequestChargeCalculator, ResponseChargeCalculator>(
				0, this,
				new TaskCallback<RequestChargeCalculator, ResponseChargeCalculator>() {

					@Override
					public void onResult(TaskResult<ResponseChargeCalculator> data) {
						
						// Exceptions while reading the response are swallowed, so control always
						// reaches the dialog dismissal below.
						try {
							if (data != null && data.getBusinessObj() != null) {
								if ("true".equals(data.getBusinessObj().getMgid())) {
									chargeList = data.getBusinessObj().getRecord_list();
									chargeAdapter = new ChargeTimeAdapter(chargeList, TimeWayToActivity.this);
									chargeListView.setAdapter(chargeAdapter);
								} 
							} 
						} catch (Exception e) {
						}
						DialogUtil.getInstance().dismissLoadingDialogs();


					}

					@Override
					public TaskResult<ResponseChargeCalculator> execute(
							RequestChargeCalculator params) {
						// Performs the charge request with the parameters set on the TaskRequest.
						// Its result is what onResult later receives.
						return ApiClient.getInstance().calculateCharge(params, TimeWayToActivity.this);
					}
				});
		RequestChargeCalculator chargeParams = new RequestChargeCalculator();
		// The "city" extra supplies the area id. The fee type id is fixed at "35".
		LawyerCalculatorInterface target = (LawyerCalculatorInterface) this.getIntent().getSerializableExtra("city");
		chargeParams.setArea_id(target.getLf_id());
		chargeParams.setFeetype_id("35");
		request.setParams(chargeParams);

		TaskExecutor.getInstance().execute(request);

	}

	/**
	 * chargeListView must be assigned before loadCharges starts, because the response callback
	 * sets the adapter on it.
	 */
	public void initViews() {
		chargeListView = (ListView) this.findViewById(R.id.time_charge_listview);
        loadCharges();
        
		this.addressText = (TextView) this
				.findViewById(R.id.change_adress_text);
		this.chargeWayText = (TextView) this
				.findViewById(R.id.time_charge_way);

		addressText.setOnClickListener(this);
		chargeWayText.setOnClickListener(this);
		countButton = (CommonThemeColorBtn) this
				.findViewById(R.id.time_btn_count);
		clearButton = (CommonClearBtn) this.findViewById(R.id.time_btn_clear);
		countButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		infoView = (TextView) this.findViewById(R.id.time_tv);

		infoView.setOnClickListener(this);
		resultText = (ThemeColorRoundTextView) this
				.findViewById(R.id.time_conut_result);
		chargeStandardInput = (EditText) this
				.findViewById(R.id.Charge_standard);
		workingHoursInput = (EditText) this.findViewById(R.id.Working_hours);
	}

	/**
	 * A returned "content" string replaces the shown city. When it is missing, the name of the
	 * launch intent's city is shown again. Both the address text and the info line are updated.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		selectedAddress = data.getStringExtra("content");
		if (null == selectedAddress) {
			addressText.setText(((LawyerCalculatorInterface) this.getIntent()
					.getSerializableExtra("city")).getLf_name());
			showCityInfo(((LawyerCalculatorInterface) this.getIntent()
					.getSerializableExtra("city")).getLf_name());
		} else {
			addressText.setText(selectedAddress);
			showCityInfo(selectedAddress);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.change_adress_text:
			// Opens the place picker with a "FromTimeWay" marker and FLAG_ACTIVITY_CLEAR_TOP,
			// using plain startActivity.
			it = new Intent(this, CalculatorPostionPlaceActivity.class);
			it.putExtra("FromTimeWay", true);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			break;
		case R.id.time_charge_way:
			// The charge-way label closes this screen and returns to whatever launched it.
			finish();
			break;
		// The back control and the clear button both return to ActionLayerCalculateActivity with
		// FLAG_ACTIVITY_CLEAR_TOP.
		case R.id.back:
			it = new Intent();
			it.setClass(this, ActionLayerCalculateActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			break;
		case R.id.time_btn_count:
			try {
				String chargeStandardString = chargeStandardInput.getText()
						.toString().trim();
				String workingHoursString = workingHoursInput.getText()
						.toString().trim();

				// Both inputs are checked for emptiness after trimming, so input that is only
				// whitespace counts as empty. Parsing below uses the untrimmed text, and
				// Double.parseDouble ignores surrounding whitespace itself.
				if (TextUtils.isEmpty(chargeStandardString)) {
					Toast.makeText(
							getApplication(),
							getResources()
									.getString(
											R.string.toast_plz_key_in_fee_standard),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(workingHoursString)) {
					Toast.makeText(
							getApplication(),
							getResources().getString(
									R.string.toast_plz_key_in_work_time_in_hours),
							Toast.LENGTH_SHORT).show();
					return;
				}
				double charge_standard = Double
						.parseDouble(chargeStandardInput.getText().toString());
				double working_hours = Double.parseDouble(workingHoursInput
						.getText().toString());

				// The pattern groups thousands and always shows two decimals. For example, 150 ×
				// 2.5 gives "375.00" and 1234.5 × 2 gives "2,469.00". The pattern has no required
				// integer digit, so 0.5 × 1 gives ".50".
				DecimalFormat df = new DecimalFormat("###,###.00");
				resultText.setText(df.format(charge_standard * working_hours));

			} catch (Exception e) {
				Toast.makeText(
						getApplication(),
						getResources().getString(
								R.string.toast_plz_key_in_correct_format),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.time_btn_clear:
			it = new Intent();
			it.setClass(this, ActionLayerCalculateActivity.class);
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(it);
			break;
		case R.id.time_tv:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_time_way_charge);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// initViews must run before the lines below, which write to addressText and infoView.
		initViews();
		
		 // The action bar gets this activity as its click listener, which is how R.id.back reaches
		 // onClick.
		 ActionBarUtils_New abun=new ActionBarUtils_New();
		 abun.setupSimpleActionBar(this, this);
		 abun.setTitle(getResources().getString(R.string.the_lawyer_calculator_title));

		addressText.setText(((LawyerCalculatorInterface) this.getIntent()
				.getSerializableExtra("city")).getLf_name());
		showCityInfo(((LawyerCalculatorInterface) this.getIntent()
				.getSerializableExtra("city")).getLf_name());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each view's drawing cache is recycled only if it exists. Any exception is ignored so
		// that the fields are still nulled below.
		try {
			if (addressText != null && null != addressText.getDrawingCache())
				addressText.getDrawingCache().recycle();

			if (chargeWayText != null
					&& null != chargeWayText.getDrawingCache())
				chargeWayText.getDrawingCache().recycle();

			if (countButton != null && null != countButton.getDrawingCache())
				countButton.getDrawingCache().recycle();

			if (clearButton != null && null != clearButton.getDrawingCache())
				clearButton.getDrawingCache().recycle();

			if (infoView != null && null != infoView.getDrawingCache())
				infoView.getDrawingCache().recycle();

			if (resultText != null && null != resultText.getDrawingCache())
				resultText.getDrawingCache().recycle();

			if (chargeStandardInput != null
					&& null != chargeStandardInput.getDrawingCache())
				chargeStandardInput.getDrawingCache().recycle();

			if (workingHoursInput != null
					&& null != workingHoursInput.getDrawingCache())
				workingHoursInput.getDrawingCache().recycle();
			
			if (chargeListView != null
					&& null != chargeListView.getDrawingCache())
				chargeListView.getDrawingCache().recycle();
			
			if (chargeList != null)
				chargeList.clear();
		} catch (Exception e) {

		}
		addressText = null;
		chargeWayText = null;
		countButton = null;
		clearButton = null;
		infoView = null;
		resultText = null;
		chargeStandardInput = null;
		workingHoursInput = null;
		selectedAddress = null;
		chargeList = null;
		infoText = null;
		chargeListView = null;
		chargeAdapter = null;
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The info line is the standard-info prefix string, then the city name, then the standard
	 * suffix string.
	 */
	public void showCityInfo(String key) {
		infoText = getResources().getString(
				R.string.detail_law_case_calculator_data_information)
				+ key
				+ getResources().getString(
						R.string.detail_law_case_calculator_data_standard);
		infoView.setText(infoText);
	}

}
