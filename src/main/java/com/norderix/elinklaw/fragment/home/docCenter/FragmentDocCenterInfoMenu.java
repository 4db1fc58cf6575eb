/*
 * Builds the search side menu for the document list and turns its fields into a DocInfoRequest.
 * Keywords and dates are typed or picked in place. Creator, search area and sort order are chosen
 * through ActivityChoiceCustomer; each choice shows its name and keeps its id. Confirming builds
 * the request, checks it, and swaps a FragmentDocCenterInfoContent with the results into
 * content_frame. Queries also write the keyword, creator name and a search flag into static fields
 * of MainApplication.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityChoiceCustomer;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.util.DateTimePickerUtil;
import com.norderix.elinklaw.util.DateTimeUtil;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentDocCenterInfoMenu extends BaseFragment implements
		View.OnClickListener {

	// 选择类型，同时用作请求码和结果码
	private static final int CREATE_FILE_ID_PERSION = 5;
	private static final int DOC_CENTER_CHOICE_SEARCH = 101;
	private static final int DOC_CENTER_ORDER_STR = 102;

	private String currentDatetime;
	private DateTimePickerUtil dateTimePicKDialog;
	private EditText doc_center_keywords;

	private TextView doc_center_sysempl;

	private TextView doc_center_choice_search;

	private TextView order;

	private TextView doc_manager;
	// 搜索范围
	private String search_area;
	// 排序
	private String orderstr;
	
	/**
	 * Id of the chosen creator, sent in the request. doc_center_sysempl only shows that creator's
	 * name.
	 */
	private String sysempl;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 加载页面
		View contentView = inflater.inflate(
				R.layout.fragment_left_doc_center_menu, container, false);
		doc_center_keywords = (EditText) contentView
				.findViewById(R.id.doc_center_keywords);
		doc_center_sysempl = (TextView) contentView
				.findViewById(R.id.doc_center_sysempl);
		doc_center_choice_search = (TextView) contentView
				.findViewById(R.id.doc_center_choice_search);
		doc_manager = (TextView) contentView.findViewById(R.id.doc_manager);
		order = (TextView) contentView.findViewById(R.id.order);
		
		final TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);

		tvBack.setOnClickListener(this);
		doc_manager.setOnClickListener(this);
		doc_center_sysempl.setOnClickListener(this);
		doc_center_choice_search.setOnClickListener(this);
		order.setOnClickListener(this);
		
		contentView.findViewById(R.id.btn_sure).setOnClickListener(this);
		contentView.findViewById(R.id.btn_clear).setOnClickListener(this);
		
		// Read once when the view is built. Every date picker opened later starts from this date,
		// not the current one.
		currentDatetime = DateTimeUtil.currentDateString();
		tv_start_date = (EditText) contentView.findViewById(R.id.et_start_date);
		tv_start_date.setOnClickListener(this);
		tv_end_date = (EditText) contentView.findViewById(R.id.et_end_date);
		tv_end_date.setOnClickListener(this);

		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		mainBaseActivity.setTitle("");
		// Re-checked on every resume, so the manager entry follows the static flag each time the
		// menu reappears.
		if (MainApplication.isShowDocManager) {
			doc_manager.setVisibility(View.VISIBLE);
		} else {
			doc_manager.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Assigned in onCreateView. Their text goes into the request as the create begin and end
	 * dates, exactly as shown.
	 */
	private EditText tv_start_date;
	private EditText tv_end_date;

	/**
	 * Builds the request from the current field state. An empty search_area is saved back as
	 * "current" and stays that way until a clear or a new choice. With no choices made, the
	 * request has area "current", a null order, a null creator and the keyword text as title. It
	 * also sets MainApplication.isSearch to true, even if onClick then rejects the request.
	 */
	public DocInfoRequest queryDocList() {
		DocInfoRequest docInfoRequest = new DocInfoRequest();
		docInfoRequest.setRequestKey("docList");
		DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
		if (TextUtils.isEmpty(search_area)) {
			search_area = "current";
		}
		fields.setDo_order(orderstr);
		fields.setDo_title(doc_center_keywords.getText().toString());
		MainApplication.key = doc_center_keywords.getText().toString();
		// Stores the creator's displayed name here, while the request itself carries the id held
		// in sysempl.
		MainApplication.creater = doc_center_sysempl.getText().toString();
		fields.setDo_search_area(search_area);
		fields.setDo_creator(sysempl);
		fields.setDo_create_begin(tv_start_date.getText().toString());
		fields.setDo_create_end(tv_end_date.getText().toString());
		fields.setClassID(MainApplication.classId);
		docInfoRequest.setFields(fields);
		MainApplication.isSearch = true;
		return docInfoRequest;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// The transaction is begun before validation. If the check below returns early, it is
			// never committed.
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			Bundle b = new Bundle();
			b.putInt("level", 0);
			String title = getResources().getString(
					R.string.doc_center_query_result);
			
			b.putString("title", title);
			
			DocInfoRequest request = queryDocList();
			b.putString("classid", request.getFields().getClassID());
			
			DocInfoRequest.DocFields fields = request.getFields();
			// A search over "all" needs a keyword. The area is trimmed and lower-cased first, so "
			// ALL " with empty keywords shows the toast and stops. "current" with empty keywords
			// goes ahead.
			if(!TextUtils.isEmpty(fields.getDo_search_area()) && fields.getDo_search_area().trim().toLowerCase().equals("all") &&
					TextUtils.isEmpty(fields.getDo_title())){
				//当搜索全部文档时，要输入关键字
				Toast.makeText(getActivity(), getResources().getString(R.string.toast_plz_key_in_doc_key_words), Toast.LENGTH_LONG).show();
				return;
			}
			
			b.putSerializable("docInfoRequest", request);
			FragmentDocCenterInfoContent fragment = new FragmentDocCenterInfoContent();
			fragment.setArguments(b);
			// Replaces whatever is in content_frame and adds the change to the back stack, so Back
			// returns to the previous content.
			transaction.replace(R.id.content_frame, fragment);
			transaction.addToBackStack(null);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			transaction.commit();
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.showContent();
			break;
		case R.id.tv_navigation_title:
			// peekDecorView returns null if the window has no decor view yet. Only then is hiding
			// the keyboard skipped.
			final View view = getActivity().getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			((SlidingFragmentActivity) mainBaseActivity).showContent();
			break;
		case R.id.btn_clear:
			// Resets both the shown text and the ids behind the chosen fields. The next query
			// therefore falls back to the "current" area with no order or creator.
			doc_center_keywords.setText("");
			doc_center_sysempl.setText("");
			doc_center_choice_search.setText("");
			tv_end_date.setText("");
			tv_start_date.setText("");
			order.setText("");
			sysempl = null;
			orderstr = null;
			search_area = null;
			break;
		case R.id.et_start_date:
			// A new date-only picker is created on each tap, seeded with currentDatetime, and
			// writes the picked date into this field.
			dateTimePicKDialog = new DateTimePickerUtil(getActivity(),
					currentDatetime,
					DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			dateTimePicKDialog.showInEditText(getActivity(), tv_start_date);
			break;
		case R.id.et_end_date:
			dateTimePicKDialog = new DateTimePickerUtil(getActivity(),
					currentDatetime,
					DateTimePickerUtil.DateTimePickerMode.DATE.getIndex());
			dateTimePicKDialog.showInEditText(getActivity(), tv_end_date);
			break;
		case R.id.doc_center_choice_search:
			start(DOC_CENTER_CHOICE_SEARCH,
					getResources().getString(
							R.string.doc_center_hint_choice_search));
			break;
		case R.id.order:
			start(DOC_CENTER_ORDER_STR,
					getResources().getString(
							R.string.doc_center_hint_sort_type));
			break;
		case R.id.doc_manager:
			((SlidingFragmentActivity) getActivity()).getSlidingMenu()
					.showContent();
			((ActivityDocCenterList) (mainBaseActivity)).inManagerMode = true;
			((ActivityDocCenterList) (mainBaseActivity)).showCancelButton();
			FragmentDocCenterInfoContent content = (FragmentDocCenterInfoContent) ((SlidingFragmentActivity) getActivity())
					.getSupportFragmentManager().findFragmentById(
							R.id.content_frame);
			content.updateUI();
			break;
		case R.id.doc_center_sysempl:
			start(CREATE_FILE_ID_PERSION,
					getResources().getString(
							R.string.doc_center_hint_choice_createfileperson));

			break;
		}
	}

	/**
	 * The type is also used as the request code, and the chooser receives it in the "type" extra
	 * along with its title.
	 */
	public void start(int type, String title) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActivityChoiceCustomer.class);
		Bundle bundle = new Bundle();
		// 标题
		bundle.putString("title", title);
		// 类型
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		startActivityForResult(intent, type);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no Intent is ignored and leaves every field as it was. requestCode is not
		// read.
		if (null != data) {
			Bundle bunde = data.getExtras();
			String gc_id = bunde.getString("gc_id");
			String gc_name = bunde.getString("gc_name");
			// The switch reads resultCode, so the chooser must finish with the same value it was
			// sent as "type" for the choice to land in a field.
			switch (resultCode) {
			case CREATE_FILE_ID_PERSION:
				doc_center_sysempl.setText(gc_name);
				sysempl = gc_id;
				break;
			case DOC_CENTER_CHOICE_SEARCH:
				doc_center_choice_search.setText(gc_name);
				search_area = gc_id;
				break;
			case DOC_CENTER_ORDER_STR:
				order.setText(gc_name);
				orderstr = gc_id;
				break;
			}
		}
	}

	/**
	 * Applies the same flag check as onResume, for callers that need it outside the lifecycle.
	 */
	public void updateUI() {
		if (MainApplication.isShowDocManager) {
			doc_manager.setVisibility(View.VISIBLE);
		} else {
			doc_manager.setVisibility(View.GONE);			
		}
	}

}
