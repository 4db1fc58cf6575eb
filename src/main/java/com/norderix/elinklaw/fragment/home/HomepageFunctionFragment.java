/*
 * Builds the home screen's function page. It inflates a custom scroll view, fills its block rows
 * with icon-and-title entries, and replaces the action bar title with a text view showing the
 * office name. Most rows are fixed, but the shortcut row depends on power items loaded on each
 * resume. The test/URL row gets extra entries fetched through a task request and cached on
 * MainActivity. MainActivity also holds shared state: homepageReady decides whether a cached grid
 * is rebuilt, and homeCheckAttCnt/homeNewsAttCnt carry remind counts across view rebuilds.
 */
package com.norderix.elinklaw.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.homepage.RequestMainUIGrid;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageCommonFunctionBlock;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageGridView;
import com.norderix.elinklaw.bean.response.homepage.ResponseMainUIGrid;
import com.norderix.elinklaw.bean.response.homepage.ResponsePowerItem;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.remind.RemindItem;
import com.norderix.elinklaw.enums.homepage.FunctionPower;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.httpnewthreadconnection.contact.ResponseCallback;
import com.norderix.elinklaw.sqlite.home.UserPowerDao;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.ui.new_personal_center.HomepagePersonalSettingActivity;
import com.norderix.elinklaw.ui.news.ActivityNewsList;
import com.norderix.elinklaw.util.FileUtils;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.homepage.HomepageFunctionScrollView;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageFunctionAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageGridAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageSecondaryAdapter;
import com.norderix.elinklaw.view.widget.homepage.adapter.HomepageShortcutAdapter;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.ThemeColorIconFont;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import app.userconfig.UserPrefs;
import sydetra.SydeTraService;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 首页功能块
 */
public class HomepageFunctionFragment extends BaseFragment implements View.OnClickListener,
											HomepageFunctionScrollView.RefreshListener
											{
	/**
	 * Taken from the activity by reflection or created in onCreateView, used once in initViews to
	 * size the title text, then set to null.
	 */
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * True while a grid request is in flight, so onRefresh does not start a second one. It is
	 * cleared at the end of onResult, including after a caught exception, and also on the
	 * cached-grid path.
	 */
	private boolean loading;
	private HomepageFunctionScrollView scrollView;
	private View personalInfoLayout;
	private TextView titleView;
	private CommonIconFontTextView iconFontView;
	/**
	 * Reused holder for the two remind counts passed to the scroll view. It is created lazily by
	 * either the remind listener or onResume.
	 */
	private RemindItem remindItem;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((MainActivity) getActivity()).homepageReady = true;
		View rootView = inflater.inflate(R.layout.fragment_homepage_function_new, container, false);
		try {
			// getDeclaredField looks only at fields declared on the activity's runtime class, not
			// its superclasses. A missing field throws NoSuchFieldException, which the empty catch
			// swallows.
			Field field = getActivity().getClass().getDeclaredField("resizeUtil");
			if (field != null) {				
				field.setAccessible(true);			
				resizeUtil = (IPhone5ScreenResizeUtil)field.get(getActivity());
			}	
		} catch(Exception ex) {			
		} finally {
			// The finally block guarantees a non-null resizeUtil, whether the reflective read
			// failed or found a null value, because initViews uses it right away.
			if (resizeUtil == null) {
				resizeUtil = new IPhone5ScreenResizeUtil(getActivity());
			}
		}
		initViews(rootView);
		return rootView;
	}
	
	/**
	 * Evicts the photo under this key from the app's file cache and from Universal Image Loader's
	 * memory and disk caches. The next load of that key then has to fetch it again. Any failure is
	 * ignored.
	 */
	private void cacheUserPhoto(String photoCacheKey) {
		try {
			FileUtils.deleteCachedFile(activity, photoCacheKey);
			MemoryCacheUtils.removeFromCache(photoCacheKey, ImageLoader.getInstance().getMemoryCache());
			DiskCacheUtils.removeFromCache(photoCacheKey, ImageLoader.getInstance().getDiskCache());
		} catch(Exception ex) {}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycles the bitmaps backing the drawing caches of the views this fragment holds.
			// Errors are ignored so the field clearing below always runs.
			if (scrollView != null && scrollView.getDrawingCache() != null) {
				scrollView.getDrawingCache().recycle();
			}
			if (titleView != null && titleView.getDrawingCache() != null) {
				titleView.getDrawingCache().recycle();
			}
			if (iconFontView != null && iconFontView.getDrawingCache() != null) {
				iconFontView.getDrawingCache().recycle();
			}
		} catch(Exception ex) {}
		// Clearing these references makes the asynchronous callbacks (power items, grid result,
		// remind listener) see null and skip their UI work after destruction.
		scrollView = null;
		resizeUtil = null;
		titleView = null;
		remindItem = null;
		iconFontView = null;
		System.gc();
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh while a request is already loading is ignored.
		if (!loading) {			
			loadMainUIGrid();
		}
	}
	
	@Override
	public void onPause() {
		// Refresh is switched off before the super call and switched back on in onResume.
		scrollView.setRefreshEnabled(false);
		super.onPause();
	}
	
	/**
	 * Builds the shortcut row. It always holds three or four fixed blocks, plus one each for the
	 * retrieval and turn-into-formal powers when an item with that func_id has func_can_use equal
	 * to "true", ignoring case. Null items are skipped.
	 */
	private void setupPowerBlocks(List<ResponsePowerItem> powerItems) {
		int count = 0;
		boolean retrieval = false, formal = false;
		for (ResponsePowerItem item : powerItems) {
			if (item != null && item.getFunc_id().equalsIgnoreCase(FunctionPower.CaseConflictRetrievalPower.getId())
					&& item.getFunc_can_use().equalsIgnoreCase("true")) {
				count++;
				retrieval = true;
				continue;
			}
			if (item != null && item.getFunc_id().equalsIgnoreCase(FunctionPower.CaseTurnIntoFormalPower.getId())
					&& item.getFunc_can_use().equalsIgnoreCase("true")) {
				count++;
				formal = true;
			}
		}
		String account = UserPrefs.getAccount(getContext());
		// this account gets no regulation block, so every later slot moves one back
		int offset;
		if (account != null && account.equals("sampleuser")) {
			offset = -1;
		} else {
			offset = 0;
		}
		
		// Four fixed slots plus one per granted power, minus one for the special account. For
		// example, an ordinary account with both powers gets 2 + 4 + 0 = 6 slots.
		ResponseHomePageCommonFunctionBlock[] shortcutIcons = new ResponseHomePageCommonFunctionBlock[count + 4 + offset];
		shortcutIcons[0] = new ResponseHomePageCommonFunctionBlock(0, R.string.collaboration_info_icon, R.string.title_homepage_collaboration_detail, R.color.homepage_red_icon_color);
		if (!"sampleuser".equals(account)) {
			shortcutIcons[1] = new ResponseHomePageCommonFunctionBlock(0, R.string.legislation_icon_new, R.string.regulation_title, R.color.homepage_purple_icon_color);
		}
		// With offset -1, these blocks land at indices 1 and 2, filling the gap left by the
		// skipped regulation block.
		shortcutIcons[offset + 2] = new ResponseHomePageCommonFunctionBlock(0, R.string.retrieving_a_conflict_of_interest_icon, R.string.interest_conflict_check_title, R.color.homepage_green_icon_color);
		shortcutIcons[offset + 3] = new ResponseHomePageCommonFunctionBlock(0, R.string.case_investigation_icon, R.string.title_homepage_law_case_search, R.color.homepage_blue_icon_color);
		// Locates the formal block after the optional retrieval block. Ordinary account with both
		// powers: retrieval goes to 4, formalIndex becomes 2 + 3 = 5, so formal goes to 5. With
		// only the formal power: formalIndex becomes 1 + 3 = 4, so formal goes to 4. The special
		// account shifts each index down by one.
		int formalIndex = 1;
		if (retrieval) {
			shortcutIcons[4 + offset] = new ResponseHomePageCommonFunctionBlock(0, R.string.law_case_conflict_retrieval_icon_new, R.string.homepage_case_conflict_retrieval, R.color.homepage_orange_icon_color);
			formalIndex = 2;
		}
		if (formal) {
			formalIndex += 3;
			shortcutIcons[formalIndex + offset] = new ResponseHomePageCommonFunctionBlock(0, R.string.notification_turned_into_formal_icon, R.string.title_case_turn_into_formal, R.color.homepage_orange_icon_color);
		}
		
		// The power list arrives asynchronously and may land after onDestroy has cleared scrollView. In
		// that case the built row is dropped.
		if (this.activity == null || scrollView == null) {
			return;
		}
		scrollView.setHomepageBottomFunctionAdapter(new HomepageShortcutAdapter(this.activity, shortcutIcons));
	}
	
	/**
	 * Eight fixed blocks with id 0, for the common-usage grid.
	 */
	private void setCommonUsageBlocks() {
		ResponseHomePageCommonFunctionBlock[] functionBlocks = new ResponseHomePageCommonFunctionBlock[] {
				new ResponseHomePageCommonFunctionBlock(0, R.string.project_process_icon, R.string.title_law_case_process, R.color.homepage_green_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.case_icon, R.string.title_homepage_law_case_list, R.color.homepage_red_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.customer_icon, R.string.customer_title, R.color.homepage_orange_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.document_center_icon, R.string.customer_doc_doc_center, R.color.homepage_purple_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.court_remind_icon_new, R.string.title_homepage_function_court, R.color.homepage_orange_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.contacts_icon, R.string.address_title, R.color.homepage_green_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.calendar_icon, R.string.title_homepage_schedule_management, R.color.homepage_orange_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.home_working_record_icon, R.string.title_homepage_working_record, R.color.homepage_blue_icon_color)
		};
		scrollView.setCommonUsageFunctionAdapter(new HomepageFunctionAdapter(this.activity, functionBlocks));
	}
	
	/**
	 * Sets up the three fixed rows. The shortcut row is filled later from power items in onResume.
	 */
	private void setupAdapters() {
		setCommonUsageBlocks();
		setTestAndUrlBlocks();
		setMiddleBlocks();
	}
	
	/**
	 * Two fixed blocks for the middle row.
	 */
	private void setMiddleBlocks() {
		ResponseHomePageCommonFunctionBlock[] functionBlocks = 
			new ResponseHomePageCommonFunctionBlock[] {
				new ResponseHomePageCommonFunctionBlock(0, R.string.lawyer_statement_icon, R.string.the_lawyer_statement_title, R.color.homepage_orange_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.homepage_receivables_icon_new, R.string.credit_management_title, R.color.homepage_orange_icon_color)
			};
		scrollView.setHomepageMiddleFunctionAdapter(new HomepageSecondaryAdapter(this.activity, functionBlocks));
	}
	
	/**
	 * Base entries of the test/URL row. loadMainUIGrid clears the row, calls this again, and then
	 * appends the fetched or cached entries after these four.
	 */
	private void setTestAndUrlBlocks() {
		ResponseHomePageCommonFunctionBlock[] functionBlocks = 
			new ResponseHomePageCommonFunctionBlock[] {
				new ResponseHomePageCommonFunctionBlock(0, R.string.document_audit_icon_new, R.string.title_document_application, R.color.homepage_orange_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.my_leave_list_icon, R.string.title_homepage_function_my_leave, R.color.homepage_purple_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.my_reimbursement_list_icon, R.string.title_homepage_function_my_reimbursement, R.color.homepage_green_icon_color),
				new ResponseHomePageCommonFunctionBlock(0, R.string.calculator_icon_new, R.string.title_calculator, R.color.homepage_blue_icon_color)
			};
		scrollView.setCommonTestAndUrlBlockAdapter(new HomepageGridAdapter(this.activity, functionBlocks));
	}
	
	/**
	 * Runs once per view creation. It clears the cached user photo, wires the scroll view and its
	 * listeners, installs the custom title in the action bar, and fills the fixed rows.
	 */
	private void initViews(View rootView) {	
		ResponseUserLogin user = LoginCacheHelper.getLoginUser(this.activity);
		if (user != null && !TextUtils.isEmpty(user.getEmpPhoto())) {
			cacheUserPhoto(user.getEmpPhoto());
		}
		
		scrollView = (HomepageFunctionScrollView) rootView.findViewById(R.id.homepage_function_scrollview);
		scrollView.setRefreshListener(this);
		personalInfoLayout = scrollView.getPersonalInfoLayout();
		personalInfoLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				((View)v.getParent()).onTouchEvent(event);
				return false;
			}
			
		});
		personalInfoLayout.setOnClickListener(this);
		// This id is what onClick matches to open the personal settings screen.
		personalInfoLayout.setId(R.id.customer_information);
		
		titleView = new TextView(this.activity);
		ViewGroup.LayoutParams viewLayout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		titleView.setLayoutParams(viewLayout);
		
		
		titleView.setTextColor(getResources().getColor(R.color.white));
		titleView.setBackgroundColor(getResources().getColor(
				ThemeColorFontUtil.getInstance().getThemeColorValue()));
		titleView.setGravity(Gravity.CENTER);
		this.resizeUtil.setCommonLargeTitleTextSize(this.titleView);
		// Cleared right after its only use. A second call to initViews on the same instance would
		// find it null.
		this.resizeUtil = null;
		ActionBar.LayoutParams titleLayout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
		// If the platform's home view exists, its parent container is hidden so nothing appears
		// beside the custom title.
		View view = activity.findViewById(android.R.id.home);
		if (view != null) {
			((View)view.getParent()).setVisibility(View.GONE);
		}
		activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		activity.getSupportActionBar().setDisplayShowCustomEnabled(true);
		activity.getSupportActionBar().setDisplayUseLogoEnabled(false);
		activity.getSupportActionBar().setCustomView(titleView, titleLayout);
		
		// Falls back to the app name when there is no user or no office name. onResume repeats the same
		// rule.
		if (user != null && !TextUtils.isEmpty(user.getOfficeName())) {
			titleView.setText(user.getOfficeName());
		} else {
			titleView.setText(R.string.app_name);
		}
		
		// Personal info is bound here only when a photo is present. onResume binds it whenever there is a user.
		if (user != null && !TextUtils.isEmpty(user.getEmpPhoto())) {
			scrollView.bindPersonalInfo(
					user.getEmpPhoto(), user.getUserName(), 
					user.getCategory(), 
					user.getOfficeName());
		}
		scrollView.setCellClickListener(this);
		
		// The custom view's parent is cast to a Toolbar, and its content insets are set to zero so
		// the title can span the full bar width.
		Toolbar parent = (Toolbar)activity.getSupportActionBar().getCustomView().getParent();
		parent.setContentInsetsAbsolute(0, 0);
			
		setupAdapters();
		
		((MainActivity) activity).getHomepageFragment().setRemindListener(new FragmentHomepage.RemindListener() {
			@Override
			public void onRemindChanged(int checkAttCnt, int newsAttCnt, int warningCnt,
					RemindItem record) {
				// The values are stored on the activity so onResume can restore the counts after the
				// view is rebuilt. checkAttCnt goes to the check count and newsAttCnt to the news
				// count. Errors are ignored.
				try {
					((MainActivity)getActivity()).homeCheckAttCnt = checkAttCnt;
					((MainActivity)getActivity()).homeNewsAttCnt = newsAttCnt;
					if (remindItem == null) {
						remindItem = new RemindItem();
					}
					remindItem.setCheckAttCnt(checkAttCnt);
					remindItem.setNewsAttCnt(newsAttCnt);
					if (scrollView != null) {						
						scrollView.updateRemindCounts(remindItem);
					}
				} catch(Exception ex) {}
			}
		});
	}
	
	/**
	 * Fills the test/URL row using one of three paths. If MainActivity has cached functions and
	 * the view is freshly built, the row is rebuilt from the cache without a request. If the view
	 * is not fresh, only the scroll position is reset. Otherwise a network request is sent.
	 */
	private void loadMainUIGrid() {
		if (scrollView != null) {
			final ResponseHomePageCommonFunctionBlock[] mainUIFunctions = ((MainActivity) getActivity()).getHomepageFunctions();
			if (mainUIFunctions != null) {
				// After a successful load, homepageReady is false, so resumes that reuse the same
				// view only reset scrolling instead of appending the cached entries again.
				if (!((MainActivity) getActivity()).homepageReady) {
					scrollView.resetScrollDelayed();
					return;
				}
				
				scrollView.clearTestAndUrlBlock();
				setTestAndUrlBlocks();
			
				scrollView.appendTestAndUrlBlocks(mainUIFunctions);
				scrollView.resetScrollDelayed();
				loading = false;
				return;
			}
		}
		if (!((MainActivity)getActivity()).homepageReady) {
			scrollView.resetScrollDelayed();
			return;
		}
		
		if (scrollView != null) {
			scrollView.clearTestAndUrlBlock();
			setTestAndUrlBlocks();
		}
		// Set before the task is queued and cleared in onResult.
		loading = true;
		RequestMainUIGrid mainUI = new RequestMainUIGrid();
		// execute performs the request through SydeTraService, and onResult receives the task
		// result and updates the UI.
		TaskRequest task = new TaskRequest<>(0,
				this.activity, 
				new TaskCallback<RequestMainUIGrid, ResponseMainUIGrid>() {
					@Override
					public void onResult(TaskResult<ResponseMainUIGrid> result) {
						try {
							if (result != null && result.getBusinessObj() != null) {
								// Mgid equal to "true", ignoring case, is treated as success. Any
								// other value leaves the row with only its base entries.
								if ("true".equalsIgnoreCase(result.getBusinessObj().getMgid())) {
									if (result.getBusinessObj().getRecord_list() != null) {
										List<ResponseHomePageGridView> recordList = 
												result.getBusinessObj().getRecord_list();
										// Copies each item's icon into url and its description
										// into name before the blocks are built.
										for (ResponseHomePageGridView item : result.getBusinessObj().getRecord_list()) {
											item.setUrl(item.getFcIcon());
											item.setName(item.getFcDescription());
										}
										int count = recordList.size();
										ResponseHomePageCommonFunctionBlock[] mainUIFunctions = new ResponseHomePageCommonFunctionBlock[count];
										for (int i = 0;i < count;i++) {
											// Each block takes the description as title, the icon,
											// and the target URL.
											mainUIFunctions[i] = new ResponseHomePageCommonFunctionBlock(recordList.get(i).getFcDescription(), 
													recordList.get(i).getFcIcon(), recordList.get(i).getFcUrl());
										}
										recordList.clear();
										if (scrollView != null) {
											// The built blocks are cached on MainActivity, so
											// later rebuilds of the view can skip the request.
											scrollView.appendTestAndUrlBlocks(mainUIFunctions);
											((MainActivity) getActivity()).saveHomepageFunctions(mainUIFunctions);
										}
									}
									scrollView.resetScrollDelayed();
									((MainActivity) getActivity()).homepageReady = false;
								}								
							}
						} catch(Exception ex) {
						}
						// Runs after any result, null or failed, so a later refresh is not
						// blocked.
						loading = false;
					}

					@Override
					public TaskResult<ResponseMainUIGrid> execute(RequestMainUIGrid tp) {
						return SydeTraService.getInstance().requestMainUIGrid(tp, activity);
					}
			
		});
		task.setParams(mainUI);
		TaskExecutor.getInstance().execute(task);
	}
	
	@Override
	public void onClick(View v) {
		// Ids not listed here leave toWhere null and do nothing.
		Intent toWhere = null;
		switch(v.getId()) {
			case R.id.customer_information :
				toWhere = new Intent(this.activity, HomepagePersonalSettingActivity.class);
				break;
			case R.id.action_favorite :
				toWhere = new Intent(this.activity, ActivityFavTabHostList.class);
				break;
			case R.id.noticelist :
				toWhere = new Intent(this.activity, ActivityNewsList.class);
				break;
			case R.id.examine :
				toWhere = new Intent(this.activity, ActivityCheckWork.class);
				break;
		}
		if (toWhere != null) {
			// If the target activity already exists in the task, the activities above it are
			// finished instead of a new copy being stacked.
			toWhere.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(toWhere);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		ResponseUserLogin user = null;
		// The theme color and office title are applied again on every resume. The title falls back
		// to the app name when there is no user or no office name.
		if (titleView != null) {
			user = LoginCacheHelper.getLoginUser(this.activity);
			titleView.setBackgroundColor(getResources().getColor(
					ThemeColorFontUtil.getInstance().getThemeColorValue()));
			if (user != null && !TextUtils.isEmpty(user.getOfficeName())) {
				titleView.setText(user.getOfficeName());
			} else {
				titleView.setText(R.string.app_name);
			}
		}
		
		if (iconFontView != null) {
			iconFontView.setBackgroundColor(getResources().getColor(
					ThemeColorFontUtil.getInstance().getThemeColorValue()));
		}
		
		if (personalInfoLayout != null) {
			// Assumes the personal-info layout contains a right_arrow view of type
			// ThemeColorIconFont, and tints it with the theme color.
			ThemeColorIconFont rArrow = (ThemeColorIconFont) personalInfoLayout.findViewById(R.id.right_arrow);
			rArrow.setTextColor(getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));
		}
		
		if (scrollView != null) {
			scrollView.setRefreshEnabled(true);
			scrollView.refreshThemeColors();
			// Without cached functions, only the elastic scrolling is enabled, and the network
			// load waits for a pull-to-refresh. With a cache, the row is filled through the cached
			// path.
			if (((MainActivity) getActivity()).getHomepageFunctions() == null) {
				scrollView.enableElasticAfterLayout();
			} else {				
				loadMainUIGrid();
			}
			
			if (user == null) {
				user = LoginCacheHelper.getLoginUser(this.activity);
			}
			if (user != null) {
			scrollView.bindPersonalInfo(
					user.getEmpPhoto(), user.getUserName(), 
					user.getCategory(), 
					user.getOfficeName());
			}
			if (remindItem == null) {
				remindItem = new RemindItem();
			}
			// Restores the counts the remind listener last stored on MainActivity, so a rebuilt
			// view shows them right away.
			remindItem.setCheckAttCnt(((MainActivity) getActivity()).homeCheckAttCnt);
			remindItem.setNewsAttCnt(((MainActivity) getActivity()).homeNewsAttCnt);
			scrollView.updateRemindCounts(remindItem);
			
			if (user != null) {
			UserPowerDao upd = new UserPowerDao();
			// The user key is read again from the login cache. The result comes back through the
			// callback, and onError leaves the shortcut row unchanged.
			upd.loadPowerItems(getActivity(), LoginCacheHelper.getLoginUser(getActivity()).getUserKey(), 
					new ResponseCallback<List<ResponsePowerItem>>() {
						@Override
						public void onError() {
							
						}

						@Override
						public void onSuccess(final List<ResponsePowerItem> object) {
							try {
								// A Handler made with no arguments is bound to the calling
								// thread's Looper, so setupPowerBlocks runs in a later message on
								// that thread rather than inside the DAO callback.
								new Handler().post(() -> applyPowerItems(object));
							} catch(Exception ex) {
								ex.printStackTrace();
							}
						}

						private void applyPowerItems(List<ResponsePowerItem> object) {
							setupPowerBlocks(object);	
						}
					});		
			}
		}	
		((MainActivity) this.activity).resetHomepageLayout();		
		sendPhotoBroadcast();
	}
	
	private void sendPhotoBroadcast() {
		// Implicit broadcast with a custom action and no extras. It is sent only while the
		// fragment still has an activity.
		Intent intent = new Intent("android.intent.action.USER_PHOTO_BROADCAST");
		if (this.activity != null) {
			this.activity.sendBroadcast(intent);
		}
	}
}
