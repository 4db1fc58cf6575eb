/*
 * Screen for editing how a case's allocation is split among its members, and for saving that split
 * to the server. onCreate builds the list and calls loadData, which does one of two things.
 * Without a record it builds a fetch task for the case, which onResume runs. With a record from
 * the intent it loads the style code table and rebuilds from that record. Both callbacks feed
 * rebuildList, which works out the style, refills the shared row list and rebuilds the header.
 * Rows write typed percents into the record's own member objects, and a style picked in the
 * selector screen returns through onActivityResult. Saving copies this state into editRequest on a
 * worker thread and runs the save task once the worker sets dataLoaded.
 */
package com.norderix.elinklaw.ui.applicationcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.drawable.ButtonDrawableFactory;
import app.service2.CommonCodeService;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.applicationcase.RequestDistributionInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestEditDistributionInfo;
import com.norderix.elinklaw.bean.request.applicationcase.RequestEditDistributionInfo.RequestDistributeList;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseDistributionInfo;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseDistributionInfo.ResponseDistributionInfoItem;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseDistributionInfo.ResponseDistributionInfoItem.DistributeList;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCode;
import com.norderix.elinklaw.service.applicationcase.CaseApplicationService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Activity holding all editing state in fields shared by the adapters, the task callbacks and
 * onActivityResult; every callback runs against these same fields, so the order in which they are
 * set matters throughout.
 */
@SuppressLint("RtlHardcoded")
public class DistributionModel extends MainBaseActivity implements View.OnClickListener {

	/**
	 * Chooses whether createDivider draws a line across the full row width or one inset by the
	 * common divider gap on both sides.
	 */
	public enum DividerMode {
		FILL_WIDTH,
		MARGIN
	}

	/**
	 * Allocation style kept in distributionType and originalType. Style ids 1 to 4 map onto these
	 * four values in order. When a record is loaded, any other positive id falls back to Ratio.
	 */
	public enum DistributionType {
		Ratio, // 比例
		FixedAmount, // 金额
		HOUR, // 按工时
		LIMIT // 按限额
	}

	/**
	 * Tells createFieldRow what to build after the title. HeaderView gives read-only text with an
	 * arrow, FooterViewPicker gives a spinner with an arrow, and FooterViewEditor gives an
	 * editable text field.
	 */
	public enum ListViewPosition {
		HeaderView, // 头部
		FooterViewPicker, // 头部,尾部可选择项
		FooterViewEditor, // 头部,尾部可编辑项
	}

	/**
	 * 分配方式选择转轮
	 */
	public class SpinnerOptionAdapter extends BaseAdapter implements SpinnerAdapter {

		private Context context;
		/**
		 * Two fixed entries: position 0 is the yes string and position 1 the no string; the
		 * selection code maps position 0 to limit allocation on and position 1 to off.
		 */
		private String options[]=new String[] {getResources().getString(R.string.activity_law_case_content_yes)
				,getResources().getString(R.string.activity_law_case_content_no)};

		/**
		 * Uses the enclosing activity as the context for every view this adapter creates.
		 */
		public SpinnerOptionAdapter() {
			context = DistributionModel.this;
		}

		@Override
		public int getCount() {
			if (options != null) {
				return options.length;
			} else {
				return 0;
			}
		}

		/**
		 * Returns null and 0 for items and ids, since views read the options array by position
		 * directly.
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
		 * Builds or reuses the collapsed spinner view, a wrap-content black TextView with no
		 * padding; the holder kept in the tag avoids building it again on reuse.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			DropDownHolder holder;
			if (null == convertView) {
				holder = new DropDownHolder();
				textView = new TextView(context);
				holder.textParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.WRAP_CONTENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(holder.textParams);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DistributionModel.this.getResources()
						.getDimension(R.dimen.list_view_larger_content_text_size));
				textView.setTextColor(getResources().getColor(R.color.black));
				textView.setPadding(0, 0, 0, 0);
				holder.textView = textView;
				convertView = textView;
				convertView.setTag(holder);
			} else {
				holder = (DropDownHolder) convertView.getTag();
				textView = holder.textView;
			}
			textView.setText(options[position]);
			return convertView;
		}

		/**
		 * Drop-down rows differ from getView: they fill the width, are padded on all sides by
		 * cellPadding, and use a button background in the theme colour.
		 */
		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			TextView textView;
			DropDownHolder holder;
			if (null == convertView) {
				holder = new DropDownHolder();
				textView = new TextView(context);
				holder.textParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(holder.textParams);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DistributionModel.this.getResources()
						.getDimension(R.dimen.list_view_larger_content_text_size));
				textView.setTextColor(getResources().getColor(R.color.black));
				// cellPadding is set from screen density in readIntentExtras, which onCreate calls
				// before any list is built.
				textView.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
				textView.setBackground(new ButtonDrawableFactory(context,
						ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
				holder.textView = textView;
				convertView = textView;
				convertView.setTag(holder);
			} else {
				holder = (DropDownHolder) convertView.getTag();
				textView = holder.textView;
			}
			textView.setText(options[position]);
			return convertView;
		}

		private class DropDownHolder {
			AbsListView.LayoutParams textParams;
			TextView textView;
		}
	}

	/**
	 * Adapter for the per-member rows. It keeps a reference to the activity's distributeList, so
	 * rows are refreshed by clearing and refilling that list in rebuildList and then calling
	 * notifyDataSetChanged.
	 */
	public class DistributeListAdapter extends BaseAdapter {

		/**
		 * 内容编辑框文字变化监听器
		 * 
		 * @param editText
		 */
		private void addTextWatcher(final EditText editText) {
			// Writes typed text back into the DistributeList stored as the EditText's tag.
			// distributeList holds the same objects as distributionInfo's list, so edits land
			// directly in distributionInfo, where hasEmptyPercents and applyEditsInThread read
			// them.
			if (editText != null) {
				editText.addTextChangedListener(new TextWatcher() {

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void afterTextChanged(Editable s) {
						// The focus check ignores text set while the field has no focus, such as
						// the setText in getView when a row is rebound, so binding does not
						// overwrite a member's stored value.
						if (editText != null && editText.isFocused()) {
							if (editText.getTag() != null
									&& editText.getTag() instanceof DistributeList) {
								DistributeList dl = (DistributeList) editText
										.getTag();
								dl.setCld_percent(s.toString());
							}
						}
					}
				});
			}
		}

		/**
		 * Cached child views of one inflated row, kept in the row's tag for reuse.
		 */
		private class CellHolder {
			TextView titleView;
			EditText contentView;
		}

		private List<DistributeList> items;

		/**
		 * Set by onActivityResult after titleWidth is measured again. It is never reset, so from
		 * then on every recycled row applies titleWidth again.
		 */
		public boolean widthChanged = false;

		public DistributeListAdapter(List<DistributeList> items) {
			this.items = items;
		}

		/**
		 * 获取列表项数
		 * 
		 * @return 列表项数
		 */
		public int getCount() {
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		/**
		 * 获取列表项
		 * 
		 * @param position
		 *            列表项位置
		 * @return 列表项对应的对象
		 */
		public Object getItem(int position) {
			// Rows are bound from items by position, so getItem and getItemId carry no data.
			return null;
		}

		/**
		 * 获取列表项标识符
		 * 
		 * @param position
		 *            列表项位置
		 * @return 列表项标识符
		 */
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * 获取指定列表项的视图对象
		 * 
		 * @param position
		 *            列表项位置
		 * @param convertView
		 *            转换视图
		 * @param parent
		 *            父视图
		 * @return 列表项的视图对象
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			CellHolder holder;
			View view = convertView;
			TextView titleView;
			EditText contentView;
			// A new row is inflated once, sized through resizeUtil and given the shared titleWidth
			// and a text watcher. The watcher is attached only on this path, so a reused row never
			// gains a second one.
			if (view == null) {
				holder = new CellHolder();
				view = getLayoutInflater()
						.inflate(R.layout.distribution_model_edit_cell, null);
				titleView = (TextView) view
						.findViewById(R.id.distribution_model_edit_cell_title);
				contentView = (EditText) view
						.findViewById(R.id.distribution_model_edit_cell_editable_content);

				resizeUtil.setCommonEditTitleTextSize(titleView);
				resizeUtil.setCommonEditContentTextSize(contentView);

				((LinearLayout.LayoutParams) titleView.getLayoutParams()).width = titleWidth;
				((LinearLayout.LayoutParams) titleView.getLayoutParams())
						.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
								resizeUtil.getCommonDividerGap());
				((LinearLayout) titleView.getParent()).setPadding(
						resizeUtil.getCommonDividerGap(), 0,
						resizeUtil.getCommonDividerGap(), 0);
				((LinearLayout.LayoutParams) contentView.getLayoutParams())
						.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
				// If the row root has a second child, it gets side margins equal to the divider
				// gap.
				if (((ViewGroup) view).getChildAt(1) != null) {
					((LinearLayout.LayoutParams) ((ViewGroup) view)
							.getChildAt(1).getLayoutParams()).setMargins(
							resizeUtil.getCommonDividerGap(), 0,
							resizeUtil.getCommonDividerGap(), 0);
				}
				holder.contentView = contentView;
				addTextWatcher(contentView);
				holder.titleView = titleView;
				view.setTag(holder);
			} else {
				holder = (CellHolder) view.getTag();
				// A reused row keeps its old title width unless widthChanged shows that titleWidth
				// was measured again.
				if (widthChanged) {
					((LinearLayout.LayoutParams) holder.titleView
							.getLayoutParams()).width = titleWidth;
					holder.titleView.requestLayout();
				}
			}
			// The title is the member name, then the description in parentheses if present, then
			// the unit in parentheses and a full-width colon. For example, a member with
			// description D under Ratio reads name(D)(percentage unit)：. measureTitleWidth builds
			// the same string, so the two must change together.
			StringBuilder title = new StringBuilder(items.get(position)
					.getCld_emp_name());
			if (!StringUtils.isEmpty(items.get(position).getDpDescription())) {
				title.append("(").append(items.get(position).getDpDescription()).append(")");
			}
			title.append("(");
			// Ratio and LIMIT share the percentage unit and proportion hint. FixedAmount and HOUR
			// use the money hint with their own units. A null type falls back to the amount unit
			// and the money hint.
			if (distributionType != null) {
				switch (distributionType) {
				case Ratio:
					holder.contentView
							.setHint(getResources()
									.getString(
											R.string.please_input_proportion_hint));
					title.append(getResources().getString(
							R.string.the_percentage));
					break;
				case FixedAmount:
					title.append(getResources()
							.getString(
									R.string.title_activity_law_case_contribution_amount_unit));
					holder.contentView.setHint(getResources().getString(
							R.string.please_input_money_hint));
					break;
				case HOUR:
					title.append(getResources().getString(
							R.string.yuan_per_hour));
					holder.contentView.setHint(getResources().getString(
							R.string.please_input_money_hint));
					break;
				case LIMIT:
					holder.contentView
							.setHint(getResources()
									.getString(
											R.string.please_input_proportion_hint));
					title.append(getResources().getString(
							R.string.the_percentage));
					break;
				default:
					break;
				}
			} else {
				title.append(getResources().getString(
						R.string.title_activity_law_case_contribution_amount_unit));
				holder.contentView.setHint(getResources().getString(
						R.string.please_input_money_hint));
			}
			title.append(")：");
			holder.titleView.setText(title.toString());

			// The tag is set before setText, so if the row has focus the watcher writes into the
			// item now shown, not the row's previous one. An empty percent is shown as 0.00.
			String percent = items.get(position).getCld_percent();
			holder.contentView.setTag(items.get(position));
			holder.contentView.setText(StringUtils.isEmpty(percent) ? "0.00"
					: percent);
			return view;
		}

	}

	private PullToRefreshListView listView;
	private android.view.View headerView, footerView;

	/**
	 * Backing list for listAdapter. rebuildList fills it with distributionInfo's own
	 * DistributeList objects, not copies.
	 */
	private List<DistributeList> distributeList;
	/**
	 * Maps common-code id to display name and is filled by loadCommonCodes. It names the style
	 * when the record's id is outside 1 to 4 and when the spinner changes the style.
	 */
	private HashMap<String, String> commonCodeMap;
	private ArrayList<CommonCode> commonCodes;
	private LinearLayout headerLayout, footerLayout;
	private View creditStandardView;
	private DistributeListAdapter listAdapter;

	/**
	 * Sent as ca_is_limit on save. onActivityResult sets it to 1 for style 4 and to 0 for styles 1
	 * to 3; rebuildList takes it from the record.
	 */
	private int isBaseAlloc; // 是否按限额分配
	private int cellPadding;
	/**
	 * String id of the chosen style. It is sent as ca_alloc_style on save and passed to the
	 * selector as the preselected id.
	 */
	private String allocStyleId;
	/**
	 * Credit-standard amount. The editor row's watcher updates it on each change, and it is sent
	 * as ca_alloc_base_amount.
	 */
	private String baseAmount;
	private String styleName = "";
	private String caseId;
	/**
	 * Handshake between the worker in applyEditsInThread, which sets it after filling editRequest,
	 * and confirmSave, which waits for it and then resets it. volatile makes the worker's write
	 * visible to the waiting thread.
	 */
	private volatile boolean dataLoaded = false; // 数据是否拷贝完毕
	/**
	 * Shared pixel width for every row title. It starts as WRAP_CONTENT, which is negative, so the
	 * first measured maximum always replaces it.
	 */
	private int titleWidth = LayoutParams.WRAP_CONTENT;

	/**
	 * true,代表需要刷新列表
	 */
	private boolean needsRefresh = true;

	/**
	 * distributionType is the style now shown. originalType is the style the loaded record had,
	 * and onActivityResult compares against it to decide whether to restore the loaded percents or
	 * clear them.
	 */
	private DistributionType distributionType, // 当前
	originalType; // 原类型
	private RequestDistributionInfo distributionRequest;
	/**
	 * distributionInfo is the loaded record whose member list the rows edit in place. editedInfo
	 * keeps only the style id and each member's percent as they were at load time, in the same
	 * order.
	 */
	private ResponseDistributionInfoItem distributionInfo, editedInfo;
	/**
	 * Fetch task, built by loadData only when no record came with the intent; finishLoading
	 * executes it.
	 */
	private TaskRequest<RequestDistributionInfo, ResponseDistributionInfo> distributionInfoTask;
	private RequestEditDistributionInfo editRequest;
	/**
	 * Built once and reused; its params point at editRequest, which applyEditsInThread fills
	 * before each run.
	 */
	private TaskRequest<RequestEditDistributionInfo, ResponseObject> saveTask;

	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * 制作单元格
	 */
	private CommonListViewLinearLayout createFieldRow(String title,
			String content, String hint, ListViewPosition position) {
		// Builds a horizontal row: a padded container with the hint-coloured title at index 0 and,
		// for HeaderView or FooterViewEditor, the content view at index 1. Other code reads the
		// content view back with getChildAt(1). A null position gives only the title.
		CommonListViewLinearLayout linearLayout;
		TextView titleView, contentView;
		linearLayout = new CommonListViewLinearLayout(DistributionModel.this);
		linearLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap(), 0);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TextView(DistributionModel.this);
		MarginLayoutParams titleParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0,
				resizeUtil.getCommonDividerGap());
		titleView.setLayoutParams(titleParams);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(getResources().getColor(
				R.color.common_hint_color));
		resizeUtil.setCommonEditTitleTextSize(titleView);
		titleView.setText(title);
		linearLayout.addView(titleView);
		if (position != null) {
			switch (position) {
			case FooterViewEditor:
				contentView = new EditText(DistributionModel.this);
				MarginLayoutParams contentParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				contentParams.setMargins(resizeUtil.getPxValue(40), 0,
						resizeUtil.getCommonDividerGap(), 0);
				contentView.setBackground(null);
				contentView.setLayoutParams(contentParams);
				contentView.setPadding(0, 0, 0, 0);
				contentView.setTextColor(getResources().getColor(R.color.black));
				contentView.setHintTextColor(getResources().getColor(
						R.color.common_hint_color));
				contentView.setText(content != null ? content : "");
				contentView.setHint(hint != null ? hint : "");
				resizeUtil.setCommonEditContentTextSize(contentView);
				contentView.setInputType(8259);
				contentView.addTextChangedListener(new TextWatcher() {

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void afterTextChanged(Editable s) {
						// Each edit is stored in baseAmount at once, so the value survives
						// rebuildList(false), is shown again by buildHeader and is read by
						// applyEditsInThread.
						baseAmount = s.toString();
					}
				});
				linearLayout.addView(contentView);
				break;
			case FooterViewPicker:
				Spinner spinner = new Spinner(DistributionModel.this);
				MarginLayoutParams spinnerParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				spinnerParams.setMargins(resizeUtil.getPxValue(40), 0,
						resizeUtil.getCommonDividerGap(), 0);
				spinner.setLayoutParams(spinnerParams);
				spinner.setGravity(Gravity.CENTER_VERTICAL);
				spinner.setPadding(0, 0, 0, 0);
				spinner.setAdapter(new SpinnerOptionAdapter());
				spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onNothingSelected(AdapterView<?> parent) {
					}

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						if (creditStandardView != null) {
							if (position == 0) {
								isBaseAlloc=1;
								creditStandardView
										.setVisibility(View.VISIBLE);
								distributionType = DistributionType.LIMIT;
								allocStyleId = "4";
								if (headerView != null
										&& ((ViewGroup) headerView)
												.getChildAt(1) != null
										&& commonCodeMap != null
										&& commonCodeMap.get(allocStyleId) != null) {
									((TextView) ((ViewGroup) headerView)
											.getChildAt(1))
											.setText(commonCodeMap
													.get(allocStyleId));
								}
								if (commonCodeMap != null
										&& commonCodeMap
												.get(allocStyleId) != null) {
									styleName = commonCodeMap
											.get(allocStyleId);
								}
								if (footerView != null) {
									footerView.setVisibility(View.VISIBLE);
								}
							} else {
								isBaseAlloc=0;
								creditStandardView.setVisibility(View.GONE);
								distributionType = DistributionType.Ratio;
								allocStyleId = "1";
								if (headerView != null
										&& ((ViewGroup) headerView)
												.getChildAt(1) != null
										&& commonCodeMap != null
										&& commonCodeMap
												.get(allocStyleId) != null) {
									((TextView) ((ViewGroup) headerView)
											.getChildAt(1))
											.setText(commonCodeMap
													.get(allocStyleId));
								}
								if (commonCodeMap != null
										&& commonCodeMap
												.get(allocStyleId) != null) {
									styleName = commonCodeMap
											.get(allocStyleId);
								}
								if (footerView != null) {
									footerView.setVisibility(View.GONE);
								}
							}
						}
					}
				});
				switch (isBaseAlloc) {
				case 0:
					spinner.setSelection(1);
					break;
				case 1:
					spinner.setSelection(0);
					break;
				}
				spinner.setBackground(null);
				linearLayout.addView(spinner);
				CommonIconFontTextView iconFontTextView = new CommonIconFontTextView(
						DistributionModel.this);
				iconFontTextView.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				iconFontTextView.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
				iconFontTextView.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
						R.color.grey_bg, R.string.common_right_arrow_icon);
				resizeUtil.adjustIconFontSize(iconFontTextView, 24);
				linearLayout.addView(iconFontTextView);
				float width = titleView.getPaint().measureText(title);
				float addWidth = cellPadding * 4;
				float iconWidth = iconFontTextView.getPaint().measureText(
						iconFontTextView.getText().toString());
				spinner.setMinimumWidth((int) (getResources()
						.getDisplayMetrics().widthPixels
						- width - addWidth - iconWidth));
				break;
			// Read-only style name followed by a right arrow; buildHeader attaches the click
			// handler that opens the selector.
			case HeaderView:
				contentView = new TextView(DistributionModel.this);
				contentParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				contentParams.setMargins(resizeUtil.getPxValue(40), 0,
						resizeUtil.getCommonDividerGap(), 0);
				contentView.setLayoutParams(contentParams);
				contentView.setGravity(Gravity.CENTER_VERTICAL);
				contentView.setTextColor(getResources().getColor(R.color.black));
				contentView.setHintTextColor(getResources().getColor(
						R.color.common_hint_color));
				resizeUtil.setCommonEditContentTextSize(contentView);
				contentView.setText(content != null ? content : "");
				contentView.setHint(hint != null ? hint : "");
				linearLayout.addView(contentView);
				iconFontTextView = new CommonIconFontTextView(
						DistributionModel.this);
				iconFontTextView.setLayoutParams(new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				iconFontTextView.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
				iconFontTextView.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
						R.color.grey_bg, R.string.common_right_arrow_icon);
				resizeUtil.adjustIconFontSize(iconFontTextView, 24);
				linearLayout.addView(iconFontTextView);
				break;
			}
		}
		return linearLayout;
	}

	/**
	 * Makes a 1 px gray line. MARGIN insets it by the divider gap on both sides; FILL_WIDTH spans
	 * the row.
	 */
	private View createDivider(DividerMode mode) {
		View dividerView = new View(DistributionModel.this);
		LayoutParams params = null;
		switch (mode) {
		case FILL_WIDTH:
			params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			break;
		case MARGIN:
			params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
			((LinearLayout.LayoutParams) params).setMargins(
					resizeUtil.getCommonDividerGap(), 0,
					resizeUtil.getCommonDividerGap(), 0);
			break;
		}
		dividerView.setLayoutParams(params);
		dividerView.setBackgroundColor(getResources().getColor(
				R.color.common_gray_block_color));
		return dividerView;
	}

	/**
	 * 创建顶部试图
	 */
	private void buildHeader() {
		// A new header is built on each rebuildList: the style row, a divider and, for LIMIT only,
		// the credit-standard editor with another divider. rebuildList detaches the previous
		// header first, so one header is attached at a time.
		headerLayout = new LinearLayout(DistributionModel.this);
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(headerParams);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		CommonListViewLinearLayout linearLayout = createFieldRow(
				getResources().getString(R.string.distribution_model_title),
				styleName,
				getResources().getString(R.string.distribution_model_hint),
				ListViewPosition.HeaderView);
		headerView = linearLayout;
		headerLayout.addView(linearLayout);
		// Tapping the style row opens the common-code selector with request code 0 and the current
		// id. Its result returns through onActivityResult, which reads the id and name extras.
		headerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", DistributionModel.this.allocStyleId);
				bundle.putString("commonCodeType", "CAAP");
				bundle.putString(
						"title",
						getString(R.string.distribution_model_hint));
				// Cached codes are passed only when present, so the selector gets none if
				// loadCommonCodes has not filled them.
				if (commonCodes != null && commonCodes.size() > 0) {
					bundle.putParcelableArrayList("commonCodeArr",
							commonCodes);
				}
				CommonUtils.startActivityForResultWithBundle(
						DistributionModel.this,
						ActivityCommonCodeSelect.class, 0, bundle);
			}
		});

		headerLayout.addView(createDivider(DividerMode.MARGIN));

		if (distributionType != null) {
			switch (distributionType) {
			// Only LIMIT gets the editable credit-standard row, prefilled with baseAmount, or 0.00
			// when that is empty.
			case LIMIT:

				creditStandardView = createFieldRow(
						getResources().getString(
								R.string.credit_standard_title),
						StringUtils.isEmpty(baseAmount) ? "0.00" : baseAmount,
						getResources().getString(
								R.string.please_input_credit_standard_hint),
						ListViewPosition.FooterViewEditor);
				headerLayout.addView(creditStandardView);
				headerLayout.addView(createDivider(DividerMode.MARGIN));
				break;
			case Ratio:
			case FixedAmount:
			case HOUR:
			default:
				break;
			}
		}
		listView.getRefreshableView().addHeaderView(headerLayout);
	}

	/**
	 * Prepares the tasks but does not run the fetch. Without a record it starts the code-table
	 * load and builds the fetch task for caseId, which onResume runs through finishLoading. With a
	 * record it calls loadCommonCodes(true), whose callback rebuilds from that record. The save
	 * request and save task are created once either way.
	 */
	private void loadData() {
		if (distributionInfo == null) {
			loadCommonCodes();
			distributionRequest = new RequestDistributionInfo();
			distributionRequest.setCaseID(caseId);
			distributionInfoTask = new TaskRequest<RequestDistributionInfo, ResponseDistributionInfo>(
					0, DistributionModel.this,
					new TaskCallback<RequestDistributionInfo, ResponseDistributionInfo>() {

						@Override
						public void onResult(
								TaskResult<ResponseDistributionInfo> data) {
							try {
								if (listView != null) {
									// The refresh indicator is stopped first, so a pull-to-refresh
									// ends even when the response carries no record.
									listView.onRefreshComplete();
								}
								if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getRecord() != null) {
									distributionInfo = data
											.getBusinessObj().getRecord();
									// editedInfo is rebuilt from the new record: the style id plus
									// one DistributeList per member holding only its percent, in
									// the same order, so onActivityResult can restore percents by
									// index.
									editedInfo = null;
									if (distributionInfo != null) {
										editedInfo = new ResponseDistributionInfoItem();
										editedInfo
												.setCa_alloc_style_id(distributionInfo
														.getCa_alloc_style_id());
										List<DistributeList> list = new ArrayList<DistributeList>();
										if (distributionInfo.getLawalloc_list() != null) {
											for (DistributeList dl : distributionInfo
													.getLawalloc_list()) {
												DistributeList item = editedInfo.new DistributeList();
												item.setCld_percent(dl
														.getCld_percent());
												list.add(item);
											}
										}
										editedInfo
												.setLawalloc_list(list);
									}
									// style stays 1000 when the id is empty or not numeric, which
									// falls to the default branch, Ratio with id 1. For id 3,
									// originalType becomes HOUR. A zero or negative id skips the
									// switch and leaves originalType unchanged. rebuildList(true)
									// just below sets allocStyleId again from the record.
									int style = 1000;
									try {
										style = (distributionInfo != null && !StringUtils
												.isEmpty(distributionInfo
														.getCa_alloc_style_id())) ? Integer
												.parseInt(distributionInfo
														.getCa_alloc_style_id())
												: 1000;
									} catch (Exception e) {
									}
									if (style > 0) {
										switch (style) {
										case 1:
											originalType = DistributionType.Ratio;
											allocStyleId = distributionInfo
													.getCa_alloc_style_id();
											break;
										case 2:
											originalType = DistributionType.FixedAmount;
											allocStyleId = distributionInfo
													.getCa_alloc_style_id();
											break;
										case 3:
											originalType = DistributionType.HOUR;
											allocStyleId = distributionInfo
													.getCa_alloc_style_id();
											break;
										case 4:
											originalType = DistributionType.LIMIT;
											allocStyleId = distributionInfo
													.getCa_alloc_style_id();
											break;
										default:
											originalType = DistributionType.Ratio;
											allocStyleId = "1";
											break;
										}
									}
									// Passing true clears the current style, so rebuildList works
									// it out again from the new record.
									rebuildList(true);
									// An empty member list leaves nothing to distribute, so the
									// user is sent to edit members. The early return skips the
									// dialog dismissal below, which promptImproveMemberList
									// already does.
									if (distributionInfo != null
											&& (distributionInfo
													.getLawalloc_list() == null || distributionInfo
													.getLawalloc_list()
													.size() == 0)) {
										promptImproveMemberList();
										return;
									}
								} else {
									// Without a record the header is still rebuilt, with no style,
									// and a toast reports that the server sent no data.
									rebuildList(true);
									ToastUtil
											.showLongText(
													DistributionModel.this,
													DistributionModel.this
															.getResources()
															.getString(
																	R.string.no_data_from_server));
								}
								ProgressDialogUtil.getInstance()
										.dismissLoadingDialogs();
							} catch (Exception e) {
							}
						}

						@Override
						public TaskResult<ResponseDistributionInfo> execute(
								RequestDistributionInfo reqobj) {
							return CaseApplicationService.getInstance()
									.fetchDistributionInfo(reqobj,
											DistributionModel.this);
						}
					});
			// The request carries only caseId. The task is built here and executed later by
			// finishLoading.
			distributionInfoTask.setParams(distributionRequest);
		}else{
			// A record passed in the intent needs no fetch; the true flag makes the code-table
			// callback rebuild the screen from it.
			loadCommonCodes(true);
		}
		// editRequest is created once, while its case id is set again on every call.
		if(editRequest==null){
			editRequest=new RequestEditDistributionInfo();
		}
		editRequest.setCa_case_id(caseId);
				if(saveTask==null){
				saveTask = new TaskRequest<RequestEditDistributionInfo, ResponseObject>(
						0, DistributionModel.this,
						new TaskCallback<RequestEditDistributionInfo, ResponseObject>() {
							@Override
							public TaskResult<ResponseObject> execute(
									RequestEditDistributionInfo reqobj) {
								return CaseApplicationService.getInstance().editDistributionInfo(reqobj, DistributionModel.this);
							}

							@Override
							public void onResult(TaskResult<ResponseObject> data) {
								try {
									// Success needs mgid equal to true, ignoring case. Anything
									// else, including a null response, shows the failure toast.
									if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getMgid() != null && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
										ToastUtil.showLongText(DistributionModel.this,
												DistributionModel.this.getResources()
														.getString(R.string.toast_data_saved_successful));
                                        Bundle bundle = new Bundle();
                                        bundle.putString("caseID", caseId);
                                        // On success the information screen is restarted with
                                        // clear-top for the same caseID, and this screen finishes.
                                        CommonUtils.startActivityClearTopWithExtras(DistributionModel.this,
                                                DistributionInformation.class, bundle);
                                        DistributionModel.this.finish();
									} else {
										ToastUtil.showLongText(
												DistributionModel.this, getResources()
														.getString(R.string.toast_data_saved_failed));
									}
									ProgressDialogUtil.getInstance()
											.dismissLoadingDialogs();
								} catch (Exception e) {
								}
							}

						});
				}
				saveTask.setParams(editRequest);
	}

	/**
	 * 读取传入参数
	 */
	private void readIntentExtras() {
		// distributionDetail may be absent, leaving distributionInfo null; loadData then builds a
		// server fetch instead.
		distributionInfo = (ResponseDistributionInfoItem) getIntent()
				.getSerializableExtra("distributionDetail");
		caseId = getIntent().getStringExtra("caseID");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 10 dp in pixels, truncated: a density of 2.75 gives 27.5, stored as 27.
		cellPadding = (int) (10 * dm.density);
	}

	/**
	 * 测量文本标题宽度
	 */
	private void measureTitleWidth() {
		// Measures every member title at the row layout's text size and keeps the widest, so all
		// titles share one column width. The size check keeps Collections.max from seeing an empty
		// list. Widths 180.4 and 212.7 give 212, but only when titleWidth was smaller;
		// onActivityResult resets it to WRAP_CONTENT first so the width can shrink.
		if (distributionInfo != null && distributionInfo.getLawalloc_list() != null && distributionInfo.getLawalloc_list().size() != 0) {
			View view = getLayoutInflater().inflate(
					R.layout.distribution_model_edit_cell, null);
			if (view != null) {
				TextView textView = (TextView) view
						.findViewById(R.id.distribution_model_edit_cell_title);
				resizeUtil.setCommonEditTitleTextSize(textView);
				if (textView != null) {
					List<Float> widthList = new ArrayList<Float>();
					StringBuilder title;
					for (DistributeList item : distributionInfo
							.getLawalloc_list()) {
						title = new StringBuilder(item.getCld_emp_name());
						if (!StringUtils.isEmpty(item.getDpDescription())) {
							title.append("(").append(item.getDpDescription()).append(")");
						}
						title.append("(");
						// Builds the same title string as getView, so the measured width matches
						// what the rows show.
						DistributionType style = distributionType;
						if (style != null) {
							switch (style) {
							case Ratio:
								title.append(getResources().getString(
										R.string.the_percentage));
								break;
							case FixedAmount:
								title.append(getResources()
										.getString(
												R.string.title_activity_law_case_contribution_amount_unit));
								break;
							case HOUR:
								title.append(getResources().getString(
										R.string.yuan_per_hour));
								break;
							case LIMIT:
								title.append(getResources().getString(
										R.string.the_percentage));
								break;
							default:
								break;
							}
						} else {
							title.append(getResources()
									.getString(
											R.string.title_activity_law_case_contribution_amount_unit));
						}
						title.append(")：");
						widthList
								.add(textView.getPaint().measureText(
										title.toString()));
					}
					// The inflated row is used only for measuring, so any drawing cache it holds
					// is released.
					if (view.getDrawingCache() != null) {
						view.getDrawingCache().recycle();
					}
					if (textView.getDrawingCache() != null) {
						textView.getDrawingCache().recycle();
					}
					float max = Collections.max(widthList);
					if (max > titleWidth) {
						titleWidth = (int) max;
					}
					widthList.clear();
				}
			}
		}
	}

	/**
	 * Runs the fetch task when one exists, and its callback ends the refresh. Without a task the
	 * data came from the intent, so the pull indicator is just closed after 500 ms.
	 */
	private void finishLoading() {
		if (distributionInfoTask != null) {
			TaskExecutor.getInstance().execute(distributionInfoTask);
		} else {
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (listView != null) {
						listView.onRefreshComplete();
					}
				}
			}, 500);
		}
	}

	/**
	 * 加载服务器常用代码
	 */
	private void loadCommonCodes(final boolean ... isResume) {
		// Fetches the CAAP common codes through the task executor and fills commonCodes and
		// commonCodeMap, id to name. When the first argument is true, it also rebuilds editedInfo,
		// originalType and the list from distributionInfo and dismisses the loading dialog.
		TaskRequest<Object, ResponseCommonCode> ccTask = new TaskRequest<Object, ResponseCommonCode>(
				0, DistributionModel.this,
				new TaskCallback<Object, ResponseCommonCode>() {

					@Override
					public TaskResult<ResponseCommonCode> execute(Object reqObj) {
						return CommonCodeService.getInstance()
								.fetchAllCommonCodes(DistributionModel.this,
										"CAAP");
					}

					@Override
					public void onResult(TaskResult<ResponseCommonCode> data) {
						try {
							// A later entry with the same id overwrites an earlier one. The map is
							// reused across calls, so ids from older fetches remain.
							if (data != null && data.getBusinessObj() != null && data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {
								commonCodes = (ArrayList<CommonCode>) data.getBusinessObj().getRecord_list();
								if (commonCodeMap == null) {
									commonCodeMap = new HashMap<String,String>();
								}
	
								for (CommonCode cc : commonCodes) {
									commonCodeMap.put(cc.getGc_id(), cc.getGc_name());
								}
							}
							// The resume branch runs only when the caller passed true.
							boolean resumeOperation = isResume[0];
							if (resumeOperation) {
								if (distributionInfo != null) {
									editedInfo = new ResponseDistributionInfoItem();
									// An empty style id on the record is stored as 1 in the
									// snapshot.
									editedInfo.setCa_alloc_style_id(StringUtils.isEmpty(distributionInfo.getCa_alloc_style_id()) ? "1":distributionInfo
											.getCa_alloc_style_id());
									List<DistributeList> list = new ArrayList<DistributeList>();
									if (distributionInfo.getLawalloc_list() != null) {
										for (DistributeList dl : distributionInfo
												.getLawalloc_list()) {
											DistributeList item = editedInfo.new DistributeList();
											item.setCld_percent(dl
													.getCld_percent());
											list.add(item);
										}
									}
									editedInfo.setLawalloc_list(list);
								}
								// Same id-to-type mapping as the fetch callback, but allocStyleId
								// is left to rebuildList(true), which takes it from the record or
								// uses 1. A non-numeric id keeps 1000 and becomes Ratio.
								int style = 1000;
								try {
									style = (distributionInfo != null) ? Integer
											.parseInt(distributionInfo
													.getCa_alloc_style_id())
											: 1000;
								} catch (Exception e) {
								}
								if (style > 0) {
									switch (style) {
									case 1:
										originalType = DistributionType.Ratio;
										break;
									case 2:
										originalType = DistributionType.FixedAmount;
										break;
									case 3:
										originalType = DistributionType.HOUR;
										break;
									case 4:
										originalType = DistributionType.LIMIT;
										break;
									default:
										originalType = DistributionType.Ratio;
										break;
									}
								}
								rebuildList(true);
								ProgressDialogUtil.getInstance()
										.dismissLoadingDialogs();
							}
						} catch (Exception e) {
						}
					}

				});
		// This task runs at once, unlike the fetch and save tasks, which loadData only builds.
		TaskExecutor.getInstance().execute(ccTask);
	}

    /**
     * 提示用户保存内容
     */
    private void confirmSave() {
        // On the positive button, editRequest is filled on a worker thread and a loading dialog is
        // shown. The save task runs only after the worker signals through dataLoaded.
        ProgressDialogUtil.getInstance().showAlarming(DistributionModel.this,
                getResources()
                        .getString(
                                R.string.title_are_you_sure_save_case_contribution_detail),
                getResources().getString(R.string.doc_center_sure),
                getResources().getString(R.string.title_activity_tool_received_cancel_btn),
                new ProgressDialogUtil.DialogCallback() {

                    @Override
                    public void onPositive() {
                        applyEditsInThread();

						ProgressDialogUtil.getInstance()
								.showLoadingDialog(
										DistributionModel.this, "");
                        // 等待后台线程拷贝完编辑数据
                        while(!dataLoaded){

                        }
                        // The flag is reset before the task runs, so the next save waits for its
                        // own worker.
                        dataLoaded = false;
                        if(saveTask!=null){
                            TaskExecutor.getInstance().execute(saveTask);
                        }
                    }

					@Override
					public void onNegative() {
					}

					@Override
					public <T> void onInput(T data) {
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributionmodel);
		// Order matters: rows need resizeUtil, readIntentExtras sets caseId and cellPadding before
		// loadData uses them, and setupListView creates the list and adapter that later rebuilds
		// refill.
		resizeUtil = new IPhone5ScreenResizeUtil(DistributionModel.this);
		setupActionBar();
		readIntentExtras();
		setupListView();
		loadData();
	}

	public void setupActionBar() {
		ActionBarUtils_New actionBarUtil = new ActionBarUtils_New();
		actionBarUtil.setupSimpleActionBar(this, this);
		// The title is distribution_model_title with its last two characters dropped; a string
		// shorter than two characters would make substring throw.
		actionBarUtil.setTitle(getString(R.string.distribution_model_title)
				.substring(
						0,
						getString(R.string.distribution_model_title).length() - 2));
		// The tvCancel view is relabelled as the save button, and onClick handles it as save.
		actionBarUtil.showView(R.id.tvCancel);
		TextView saveTextView = (TextView) actionBarUtil
				.findViewInActionBar(R.id.tvCancel);
		saveTextView.setText(getResources()
				.getString(R.string.application_case_save_title));
	}

	/**
	 * 设置列表视图
	 */
	public void setupListView() {
		// distributeList and the adapter are created here, before any data arrives, so later
		// rebuilds only refill the same list.
		listView = (PullToRefreshListView) findViewById(R.id.activity_distribution_model_list_view);
		distributeList = new ArrayList<DistributeList>();
		listAdapter = new DistributeListAdapter(distributeList);
		listView.getRefreshableView().setAdapter(listAdapter);
		listView.setMode(Mode.PULL_DOWN_TO_REFRESH);
		// Only pull-down is enabled. Its handler forwards to the pull-up handler, which stamps the
		// time and calls finishLoading.
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				onPullUpToRefresh(refreshView);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The last-updated label is the current date and time in abbreviated form.
				String label = DateUtils.formatDateTime(DistributionModel.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				finishLoading();
			}
		});
	}

	/**
	 * 更新编辑内容
	 */
	private void applyEditsInThread() {
		// On a new thread, copies the current state into editRequest: the style id, the limit flag
		// as a 0 or 1 string, the base amount, and one entry per distributeList item with its
		// employee id and percent. An empty percent is sent as 0.00. dataLoaded is set last, even
		// when editRequest is null, so the wait in confirmSave ends either way.
		new Thread() {
			@Override
			public void run() {
				if (editRequest != null) {
					editRequest.setCa_alloc_style(allocStyleId);
					editRequest.setCa_is_limit(isBaseAlloc+"");
					editRequest.setCa_alloc_base_amount(baseAmount);
					List<RequestDistributeList> allocList = new ArrayList<RequestDistributeList>();
					if (distributeList != null) {
						for (DistributeList dl : distributeList) {
							RequestDistributeList alloc = editRequest.new RequestDistributeList();
							alloc.setCld_alloc_ratio(StringUtils
									.isEmpty(dl.getCld_percent()) ? "0.00"
									: dl.getCld_percent());
							alloc.setCld_empl_id(dl.getCld_emp_id());
							allocList.add(alloc);
						}
					}
					// The previous request list is cleared before the new one replaces it.
					if (editRequest.getLawalloc_list() != null) {
						editRequest.getLawalloc_list().clear();
					}
					editRequest.setLawalloc_list(allocList);
				}
				dataLoaded = true;
			}
		}.start();
	}

	/**
	 * 非空判断（各输入项目）
	 */
	private boolean hasEmptyPercents() {
		// Reads distributionInfo's list, which holds the same objects the rows edit. It returns
		// false at the first percent that is non-empty and non-zero. It returns true when all are
		// empty or zero, and true after a toast when a value is not a number. Without a record or
		// list it returns false. For percents "", "0", "12.5" it stops at 12.5 and returns false.
		if (distributionInfo != null && distributionInfo.getLawalloc_list() != null) {
			for (DistributeList distributeList : distributionInfo
					.getLawalloc_list()) {
				try {
					if (StringUtils.isEmpty(distributeList.getCld_percent()) ? false
							: Double.parseDouble(distributeList.getCld_percent()) == 0 ? false
									: true) {
						return false;
					}
				} catch (Exception e) {
					ToastUtil.showLongText(this, getString(R.string.toast_illegal_params));
					return true;
				}
			}
			return true;
		}
		return false;
	}

	private void promptImproveMemberList() {
		// Closes any loading dialog and offers the member editor. Confirming opens it with request
		// code 111, the intent's caseID and its sentType, or 0 when absent. onActivityResult
		// reloads on an OK return.
		ProgressDialogUtil.getInstance().dismissLoadingDialogs();
		ProgressDialogUtil.getInstance().showAlarmWithDividers(this, getString(R.string.toast_plz_improve_member_list_to_retrieve_data),
				getString(R.string.button_sure), getString(R.string.cancel), new ProgressDialogUtil.DialogCallback() {
					@Override
					public void onPositive() {
						Bundle bundle = new Bundle();
						bundle.putString("caseID", getIntent().getStringExtra("caseID"));
						bundle.putInt("sentType", getIntent().getIntExtra("sentType", 0));
						bundle.putBoolean("fromDistributionInformation", true);
						CommonUtils.startActivityForResultWithBundle(DistributionModel.this, ActivityCaseMemberEdit.class, 111, bundle);
					}

					@Override
					public void onNegative() {
					}

					@Override
					public <T> void onInput(T data) {
					}
				}, true, true);
	}

	/**
	 * 处理分配方式选择及成员编辑页面的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Request code 111 is the member-edit screen. A successful return marks the data
			// stale, and onResume reloads it.
			if(requestCode==111){
				if(resultCode==Activity.RESULT_OK){
					needsRefresh = true;
					// If a fetch task exists, onResume runs it again because needsRefresh is now
					// set. Otherwise the intent record is dropped and loadData builds the task, so
					// onResume's finishLoading fetches.
					if (distributionInfoTask == null) {
						distributionInfo = null;
						loadData();
					}
					return;
				}
			}
			// Any other result is handled as the style selector's reply carrying id and name
			// extras.
			String id = data.getStringExtra("id"),
					name = data.getStringExtra("name");
			if(resultCode==Activity.RESULT_OK){
				if (headerView!=null&&((ViewGroup) headerView).getChildAt(1)!=null) {
					((TextView) ((ViewGroup) headerView).getChildAt(1))
							.setText(name);
				}
				allocStyleId = id;
				styleName = name;
				// A non-numeric id leaves style at -1 and the type unchanged. Ids 1 to 3 clear
				// isBaseAlloc and 4 sets it; other positive ids keep the previous type.
				int style = -1;
				try {
					style = Integer.valueOf(id);
				} catch (Exception e) {
				}
				DistributionType originalStyle = distributionType;
				if (style > 0) {
					switch (style) {
					case 1:
						distributionType = DistributionType.Ratio;
						isBaseAlloc=0;
						break;
					case 2:
						distributionType = DistributionType.FixedAmount;
						isBaseAlloc=0;
						break;
					case 3:
						distributionType = DistributionType.HOUR;
						isBaseAlloc=0;
						break;
					case 4:
						distributionType = DistributionType.LIMIT;
						isBaseAlloc=1;
						break;
					}
					// Coming back to the loaded style restores each member's loaded percent from
					// editedInfo by index; any other style blanks every percent. Example: loaded
					// Ratio with 30 and 70, then picking FixedAmount blanks both, and picking
					// Ratio again brings back 30 and 70.
					if (distributionType == originalType) {
						List<DistributeList> dls = distributionInfo != null ? distributionInfo.getLawalloc_list() : null;
						if (dls != null) {
							if (editedInfo != null
									&& editedInfo.getLawalloc_list() != null) {
								for (int i = 0; i < dls.size(); i++) {
									dls.get(i)
											.setCld_percent(
													editedInfo
															.getLawalloc_list()
															.get(i)
															.getCld_percent());
								}
							}
						}
					} else {
						List<DistributeList> dls = distributionInfo != null ? distributionInfo
								.getLawalloc_list() : null;
						if (dls != null) {
							for (DistributeList dl : dls) {
								dl.setCld_percent("");
							}
						}
					}
				}
				// The header and rows are rebuilt only when the type changed. rebuildList(false)
				// keeps the new type and baseAmount.
				if (originalStyle != distributionType) {
					rebuildList(false);
				}
			}
			// Title units may have changed, so the width is measured again from WRAP_CONTENT and
			// applied to the visible rows. widthChanged makes recycled rows take it up later.
			titleWidth = LayoutParams.WRAP_CONTENT;
			measureTitleWidth();
			try {
				if (listView!=null&&listView.getRefreshableView()!=null) {
					// Visible children include the header, which has no title id and is skipped by
					// the null check.
					for(int i=0;i<listView.getRefreshableView().getChildCount();i++){
						View view=listView.getRefreshableView().getChildAt(i);
						if (view!=null) {
							view=view.findViewById(R.id.distribution_model_edit_cell_title);
							if (view!=null) {
								((LinearLayout.LayoutParams)view.getLayoutParams()).width=titleWidth;
								view.requestLayout();
							}
						}
					}
					
				}
				if (listAdapter != null) {
					listAdapter.widthChanged = true;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 刷新内容列表
	 * 
	 * @param isInitiated
	 *            是否需要每次刷新都对分配类型重新赋值
	 */
	@SuppressWarnings("deprecation")
	private void rebuildList(boolean isInitiated) {
		// With isInitiated, the style, its name, the base amount and the limit flag are cleared so
		// they are worked out again from distributionInfo below. allocStyleId becomes the record's
		// id, or 1 when that is empty, or null without a record.
		if (isInitiated) {
			baseAmount = null;
			styleName = null;
			distributionType = null;
			if (distributionInfo != null) {
				allocStyleId = StringUtils.isEmpty(distributionInfo
						.getCa_alloc_style_id()) ? "1" : distributionInfo
						.getCa_alloc_style_id();
			} else {
				allocStyleId = null;
			}
			isBaseAlloc=0;
		}
		// 释放资源
		if (listView != null && listView.getRefreshableView() != null && headerLayout != null) {
			listView.getRefreshableView().removeHeaderView(headerLayout);
			headerLayout = null;
		}
		if (listView != null&&listView.getRefreshableView()!=null && footerLayout != null) {
			listView.getRefreshableView().removeFooterView(footerLayout);
			footerLayout = null;
		}
		if (creditStandardView != null && creditStandardView.getDrawingCache() != null) {
			creditStandardView.getDrawingCache().recycle();
		}
		creditStandardView = null;
		if (headerView != null && headerView.getDrawingCache() != null) {
			headerView.getDrawingCache().recycle();
		}
		headerView = null;
		if (footerView != null && footerView.getDrawingCache() != null) {
			footerView.getDrawingCache().recycle();
		}
		// 根据当前数据设置界面
		if (distributionInfo != null) {
			// This block runs only when no type is set, as after a reset. rebuildList(false) from
			// onActivityResult keeps the chosen type and skips it.
			if(distributionType==null){
				int style = 1000;
				try {
					style = Integer.parseInt(distributionInfo
							.getCa_alloc_style_id());
				} catch (Exception e) {
				}
				// Ids 1 to 4 take the record's style name. Other positive or unparsable ids become
				// Ratio, named from commonCodeMap's entry for 1, which stays null if the codes are
				// not loaded yet.
				if (style > 0) {
					switch (style) {
					case 1:
						distributionType = DistributionType.Ratio;
						styleName = distributionInfo.getCaAllocStyleName();
						break;
					case 2:
						distributionType = DistributionType.FixedAmount;
						styleName = distributionInfo.getCaAllocStyleName();
						break;
					case 3:
						distributionType = DistributionType.HOUR;
						styleName = distributionInfo.getCaAllocStyleName();
						break;
					case 4:
						distributionType = DistributionType.LIMIT;
						styleName = distributionInfo.getCaAllocStyleName();
						break;
					default:
						distributionType = DistributionType.Ratio;
						if (commonCodeMap != null) {
							styleName = commonCodeMap.get("1");
						}
						break;
					}
				}
				baseAmount = distributionInfo.getCa_alloc_base_amount();
				try {
					// A missing or non-numeric flag leaves isBaseAlloc as it is, 0 after a reset.
					isBaseAlloc=Integer.valueOf(distributionInfo.getCa_is_base_alloc());
				} catch (Exception e) {
				}
			}
			// distributeList receives the record's own objects, so row edits change
			// distributionInfo directly.
			if (distributeList != null) {
				distributeList.clear();
				if(distributionInfo!=null&&distributionInfo.getLawalloc_list()!=null){
					distributeList.addAll(distributionInfo.getLawalloc_list());
				}
			}
			// Titles are measured before the adapter is notified, so rows bind with the final
			// width.
			measureTitleWidth();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		}
		// The header is rebuilt even when there is no record, so the style row still appears.
		buildHeader();
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
		// True on the first resume and after an OK return from the member editor. The loading
		// dialog shown here is dismissed by the fetch or code-table callbacks.
		if (needsRefresh) {
			ProgressDialogUtil.getInstance().showLoadingDialog(this, "");
			finishLoading();
			needsRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		// tvCancel is the relabelled save button. With an empty member list the member editor is
		// offered. Otherwise the empty-percent check applies only when allocStyleId is empty; in
		// every other case the save confirmation opens.
		switch (v.getId()) {
		case R.id.back:
			this.onBackPressed();
			break;
		case R.id.tvCancel:
			if (distributionInfo != null && (distributionInfo.getLawalloc_list() == null || distributionInfo.getLawalloc_list().size() == 0)) {
				promptImproveMemberList();
			} else {
				if(StringUtils.isEmpty(allocStyleId)&&hasEmptyPercents()){
					ToastUtil.showLongText(this,getString(R.string.toast_you_must_fill_in_one_rows_at_least));
				}else{
					confirmSave();
				}
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Exceptions in the cache and list release steps are swallowed, so the field nulling below
		// still runs.
		try {
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
			if (headerLayout != null && headerLayout.getDrawingCache() != null) {
				headerLayout.getDrawingCache().recycle();
			}
			if (footerLayout != null && footerLayout.getDrawingCache() != null) {
				footerLayout.getDrawingCache().recycle();
			}
			if (creditStandardView != null && creditStandardView.getDrawingCache() != null) {
				creditStandardView.getDrawingCache().recycle();
			}
			if (creditStandardView != null && creditStandardView.getDrawingCache() != null) {
				creditStandardView.getDrawingCache().recycle();
			}
			if (headerView != null && headerView.getDrawingCache() != null) {
				headerView.getDrawingCache().recycle();
			}
			if (footerView != null && footerView.getDrawingCache() != null) {
				footerView.getDrawingCache().recycle();
			}
			if (distributeList != null) {
				distributeList.clear();
			}
			if (commonCodes != null) {
				commonCodes.clear();
			}
		} catch (Exception e) {
		}
		allocStyleId = null;
		listView = null;
		distributionType = null;
		caseId = null;
		distributionRequest = null;
		distributionInfoTask = null;
		distributionInfo = null;
		editRequest = null;
		saveTask = null;
		distributeList = null;
		listAdapter = null;
		baseAmount = null;
		headerLayout = null;
		footerLayout = null;
		creditStandardView = null;
		headerView = null;
		footerView = null;
		commonCodes = null;
		editedInfo = null;
		originalType = null;
		resizeUtil=null;
		System.gc();
	}

}
