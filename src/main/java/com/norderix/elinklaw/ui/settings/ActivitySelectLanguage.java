/*
 * Shows a multi-select list of languages fetched from the server, with choices preselected from
 * the launching intent, and returns the chosen names and ids to the caller. onCreate hands a fetch
 * request to TaskExecutor, sets the layout, and initViews seeds selectedLanguages from the intent
 * extras and wires the list and sure button. When onResult reports success, the fetched list
 * becomes the adapter's data. Taps toggle a language's membership in selectedLanguages, which is
 * the single source of truth: the row renderer, the header text and the returned result are all
 * derived from it. The sure button joins the map's names and ids into comma-separated strings and
 * finishes with them as the result.
 */
package com.norderix.elinklaw.ui.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient_NEW;
import net.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo.GenericInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ActivitySelectLanguage extends MainBaseActivity implements OnClickListener {

	private CommonThemeColorBtn		sureButton;

	private TextView				selectedLanguagesView;
	private ListView				languageListView;

	private List<GenericInfo>		languages;
	/**
	 * A LinkedHashMap keyed by gc id keeps each language at most once and iterates in the order
	 * entries were added, so the header text and the returned lists follow the seeding and tapping
	 * order.
	 */
	private Map<String, GenericInfo>	selectedLanguages			= new LinkedHashMap<String, GenericInfo>();

	private CallbackListAdapter<GenericInfo>	languageAdapter;

	/**
	 * Filled only by the sure button; when nothing is selected, both strings stay empty and are
	 * returned as empty values.
	 */
	private String						selectedLanguageNames		= "";
	private String						selectedLanguageIds			= "";

	/**
	 * Binds one row per language, reusing a recycled row and its LanguageViewHolder from the view
	 * tag so findViewById runs only when a row is first inflated.
	 */
	private AdapterCallback<GenericInfo> itemViewProvider = new AdapterCallback<GenericInfo>() {
		@Override
		@SuppressLint("InflateParams")
		public View createView(List<GenericInfo> datas, int position, View contentView, ViewGroup parent) {
			LanguageViewHolder holder;
			if (contentView == null) {
				holder = new LanguageViewHolder();
				contentView = LayoutInflater.from(ActivitySelectLanguage.this).inflate(R.layout.activity_select_first_item, null);
				holder.indicatorView = (ImageView) contentView.findViewById(R.id.iv_select_language_indicator);
				holder.textView = (TextView) contentView.findViewById(R.id.tv_language_text);
				contentView.setTag(holder);
			} else {
				holder = (LanguageViewHolder) contentView.getTag();
			}
			holder.textView.setText(datas.get(position).getGc_name());

			// The checkmark is derived from the map rather than the item's own flag, and the flag
			// is then written back so onItemClick's isSelected test matches the map; the null
			// check covers the map being cleared to null in onDestroy.
			boolean isSelected = false;

			if (selectedLanguages != null) {
				isSelected = selectedLanguages.containsKey(datas.get(position).getGc_id());
			}
			datas.get(position).setSelected(isSelected);
			if (isSelected) {
				holder.indicatorView.setVisibility(View.VISIBLE);
			} else {
				holder.indicatorView.setVisibility(View.GONE);
			}
			return contentView;
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			this.onBackPressed();
		} else if (id == R.id.btn_sure) {
			// Example: selecting id "1" English and then id "2" French builds "English,French,"
			// and "1,2,", and dropping the last character gives "English,French" and "1,2"; the
			// lastIndexOf test is true whenever at least one entry was appended.
			if (selectedLanguages.size() > 0) {
				// Build comma-separated name and id lists, then strip leading and trailing separators
				for (String key : selectedLanguages.keySet()) {
					selectedLanguageNames += selectedLanguages.get(key).getGc_name() + ",";
					selectedLanguageIds += key + ",";
				}
				if (selectedLanguageNames.substring(0, 1).equals(","))
					selectedLanguageNames = selectedLanguageNames.substring(1, selectedLanguageNames.length());
				if (selectedLanguageNames.lastIndexOf(",") != -1)
					selectedLanguageNames = selectedLanguageNames.substring(0, selectedLanguageNames.length() - 1);

				if (selectedLanguageIds.substring(0, 1).equals(","))
					selectedLanguageIds = selectedLanguageIds.substring(1, selectedLanguageIds.length());
				if (selectedLanguageIds.lastIndexOf(",") != -1)
					selectedLanguageIds = selectedLanguageIds.substring(0, selectedLanguageIds.length() - 1);
			}

			// Both keys are always put, so the caller receives empty strings rather than missing
			// keys when no language is chosen.
			Bundle b = new Bundle();
			b.putString("language", selectedLanguageNames);
			b.putString("language_id", selectedLanguageIds);
			CommonUtils.finishActivityWithResult(this, b);
		}
	}

	public class LanguageViewHolder {
		public ImageView	indicatorView;
		public TextView	textView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The action bar is configured with this activity as its click listener, so its back
		// control reaches onClick as R.id.back.
		ActionBarUtils_New actUtils = new ActionBarUtils_New();
		actUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
				ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actUtils.setTitle(getResources().getString(R.string.select_language_title));

		// The adapter is attached only inside onResult, so the list shows no rows until a
		// successful response arrives.
		loadLanguages();
		setContentView(R.layout.activity_select_language_list);

		initViews();
	}

	@Override
	public void onDestroy() {
		// Teardown recycles any drawing-cache bitmaps and clears both collections, swallowing
		// exceptions so the fields below are still nulled.
		super.onDestroy();
		try {
			if (sureButton != null && sureButton.getDrawingCache() != null)
				sureButton.getDrawingCache().recycle();
			if (selectedLanguagesView != null && selectedLanguagesView.getDrawingCache() != null)
				selectedLanguagesView.getDrawingCache().recycle();
			if (languageListView != null && languageListView.getDrawingCache() != null)
				languageListView.getDrawingCache().recycle();
			if (languages != null)
				languages.clear();
			if (selectedLanguages != null)
				selectedLanguages.clear();
		} catch (Exception e) {}

		sureButton = null;
		selectedLanguagesView = null;
		languageListView = null;
		languages = null;
		selectedLanguages = null;
		languageAdapter = null;
		selectedLanguageNames = null;
		selectedLanguageIds = null;
		System.gc();
	}

	protected void initViews() {
		// The extras are parallel arrays in which index i pairs an id with its name; they are used
		// only when both arrays are non-empty and of equal length, and are otherwise ignored.
		String[] selectedNames = null;
		String[] selectedIds = null;

		if (getIntent().getExtras() != null) {
			selectedNames = getIntent().getExtras().getStringArray("selectedLanguageNames");
			selectedIds = getIntent().getExtras().getStringArray("selectedLanguageIds");
		}
		StringBuilder sb = new StringBuilder();
		if ((selectedIds != null) && (selectedIds.length > 0) && ((selectedNames != null) && (selectedNames.length > 0))
				&& (selectedIds.length == selectedNames.length)) {
			for (int i = 0; i < selectedIds.length; i++) {
				// Seeded entries are created already flagged as selected, so their rows show the
				// indicator once the fetched list is bound.
				GenericInfo genericInfo = new GenericInfo(selectedIds[i], selectedNames[i], true);
				selectedLanguages.put(genericInfo.getGc_id(), genericInfo);
				sb.append(genericInfo.getGc_name()).append(" ");
			}
		}

		selectedLanguagesView = (TextView) findViewById(R.id.tv_selected_languages);
		selectedLanguagesView.setText(sb.toString());

		languageListView = (ListView) findViewById(R.id.lv_selection_language);
		languageListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag and the map are toggled together; keying removal by gc id also removes
				// a seeded entry that is a different object with the same id.
				GenericInfo gInfo = languages.get(position);
				if (gInfo.isSelected()) {
					gInfo.setSelected(false);
					selectedLanguages.remove(gInfo.getGc_id());
				} else {
					gInfo.setSelected(true);
					selectedLanguages.put(gInfo.getGc_id(), gInfo);
				}

				// The header is rebuilt from the map on every tap, as names separated and followed
				// by a space, in the order the languages were selected.
				StringBuilder sb = new StringBuilder();
				Set<Entry<String, GenericInfo>> entries = selectedLanguages.entrySet();
				for (Entry<String, GenericInfo> entry : entries) {
					sb.append(entry.getValue().getGc_name()).append(" ");
				}
				selectedLanguagesView.setText(sb.toString());
				languages.set(position, gInfo);
				// Redraws the visible rows, whose indicators are recomputed from the map in
				// createView.
				languageAdapter.notifyDataSetChanged();
			}
		});

		sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
	}

	public void loadLanguages() {
		TaskRequest<RequestUser, ResponseGenericInfo> subTaskRequest = new TaskRequest<RequestUser, ResponseGenericInfo>(0, this, new TaskCallback<RequestUser, ResponseGenericInfo>() {

			@Override
			public void onResult(TaskResult<ResponseGenericInfo> result) {
				try{
					// The list is replaced only when mgid equals "true" ignoring case; on any
					// other response, or any exception, the screen keeps its current state.
					if (result != null && result.getBusinessObj() != null) {
						if ("true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
							languages = result.getBusinessObj().getRecord_list();
							languageAdapter = new CallbackListAdapter<GenericInfo>(languages, itemViewProvider);
							languageListView.setAdapter(languageAdapter);
						}
					}
				}catch(Exception e){
				}
			}

			@Override
			public TaskResult<ResponseGenericInfo> execute(RequestUser request) {
				return ApiClient_NEW.getInstance().fetchGenericInfo(request, ActivitySelectLanguage.this);
			}
		});
		RequestUser aRequestUser = new RequestUser();
		// The request asks the general-code endpoint from ApiClient for the "CAYY" code group
		// under the "generalcode" request key.
		aRequestUser.setAttach_requestkey("generalcode");
		aRequestUser.setAttach_url(ApiClient.getGeneralCodeUrl());
		aRequestUser.setGc_code_group("CAYY");
		subTaskRequest.setParams(aRequestUser);
		TaskExecutor.getInstance().execute(subTaskRequest);
	}

}
