/*
 * Shows one sealed-document application, identified by the "paperID" intent extra, inside a
 * pull-to-refresh list whose only visible content is two inflated header blocks. onCreate builds
 * the action bar, inflates and sizes the headers, sets a one-item empty adapter so the headers
 * render, then fetches the record through TaskExecutor. onDetailLoaded then binds the record's
 * fields and picks which buttons show from its status code. The loaded record, detailItem, is the
 * shared state: click handlers wait for it to be non-null, and delete, edit and audit navigation
 * are built from it. A RESULT_OK from any started activity triggers a fresh fetch, while pull
 * gestures only end the refresh animation.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperDelete;
import com.norderix.elinklaw.bean.request.docapplication.RequestPaperGetDetail;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetail;
import com.norderix.elinklaw.bean.response.docapplication.ResponsePapergetDetailItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.document.ReportExaminingDocuments;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.gallery.GalleryLauncher;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonGrayBlockThickDivider;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.glasseffect.FileDownloader;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.caltarel.CaseApplicationService;

/**
 * The activity is the click listener for the header buttons registered with this and for the
 * action bar items, and onClick dispatches on the view id.
 */
public class ActivityDocumentDetail extends MainBaseActivity implements OnClickListener {

	/* 定义widgets */
	// list views
	private PullToRefreshListView listView;
	//header views
	private LinearLayout documentInfoHeaderView;
	/**
	 * Both headers are inflated once in setupListView and filled later by onDetailLoaded, which
	 * finds their children by id; onDestroy sets them to null.
	 */
	private LinearLayout applicationHeaderView;
	// list adapter
	private DocumentDetailAdapter adapter;

	// 手机屏幕适配工具
	private IPhone5ScreenResizeUtil resizeUtil;

	// actionbar utils
	private ActionBarUtils_New actionBarUtils;
	
	//获取到的业务对象
	private ResponsePapergetDetailItem detailItem;

	/**
	 * 添加申请信息headerview
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void addApplicationHeader() {
		// Inflated with no parent and attached to the list only at the end through addHeaderView,
		// so all sizing below happens before the header is first laid out.
		applicationHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.block_document_application_header_view, null);
		// Passing null still marks the view clickable, so the header takes taps itself instead of
		// the list treating it as a pressable row.
		applicationHeaderView.setOnClickListener(null);

		LinearLayout contentView = null;
		TextView contentTextView = null;
		View divider = null;

		// The top margin is one divider gap minus the text gap, because the label below carries
		// the text gap as its own top padding, so the visible spacing adds up to one divider gap.
		contentView = (LinearLayout) applicationHeaderView.getChildAt(0);
		((LayoutParams) contentView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
		contentView.requestLayout();
		contentView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap() , 0);
		contentTextView = (TextView) contentView.getChildAt(0);
		resizeUtil.setCommonContentTextSize(contentTextView);
		contentTextView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
		contentTextView = (TextView) contentView.getChildAt(1);
		((LayoutParams) contentTextView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		contentTextView.requestLayout();
		resizeUtil.setCommonContentTextSize(contentTextView);
		contentTextView = (TextView) contentView.getChildAt(2);
		// Loaded once here and reused for the third text of row 0 and for the icon of the
		// check-other-document button.
		Typeface iconfont = Typeface.createFromAsset(getAssets(),"iconfont.ttf");
		contentTextView.setTypeface(iconfont);
		resizeUtil.setCommonContentTextSize(contentTextView);
		((LayoutParams) contentTextView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
		contentTextView.requestLayout();
		// The icon glyph comes from an HTML string resource and is joined to the label by a
		// non-breaking space; toString keeps only the characters, not any spans.
		contentTextView.setText(new StringBuilder(Html.fromHtml(getString(R.string.document_application_upload_click_to_browse_audit_info_icon)))
		.append(Html.fromHtml("&#160;"))
		.append(getString(R.string.working_record_lookup)).toString());
		
		LinearLayout checkOtherDocumentButton = (LinearLayout) applicationHeaderView.findViewById(R.id.btn_check_other_document);
		checkOtherDocumentButton.setPadding(resizeUtil.getCommonDividerGap(),
											resizeUtil.getCommonDividerGap()-resizeUtil.getCommonSymmetryTextGapSize(),
											resizeUtil.getCommonDividerGap(),
											resizeUtil.getCommonSymmetryTextGapSize());
		checkOtherDocumentButton.setOnClickListener(this);
		// Forwarding the touch to the parent lets the parent draw its pressed state, and returning
		// false still lets the button's own click listener fire.
		checkOtherDocumentButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 将事件交给父级处理
				((View)v.getParent()).onTouchEvent(event);
				return false;
			}
		});
		TextView checkOtherDocumentButtonIcon = (TextView) checkOtherDocumentButton.getChildAt(0);
		((LayoutParams)checkOtherDocumentButtonIcon.getLayoutParams()).topMargin = resizeUtil.getPxValue(2);
		resizeUtil.adjustTextSize(checkOtherDocumentButtonIcon, 26);
		checkOtherDocumentButtonIcon.setTypeface(iconfont);
		TextView checkOtherDocumentButtonText = (TextView) checkOtherDocumentButton.getChildAt(1);
		((LayoutParams)checkOtherDocumentButtonText.getLayoutParams()).leftMargin = resizeUtil.getPxValue(5);
		checkOtherDocumentButtonText.requestLayout();
		resizeUtil.setCommonContentTextSize(checkOtherDocumentButtonText);
		// The header's last child is expected to be the thick gray divider; any other view type
		// there fails this cast.
		divider = (CommonGrayBlockThickDivider) applicationHeaderView.getChildAt(applicationHeaderView.getChildCount()-1);
		((LayoutParams) divider.getLayoutParams()).height = resizeUtil.getPxValue(16);
		((LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
		divider.requestLayout();
		
		// Starts at 1 because row 0 was styled above and stops before the last two children, the
		// last of which is the divider; with 7 children it styles indices 1 to 4.
		for (int i = 1; i < applicationHeaderView.getChildCount()-2; i++) {
			contentView = (LinearLayout) applicationHeaderView.getChildAt(i);
			contentView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap() , 0);
			contentTextView = (TextView) contentView.getChildAt(0);
			resizeUtil.setCommonContentTextSize(contentTextView);
			contentTextView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
			contentTextView = (TextView) contentView.getChildAt(1);
			((LayoutParams) contentTextView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
			contentTextView.requestLayout();
			resizeUtil.setCommonContentTextSize(contentTextView);
		}
		// Added before the document info header, so it appears above it in the list.
		listView.getRefreshableView().addHeaderView(applicationHeaderView);
	}
	
	/**
	 * 添加文书基本信息headerview
	 */
	private void addDocumentInfoHeader() {
		documentInfoHeaderView =(LinearLayout) getLayoutInflater().inflate(R.layout.block_document_application_document_info_header_view, null);
		documentInfoHeaderView.setOnClickListener(null);  //消除点击事件
		TextView textView;
		View divider;
		
		/** 文书名称和查看文书 */
		textView = (TextView) documentInfoHeaderView.findViewById(R.id.document_name);
		((LayoutParams) ((View)textView.getParent()).getLayoutParams()).setMargins(
					resizeUtil.getCommonDividerGap(), 
					resizeUtil.getCommonDividerGap(),
					resizeUtil.getCommonDividerGap(),
					resizeUtil.getPxValue(23));
		textView.requestLayout();
		resizeUtil.setCommonLargeTitleTextSize(textView);
		// Opens the document; the record is needed, so taps made before the fetch returns only
		// show a wait message.
		textView = (TextView) documentInfoHeaderView.findViewById(R.id.check_document_btn);
		textView.setPadding(resizeUtil.getCommonDividerGap(), 0, 0, 0);
		resizeUtil.setCommonContentTextSize(textView);
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (detailItem == null) {
					ToastUtil.showShortText(v.getContext(), getString(R.string.data_is_synchronizing_plz_wait));
					return;
				}
				GalleryLauncher galleryLauncher = new GalleryLauncher();
				// The launcher decides from the record how to show the document; when it returns
				// true, the file at the record's URL is downloaded and opened instead, under a
				// loading dialog.
				if(galleryLauncher.showPaperDetailGallery(v.getContext(),null, detailItem)){
					//显示正在下载文件-打开文档时
					DialogUtil.getInstance().showLoadingDialog(v.getContext(),null);
					final FileDownloader mFileDownloader=new FileDownloader();
					String type=detailItem.getDoFileType();
				    mFileDownloader.downloadAndOpen(v.getContext(), detailItem.getDoUrl(),type,detailItem.getDoUrl());
				}
			}
		});
		// Forwarded two levels up, to the row that holds the button's container, so that row shows
		// the press feedback.
		textView.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 将事件交给父级处理
				((View)v.getParent().getParent()).onTouchEvent(event);
				return false;
			}
		});
		// Same divider sizing as the application header: 16 px scaled height and the
		// gap-minus-text-gap top margin.
		divider = (CommonGrayBlockThickDivider) documentInfoHeaderView.getChildAt(documentInfoHeaderView.getChildCount()-1);
		((LayoutParams) divider.getLayoutParams()).height = resizeUtil.getPxValue(16);
		((LayoutParams) divider.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize();
		divider.requestLayout();
		
		LinearLayout contentView;
		TextView contentTextView;
		// Skips child 0, the name row styled above, and the last child, the divider; these rows
		// use symmetric margins on label and value instead of padding.
		for (int i = 1; i < documentInfoHeaderView.getChildCount()-1; i++) {
			contentView = (LinearLayout) documentInfoHeaderView.getChildAt(i);
			contentView.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
			contentTextView = (TextView) contentView.getChildAt(0);
			((LayoutParams) contentTextView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((LayoutParams) contentTextView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			contentTextView.requestLayout();
			resizeUtil.setCommonContentTextSize(contentTextView);
			contentTextView = (TextView) contentView.getChildAt(1);
			((LayoutParams) contentTextView.getLayoutParams()).leftMargin = resizeUtil.getCommonDividerGap();
			((LayoutParams) contentTextView.getLayoutParams()).topMargin = resizeUtil.getCommonSymmetryTextGapSize();
			((LayoutParams) contentTextView.getLayoutParams()).bottomMargin = resizeUtil.getCommonSymmetryTextGapSize();
			contentTextView.requestLayout();
			resizeUtil.setCommonContentTextSize(contentTextView);
		}
		listView.getRefreshableView().addHeaderView(documentInfoHeaderView);
	}

	/**
	 * Order matters: resizeUtil must exist before initViews sizes the headers, and both the action
	 * bar and the headers must exist before loadDetail's callback binds data to them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_document_detail);

		resizeUtil = new IPhone5ScreenResizeUtil(this);
		initActionBar();
		initViews();
		loadDetail();
		setListLayoutAnimation();
	}


	/**
	 * 设置列表项入场3维动画
	 */
	@SuppressWarnings("unused")
	private void setListLayoutAnimation() {
		// Each row rotates in over 600 ms; the controller's 0.5 delay is a fraction of that
		// duration, so each row starts 300 ms after the previous one.
		JamesLuThreeDimensionXAxisRotateAnimation rotate = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0f, -1, -1);
		rotate.setAxisType(JamesLuThreeDimensionXAxisRotateAnimation.AnimationAxisType.CENTER_ROTATE);
		rotate.setDuration(600);
		if (listView != null && listView.getRefreshableView() != null) {
			LayoutAnimationController controller = new LayoutAnimationController(rotate, 0.5f);
			listView.getRefreshableView().setLayoutAnimation(controller);
		}
	}

	public void initActionBar() {
		actionBarUtils = new ActionBarUtils_New();
		// onDetailLoaded later reveals the delete and edit items through this same instance by
		// view id.
		actionBarUtils.setupModeActionBar(
				this, 
				this, 
				ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM
		);

		actionBarUtils.setTitle(getString(R.string.title_writ_detail));
	}

	/**
	 * 设置listview布局
	 */
	private void setupListView() {
		// 设置刷新模式
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy();
			// 隐藏refreshing label
			layoutProxy.setLoadingDrawable(null);
			layoutProxy.setPullLabel("");
			layoutProxy.setRefreshingLabel("");
			layoutProxy.setReleaseLabel("");
			layoutProxy.setLastUpdatedLabel("");
			// 刷新样式
			listView.getRefreshableView().invalidate();
		}

		// 设置事件监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// Mode BOTH enables pulling from either end, but neither direction reloads anything;
			// both only close the indicator through delayedRefreshListView.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				delayedRefreshListView();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				delayedRefreshListView();
			}

		});
		
		addApplicationHeader();
		addDocumentInfoHeader();
		
		// A ListView shows its header views only once an adapter is set, which is the sole job of
		// this one-item placeholder adapter.
		adapter = new DocumentDetailAdapter();
		listView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * 初始化views
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.document_upload_list_view);
		setupListView();
	}
	
	/**
	 * 延时刷新下拉刷新窗口
	 */
	private void delayedRefreshListView() {
		// The handler posts to the thread that created it, here the UI thread; the 100 ms delay
		// lets the refresh indicator appear before it closes.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// onDestroy sets listView to null, and the delayed runnable may run after that.
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}
	
	/**
	 * Shows a loading dialog, has TaskExecutor run the service call in execute, and handles the
	 * outcome in onResult.
	 */
	private void loadDetail() {
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestPaperGetDetail tp = new RequestPaperGetDetail();
		TaskRequest request = new TaskRequest<>(0, this, new TaskCallback<RequestPaperGetDetail, ResponsePapergetDetail>() {

			@Override
			public void onResult(TaskResult<ResponsePapergetDetail> data) {
				try {
					// The record is accepted only when the business object exists, its mgid equals
					// "true" ignoring case, and it carries a record; anything else shows the
					// no-data toast.
					if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid()) &&
							data.getBusinessObj().getRecord() != null) {
						detailItem = data.getBusinessObj().getRecord();
						onDetailLoaded();
					} else {
						ToastUtil.showLongText(ActivityDocumentDetail.this, getString(R.string.no_data_from_server));
					}
					// Reached on both branches, so the dialog closes whether or not data arrived,
					// unless an exception is thrown first.
					DialogUtil.getInstance().dismissLoadingDialogs();
					System.gc();
				} catch (Exception e) { }
			}

			@Override
			public TaskResult<ResponsePapergetDetail> execute(RequestPaperGetDetail tp) {
				return CaseApplicationService.getInstance().fetchPaperDetail(tp, ActivityDocumentDetail.this);
			}
		});
		// The request object is filled after setParams; this works because the same instance is
		// passed, and it is complete before execute is called.
		request.setParams(tp);
		tp.setPapered(getIntent().getStringExtra("paperID"));
		tp.setUserID(LoginCacheHelper.getLoginUser(this).getUserKey());
		TaskExecutor.getInstance().execute(request);
	}
	
	/**
	 * Requires detailItem to be loaded; onClick checks it before showing the confirmation dialog
	 * that leads here.
	 */
	private void deleteDocument() {
		DialogUtil.getInstance().showLoadingDialog(this, null);
		RequestPaperDelete tp = new RequestPaperDelete();
		tp.setDoDocId(detailItem.getDoDocId());
		TaskRequest request = new TaskRequest<>(0, this, new TaskCallback<RequestPaperDelete, ResponseObject>() {

			@Override
			public void onResult(TaskResult<ResponseObject> data) {
				try {
					// Dismissed first so the dialog is gone before the activity may finish below.
					DialogUtil.getInstance().dismissLoadingDialogs();
					if (data != null && data.getBusinessObj() != null && "true".equalsIgnoreCase(data.getBusinessObj().getMgid())) {
						ToastUtil.showShortText(ActivityDocumentDetail.this, getString(R.string.customer_delete_success));
						Intent intent = new Intent(ActivityDocumentDetail.this, ReportExaminingDocuments.class);
						// With CLEAR_TOP and SINGLE_TOP, an existing ReportExaminingDocuments in
						// the back stack has the activities above it cleared and receives the
						// intent instead of a new instance being created.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						finish();
					} else {
						ToastUtil.showShortText(ActivityDocumentDetail.this, getString(R.string.customer_delete_failed));
					}
					System.gc();
				} catch (Exception e) { }
			}

			@Override
			public TaskResult<ResponseObject> execute(RequestPaperDelete tp) {
				return CaseApplicationService.getInstance().fetchPaperDelete(tp, ActivityDocumentDetail.this);
			}
		});
		request.setParams(tp);
		TaskExecutor.getInstance().execute(request);
	}
	
	/**
	 * 调整textview的gravity，如果文本宽度小于可用宽度则垂直居中，否则对齐设为top
	 * @param target
	 */
	@SuppressWarnings("deprecation")
	private void adjustTextGravity(TextView target) {
		// The reference label is the first child of the target's row, and its width is what the
		// value must share the screen with.
		TextView refer = (TextView) ((LinearLayout)target.getParent()).getChildAt(0);
		// Available width is the screen width minus the label text minus three divider gaps (row
		// padding on both sides plus the label-value margin); for example 1080 - 200 - 30 - 60 =
		// 790 px when the gap is 30.
		float value = getResources().getDisplayMetrics().widthPixels -
					refer.getPaint().measureText(refer.getText().toString()) -
					resizeUtil.getCommonDividerGap() -
					(resizeUtil.getCommonDividerGap() << 1);
		float targetValue = target.getPaint().measureText(target.getText().toString());
		// Text measured on one line: 500 px fits within 790, so the value fills the row height and
		// is centred vertically next to the label; 900 px wraps, so the row uses wrap_content with
		// top alignment.
		if (targetValue < value) {
			// requestLayout is only called when the height actually changes, which avoids extra
			// layout passes on repeated loads.
			if (((LayoutParams)target.getLayoutParams()).height != LayoutParams.MATCH_PARENT) {
				((LayoutParams)target.getLayoutParams()).height = LayoutParams.MATCH_PARENT;
				target.requestLayout();
			}
			target.setGravity(Gravity.CENTER_VERTICAL);
			((LinearLayout)target.getParent()).setGravity(Gravity.CENTER_VERTICAL);
		} else {
			if (((LayoutParams)target.getLayoutParams()).height != LayoutParams.WRAP_CONTENT) {
				((LayoutParams)target.getLayoutParams()).height = LayoutParams.WRAP_CONTENT;
				target.requestLayout();
			}
			target.setGravity(Gravity.TOP);
			((LinearLayout)target.getParent()).setGravity(Gravity.TOP);
		}
	}
	
	/**
	 * 绑定请求到的数据到view上
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void onDetailLoaded() {
		// String switch uses equals, so a null status would throw; the guard leaves all buttons as
		// inflated when the status is missing or unknown.
		if (detailItem.getDoStatus() != null) {
			switch (detailItem.getDoStatus()) {
			// W: delete only, audit-info button hidden, orange status text.
			case "W":
				// 显示删除按钮
				actionBarUtils.showView(R.id.delete);
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setVisibility(View.GONE);
				((TextView)applicationHeaderView.findViewById(R.id.audit_status)).setTextColor(
						getResources().getColor(R.color.status_orange));
				break;
			// R: delete and edit, audit-info button shown, red status text.
			case "R":
				// 显示删除\编辑按钮
				actionBarUtils.showView(R.id.delete);
				actionBarUtils.showView(R.id.edit);
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setVisibility(View.VISIBLE);
				// Setting the listener again on a reload replaces the previous one, so repeated
				// loads add no duplicates.
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setOnClickListener(this);
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 将事件交给父级处理
						((View)v.getParent().getParent()).onTouchEvent(event);
						return false;
					}
				});
				((TextView)applicationHeaderView.findViewById(R.id.audit_status)).setTextColor(
						getResources().getColor(R.color.status_red));
				break;
			// A: only the audit-info button is shown, light green status text; no delete or edit
			// item is revealed.
			case "A":
				// 显示查看审批意见按钮
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setVisibility(View.VISIBLE);
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setOnClickListener(this);
				applicationHeaderView.findViewById(R.id.check_audit_info_btn).setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 将事件交给父级处理
						((View)v.getParent().getParent()).onTouchEvent(event);
						return false;
					}
				});
				((TextView)applicationHeaderView.findViewById(R.id.audit_status)).setTextColor(
						getResources().getColor(R.color.status_light_green)
				);
				break;
			default:
				break;
			}
		}
		((TextView)applicationHeaderView.findViewById(R.id.audit_status)).setText(detailItem.getDoStatusName());
		((TextView)applicationHeaderView.findViewById(R.id.doc_creator_name)).setText(detailItem.getDoDocumentCheckor());
		((TextView)applicationHeaderView.findViewById(R.id.case_name)).setText(detailItem.getDoCaseName());
		((TextView)applicationHeaderView.findViewById(R.id.case_id)).setText(detailItem.getDoCaseId());
		((TextView)applicationHeaderView.findViewById(R.id.client_name)).setText(detailItem.getDoClientName());
		// Must run after setText, since the gravity depends on the measured width of the current
		// text; case_id is not adjusted.
		adjustTextGravity((TextView) applicationHeaderView.findViewById(R.id.doc_creator_name));
		adjustTextGravity((TextView) applicationHeaderView.findViewById(R.id.case_name));
		adjustTextGravity((TextView) applicationHeaderView.findViewById(R.id.client_name));
		
		((TextView)documentInfoHeaderView.findViewById(R.id.document_name)).setText(detailItem.getDoTitle());
		// An empty seal count is written back into detailItem as "0", so the edit screen later
		// receives "0" as well.
		if (StringUtils.isEmpty(detailItem.getDoSealCount())) {
			detailItem.setDoSealCount("0");
		}
		// Two non-breaking spaces follow the count before it is formatted into the string
		// resource.
		StringBuilder builder = new StringBuilder(detailItem.getDoSealCount()).append(Html.fromHtml("&#160;&#160;"));
		((TextView) documentInfoHeaderView.findViewById(R.id.seal_count)).setText(getString(R.string.title_document_info_seal_count, builder.toString()));
		((TextView) documentInfoHeaderView.findViewById(R.id.seal_type)).setText(detailItem.getDoZangtype());
		((TextView) documentInfoHeaderView.findViewById(R.id.saved_folder)).setText(detailItem.getDoCategory());
		// Defaulting to "0" also keeps the switch below from receiving null; any value other than
		// "0" or "1" leaves the label and row visibility as they were.
		if (StringUtils.isEmpty(detailItem.getDoIsLetter())) {
			detailItem.setDoIsLetter("0");
		}
		switch (detailItem.getDoIsLetter()) {
		case "0":
			((TextView)documentInfoHeaderView.findViewById(R.id.is_lawyers_letter)).setText(R.string.activity_law_case_content_no);
			// 隐藏检索结果和备注
			((View)documentInfoHeaderView.findViewById(R.id.retrieval_result).getParent()).setVisibility(View.GONE);
			((View)documentInfoHeaderView.findViewById(R.id.remark).getParent()).setVisibility(View.GONE);
			break;
		case "1":
			((TextView)documentInfoHeaderView.findViewById(R.id.is_lawyers_letter)).setText(R.string.activity_law_case_content_yes);
			((View)documentInfoHeaderView.findViewById(R.id.retrieval_result).getParent()).setVisibility(View.VISIBLE);
			((View)documentInfoHeaderView.findViewById(R.id.remark).getParent()).setVisibility(View.VISIBLE);
			break;
		}
		((TextView)documentInfoHeaderView.findViewById(R.id.retrieval_result)).setText(detailItem.getCaCsm1ResultName());
		((TextView)documentInfoHeaderView.findViewById(R.id.remark)).setText(detailItem.getCaCsm1Description());
		
		// Run after the texts and visibility above are set, for the same measuring reason as the
		// application header rows.
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.seal_count));
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.seal_type));
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.saved_folder));
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.is_lawyers_letter));
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.retrieval_result));
		adjustTextGravity((TextView) documentInfoHeaderView.findViewById(R.id.remark));
	}
	
	@Override
	public void onClick(View v) {
		// Early returns for a null detailItem skip the System.gc call at the end.
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.onBackPressed();
			break;
		case R.id.back:
			this.onBackPressed();
			break;
		// Passes the whole record as a Parcelable, so the audit screen needs no further fetch.
		case R.id.check_audit_info_btn:
			if (detailItem == null) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putParcelable("paperDetail", detailItem);
			CommonUtils.startActivityWithBundle(this, ActivityDocumentApplicationAuditInfo.class, bundle);
			break;
		// Passes only the case id, which the sealed-document list uses as its key.
		case R.id.btn_check_other_document:
			if (detailItem == null) {
				return;
			}
			bundle = new Bundle();
			bundle.putString("caseID", detailItem.getDoCaseId());
			CommonUtils.startActivityWithBundle(this, ActivitySealedDocumentList.class, bundle);
			break;
		case R.id.delete:
			if (detailItem == null) {
				ToastUtil.showShortText(this, getString(R.string.data_is_synchronizing_plz_wait));
				return;
			}
			// Deletion runs only from onPositive; cancelling does nothing.
			DialogUtil.getInstance().showAlarmThemed(
				ActivityDocumentDetail.this, 
				getString(R.string.alarm_message_title_tip),
				getString(R.string.toast_are_you_wanna_delete_document),
				getString(R.string.button_sure), 
				getString(R.string.cancel),
				new DialogUtil.DialogCallback() {

					@Override
					public void onNegative() {
					}

					@Override
					public <T> void onInput(T callbackData) {
					}

					@Override
					public void onPositive() {
						// 删除入口
						deleteDocument();
					}
				}, true);
			break;
		case R.id.edit:
			if (detailItem == null) {
				return;
			}
			bundle = new Bundle();
			bundle.putParcelable("paperDetail", detailItem);
			// Request code 1000; onActivityResult ignores the code and reloads on any RESULT_OK.
			CommonUtils.startActivityForResultWithBundle(this, ActivityDocumentApplication.class, 1000, bundle);
			break;
		default:
			break;
		}
		System.gc();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload fetches the record again and rebinds both headers through onDetailLoaded.
		if (resultCode == RESULT_OK) {
			loadDetail();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any drawing caches are recycled; failures here are ignored so the field clearing below
		// always runs.
		try{
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (applicationHeaderView != null && applicationHeaderView.getDrawingCache() != null) {
				applicationHeaderView.getDrawingCache().recycle();
			}
			if (documentInfoHeaderView != null && documentInfoHeaderView.getDrawingCache() != null) {
				documentInfoHeaderView.getDrawingCache().recycle();
			}
		}catch(Exception e){}
		// 解除列表项控件引用
		resizeUtil = null;
		listView = null;
		adapter = null;
		detailItem = null;
		actionBarUtils = null;
		applicationHeaderView = null;
		documentInfoHeaderView = null;
		System.gc();
	}

	/**
	 * 占位适配器，只提供一个空的item，使header能够显示
	 */
	public class DocumentDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new placeholder is built only when none can be reused; a recycled view is returned
			// unchanged.
			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				holder.itemView = new View(ActivityDocumentDetail.this);
				holder.layoutParams = new AbsListView.LayoutParams(0, 0);
				holder.itemView.setLayoutParams(holder.layoutParams);
				holder.itemView.setTag(holder);
				return holder.itemView;
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				return convertView;
			}
		}

		class ViewHolder {
			View itemView;
			AbsListView.LayoutParams layoutParams;
		}
	}

}
