/*
 * Shows the law-regulation first-level menu as a pull-to-refresh list built from a fixed in-code
 * list. A tap on any row opens ActivityLawRegulationShowFirst. In onCreate it starts a request
 * through TaskExecutor that fetches category data via CommonCodeService and saves it with
 * BusinessCommonCategoryFirst; the saved result does not change the list shown here. The lifecycle
 * order matters: onCreateView creates resizeUtil and rootView, then onActivityCreated finds the
 * list view and calls setupListView, which reads both. onDestroy nulls these fields, so any
 * callback that fires later must check for null.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.bean.response.common.ResponseCommonCategoryFirst;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationShowFirst;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.zenvitor.db.dao.DaoImpl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import app.service2.CommonCodeService;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规主页第一章节UI
 */
public class LawRegulationFirstFragment extends BaseFragment {

	/**
	 * Created in onCreateView and cleared in onDestroy; the delayed runnable in finishRefreshDelayed checks it for
	 * null because it can fire after onDestroy has run.
	 */
	private PullToRefreshListView listView;
	/**
	 * Inflated layout root, kept so onActivityCreated can find the list view and onDestroy can
	 * recycle its drawing cache.
	 */
	private View rootView;
	/**
	 * Screen-scaling helper that converts design sizes to pixels; it is read by setupListView and
	 * by every newly inflated row in createView.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Adapter over the menu entries, assigned in setupListView and cleared in onDestroy.
	 */
	private ViewListAdapter<RequestCommonPopup> listAdapter;

	/**
	 * 获取北大法宝列表数据，第一章节目录还是固定的
	 */
	private List<RequestCommonPopup> createPopupList() {
		// 创建列表数据
		List<RequestCommonPopup> e = new ArrayList<RequestCommonPopup>();

		RequestCommonPopup secondPopupBean = new RequestCommonPopup();
		secondPopupBean.setIvLogo(R.drawable.iv_law_regulation_e);
		secondPopupBean.setTvTitle(getString(R.string.lawyer_e_communication));

		// Only this bean is added to the list, so the returned list has exactly one entry, with
		// the bdfb logo and title.
		RequestCommonPopup thirdPopupBean = new RequestCommonPopup();
		thirdPopupBean.setIvLogo(R.drawable.iv_law_regulation_bdfb);
		thirdPopupBean.setTvTitle(getString(R.string.lawyer_bdfb));
		e.add(thirdPopupBean);
		return e;
	}

	/**
	 * Ends the pull-to-refresh state 100 ms later through a Handler bound to the calling thread's
	 * Looper; no data is reloaded.
	 */
	private void finishRefreshDelayed() {
		// 延迟结束刷新状态
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100L);
	}

	/**
	 * Needs resizeUtil from onCreateView, because the adapter's logoSize initializer reads it when the
	 * adapter is built.
	 */
	private void setupListView(final Bundle savedInstanceState, List<RequestCommonPopup> listDatas) {
		// BOTH enables pull-down and pull-up; each gesture only calls finishRefreshDelayed, so
		// neither fetches new data.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 设置下拉文字
		if (listView.getLoadingLayoutProxy() != null) {
			com.handmark.pulltorefresh.library.ILoadingLayout proxy = listView.getLoadingLayoutProxy();
			// A null drawable and empty labels leave the loading header and footer with no icon or
			// text.
			proxy.setLoadingDrawable(null);
			// 下拉刷新时
			proxy.setPullLabel("");
			// 刷新中
			proxy.setRefreshingLabel("");
			// 释放刷新
			proxy.setReleaseLabel("");
			// 上次更新时间
			proxy.setLastUpdatedLabel("");
			// Requests a redraw of the inner ListView after the loading layout has changed.
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				finishRefreshDelayed();
			}
		});

		// Builds each row view for ViewListAdapter. Sizing runs only when a new row is inflated;
		// recycled rows reuse the ViewHolder kept in the view tag, and only the logo and title are
		// bound per position.
		AdapterCallback callbackAdapter = new AdapterCallback<RequestCommonPopup>() {
			// Computed once per callback instance from the 75-unit design size, then cast to short
			// and used as both the logo's width and height.
			final short logoSize = (short) resizeUtil.getPxValue(75.0F);

			@SuppressLint("InflateParams")
			@Override
			public View createView(List<RequestCommonPopup> datas, int position, View convertView, ViewGroup parent) {
				LawRegulationFirstFragment.ViewHolder holder = null;
				View listViewItem = null;
				if (convertView == null) {
					holder = new LawRegulationFirstFragment.ViewHolder();
					// Inflated with a null parent; the casts below to RelativeLayout.LayoutParams
					// depend on these child views sitting inside a RelativeLayout in the item
					// layout.
					listViewItem = getLayoutInflater(savedInstanceState).inflate(R.layout.listview_law_regulation_item, null);
					// ico logo
					holder.setLogo((ImageView) listViewItem.findViewById(R.id.ivLawRegulationLogo));
					holder.setTitle((TextView) listViewItem.findViewById(R.id.tvLawRegulationTitle));
					holder.setDivider(listViewItem.findViewById(R.id.divider));
					holder.setIndicator((CommonIconFontTextView) listViewItem.findViewById(R.id.ivLawRegulationIndicator));

					// 调整logo
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getLogo().getLayoutParams();
					params.width = logoSize;
					params.height = logoSize;
					// 调整title
					RelativeLayout.LayoutParams tvTitleParam = (RelativeLayout.LayoutParams) holder.getTitle().getLayoutParams();
					tvTitleParam.leftMargin = resizeUtil.getPxValue(20.0F);
					resizeUtil.setCommonLargeTitleTextSize(holder.getTitle());
					// 调整padding
					listViewItem.setPadding(resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), resizeUtil.getCommonDividerGap(), 0);
					RelativeLayout.LayoutParams dividerParam = (RelativeLayout.LayoutParams) holder.getDivider().getLayoutParams();
					dividerParam.topMargin = resizeUtil.getCommonDividerGap();
					// 调整右边箭头大小
					holder.getIndicator().setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR, R.color.common_clock_icon_color, R.string.common_right_arrow_icon);
					resizeUtil.adjustIconFontSize(holder.getIndicator(), 24.0F);
					// Storing the holder lets the else branch skip findViewById and all resizing
					// for recycled rows.
					listViewItem.setTag(holder);
				} else {
					listViewItem = convertView;
					holder = (LawRegulationFirstFragment.ViewHolder) listViewItem.getTag();
				}
				// ico logo
				holder.getLogo().setImageResource(datas.get(position).getIvLogo());
				holder.getTitle().setText(datas.get(position).getTvTitle());
				return listViewItem;
			}
		};

		listAdapter = new ViewListAdapter<RequestCommonPopup>(listDatas, callbackAdapter);

		listView.getRefreshableView().setAdapter(listAdapter);
		listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 传递参数
				Bundle bundle = new Bundle();
				// Every row sends the same bundle of empty lib, libName and firstLib values;
				// position and id are not read.
				bundle.putString("lib", "");
				bundle.putString("libName", "");
				bundle.putString("firstLib", "");
				CommonUtils.startActivityWithBundle(activity, ActivityLawRegulationShowFirst.class, bundle);
			}
		});
	}

	/**
	 * 活动创建时执行如下方法
	 */
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity.setTitle(getString(R.string.law_regulation_first_title));
		// rootView is assigned in onCreateView, so this lookup depends on onCreateView having run first.
		listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);

		// Runs only after listView has been found, because setupListView dereferences it
		// immediately.
		setupListView(savedInstanceState, createPopupList());

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shows the action bar on this page; the search fragment turns it off.
		setShowActionBar(true);
		// Request id 0: execute performs the fetch, and onResult handles the TaskResult it
		// returns.
		TaskRequest request = new TaskRequest<Object, ResponseCommonCategoryFirst>(0, activity,
	            new TaskCallback<Object, ResponseCommonCategoryFirst>() {

	                @Override
	                public TaskResult<ResponseCommonCategoryFirst> execute(Object tp) {

	                    return CommonCodeService.getInstance().fetchLawRegulationCategories(activity);
	                }

	                @Override
	                public void onResult(TaskResult<ResponseCommonCategoryFirst> data) {
	                	
	                	try {
	                		 // Saves only when the response has a business object whose mgid
	                		 // equals "true", ignoring case; every other outcome is logged and
	                		 // dropped.
	                		 if (data != null && data.getBusinessObj() != null) {
	 	                        if (data.getBusinessObj().getMgid().equalsIgnoreCase("true")) {

	 	                            // Persists the fetched record list through the category DAO; a
	 	                            // save failure is printed and logged but not rethrown.
	 	                            DaoImpl cfDao = new BusinessCommonCategoryFirst(activity);
	 	                            try {
	 	                                cfDao.saveAll(data.getBusinessObj().getRecord_list());

	 	                            } catch (Exception ex) {
	 	                            	ex.printStackTrace();
	 	                                LogUtil.logInfoPlain(" save ResponseCommonCategoryFirst data failed "
	 	                                        + " " + ex.getMessage());
	 	                            }
	 	                        } else {
	 	                            LogUtil.logInfoPlain("ResponseCommonCategoryFirst"
	 	                                    + "  msgId is not equals with true  ");
	 	                        }
	 	                    } else {
	 	                        LogUtil.logInfoPlain("ResponseCommonCategoryFirst"
	 	                                + "  data is null or data.getBusinessObj() is null  ");
	 	                    }
						} catch (Exception e) {
							// The outer catch handles exceptions such as a null mgid, so a
							// malformed response is logged rather than thrown out of onResult.
							LogUtil.logInfoPlain(" handle ResponseCommonCategoryFirst result failed " + e.getMessage());
							
						}
	                   
	                }
	            });

	        // Hands the request to the shared TaskExecutor; the stored result does not touch the
	        // fixed list shown here.
	        TaskExecutor.getInstance().execute(request);

	}

	/**
	 * 页面创建初期，各种UI对象创建
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Created before inflation, because setupListView and every row built later need it.
		resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
		rootView = inflater.inflate(R.layout.common_pull_to_refresh_list_view, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycles any drawing-cache bitmaps; exceptions are swallowed so that the reference
			// clearing below still runs.
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (listView != null && listView.getDrawingCache() != null) {
				listView.getDrawingCache().recycle();
			}
		} catch (Exception e) {

		}

		// Clearing these references stops the fragment holding views after onDestroy. Any code that runs
		// later must allow for null.
		rootView = null;
		listView = null;
		listAdapter = null;
		resizeUtil = null;
		// Only requests a garbage collection; the VM is free to ignore it.
		System.gc();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Inner class holding a row's four child views; it is stored as the row's tag so each view is
	 * looked up only once per inflated row.
	 */
	class ViewHolder {
		private ImageView logo;
		private TextView title;
		private View divider;
		private CommonIconFontTextView indicator;

		View getDivider() {
			return divider;
		}

		ImageView getLogo() {
			return logo;
		}

		CommonIconFontTextView getIndicator() {
			return indicator;
		}

		TextView getTitle() {
			return title;
		}

		void setDivider(View divider) {
			this.divider = divider;
		}

		void setLogo(ImageView logo) {
			this.logo = logo;
		}

		void setIndicator(CommonIconFontTextView indicator) {
			this.indicator = indicator;
		}

		void setTitle(TextView title) {
			this.title = title;
		}
	}
}
