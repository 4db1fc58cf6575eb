/*
 * Shows one law case's conflict-of-interest retrieval record and lets the user run a retrieval,
 * send the result for audit, or roll the case back, with the screen built for one of five statuses
 * read from the "status" intent extra. onCreate picks the status, builds a pull-to-refresh list
 * whose headers and footer hold the content, then fetches the detail by "caseID" and starts a
 * layout animation. The list rows are either one empty placeholder or the conflicting cases.
 * DetailLoadCallback binds the first returned record into whichever header blocks exist and sets
 * dataReady, which gates the confirm, reject, audit-view and retrieval buttons. Taps flow through
 * onClick into submitConflictOperation, or open a selection screen whose result (request 1000)
 * replaces the conflicting-case list.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.service.writ.WritService;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictOperation;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictQueryItem;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictRetrievalInfo;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseConflictRetrievalDetail;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseCaseConflictRetrievalDetail.ResponseCaseConflictRetrievalDetailItem;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseClientAndAdversaryInfoItem;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictAuditListItem;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawyercalculator.logic.LawyerCalculatorInput;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Status is fixed once in onCreate, and most later steps branch on it: which headers get built (so
 * which block fields stay null), the title, the animation, the request's status number and what
 * each button submits. Every method that touches a header block checks it for null first, because
 * each status builds only some of the blocks.
 */
public class CaseConflictRetrievalInfoActivity extends MainBaseActivity implements OnClickListener{
	
	/**
	 * The visible content lives in the headers and footer of this list's inner ListView. Its
	 * adapter is swapped between PlaceholderAdapter and CaseListAdapter depending on whether there
	 * are conflicting cases to show.
	 */
	private PullToRefreshListView listView;
	/**
	 * Supplies the pixel gaps, text sizes and getPxValue scaling that every build and bind step
	 * reads. onCreate creates it before initListView, which needs it.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * Built only for WaitingForRetrieval and Reject. It shows client name, case name and
	 * responsible person.
	 */
	private View caseBasicInfoBlock;
	/**
	 * Holds the client's Chinese and English names and the editable keyword fields that
	 * btn_retrieval collects. It is built only for WaitingForRetrieval and Reject.
	 */
	private View retrievalInfoBlock;
	/**
	 * Vertical container with one adversary block per adversary. It starts with one blank block,
	 * and renderAdversaryList replaces that block once the detail arrives.
	 */
	private LinearLayout adversaryContainer;
	/**
	 * Holds the retrieval button, the result picker text (whose tag carries the chosen id), the
	 * remark field and the no-conflict hint. It exists only for WaitingForRetrieval and Reject.
	 */
	private View clickRetrievalBlock;
	/**
	 * Created on the first tap on the result text and reused afterwards.
	 */
	private LawyerCalculatorInput resultPicker;
	
	/**
	 * List footer built for RetrievalUnsent, SentNotAudit and Pass.
	 */
	private View lawsuitBasicInfoBlock;
	/**
	 * Gets text only for RetrievalUnsent and SentNotAudit, the only statuses that build its
	 * header.
	 */
	private TextView retrievalStatusText;
	/**
	 * Shows the rolled-back text under Reject or the passed text under Pass, depending on which
	 * audit header was built.
	 */
	private TextView reviewStatusText;
	/**
	 * Shows the recorded conflict result, memo, operator and date. onClick reads its result text
	 * back to decide whether to submit "0" or "1".
	 */
	private View profitConflictResultBlock;
	/**
	 * Filled by renderClientAdversaryList. It is hidden when the record has no client or adversary
	 * entries.
	 */
	private LinearLayout clientAdversaryContainer;
	/**
	 * Section with a title and a centered hint. The hint view is also stored as the block's tag so
	 * refreshProfitConflictBlock can find it.
	 */
	private CommonListViewLinearLayout profitConflictBlock;
	
	/**
	 * Non-null only while the list shows the single placeholder row. The refresh methods null it
	 * when they switch to the case adapter.
	 */
	private PlaceholderAdapter adapter;
	/**
	 * Intent strings "1" to "5" map to these values in declaration order, and loadRetrievalInfo
	 * sends the same numbers back as the request status. For example, "4" gives Reject and status
	 * 4.
	 */
	public enum CaseRetrievalStatus{
		//待检索
		WaitingForRetrieval,
		//未发送检索
		RetrievalUnsent,
		//已发送检索未审核
		SentNotAudit,
		//审核退回
		Reject,
		//审核通过
		Pass
	}
	/**
	 * Stays null when the extra holds a non-empty value other than "1" to "5". In that case no
	 * layout is built and no detail request is sent.
	 */
	private CaseRetrievalStatus status;
	/**
	 * Set to true only after a detail response that carries a record. Until then the action
	 * buttons just show the wait toast.
	 */
	private boolean dataReady=false;
	/**
	 * Set when the list's layout animation ends. DetailLoadCallback reads it to decide whether a
	 * loading dialog is up and must be dismissed.
	 */
	private boolean animationFinished=false;
	/**
	 * Set when the detail request has answered, whether or not it carried data.
	 */
	private boolean detailResponded=false;
	/**
	 * Maps each picker label to the id sent as the conflict result: the no-conflict label maps to
	 * "1" and the has-conflict label maps to "0". It is filled by buildClickRetrievalHeader, so it
	 * is null for statuses without that block.
	 */
	private HashMap<String, String> retrievalResultIds;
	/**
	 * Picker labels in the order shown. They are the same strings used as keys in
	 * retrievalResultIds, so every label the user picks has an id.
	 */
	private String[] retrievalResultOptions;
	//利益冲突案件
	private List<ResponseProfitConflictCaseListItem> profitConflictCaseList;
	/**
	 * Non-null only while the list shows real case rows. The refresh methods create it on the
	 * first non-empty list and null it again when the list becomes empty.
	 */
	private CaseListAdapter caseListAdapter;
	//审查人信息
	private ArrayList<ResponseProfitConflictAuditListItem> auditOpinionList;

	/**
	 * The order matters here. setupActionBar and initListView read status, and initListView must
	 * build the header blocks before the asynchronous detail response binds into them.
	 * setupLayoutAnimation attaches its controller and listener here, before the list's first
	 * layout pass.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_conflict_retrieval_info);
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		// The "status" extra picks the screen mode. For example, "1" gives WaitingForRetrieval and
		// "5" gives Pass. An unmatched value such as "7" leaves status null.
		if(getIntent().getStringExtra("status")!=null && getIntent().getStringExtra("status").length()>0){
			switch (getIntent().getStringExtra("status")) {
			case "1":
				status=CaseRetrievalStatus.WaitingForRetrieval;
				break;
			case "2":
				status=CaseRetrievalStatus.RetrievalUnsent;
				break;
			case "3":
				status=CaseRetrievalStatus.SentNotAudit;
				break;
			case "4":
				status=CaseRetrievalStatus.Reject;
				break;
			case "5":
				status=CaseRetrievalStatus.Pass;
				break;

			default:
				break;
			}
		}else {
			// A missing or empty extra is treated as an already passed audit, which gives the
			// read-only layout.
			status=CaseRetrievalStatus.Pass;
		}

		setupActionBar();
		initListView();
		loadRetrievalInfo();
		setupLayoutAnimation();
	}
		

	/**
	 * Recycles any drawing caches of the list and header views, empties the shared collections and
	 * drops every view reference. Exceptions in the recycling part are swallowed, so the nulling
	 * below always runs. Clearing profitConflictCaseList also empties the list object that the
	 * detail response handed over.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try{
			if (listView!=null && listView.getDrawingCache()!=null) {
				listView.getDrawingCache().recycle();
			}

			if (caseBasicInfoBlock!=null && caseBasicInfoBlock.getDrawingCache()!=null) {
				caseBasicInfoBlock.getDrawingCache().recycle();
			}

			if (retrievalInfoBlock!=null && retrievalInfoBlock.getDrawingCache()!=null) {
				retrievalInfoBlock.getDrawingCache().recycle();
			}

			if (clickRetrievalBlock!=null && clickRetrievalBlock.getDrawingCache()!=null) {
				clickRetrievalBlock.getDrawingCache().recycle();
			}


			if (profitConflictResultBlock!=null && profitConflictResultBlock.getDrawingCache()!=null) {
				profitConflictResultBlock.getDrawingCache().recycle();
			}

			if (clientAdversaryContainer!=null && clientAdversaryContainer.getDrawingCache()!=null) {
				clientAdversaryContainer.getDrawingCache().recycle();
			}

			if (profitConflictBlock!=null && profitConflictBlock.getDrawingCache()!=null) {
				profitConflictBlock.getDrawingCache().recycle();
			}


			if (lawsuitBasicInfoBlock!=null && lawsuitBasicInfoBlock.getDrawingCache()!=null) {
				lawsuitBasicInfoBlock.getDrawingCache().recycle();
			}

			if (retrievalStatusText!=null && retrievalStatusText.getDrawingCache()!=null) {
				retrievalStatusText.getDrawingCache().recycle();
			}

			if (reviewStatusText!=null && reviewStatusText.getDrawingCache()!=null) {
				reviewStatusText.getDrawingCache().recycle();
			}

			if (retrievalResultIds!=null) {
				retrievalResultIds.clear();
			}

			if (profitConflictCaseList!=null) {
				profitConflictCaseList.clear();
			}

			if (auditOpinionList!=null) {
				auditOpinionList.clear();
			}

		}catch(Exception e){

		}
		resizeUtil=null;
		listView=null;
		adapter=null;
		status=null;
		caseBasicInfoBlock=null;
		retrievalInfoBlock=null;
		clickRetrievalBlock=null;
		resultPicker=null;
		retrievalResultIds=null;
		retrievalResultOptions=null;
		profitConflictCaseList=null;
		profitConflictResultBlock=null;
		clientAdversaryContainer=null;
		profitConflictBlock=null;
		caseListAdapter=null;
		dataReady=false;
		animationFinished=false;
		auditOpinionList=null;
		retrievalStatusText=null;
		reviewStatusText=null;
		// Only asks the runtime for a collection after the references above are dropped.
		System.gc();
	}

	/**
	 * Dispatches taps from the action-bar back button, the bottom confirm (btn_sure) and reject
	 * (btn_reject) buttons, the audit-opinion link (btn_check), the retrieval button and the
	 * result picker text. The four action ids return with a wait toast until dataReady is true.
	 */
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		// Confirm picks the value to submit by status. Reject and WaitingForRetrieval take lf_id
		// from the picker's tag, while the display-only statuses derive the value from the shown
		// conflict result.
		case R.id.btn_sure:
			if (!dataReady) {
				ToastUtil.showShortText(this, getString(R.string.data_is_synchronizing_plz_wait));
				return;
			}
			switch (status) {
			// Reject asks for confirmation before sending. The value comes from the picker tag,
			// which the picker or bindRetrievalResult filled.
			case Reject:
				TextView resultText= (TextView)clickRetrievalBlock.findViewById(R.id.retrieval_result);
				// A non-empty result text is the only check that a result was chosen. The tag
				// object itself was created in buildClickRetrievalHeader, and its lf_id holds "1"
				// or "0".
				if (resultText!=null && !StringUtils.isEmpty(resultText.getText().toString())) {
					final LawyerCalculatorInterface resultInterface= (LawyerCalculatorInterface) resultText.getTag();

					String resultTextString;
					resultTextString = resultInterface.getLf_id();

					final String sendResultTextString=resultTextString;
					DialogUtil.getInstance().showAlarming(this, getString(R.string.toast_case_are_not_retrieved_are_you_sure_send_retrieval),
							getString(R.string.activity_law_case_content_yes), getString(R.string.activity_law_case_content_no), new DialogUtil.DialogCallback() {

						@Override
						public <T> void onInput(final T input) {
						}

						@Override
						public void onPositive() {
						    submitConflictOperation(v, sendResultTextString);
						}

						@Override
						public void onNegative() {
						}
					});
				}else {
					ToastUtil.showShortText(this, getString(R.string.toast_plz_sure_after_select_retrieve_result));
				}
				break;

			case WaitingForRetrieval:
				// WaitingForRetrieval needs a case list to submit. The list is set from the
				// response's csd list or from the retrieval selection screen; when it is null, the
				// user is asked to retrieve first.
				if (profitConflictCaseList == null) {
					ToastUtil.showShortText(this, getString(R.string.toast_plz_sure_after_retrieve));
					return;
				}
				TextView resultText1= (TextView)clickRetrievalBlock.findViewById(R.id.retrieval_result);
				if (resultText1!=null && !StringUtils.isEmpty(resultText1.getText().toString())) {

					final LawyerCalculatorInterface resultInterface= (LawyerCalculatorInterface) resultText1.getTag();

					String resultTextString1;
					resultTextString1 = resultInterface.getLf_id();

					submitConflictOperation(v, resultTextString1);

				}else {
					ToastUtil.showShortText(this, getString(R.string.toast_plz_sure_after_select_retrieve_result));
				}
				break;

			// Display-only statuses map the shown result back to an id. Text equal, ignoring case,
			// to the has-conflict label gives "0", and any other text or empty text gives "1".
			// This mirrors bindProfitConflictResult's '0'/'1' mapping. If the block or its result
			// view is missing, nothing is submitted.
			default:

				View profitConflictResultText= profitConflictResultBlock;

				if (profitConflictResultText!=null && profitConflictResultText.findViewById(R.id.profit_conflict_result)!=null) {

					TextView profitConflictResultTextView=(TextView) profitConflictResultText.findViewById(R.id.profit_conflict_result);

					String profitConflictResultTextString="";

					if (!StringUtils.isEmpty(profitConflictResultTextView.getText().toString())) {
						if (profitConflictResultTextView.getText().toString().equalsIgnoreCase(getString(R.string.status_has_profit_conflict))) {
							profitConflictResultTextString=(String) "0";
						}else {
							profitConflictResultTextString=(String) "1";
						}
					}else {
						profitConflictResultTextString=(String) "1";
					}

					submitConflictOperation(v, profitConflictResultTextString);

				}
				break;
			}
			break;

			// Reject uses the same two ways of finding the value as confirm, but the statuses are
			// split the other way around. The result is always sent through
			// submitConflictOperation, which asks for confirmation before rolling back.
			case R.id.btn_reject:
				if (!dataReady) {
					ToastUtil.showShortText(this, getString(R.string.data_is_synchronizing_plz_wait));
					return;
				}
				switch (status) {
				// RetrievalUnsent, SentNotAudit and Pass read the displayed result. For example,
				// has-conflict text sends "0".
				case RetrievalUnsent:
				case SentNotAudit:
				case Pass:

					View profitConflictResultText= profitConflictResultBlock;
					if (profitConflictResultText!=null && profitConflictResultText.findViewById(R.id.profit_conflict_result)!=null) {

						TextView profitConflictResultTextView=(TextView) profitConflictResultText.findViewById(R.id.profit_conflict_result);

						String profitConflictResultTextString="";

						if (!StringUtils.isEmpty(profitConflictResultTextView.getText().toString())) {
							if (profitConflictResultTextView.getText().toString().equalsIgnoreCase(getString(R.string.status_has_profit_conflict))) {
								profitConflictResultTextString=(String) "0";
							}else {
								profitConflictResultTextString=(String) "1";
							}
						}else {
							profitConflictResultTextString=(String) "1";
						}
						submitConflictOperation(v, profitConflictResultTextString);
					}

					break;

				// WaitingForRetrieval and Reject need a picked result. Without one they show the
				// roll-back-specific toast instead of submitting.
				default:

					TextView resultText1=(TextView) clickRetrievalBlock.findViewById(R.id.retrieval_result);
					if (resultText1!=null && !StringUtils.isEmpty(resultText1.getText().toString())) {

						final LawyerCalculatorInterface resultInterface= (LawyerCalculatorInterface) resultText1.getTag();

						String resultTextString1;
						resultTextString1 = resultInterface.getLf_id();

						submitConflictOperation(v, resultTextString1);

					}else {
						ToastUtil.showShortText(this, getString(R.string.toast_plz_roll_back_after_select_retrieve_result));
					}
					break;
				}
				break;

			// Only the Reject and Pass layouts contain the btn_check link. Only those statuses
			// open the audit screen, passing the audit opinions taken from the detail response.
			case R.id.btn_check:
				if (!dataReady) {
					ToastUtil.showShortText(this, getString(R.string.data_is_synchronizing_plz_wait));
					return;
				}
				if (status!=null) {
					switch (status) {
					case Reject:
					case Pass:
						Bundle bundle3 = new Bundle();
						bundle3.putParcelableArrayList("auditOpinionList", auditOpinionList);
					    CommonUtils.startActivityWithBundle(this, ActivityConflictRetrievalAuditInfo.class, bundle3);
						break;

					default:
						break;
					}
				}
				break;

			// Builds the keyword list for the selection screen and forwards "caseID". Each entry
			// keeps both its Chinese and English strings, even when one of them is empty.
			case R.id.btn_retrieval:
				if (!dataReady) {
					ToastUtil.showShortText(this, getString(R.string.data_is_synchronizing_plz_wait));
					return;
				}
				Bundle bundle2 = new Bundle();
				bundle2.putString("caseID", getIntent().getStringExtra("caseID"));
				ArrayList<RequestCaseConflictQueryItem> itemList=new ArrayList<>();

				// The client's keyword pair becomes one entry when at least one of its two fields
				// has text. When both are empty it is skipped.
				if (retrievalInfoBlock!=null &&
						(!StringUtils.isEmpty(((TextView)retrievalInfoBlock.findViewById(R.id.retrieval_ch_keywords)).getText().toString()) 
								|| !StringUtils.isEmpty(((TextView)retrievalInfoBlock.findViewById(R.id.retrieval_en_keywords)).getText().toString())) ) {
					RequestCaseConflictQueryItem retrievalItem = new RequestCaseConflictQueryItem();
					retrievalItem.setCaSearchKeyCh(((TextView)retrievalInfoBlock.findViewById(R.id.retrieval_ch_keywords)).getText().toString());
					retrievalItem.setCaSearchKeyEn(((TextView)retrievalInfoBlock.findViewById(R.id.retrieval_en_keywords)).getText().toString());
					itemList.add(retrievalItem);
				}

				// Each child of adversaryContainer is an inflated adversary block with its own
				// keyword fields. Children whose two keyword fields are both empty add nothing.
				if (adversaryContainer!=null) {
					for (int i = 0; i < adversaryContainer.getChildCount(); i++) {
						ViewGroup viewGroup=(ViewGroup) adversaryContainer.getChildAt(i);
						if (!StringUtils.isEmpty(((TextView)viewGroup.findViewById(R.id.retrieval_ch_keywords)).getText().toString()) 
								|| !StringUtils.isEmpty(((TextView)viewGroup.findViewById(R.id.retrieval_en_keywords)).getText().toString())) {
							RequestCaseConflictQueryItem retrievalItem = new RequestCaseConflictQueryItem();
							retrievalItem.setCaSearchKeyCh(((TextView)viewGroup.findViewById(R.id.retrieval_ch_keywords)).getText().toString());
							retrievalItem.setCaSearchKeyEn(((TextView)viewGroup.findViewById(R.id.retrieval_en_keywords)).getText().toString());
							itemList.add(retrievalItem);
						}
					}
				}

				bundle2.putParcelableArrayList("searchKeywordsList", itemList);
				// Request code 1000 is matched in onActivityResult, which replaces the
				// conflicting-case list with the returned selection.
				CommonUtils.startActivityForResultWithBundle(CaseConflictRetrievalInfoActivity.this, ActivityRetrievalResultSelectList.class, 1000, bundle2);
				break;

			// Shows the two result labels. The chosen label is written both as the view's text and
			// into the tag object that the confirm and reject branches read.
			case R.id.retrieval_result:
				if (resultPicker == null) {
					resultPicker = new LawyerCalculatorInput();
				}
				resultPicker.bindTitle(v, R.string.hint_plz_select_retrieval_result);
				resultPicker.showPicker(this, retrievalResultOptions, new LawyerCalculatorInput.ResultListener() {

					@Override
					public void onResult(final String value) {
						((TextView)v).setText(value);
						LawyerCalculatorInterface result=(LawyerCalculatorInterface) v.getTag();
						if (result!=null) {
							// Looks up the id by label in retrievalResultIds. For example, picking
							// the has-conflict label stores lf_id "0".
							result.setLf_id(retrievalResultIds.get(value));
							result.setLf_name(value);
						}
					}
				}, resizeUtil);
				break;


			default:
				break;
		}
		

	}

	/**
	 * Only RESULT_OK is handled. Request 1000 refills the case list, even with null data, and then
	 * refreshes. Request 1001 comes from the audit partner screen opened by
	 * submitConflictOperation, and its success closes this screen as well.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 1000:
				if (data!=null) {
					// The existing list object is kept and refilled rather than replaced, so later
					// submissions and CaseListAdapter see the new contents in the same field.
					if (profitConflictCaseList==null) {
						profitConflictCaseList = new ArrayList<ResponseProfitConflictCaseListItem>();
					}else {
						profitConflictCaseList.clear();
					}
					ArrayList<ResponseProfitConflictCaseListItem> list = data.getParcelableArrayListExtra("retrievalSelectList");
					profitConflictCaseList.addAll(list);
					// The elements have already been copied into profitConflictCaseList, so this
					// only empties the list read from the result extra.
					list.clear();
				}
				// This refresh toggles the hint inside clickRetrievalBlock. For statuses without
				// that block it does nothing.
				refreshProfitConflictList();
				System.gc();

				break;

			case 1001:
				onBackPressed();
				break;

			default:
				break;
			}
		}
	
	}

	/**
	 * Styles an inflated block built to a fixed pattern. Child 0 is the section title.
	 * LinearLayout children are rows with a label at index 0 and a value at index 1, and the value
	 * gets a scaled 40 left margin. Any other non-TextView child is a divider, set to a scaled
	 * height of 16. The other build methods repeat this pattern with small changes.
	 */
	private void buildCaseBasicInfoHeader() {
		caseBasicInfoBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrival_case_basic_info_block, null);
		TextView title=(TextView) ((ViewGroup)caseBasicInfoBlock).getChildAt(0);
		resizeUtil.setCommonLargeTitleTextSize(title);
		title.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());
		for (int i = 0; i < ((ViewGroup)caseBasicInfoBlock).getChildCount(); i++) {
			if (((ViewGroup)caseBasicInfoBlock).getChildAt(i)!=null && (((ViewGroup)caseBasicInfoBlock).getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) ((ViewGroup)caseBasicInfoBlock).getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(1);
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (((ViewGroup)caseBasicInfoBlock).getChildAt(i)!=null && (!(((ViewGroup)caseBasicInfoBlock).getChildAt(i) instanceof TextView))) {
				View divider=((ViewGroup)caseBasicInfoBlock).getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).height=resizeUtil.getPxValue(16);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				divider.requestLayout();
			}
		}
		listView.getRefreshableView().addHeaderView(caseBasicInfoBlock);
	}
	
	
	/**
	 * Same row pattern as the case header, but the value cells can be EditTexts holding the search
	 * keywords that btn_retrieval reads.
	 */
	private void buildRetrievalInfoHeader() {
		retrievalInfoBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrival_retrieval_info_block, null);
		// A null listener still marks the block clickable in Android. The block then takes taps
		// itself without running any action.
		retrievalInfoBlock.setOnClickListener(null);
		TextView title=(TextView) ((ViewGroup)retrievalInfoBlock).getChildAt(0);
		resizeUtil.setCommonLargeTitleTextSize(title);
		title.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());
		for (int i = 0; i < ((ViewGroup)retrievalInfoBlock).getChildCount(); i++) {
			if (((ViewGroup)retrievalInfoBlock).getChildAt(i)!=null && (((ViewGroup)retrievalInfoBlock).getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) ((ViewGroup)retrievalInfoBlock).getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(j);
						// The touch is also fed to the row's parent block, which is the EditText's
						// grandparent. Returning false lets the EditText still take focus and
						// place the cursor.
						if (content instanceof EditText) {
							content.setOnTouchListener(new OnTouchListener() {
								
								@SuppressLint("ClickableViewAccessibility")
								@Override
								public boolean onTouch(final View v, final MotionEvent event) {
									((View)v.getParent().getParent()).onTouchEvent(event);
									return false;
								}
							});
						}
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (((ViewGroup)retrievalInfoBlock).getChildAt(i)!=null && (!(((ViewGroup)retrievalInfoBlock).getChildAt(i) instanceof TextView))){
				View divider=((ViewGroup)retrievalInfoBlock).getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				divider.requestLayout();
			}
		}
		listView.getRefreshableView().addHeaderView(retrievalInfoBlock);
	}


	/**
	 * Starts the adversary section with one blank block, so the keyword rows show before data
	 * arrives. renderAdversaryList later removes that block and adds one block per adversary.
	 */
	private void buildAdversaryHeader() {
		adversaryContainer=new LinearLayout(this);
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adversaryContainer.setLayoutParams(layoutParams);
		adversaryContainer.setOrientation(LinearLayout.VERTICAL);

		View adversaryBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrieval_adversary_block, null);
		adversaryBlock.setOnClickListener(null);
		for (int i = 0; i < ((ViewGroup)adversaryBlock).getChildCount(); i++) {
			if (((ViewGroup)adversaryBlock).getChildAt(i)!=null && (((ViewGroup)adversaryBlock).getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) ((ViewGroup)adversaryBlock).getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

				// Only the first row gets a top margin of the divider gap minus the text gap. For
				// example, gaps of 30 and 10 give 20.
				if (i==0) {
					((LinearLayout.LayoutParams)linearLayout.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
					linearLayout.requestLayout();
				}

				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(j);
						if (content instanceof EditText) {
							content.setOnTouchListener(new OnTouchListener() {

								@SuppressLint("ClickableViewAccessibility")
								@Override
								public boolean onTouch(final View v, final MotionEvent event) {
									((View)v.getParent().getParent()).onTouchEvent(event);
									return false;
								}
							});
						}
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (((ViewGroup)adversaryBlock).getChildAt(i)!=null && (!(((ViewGroup)adversaryBlock).getChildAt(i) instanceof TextView))) {
				View divider=((ViewGroup)adversaryBlock).getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				divider.requestLayout();
			}
		}

		adversaryContainer.addView(adversaryBlock);
		listView.getRefreshableView().addHeaderView(adversaryContainer);
	}
	/**
	 * The id map and option labels are built once and reused. They come from the same two string
	 * resources, so the picker's labels always match the map keys. The rest styles the retrieval
	 * button, the result picker text, the remark editor and the no-conflict hint.
	 */
	private void buildClickRetrievalHeader() {

		if (retrievalResultIds==null) {
			retrievalResultIds=new HashMap<String, String>();
			retrievalResultIds.put(getString(R.string.status_sent_retrieval_no_conflict), "1");
			retrievalResultIds.put(getString(R.string.status_sent_retrieval_has_conflict), "0");
		}
		if(retrievalResultOptions==null){
			 retrievalResultOptions= new String[]{getString(R.string.status_sent_retrieval_no_conflict),
					 getString(R.string.status_sent_retrieval_has_conflict)};
		}
		clickRetrievalBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrieval_click_retrieval_block, null);
		clickRetrievalBlock.setOnClickListener(null);
		CommonThemeColorBtn retrievalBtn=(CommonThemeColorBtn) clickRetrievalBlock.findViewById(R.id.btn_retrieval);
		retrievalBtn.setOnClickListener(this);
		retrievalBtn.getLayoutParams().height=resizeUtil.getPxValue(50);
		retrievalBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,  0);
		resizeUtil.adjustTextSize(retrievalBtn, 20);
		((LinearLayout.LayoutParams)retrievalBtn.getLayoutParams()).topMargin=resizeUtil.getPxValue(15);
		((LinearLayout.LayoutParams)retrievalBtn.getLayoutParams()).bottomMargin=resizeUtil.getPxValue(15)-resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams)retrievalBtn.getLayoutParams()).leftMargin=resizeUtil.getPxValue(20);
		((LinearLayout.LayoutParams)retrievalBtn.getLayoutParams()).rightMargin=resizeUtil.getPxValue(20);
		retrievalBtn.requestLayout();


		TextView retrievalResultText=(TextView) clickRetrievalBlock.findViewById(R.id.retrieval_result);
		LinearLayout title=(LinearLayout) retrievalResultText.getParent();
		title.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView retrievalResultTitle= (TextView) ((ViewGroup)retrievalResultText.getParent()).getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(retrievalResultTitle);
		retrievalResultTitle.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		retrievalResultText.setOnClickListener(this);
		((LinearLayout.LayoutParams)retrievalResultText.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
		retrievalResultText.requestLayout();
		resizeUtil.adjustIconSize(retrievalResultText, R.drawable.iv_down_triangle, 16, 16);
		resizeUtil.setCommonEditContentTextSize(retrievalResultText);
		// LawyerCalculatorInterface is an inner class, so it needs an enclosing
		// ResponseCalculatorInterface instance to be created. The tag object starts with no id
		// until the picker or bindRetrievalResult sets one.
		retrievalResultText.setTag(new ResponseCalculatorInterface().new LawyerCalculatorInterface());

		TextView memoHint=(TextView) clickRetrievalBlock.findViewById(R.id.memo_hint);
		TextView memoTitle=(TextView) ((ViewGroup)memoHint.getParent()).getChildAt(0);
		memoTitle.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		resizeUtil.setCommonEditTitleTextSize(memoTitle);
		((LinearLayout)memoHint.getParent()).setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.setCommonEditTitleTextSize(memoHint);
		EditText remark=(EditText) clickRetrievalBlock.findViewById(R.id.remark);
		remark.setMinHeight(resizeUtil.getCommonRemarkHeight());
		((LinearLayout.LayoutParams)remark.getLayoutParams()).topMargin=resizeUtil.getCommonSymmetryTextGapSize();
		((LinearLayout.LayoutParams)remark.getLayoutParams()).leftMargin=resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams)remark.getLayoutParams()).rightMargin=resizeUtil.getCommonDividerGap();
		((LinearLayout.LayoutParams)remark.getLayoutParams()).bottomMargin=resizeUtil.getCommonSymmetryTextGapSize();
		remark.requestLayout();
		resizeUtil.setCommonEditContentTextSize(remark);
		setupLengthLimit(remark, memoHint, 50, getResources().getString(R.string.hint_you_can_key_in_unknown_words));

		// refreshProfitConflictList hides or shows this hint for the WaitingForRetrieval and
		// Reject layouts.
		TextView noProfitConflictHint=(TextView) clickRetrievalBlock.findViewById(R.id.no_profit_conflict_hint);
		TextView lawsuitTitle=(TextView) ((ViewGroup)noProfitConflictHint.getParent()).getChildAt(0);
		resizeUtil.setCommonLargeTitleTextSize(lawsuitTitle);
		lawsuitTitle.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());
		noProfitConflictHint.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize());
		((LinearLayout.LayoutParams)noProfitConflictHint.getLayoutParams()).bottomMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
		noProfitConflictHint.requestLayout();
		resizeUtil.setCommonEditContentTextSize(noProfitConflictHint);

		listView.getRefreshableView().addHeaderView(clickRetrievalBlock);
	}
	/**
	 * Builds the conflicting-case section from code: a themed title and a gray centered hint. The
	 * actual case rows are the list items below the headers.
	 */
	private void buildProfitConflictHeader() {
	profitConflictBlock=new CommonListViewLinearLayout(this);
	AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	profitConflictBlock.setLayoutParams(layoutParams);
   profitConflictBlock.setOnClickListener(null);
	profitConflictBlock.setOrientation(LinearLayout.VERTICAL);
	TextView profitConflictBlockTitle = new ThemeColorTextView(this);
	LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	paramsTitle.setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());
	profitConflictBlockTitle.setLayoutParams(paramsTitle);
	resizeUtil.setCommonLargeTitleTextSize(profitConflictBlockTitle);
	profitConflictBlockTitle.setText(R.string.title_profit_conflict_case);
	profitConflictBlock.addView(profitConflictBlockTitle);

	TextView noProfitConflictHint=new TextView(this);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	params.setMargins(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonSymmetryTextGapSize(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap());
	noProfitConflictHint.setLayoutParams(params);
	noProfitConflictHint.setTextColor(getResources().getColor(R.color.gray));
	noProfitConflictHint.setText(R.string.hint_no_profit_conflict);
	resizeUtil.setCommonEditContentTextSize(noProfitConflictHint);
	noProfitConflictHint.setGravity(Gravity.CENTER);
	// refreshProfitConflictBlock reads the hint back through this tag, because the hint has no id.
	profitConflictBlock.setTag(noProfitConflictHint);
	profitConflictBlock.addView(noProfitConflictHint);


	listView.getRefreshableView().addHeaderView(profitConflictBlock);
	}

	/**
	 * The title is the block's second child. Rows and dividers follow the shared pattern, but the
	 * dividers here only get the scaled height of 16.
	 */
	private void buildLawsuitBasicInfoFooter() {
		lawsuitBasicInfoBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrieval_the_lawsuit_basic_info_block, null);
		// Bottom padding of the divider gap minus the text gap closes the footer.
		lawsuitBasicInfoBlock.setPadding(0, 0, 0, resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize());
		TextView title=(TextView) ((ViewGroup)lawsuitBasicInfoBlock).getChildAt(1);
		resizeUtil.setCommonLargeTitleTextSize(title);
		title.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());

		for (int i = 0; i < ((ViewGroup)lawsuitBasicInfoBlock).getChildCount(); i++) {
			if (((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i)!=null && (((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) ((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);


				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(1);
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i)!=null && (!(((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i) instanceof TextView))) {
				View divider=((ViewGroup)lawsuitBasicInfoBlock).getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).height=resizeUtil.getPxValue(16);
				divider.requestLayout();
			}
		}
		listView.getRefreshableView().addFooterView(lawsuitBasicInfoBlock);
	}


	/**
	 * Builds a single label-and-value row with a 1-pixel divider under it. Only SentNotAudit and
	 * RetrievalUnsent set the value text, and those are the only statuses that call this method.
	 */
	private void buildRetrievalStatusHeader() {
		CommonListViewLinearLayout headerOfRetrievalStatus=new CommonListViewLinearLayout(this);
		headerOfRetrievalStatus.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		headerOfRetrievalStatus.setOrientation(LinearLayout.VERTICAL);

			LinearLayout headerLayout=new LinearLayout(this);
	         LinearLayout.LayoutParams headerParams=new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	        headerLayout.setLayoutParams(headerParams);
	        headerLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
	        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
	        headerOfRetrievalStatus.addView(headerLayout);

				TextView retrievalStatusTitle=new TextView(this);
        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
         		params.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
       			retrievalStatusTitle.setLayoutParams(params);
        		resizeUtil.setCommonEditTitleTextSize(retrievalStatusTitle);
        		retrievalStatusTitle.setTextColor(getResources().getColor(R.color.gray));
	            retrievalStatusTitle.setText(R.string.title_retrieval_status);
		              headerLayout.addView(retrievalStatusTitle);

	retrievalStatusText=new TextView(this);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		retrievalStatusText.setLayoutParams(params);
		resizeUtil.setCommonEditContentTextSize(retrievalStatusText);
	switch (status) {
	case SentNotAudit:
		retrievalStatusText.setText(R.string.title_status_has_been_sent_and_waiting_for_audit);
		break;

	case RetrievalUnsent:
		retrievalStatusText.setText(R.string.title_status_has_been_retrieved_and_waiting_for_sending);
		break;

	default:
		break;
	}

		headerLayout.addView(retrievalStatusText);
			
			
			
			// A 1-pixel row in the shared gray block color separates the status row from the next
			// header.
			View dividerView = new View(this);
        	dividerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        	dividerView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
     	  headerOfRetrievalStatus.addView(dividerView);


		
		
		listView.getRefreshableView().addHeaderView(headerOfRetrievalStatus);
	}
	/**
	 * Empty vertical container added as a header. renderClientAdversaryList fills it, or hides it
	 * when there are no entries.
	 */
	private void buildClientAdversaryHeader() {
		clientAdversaryContainer=new LinearLayout(this);
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clientAdversaryContainer.setLayoutParams(layoutParams);
		clientAdversaryContainer.setOrientation(LinearLayout.VERTICAL);
		listView.getRefreshableView().addHeaderView(clientAdversaryContainer);
	}

	/**
	 * Reject variant of the audit row: label, fixed rolled-back text, and a themed link on the
	 * right.
	 */
	@SuppressLint("RtlHardcoded")
	private void buildAuditStatusHeader() {
		
	CommonListViewLinearLayout headerOfRetrievalStatus=new CommonListViewLinearLayout(this);
		headerOfRetrievalStatus.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		headerOfRetrievalStatus.setOrientation(LinearLayout.VERTICAL);
		headerOfRetrievalStatus.setOnClickListener(null);
		
	 LinearLayout headerLayout=new LinearLayout(this);
	  LinearLayout.LayoutParams headerParams=new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	 headerLayout.setLayoutParams(headerParams);
	 headerLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
	 headerLayout.setGravity(Gravity.CENTER_VERTICAL);
	 headerOfRetrievalStatus.addView(headerLayout);

	 			TextView retrievalStatusTitle=new TextView(this);
	        		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	         		params.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
	       			retrievalStatusTitle.setLayoutParams(params);
	        		retrievalStatusTitle.setTextColor(getResources().getColor(R.color.gray));
	        	    resizeUtil.setCommonEditTitleTextSize(retrievalStatusTitle);
	      			retrievalStatusTitle.setText(R.string.working_record_detail_audit_status);
	        		headerLayout.addView(retrievalStatusTitle);
	        		
	        		
	reviewStatusText=new TextView(this);
	        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        params.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
	        reviewStatusText.setLayoutParams(params);
			reviewStatusText.setText(R.string.status_case_audited_roll_back);
			resizeUtil.setCommonEditContentTextSize(reviewStatusText);
			headerLayout.addView(reviewStatusText);
	
		TextView checkText=new TextView(this);
	 		// MATCH_PARENT width lets the link fill the rest of the row. Right gravity then pins
	 		// its text to the row's end.
	 		checkText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			checkText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			checkText.setTextColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
			// Reusing the btn_check id routes taps on this link into onClick's btn_check branch.
			checkText.setId(R.id.btn_check);
		    checkText.setText(R.string.title_browse_audit_opinion);
			resizeUtil.setCommonEditContentTextSize(checkText);
			checkText.setOnClickListener(this);
				// The touch is also sent to the header container. Returning false lets the link's
				// own click still fire.
				checkText.setOnTouchListener(new OnTouchListener() {
					
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(final View v, final MotionEvent event) {
						((View)v.getParent().getParent()).onTouchEvent(event);
						return false;
					}
				});

	   headerLayout.addView(checkText);
		
		
		
		
			View dividerView = new View(this);
        	dividerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        	dividerView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
     	  headerOfRetrievalStatus.addView(dividerView);
		
		listView.getRefreshableView().addHeaderView(headerOfRetrievalStatus);

	}

	/**
	 * Pass variant of the audit row. It differs from buildAuditStatusHeader in its texts and in
	 * the link's WRAP_CONTENT height.
	 */
	@SuppressLint("RtlHardcoded")
	private void buildBrowseAuditHeader() {

	CommonListViewLinearLayout headerOfRetrievalStatus=new CommonListViewLinearLayout(this);
	headerOfRetrievalStatus.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	headerOfRetrievalStatus.setOrientation(LinearLayout.VERTICAL);
	headerOfRetrievalStatus.setOnClickListener(null);

		 LinearLayout headerLayout=new LinearLayout(this);
	     LinearLayout.LayoutParams headerParams=new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
         headerLayout.setLayoutParams(headerParams);
         headerLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
         headerLayout.setGravity(Gravity.CENTER_VERTICAL);
         headerOfRetrievalStatus.addView(headerLayout);

    				TextView retrievalStatusTitle=new TextView(this);
            		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
             		params.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
           			retrievalStatusTitle.setLayoutParams(params);
            		retrievalStatusTitle.setTextColor(getResources().getColor(R.color.gray));
            	    resizeUtil.setCommonEditTitleTextSize(retrievalStatusTitle);
          			retrievalStatusTitle.setText(R.string.working_record_detail_audit_status);
            		headerLayout.addView(retrievalStatusTitle);
      
				reviewStatusText=new TextView(this);
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                params.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
        		reviewStatusText.setLayoutParams(params);
				resizeUtil.setCommonEditContentTextSize(reviewStatusText);
				reviewStatusText.setText(R.string.status_pass);
				headerLayout.addView(reviewStatusText);

				TextView checkText=new TextView(this);
	     		checkText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	        	checkText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	        	checkText.setTextColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
	        	checkText.setId(R.id.btn_check);
	        	checkText.setText(R.string.title_browse_audit_info);
	        	resizeUtil.setCommonEditContentTextSize(checkText);
	    		checkText.setOnClickListener(this);
					checkText.setOnTouchListener(new OnTouchListener() {
						
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(final View v, final MotionEvent event) {
							((View)v.getParent().getParent()).onTouchEvent(event);
							return false;
						}
					});

			   headerLayout.addView(checkText);	
		        		
	        	View dividerView = new View(this);
	        	dividerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
	        	dividerView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
	     	  headerOfRetrievalStatus.addView(dividerView);


		listView.getRefreshableView().addHeaderView(headerOfRetrievalStatus);
	}
	/**
	 * Follows the shared row pattern. The first row gets the reduced top margin, and dividers get
	 * the scaled height of 16 plus a top margin.
	 */
	private void buildProfitConflictResultHeader() {
		profitConflictResultBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrieval_profit_conflict_result_block, null);
		profitConflictResultBlock.setOnClickListener(null);
		for (int i = 0; i < ((ViewGroup)profitConflictResultBlock).getChildCount(); i++) {
			if (((ViewGroup)profitConflictResultBlock).getChildAt(i)!=null && (((ViewGroup)profitConflictResultBlock).getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) ((ViewGroup)profitConflictResultBlock).getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

				if (i==0) {
					((LinearLayout.LayoutParams)linearLayout.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
					linearLayout.requestLayout();
				}

				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(j);
						if (content instanceof EditText) {
							content.setOnTouchListener(new OnTouchListener() {

								@SuppressLint("ClickableViewAccessibility")
								@Override
								public boolean onTouch(final View v, final MotionEvent event) {
									((View)v.getParent().getParent()).onTouchEvent(event);
									return false;
								}
							});
						}
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (((ViewGroup)profitConflictResultBlock).getChildAt(i)!=null && (!(((ViewGroup)profitConflictResultBlock).getChildAt(i) instanceof TextView))) {
				View divider=((ViewGroup)profitConflictResultBlock).getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).height=resizeUtil.getPxValue(16);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				divider.requestLayout();
			}
		}

		listView.getRefreshableView().addHeaderView(profitConflictResultBlock);
	}

	/**
	 * Holds the placeholder view and its zero-size layout params.
	 */
	class PlaceholderHolder{
		View view;
		AbsListView.LayoutParams layoutParams;
	}
	// Single empty row, so the list shows its headers and footer without case data
	public class PlaceholderAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			if (convertView==null) {
				PlaceholderHolder placeholderHolder=new PlaceholderHolder();
				placeholderHolder.view=new View(CaseConflictRetrievalInfoActivity.this);
				// Zero-by-zero params make the placeholder row take no space, so only the headers
				// and footer are visible.
				placeholderHolder.layoutParams=new AbsListView.LayoutParams(0,0);
				placeholderHolder.view.setLayoutParams(placeholderHolder.layoutParams);
				placeholderHolder.view.setTag(placeholderHolder);
				return placeholderHolder.view;
			}else {
				PlaceholderHolder placeholderHolder=(PlaceholderHolder) convertView.getTag();
				return convertView;
			}
		}
	}
	
	/**
	 * Caches the views of one inflated case row so recycled rows skip findViewById.
	 */
	class CaseListHolder{
		View divider;
		TextView titleLabel;
		TextView adversaryInfo;
		TextView clientName;
		TextView caseId;
		TextView caseName;
		TextView responsiblePerson;
		TextView closedProgress;
	}

	/**
	 * Styles the row that holds a value cell: the parent row's padding, its label at child 0 and
	 * the value's left margin and text size. A null cell is ignored.
	 */
	private void styleRightCell(final TextView rightCell) {
		if (rightCell==null) {
			return;
		}
		ViewGroup parent=(ViewGroup) rightCell.getParent();
		parent.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		TextView title=(TextView) parent.getChildAt(0);
		resizeUtil.setCommonEditTitleTextSize(title);
		title.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		((LayoutParams)rightCell.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
		rightCell.requestLayout();
		resizeUtil.setCommonEditContentTextSize(rightCell);
	}


	/**
	 * Reads profitConflictCaseList directly on every call. Its count therefore follows whatever
	 * list is in that field when the ListView asks.
	 */
	public class CaseListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return (profitConflictCaseList!=null)? profitConflictCaseList.size() : 0;
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		/**
		 * Shared buffer for building row titles. Some branches clear it for reuse, and others drop
		 * it after use so the next row creates a new one.
		 */
		private StringBuilder titleBuilder=null;


		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View caseItem=null;
			CaseListHolder holder=null;
			if (convertView==null) {
				holder=new CaseListHolder();
				caseItem=getLayoutInflater().inflate(R.layout.cell_profit_conflict_case_on_sent_retrieval_and_no_reject_status,null);
		 		caseItem.setTag(holder);
		 		holder.clientName=(TextView) caseItem.findViewById(R.id.client_name);
		 		holder.titleLabel=(TextView) caseItem.findViewById(R.id.adversary_and_client_info_title);
		 		holder.adversaryInfo=(TextView) caseItem.findViewById(R.id.adversary_and_client_info);
		 		holder.caseId=(TextView) caseItem.findViewById(R.id.case_id);
		 		holder.caseName=(TextView) caseItem.findViewById(R.id.case_name);
		 		holder.responsiblePerson=(TextView) caseItem.findViewById(R.id.responsible_person);
		 		holder.closedProgress=(TextView) caseItem.findViewById(R.id.case_closed_progress);
		 		holder.divider=caseItem.findViewById(R.id.divider);
				styleRightCell(holder.clientName);
				styleRightCell(holder.adversaryInfo);
				styleRightCell(holder.caseId);
				styleRightCell(holder.caseName);
				styleRightCell(holder.responsiblePerson);
				styleRightCell(holder.closedProgress);
				((LayoutParams)holder.divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
			}else {
				caseItem=convertView;
				holder=(CaseListHolder) caseItem.getTag();
			}
			// The title's last character is never copied; a full-width colon is appended instead,
			// and spaces spread the remaining characters out. Lengths 0 and 1 use the default
			// label, and lengths of 7 or more are shown unchanged.
			switch (profitConflictCaseList.get(position).getCsdToSearchTitle().length()) {
			case 0:
			case 1:
				holder.titleLabel.setText(R.string.title_adversary_and_client_info);
				break;

			// Length 2 keeps only the first character, followed by a long run of non-breaking
			// spaces and the colon.
			case 2:
				if (titleBuilder==null) {
					titleBuilder=new StringBuilder();
				}else {
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(0,1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
				titleBuilder.append("：");
				holder.titleLabel.setText(titleBuilder.toString());
				break;
			// Length 3 keeps two characters with a shorter run of spaces between them. For
			// example, "AB:" becomes "A", spaces, "B", "：".
			case 3:
				if (titleBuilder==null) {
					titleBuilder=new StringBuilder();
				}else {
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(0,1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(1,2));
				titleBuilder.append("：");
				holder.titleLabel.setText(titleBuilder.toString());
				break;

			// Length 4 keeps three characters, with one run of four non-breaking spaces after each
			// of the first two.
			case 4:
				if (titleBuilder==null) {
					titleBuilder=new StringBuilder();
				}else {
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(0,1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(1,2));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(2,3));
				titleBuilder.append("：");
				holder.titleLabel.setText(titleBuilder.toString());
				titleBuilder=null;
				break;
			// Length 5 keeps four characters, each followed by one non-breaking space, then the
			// colon.
			case 5:
				if (titleBuilder==null) {
					titleBuilder=new StringBuilder();
				}else {
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(0,1));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(1,2));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(2,3));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(3,4));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append("：");
				holder.titleLabel.setText(titleBuilder.toString());
				titleBuilder=null;
				break;
			// Length 6 keeps the first five characters and appends the colon, with no spacing
			// added.
			case 6:
				if (titleBuilder==null) {
					titleBuilder=new StringBuilder();
				}else {
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(profitConflictCaseList.get(position).getCsdToSearchTitle().substring(0,5));
				titleBuilder.append("：");
				holder.titleLabel.setText(titleBuilder.toString());
				titleBuilder=null;
			break;

			default:
				holder.titleLabel.setText(profitConflictCaseList.get(position).getCsdToSearchTitle());
				break;
			}
			holder.clientName.setText(profitConflictCaseList.get(position).getCsdClientName());
			holder.adversaryInfo.setText(profitConflictCaseList.get(position).getCsdToSearch());
			// The case id is shown only when the end status is "1". Any other status clears the
			// cell, so a recycled row does not keep an old id.
			switch (profitConflictCaseList.get(position).getCsdEndStatus()) {
			case "1":
				holder.caseId.setText(profitConflictCaseList.get(position).getCsdCaseId());
				break;

			default:
				holder.caseId.setText(null);
				break;
			}
			holder.caseName.setText(profitConflictCaseList.get(position).getCsdCaseName());
			holder.responsiblePerson.setText(profitConflictCaseList.get(position).getCsdManager());
			holder.closedProgress.setText(profitConflictCaseList.get(position).getCsdIsEnd());
			// Each value is aligned after its text is set, because alignTextByWidth measures the
			// current text.
			alignTextByWidth(holder.clientName);
			alignTextByWidth(holder.adversaryInfo);
			alignTextByWidth(holder.caseId);
			alignTextByWidth(holder.caseName);
			alignTextByWidth(holder.responsiblePerson);
			alignTextByWidth(holder.closedProgress);


			 // The last row has no divider.
			 if (position!=profitConflictCaseList.size()-1) {
				 holder.divider.setVisibility(View.VISIBLE);
			}else {
				 holder.divider.setVisibility(View.GONE);
			}

			 // Padding depends on the row's position. A single row, where the divider is gone and
			 // position is 0, gets bottom padding only. The first of several rows gets none. The
			 // last of several gets top and bottom gaps, and middle rows get the top gap only.
			 // INVISIBLE is never set here, so that branch does nothing.
			 if (position==0 || (position==profitConflictCaseList.size()-1)) {
				//第一个或者最后一个单元
				 switch (holder.divider.getVisibility()) {
					case View.VISIBLE:
						caseItem.setPadding(0, 0, 0, 0);
						break;
					case View.INVISIBLE:
						break;
					case View.GONE:
						if (position==0) {
								caseItem.setPadding(0, 0, 0, resizeUtil.getCommonDividerGap());
						} else {
							caseItem.setPadding(0, resizeUtil.getCommonDividerGap()
									-resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize());
						}
						break;

					default:
						break;
					}
			}else {
						caseItem.setPadding(0, resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
			}

			return caseItem;
		}
		
	}


	/**
	 * Pass layout: the audit info row, the result, the client and adversary list and the
	 * conflicting-case section, then the lawsuit footer. Headers appear in the order they are
	 * added. They are added before setAdapter, which older Android versions require.
	 */
	private void setupPassLayout() {
		buildBrowseAuditHeader();
		buildProfitConflictResultHeader();
		buildClientAdversaryHeader();
		buildProfitConflictHeader();
		buildLawsuitBasicInfoFooter();
		
		this.adapter = new PlaceholderAdapter();
		this.listView.getRefreshableView().setAdapter(this.adapter);
	}


	/**
	 * Reject layout: the rolled-back audit row, then the same blocks as the WaitingForRetrieval
	 * layout.
	 */
	private void setupSentLayout() {
		buildAuditStatusHeader();
		buildCaseBasicInfoHeader();
		buildRetrievalInfoHeader();
		buildAdversaryHeader();
		buildClickRetrievalHeader();
		this.adapter = new PlaceholderAdapter();
	    this.listView.getRefreshableView().setAdapter(this.adapter);
	}


	/**
	 * Layout shared by RetrievalUnsent and SentNotAudit. It matches the Pass layout except for the
	 * first row, which shows the retrieval status.
	 */
	private void setupRetrievalStatusLayout() {
		buildRetrievalStatusHeader();
		buildProfitConflictResultHeader();
		buildClientAdversaryHeader();
		buildProfitConflictHeader();
		buildLawsuitBasicInfoFooter();
		this.adapter = new PlaceholderAdapter();
		this.listView.getRefreshableView().setAdapter(this.adapter);
	}


	/**
	 * WaitingForRetrieval layout: the editable blocks and the retrieval button, with no audit row
	 * or footer.
	 */
	private void setupWaitingForRetrievalLayout() {
		buildCaseBasicInfoHeader();
		buildRetrievalInfoHeader();
		buildAdversaryHeader();
		buildClickRetrievalHeader();
		this.adapter = new PlaceholderAdapter();
		this.listView.getRefreshableView().setAdapter(this.adapter);
	}


	/**
	 * Builds the status-specific layout and wires the bottom buttons. It needs status and
	 * resizeUtil set beforehand. With a null status it leaves the list with no headers or adapter
	 * and the buttons without listeners.
	 */
	private void initListView() {
		this.listView = (PullToRefreshListView) findViewById(R.id.case_conflict_retrieval_info_listview);         
		 // Both pull directions are enabled but show no labels or drawable. A pull only plays the
		 // gesture, which refreshAfterDelay ends.
		 this.listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy()!=null) {
			ILoadingLayout loadingLayoutProxy=listView.getLoadingLayoutProxy();
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		// Neither pull reloads data. Both simply end the refresh gesture.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
				refreshAfterDelay();
			}

			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				refreshAfterDelay();
			}
		});

		// Once the list starts scrolling or flinging, the focused view (usually a keyword EditText
		// in a header) loses focus.
		listView.getRefreshableView().setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(final AbsListView view, final int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					break;
				case SCROLL_STATE_FLING:
				case SCROLL_STATE_TOUCH_SCROLL:
					View currentView = getCurrentFocus();
					if (currentView != null) {
						currentView.clearFocus();
					}
					break;
				}
			}
			
			@Override
			public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				
			}
		});

			CommonThemeColorBtn btnOk=(CommonThemeColorBtn) findViewById(R.id.btn_sure);
			CommonClearBtn btnCancel=(CommonClearBtn) findViewById(R.id.btn_reject);
			LinearLayout btnContainer=(LinearLayout) btnOk.getParent();
			if (status!=null) {
			switch (status) {
			// The four editable statuses wire both buttons identically, with a scaled height of 68
			// and text size 26. They differ only in the layout built first.
			case SentNotAudit:
				setupRetrievalStatusLayout();
				btnOk.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
				btnOk.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnOk.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,  0);
				btnCancel.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnCancel.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType,  0);
				resizeUtil.adjustTextArrSize(26, btnOk, btnCancel);
				btnContainer.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
				break;

			case WaitingForRetrieval:
				setupWaitingForRetrievalLayout();
				btnOk.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
				btnOk.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnOk.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,  0);
				btnCancel.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnCancel.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType,  0);
				resizeUtil.adjustTextArrSize(26, btnOk, btnCancel);
				btnContainer.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
				break;

			case RetrievalUnsent:
				setupRetrievalStatusLayout();
				btnOk.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
				btnOk.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnOk.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,  0);
				btnCancel.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnCancel.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType,  0);
				resizeUtil.adjustTextArrSize(26, btnOk, btnCancel);
				btnContainer.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
				break;

			case Reject:
				setupSentLayout();
				btnOk.setOnClickListener(this);
				btnCancel.setOnClickListener(this);
				btnOk.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnOk.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType,  0);
				btnCancel.getLayoutParams().height=resizeUtil.getPxValue(68);
				btnCancel.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType,  0);
				resizeUtil.adjustTextArrSize(26, btnOk, btnCancel);
				btnContainer.setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20), resizeUtil.getPxValue(15));
				break;

			// Pass is read-only. The list drops its rule to sit above the button bar and fills the
			// screen, and the bar is hidden.
			case Pass:
				((RelativeLayout.LayoutParams)listView.getLayoutParams()).removeRule(RelativeLayout.ABOVE);
				((RelativeLayout.LayoutParams)listView.getLayoutParams()).width=LayoutParams.MATCH_PARENT;
				((RelativeLayout.LayoutParams)listView.getLayoutParams()).height=LayoutParams.MATCH_PARENT;
				listView.requestLayout();
				btnContainer.setVisibility(View.GONE);
				setupPassLayout();
				break;

			default:
				break;
			}
			}
	}
	/**
	 * Nothing is fetched here. The 100 ms post ends the gesture, and the null check covers a
	 * screen already torn down by onDestroy.
	 */
	private void refreshAfterDelay(){
		// Ends the pull-to-refresh shortly after it starts
		Handler handler = new Handler();  
			  handler.postDelayed(new Runnable(){    
			      @Override
			      public void run() {  
      			  	if(listView != null){
				 listView.onRefreshComplete();
				  }
			 }    
			 }, 100);
	}
	
/**
 * Sends the detail request with the status number matching the intent value and the "caseID"
 * extra. The request is built and executed only inside the status check, so a null status sends
 * nothing.
 */
private void loadRetrievalInfo() {
		
	RequestCaseConflictRetrievalInfo param=new RequestCaseConflictRetrievalInfo();
	TaskRequest<RequestCaseConflictRetrievalInfo, ResponseCaseConflictRetrievalDetail> request=new TaskRequest<RequestCaseConflictRetrievalInfo, ResponseCaseConflictRetrievalDetail>(0, this,new DetailLoadCallback());
	
	if (status!=null) {
	switch (status) {
	case WaitingForRetrieval:
		param.setStatus(1);
		break;
	
	case RetrievalUnsent:
		param.setStatus(2);
		break;
	
	case SentNotAudit:
		param.setStatus(3);
		break;
	
	case Reject:
		param.setStatus(4);
		break;
	
	case Pass:
		param.setStatus(5);
		break;

	default:
		break;
	}
	param.setCaseID(getIntent().getStringExtra("caseID"));
	request.setParams(param);
	TaskExecutor.getInstance().execute(request);
	}
	}
/**
 * execute asks WritService for the detail. onResult binds the first record into the screen's
 * blocks, fills the shared lists and picks the refresh that matches the status.
 */
class DetailLoadCallback implements TaskCallback<RequestCaseConflictRetrievalInfo, ResponseCaseConflictRetrievalDetail>{
	
		@Override
		public TaskResult<ResponseCaseConflictRetrievalDetail> execute(final RequestCaseConflictRetrievalInfo requestObject) {
			return WritService.getInstance().fetchCaseConflictRetrievalInfo(requestObject, CaseConflictRetrievalInfoActivity.this);
		}
	
		@Override
		public void onResult(final TaskResult<ResponseCaseConflictRetrievalDetail> result) {
			// Set before anything else, so an animation ending later will not open a loading
			// dialog for a request that has already answered.
			detailResponded=true;
			if (listView!=null) {
				listView.post(new Runnable() {
					
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				});
			}
			// A dialog can only be showing if the animation ended first, so it is dismissed only
			// in that case.
			if (animationFinished) {
				DialogUtil.getInstance().dismissLoadingDialogs();
			}
			 if (result!=null && result.getBusinessObj()!=null) {
					// Only the first record of the response is used.
					final ResponseCaseConflictRetrievalDetailItem item =result.getBusinessObj().getRecord_list().get(0);

					if (item!=null) {
						bindCaseBasicInfo(item);
						bindAdversaryBlock(item);
						bindLawsuitBasicInfo(item);
						// renderClientAdversaryList clears the list it gets, so
						// renderAdversaryList must run first on the same ccri list.
						renderAdversaryList(item.getCcriList());
						renderClientAdversaryList(item.getCcriList());
						bindRetrievalResult(item);
						bindProfitConflictResult(item);
						// Replaces the field with the response's list object. onActivityResult
						// later refills this same object.
						profitConflictCaseList = item.getCsdList();
						auditOpinionList = (ArrayList<ResponseProfitConflictAuditListItem>) item.getCheckList();

						// WaitingForRetrieval and Reject keep their no-conflict hint in
						// clickRetrievalBlock. Every other status keeps it in
						// profitConflictBlock's tag.
						if (status!=null) {
						switch (status) {
						case WaitingForRetrieval:
						case Reject:
							refreshProfitConflictList();
							break;

						default:
							refreshProfitConflictBlock();
							break;
						}
						}
						
						// Reached only when a record was bound. A failed or empty response leaves
						// the action buttons answering with the wait toast.
						dataReady=true;
						
					}
			}
		
	 }
	}
	
	
	/**
	 * Chooses the adapter: CaseListAdapter when there are cases, otherwise the single placeholder.
	 * It also toggles clickRetrievalBlock's hint to match. It does nothing unless that block and
	 * the list exist.
	 */
	private void refreshProfitConflictList() {
		if (clickRetrievalBlock!=null && listView!=null && listView.getRefreshableView()!=null) {
			TextView noProfitConflictHint=(TextView) clickRetrievalBlock.findViewById(R.id.no_profit_conflict_hint);
			if (this.profitConflictCaseList!=null && this.profitConflictCaseList.size()!=0) {
				if (this.caseListAdapter==null) {
					this.caseListAdapter=new CaseListAdapter();
						listView.getRefreshableView().setAdapter(this.caseListAdapter);
					}else {
						this.caseListAdapter.notifyDataSetChanged();
					}
	
					noProfitConflictHint.setVisibility(View.GONE);
					noProfitConflictHint.requestLayout();
					// Dropping the adapter not in use means the next switch back creates a new one
					// and sets it on the list. Without that, notifyDataSetChanged would go to an
					// adapter the list no longer holds.
					this.adapter=null;
				} else {
					if (this.adapter==null) {
						this.adapter = new PlaceholderAdapter();
						listView.getRefreshableView().setAdapter(this.adapter);
					}else {
						this.adapter.notifyDataSetChanged();
					}
	
					noProfitConflictHint.setVisibility(View.VISIBLE);
					noProfitConflictHint.requestLayout();
					this.caseListAdapter =null;
				}
			}
		}
	
	
		/**
		 * Same adapter switching as refreshProfitConflictList, but it toggles the hint stored as
		 * profitConflictBlock's tag. This is used by the statuses without clickRetrievalBlock.
		 */
		private void refreshProfitConflictBlock() {
			if (profitConflictBlock!=null && listView!=null && listView.getRefreshableView()!=null) {
				TextView noProfitConflictHint=(TextView) profitConflictBlock.getTag();
				if (this.profitConflictCaseList!=null && this.profitConflictCaseList.size()!=0) {
					if (this.caseListAdapter==null) {
						this.caseListAdapter=new CaseListAdapter();
							listView.getRefreshableView().setAdapter(this.caseListAdapter);
						}else {
							this.caseListAdapter.notifyDataSetChanged();
						}
		
						noProfitConflictHint.setVisibility(View.GONE);
						noProfitConflictHint.requestLayout();
						this.adapter=null;
					} else {
						if (this.adapter==null) {
							this.adapter = new PlaceholderAdapter();
							listView.getRefreshableView().setAdapter(this.adapter);
						}else {
							this.adapter.notifyDataSetChanged();
						}
		
						noProfitConflictHint.setVisibility(View.VISIBLE);
						noProfitConflictHint.requestLayout();
						this.caseListAdapter =null;
					}
				}
		
		}

	/**
	 * Replaces the adversary section with one styled block per adversary, titling each with its
	 * padded type name. An empty or null list leaves the section empty and instead thickens the
	 * retrieval block's divider.
	 */
	private void renderAdversaryList(final List<ResponseClientAndAdversaryInfoItem> adversaries) {
		if (adversaryContainer!=null) {
				adversaryContainer.removeAllViews();
			if (adversaries!=null && adversaries.size()>0) {
				for (ResponseClientAndAdversaryInfoItem item : adversaries) {
					View adversaryBlock=getLayoutInflater().inflate(R.layout.case_conflict_retrieval_adversary_block, null);
					adversaryBlock.setOnClickListener(null);
					if (!StringUtils.isEmpty(item.getCcriTypeName())) {
						char[] ch=item.getCcriTypeName().toCharArray();
						StringBuilder titleCHBuilder;
						StringBuilder titleENBuilder;
						// Names shorter than 5 characters get non-breaking spaces between
						// characters. Length 2 adds 6 after each character, length 3 adds 4 after
						// all but the last, length 4 adds 1 after each, and length 1 adds none.
						if (ch.length<5) {
							// Pad short type names with spaces so the titles line up
							int gapNum=5-ch.length;
							int wardGapCount=0;
							if (ch.length%2==0 && (ch.length!=1)) {
								wardGapCount=gapNum*4/ch.length;
								}else {
									wardGapCount=(ch.length>1)? gapNum*4/(ch.length-1) : 0;
								}
							titleCHBuilder=new StringBuilder();
							titleENBuilder=new StringBuilder();
							for (int i = 0; i < ch.length; i++) {
								titleCHBuilder.append(ch[i]);
								titleENBuilder.append(ch[i]);
								for (int j = 0; j < wardGapCount ; j++) {
									// For odd lengths, the spaces after the last character are
									// skipped. For example, "ABC" gets spaces only after A and B.
									if (ch.length%2!=1 || i!=ch.length-1) {
									titleCHBuilder.append(Html.fromHtml("&#160;"));
									titleENBuilder.append(Html.fromHtml("&#160;"));
									}else {
										break;
									}
								}
							}

							titleCHBuilder.append(getString(R.string.title_ch_with_brackets_and_colon));
							titleENBuilder.append(getString(R.string.title_en_with_brackets_and_colon));
						} else {
							// Names of 5 or more characters are used unchanged, followed by the
							// Chinese and English bracket-and-colon suffixes.
							titleCHBuilder= new StringBuilder(item.getCcriTypeName());
							titleCHBuilder.append(getString(R.string.title_ch_with_brackets_and_colon));
							titleENBuilder=new StringBuilder(item.getCcriTypeName());
							titleENBuilder.append(getString(R.string.title_en_with_brackets_and_colon));
						}
						((TextView)adversaryBlock.findViewById(R.id.adversary_ch_name_title)).setText(titleCHBuilder.toString());
						((TextView)adversaryBlock.findViewById(R.id.adversary_en_name_title)).setText(titleENBuilder.toString());
					}
					((TextView)adversaryBlock.findViewById(R.id.adversary_ch_name)).setText(item.getCcriNameCh());
					((TextView)adversaryBlock.findViewById(R.id.adversary_en_name)).setText(item.getCcriNameEn());
					for (int i = 0; i < ((ViewGroup)adversaryBlock).getChildCount(); i++) {
						if (((ViewGroup)adversaryBlock).getChildAt(i)!=null && (((ViewGroup)adversaryBlock).getChildAt(i) instanceof LinearLayout)) {
							LinearLayout linearLayout=(LinearLayout) ((ViewGroup)adversaryBlock).getChildAt(i);
							linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);

							if (i==0) {
								((LinearLayout.LayoutParams)linearLayout.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
								linearLayout.requestLayout();
							}

							for (int j = 0; j < linearLayout.getChildCount(); j++) {
								switch (j) {
								case 0:
									TextView titleLabel= (TextView) linearLayout.getChildAt(0);
									resizeUtil.setCommonEditTitleTextSize(titleLabel);
									titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
									break;
								case 1:
									TextView content=(TextView)linearLayout.getChildAt(j);
									// Marks each value cell focusable, so keyword EditTexts in
									// these blocks can take input.
									content.setFocusable(true);
									if (content instanceof EditText) {
										content.setOnTouchListener(new OnTouchListener() {

											@SuppressLint("ClickableViewAccessibility")
											@Override
											public boolean onTouch(final View v, final MotionEvent event) {
												((View)v.getParent().getParent()).onTouchEvent(event);
												return false;
											}
										});
									}
									resizeUtil.setCommonEditContentTextSize(content);
									((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
									content.requestLayout();
									break;

								default:
									break;
								}
							}
						}else if (((ViewGroup)adversaryBlock).getChildAt(i)!=null && (!(((ViewGroup)adversaryBlock).getChildAt(i) instanceof TextView))) {
							View divider=((ViewGroup)adversaryBlock).getChildAt(i);
							((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
							// Only the last adversary's divider gets the thicker scaled height of
							// 16, which closes the section.
							if (adversaries.indexOf(item)==adversaries.size()-1) {
								((LinearLayout.LayoutParams)divider.getLayoutParams()).height=resizeUtil.getPxValue(16);
							}
							divider.requestLayout();
						}
					}

					adversaryContainer.addView(adversaryBlock);
					alignTextByWidth(((TextView)adversaryBlock.findViewById(R.id.adversary_ch_name)));
					alignTextByWidth(((TextView)adversaryBlock.findViewById(R.id.adversary_en_name)));
				}

			}else {
				// With no adversaries, the retrieval block's divider takes the thicker height that
				// the last adversary block would otherwise carry.
				if (retrievalInfoBlock!=null) {
					View divider=retrievalInfoBlock.findViewById(R.id.divider);
					((LinearLayout.LayoutParams)divider.getLayoutParams()).height=resizeUtil.getPxValue(16);
					retrievalInfoBlock.findViewById(R.id.divider).requestLayout();
				}
			}
		}
	}
	/**
	 * Empty strings are passed as null before alignment. This is used by the WaitingForRetrieval
	 * and Reject layouts.
	 */
	private void bindCaseBasicInfo(final ResponseCaseConflictRetrievalDetailItem item) {
		if (caseBasicInfoBlock!=null) {
			((TextView)caseBasicInfoBlock.findViewById(R.id.client_name)).setText(item.getCaClientName().equals("")? null : item.getCaClientName());
			((TextView)caseBasicInfoBlock.findViewById(R.id.case_name)).setText(item.getCaCaseName().equals("")? null : item.getCaCaseName());
			((TextView)caseBasicInfoBlock.findViewById(R.id.responsible_person)).setText(item.getCaManager().equals("")? null : item.getCaManager());
			alignTextByWidth((TextView)caseBasicInfoBlock.findViewById(R.id.client_name));
			alignTextByWidth((TextView)caseBasicInfoBlock.findViewById(R.id.case_name));
			alignTextByWidth((TextView)caseBasicInfoBlock.findViewById(R.id.responsible_person));
		}
	}
	
	/**
	 * Builds one row per client or adversary entry and shows the container, or hides it when there
	 * are none. The passed list is cleared at the end, so callers must not need it afterwards.
	 */
	private void renderClientAdversaryList(final List<ResponseClientAndAdversaryInfoItem> clientAndAdversaryInfoItemList) {
		if (clientAdversaryContainer!=null) {
			clientAdversaryContainer.removeAllViews();
			if (clientAndAdversaryInfoItemList!=null && clientAndAdversaryInfoItemList.size()>0) {
				for (int i = 0; i < clientAndAdversaryInfoItemList.size(); i++) {
					LinearLayout clientAdversaryItem=(LinearLayout) getLayoutInflater().inflate(R.layout.case_conflict_retrieval_client_and_adversary_info_block, null);
					styleClientAdversaryCell(clientAdversaryItem, i, clientAndAdversaryInfoItemList.size()-1);
					clientAdversaryItem.setOnClickListener(null);
					((TextView)clientAdversaryItem.findViewById(R.id.client_category)).setText(clientAndAdversaryInfoItemList.get(i).getCcriTypeName());
					((TextView)clientAdversaryItem.findViewById(R.id.ch_alias)).setText(clientAndAdversaryInfoItemList.get(i).getCcriNameCh());
					((TextView)clientAdversaryItem.findViewById(R.id.en_alias)).setText(clientAndAdversaryInfoItemList.get(i).getCcriNameEn());
					alignTextByWidth((TextView)clientAdversaryItem.findViewById(R.id.client_category));
					alignTextByWidth((TextView)clientAdversaryItem.findViewById(R.id.ch_alias));
					alignTextByWidth((TextView)clientAdversaryItem.findViewById(R.id.en_alias));
					clientAdversaryContainer.addView(clientAdversaryItem);
				}
				clientAdversaryContainer.setVisibility(View.VISIBLE);
				clientAdversaryContainer.requestLayout();
				// This empties the response's ccri list itself, because the list passed in is the
				// record's own list.
				clientAndAdversaryInfoItemList.clear();
			}else {
				clientAdversaryContainer.setVisibility(View.GONE);
				clientAdversaryContainer.requestLayout();
			}
		}
	}

	/**
	 * Row 0 shows the section title. Later rows get a top gap instead, and the last row's final
	 * child, its divider, gets the scaled height of 16.
	 */
	private void styleClientAdversaryCell(final LinearLayout clientAdversaryItem, final int index, final int lastItemIndex){
		switch (index) {
		case 0:
			TextView clientAdversaryTitle=(TextView) clientAdversaryItem.getChildAt(0);
			clientAdversaryTitle.setVisibility(View.VISIBLE);
			resizeUtil.setCommonLargeTitleTextSize(clientAdversaryTitle);
			clientAdversaryTitle.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), 
					resizeUtil.getCommonDividerGap(), resizeUtil.getCommonLargerTitleBottomGap());
			break;

		default:
			clientAdversaryItem.setPadding(0, resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize(), 0, 0);
			break;
		}

		if (index==lastItemIndex) {
			((LinearLayout.LayoutParams)clientAdversaryItem.getChildAt(clientAdversaryItem.getChildCount()-1).getLayoutParams()).height=resizeUtil.getPxValue(16);
		}

		for (int i = 0; i < clientAdversaryItem.getChildCount(); i++) {
			if (clientAdversaryItem.getChildAt(i)!=null && (clientAdversaryItem.getChildAt(i) instanceof LinearLayout)) {
				LinearLayout linearLayout=(LinearLayout) clientAdversaryItem.getChildAt(i);
				linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					switch (j) {
					case 0:
						TextView titleLabel= (TextView) linearLayout.getChildAt(0);
						resizeUtil.setCommonEditTitleTextSize(titleLabel);
						titleLabel.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
						break;
					case 1:
						TextView content=(TextView)linearLayout.getChildAt(j);
						resizeUtil.setCommonEditContentTextSize(content);
						((LinearLayout.LayoutParams)content.getLayoutParams()).leftMargin=resizeUtil.getPxValue(40);
						content.requestLayout();
						break;

					default:
						break;
					}
				}
			}else if (clientAdversaryItem.getChildAt(i)!=null && (!(clientAdversaryItem.getChildAt(i) instanceof TextView))) {
				View divider=clientAdversaryItem.getChildAt(i);
				((LinearLayout.LayoutParams)divider.getLayoutParams()).topMargin=resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize();
				divider.requestLayout();
			}
		}
	
	}

	// Centers one-line values vertically and top-aligns values that wrap
	private void alignTextByWidth(final TextView value) {
		TextView title=(TextView) ((LinearLayout)value.getParent()).getChildAt(0);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Shifting the gap left by one doubles it, which accounts for padding on both sides.
		float lineWidth=dm.widthPixels-title.getPaint().measureText(title.getText().toString())-resizeUtil.getPxValue(40)-(resizeUtil.getCommonDividerGap()<<1);
		if (value.getPaint().measureText(value.getText().toString())<lineWidth) {
			if (((LinearLayout.LayoutParams)value.getLayoutParams()).height!=LayoutParams.MATCH_PARENT) {
				((LinearLayout.LayoutParams)value.getLayoutParams()).height=LayoutParams.MATCH_PARENT;
				value.requestLayout();
			}
			value.setGravity(Gravity.CENTER_VERTICAL);
			((LinearLayout)value.getParent()).setGravity(Gravity.CENTER_VERTICAL);
		}else {
			if (((LinearLayout.LayoutParams)value.getLayoutParams()).height!=LayoutParams.WRAP_CONTENT) {
				((LinearLayout.LayoutParams)value.getLayoutParams()).height=LayoutParams.WRAP_CONTENT;
				value.requestLayout();
			}
			value.setGravity(Gravity.TOP);
			((LinearLayout)value.getParent()).setGravity(Gravity.TOP);
		}
	}
	
	/**
	 * The first character of the stored result picks the label: '1' means no conflict and '0'
	 * means conflict. Any other value leaves the text as it is. onClick maps this text back to "0"
	 * or "1".
	 */
	private void bindProfitConflictResult(final ResponseCaseConflictRetrievalDetailItem item) {
		if (profitConflictResultBlock!=null) {
			if (!StringUtils.isEmpty(item.getCaConflictResult())) {
				switch (item.getCaConflictResult().toCharArray()[0]) {
				case '1':
					((TextView)profitConflictResultBlock.findViewById(R.id.profit_conflict_result)).setText(R.string.status_no_profit_conflict);
					break;

				case '0':
					((TextView)profitConflictResultBlock.findViewById(R.id.profit_conflict_result)).setText(R.string.status_has_profit_conflict);
					break;
				default:
					break;
				}
			}

			// A memo rearranges the remark row vertically, so long text sits under its label
			// instead of beside it.
			if (!StringUtils.isEmpty(item.getCaConflictMemo())) {
				LinearLayout remarkContainer=(LinearLayout) profitConflictResultBlock.findViewById(R.id.remark).getParent();
				remarkContainer.setOrientation(LinearLayout.VERTICAL);
				remarkContainer.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		        remarkContainer.setGravity(Gravity.TOP);
				((TextView)remarkContainer.getChildAt(0)).setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
				TextView remark=(TextView)remarkContainer.getChildAt(1);
				((LinearLayout.LayoutParams)remark.getLayoutParams()).topMargin=resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)remark.getLayoutParams()).bottomMargin=resizeUtil.getCommonSymmetryTextGapSize();
				((LinearLayout.LayoutParams)remark.getLayoutParams()).leftMargin=0;
				remark.requestLayout();
				((TextView)profitConflictResultBlock.findViewById(R.id.remark)).setText(item.getCaConflictMemo());
			}

			((TextView)profitConflictResultBlock.findViewById(R.id.operator)).setText(item.getCaOperator().equals("")? null : item.getCaOperator());
			((TextView)profitConflictResultBlock.findViewById(R.id.operation_date)).setText(item.getCaOperateDate().equals("")? null : item.getCaOperateDate());
			alignTextByWidth((TextView)profitConflictResultBlock.findViewById(R.id.profit_conflict_result));
			alignTextByWidth((TextView)profitConflictResultBlock.findViewById(R.id.operator));
			alignTextByWidth((TextView)profitConflictResultBlock.findViewById(R.id.operation_date));

		}
	}
	
	/**
	 * Fills the client's Chinese and English names into the retrieval block, above its keyword
	 * fields.
	 */
	private void bindAdversaryBlock(final ResponseCaseConflictRetrievalDetailItem item) {
		if (retrievalInfoBlock!=null) {
			((TextView)retrievalInfoBlock.findViewById(R.id.client_ch_name)).setText(item.getCaClientName());
			((TextView)retrievalInfoBlock.findViewById(R.id.client_en_name)).setText(item.getCaEnglishName());
			alignTextByWidth((TextView)retrievalInfoBlock.findViewById(R.id.client_ch_name));
			alignTextByWidth((TextView)retrievalInfoBlock.findViewById(R.id.client_en_name));
		}
	}
	
	/**
	 * Keeps the picker text and its tag in step with the stored result, so confirm can submit
	 * without a new pick. retrievalResultIds is non-null whenever this block exists, because both
	 * are built in buildClickRetrievalHeader.
	 */
	private void bindRetrievalResult(final ResponseCaseConflictRetrievalDetailItem item) {
		if (clickRetrievalBlock!=null) {
			((TextView)clickRetrievalBlock.findViewById(R.id.remark)).setText(item.getCaConflictMemo().equals("")? null : item.getCaConflictMemo());

			if (!StringUtils.isEmpty(item.getCaConflictResult())) {
				switch (item.getCaConflictResult().toCharArray()[0]) {
				case '1':
					TextView retrievalResult=(TextView) clickRetrievalBlock.findViewById(R.id.retrieval_result);
					retrievalResult.setText(R.string.status_sent_retrieval_no_conflict);
					LawyerCalculatorInterface information=(LawyerCalculatorInterface)retrievalResult.getTag();
					if (information!=null) {
						information.setLf_id(retrievalResultIds.get(getString(R.string.status_sent_retrieval_no_conflict)));
						information.setLf_name(getString(R.string.status_sent_retrieval_no_conflict));
					}
					break;

				case '0':
					TextView retrievalResultText=(TextView) clickRetrievalBlock.findViewById(R.id.retrieval_result);
					retrievalResultText.setText(R.string.status_sent_retrieval_has_conflict);
					LawyerCalculatorInterface information1=(LawyerCalculatorInterface)retrievalResultText.getTag();
					if (information1!=null) {
						information1.setLf_id(retrievalResultIds.get(getString(R.string.status_sent_retrieval_has_conflict)));
						information1.setLf_name(getString(R.string.status_sent_retrieval_has_conflict));
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Same fields and empty-to-null handling as bindCaseBasicInfo, written into the footer used by
	 * the display-only statuses.
	 */
	private void bindLawsuitBasicInfo(final ResponseCaseConflictRetrievalDetailItem item) {
		if (lawsuitBasicInfoBlock!=null) {
			((TextView)lawsuitBasicInfoBlock.findViewById(R.id.client_name)).setText(item.getCaClientName().equals("")? null : item.getCaClientName());
			((TextView)lawsuitBasicInfoBlock.findViewById(R.id.case_name)).setText(item.getCaCaseName().equals("")? null : item.getCaCaseName());
			((TextView)lawsuitBasicInfoBlock.findViewById(R.id.responsible_person)).setText(item.getCaManager().equals("")? null : item.getCaManager());
			alignTextByWidth((TextView)lawsuitBasicInfoBlock.findViewById(R.id.client_name));
			alignTextByWidth((TextView)lawsuitBasicInfoBlock.findViewById(R.id.case_name));
			alignTextByWidth((TextView)lawsuitBasicInfoBlock.findViewById(R.id.responsible_person));

		}
	}


	/**
	 * Picks a header entrance animation by status and attaches the listener that decides whether
	 * to show the loading dialog.
	 */
	private void setupLayoutAnimation() {
		if (status!=null) {
			switch (status) {
			case WaitingForRetrieval:
				// Rotates each header from 90 to 0 degrees over 800 ms. A delay of 0.15 starts
				// each child 120 ms (0.15 × 800) after the previous one.
				Animation animation=new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
				animation.setDuration(800);
				listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.15f));
				break;
			case RetrievalUnsent:
				AnimationSet set = new AnimationSet(false);
				
				// Slides each header up from one parent height below while fading it in to 0.7
				// over 600 ms. Each child starts 120 ms (0.2 × 600) after the previous one.
				Animation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
						0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				translateAnimation.setDuration(600);
				set.addAnimation(translateAnimation);
				
				Animation alphaAnimation = new AlphaAnimation(0.0f, 0.7f);
				alphaAnimation.setDuration(600);
				set.addAnimation(alphaAnimation);
				
				LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
				listView.getRefreshableView().setLayoutAnimation(controller);
				break;
			case SentNotAudit:
				AnimationSet set1 = new AnimationSet(false);
				
				Animation translateAnimation1 = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
						0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				translateAnimation1.setDuration(600);
				set1.addAnimation(translateAnimation1);
				
				Animation alphaAnimation1 = new AlphaAnimation(0.0f, 0.7f);
				alphaAnimation1.setDuration(600);
				set1.addAnimation(alphaAnimation1);
				
				LayoutAnimationController controller1 = new LayoutAnimationController(set1, 0.2f);
				listView.getRefreshableView().setLayoutAnimation(controller1);
				break;
			case Pass:
				AnimationSet set2 = new AnimationSet(false);
				
				Animation translateAnimation2 = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
						0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
						Animation.RELATIVE_TO_PARENT, 0.0f);
				translateAnimation2.setDuration(600);
				set2.addAnimation(translateAnimation2);
				
				Animation alphaAnimation2 = new AlphaAnimation(0.0f, 0.7f);
				alphaAnimation2.setDuration(600);
				set2.addAnimation(alphaAnimation2);
				
				LayoutAnimationController controller2 = new LayoutAnimationController(set2, 0.2f);
				listView.getRefreshableView().setLayoutAnimation(controller2);
				break;
				
			case Reject:
				Animation animation1=new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1, -1);
				animation1.setDuration(800);
				if (listView!=null && listView.getRefreshableView()!=null) {
					listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation1, 0.15f));
				}
				break;

			default:
				break;
			}
		}
		// Attached for every status, so animationFinished is always set once the animation ends.
		listView.getRefreshableView().setLayoutAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(final Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(final Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(final Animation animation) {
				// The dialog appears only if the detail has neither arrived nor answered. If the
				// response came first, no dialog is shown.
				if (!dataReady && !detailResponded) {
					DialogUtil.getInstance().showLoadingDialog(CaseConflictRetrievalInfoActivity.this, "");
				}
				animationFinished=true;
			}
		});
	}
		
	/**
	 * The editable statuses (WaitingForRetrieval and Reject) use the retrieval title. All others,
	 * including a null status, use the info title.
	 */
	private void setupActionBar() {
		ActionBarUtils_New barUtils=new ActionBarUtils_New();
		barUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		if (status!=null) {
			switch (status) {
			case SentNotAudit:
				barUtils.setTitle(getString(R.string.case_conflict_retrieval_info));
				break;
			
			case Pass:
				barUtils.setTitle(getString(R.string.case_conflict_retrieval_info));
				break;
			
			case RetrievalUnsent:
				barUtils.setTitle(getString(R.string.case_conflict_retrieval_info));
				break;
			
			case WaitingForRetrieval:
				barUtils.setTitle(getString(R.string.homepage_case_conflict_retrieval));
				break;
				
			case Reject:
				barUtils.setTitle(getString(R.string.homepage_case_conflict_retrieval));
				break;
	
			default:
				break;
			}
		}else {
			barUtils.setTitle(getString(R.string.case_conflict_retrieval_info));
		}
	}
	/**
	 * Builds the operation request for btn_sure or btn_reject. For statuses that hand off to the
	 * audit partner screen, the request is never sent. onResult reports success only when the
	 * response's mgid is "true", ignoring case.
	 */
	private void submitConflictOperation(final View v, final String sendResultTextString) {
		final RequestCaseConflictOperation item=new RequestCaseConflictOperation();
		final TaskRequest<RequestCaseConflictOperation, ResponseObject> request = new TaskRequest<RequestCaseConflictOperation, ResponseObject>(0, this,
						new TaskCallback<RequestCaseConflictOperation, ResponseObject>() {

			@Override
			public TaskResult<ResponseObject> execute(final RequestCaseConflictOperation object) {
				return WritService.getInstance().fetchCaseConflictRetrievalInfo(object, CaseConflictRetrievalInfoActivity.this);
			}

			@Override
			public void onResult(final TaskResult<ResponseObject> result) {
				DialogUtil.getInstance().dismissLoadingDialogs();
				if (v!=null) {
					switch (v.getId()) {
					case R.id.btn_sure:
						
						// On a successful confirm, this screen opens the audit partner screen with
						// "caseID" and then closes.
						if (result!=null && result.getBusinessObj()!=null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							ToastUtil.showLongText(CaseConflictRetrievalInfoActivity.this, getString(R.string.toast_audit_sent_successfully));
							Bundle bundle = new Bundle();
							bundle.putString("caseID", getIntent().getStringExtra("caseID"));
							CommonUtils.startActivityWithBundle(CaseConflictRetrievalInfoActivity.this, ActivityCaseAuditPartner.class, bundle);
						    finish();
						}else {
							ToastUtil.showLongText(CaseConflictRetrievalInfoActivity.this, getString(R.string.toast_audit_sent_failed));
						}
		

						break;
					// A successful roll-back leaves the screen.
					case R.id.btn_reject:
						if (result!=null && result.getBusinessObj()!=null && "true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							ToastUtil.showLongText(CaseConflictRetrievalInfoActivity.this, getString(R.string.toast_audit_roll_back_successfully));
							onBackPressed();
						}else {
							ToastUtil.showLongText(CaseConflictRetrievalInfoActivity.this, getString(R.string.toast_audit_roll_back_failed));
						}
		
						break;
	
					default:
						break;
					}
				}
			}
		});
		request.setParams(item);

		item.setCaseID(getIntent().getStringExtra("caseID"));
		switch (v.getId()) {
		case R.id.btn_sure:
			// Confirm sends the current case list, the numeric result and the memo.
			item.setAttach_requestkey("caseconflict");

			item.setRecordList(profitConflictCaseList);

			// The value is always "0" or "1" here, coming either from retrievalResultIds or from
			// onClick's mapping.
			item.setConflictResult(Integer.parseInt(sendResultTextString));

			if (status!=null) {
				switch (status) {
				case WaitingForRetrieval:
				case Reject:
					View conflictMemoText= clickRetrievalBlock;
					if (conflictMemoText!=null) {
						item.setConflictMemo((String) ((TextView)conflictMemoText.findViewById(R.id.remark)).getText().toString());
					}
					break;

				// These statuses read the memo from the result block and then open the audit
				// partner screen for result 1001 instead of sending the request. Returning skips
				// the execute at the end.
				case RetrievalUnsent:
				case SentNotAudit:
				case Pass:

					View profitConflictMemoText= profitConflictResultBlock;
					if (profitConflictMemoText!=null) {
						item.setConflictMemo((String) ((TextView)profitConflictMemoText.findViewById(R.id.remark)).getText().toString());
					}
					Bundle bundle3 = new Bundle();
					bundle3.putString("caseID", getIntent().getStringExtra("caseID"));
				    CommonUtils.startActivityForResultWithBundle(CaseConflictRetrievalInfoActivity.this, ActivityCaseAuditPartner.class, 1001, bundle3);
					return;
						
					default:
						break;
					}
				}
			break;

		// Rolling back asks for confirmation first. Only a positive answer sends the request and
		// shows the loading dialog.
		case R.id.btn_reject:
			item.setAttach_requestkey("caseconflictback");
			DialogUtil.getInstance().showAlarming(CaseConflictRetrievalInfoActivity.this, getString(R.string.toast_are_you_sure_roll_back_case), 
					getString(R.string.activity_law_case_content_yes), getString(R.string.activity_law_case_content_no),new DialogUtil.DialogCallback() {
						
						@Override
						public void onPositive() {
							TaskExecutor.getInstance().execute(request);
							DialogUtil.getInstance().showLoadingDialog(CaseConflictRetrievalInfoActivity.this, null);
						}
						
						@Override
						public void onNegative() {
							
						}
						
						@Override
						public <T> void onInput(final T input) {
							
						}
					});
			
			// Returning here keeps the shared execute below from also sending the reject request.
			return;

		default:
			return;
		}
		// Reached for confirm only when the status switch did not return. In that case the request
		// is sent right away, with a loading dialog until onResult.
		TaskExecutor.getInstance().execute(request);
		DialogUtil.getInstance().showLoadingDialog(CaseConflictRetrievalInfoActivity.this, null);
	}

	// Access for the package's DetailLoadCallback, which binds a detail response into this screen.
	void setDataReady(final boolean dataReady) { this.dataReady = dataReady; }
	CaseRetrievalStatus getStatus() { return status; }
	boolean isAnimationFinished() { return animationFinished; }
	IPhone5ScreenResizeUtil getResizeUtil() { return resizeUtil; }
	PullToRefreshListView getListView() { return listView; }
	TextView getRetrievalStatusText() { return retrievalStatusText; }
	TextView getReviewStatusText() { return reviewStatusText; }
	List<ResponseProfitConflictCaseListItem> getProfitConflictList() { return profitConflictCaseList; }
	/**
	 * Replaces the list reference. CaseListAdapter reads this field on every call, so a refresh
	 * afterwards shows the new list.
	 */
	void setProfitConflictList(final List<ResponseProfitConflictCaseListItem> list) { profitConflictCaseList = list; }
	void setAuditOpinionList(final ArrayList<ResponseProfitConflictAuditListItem> list) { auditOpinionList = list; }
	void invokeBindCaseBasicInfo(final ResponseCaseConflictRetrievalDetailItem item) { bindCaseBasicInfo(item); }
	void invokeBindAdversaryBlock(final ResponseCaseConflictRetrievalDetailItem item) { bindAdversaryBlock(item); }
	void invokeBindRetrievalResult(final ResponseCaseConflictRetrievalDetailItem item) { bindRetrievalResult(item); }
	void invokeBindLawsuitBasicInfo(final ResponseCaseConflictRetrievalDetailItem item) { bindLawsuitBasicInfo(item); }
	void invokeBindProfitConflictResult(final ResponseCaseConflictRetrievalDetailItem item) { bindProfitConflictResult(item); }
	void invokeRenderAdversaryList(final List<ResponseClientAndAdversaryInfoItem> list) { renderAdversaryList(list); }
	/**
	 * The wrapped method clears the list it is given, so invokeRenderAdversaryList must run first
	 * when both use the same list.
	 */
	void invokeRenderClientAdversaryList(final List<ResponseClientAndAdversaryInfoItem> list) { renderClientAdversaryList(list); }
	void invokeRefreshProfitConflictList() { refreshProfitConflictList(); }
	void invokeRefreshProfitConflictBlock() { refreshProfitConflictBlock(); }

}
