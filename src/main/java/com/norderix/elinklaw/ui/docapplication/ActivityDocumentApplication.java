/*
 * Builds a screen that puts a document tied to a law case forward for sealing approval. It starts
 * as a new application, or as an edit of an existing one when the launching intent carries a
 * "paperDetail" parcelable. onCreate reads the intent first, then builds a pull-to-refresh list:
 * its header shows the chosen case and auditor, its rows come from DocumentListAdapter over
 * documentList, and its footer holds the upload button and a document preview cell. The case list,
 * auditor picker, upload screen and per-row pickers are other activities launched for results with
 * numeric request codes. onActivityResult writes their answers into the header, documentList or
 * selectedDocument. The send button runs validateAndSubmit, which checks the form and hands the
 * built request to submitApprovals, which returns to ReportExaminingDocuments on success.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.docapplication.DocumentList;
import com.norderix.elinklaw.bean.request.docapplication.RequestAddPaperApprove;
import com.norderix.elinklaw.bean.request.docapplication.RequestCaseFileCheckorList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPersonItem;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetailItem;
import com.norderix.elinklaw.bean.response.lawcase.ResponseLawcase.LawcaseInfo;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.CommonPersonSelect;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;
import com.norderix.elinklaw.ui.lawcase.ActivityLawcaseSelectList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.ThemeColorTextView;
import com.norderix.elinklaw.view.widget.commonlistview.CommonShadowLinearLayout;
import com.norderix.elinklaw.view.widget.docapplication.SealMinusBtn;
import com.norderix.elinklaw.view.widget.docapplication.SealPlusBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.caltarel.CaseApplicationService;
import common.ParcelUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that holds the form state shared by the header, the document rows and the result
 * handlers, and receives the clicks of the back, cancel, send, case name and auditor views.
 */
public class ActivityDocumentApplication extends MainBaseActivity implements OnClickListener
{
	/**
	 * Converts design sizes into pixels for the current screen; created first in onCreate because
	 * every setup step and the adapter's spacing field initializer call it.
	 */
	private IPhone5ScreenResizeUtil		resizeUtil;

	private PullToRefreshListView		refreshListView;
	private DocumentListAdapter			adapter;

	/**
	 * Chosen in initFromIntent: EditMode when the intent carries a "paperDetail" parcelable,
	 * AddMode otherwise; setupListView reads it to decide whether to fill the case header from
	 * that paper.
	 */
	private PageMode					pageMode					= PageMode.AddMode;
	private LinearLayout				caseHeaderView;
	/**
	 * One entry per document row; the adapter, the row text watchers and the upload result
	 * (request 1005) all read or rewrite this same list, and both modes start it with exactly one
	 * entry, blank or pre-filled.
	 */
	private List<DocumentList>			documentList;
	/**
	 * Read and written only through the isBusy and setBusy accessors; onDestroy resets it to
	 * false.
	 */
	private boolean						busy						= false;
	private String						caseId;
	/**
	 * The row a picker was opened for; the seal type, folder and conflict result handlers in
	 * onActivityResult write into it and then set it back to null.
	 */
	private DocumentList				selectedDocument;
	/**
	 * Non-null only between initFromIntent and the end of setupListView, which clears it once the
	 * header, the footer fields and documentList have copied what they need.
	 */
	private ResponsePapergetDetailItem	paperDetail;
	/**
	 * Filled only from paperDetail in edit mode; the footer cell shows docTitle with the icon for
	 * fileType and opens docUrl when tapped.
	 */
	private String						fileType, docUrl, docTitle;
	private View						docCellView;
	/**
	 * Replaced, together with searchKey, by the values returned with each conflict result (request
	 * 1001), and reachable by the row listeners through the static accessors.
	 */
	private ArrayList<ResponseProfitConflictCaseListItem>	retrievalList;
	private TextView					docNameView;
	/**
	 * auditorId starts as the case manager when a case is picked, is cleared by loadAuditors when
	 * the case has auditors to choose from, is set by the person picker (request 1006), and is
	 * sent as the checker of the request.
	 */
	private String						auditorId, searchKey;
	// true when the case has auditors to choose from and one must be selected
	private boolean						auditorRequired				= false;

	// Package access for the row listener classes of this screen
	static DocumentListAdapter getAdapter(ActivityDocumentApplication activity) {
		return activity.adapter;
	}

	static LinearLayout getCaseHeaderView(ActivityDocumentApplication activity) {
		return activity.caseHeaderView;
	}

	static String getCaseId(ActivityDocumentApplication activity) {
		return activity.caseId;
	}

	static List<DocumentList> getDocumentList(ActivityDocumentApplication activity) {
		return activity.documentList;
	}

	static ArrayList<ResponseProfitConflictCaseListItem> getRetrievalList(ActivityDocumentApplication activity) {
		return activity.retrievalList;
	}

	static void setRetrievalList(ActivityDocumentApplication activity, ArrayList<ResponseProfitConflictCaseListItem> list) {
		activity.retrievalList = list;
	}

	static String getSearchKey(ActivityDocumentApplication activity) {
		return activity.searchKey;
	}

	static void setSearchKey(ActivityDocumentApplication activity, String key) {
		activity.searchKey = key;
	}

	static boolean isBusy(ActivityDocumentApplication activity) {
		return activity.busy;
	}

	static void setBusy(ActivityDocumentApplication activity, boolean busy) {
		activity.busy = busy;
	}

	static void setSelectedDocument(ActivityDocumentApplication activity, DocumentList document) {
		activity.selectedDocument = document;
	}

	/**
	 * Selects how the form starts: AddMode blank, EditMode pre-filled from an existing paper.
	 */
	public enum PageMode
	{
		AddMode, EditMode
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_application);

		resizeUtil = new IPhone5ScreenResizeUtil(ActivityDocumentApplication.this);

		// Must run before setupButtons, because the list setup reads pageMode, paperDetail,
		// docTitle and fileType, which this call fills in.
		initFromIntent();

		initActionBar();

		setupButtons();

		// Comes after setupButtons because it attaches the animation to the ListView that
		// setupButtons looked up.
		setupListAnimation();
	}

	public void initActionBar() {
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupModeActionBar(this,
			this,
			ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
			ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);

		actionBarUtils.setTitle(getString(R.string.title_document_application));
	}

	/**
	 * Configures the list first, then sizes the send and cancel buttons and routes both clicks to
	 * onClick, where btn_send runs validateAndSubmit and btn_cancel acts like the back key.
	 */
	private void setupButtons() {
		refreshListView = (PullToRefreshListView)findViewById(R.id.document_application_listview);
		setupListView();

		CommonThemeColorBtn sendBtn = (CommonThemeColorBtn)findViewById(R.id.btn_send);

		CommonClearBtn cancelBtn = (CommonClearBtn)findViewById(R.id.btn_cancel);

		LinearLayout btnLayout = (LinearLayout)sendBtn.getParent();

		sendBtn.setOnClickListener(ActivityDocumentApplication.this);
		cancelBtn.setOnClickListener(ActivityDocumentApplication.this);

		// Both buttons get the same 68-unit height and zero custom padding, so the two match in
		// size.
		sendBtn.getLayoutParams().height = resizeUtil.getPxValue(68f);
		sendBtn.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		cancelBtn.getLayoutParams().height = resizeUtil.getPxValue(68f);
		cancelBtn.setPaddingWithValue(CommonClearBtn.PaddingType.SelfDefinitionType, 0);

		resizeUtil.adjustTextArrSize(26f, sendBtn, cancelBtn);

		btnLayout.setPadding(resizeUtil.getPxValue(20f),
			resizeUtil.getPxValue(15f),
			resizeUtil.getPxValue(20f),
			resizeUtil.getPxValue(15f));
	}

	private void setupListView() {
		// Both pull directions are enabled, but every label and the loading drawable are blanked,
		// so a pull shows no text and refreshListDelayed closes it again without reloading
		// anything.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		if (refreshListView.getLoadingLayoutProxy() != null) {
			ILoadingLayout layoutProxy = refreshListView.getLoadingLayoutProxy();

			layoutProxy.setLoadingDrawable(null);
			layoutProxy.setPullLabel("");
			layoutProxy.setRefreshingLabel("");
			layoutProxy.setReleaseLabel("");
			layoutProxy.setLastUpdatedLabel("");

			refreshListView.getRefreshableView().invalidate();
		}

		refreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListDelayed();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshListDelayed();
			}
		});

		refreshListView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
					// drop the focus of any edited field while scrolling
					View v = ActivityDocumentApplication.this.getCurrentFocus();

					if (v != null) {
						v.clearFocus();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
			}
		});

		// Header and footer are added before setAdapter, since older ListView versions reject
		// header views added after an adapter is set; the header sits above every document row and
		// the footer below them.
		addCaseHeader();

		// Fills the header from paperDetail, which must still be set at this point; it is cleared
		// just below.
		if (pageMode == PageMode.EditMode) {
			fillCaseHeaderFromPaper();
		}

		addUploadFooter();

		// From here on paperDetail stays null; the header, the footer cell and documentList
		// already hold copies of its values.
		paperDetail = null;

		// The adapter reads the documentList field directly, so later changes to that list only
		// need notifyDataSetChanged.
		adapter = new DocumentListAdapter();
		refreshListView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Each row rotates from 90 to 0 degrees about its centre over 600 ms, each next child starting
	 * 0.3 of that duration after the previous one; the controller plays on the first layout and
	 * again when the 1005 upload result calls startLayoutAnimation.
	 */
	private void setupListAnimation() {
		JamesLuThreeDimensionXAxisRotateAnimation mThreeDimensionXAxisRotateAnimation = new JamesLuThreeDimensionXAxisRotateAnimation(90.0f,
			0.0f,
			-1f,
			-1f);

		mThreeDimensionXAxisRotateAnimation.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		mThreeDimensionXAxisRotateAnimation.setDuration(600);
		if (refreshListView != null && refreshListView.getRefreshableView() != null) {
			refreshListView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(mThreeDimensionXAxisRotateAnimation,
				0.3f));
		}
	}

	private void addCaseHeader() {
		// Horizontal LinearLayout children are title/content rows, with the title at child 0 and
		// the content TextView at child 1; any other child only gets side margins.
		caseHeaderView = (LinearLayout)getLayoutInflater().inflate(R.layout.xml_document_application_case_retrieve_header_view,
			null);
		View cellView;

		for (int i = 0; i < caseHeaderView.getChildCount(); i++) {
			cellView = caseHeaderView.getChildAt(i);

			if (cellView instanceof LinearLayout) {
				cellView.setPadding(resizeUtil.getCommonDividerGap(),
					0,
					resizeUtil.getCommonDividerGap(),
					0);
				// A null click listener still marks the row clickable, so it can show pressed
				// feedback from the touches its content view forwards without running any action.
				cellView.setOnClickListener(null);

				LinearLayout layout = (LinearLayout)cellView;

				TextView titleView = (TextView)layout.getChildAt(0);
				TextView contentView = (TextView)layout.getChildAt(1);

				resizeUtil.setCommonEditTitleTextSize(titleView);
				titleView.setPadding(0,
					resizeUtil.getCommonDividerGap(),
					0,
					resizeUtil.getCommonDividerGap());

				resizeUtil.setCommonEditContentTextSize(contentView);
				((LayoutParams)contentView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40f);
				contentView.requestLayout();

				resizeUtil.replaceCompoundDrawableWithCommonRightArrow(contentView);
				contentView.setCompoundDrawablePadding(resizeUtil.getCommonDividerGap());

				// Only the first row's content view calls back into onClick here; the auditor view
				// gets its listener later from loadAuditors, and only when the case has auditors
				// to choose from.
				if (i == 0) {
					contentView.setOnClickListener(ActivityDocumentApplication.this);
				}

				// Forwards each touch to the parent row so the whole row shows the pressed state,
				// and returns false so the content view still handles the event itself, including
				// its own click.
				contentView.setOnTouchListener(new OnTouchListener()
				{
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						((View)v.getParent()).onTouchEvent(event);

						return false;
					}
				});
			}
			else {
				((LayoutParams)cellView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
				((LayoutParams)cellView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				// Non-row children get the divider gap as left and right margins instead of
				// padding.
				cellView.requestLayout();
			}
		}

		refreshListView.getRefreshableView().addHeaderView(caseHeaderView);
	}

	/**
	 * Builds the footer: a shadowed block with the upload title and an upload icon button,
	 * followed by the preview cell for the existing document, stacked vertically under the last
	 * row.
	 */
	@SuppressLint("RtlHardcoded")
	private void addUploadFooter() {
		LinearLayout footerLayout = new LinearLayout(this);

		footerLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footerLayout.setOrientation(LinearLayout.VERTICAL);

		CommonShadowLinearLayout topShadowLayout = new CommonShadowLinearLayout(ActivityDocumentApplication.this);
		topShadowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT));
		topShadowLayout.setGravity(Gravity.BOTTOM);
		footerLayout.addView(topShadowLayout);

		ThemeColorTextView uploadTitle = new ThemeColorTextView(this);
		uploadTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		resizeUtil.adjustTextSize(uploadTitle, 26f);
		uploadTitle.setPadding(resizeUtil.getCommonDividerGap(),
			resizeUtil.getPtToPxValue(40f),
			0,
			resizeUtil.getPtToPxValue(20f));
		uploadTitle.setText(R.string.title_upload_document);
		topShadowLayout.addView(uploadTitle);

		CommonIconFontTextView uploadBtn = new CommonIconFontTextView(ActivityDocumentApplication.this);
		uploadBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		uploadBtn.setGravity(Gravity.RIGHT);
		uploadBtn.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor,
			0,
			R.string.document_application_upload_icon);
		resizeUtil.adjustIconFontSize(uploadBtn, 30f);
		uploadBtn.setPadding(resizeUtil.getCommonDividerGap(),
			0,
			resizeUtil.getCommonDividerGap(),
			resizeUtil.getPtToPxValue(20f));
		topShadowLayout.addView(uploadBtn);

		// opens the upload screen for the first document once a case is chosen
		uploadBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Uploading needs a case first; without caseId only a hint toast is shown.
				if (StringUtils.isEmpty(caseId)) {
					ToastUtil.showShortText(v.getContext(),
						getString(R.string.schedule_law_case_tip));
				}
				else if (documentList != null && documentList.size() != 0) {
					Bundle bundle = new Bundle();
					// In this branch the upload screen is opened for the first document, which is
					// also recorded as selectedDocument; its answer comes back as request 1005
					// carrying the full replacement list.
					selectedDocument = documentList.get(0);
					bundle.putString("docID", selectedDocument.getDoDocId());
					bundle.putString("doCategory", selectedDocument.getDoCategory());
					bundle.putString("caseID", caseId);
					bundle.putString("documentName", selectedDocument.getDocumentName());
					CommonUtils.startActivityForResultWithBundle(ActivityDocumentApplication.this,
						ActivityDocumentApplicationUpload.class,
						1005,
						bundle);
				}
				else {
					ToastUtil.showShortText(v.getContext(),
						getString(R.string.data_synchronized_plz_wait));
				}
			}
		});

		docCellView = getLayoutInflater().inflate(R.layout.common_document_cell_without_sliding_layout,
			null);
		// Vertical padding is half the divider gap (the shift by one halves it, so 30 becomes 15),
		// while horizontal padding is the full gap.
		docCellView.setPadding(resizeUtil.getCommonDividerGap(),
			resizeUtil.getCommonDividerGap() >> 1,
			resizeUtil.getCommonDividerGap(),
			resizeUtil.getCommonDividerGap() >> 1);

		((RelativeLayout.LayoutParams)docCellView.findViewById(R.id.doc_icon).getLayoutParams()).height = resizeUtil.getPxValue(75f);
		((RelativeLayout.LayoutParams)docCellView.findViewById(R.id.doc_icon).getLayoutParams()).width = resizeUtil.getPxValue(75f);
		docCellView.requestLayout();

		docNameView = (TextView)docCellView.findViewById(R.id.doc_name);

		((RelativeLayout.LayoutParams)docNameView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();

		resizeUtil.setCommonEditContentTextSize(docNameView);
		docNameView.setText(docTitle);

		// The icon is replaced only when a file type is known; otherwise the layout's own image
		// stays.
		if (!StringUtils.isEmpty(fileType)) {
			((ImageView)docCellView.findViewById(R.id.doc_icon)).setImageResource(FileSuffixType.retrieveResource(fileType));
		}

		docCellView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// docUrl is set only from paperDetail, so in add mode tapping the cell does
				// nothing.
				if (StringUtils.isEmpty(docUrl)) {
					return;
				}
				if (StringUtils.isEmpty(fileType)) {
					// A missing file type falls back to ".pdf", and that value stays in the field
					// for later taps and for refreshUploadCell.
					fileType = ".pdf";
				}
				GalleryLauncher launcher = new GalleryLauncher();
				// Only when the gallery launcher returns true is a loading dialog shown and a
				// FileDownloader started for docUrl with the first document's id.
				boolean downSuccess = launcher.showDocumentListGallery(v.getContext(), null, fileType, docUrl,
						documentList.get(0));

				if (downSuccess) {
					DialogUtil.getInstance().showLoadingDialog(v.getContext(), null);

					FileDownloader fileDownloader = new FileDownloader();

					fileDownloader.download(ActivityDocumentApplication.this, docUrl, fileType, documentList.get(0).getDoDocId());
				}
			}
		});

		footerLayout.addView(docCellView);

		refreshListView.getRefreshableView().addFooterView(footerLayout);
	}

	/**
	 * Decides the page mode from the intent and seeds documentList with exactly one entry: blank
	 * in add mode, filled from the paper in edit mode.
	 */
	private void initFromIntent() {
		if (getIntent().getParcelableExtra("paperDetail") != null) {
			paperDetail = getIntent().getParcelableExtra("paperDetail");
			caseId = paperDetail.getDoCaseId();
			fileType = paperDetail.getDoFileType();
			docUrl = paperDetail.getDoUrl();
			docTitle = paperDetail.getDoTitle();
			pageMode = PageMode.EditMode;
		}
		else {
			pageMode = PageMode.AddMode;
		}

		switch (pageMode) {
		case AddMode:
			documentList = new ArrayList<DocumentList>();
			documentList.add(new DocumentList());
			break;
		case EditMode:
			documentList = new ArrayList<DocumentList>();
			documentList.add(new DocumentList());
			documentList.get(0).setDocumentName(paperDetail.getDoTitle());
			documentList.get(0).setDoDocId(paperDetail.getDoDocId());
			// A seal count that does not parse as a whole number is ignored, leaving the entry's
			// default count; for example "3" sets 3, while "three" keeps the default.
			try {
				documentList.get(0).setDoLng(Integer.parseInt(paperDetail.getDoSealCount()));
			}
			catch (Exception e) {
			}

			documentList.get(0).setDoZangtype(paperDetail.getDoZangtype());
			// The paper's DoCategory becomes the displayed folder name, and its DoCategoryId
			// becomes the doCategory value that validateAndSubmit requires.
			documentList.get(0).setDoCategoryName(paperDetail.getDoCategory());
			documentList.get(0).setDoCategory(paperDetail.getDoCategoryId());
			documentList.get(0).setDoIsLetter(paperDetail.getDoIsLetter());

			// Only a paper with DoIsLetter "1" copies a conflict result key and its label into the
			// entry; "0" leaves both unset, and the conflict memo is copied after the switch
			// either way.
			switch (paperDetail.getDoIsLetter()) {
			case "0":
				break;
			case "1":
				documentList.get(0).setConflictResultKey(paperDetail.getCaCsm1Result());
				documentList.get(0).setConflictResult(paperDetail.getCaCsm1ResultName());
				break;
			}

			documentList.get(0).setConflictMemo(paperDetail.getCaCsm1Description());
			break;
		default:
			break;
		}
	}

	/**
	 * Applies the answer of each picker or sub-screen, told apart by the request code it was
	 * launched with; results other than RESULT_OK change nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1000 comes from the case list opened by tapping the case name; a returned
			// LawcaseInfo goes through applyLawcaseInfo, which also reloads the auditors.
			case 1000:
				if (data != null) {
					LawcaseInfo lawcaseInfo = (LawcaseInfo)data.getSerializableExtra("selected_lawcase");
					if (null != lawcaseInfo) {
						applyLawcaseInfo(lawcaseInfo);
					}
				}
				break;
			// Request 1001 returns a conflict result. Key "W" is labelled with
			// btn_has_not_conflict and "H" with btn_has_conflict; any other key keeps the previous
			// label, but the key and memo are still stored.
			case 1001:
				if (data != null && data.getParcelableExtra("docInfo") != null) {
					DocumentList docInfo = data.getParcelableExtra("docInfo");

					switch (docInfo.getConflictResultKey()) {
					case "W":
						selectedDocument.setConflictResult(getString(R.string.btn_has_not_conflict));
						break;
					case "H":
						selectedDocument.setConflictResult(getString(R.string.btn_has_conflict));
						break;
					}

					selectedDocument.setConflictResultKey(docInfo.getConflictResultKey());
					selectedDocument.setConflictMemo(docInfo.getConflictMemo());
					// The returned retrieval list and search key replace the stored ones
					// unconditionally, so a missing extra sets them to null.
					retrievalList = data.getParcelableArrayListExtra("retrievalList");
					searchKey = data.getStringExtra("searchKey");
					// Clearing selectedDocument after each result means a row listener has to set
					// it again before opening the next picker.
					selectedDocument = null;
					adapter.notifyDataSetChanged();
				}
				break;
			// Request 1002 carries the chosen seal's "id" and "name" extras, applied to DoZangtype
			// of the recorded row when there is one; the rows are then redrawn and the selection
			// cleared.
			case 1002:
				if (data != null) {
					String sealID = data.getStringExtra("id");
					String sealName = data.getStringExtra("name");

					if (selectedDocument != null) {
						selectedDocument.setDoZangtype(sealID);
						selectedDocument.setDoZangtype(sealName);
					}

					selectedDocument = null;
					adapter.notifyDataSetChanged();
				}
				break;
			// Request 1003 carries the chosen folder: its id becomes doCategory and its name
			// doCategoryName of the recorded row.
			case 1003:
				if (data != null) {
					String categoryID = data.getStringExtra("id");
					String categoryName = data.getStringExtra("name");

					if (selectedDocument != null) {
						selectedDocument.setDoCategory(categoryID);
						selectedDocument.setDoCategoryName(categoryName);
					}

					selectedDocument = null;
					adapter.notifyDataSetChanged();
				}
				break;
			// Request 1005 is the upload screen; its "docList" replaces every entry of
			// documentList in place, the rows are redrawn and the rotate animation replays.
			case 1005:
				if (data != null) {
					ArrayList<DocumentList> dItems = data.getParcelableArrayListExtra("docList");
					documentList.clear();
					documentList.addAll(ParcelUtil.INSTANCE.fromParcelList(dItems));

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					if (refreshListView != null && refreshListView.getRefreshableView() != null) {
						refreshListView.getRefreshableView().startLayoutAnimation();
					}

					selectedDocument = null;

					// Marks this activity's own result as OK as soon as an upload comes back, even
					// if the user later leaves without sending.
					setResult(RESULT_OK);
				}
				break;
			// Request 1006 is the auditor picker opened from onClick; the chosen name is shown in
			// the header and its id becomes the checker sent with the request.
			case 1006:
				if (data != null) {
					((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_auditor)).setText(data.getStringExtra("name"));

					auditorId = data.getStringExtra("id");
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.btn_cancel:
			this.onBackPressed();
			break;
		case R.id.btn_send:
			validateAndSubmit();
			break;
		case R.id.auto_retrieve_case_name:
			CommonUtils.startActivityForResultWithBundle(ActivityDocumentApplication.this,
				ActivityLawcaseSelectList.class,
				1000,
				null);
			break;
		case R.id.auto_retrieve_auditor:
			// The tag is the auditor list stored by loadAuditors; it is copied into a new list
			// before going into the bundle, so the picker gets its own list object.
			ArrayList<ResponseCommonPersonItem> originalList = (ArrayList<ResponseCommonPersonItem>)v.getTag();
			ArrayList<ResponseCommonPersonItem> empList = new ArrayList<ResponseCommonPersonItem>();

			empList.addAll(originalList);

			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("emp_list", empList);
			bundle.putString("title", getString(R.string.application_case_auditor_hint));
			// The current auditorId is passed under "gc_id" and may be null right after
			// loadAuditors cleared it.
			bundle.putString("gc_id", auditorId);

			CommonUtils.startActivityForResultWithBundle(this,
				CommonPersonSelect.class,
				1006,
				bundle);

			break;
		}
	}

	// ends the pull-to-refresh gesture shortly after it starts
	private void refreshListDelayed() {
		// new Handler() binds to the calling thread's Looper; since the refresh listener runs on
		// the UI thread, the delayed Runnable also runs there, 100 ms later.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable()
		{
			@Override
			public void run() {
				if (refreshListView != null) {
					refreshListView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * Checks the form in a fixed order and stops at the first problem with a toast: the case, then
	 * the auditor when required, then for each document its uploaded id, seal type, folder and,
	 * for letters, a conflict result. Only then is the request built and sent.
	 */
	private void validateAndSubmit() {
		if (StringUtils.isEmpty(caseId)) {
			ToastUtil.showShortText(this, getString(R.string.schedule_law_case_tip));
			return;
		}

		// The auditor is mandatory only when loadAuditors found auditors for the case; otherwise a
		// null auditorId passes.
		if (auditorRequired && TextUtils.isEmpty(auditorId)) {
			ToastUtil.showShortText(this, getString(R.string.application_case_auditor_hint));
			return;
		}

		if (documentList != null && documentList.size() != 0) {

			for (DocumentList docList : documentList) {
				if (StringUtils.isEmpty(docList.getDoDocId())) {
					ToastUtil.showShortText(this,
						getString(R.string.toast_plz_upload_document_first));
					return;
				}
				else if (StringUtils.isEmpty(docList.getDoZangtype())) {
					ToastUtil.showShortText(this, getString(R.string.hint_plz_select_seal_type));
					return;
				}
				else if (StringUtils.isEmpty(docList.getDoCategory())) {
					ToastUtil.showShortText(this, getString(R.string.hint_plz_select_saved_folder));
					return;
				}
				else if (docList.getDoIsLetter().equals("1")) {
					if (StringUtils.isEmpty(docList.getConflictResultKey())) {
						ToastUtil.showShortText(this,
							getString(R.string.hint_plz_select_retrieval_result));
						return;
					}
					else if ("H".equalsIgnoreCase(docList.getConflictResultKey()))
					{
						ToastUtil.showShortText(
							this,
							getString(R.string.toast_retrieval_result_has_conflict_you_are_not_allow_to_send_it));
						return;
					}
				}
			}
		}

		// The loading dialog stays up until submitApprovals gets its last success or a failure.
		DialogUtil.getInstance().showLoadingDialog(ActivityDocumentApplication.this, null);

		List<RequestAddPaperApprove> requestList = new ArrayList<RequestAddPaperApprove>();

		if (documentList.size() > 0) {
			RequestAddPaperApprove request0 = new RequestAddPaperApprove();

			// copy every field that the first document shares with the request by name
			for (Field requestField : RequestAddPaperApprove.class.getDeclaredFields()) {
				try {
					// getDeclaredField searches only the document's own class, not its
					// superclasses; a request field with no same-named field there throws, is
					// printed and skipped, so only fields both classes declare are copied.
					Field documentField = documentList.get(0).getClass().getDeclaredField(requestField.getName());
					documentField.setAccessible(true);
					requestField.setAccessible(true);
					requestField.set(request0, documentField.get(documentList.get(0)));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

			request0.setConflict_memo(StringUtils.trimToEmpty(request0.getConflict_memo()));
			request0.setDoTitle(StringUtils.trimToEmpty(request0.getDoTitle()));
			request0.setDo_checkor(auditorId);
			request0.setDoRelateCase(caseId);
			documentList.get(0).setDo_relate_case(caseId);

			// This request carries the whole document list and the checker, and it is the one
			// added to requestList; each document is also stamped with caseId as its related case.
			RequestAddPaperApprove request1 = new RequestAddPaperApprove();
			request1.setDoList(documentList);

			for (DocumentList d : documentList) {
				d.setDo_relate_case(caseId);
			}

			request1.setDo_checkor(auditorId);
			requestList.add(request1);
		}

		// With a non-empty documentList, requestList holds exactly one request here, so the chain
		// in submitApprovals ends after its first success.
		submitApprovals(requestList, 0);
	}

	/** Sends the requests one after another, 5 seconds apart. **/
	private void submitApprovals(final List<RequestAddPaperApprove> dataList, final int counter) {
		// Each call posts dataList[counter] through TaskExecutor; onResult then either schedules
		// the next index or ends the chain, so two requests are never in flight at once.
		TaskRequest<RequestAddPaperApprove, ResponseObject> taskNew = new TaskRequest<RequestAddPaperApprove, ResponseObject>(0,
			this,
			new TaskCallback<RequestAddPaperApprove, ResponseObject>()
		{
			@Override
			public TaskResult<ResponseObject> execute(RequestAddPaperApprove params) {
				return CaseApplicationService.getInstance().fetchAddPaperApprove(params,
					ActivityDocumentApplication.this);
			}

			@Override
			public void onResult(TaskResult<ResponseObject> result) {
				try {
					// A reply counts as success only when its business object's mgid equals
					// "true", ignoring case; a null result, a null body or any other value ends
					// the chain with a failure toast.
					if (result != null && result.getBusinessObj() != null &&
						"true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
						// Example: with three requests, success at index 0 waits 5 s and sends
						// index 1, and success at 1 sends index 2; success at 2, the last index
						// (size minus 1), finishes. With one request, the first success finishes.
						if (counter < dataList.size() - 1) {
							new Handler().postDelayed(new Runnable()
							{
								@Override
								public void run() {
									continueSubmit(dataList, counter);
								}
							}, 5000);
						}
						else {
							DialogUtil.getInstance().dismissLoadingDialogs();
							ToastUtil.showLongText(ActivityDocumentApplication.this, getString(R.string.toast_operation_successful));

							// CLEAR_TOP with SINGLE_TOP reuses a ReportExaminingDocuments instance
							// already in the task, closing the activities above it and handing it
							// the intent instead of creating a new one; this screen then finishes.
							Intent intent = new Intent(ActivityDocumentApplication.this, ReportExaminingDocuments.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							ActivityDocumentApplication.this.startActivity(intent);	
							ActivityDocumentApplication.this.finish();
						}
					}
					else {
						// On failure the dialog closes and nothing is retried; the form stays
						// filled, so the user can press send again.
						DialogUtil.getInstance().dismissLoadingDialogs();
						ToastUtil.showLongText(ActivityDocumentApplication.this, getString(R.string.toast_operation_fail));
					}
				}
				catch (Exception e) {
				}
			}

			private void continueSubmit(List<RequestAddPaperApprove> dataList, int counter) {
				submitApprovals(dataList, counter + 1);
			}
		});

		taskNew.setParams(dataList.get(counter));

		TaskExecutor.getInstance().execute(taskNew);
	}

	/**
	 * Copies the picked case into caseId and the header, and takes the case manager as the default
	 * auditor before the auditor list is fetched.
	 */
	private void applyLawcaseInfo(LawcaseInfo lawcase) {
		caseId = lawcase.getCa_case_id();

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_name)).setText(lawcase.getCa_case_name());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_id)).setText(lawcase.getCa_case_id());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_name)).setText(lawcase.getCl_client_name());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_id)).setText(lawcase.getCl_client_id());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_auditor)).setText(lawcase.getCa_manager_name());

		// The case name is measured with the arrow allowance because its content view carries the
		// right arrow added in addCaseHeader; the client name is measured without it.
		adjustTextHeight((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_name), true);
		adjustTextHeight((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_name));

		// This default is cleared again if loadAuditors finds auditors for the case.
		auditorId = lawcase.getCa_manager();

		// use the case name as the default document name
		if (documentList.size() > 0 && TextUtils.isEmpty(documentList.get(0).getDocumentName())) {
			documentList.get(0).setDocumentName(lawcase.getCa_case_name());
		}

		loadAuditors();
	}

	/**
	 * Asks for the auditor list of caseId and puts the auditor row in one of two states. With at
	 * least one auditor it becomes selectable: arrow, click listener, picker hint, value cleared.
	 * Otherwise it becomes read-only: no arrow, no listener, auto-retrieve hint, manager kept.
	 */
	private void loadAuditors() {
		DialogUtil.getInstance().showLoadingDialog(ActivityDocumentApplication.this, null);

		TextView auditorView = (TextView)caseHeaderView.findViewById(R.id.auto_retrieve_auditor);

		TaskRequest<RequestCaseFileCheckorList, ResponseCommonPerson> tkNew = new TaskRequest<RequestCaseFileCheckorList, ResponseCommonPerson>(0,
			ActivityDocumentApplication.this,
			new TaskCallback<RequestCaseFileCheckorList, ResponseCommonPerson>()
		{
			@Override
			public TaskResult<ResponseCommonPerson> execute(RequestCaseFileCheckorList request) {
				return CaseApplicationService.getInstance().saveSchedule(request,
					ActivityDocumentApplication.this);
			}

			@Override
			public void onResult(TaskResult<ResponseCommonPerson> cpSender) {
				try {
					List<ResponseCommonPersonItem> sendList = null;

					auditorRequired = false;

					// Here both "true" and "OK" count as success, compared case-sensitively; on
					// any other reply auditorRequired stays false.
					if (cpSender != null && cpSender.getBusinessObj() != null &&
						("true".equals(cpSender.getBusinessObj().getMgid()) || "OK"
							.equals(cpSender.getBusinessObj().getMgid()))) {
						sendList = cpSender.getBusinessObj().getRecord_list();

						if (sendList.size() > 0) {
							// auditors exist: the user has to pick one
							auditorRequired = true;
							auditorId = null;
							auditorView.setText(null);
						}
					}

					if (auditorView != null) {
						auditorView.setCompoundDrawables(null,
							null,
							auditorRequired ? resizeUtil.getCommonRightArrow() : null,
							null);

						adjustTextHeight(auditorView, auditorRequired);

						if (auditorRequired) {
							auditorView.setOnClickListener(ActivityDocumentApplication.this);
							auditorView.setHint(R.string.application_case_auditor_hint);
						}
						else {
							auditorView.setOnClickListener(null);
							auditorView.setHint(R.string.hint_auto_retrieve);
						}

						// The tag keeps the returned list for the auditor picker opened in
						// onClick; it is null when the request did not succeed.
						auditorView.setTag(sendList);
					}

					DialogUtil.getInstance().dismissLoadingDialogs();
				}
				catch (Exception e) {
				}
			}
		});

		// The request names the "casefilecheckorlist" key and the case id, so caseId must be set
		// before this call.
		RequestCaseFileCheckorList request = new RequestCaseFileCheckorList();

		request.setAttach_requestkey("casefilecheckorlist");
		request.setCaseID(caseId);

		tkNew.setParams(request);

		TaskExecutor.getInstance().execute(tkNew);
	}

	// single-line cells fill the row height, wrapping cells size to their text
	private void adjustTextHeight(TextView tv, boolean... isRequired) {
		// Available width = screen width − title text width − (divider gap + 12 units when
		// flagged) − 40 units − two divider gaps. For example, with a 1080 px screen, a 200 px
		// title, a 30 px gap and 1.5 px per unit, flagged gives 1080−200−48−60−60 = 712 px and
		// unflagged 760 px.
		TextView titleView = (TextView)((LinearLayout)tv.getParent()).getChildAt(0);
		float maxWidth = getResources().getDisplayMetrics().widthPixels - titleView.getPaint()
						.measureText(titleView.getText().toString()) - ((isRequired.length > 0 && isRequired[0]) ?
			(resizeUtil.getCommonDividerGap() + resizeUtil.getPxValue(12f)) : 0) - resizeUtil.getPxValue(40f) -
									resizeUtil.getCommonDividerGap() * 2;

		// Text narrower than that width gets MATCH_PARENT height, otherwise WRAP_CONTENT; the
		// params change only when the mode differs, so repeated calls don't cause extra layout
		// passes.
		if (tv.getPaint().measureText(tv.getText().toString()) < maxWidth) {
			if (((LayoutParams)tv.getLayoutParams()).height != LayoutParams.MATCH_PARENT) {
				((LayoutParams)tv.getLayoutParams()).height = LayoutParams.MATCH_PARENT;
				tv.requestLayout();
			}
		}
		else {
			if (((LayoutParams)tv.getLayoutParams()).height != LayoutParams.WRAP_CONTENT) {
				((LayoutParams)tv.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
				tv.requestLayout();
			}
		}
	}

	/**
	 * Fills the header from the paper in edit mode and measures all three text rows; unlike
	 * applyLawcaseInfo it sets neither caseId (taken earlier from the paper) nor auditorId, and it
	 * does not call loadAuditors.
	 */
	private void fillCaseHeaderFromPaper() {
		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_name)).setText(paperDetail.getDoCaseName());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_id)).setText(paperDetail.getDoCaseId());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_name)).setText(paperDetail.getDoClientName());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_id)).setText(paperDetail.getDoClientId());

		((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_auditor)).setText(paperDetail.getDoDocumentCheckor());

		adjustTextHeight((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_case_name), true);
		adjustTextHeight((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_client_name));
		adjustTextHeight((TextView)caseHeaderView.findViewById(R.id.auto_retrieve_auditor));
	}

	/**
	 * Re-applies docTitle and the fileType icon to the footer cell, as addUploadFooter does when
	 * it first builds the cell.
	 */
	private void refreshUploadCell() {
		((TextView)docCellView.findViewById(R.id.doc_name)).setText(docTitle);

		if (!StringUtils.isEmpty(fileType)) {
			((ImageView)docCellView.findViewById(R.id.doc_icon)).setImageResource(FileSuffixType.retrieveResource(fileType));
		}

		docCellView.requestLayout();
	}

	/**
	 * Adapter for the document rows; positions map straight to documentList indices, because
	 * ListView counts the header and footer in its own wrapper adapter.
	 */
	public class DocumentListAdapter extends BaseAdapter
	{
		/**
		 * Used as the corner radius of both check icon backgrounds and handed to the row listeners
		 * by getSpacing.
		 */
		private int		spacing					= resizeUtil.getPxValue(5f);
		/**
		 * Height of the result-and-remark block: WRAP_CONTENT until such a block has been measured
		 * in getView, then its measured pixel height.
		 */
		private int		itemHeight				= LayoutParams.WRAP_CONTENT;
		/**
		 * itemHeight divided by rowUnit, at least 1: a 180 px block gives 9, and a block under 20
		 * px gives 1.
		 */
		private int		ratio					= 1;
		private short	rowUnit					= 20;
		private short	cellWidth				= 75;
		private boolean	layoutDone				= false;
		final ActivityDocumentApplication activity = ActivityDocumentApplication.this;

		// Package access for the row listener classes
		static boolean isLayoutDone(DocumentListAdapter adapter) {
			return adapter.layoutDone;
		}

		static void setLayoutDone(DocumentListAdapter adapter, boolean done) {
			adapter.layoutDone = done;
		}

		static int getSpacing(DocumentListAdapter adapter) {
			return adapter.spacing;
		}

		static int getItemHeight(DocumentListAdapter adapter) {
			return adapter.itemHeight;
		}

		static int getRatio(DocumentListAdapter adapter) {
			return adapter.ratio;
		}

		static short getCellWidth(DocumentListAdapter adapter) {
			return adapter.cellWidth;
		}
		/**
		 * One listener instance serves every row; getView tags each clickable view with its
		 * position, and the lawyer-letter layout with the document itself, before attaching it.
		 */
		public View.OnClickListener sealClickListener	= new SealClickListener(DocumentListAdapter.this);

		@Override
		public int getCount() {
			// After onDestroy sets documentList to null, the count drops to 0 instead of failing.
			if (documentList != null) {
				return documentList.size();
			}
			return 0;
		}

		/**
		 * getItem and getItemId carry no data; rows and listeners reach documentList by position
		 * instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflation, sizing and the fixed touch listeners happen only when convertView is null;
		 * the per-position text, tags, backgrounds, block visibility and text watchers are bound
		 * on every call.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			View v = convertView;

			if (v == null) {
				holder = new ViewHolder();
				v = getLayoutInflater().inflate(R.layout.cell_document_application_for_sealing_list, null);
				holder.titleView = (TextView)v.findViewById(R.id.cell_title);
				holder.documentNameEdit = (EditText)v.findViewById(R.id.document_name);
				holder.minusBtn = (SealMinusBtn)v.findViewById(R.id.seal_minus_btn);
				holder.sealCountView = (TextView)v.findViewById(R.id.seal_count);
				holder.plusBtn = (SealPlusBtn)v.findViewById(R.id.seal_plus_btn);
				holder.sealTypeView = (TextView)v.findViewById(R.id.seal_type);
				holder.savedFolderView = (TextView)v.findViewById(R.id.saved_folder);
				holder.lawyerLetterLayout = (LinearLayout)v.findViewById(R.id.is_lawyers_letter);
				holder.checkIconView = (TextView)v.findViewById(R.id.check_icon);
				holder.resultAndRemarkLayout = (LinearLayout)v.findViewById(R.id.result_and_remark_layout);
				holder.retrievalResultView = (TextView)v.findViewById(R.id.retrieval_result);
				holder.retrievalResultBtn = (TextView)v.findViewById(R.id.retrieval_result_btn);
				holder.remarkView = (TextView)v.findViewById(R.id.remark);

				// Each holder builds its own pair of rounded backgrounds for the check icon: the
				// theme colour for a letter, gray otherwise.
				holder.selectedBackground = new GradientDrawable();
				holder.selectedBackground.setColor(getResources().getColor(ThemeColorFontUtil.getInstance()
					.getThemeColorValue()));
				holder.selectedBackground.setShape(GradientDrawable.RECTANGLE);
				holder.selectedBackground.setCornerRadius(spacing);

				holder.unselectedBackground = new GradientDrawable();
				holder.unselectedBackground.setColor(getResources().getColor(R.color.gray));
				holder.unselectedBackground.setShape(GradientDrawable.RECTANGLE);
				holder.unselectedBackground.setCornerRadius(spacing);

				((LinearLayout)holder.titleView.getParent()).setPadding(resizeUtil.getCommonDividerGap(),
					0,
					resizeUtil.getCommonDividerGap() >> 1,
					0);
				resizeUtil.adjustTextSize(holder.titleView, 26f);
				holder.titleView.setPadding(0, resizeUtil.getPtToPxValue(40f), 0, resizeUtil
					.getPtToPxValue(20f));

				// Starts at child 1 to skip the title row, and styles only horizontal rows other
				// than the lawyer-letter and seal-count rows; each styled row has its title at
				// child 0 and a content TextView at child 1.
				for (int i = 1; i < ((LinearLayout)v).getChildCount(); i++) {
					View cellView = ((LinearLayout)v).getChildAt(i);

					if (cellView instanceof LinearLayout &&
						((LinearLayout)cellView).getOrientation() != LinearLayout.VERTICAL && cellView != holder.lawyerLetterLayout
						.getParent() && cellView != holder.sealCountView.getParent()) {
						cellView.setPadding(resizeUtil.getCommonDividerGap(),
							0,
							resizeUtil.getCommonDividerGap(),
							0);
						cellView.setOnClickListener(null);

						LinearLayout layout = (LinearLayout)cellView;

						TextView titleView = (TextView)layout.getChildAt(0);
						TextView contentView = (TextView)layout.getChildAt(1);

						resizeUtil.setCommonEditTitleTextSize(titleView);
						titleView.setPadding(0,
							resizeUtil.getCommonDividerGap(),
							0,
							resizeUtil.getCommonDividerGap());

						resizeUtil.setCommonEditContentTextSize(contentView);
						((LayoutParams)contentView.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40f);
						contentView.requestLayout();

						resizeUtil.replaceCompoundDrawableWithCommonRightArrow(contentView);
						contentView.setCompoundDrawablePadding(resizeUtil.getCommonDividerGap());

						contentView.setOnTouchListener(new OnTouchListener()
						{
							@SuppressLint("ClickableViewAccessibility")
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								((View)v.getParent()).onTouchEvent(event);

								return false;
							}
						});
					}
				}

				// These rows have their own child order, such as title, minus, count and plus for
				// the seal count, so each gets a dedicated setup method instead of the generic
				// loop.
				bindSealCountRow(holder.sealCountView);

				bindLawyerLetterRow(holder.lawyerLetterLayout);

				bindRetrievalButton(holder.retrievalResultBtn);

				bindRemarkRow(holder.remarkView);

				v.setTag(holder);
			}
			else {
				holder = (ViewHolder)v.getTag();
			}

			// the result and remark rows are only shown for lawyer's letters
			switch (documentList.get(position).getDoIsLetter()) {
			// A non-letter row hides the result and remark block. While no height is known, the
			// block is not hidden yet: a listener records itemHeight and ratio on its next layout,
			// then hides the block and removes itself.
			case "0":
				holder.checkIconView.setBackground(holder.unselectedBackground);

				if (itemHeight != LayoutParams.WRAP_CONTENT) {
					holder.resultAndRemarkLayout.setVisibility(View.GONE);
				}
				else {
					holder.resultAndRemarkLayout.addOnLayoutChangeListener(new OnLayoutChangeListener()
					{
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom,
												int oldLeft, int oldTop, int oldRight, int oldBottom) {
							itemHeight = v.getHeight();

							ratio = itemHeight / rowUnit > 0 ? itemHeight / rowUnit : 1;

							v.setVisibility(View.GONE);

							v.removeOnLayoutChangeListener(this);
						}
					});
				}

				break;
			// A letter row shows the block and, if no height has been recorded yet, measures it
			// once on its next layout.
			case "1":
				holder.checkIconView.setBackground(holder.selectedBackground);
				holder.resultAndRemarkLayout.setVisibility(View.VISIBLE);

				if (itemHeight == LayoutParams.WRAP_CONTENT) {
					holder.resultAndRemarkLayout.addOnLayoutChangeListener(new OnLayoutChangeListener()
					{
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom,
												int oldLeft, int oldTop, int oldRight, int oldBottom) {
							itemHeight = v.getHeight();

							ratio = itemHeight / rowUnit > 0 ? itemHeight / rowUnit : 1;

							v.removeOnLayoutChangeListener(this);
						}
					});
				}

				break;
			default:
				break;
			}

			// Only the first row shows the section title; later rows keep it INVISIBLE rather than
			// GONE, so it still takes space and all rows keep the same layout.
			if (position != 0) {
				holder.titleView.setVisibility(View.INVISIBLE);
			}
			else {
				holder.titleView.setVisibility(View.VISIBLE);
			}

			holder.lawyerLetterLayout.setTag(documentList.get(position));

			holder.minusBtn.setOnClickListener(sealClickListener);
			holder.minusBtn.setTag(position);
			holder.minusBtn.invalidate();
			holder.plusBtn.setOnClickListener(sealClickListener);
			holder.plusBtn.setTag(position);
			holder.plusBtn.invalidate();

			holder.sealTypeView.setOnClickListener(sealClickListener);
			holder.sealTypeView.setTag(position);

			holder.savedFolderView.setOnClickListener(sealClickListener);
			holder.savedFolderView.setTag(position);

			holder.lawyerLetterLayout.setOnClickListener(sealClickListener);

			holder.retrievalResultBtn.setOnClickListener(sealClickListener);
			holder.retrievalResultBtn.setTag(position);

			// The previous watchers are removed before setText; otherwise a recycled row's old
			// watcher, still bound to its former position, would copy the new text into that other
			// document.
			holder.documentNameEdit.removeTextChangedListener(holder.nameWatcher);
			holder.remarkView.removeTextChangedListener(holder.remarkWatcher);
			holder.documentNameEdit.setText(documentList.get(position).getDocumentName());
			// The count is padded with non-breaking spaces decoded by Html.fromHtml: two after a
			// count above 9 and four otherwise, so 3 becomes "3" plus four spaces and 12 becomes
			// "12" plus two.
			holder.sealCountView
				.setText(String.format(getString(R.string.hint_seal_count), documentList.get(position)
					.getDoLng() > 9 ? Html.fromHtml(documentList.get(position).getDoLng()
					+ "&#160;&#160;") : Html.fromHtml(documentList.get(position)
					.getDoLng() + "&#160;&#160;&#160;&#160;")));
			holder.sealTypeView.setText(documentList.get(position).getDoZangtype());
			holder.savedFolderView.setText(documentList.get(position).getDoCategoryName());
			holder.retrievalResultView.setText(documentList.get(position).getConflictResult());
			holder.remarkView.setText(documentList.get(position).getConflictMemo());

			// New watchers bound to this position write every edit straight back into
			// documentList, which validateAndSubmit later reads.
			holder.documentNameEdit.addTextChangedListener(holder.nameWatcher = new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();

					documentList.get(position).setDocumentName(content);
				}
			});

			holder.remarkView.addTextChangedListener(holder.remarkWatcher = new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String content = s.toString();
					documentList.get(position).setConflictMemo(content);
				}
			});

			return v;
		}

		/**
		 * Styles the seal count row, whose children are title, minus button, count and plus button
		 * in that order; the count gets a minimum width of 120 units.
		 */
		private void bindSealCountRow(TextView sealCount)
		{
			LinearLayout layout = (LinearLayout)sealCount.getParent();
			layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			layout.setOnClickListener(null);

			TextView sealCountTitle = (TextView)layout.getChildAt(0);
			View minusBtn = layout.getChildAt(1);
			TextView countView = (TextView)layout.getChildAt(2);
			View plusBtn = layout.getChildAt(3);

			resizeUtil.setCommonEditTitleTextSize(sealCountTitle);
			sealCountTitle.setPadding(0,
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap());

			((LayoutParams)minusBtn.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40f);
			minusBtn.requestLayout();
			// The minus and plus buttons get the touch listeners built with this adapter, while
			// their clicks go to sealClickListener, attached per position in getView.
			minusBtn.setOnTouchListener(new DocumentItemTouchListener(DocumentListAdapter.this));

			resizeUtil.setCommonEditContentTextSize(countView);
			countView.setMinimumWidth(resizeUtil.getPxValue(120f));
			countView.requestLayout();

			plusBtn.setOnTouchListener(new SealLongPressListener(DocumentListAdapter.this));
		}

		/**
		 * Styles the lawyer-letter row: the parent row holds the title at child 0, and the
		 * tappable layout holds the type label at child 0 and the check icon at child 1.
		 */
		private void bindLawyerLetterRow(LinearLayout layout)
		{
			LinearLayout row = (LinearLayout)layout.getParent();

			row.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			row.setOnClickListener(null);

			TextView rowTitle = (TextView)row.getChildAt(0);

			resizeUtil.setCommonEditTitleTextSize(rowTitle);
			rowTitle.setPadding(0,
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap());

			TextView lawyerLetterType = (TextView)layout.getChildAt(0);
			resizeUtil.setCommonEditContentTextSize(lawyerLetterType);
			((LayoutParams)lawyerLetterType.getLayoutParams()).leftMargin = resizeUtil
				.getPxValue(40f);
			lawyerLetterType.requestLayout();

			TextView checkIcon = (TextView)layout.getChildAt(1);
			checkIcon.setPadding(resizeUtil.getPtToPxValue(10f),
				resizeUtil.getPtToPxValue(2f),
				resizeUtil.getPtToPxValue(10f),
				resizeUtil.getPtToPxValue(2f));
			resizeUtil.adjustTextSize(checkIcon, 20f);
			((LayoutParams)checkIcon.getLayoutParams()).leftMargin = resizeUtil.getPxValue(20f);
			checkIcon.requestLayout();

			// scales the check icon up on press and back down on release
			layout.setOnTouchListener(new OnTouchListener()
			{
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The check icon (child 1 of the touched layout) grows to 1.2 times on
					// ACTION_DOWN and returns to normal on any action other than ACTION_MOVE, such
					// as ACTION_UP or ACTION_CANCEL, each over 500 ms about its centre.
					int action = event.getAction();

					switch (action) {
					case MotionEvent.ACTION_DOWN:
						Animation shrink = new ScaleAnimation(1.0f,
								1.2f,
								1.0f,
								1.2f,
								Animation.RELATIVE_TO_SELF,
								0.5f,
								Animation.RELATIVE_TO_SELF,
								0.5f);
						shrink.setDuration(500);
						// setFillAfter keeps the enlarged size after the animation ends, until the
						// release animation replaces it.
						shrink.setFillAfter(true);

						((ViewGroup)v).getChildAt(1).startAnimation(shrink);
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					default:
						Animation expand = new ScaleAnimation(1.2f,
								1.0f,
								1.2f,
								1.0f,
								Animation.RELATIVE_TO_SELF,
								0.5f,
								Animation.RELATIVE_TO_SELF,
								0.5f);
						expand.setDuration(500);
						expand.setFillAfter(true);

						((ViewGroup)v).getChildAt(1).startAnimation(expand);
						break;
					}

					((View)v.getParent()).onTouchEvent(event);

					// The event also goes to the parent row for its pressed state, and returning
					// false lets the layout keep handling the touch and fire its click listener.
					return false;
				}
			});
		}

		/**
		 * Styles the retrieval row, whose children are title, result text and a button with the
		 * right arrow, in that order; the button forwards touches to the row as the header cells
		 * do.
		 */
		private void bindRetrievalButton(TextView resultBtn)
		{
			LinearLayout row = (LinearLayout)resultBtn.getParent();

			row.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			row.setOnClickListener(null);

			TextView rowTitle = (TextView)row.getChildAt(0);
			TextView rowContent = (TextView)row.getChildAt(1);
			TextView rowBtn = (TextView)row.getChildAt(2);

			resizeUtil.setCommonEditTitleTextSize(rowTitle);
			rowTitle.setPadding(0,
				resizeUtil.getCommonDividerGap(),
				0,
				resizeUtil.getCommonDividerGap());

			resizeUtil.setCommonEditContentTextSize(rowContent);
			((LayoutParams)rowContent.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40f);
			rowContent.requestLayout();

			resizeUtil.setCommonEditContentTextSize(rowBtn);
			((LayoutParams)rowBtn.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40f);
			rowBtn.requestLayout();
			resizeUtil.replaceCompoundDrawableWithCommonRightArrow(rowBtn);
			rowBtn.setCompoundDrawablePadding(resizeUtil.getCommonDividerGap());
			rowBtn.setOnTouchListener(new OnTouchListener()
			{
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					((View)v.getParent()).onTouchEvent(event);

					return false;
				}
			});
		}

		/**
		 * Styles the remark row: title above content, with half a divider gap between them and a
		 * full gap below the content.
		 */
		private void bindRemarkRow(TextView remarkView)
		{
			LinearLayout layout = (LinearLayout)remarkView.getParent();

			layout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			layout.setOnClickListener(null);

			TextView rowTitle = (TextView)layout.getChildAt(0);
			rowTitle.setPadding(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil
				.getCommonDividerGap() >> 1);
			resizeUtil.setCommonEditTitleTextSize(rowTitle);

			TextView rowContent = (TextView)layout.getChildAt(1);
			resizeUtil.setCommonEditContentTextSize(rowContent);
			((LayoutParams)rowContent.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() >> 1;
			((LayoutParams)rowContent.getLayoutParams()).bottomMargin = resizeUtil.getCommonDividerGap();
			rowContent.requestLayout();
		}

		/**
		 * Caches the row's views and its active text watchers, so getView can detach the watchers
		 * before binding a recycled row to a new position.
		 */
		class ViewHolder {
			TextView		titleView;
			EditText		documentNameEdit;
			SealMinusBtn	minusBtn;
			TextView		sealCountView;
			SealPlusBtn		plusBtn;
			TextView		sealTypeView;
			TextView		savedFolderView;
			LinearLayout	lawyerLetterLayout;
			TextView		checkIconView;
			LinearLayout	resultAndRemarkLayout;
			TextView		retrievalResultView;
			TextView		retrievalResultBtn;
			TextView		remarkView;
			TextWatcher		nameWatcher;
			TextWatcher		remarkWatcher;

			GradientDrawable selectedBackground;
			GradientDrawable unselectedBackground;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Recycles any drawing cache bitmaps and empties both lists; exceptions here are
		// swallowed, so the field reset below still runs.
		try {
			if (refreshListView != null && refreshListView.getDrawingCache() != null) {
				refreshListView.getDrawingCache().recycle();
			}
			if (caseHeaderView != null && caseHeaderView.getDrawingCache() != null) {
				caseHeaderView.getDrawingCache().recycle();
			}
			if (docCellView != null && docCellView.getDrawingCache() != null) {
				docCellView.getDrawingCache().recycle();
			}
			if (docNameView != null && docNameView.getDrawingCache() != null) {
				docNameView.getDrawingCache().recycle();
			}
			if (documentList != null) {
				documentList.clear();
			}
			if (retrievalList != null) {
				retrievalList.clear();
			}
		}
		catch (Exception e) {
		}

		// Every reference is dropped, so the destroyed activity's views, lists and adapter are no
		// longer held through its fields.
		resizeUtil = null;
		refreshListView = null;
		adapter = null;
		pageMode = null;
		caseHeaderView = null;
		documentList = null;
		busy = false;
		caseId = null;
		selectedDocument = null;
		paperDetail = null;
		docUrl = null;
		fileType = null;
		docCellView = null;
		retrievalList = null;
		docNameView = null;
		auditorId = null;
		System.gc();
	}
}
