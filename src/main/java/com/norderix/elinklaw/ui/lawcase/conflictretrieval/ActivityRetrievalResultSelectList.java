/*
 * Shows the profit-conflict cases found by a search, lets the user tick some of them, and hands
 * the ticked ones back to the calling screen. onCreate builds the action bar, the pull-to-refresh
 * list with its header and empty view, and the confirm button, then loadData sends a conflict
 * query built from the intent extras on a background task. The result fills retrievalItems, the
 * one list that ResultAdapter renders and that the item-tap, select-all and confirm handlers all
 * read and change through each item's clicked flag. selectMode and the action-bar label track
 * whether the bar button will next select or deselect all, and onDestroy releases the fields.
 */
package com.norderix.elinklaw.ui.lawcase.conflictretrieval;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.conflictretrieval.RequestCaseConflictQuery;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseList;
import com.norderix.elinklaw.bean.response.lawcase.conflictretrieval.ResponseProfitConflictCaseListItem;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.drawable.ButtonDrawableFactory;
import app.service.writ.WritService;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener; onClick dispatches on the ids of the back button, the
 * action-bar sure view and the confirm button.
 */
public class ActivityRetrievalResultSelectList extends MainBaseActivity implements View.OnClickListener
{
	/**
	 * 操作条“全选”按钮的当前模式
	 */
	public static enum SelectMode
	{
		/**
		 * SelectAll means the next press of the action-bar button ticks every item and its label
		 * reads select all; DeselectAll means the next press clears every tick.
		 */
		SelectAll, DeselectAll
	};

	/**
	 * Pull-to-refresh wrapper; the inner ListView, which holds the header, adapter and item
	 * listener, comes from getRefreshableView.
	 */
	private PullToRefreshListView listView;
	// 数據適配器
	private ResultAdapter adapter;
	// 检索到的利冲数据
	private List<ResponseProfitConflictCaseListItem> retrievalItems;
	// 操作条
	private ActionBarUtils_New actionBar;
	// 选择模式
	private SelectMode selectMode = SelectMode.SelectAll;
	/**
	 * Scales sizes to the screen; it is created in onCreate before initViews, because the adapter,
	 * header and button setup all read it.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;

	/**
	 * 數據適配器 class:ResultAdapter description:冲突检索数据适配器
	 */
	public class ResultAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// A null list, as before the first successful load, counts as zero rows.
			return retrievalItems != null ? retrievalItems.size() : 0;
		}

		@Override
		public Object getItem(int index)
		{
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}

		/**
		 * Binds one item. The inflate branch builds and styles a row once and stores its holder as
		 * the tag, while every call, including for recycled rows, rewrites all text, the title
		 * layout, the text gravity and the tick's opacity from the item at index.
		 */
		@Override
		public View getView(int index, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			View convert = convertView;
			if (convert == null)
			{
				holder = new ViewHolder();
				convert = getLayoutInflater().inflate(R.layout.cell_retrieval_result_choosing_item, null);

				holder.checkView = (TextView) convert.findViewById(R.id.btn_check);
				// Horizontal padding of 10 scaled px on each side of the tick; adjustCellGravity
				// subtracts these same two paddings when it works out the free width.
				holder.checkView.setPadding(resizeUtil.getPxValue(10), 0, resizeUtil.getPxValue(10), 0);
				// 设置选中图标文字大小
				resizeUtil.setCommonEditTitleTextSize(holder.checkView);
				((RelativeLayout.LayoutParams) holder.checkView.getLayoutParams()).rightMargin = resizeUtil.getCommonDividerGap();
				((RelativeLayout.LayoutParams) holder.checkView.getLayoutParams()).topMargin = resizeUtil.getCommonDividerGap();
				// Rounded background in the theme color with an 8 scaled px radius, built once per
				// inflated row.
				GradientDrawable gd = new GradientDrawable();
				gd.setColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
				gd.setCornerRadius(resizeUtil.getPxValue(8));
				holder.checkView.setBackground(gd);

				holder.leftCell = (LinearLayout) convert.findViewById(R.id.left_cell);
				// Vertical padding is the divider gap reduced by the symmetric text gap, top and
				// bottom alike.
				holder.leftCell.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize(),
						resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap() - resizeUtil.getCommonSymmetryTextGapSize());
				holder.clientNameText = (TextView) convert.findViewById(R.id.client_name);
				holder.titleText = (TextView) convert.findViewById(R.id.adversary_and_client_info_title);
				holder.adversaryInfoText = (TextView) convert.findViewById(R.id.adversary_and_client_info);
				holder.caseIdText = (TextView) convert.findViewById(R.id.case_id);
				holder.caseNameText = (TextView) convert.findViewById(R.id.case_name);
				holder.managerText = (TextView) convert.findViewById(R.id.responsible_person);
				holder.closedProgressText = (TextView) convert.findViewById(R.id.case_closed_progress);
				// Styling each value also styles its title, the first child of the value's parent
				// row.
				styleCell(holder.clientNameText);
				styleCell(holder.adversaryInfoText);
				styleCell(holder.caseIdText);
				styleCell(holder.caseNameText);
				styleCell(holder.managerText);
				styleCell(holder.closedProgressText);
				convert.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convert.getTag();
			}
			// Chooses how to lay out the search-title label by its length: short titles get
			// non-breaking spaces between characters, a length of six is cut to its first five
			// characters, and longer ones are shown as they are. Example: a six-character title
			// ABCDEF shows as ABCDE followed by the full-width colon.
			switch (retrievalItems.get(index).getCsdToSearchTitle().length())
			{
			// Zero or one characters fall back to the fixed title string resource.
			case 0:
			case 1:
				holder.titleText.setText(R.string.title_adversary_and_client_info);
				break;
			case 2:
			{
				// Reuses the adapter's scratch buffer if one is left, else allocates it, and
				// empties it before building.
				if (titleBuilder == null)
				{
					titleBuilder = new StringBuilder();
				}
				else
				{
					titleBuilder.delete(0, titleBuilder.length());
				}
				// Two characters: the first character, twenty non-breaking spaces from the entity
				// text, then the colon; the second character is not copied.
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(0, 1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
				titleBuilder.append("：");
				holder.titleText.setText(titleBuilder.toString());
			}
				break;
			case 3:
			{
				if (titleBuilder == null)
				{
					titleBuilder = new StringBuilder();
				}
				else
				{
					titleBuilder.delete(0, titleBuilder.length());
				}
				// Three characters: the first two characters with twelve non-breaking spaces
				// between them, then the colon.
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(0, 1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(1, 2));
				titleBuilder.append("：");
				holder.titleText.setText(titleBuilder.toString());
			}
				break;
			case 4:
			{
				if (titleBuilder == null)
				{
					titleBuilder = new StringBuilder();
				}
				else
				{
					titleBuilder.delete(0, titleBuilder.length());
				}
				// Four characters: the first three characters with four non-breaking spaces after
				// each of the first two, then the colon.
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(0, 1));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(1, 2));
				titleBuilder.append(Html.fromHtml("&#160;&#160;&#160;&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(2, 3));
				titleBuilder.append("：");
				holder.titleText.setText(titleBuilder.toString());
				// Dropping the buffer here means the next title of two to six characters allocates
				// a new one.
				titleBuilder = null;
			}
				break;
			case 5:
			{
				if (titleBuilder == null)
				{
					titleBuilder = new StringBuilder();
				}
				else
				{
					titleBuilder.delete(0, titleBuilder.length());
				}
				// Five characters: the first four characters, each followed by one non-breaking
				// space, then the colon.
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(0, 1));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(1, 2));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(2, 3));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(3, 4));
				titleBuilder.append(Html.fromHtml("&#160;"));
				titleBuilder.append("：");
				holder.titleText.setText(titleBuilder.toString());
				titleBuilder = null;
			}
				break;
			case 6:
			{
				if (titleBuilder == null)
				{
					titleBuilder = new StringBuilder();
				}
				else
				{
					titleBuilder.delete(0, titleBuilder.length());
				}
				titleBuilder.append(retrievalItems.get(index).getCsdToSearchTitle().substring(0, 5));
				titleBuilder.append("：");
				holder.titleText.setText(titleBuilder.toString());
				titleBuilder = null;
			}
				break;
			default:
				holder.titleText.setText(retrievalItems.get(index).getCsdToSearchTitle());
				break;
			}
			holder.clientNameText.setText(retrievalItems.get(index).getCsdClientName());
			holder.adversaryInfoText.setText(retrievalItems.get(index).getCsdToSearch());

			// 仅在结案状态为 "1" 时显示案卷编号
			switch (retrievalItems.get(index).getCsdEndStatus())
			{
			case "1":
				holder.caseIdText.setText(retrievalItems.get(index).getCsdCaseId());
				break;
			default:
				// Clearing the text matters for recycled rows, which may still hold the id of an
				// earlier item.
				holder.caseIdText.setText(null);
				break;
			}
			holder.caseNameText.setText(retrievalItems.get(index).getCsdCaseName());
			holder.managerText.setText(retrievalItems.get(index).getCsdManager());
			holder.closedProgressText.setText(retrievalItems.get(index).getCsdIsEnd());
			// Gravity is recalculated on every bind because it depends on the width of the new
			// text.
			adjustCellGravity(holder.clientNameText);
			adjustCellGravity(holder.adversaryInfoText);
			adjustCellGravity(holder.caseIdText);
			adjustCellGravity(holder.caseNameText);
			adjustCellGravity(holder.managerText);
			adjustCellGravity(holder.closedProgressText);
			// Opacity 1 marks a ticked item and 0.3 an unticked one; it is set on every bind so a
			// recycled row does not keep the previous item's state.
			if (retrievalItems.get(index).isClicked())
				holder.checkView.setAlpha(1f);
			else
				holder.checkView.setAlpha(0.3f);
			return convert;
		}

		/**
		 * Applies one-time sizing to a value text view and to the title beside it, and returns at
		 * once for a missing view. The title is taken as child 0 of the value's parent, so the row
		 * layout must put the title first.
		 */
		private void styleCell(TextView cell)
		{
			if (cell == null)
			{
				return;
			}
			TextView titleTextView = (TextView) ((ViewGroup) cell.getParent()).getChildAt(0);
			// 设置标题文字大小
			resizeUtil.setCommonEditTitleTextSize(titleTextView);
			titleTextView.setPadding(0, resizeUtil.getCommonSymmetryTextGapSize(), 0, resizeUtil.getCommonSymmetryTextGapSize());
			// 设置信息间的间距
			((LinearLayout.LayoutParams) cell.getLayoutParams()).leftMargin = resizeUtil.getPxValue(40);
			// Needed because the margin was changed on the existing layout params object rather
			// than set anew.
			cell.requestLayout();
			// 设置信息文字大小
			resizeUtil.setCommonEditContentTextSize(cell);
		}

		/**
		 * Decides whether a value fits on one line beside its title. widthLimit starts from the
		 * screen width and subtracts the title text width, the 40 px gap, the left cell's two side
		 * margins (divider gap shifted left by one, that is doubled), the gap between the cells,
		 * the tick's two paddings of 10 and the icon width. Narrower text fills the row height and
		 * is centered vertically; wider text wraps to its content height and sits at the top.
		 * Example: a limit of 500 px and text measuring 320 px take the centered branch.
		 */
		private void adjustCellGravity(TextView cell)
		{
			TextView titleTextView = (TextView) ((LinearLayout) cell.getParent()).getChildAt(0);
			float widthLimit = getResources().getDisplayMetrics().widthPixels
					- titleTextView.getPaint().measureText(titleTextView.getText().toString()) // 减去标题宽度
					- resizeUtil.getPxValue(40) // 减去单元格间距
					- (resizeUtil.getCommonDividerGap() << 1) // 减去左单元格两侧的外边距
					- resizeUtil.getCommonDividerGap() // 减去左右单元格中间的空隙
					- (resizeUtil.getPxValue(10) << 1) // 减去右单元格两侧的外边距
					- resizeUtil.getPtToPxValue(24); // 减去图标的宽
			if (cell.getPaint().measureText(cell.getText().toString()) < widthLimit)
			{
				// The height is only changed, and a layout only requested, when it differs, so
				// rebinding a row of the same kind does not relayout it.
				if (((LinearLayout.LayoutParams) cell.getLayoutParams()).height != LinearLayout.LayoutParams.MATCH_PARENT)
				{
					((LinearLayout.LayoutParams) cell.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
					cell.requestLayout();
				}
				// The text and its parent row get the same gravity so the title lines up with the
				// value.
				cell.setGravity(Gravity.CENTER_VERTICAL);
				((LinearLayout) cell.getParent()).setGravity(Gravity.CENTER_VERTICAL);
			}
			else
			{
				if (((LinearLayout.LayoutParams) cell.getLayoutParams()).height != LinearLayout.LayoutParams.WRAP_CONTENT)
				{
					((LinearLayout.LayoutParams) cell.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
					cell.requestLayout();
				}
				cell.setGravity(Gravity.TOP);
				((LinearLayout) cell.getParent()).setGravity(Gravity.TOP);
			}
		}

		/**
		 * Scratch buffer shared by all getView calls for building titles; null until first needed,
		 * and set back to null after the four-, five- and six-character cases.
		 */
		private StringBuilder titleBuilder = null;

		/**
		 * Caches a row's views so recycled rows skip findViewById; stored as the row's tag.
		 */
		class ViewHolder
		{
			/** 左单元格 */
			LinearLayout leftCell;
			/** 选中图标、案卷编号 */
			TextView checkView, caseIdText;
			/** 信息标题 */
			TextView titleText;
			/** 客户名称、对方及客户信息 */
			TextView clientNameText, adversaryInfoText;
			/** 案由 */
			TextView caseNameText;
			/** 主管、经办人 */
			TextView managerText;
			/** 关闭進度 */
			TextView closedProgressText;
		}
	}

	/**
	 * 创建headerview
	 * 
	 * @param orientation
	 *            为真时使用 LinearLayout 的布局参数，否则使用 AbsListView 的布局参数
	 * @return headerview
	 */
	private LinearLayout createHeaderView(boolean... orientation)
	{
		// Both callers here pass no argument, which gives AbsListView params, the params type a
		// ListView child uses; passing true gives LinearLayout params instead. Builds an outer
		// vertical layout holding a row with the gray title and the criteria text, then a divider.
		CommonListViewLinearLayout headView = new CommonListViewLinearLayout(this);
		if ((orientation == null) || (orientation.length <= 0) || orientation[0] == false)// boolean类型默认值为false
			headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		else
			headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headView.setOrientation(LinearLayout.VERTICAL);

		CommonListViewLinearLayout headerlayout = new CommonListViewLinearLayout(this);
		LinearLayout.LayoutParams txViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerlayout.setLayoutParams(txViewParams);
		headerlayout.setGravity(Gravity.CENTER_VERTICAL);
		headerlayout.setPadding(resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap(), 0);
		headView.addView(headerlayout);

		/*****************************************************************************************************
		 * 标题
		 *****************************************************************************************************/
		TextView titleView = new TextView(this);
		ViewGroup.MarginLayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleViewParams.setMargins(0, resizeUtil.getCommonDividerGap(), 0, resizeUtil.getCommonDividerGap());
		titleView.setLayoutParams(titleViewParams);
		titleView.setTextColor(getResources().getColor(R.color.gray));
		resizeUtil.setCommonEditTitleTextSize(titleView);
		titleView.setText(R.string.title_retrieval_result);
		headerlayout.addView(titleView);

		/*****************************************************************************************************
		 * 检索条件
		 *****************************************************************************************************/
		TextView criteriaText = new TextView(this);
		ViewGroup.MarginLayoutParams criteriaTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 40 scaled px left margin matches the gap styleCell puts between a row's title and
		// its value.
		criteriaTextParams.setMargins(resizeUtil.getPxValue(40), 0, 0, 0);
		criteriaText.setLayoutParams(criteriaTextParams);
		resizeUtil.setCommonEditContentTextSize(criteriaText);
		criteriaText.setText(R.string.status_formal_and_in_progress_cases);
		headerlayout.addView(criteriaText);

		View dividerView = new View(this);
		// One pixel high, not scaled.
		dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// 分割线公共色
		dividerView.setBackgroundColor(getResources().getColor(R.color.common_gray_block_color));
		headView.addView(dividerView);

		return headView;
	}

	/**
	 * 初始化Actionbar
	 */
	private void initActionBar()
	{
		// The sure view in the action bar serves as the select-all toggle; it starts labelled
		// select all to match the initial SelectAll mode.
		actionBar = new ActionBarUtils_New();
		actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBar.setTitle(getString(R.string.action_bar_title_retrieval_result));
		actionBar.showView(R.id.sure);
		TextView actionBarText = (TextView) actionBar.findViewInActionBar(R.id.sure);
		actionBarText.setText(R.string.select_all);
	}

	private void startLayoutAnimation()
	{
		// Installs a staggered layout animation on the inner ListView: each child runs the
		// rotation from 90 to 0 over 800 ms, and with a delay of 0.2 each next child starts 0.2 ×
		// 800 = 160 ms after the one before.
		final Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(90, 0, -1.0f, -1.0f);
		animation.setDuration(800);
		if (listView != null && listView.getRefreshableView() != null)
		{
			listView.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(animation, 0.2f));
		}
	}

	/**
	 * Sets up the list in a fixed order: refresh mode and blank labels, the header (added before
	 * setAdapter, which older platform versions require), the adapter, the empty view and the tap
	 * handler.
	 */
	private void initListView()
	{
		// Both pull directions are enabled, but neither triggers a fetch; each just ends the
		// refresh after a short delay.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null)
		{
			ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// A null drawable and empty labels make the pull indicator show nothing.
			proxy.setLoadingDrawable(null);
			proxy.setPullLabel("");
			proxy.setRefreshingLabel("");
			proxy.setReleaseLabel("");
			proxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				completeRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				completeRefreshDelayed();
			}
		});
		addResultHeader();

		adapter = new ResultAdapter();
		listView.getRefreshableView().setAdapter(adapter);

		/** 空数据时内容 */
		LinearLayout emptyView = new LinearLayout(this);
		emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		emptyView.setOrientation(LinearLayout.VERTICAL);
		// The empty view carries its own header, so the header still shows when there are no
		// results.
		emptyView.addView(createHeaderView());
		TextView textView = new TextView(this);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		textView.setText(R.string.hint_no_profit_conflict);
		resizeUtil.setCommonLargeTitleTextSize(textView);
		textView.setTextColor(getResources().getColor(R.color.gray));
		textView.setGravity(Gravity.CENTER);
		textView.setBackground(new ButtonDrawableFactory(this, ThemeColorFontUtil.getInstance().getThemeColorValue()).createButtonBackground());
		textView.setOnClickListener(null);
		emptyView.addView(textView);
		listView.setEmptyView(emptyView);

		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions count the list's header views, including the one from addResultHeader.
				// A tap on a header gives a negative index and is ignored.
				if ((position - listView.getRefreshableView().getHeaderViewsCount()) < 0)
				{
					return;
				}
				// Flips the tapped item's clicked flag and sets the tick opacity on the tapped row
				// directly, without notifying the adapter.
				if (retrievalItems.get(position - listView.getRefreshableView().getHeaderViewsCount()).isClicked())
				{
					view.findViewById(R.id.btn_check).setAlpha(0.3f);
					retrievalItems.get(position - listView.getRefreshableView().getHeaderViewsCount()).setClicked(false);
				}
				else
				{
					view.findViewById(R.id.btn_check).setAlpha(1f);
					retrievalItems.get(position - listView.getRefreshableView().getHeaderViewsCount()).setClicked(true);
				}
				// Any unticked item switches the bar back to select all; only when every item is
				// ticked does it offer deselect all. Example: with three items, ticking the last
				// unticked one leaves the loop finding none, so DeselectAll is set.
				for (ResponseProfitConflictCaseListItem responseProfitConflictCaseListItem : retrievalItems)
				{
					if (!responseProfitConflictCaseListItem.isClicked())
					{
						selectMode = SelectMode.SelectAll;
						((TextView) actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
						return;
					}
				}
				selectMode = SelectMode.DeselectAll;
				((TextView) actionBar.findViewInActionBar(R.id.sure)).setText(R.string.deselect_all);
			}
		});
	}
	
	/**
	 * Description：完成刷新
	 * 
	 * @return void
	 */
	private void completeRefreshDelayed()
	{
		// Ends the pull-to-refresh spinner 100 ms later through a Handler on the calling thread's
		// looper; the null check covers a callback that runs after onDestroy has cleared listView.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{
				if (listView!=null)
				{
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	private void addResultHeader()
	{
		// The header goes on the inner ListView and counts in getHeaderViewsCount, which the tap
		// handler subtracts from positions.
		LinearLayout linearLayout = createHeaderView();
		listView.getRefreshableView().addHeaderView(linearLayout);
	}

	/**
	 * 初始化各视图
	 */
	private void initViews()
	{
		// Must run after setContentView, and initListView must follow this lookup because it uses
		// listView.
		listView = (PullToRefreshListView) findViewById(R.id.case_conflict_retrieval_info_listview);
		initListView();

		CommonThemeColorBtn sure = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
		sure.setOnClickListener(this);
		// The confirm button is 68 scaled px high with text size 26 adjusted for the screen, and
		// its parent gets 20 by 15 scaled px padding.
		sure.getLayoutParams().height = resizeUtil.getPxValue(68);
		sure.setCustomPadding(CommonThemeColorBtn.PaddingType.SelfDefinitionType, 0);
		resizeUtil.adjustTextSize(sure, 26);
		((LinearLayout) sure.getParent()).setPadding(resizeUtil.getPxValue(20), resizeUtil.getPxValue(15), resizeUtil.getPxValue(20),
				resizeUtil.getPxValue(15));
	}

	private void loadData()
	{
		// Builds a conflict query from the intent's caseID string and searchKeywordsList
		// parcelable list and runs it through TaskExecutor: doInBackground calls the writ service
		// and onPostExecute applies the result.
		RequestCaseConflictQuery conflictQuery = new RequestCaseConflictQuery();
		TaskRequest<RequestCaseConflictQuery, ResponseProfitConflictCaseList> taskRequest = new TaskRequest<RequestCaseConflictQuery, ResponseProfitConflictCaseList>(
				0, this,
				new TaskCallback<RequestCaseConflictQuery, ResponseProfitConflictCaseList>()
				{
					@Override
					public void onPostExecute(TaskResult<ResponseProfitConflictCaseList> result)
					{
						try
						{
							// Success needs a non-null result and body, an mgid of true compared
							// ignoring case, and a non-empty record list; anything else, an empty
							// list included, shows the no-data toast and leaves the current items
							// as they are.
							if ((null != result) && (null != result.getBusinessObj())
									&& ("true".equalsIgnoreCase(result.getBusinessObj().getMgid()) && (null!=result.getBusinessObj().getRecord_list()) && result.getBusinessObj().getRecord_list().size() > 0))
							{
								// The first load assigns the returned list itself; later loads
								// empty the existing list and copy the new records in, so the
								// adapter keeps reading the same list object.
								if (null == retrievalItems)
								{
									retrievalItems = result.getBusinessObj().getRecord_list();
								}
								else
								{
									retrievalItems.clear();
									retrievalItems.addAll(result.getBusinessObj().getRecord_list());
								}
								// The adapter is checked because onDestroy sets it to null.
								if (adapter != null)
								{
									adapter.notifyDataSetChanged();
									startLayoutAnimation();
								}
							}
							else
							{
								ToastUtil.showLongText(ActivityRetrievalResultSelectList.this, getString(R.string.no_data_from_server));
							}
							((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
							// Whatever the outcome, the select mode and bar label go back to
							// select all, and the loading dialog shown in onCreate is dismissed.
							selectMode = SelectMode.SelectAll;
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						}
						catch (Exception e)
						{
							e.printStackTrace();
							// On an exception the dialog is still dismissed, but the mode and
							// label are not reset.
							ProgressDialogUtil.getInstance().dismissLoadingDialogs();
						}
					}

					// 請求後台數據
					@Override
					public TaskResult<ResponseProfitConflictCaseList> doInBackground(RequestCaseConflictQuery tp)
					{
						return WritService.getInstance().fetchCaseConflictQuery(tp,ActivityRetrievalResultSelectList.this);
					}
				});
		taskRequest.setParams(conflictQuery);
		// The extras keys caseID and searchKeywordsList must match what the starting screen puts
		// in the intent.
		conflictQuery.setCaCaseId(getIntent().getStringExtra("caseID"));
		conflictQuery.setRecordList(getIntent().getParcelableArrayListExtra("searchKeywordsList"));
		TaskExecutor.getInstance().execute(taskRequest);
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v)
	{
		// Back leaves the screen, the action-bar sure view toggles all ticks, and btn_sure returns
		// the ticked items.
		switch (v.getId())
		{
		case R.id.back:
			onBackPressed();
			break;
		case R.id.sure:
		{
			// Without loaded items the toggle does nothing, so the mode and label stay unchanged.
			if ((retrievalItems == null) || (retrievalItems.size() == 0))
			{
				break;
			}
			switch (selectMode)
			{
			case SelectAll:
				// Ticks every item, redraws all rows through the adapter and flips the mode so the
				// next press clears them.
				for (ResponseProfitConflictCaseListItem responseProfitConflictCaseListItem : retrievalItems)
				{
					responseProfitConflictCaseListItem.setClicked(true);
				}
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.deselect_all);
				selectMode = SelectMode.DeselectAll;
				break;
			case DeselectAll:
				// Clears every tick, redraws the rows and flips the mode so the next press ticks
				// them all again.
				for (ResponseProfitConflictCaseListItem responseProfitConflictCaseListItem : retrievalItems)
				{
					responseProfitConflictCaseListItem.setClicked(false);
				}
				if (adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				((TextView)actionBar.findViewInActionBar(R.id.sure)).setText(R.string.select_all);
				selectMode = SelectMode.SelectAll;
				break;
			default:
				break;
			}
		}
			break;
		case R.id.btn_sure:
		{
			// Collects only the ticked items, in list order, into a new list stored under
			// retrievalSelectList and finishes with that bundle as the result; with no items
			// loaded the list is empty.
			Bundle bundle = new Bundle();
			ArrayList<ResponseProfitConflictCaseListItem> list = new ArrayList<ResponseProfitConflictCaseListItem>();
			if (null != retrievalItems)
			{
				for (ResponseProfitConflictCaseListItem responseProfitConflictCaseListItem : retrievalItems)
				{
					if (responseProfitConflictCaseListItem.isClicked())
					{
						list.add(responseProfitConflictCaseListItem);
					}
				}
			}
			bundle.putParcelableArrayList("retrievalSelectList", list);
			CommonUtils.finishActivityWithResult(this, bundle);
			list.clear();
		}
			break;
		default:
			break;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters: the content view precedes every view lookup, resizeUtil must exist before
		// initViews, and the loading dialog is shown before loadData so onPostExecute can dismiss
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retrieval_result_select_list);
		initActionBar();
		resizeUtil = new IPhone5ScreenResizeUtil(this);
		ProgressDialogUtil.getInstance().showLoadingDialog(this, null);
		initViews();
		loadData();
	}

	@Override
	public void onDestroy()
	{
		// Recycles the list's drawing cache if there is one and clears the items, ignoring any
		// exception, then nulls the fields; the null checks on listView and adapter in the delayed
		// refresh and the load callback guard against callbacks that arrive after this.
		super.onDestroy();
		try
		{
			if (listView != null && listView.getDrawingCache() != null)
				listView.getDrawingCache().recycle();
			if (retrievalItems != null)
				retrievalItems.clear();
		}
		catch (Exception e)
		{
		}
		resizeUtil = null;
		listView = null;
		adapter = null;
		retrievalItems = null;
		actionBar = null;
		selectMode = null;
		System.gc();
	}

}
