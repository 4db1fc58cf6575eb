/*
 * Collects the hourly-charge payment terms for one case: rate type, billing cycle, bill limit,
 * billing hours and a charge ratio for each lawyer, then saves them or deletes them through
 * background tasks run by TaskExecutor. When the intent extra "YN" is "1", the screen is in edit
 * mode: it rebuilds the lawyer rows from the serialized HourPay extra and shows a delete action.
 * Otherwise it fetches the lawyer list over the network and fills the rows from that. Every row's
 * ratio field writes into the shared allRatio map, keyed by lawyer id, and submitHourCharge sends
 * the form fields plus one entry per map key. The rate type is chosen on a separate picker screen
 * and returns through onActivityResult under request code 1001.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.service.applicationcase.RequestDeleteCharge;
import com.norderix.elinklaw.service.applicationcase.ResponseContractInformationRegistration.HourPay;
import com.norderix.elinklaw.service.applicationcase.ResponseHourCharge;
import com.norderix.elinklaw.service.applicationcase.ResponseHourCharge.GetLawer;
import com.norderix.elinklaw.service.applicationcase.ResponseHourCharge.Lawer;
import com.norderix.elinklaw.service.applicationcase.ResponseHourCharge.LawerList;
import com.norderix.elinklaw.service.applicationcase.ResponseHourCharge.LawerListNews;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn.PaddingType;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 计时收费
 */
public class ActivityContractInformationHourCharge extends MainBaseActivity implements
		OnClickListener {

	/**
	 * 全局基础参数(begin)
	 */
	private String rateType = "3";// 收费方式
	/**
	 * Read from the "caseID" extra in onCreate and sent with the delete, save and lawyer-list
	 * requests; the save and list requests leave it unset when it is null.
	 */
	private String caseId;// 案例Id
	/**
	 * Defaults to "1" and is replaced by the "cpr_line" extra in edit mode; only the delete
	 * request uses it.
	 */
	private String lineId = "1";// 案例行号Id
	/**
	 * True only when the screen was opened with YN = "1"; the row builder then copies each
	 * lawyer's stored ratio into the row's field when binding it.
	 */
	private boolean isEditMode = false;
	/**
	 * Set to true whenever the lawyer list fails to load or comes back empty, and never cleared
	 * afterwards, so from then on the sure button only shows a toast.
	 */
	private boolean flag = false;
	/**
	 * Lawyer id to ratio text, seeded from the edit data and updated by each row's watcher; a
	 * repeated id overwrites its entry, so a lawyer sends at most one ratio.
	 */
	private HashMap<String, String> allRatio = new HashMap<String, String>();// 方便数据校验

	/**
	 * The list from the network; when it is not null, measureTextViewWidth measures it rather than
	 * datas1.
	 */
	private List<Lawer> datas = null;// (律师列表<从网络拉取下来>)
	
	// 编辑界面传入的律师列表信息
	private List<Lawer> datas1 = new ArrayList<Lawer>();
	/**
	 * Snapshot of an existing hourly payment, filled only in edit mode and null in create mode.
	 */
	private HourPay hourPay = null;// 用于获取传过来的值在更新界面的操作
	/**
	 * 全局基础参数(end)
	 */

	/**
	 * 这里开始是业务布局控件(begin)
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	private TextView headerView;
	private EditText remarkInput;
	private EditText footerInput;
	private ListView lawyerListView1;
	/**
	 * Shows the chosen rate type; tapping it opens the rate picker.
	 */
	private TextView rateCategoryView;// 收费方式
	private EditText billingCycleInput;
	private EditText billLimitInput;
	private EditText billHourInput;

	private CommonThemeColorBtn sureButton;

	private ActionBarUtils_New actionBarUtils;
	private LinearLayout bottomLayout;
	private LinearLayout rootLayout;
	/**
	 * 这里开始是业务布局控件(end)
	 */

	/**
	 * 律师列表所需缓存对象
	 */

	// 从网络取回的律师列表对象
	private LawerListNews lawerListNews;     
	/**
	 * Created the first time a lawyer list is available; later lists only swap its data and notify
	 * it.
	 */
	private CallbackListAdapter<Lawer> lawyerAdapter;
	/**
	 * ViewGroup.LayoutParams.WRAP_CONTENT is -2, so any measured pixel width is larger and
	 * replaces it; an empty list leaves the name column at wrap-content.
	 */
	private int mTextViewWidth = ViewGroup.LayoutParams.WRAP_CONTENT;//缓存宽度
	
	// 这里是回调，由开发者实现具体数据显示在哪里以及采用何种界面效果：
	private AdapterCallback<Lawer> lawyerRowBuilder = new AdapterCallback<Lawer>() {
		// Binds one lawyer row with the usual convertView recycling: a new view is inflated and
		// styled once and gets a ViewHolder in its tag, while a recycled view only has its text,
		// watcher and divider rebound.
		@Override
		@SuppressLint("InflateParams")
		public View createView(final List<Lawer> datas,
				                final int position, 
				                    View convertView, 
				                     ViewGroup parent) {
			
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated with a null parent, so the margins and widths set next are applied by
				// hand; recycled rows keep them, which is why they are set only here.
				convertView = LayoutInflater.from(ActivityContractInformationHourCharge.this).inflate(
						R.layout.activity_contract_information_hour_charge_in_lawerlist, null);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.lawerName);
				viewHolder.rateView = (EditText) convertView
						.findViewById(R.id.rate);
				viewHolder.dividerView = convertView
						.findViewById(R.id.divider);
				((LinearLayout)viewHolder.nameView.getParent()).setPadding(0, 0, 0, 0);
				((LayoutParams)viewHolder.nameView.getLayoutParams()).width = mTextViewWidth;
				((LayoutParams)viewHolder.nameView.getLayoutParams()).setMargins(
						resizeUtil.getCommonDividerGap(), 
						resizeUtil.getCommonDividerGap(), 
						0, 
						resizeUtil.getCommonDividerGap()
						);
				((LayoutParams)viewHolder.rateView.getLayoutParams()).setMargins(resizeUtil.getPxValue(40), 0, resizeUtil.getCommonDividerGap(), 0);
				viewHolder.nameView.setIncludeFontPadding(false);
				viewHolder.rateView.setIncludeFontPadding(false);
				resizeUtil.setCommonEditTitleTextSize(viewHolder.nameView);
				resizeUtil.setCommonEditContentTextSize(viewHolder.rateView);
				// The two-decimal formatter is attached only when the view is first created, so
				// recycled rows don't pile up extra formatters.
				addDecimalFormatWatcher(viewHolder.rateView);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The label is the lawyer's name followed by the shared ratio hint string.
			viewHolder.nameView.setText(datas.get(position).getCa_lawyer_name() 
					+ getString(R.string.hint_fee_hour_ratio));
			 
			// The watcher from the previous binding captured an old position; without removing it
			// first, text set on this row would be stored under another lawyer's id. Removing it
			// before the edit-mode setText also keeps that setText from writing into allRatio.
			if (viewHolder.ratioWatcher != null) {
				viewHolder.rateView.removeTextChangedListener(viewHolder.ratioWatcher);
			}
			//编辑界面特殊判断
			if(isEditMode)
			viewHolder.rateView.setText(datas.get(position).getCa_charge_ratio());
			
			// A final copy so the anonymous watcher below can read this row's field.
			final ViewHolder finalViewHolder = viewHolder;
			
			// 添加一个文字改变监听器，记录每个律师的比例
			viewHolder.ratioWatcher = new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Stores the current text, even an empty one, under this row's lawyer id;
					// checkRatiosValid treats an empty string as zero.
					allRatio.put(datas.get(position).getCa_lawyer_id(),
							finalViewHolder.rateView.getText().toString());
				}
			};
			// Added only after any setText above, so binding a row does not itself write to
			// allRatio.
			viewHolder.rateView.addTextChangedListener(viewHolder.ratioWatcher);
			// Rows other than the last inset their divider by the common gap on both sides; the
			// last row's divider gets zero margins and runs the full width.
			if (position != datas.size() - 1) {
				((LayoutParams) viewHolder.dividerView
						.getLayoutParams())
						.setMargins(resizeUtil.getCommonDividerGap(),
								0, resizeUtil.getCommonDividerGap(), 0);//l,t,r,b
			} else {
				((LayoutParams) viewHolder.dividerView
						.getLayoutParams()).setMargins(0, 0, 0, 0);
			}
			
			return convertView;
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_information_hour_charge_in);
		resizeUtil =  new IPhone5ScreenResizeUtil(this);
		// The case id may be absent, in which case the lawyer-list and save requests are built
		// without it.
		caseId = getIntent().getStringExtra("caseID");
		System.out.println("小时收费 >>>>案件ID>>>>>"+caseId);
		// 获取控件
		initViews();
		
		// All three numeric inputs get the same limit of two decimal places and no leading zeros.
		addDecimalFormatWatcher(billingCycleInput);
		addDecimalFormatWatcher(billLimitInput);
		addDecimalFormatWatcher(billHourInput);
		
		actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this,this);
		actionBarUtils.setTitle(getString(R.string.activity_law_case_content_payment_hour_charge_type));
		
		/**
		 * 编辑界面与详情界面数据特殊处理
		 */
		if ("1".equals(getIntent().getStringExtra("YN"))) {
			// Edit mode: show the delete action, mark edit mode before any adapter exists so rows
			// fill their stored ratios, and take the payment line id from the intent.
			actionBarUtils.showView(R.id.delete);
			isEditMode = true;
			lineId = getIntent().getStringExtra("cpr_line");
			// Serializable取出对象参数
			 hourPay = (HourPay) getIntent().getSerializableExtra("hourpay");
			 if(hourPay!=null){
				 // The label shows the stored rate-type text while rateType keeps its id, which
				 // the save request sends.
				 rateCategoryView.setText(hourPay.getCa_pay_detail3());
				 rateType = hourPay.getCa_pay_detail3_id();
				 billingCycleInput.setText(hourPay.getCa_pay_Period());
				 billLimitInput.setText(hourPay.getCa_limit_fee());
				 billHourInput.setText(hourPay.getCa_limit_time());
			 }
			 // Copies each stored lawyer into datas1 and also into allRatio, so rows the user
			 // never touches still send their stored ratio when saving.
			 if(hourPay!=null && hourPay.getLawyer_list() !=null){
				 if (hourPay.getLawyer_list() != null && hourPay.getLawyer_list().size() > 0) {
							for (int i = 0; i < hourPay.getLawyer_list().size(); i++) {
								Lawer lawer = new Lawer();
								lawer.setCa_lawyer_name(hourPay.getLawyer_list()
										.get(i).getCa_lawyer_name());
								lawer.setCa_lawyer_id(hourPay.getLawyer_list()
										.get(i).getCa_lawyer_id());
								lawer.setCa_charge_ratio(hourPay.getLawyer_list()
										.get(i).getCa_charge_ratio());
								datas1.add(lawer);
								allRatio.put(hourPay.getLawyer_list().get(i)
										.getCa_lawyer_id(), hourPay.getLawyer_list()
										.get(i).getCa_charge_ratio());
							}
							// The name width has to be known before the adapter inflates any row;
							// in edit mode datas is null, so datas1 is measured.
							measureTextViewWidth();
							if (lawyerAdapter == null) {
								lawyerAdapter = new CallbackListAdapter<Lawer>(datas1
										, lawyerRowBuilder);
								// The adapter is set before setListViewHeight, which reads it to
								// measure the rows.
								lawyerListView1.setAdapter(lawyerAdapter);
								// 动态设置ListView的高度
								setListViewHeight(lawyerListView1);
							} else {
								lawyerAdapter.setDatas(datas1);
								lawyerAdapter.notifyDataSetChanged();
							}
				 }
			 }
			
		} else {
			// Create mode: the lawyer rows come from the network and allRatio starts empty.
			loadLawyers();
		}

	}
	
	/**
	 * Returns true only when every stored ratio is empty, zero or unparsable. With no stored
	 * ratios, it returns true. A false result means at least
	 * one lawyer has a nonzero ratio.
	 */
	private boolean checkRatiosValid(){
		// Example: {"a": "0", "b": "1.5"} gives true for "0", then false for "1.5", so the method
		// returns false. An unparsable value also shows a toast through isRatioEmptyOrZero and
		// counts as zero.
		if (allRatio != null && allRatio.size() > 0) {
			boolean isValidRatio = true;
			for(Iterator<String> keyIterator = allRatio.keySet().iterator();keyIterator.hasNext();){
				String key = keyIterator.next();
				isValidRatio = isRatioEmptyOrZero(allRatio.get(key));
				if(!isValidRatio){
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	
	/**
	 * Looks up the form views and wires the click listener; adjustLayoutSizes runs last because it
	 * needs both rateCategoryView and sureButton assigned.
	 */
	private void initViews() {
		// 收费方式
		rateCategoryView = (TextView) findViewById(R.id.toll_rate_category);
		rateCategoryView.setOnClickListener(this);

		// 收费周期
		billingCycleInput = (EditText) findViewById(R.id.billing_cycle);
		// 出帐限额
		billLimitInput = (EditText) findViewById(R.id.bill_limit);

		// 出帐工作时
		billHourInput = (EditText) findViewById(R.id.bill_hour);

		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);

		rootLayout = (LinearLayout) findViewById(R.id.layout);
		
		lawyerListView1 = (ListView) findViewById(R.id.listview_lawerlist);
		adjustLayoutSizes();
		
	}
	
	// 添加小数点  限制两位小数点的格式
	private void addDecimalFormatWatcher(final EditText editText){
		// Each setText below fires this watcher again. The second pass finds nothing to change, so
		// the recursion stops after one extra call.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String tempStr = s.toString();

				// Example: "12.345" has its dot at index 2, and 6 - 1 - 2 = 3 > 2, so it is cut to
				// the first 2 + 3 characters, "12.34", with the cursor moved to the end.
				if(tempStr.contains(".")){
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						// 截取到小数点后两位
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length()); //设置光标在最后 
					}
				}
				// substring(0) is the whole trimmed text, so this matches only when the field is
				// exactly "."; it becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					// 在小数点的前面输入0
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}
				// 出现连续0的处理
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Handles clicks on the action bar's back and delete views as well as this screen's own
		// controls.
		switch (v.getId()) {
		
		case R.id.back:
			this.onBackPressed();
			break;
			
		// Submission is blocked only when all four fields are empty or zero and no lawyer has a
		// nonzero ratio. For example, a billing cycle of "30" with everything else empty makes
		// isFieldEmpty false, and the form is submitted.
		case R.id.btn_sure:
			if (flag) {
				ToastUtil.showLongText(ActivityContractInformationHourCharge.this,
						getString(R.string.toast_plz_improve_member_detail_first_for_adding_hour_payment_type)
						);
			} else {
				if (isFieldEmpty(rateCategoryView) && isFieldEmpty(billingCycleInput)
					&& isFieldEmpty(billLimitInput) && isFieldEmpty(billHourInput)
					&& checkRatiosValid()) {
					ToastUtil.showLongText(ActivityContractInformationHourCharge.this,
							getString(R.string.toast_you_must_fill_in_one_rows_at_least)
							);
				} else {
						submitHourCharge();
				}
			} 
			break;
			
		case R.id.delete:
			// 删除接口调用操作
			deleteHourCharge(lineId, "3");
			break;
			
		case R.id.toll_rate_category:
			// The picker receives the id "hourcharge", and its result code is read in
			// onActivityResult under 1001.
			Bundle bundle = new Bundle();
			bundle.putString("id", "hourcharge");
			ActivityLauncher.startActivityForResultWithBundle(ActivityContractInformationHourCharge.this,
					ActivityContractInformationHourChargeCheck.class, 1001,bundle);
			break;
		}
	}

	
	/**
	 * 删除操作
	 */
	private void deleteHourCharge(String line, String payStyle) {
		// The callback's execute makes the blocking service call, and onResult handles the
		// outcome. Only a business object whose mgid equals "true", ignoring case, counts as
		// success and closes the screen; a null result, a null body or any other mgid shows the
		// failure toast.
		TaskRequest<RequestDeleteCharge, ResponseObject> treq = new TaskRequest<RequestDeleteCharge, ResponseObject>(
				0, this,
				new TaskCallback<RequestDeleteCharge, ResponseObject>() {

					@Override
					public TaskResult<ResponseObject> execute(
							RequestDeleteCharge param) {
						return CaseApplicationService.getInstance()
								.deleteCharge(param,
										ActivityContractInformationHourCharge.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							if (result != null) {
								if (result.getBusinessObj() != null) {
									if ("true".equalsIgnoreCase(result
											.getBusinessObj().getMgid())) {
										Toast.makeText(ActivityContractInformationHourCharge.this, getString(R.string.customer_delete_success), Toast.LENGTH_SHORT).show();
										onBackPressed();
									} else {
										Toast.makeText(ActivityContractInformationHourCharge.this, getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(ActivityContractInformationHourCharge.this, getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(ActivityContractInformationHourCharge.this, getString(R.string.customer_delete_failed), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
						}
					}
				});
		// The request key "CasePayDelete" selects the delete operation; the case id, pay style and
		// line together identify the payment row.
		RequestDeleteCharge deleteCharge = new RequestDeleteCharge();
		deleteCharge.setAttach_requestkey("CasePayDelete");
		deleteCharge.setCpr_case_id(caseId);
		deleteCharge.setCpr_pay_style(payStyle);
		deleteCharge.setCpr_line(line);
		treq.setParams(deleteCharge);
		TaskExecutor.getInstance().execute(treq);

	}
	

	/**
	 * 点击事件赋常量
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 selects the single rate and 2 the different rate; any other code, such as
		// a cancelled picker, leaves rateType and the label unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			if (resultCode == 1) {
				rateType = "1";
				rateCategoryView.setText(getString(R.string.title_single_rate));
			} else if (resultCode == 2) {
				rateType = "2";
				rateCategoryView.setText(getString(R.string.title_different_rate));
			}
		}
	}

	
	/***
	 * 提交拟定计时收费
	 */
	private void submitHourCharge() {
		
		// The loading dialog is dismissed first thing in onResult, before the outcome is checked.
		ProgressDialogUtil.getInstance().showLoadingDialog(ActivityContractInformationHourCharge.this, "");
		
		TaskRequest<ResponseHourCharge, ResponseObject> treq = new TaskRequest<ResponseHourCharge, ResponseObject>(
				0, this,
				new TaskCallback<ResponseHourCharge, ResponseObject>() {

					@Override
					public TaskResult<ResponseObject> execute(
							ResponseHourCharge param) {
						return CaseApplicationService.getInstance()
								.saveHourCharge(param,
										ActivityContractInformationHourCharge.this);
					}

					@Override
					public void onResult(TaskResult<ResponseObject> result) {
						try {
							// Success, as in the delete callback, means mgid equals "true"
							// ignoring case; the screen closes only then.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
							
							if (result != null) {
								if (result.getBusinessObj() != null) {
									if ("true".equalsIgnoreCase(result
											.getBusinessObj().getMgid())) {
										
										Toast.makeText(
												ActivityContractInformationHourCharge.this,
												getString(R.string.toast_data_saved_successful),
												Toast.LENGTH_SHORT).show();
										onBackPressed();
										
									} else {
										Toast.makeText(
												ActivityContractInformationHourCharge.this,
												getString(R.string.toast_data_saved_failed),
												Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(
											ActivityContractInformationHourCharge.this,
											getString(R.string.toast_data_saved_failed),
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(
										ActivityContractInformationHourCharge.this,
										getString(R.string.toast_data_saved_failed),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {

						}

					}
				});
		// "createHourPay" is the request key for the save call in both create and edit mode.
		ResponseHourCharge hourCharge = new ResponseHourCharge();
		hourCharge.setAttach_requestkey("createHourPay");
		if (caseId != null) {
			hourCharge.setCa_case_id(caseId);
		}
		// "3" is the value rateType starts with before any choice, and it is not sent. After the
		// picker returns code 2, "2" is sent; in edit mode the id comes from hourPay.
		if (!rateType.equals("3")) {
			hourCharge.setCa_pay_detail3(rateType);
		}
		// The raw field text is sent as typed, including empty strings.
		hourCharge.setCa_pay_Period(billingCycleInput.getText().toString());
		hourCharge.setCa_limit_fee(billLimitInput.getText().toString());
		hourCharge.setCa_limit_time(billHourInput.getText().toString());
		// One entry per allRatio key, in HashMap order, which is unspecified; the lawyer list is
		// attached only when the map has entries.
		List<LawerList> list = new ArrayList<LawerList>();
		if (allRatio != null && allRatio.size() > 0) {
			Iterator iter = allRatio.keySet().iterator();
			while (iter.hasNext()) {
				Object key = iter.next();
				LawerList lawerList = new LawerList();
				lawerList.setCld_empl_id(key.toString());
				lawerList.setCld_charge_ratio(allRatio.get(key));
				list.add(lawerList);
			}
			hourCharge.setLawer_list(list);
		}
		treq.setParams(hourCharge);
		TaskExecutor.getInstance().execute(treq);

	}

	/**
	 * 根据adapter给ListView设置高度
	 * 
	 * @param listView
	 *            需要设置高度的ListView
	 */
	private void setListViewHeight(ListView listView) {
		// Sums every row's natural height, adds the first row's height once more, and adds a
		// divider between each pair of rows. Example: 3 rows of 50 px with 1 px dividers give 150
		// + 50 + 2 = 202.
		Adapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int headerHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes MeasureSpec.UNSPECIFIED with size 0, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			if(i == 0){
				headerHeight = listItem.getMeasuredHeight();
			}
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ headerHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	@Override
	public void onDestroy() {
		// Recycles any drawing-cache bitmaps of the form views, clears the shared collections and
		// nulls the fields; any exception during that cleanup is caught so the nulling below still
		// runs.
		super.onDestroy();		
		try {
		if(headerView != null) { 
            if(headerView.getDrawingCache() !=null){
            	headerView.getDrawingCache().recycle();
            }
        }
        if(remarkInput != null) {
            if(remarkInput.getDrawingCache() !=null){
            	remarkInput.getDrawingCache().recycle();
            }
        }
        if(footerInput != null) {
            if(footerInput.getDrawingCache() !=null){
            	footerInput.getDrawingCache().recycle();
              }
          }
        if(lawyerListView1 != null) { 
            if(lawyerListView1.getDrawingCache() !=null){
            	lawyerListView1.getDrawingCache().recycle();
            }
        }
        if(rateCategoryView != null) { 
            if(rateCategoryView.getDrawingCache() !=null){
            	rateCategoryView.getDrawingCache().recycle();
            }
        }
      if(billingCycleInput != null) {
         if(billingCycleInput.getDrawingCache() !=null){
	    billingCycleInput.getDrawingCache().recycle();
 	 }
      }
      if(billLimitInput != null) {
         if(billLimitInput.getDrawingCache() !=null){
	    billLimitInput.getDrawingCache().recycle();
 	 }
      }
        if(billHourInput != null) {
            if(billHourInput.getDrawingCache() !=null){
            	billHourInput.getDrawingCache().recycle();
            }
        }
        if(sureButton != null) {
            if(sureButton.getDrawingCache() !=null){
            	sureButton.getDrawingCache().recycle();
            }
        }
         if(bottomLayout != null) {
             if(bottomLayout.getDrawingCache() !=null){
             	bottomLayout.getDrawingCache().recycle();
             }
        }
        if(rootLayout != null) {
        	if(rootLayout.getDrawingCache() !=null){
        		rootLayout.getDrawingCache().recycle();
          }
       }
      // Cleared as well as nulled, since the adapter holds datas and datas1.
      if(allRatio != null) {
	       allRatio.clear();
       allRatio = null;
      }
      if(datas != null) {
       datas.clear();
       datas = null;
      }
      if(datas1 != null) {
       datas1.clear();
       datas1 = null;
      }
			
		 } catch(Exception e) {
			
	 }
		rateType = null;
		headerView = null;
		remarkInput = null;
		footerInput = null;
		lawyerListView1 = null;
		rateCategoryView = null;
		billingCycleInput = null;
		billLimitInput = null;
		billHourInput = null;
		sureButton = null;
		actionBarUtils = null;
		bottomLayout = null;
		rootLayout = null;
		allRatio = null;
		lawyerAdapter = null;
		lawerListNews = null;
		datas = null;
		datas1 = null;
		caseId = null;
		hourPay = null;
		lineId = null;
		resizeUtil = null;
       // Only a request to the runtime to collect garbage now.
       System.gc();
	}

	/**
	 * Cached child views of one lawyer row, plus the ratio watcher currently attached so the next
	 * binding can remove it.
	 */
	public class ViewHolder {
		public TextView nameView;
		public EditText rateView;
		public View dividerView;
		public TextWatcher ratioWatcher;
	}
	
	/**
	 * 检查比例是否为空或为0
	 * 
	 * 
	 */
	private boolean isRatioEmptyOrZero(String ratio) {
		// Example: "0.00" parses to 0.0 and gives true; "abc" fails to parse, shows the
		// illegal-parameter toast, and also gives true.
		double ratio_double = 0;
		if (StringUtils.isEmpty(ratio))
			return true;
		try {
			ratio_double  = Double.parseDouble(ratio);
		} catch (Exception e) {
			ToastUtil.showLongText(ActivityContractInformationHourCharge.this, 
				getString(R.string.toast_illegal_params));
			return true;
		}
		return ratio_double  == 0;
	}
	
	/**
	 * 检查字段是否为空或为0
	 * 
	 * 
	 */
	private boolean isFieldEmpty(TextView target) {
		// Example: "" fails to parse and counts as empty, and "0.0" parses to zero; text that is
		// non-empty but not a number, such as a rate label, counts as filled.
		boolean iszero = false;
		try {
			double value = Double.parseDouble(target.getText().toString());
			iszero = (value == 0);
		} catch (Exception e) {
		}
		return (StringUtils.isEmpty(target.getText().toString()) || iszero);
	}
	
	/**
	 * 根据当前律师列表匹配合适显示长度
	 */
	private void measureTextViewWidth() {
		// Measures each "name + hint" label with a throwaway TextView given the same title text
		// size and no font padding, then keeps the widest width, truncated to int. The network
		// list takes priority over the edit list.
		mTextViewWidth = LayoutParams.WRAP_CONTENT;
		if(datas != null){//网上抓取
			TextView textView = new TextView(ActivityContractInformationHourCharge.this);
			resizeUtil.setCommonEditTitleTextSize(textView);
			textView.setIncludeFontPadding(false);

			for (int i = 0; i < datas.size(); i++) {
				StringBuilder builder = new StringBuilder(datas
						.get(i).getCa_lawyer_name())
					.append(getString(R.string.hint_fee_hour_ratio));
				float viewWidth = textView.getPaint().measureText(builder.toString());
				if (viewWidth > mTextViewWidth ) {
					mTextViewWidth = (int) viewWidth;
				}
			}
			if(textView.getDrawingCache() != null){
				textView.getDrawingCache().recycle();
			}
		}else if(datas1!=null){//本地数据
			TextView textView = new TextView(ActivityContractInformationHourCharge.this);
			resizeUtil.setCommonEditTitleTextSize(textView);
			textView.setIncludeFontPadding(false);
			for (int i = 0; i < datas1.size(); i++) {
				StringBuilder builder = new StringBuilder(datas1
						.get(i).getCa_lawyer_name())
					.append(getString(R.string.hint_fee_hour_ratio));
				float viewWidth = textView.getPaint().measureText(builder.toString());
				if (viewWidth > mTextViewWidth ) {
					mTextViewWidth = (int) viewWidth;
				}
			}
			if(textView.getDrawingCache() != null){
				textView.getDrawingCache().recycle();
			}
		}
	}	
	/**
	 * Fetches the case's lawyer list in the background; onResult builds or refreshes the adapter,
	 * or sets flag and shows a toast asking for member details to be completed first.
	 */
	private void loadLawyers(){
		
		/**
		*  (1)创建Task：
		*   GetLawer：  拟定计时请求参数
		*   LawerListNews: 律师列表返回结果
		*/
		TaskRequest<GetLawer, LawerListNews> treq = new TaskRequest<GetLawer, LawerListNews>(
				0, 
				this,
				
				// (2)定义TaskCallback 回调
				new TaskCallback<GetLawer, LawerListNews>() {

					@Override
					public TaskResult<LawerListNews> execute(
							GetLawer param) 
					{	
						// 调用服务类获取律师列表
						return CaseApplicationService.getInstance().
									fetchLawyerList(param,
										ActivityContractInformationHourCharge.this);
					}
					
					
					// 这里是终极结果的回调
					@Override
					public void onResult(
							TaskResult<LawerListNews> result) 
					{
						try {
							if (result != null) {
								
								// 通过返回的业务数据mgid判断是否成功
								if (result.getBusinessObj() != null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid()))
								{
									
									// 保存返回的律师列表对象
									lawerListNews = result.getBusinessObj();
									
									
									// 取出记录列表
									datas = lawerListNews.getRecord_list();
									// Runs before the size check; for a null list it falls through
									// to datas1, which is empty in create mode, so the width stays
									// WRAP_CONTENT.
									measureTextViewWidth();//计算律师名称的最大显示宽度
									// On the first non-empty list the adapter is created and the
									// ListView height fixed; later results only replace the
									// adapter's data.
									if(datas != null && datas.size() > 0){

										System.out.println("datas的大小>>>>>" +datas.size());
										
										//(2)初次填充适配器
										if (null == lawyerAdapter) {
								lawyerAdapter = new CallbackListAdapter<Lawer>(
												datas,
												lawyerRowBuilder);
										lawyerListView1.setAdapter(lawyerAdapter);	
										// 动态设置ListView的高度
										setListViewHeight(lawyerListView1);
									} else {
										//(3)更新适配器的数据(这里采用从网络拉取的数据)
										lawyerAdapter.setDatas(datas);
										//(4)填充后做数据变更提示
										lawyerAdapter.notifyDataSetChanged();
									}										
									} else {
										((LayoutParams) findViewById(R.id.last_divider).getLayoutParams()).setMargins(0, 0, 0, 0);
										// An empty list is handled like a failed request: the last
										// divider's margins are set to zero, the toast is shown
										// and flag blocks submission.
										ToastUtil.showLongText(ActivityContractInformationHourCharge.this,
												getString(R.string.toast_plz_improve_member_detail_first_for_adding_hour_payment_type)
												);
										flag = true;
									}
								} else {//当请求不成功时，将最后一个分隔线的间距设为0并提示
									((LayoutParams) findViewById(R.id.last_divider).getLayoutParams()).setMargins(0, 0, 0, 0);
									ToastUtil.showLongText(ActivityContractInformationHourCharge.this,
											getString(R.string.toast_plz_improve_member_detail_first_for_adding_hour_payment_type)
											);
									flag = true;
								}
							} else {
								((LayoutParams) findViewById(R.id.last_divider).getLayoutParams()).setMargins(0, 0, 0, 0);
								ToastUtil.showLongText(ActivityContractInformationHourCharge.this,
										getString(R.string.toast_plz_improve_member_detail_first_for_adding_hour_payment_type)
										);
								flag = true;
							}
						} catch (Exception e) {

						}
					}

				});
		// 设置请求参数
		GetLawer param = new GetLawer();
		
		// 添加了 attach_requestkey 传参
		param.setAttach_requestkey("GetContractLawyerList");
		// The case id is sent only when it is present.
		if(caseId != null)
		param.setCaseID(caseId);
		// 设置这个task的参数
		treq.setParams(param);
		
		// 执行任务
		TaskExecutor.getInstance().execute(treq);
		
	}
	
	/**
	 * Walks the container two levels above rateCategoryView. Each LinearLayout row gets side
	 * padding and is centered vertically; its first child is styled as a title and its second as
	 * content with the common right arrow. ListView children are skipped, and any other child gets
	 * side margins. The casts assume the first two children of every row are TextViews.
	 */
	private void adjustLayoutSizes(){
		LinearLayout topAdjustLayout = (LinearLayout)rateCategoryView.getParent().getParent();
		if(topAdjustLayout != null){
			for (int i = 0; i < topAdjustLayout.getChildCount(); i++) {
				View childAt = topAdjustLayout.getChildAt(i);
				if(childAt != null){
					if(childAt instanceof LinearLayout){
						childAt.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
						LinearLayout ll = (LinearLayout)childAt;
						ll.setGravity(Gravity.CENTER_VERTICAL);
						for (int j = 0; j < ll.getChildCount(); j++) {
							if(j == 0){//标题
								TextView tv = (TextView)ll.getChildAt(0);
								tv.setIncludeFontPadding(false);
								((LayoutParams)tv.getLayoutParams()).setMargins(
								0, 
								resizeUtil.getCommonDividerGap(), 
								0, 
								resizeUtil.getCommonDividerGap());
								resizeUtil.setCommonEditTitleTextSize(tv);
							}else if(j == 1){//内容
								TextView et = (TextView)ll.getChildAt(1);
								et.setIncludeFontPadding(false);
								((LayoutParams)et.getLayoutParams()).setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
								resizeUtil.setCommonEditContentTextSize(et);
								resizeUtil.replaceCompoundDrawableWithCommonRightArrow(et);
							}
						}
					}else if(childAt instanceof ListView){
						
					}else{
						((LayoutParams)childAt.getLayoutParams()).setMargins(
								resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
					}
				}
			}
		}
		// Sets the sure button's custom padding type, text size 26 and a 68 px height, both scaled
		// through resizeUtil, and pads its parent around it.
		sureButton.setCustomPadding(PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextSize(sureButton, 26);
		((LinearLayout)sureButton.getParent()).setPadding(
				resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
		((LayoutParams)sureButton.getLayoutParams()).height = resizeUtil.getPxValue(68);
		((LayoutParams)sureButton.getLayoutParams()).setMargins(0, 0, 0, 0);
	}
}
