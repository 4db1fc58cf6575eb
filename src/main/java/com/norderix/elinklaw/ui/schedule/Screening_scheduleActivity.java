/*
 * Shows a list of general codes from the server's "SC_ZT" group and returns the user's choice to
 * the calling screen. The "key" extra sets the mode: "3" shows goneLayout, and "1" or "2" hide it.
 * Later code tests goneLayout's visibility, not keyFilter, to tell the modes apart. With
 * goneLayout visible, taps toggle items and the confirm button returns the selected ids and names
 * with result code 4. Otherwise a tap returns that one GenericInfo with result code 2. The list
 * reloads on every onResume and then applies preselection from the launching Intent.
 */
package com.norderix.elinklaw.ui.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.ApiService;
import app.net.ApiClient;

public class Screening_scheduleActivity extends MainBaseActivity implements
		View.OnClickListener {

	private Button confirmButton;
	private String keyFilter = null;
	private LinearLayout goneLayout;
	/**
	 * Set in onCreate for each value 0 to 3 found in the select_id_arr extra. Other values are
	 * ignored.
	 */
	private boolean optionZeroSelected;
	private boolean optionOneSelected;
	private boolean optionTwoSelected;
	private boolean optionThreeSelected;
	private IPhone5ScreenResizeUtil resizeUtil;
	private PullToRefreshListView listView;
	private CallbackListAdapter<GenericInfo> adapter;
	/**
	 * Items from the latest successful load, shared by the adapter, item clicks and the confirm
	 * button. Selection is stored on the items themselves. The field is null until the first load
	 * succeeds.
	 */
	private List<GenericInfo> genericInfos;
	/**
	 * Builds list rows with a view holder: a new row is inflated and sized once, and a recycled
	 * row reuses the holder stored in its tag.
	 */
	private AdapterCallback<GenericInfo> infoAdapter = new AdapterCallback<ResponseGenericInfo.GenericInfo>() {

		@Override
		public View createView(final List<GenericInfo> datas,
				final int position, View convertView, final ViewGroup parent) {
			ScheduleItemHolder holder;
			if (convertView == null) {
				holder = new ScheduleItemHolder();
				convertView = LayoutInflater.from(
						Screening_scheduleActivity.this).inflate(
						R.layout.listview_commoncode_choice_item_with_divider,
						null);
				convertView.setPadding(resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				holder.textView = (TextView) convertView
						.findViewById(R.id.choice_text);
				holder.iconView = (CommonIconFontTextView) convertView
						.findViewById(R.id.choice_img);
				resizeUtil.setCommonTitleTextSize(holder.textView);
				((RelativeLayout.LayoutParams) holder.textView
						.getLayoutParams()).topMargin = resizeUtil
						.getCommonDividerGap();
				((RelativeLayout.LayoutParams) holder.textView
						.getLayoutParams()).bottomMargin = resizeUtil
						.getCommonDividerGap();

				holder.iconView.setIconTextColored(
						CommonIconFontTextView.ColorMode.ThemeColor,
						0,
						R.string.action_bar_release_icon);
				resizeUtil.adjustIconFontSize(holder.iconView, 24f);

				convertView.setTag(holder);
			} else {
				holder = (ScheduleItemHolder) convertView.getTag();
			}

			GenericInfo suggestInfo = datas.get(position);
			holder.textView.setText(suggestInfo.getGc_name());

			// The check icon is visible only for a selected item, so toggling an item and calling
			// notifyDataSetChanged redraws the mark.
			if (!suggestInfo.isSelected()) {
				holder.iconView.setVisibility(View.GONE);
			} else {
				holder.iconView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	};

	public class ScheduleItemHolder {
		TextView textView;
		CommonIconFontTextView iconView;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;

		default:
			break;
		}

	}

	/**
	 * The parent must be a ViewGroup with CommonIconTextView children at indexes 0 and 2, or the
	 * casts throw ClassCastException. The left icon is sized to 50 and the right to 24.
	 */
	private void adjustTextViewLayout(final TextView tv) {

		View parent = (View) tv.getParent();
		CommonIconTextView left = (CommonIconTextView) ((ViewGroup) parent)
				.getChildAt(0);
		CommonIconTextView right = (CommonIconTextView) ((ViewGroup) parent)
				.getChildAt(2);
		parent.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);
		resizeUtil.adjustIconFontSize(left, 50f);
		resizeUtil.adjustIconFontSize(right, 24f);
		((RelativeLayout.LayoutParams) tv.getLayoutParams()).leftMargin = resizeUtil
				.getCommonDividerGap();
		((RelativeLayout.LayoutParams) tv.getLayoutParams()).topMargin = resizeUtil
				.getCommonDividerGap();
		((RelativeLayout.LayoutParams) tv.getLayoutParams()).rightMargin = resizeUtil
				.getCommonDividerGap();
		((RelativeLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = resizeUtil
				.getCommonDividerGap();
		resizeUtil.setCommonEditContentTextSize(tv);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screening_schedule);
		ActionBarUtils_New abun = new ActionBarUtils_New();
		abun.setupSimpleActionBar(Screening_scheduleActivity.this, this);
		abun.setTitle(getResources().getString(
				R.string.screening_schedule_activity));
		listView = (PullToRefreshListView) findViewById(R.id.scroll_view);

		goneLayout = (LinearLayout) findViewById(R.id.layout_gone);
		Intent into = getIntent();
		ArrayList<Integer> selectArray = into
				.getIntegerArrayListExtra("select_id_arr");
		if (selectArray != null && selectArray.size() > 0)
			for (int i : selectArray) {
				switch (i) {
				case 0:

					optionZeroSelected = true;

					break;
				case 1:

					optionOneSelected = true;
					break;
				case 2:
					optionTwoSelected = true;
					break;
				case 3:
					optionThreeSelected = true;
					break;
				default:

					break;
				}
			}
		// keyFilter is assigned inside the condition, so a missing or empty "key" skips the switch
		// and leaves the layout as inflated.
		if (!TextUtils.isEmpty(keyFilter = into.getStringExtra("key"))) {
			switch (keyFilter) {
			case "1":
				((RelativeLayout.LayoutParams) listView.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
				((View) listView.getParent()).setBackgroundColor(getResources()
						.getColor(R.color.common_gray_block_color));
				goneLayout.setVisibility(View.GONE);
				break;
			case "2":
				((RelativeLayout.LayoutParams) listView.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
				((View) listView.getParent()).setBackgroundColor(getResources()
						.getColor(R.color.common_gray_block_color));
				goneLayout.setVisibility(View.GONE);
				break;
			case "3":
				((RelativeLayout.LayoutParams) listView.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				((View) listView.getParent()).setBackgroundColor(getResources()
						.getColor(R.color.white));
				resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);

				goneLayout.setVisibility(View.VISIBLE);

				break;
			default:

				break;
			}
		}

		confirmButton = (Button) findViewById(R.id.btn_schedule);
		resizeUtil.adjustCommonThemeColorBtnBottomLayout(confirmButton);

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View arg0) {
				Intent intent = new Intent();

				// Only selected items with a non-empty gc_id are returned, and each such gc_id
				// must parse as an integer. For example, items ("1", selected), ("2", not
				// selected) and ("", selected) give ids [1] and one name, that of item "1".
				ArrayList<Integer> nowSelectArray = new ArrayList<>();
				ArrayList<String> nowSelectnameArray = new ArrayList<>();

				if (genericInfos != null) {
					for (GenericInfo genericInfo : genericInfos) {
						if (!TextUtils.isEmpty(genericInfo.getGc_id())
								&& genericInfo.isSelected()) {
							nowSelectArray.add(Integer.valueOf(genericInfo
									.getGc_id()));
							nowSelectnameArray.add(genericInfo.getGc_name());
						}
					}
				}

				intent.putStringArrayListExtra("select_name_arr",
						nowSelectnameArray);

				intent.putIntegerArrayListExtra("select_id_arr",
						nowSelectArray);
				// Result code 4 marks the multi-select reply, and the two lists share the same
				// order.
				setResult(4, intent);
				finish();
			}
		});
		setupListView();
	}

	private void setupListView() {
		// 启用下拉刷新功能;
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 清空下拉/上拉的提示文字

		if (listView.getLoadingLayoutProxy() != null) {
			final ILoadingLayout loadingLayoutProxy = listView
					.getLoadingLayoutProxy();
			// Clears the loading image and every label, so a pull shows no text.
			loadingLayoutProxy.setLoadingDrawable(null);
			loadingLayoutProxy.setPullLabel("");
			loadingLayoutProxy.setRefreshingLabel("");
			loadingLayoutProxy.setReleaseLabel("");
			loadingLayoutProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		// 设置listview的刷新监听器;
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					final PullToRefreshBase<ListView> pullToRefreshBase) {
				finishRefreshDelayed();
			}

			@Override
			public void onPullUpToRefresh(
					final PullToRefreshBase<ListView> pullToRefreshBase) {
				finishRefreshDelayed();
			}

		});
		// 设置item点击事件监听器;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {

				if (goneLayout.getVisibility() == View.VISIBLE) {

					// Positions run one ahead of the data, so a tap at position 1 reads
					// genericInfos.get(0).
					GenericInfo genericInfo = genericInfos.get(position - 1);

					// Only the flag changes here. The result is built when the confirm button is
					// pressed.
					genericInfo.setSelected(!genericInfo.isSelected());

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				} else {
					GenericInfo scheduleInfo = genericInfos.get(position - 1);
					Intent intent = new Intent();
					// The whole GenericInfo goes back under "key_schedule" with result code 2, and
					// the screen closes.
					intent.putExtra("key_schedule", scheduleInfo);
					setResult(2, intent);
					finish();
				}
			}
		});

	}

	/**
	 * Neither pull direction loads data. The call to onRefreshComplete() is only deferred by 100 ms on the thread
	 * that created the Handler.
	 */
	private void finishRefreshDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * Returns null for a non-numeric id, so "abc" gives null and "12" gives 12. This lets the
	 * preselection lookup skip bad ids without throwing.
	 */
	private static Integer parseGcId(final String gcId) {
		try {
			return Integer.valueOf(gcId);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Each successful response replaces genericInfos and builds a new adapter. Because onResume
	 * calls this, toggles made before the screen is paused are replaced by the freshly loaded
	 * items and the Intent's preselection.
	 */
	private void loadGenericCodes() {

		TaskRequest<RequestUser, ResponseGenericInfo> taskRequest = new TaskRequest<RequestUser, ResponseGenericInfo>(
				0, Screening_scheduleActivity.this,
				new TaskCallback<RequestUser, ResponseGenericInfo>() {

					@Override
					public void onResult(
							TaskResult<ResponseGenericInfo> data) {

						try {
						
							if (data != null && data.getBusinessObj() != null) {
								if ("true".equalsIgnoreCase(data
										.getBusinessObj().getMgid())) {
									genericInfos = data.getBusinessObj()
											.getRecord_list();
									// Multi-select mode: every item whose id appears in
									// select_id_arr is selected. With [1,3] and items "1", "2",
									// "3", items 1 and 3 are checked.
									if (goneLayout.getVisibility() == View.VISIBLE) {
										Intent intent = getIntent();
										ArrayList<Integer> selectArray = intent
												.getIntegerArrayListExtra("select_id_arr");
										if (selectArray != null) {
											HashMap<Integer, Boolean> selectMap = new HashMap<Integer, Boolean>();
											for (Integer gc_id : selectArray) {
												selectMap.put(gc_id,
														Boolean.TRUE);
											}

											if (genericInfos != null) {
												for (GenericInfo genericInfo : genericInfos) {
													if (!TextUtils
															.isEmpty(genericInfo
																	.getGc_id())
															&& selectMap
																	.containsKey(parseGcId(genericInfo
																			.getGc_id()))) {
														genericInfo
																.setSelected(true);
													}
												}
											}
										}
									} else {
										// Single mode: the first item whose gc_id equals the
										// "gc_id" extra is selected, and the loop stops there. A
										// missing extra selects nothing.
										Intent intent = getIntent();
										String selectItem = intent
												.getStringExtra("gc_id");
										if (genericInfos != null) {
											for (GenericInfo genericInfo : genericInfos) {
												if (selectItem != null
														&& selectItem.equals(genericInfo.getGc_id())) {
													genericInfo
															.setSelected(true);
													break;
												}
											}
										}
									}

									// infoAdapter is set in its field initializer, so the adapter
									// is rebuilt on every successful load.
									if (infoAdapter != null) {
										adapter = new CallbackListAdapter<GenericInfo>(
												genericInfos, infoAdapter);
									}

									// listView is set to null in onDestroy, so this guard covers a
									// result that arrives after the screen is gone.
									if (listView != null) {
										listView.getRefreshableView()
												.setAdapter(adapter);
									}
								}
							}
						} catch (Exception e) {
							// A failure is only printed, and the list keeps whatever adapter it
							// had.
							e.printStackTrace();
						}
					}

					@Override
					public TaskResult<ResponseGenericInfo> execute(
							RequestUser tp) {
						return ApiService.getInstance().requestGenericInfo(tp,
								Screening_scheduleActivity.this);
					}

				});
		RequestUser requestUser = new RequestUser();
		// These fields tell the request to fetch the general-code group "SC_ZT" from the
		// general-code URL.
		requestUser.setAttach_requestkey("generalcode");
		requestUser.setAttach_url(ApiClient.getGeneralCodeUrl());
		requestUser.setGc_code_group("SC_ZT");
		taskRequest.setParams(requestUser);
		TaskExecutor.getInstance().execute(taskRequest);

	}

	/**
	 * Hides the icon when the option is not selected. Otherwise it shows the release glyph in the
	 * current theme color.
	 */
	public void updateTextIcon(final CommonIconTextView textIcon,
			final boolean isSelectedOption) {

		if (!isSelectedOption) {
			textIcon.setVisibility(View.GONE);
		} else {
			textIcon.setVisibility(View.VISIBLE);
			textIcon.setText(getResources().getString(
					R.string.action_bar_release_icon));
			textIcon.setTextColor(getResources().getColor(
					ThemeColorFontUtil.getInstance().getThemeColorValue()));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen resumes, not just once after onCreate.
		loadGenericCodes();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing fields lets callbacks that arrive later see null, as the listView checks do.
		confirmButton = null;
		keyFilter = null;
		goneLayout = null;
		resizeUtil = null;
		listView = null;
		System.gc();
	}

}
