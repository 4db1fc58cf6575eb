/*
 * Shows a list of people under sticky letter headers, lets the user narrow it by name or jump to a
 * letter, and returns the tapped person to the calling activity. People come either from
 * setPersons or from CommonCodeService for commonCodeType. The service is asked only when the list
 * is still empty at onActivityCreated. Both paths go through addPersons, which appends the people
 * and calls buildAdapter to group, sort and bind them. The persons list is shared by the adapter,
 * the search watcher, the letter bar and the click handler, and a search rewrites it in place from
 * the filteredPersons snapshot. onCreate must run before onCreateView, and onCreateView before
 * onActivityCreated, since they use persons, resizeUtil and rootView in turn.
 */
package com.norderix.elinklaw.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPerson;
import com.norderix.elinklaw.bean.response.common.ResponseCommonPersonItem;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.common.StickyHeaderAdapter;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.PinyinHelper;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.util.animation.JamesLuThreeDimensionXAxisRotateAnimation;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.MyLetterView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.ThemeColorIconFont;
import com.norderix.elinklaw.view.widget.listview.sticky.PullToRefreshStickyList;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyListHeadersListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.service2.CommonCodeService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PersonSelectFragment extends BaseFragment implements
		View.OnClickListener {
	private View rootView;
	private String commonCodeType, currentId, title;
	private boolean single = true;
	/**
	 * Rows in display order: sorted by group once buildAdapter has run, and only the matching
	 * subset while a search is active.
	 */
	private List<ResponseCommonPersonItem> persons;
	private PullToRefreshStickyList listView;
	private IPhone5ScreenResizeUtil resizeUtil;
	/**
	 * Side of the square photo in each row, in pixels, fixed in onCreate.
	 */
	private int iconSize;
	private CircleTextSwitchUtil circleTextSwitcher;
	private StickyHeaderAdapter<ResponseCommonPersonItem> adapter;
	private ImageView deleteIcon;
	private EditText keyEdit;
	private LinearLayout searchOneLayout, searchTwoLayout;
	/**
	 * Full list copied when the search text first becomes non-empty; null means no search is
	 * active, and clearing the text copies it back into persons.
	 */
	private ResponseCommonPersonItem[] filteredPersons;

	public String getCommonCodeType() {
		return commonCodeType;
	}

	public String getCurrentId() {
		return currentId;
	}

	public String getTitle() {
		return title;
	}

	public boolean isSingle() {
		return single;
	}

	public void setCommonCodeType(String commonCodeType) {
		this.commonCodeType = commonCodeType;
	}

	public void setCurrentId(String currentId) {
		this.currentId = currentId;
	}

	/**
	 * Appends rather than replaces, and then rebuilds grouping and adapter over the whole list
	 * through addPersons.
	 */
	public void setPersons(List<ResponseCommonPersonItem> person_list) {
		addPersons(person_list);
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both setup steps look up views in rootView, so they depend on onCreateView having inflated it
		// already.
		setupSearchBar();
		setupListView();
		// A list already filled through setPersons skips the server request.
		if (persons.size() == 0)
			loadPersons();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a list that setPersons filled before onCreate ran.
		if (persons == null)
			persons = new ArrayList<ResponseCommonPersonItem>();
		resizeUtil = new IPhone5ScreenResizeUtil(activity);
		// Photo size is 20 pt in pixels plus one divider gap on each side (<<1 doubles it), e.g.
		// 40 px + 2 × 10 px = 60 px.
		iconSize = resizeUtil.getPtToPxValue(20)
				+ (resizeUtil.getCommonDividerGap() << 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(
						R.layout.common_pull_refresh_sticky_list_with_search_bar,
						container, false);
		// The dialog stays up until loadPersons gets a result, whether data, no data or an
		// exception.
		if (persons.size() == 0) {
			DialogUtil.getInstance().showLoadingDialog(activity, null);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drawing caches are recycled and the list cleared inside a try whose exceptions are
		// ignored, so a failure there does not stop the field reset below.
		try {
			if (rootView != null && rootView.getDrawingCache() != null)
				rootView.getDrawingCache().recycle();
			if (listView != null && listView.getDrawingCache() != null)
				listView.getDrawingCache().recycle();
			if (persons != null)
				persons.clear();
		} catch (Exception e) {
		}
		// Dropping these references makes callbacks still pending, such as the runnable from
		// scheduleRefreshComplete, find listView null.
		rootView = null;
		listView = null;
		persons = null;
		title = null;
		currentId = null;
		commonCodeType = null;
		resizeUtil = null;
		circleTextSwitcher = null;
		adapter = null;
		deleteIcon = null;
		keyEdit = null;
		searchOneLayout = null;
		searchTwoLayout = null;
		filteredPersons = null;
		System.gc();
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Closing the search: setting empty text fires the empty branch of afterTextChanged, which
		// restores the full list and hides this icon.
		case R.id.delete_icon:
			searchTwoLayout.setVisibility(View.VISIBLE);
			searchOneLayout.setVisibility(View.GONE);
			keyEdit.setText("");
			keyEdit.clearFocus();
			// Slides the collapsed bar's second child from 30% of the parent width to the left
			// back into place over 400 ms, the reverse of the search_two slide.
			Animation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -0.3f,
					Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f);
			translateAnimation.setDuration(400);
			searchTwoLayout.getChildAt(1).startAnimation(translateAnimation);
			// The listener is added right after startAnimation, but the animation only runs on a
			// later frame, so onAnimationEnd still hides the keyboard.
			translateAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationEnd(Animation animation) {
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							IBinder wToken = keyEdit.getWindowToken();
							// The window token is null when the field is not attached, and
							// hideSoftInputFromWindow needs a token.
							if (wToken != null) {
								imm.hideSoftInputFromWindow(wToken, 0);
							}
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationStart(Animation animation) {
						}
					});
			break;
		// Opening the search: the layouts swap only when the slide ends, so the collapsed bar is
		// seen moving before the edit field appears.
		case R.id.search_two:
			Animation translateAnimation2 = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0f, // 动画开始的点离当前View X坐标上的差值
					Animation.RELATIVE_TO_PARENT, -0.3f, // 动画结束的点离当前View X坐标上的差值
					Animation.RELATIVE_TO_SELF, 0f, // 动画开始的点离当前View Y坐标上的差值
					Animation.RELATIVE_TO_SELF, 0f); // 动画结束的点离当前View Y坐标上的差值
			translateAnimation2.setDuration(400);
			searchTwoLayout.getChildAt(1).startAnimation(translateAnimation2);
			translateAnimation2
					.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							searchTwoLayout.setVisibility(View.GONE);
							searchOneLayout.setVisibility(View.VISIBLE);
							// Focus is made possible and requested first, so that showSoftInput
							// has a focused field to open the keyboard for.
							keyEdit.setFocusable(true);
							keyEdit.setFocusableInTouchMode(true);
							keyEdit.requestFocus();
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(keyEdit, 0);
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Plays a row-by-row entrance animation on the wrapped list, or does nothing when the list is
	 * not set up.
	 */
	private void animateList() {
		if (listView != null && listView.getRefreshableView() != null) {
			if (listView.getRefreshableView().getWrappedList()
					.getLayoutAnimation() == null) {
				// Rotates each row about the X axis from 90 to 0 degrees over 500 ms; with a delay
				// of 0.2, each row starts 0.2 × 500 = 100 ms after the one before it.
				Animation animation = new JamesLuThreeDimensionXAxisRotateAnimation(
						90.0f, 0.0f, -1.0f, -1.0f);
				animation.setDuration(500);

				LayoutAnimationController controller = new LayoutAnimationController(
						animation, 0.2f);
				// Attaching the controller makes it run at the list's next layout, so the first
				// call needs no explicit start; later calls replay it.
				listView.getRefreshableView().getWrappedList()
						.setLayoutAnimation(controller);
			} else
				listView.getRefreshableView().getWrappedList()
						.startLayoutAnimation();
		}
	}

	/**
	 * Returns the first index in persons whose group name starts with the given letter, or -1 when
	 * none does. Because buildAdapter sorts by group, that index is where the group begins. It
	 * scans the current list, so during a search it gives positions among the filtered rows.
	 */
	private int positionForLetter(int sideSelected) {
		for (int i = 0; i < persons.size(); i++) {
			char firstChar = persons.get(i).getGroupName().charAt(0);
			if (firstChar == sideSelected) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Asks CommonCodeService for every person of commonCodeType through TaskExecutor and hands the
	 * records to addPersons.
	 */
	private void loadPersons() {
		TaskRequest<Object, ResponseCommonPerson> taskRequest = new TaskRequest<Object, ResponseCommonPerson>(
				0, activity,
				new TaskCallback<Object, ResponseCommonPerson>() {
					@Override
					public TaskResult<ResponseCommonPerson> execute(Object tp) {
						return CommonCodeService.getInstance()
								.fetchAllCommonPersons(activity, commonCodeType);
					}

					@Override
					public void onResult(
							TaskResult<ResponseCommonPerson> task_result) {
						try {
							// A null result, a null business object, a null record list and an
							// empty list all count as no data.
							if (task_result == null
									|| task_result.getBusinessObj() == null
									|| task_result.getBusinessObj()
											.getRecord_list() == null
									|| task_result.getBusinessObj()
											.getRecord_list().size() <= 0) {
								// Shows the list and a toast; no adapter is built on this branch.
								listView.setVisibility(View.VISIBLE);
								ToastUtil
										.showLongText(
												getActivity(),
												PersonSelectFragment.this.getString(R.string.no_data_from_server));
							} else
								addPersons(task_result.getBusinessObj()
										.getRecord_list());
							// Dismissed on both branches and in the catch, so the dialog from
							// onCreateView does not stay up.
							DialogUtil.getInstance().dismissLoadingDialogs();
						} catch (Exception e) {
							DialogUtil.getInstance().dismissLoadingDialogs();
						}
					}
				});
		TaskExecutor.getInstance().execute(taskRequest);
	}

	
	/**
	 * Finds the list in rootView, so onCreateView must have inflated it.
	 */
	private void setupListView() {
		listView = (PullToRefreshStickyList) rootView
				.findViewById(R.id.listView);
		// Both pull directions are enabled, but neither reloads anything: each only ends the
		// gesture after 100 ms. Labels and the loading drawable are blanked so a pull shows no
		// text.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (listView.getLoadingLayoutProxy() != null) {
			ILoadingLayout headerProxy = listView.getLoadingLayoutProxy();
			headerProxy.setLoadingDrawable(null);
			headerProxy.setPullLabel("");
			headerProxy.setRefreshingLabel("");
			headerProxy.setReleaseLabel("");
			headerProxy.setLastUpdatedLabel("");
			listView.getRefreshableView().invalidate();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				scheduleRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<StickyListHeadersListView> refreshView) {
				scheduleRefreshComplete();
			}
		});
		// Each row draws its own divider in createView.
		listView.getRefreshableView().setDividerHeight(0);
		listView.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long rowId) {
						// Subtracting header views makes the position index persons; a tap on a
						// header gives a negative value and is ignored.
						position = position
								- listView.getRefreshableView()
										.getHeaderViewsCount();
						if (position < 0 || PersonSelectFragment.this.persons == null
								|| PersonSelectFragment.this.persons == null)
							return;
						String id = PersonSelectFragment.this.persons.get(position)
								.getEmpEmplId();
						String name = PersonSelectFragment.this.persons.get(position)
								.getCaEmplName();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("id", id);
						bundle.putString("name", name);
						// The commonCodeType extra of the launching intent is passed back only
						// when it is non-empty.
						if (!TextUtils
								.isEmpty(getActivity().getIntent()
										.getStringExtra("commonCodeType")))
							bundle.putString("commonCodeType", getActivity().getIntent()
									.getStringExtra("commonCodeType"));
						intent.putExtras(bundle);
						// The result code is the launching intent's type extra, with a default of
						// -1, which equals Activity.RESULT_OK.
						getActivity().setResult(
								getActivity().getIntent().getIntExtra("type", -1),
								intent);
						getActivity().finish();
					}
				});
	}

	/**
	 * Wires the collapsed bar (search_two), the edit bar (search_one), the live name filter and
	 * the letter side bar.
	 */
	private void setupSearchBar() {
		keyEdit = (EditText) rootView.findViewById(R.id.key_edit);
		deleteIcon = (ImageView) rootView.findViewById(R.id.delete_icon);
		deleteIcon.setVisibility(View.GONE);
		deleteIcon.setOnClickListener(this);
		searchOneLayout = (LinearLayout) rootView
				.findViewById(R.id.search_one);

		searchTwoLayout = (LinearLayout) rootView
				.findViewById(R.id.search_two);
		// Text sizes and the delete icon are scaled for the screen through resizeUtil, so onCreate
		// must already have created it.
		resizeUtil
				.setCommonEditContentTextSize((TextView) searchTwoLayout
						.getChildAt(1));
		resizeUtil.setCommonEditContentTextSize(keyEdit);
		resizeUtil.adjustTextSize((TextView) searchTwoLayout.getChildAt(0),
				24f);
		resizeUtil.adjustTextSize((TextView) searchOneLayout.getChildAt(0),
				24f);
		resizeUtil.adjustIconSize((ImageView) searchOneLayout.getChildAt(2),
				R.drawable.customer_query_delete_icon, 24f, 24f);
		searchTwoLayout.setOnClickListener(this);
		keyEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s.toString())) {
					// The snapshot is taken once per search, on the first non-empty text, so later
					// keystrokes filter the full list and not the previous result.
					if (filteredPersons == null && persons != null) {
						filteredPersons = new ResponseCommonPersonItem[persons
								.size()];
						for (int i = 0; i < filteredPersons.length; i++) {
							filteredPersons[i] = persons.get(i);
						}
					}
					if (persons != null && filteredPersons != null) {
						persons.clear();
						for (ResponseCommonPersonItem person : filteredPersons) {
							// Case-sensitive substring match on the name, and a null name never
							// matches. With the names Li Na and Wang Li, typing Li keeps both and
							// typing Na keeps one. Matches keep their sorted order and group data
							// because they come from the sorted snapshot.
							if (person.getCaEmplName() != null
									&& person.getCaEmplName().contains(s.toString())) {
								persons.add(person);
							}
						}
					}
					deleteIcon.setVisibility(View.VISIBLE);
					if (adapter != null) {
						// persons is changed in place, so notifying the adapter and replaying the
						// layout animation shows the new rows.
						adapter.notifyDataSetChanged();
						listView.getRefreshableView().getWrappedList()
								.startLayoutAnimation();
					}
				} else {
					// Empty text restores every row from the snapshot and drops the snapshot,
					// which ends the search.
					deleteIcon.setVisibility(View.GONE);
					if (persons != null && filteredPersons != null) {
						persons.clear();
						for (ResponseCommonPersonItem person : filteredPersons) {
							persons.add(person);
						}
					}
					filteredPersons = null;
					if (adapter != null) {
						adapter.notifyDataSetChanged();
						listView.getRefreshableView().getWrappedList()
								.startLayoutAnimation();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		// The letter bar shows the touched letter in the dialog text view and scrolls the list
		// through LetterTouchListener.
		MyLetterView myLetterView = (MyLetterView) rootView
				.findViewById(R.id.right_letter);
		myLetterView.setTextView((TextView) rootView
				.findViewById(R.id.dialog));
		myLetterView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());
	}

	
	/**
	 * Jumps to the first row of the touched letter's group; a letter with no rows leaves the list
	 * where it is.
	 */
	private class LetterTouchListener implements MyLetterView.OnLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			int position = positionForLetter(s.charAt(0));
			if (position != -1) {
				listView.getRefreshableView().setSelection(position);
			}
		}
	}

	/**
	 * listView is checked again inside the runnable because onDestroy may have cleared it during the 100
	 * ms wait.
	 */
	private void scheduleRefreshComplete() {
		// Handler() binds to the looper of the thread that calls this method.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (listView != null) {
					listView.onRefreshComplete();
				}
			}
		}, 100);
	}

	/**
	 * Gives each person a group name and index, marks the person the caller passed in, sorts
	 * persons by group and binds a new adapter over it.
	 */
	private void buildAdapter() {
		PinyinHelper pinyinHelper = PinyinHelper.getInstance();
		// Maps each group letter to a section index, handed out in the order groups are first met,
		// before sorting. E.g. names whose pinyin begins w, l, w and 1 get W→0, L→1, W→0 and #→2,
		// and sorting then orders them L, W, W, #.
		HashMap<String, Short> alphabetIndex = new HashMap<String, Short>();
		short sectionIndex = 0;
		for (ResponseCommonPersonItem person : persons) {
			if (person.getCaEmplName() != null) {
				// The group is the uppercased first character of the pinyin string; anything
				// outside A–Z, and a null name, goes to #.
				String pinyinString = pinyinHelper.toPinyin(
						person.getCaEmplName()).substring(0, 1).toUpperCase();
				if (pinyinString.matches("[A-Z]")) {
					if (alphabetIndex.containsKey(pinyinString)) {
						person.setGroupIndex(alphabetIndex.get(pinyinString));
					} else {
						alphabetIndex.put(pinyinString, sectionIndex);
						person.setGroupIndex(sectionIndex++);
					}
					person.setGroupName(pinyinString);
				} else {
					if (alphabetIndex.containsKey("#")) {
						person.setGroupIndex(alphabetIndex.get("#"));
					} else {
						alphabetIndex.put("#", sectionIndex);
						person.setGroupIndex(sectionIndex++);
					}
					person.setGroupName("#");
				}
			} else {
				person.setGroupName("#");
				if (alphabetIndex.containsKey("#")) {
					person.setGroupIndex(alphabetIndex.get("#"));
				} else {
					alphabetIndex.put("#", sectionIndex);
					person.setGroupIndex(sectionIndex++);
				}
			}
			// equalsIgnoreCase returns false for a missing extra, so a person is marked only when
			// an id or gc_id extra matches its id.
			if (person.getEmpEmplId() != null
					&& (person.getEmpEmplId().equalsIgnoreCase(
							getActivity().getIntent().getStringExtra("gc_id"))
					|| person.getEmpEmplId()
							.equalsIgnoreCase(
									getActivity().getIntent().getStringExtra("id"))))
				person.setSelected(true);
		}
		alphabetIndex.clear();
		// Collections.sort is stable, so people in one group keep their incoming order. The
		// comparator puts any @ group first and # last and orders letters alphabetically; this
		// method itself assigns only A–Z and #.
		Collections.sort(persons, new Comparator<ResponseCommonPersonItem>() {
			@Override
			public int compare(ResponseCommonPersonItem lhs,
					ResponseCommonPersonItem rhs) {
				if (lhs.getGroupName().equals(rhs.getGroupName())) {
					return 0;
				} else if (lhs.getGroupName().equals("@")
						|| rhs.getGroupName().equals("#")) {
					return -1;
				} else if (lhs.getGroupName().equals("#")
						|| rhs.getGroupName().equals("@")) {
					return 1;
				} else {
					return lhs.getGroupName().compareTo(rhs.getGroupName());
				}
			}
		});
		// The adapter is given the persons list object itself, the same object the search code
		// rewrites.
		adapter = new StickyHeaderAdapter<ResponseCommonPersonItem>(
				persons,
				getActivity(),
				resizeUtil,
				new AdapterCallback<ResponseCommonPersonItem>() {
					@Override
					public View createView(
							List<ResponseCommonPersonItem> objects,
							int position, View convertView, ViewGroup parent) {
						ItemViewHolder holder;
						View returnView;
						// A row is built only when no recycled view is passed in; its parts are
						// kept in an ItemViewHolder tag and reused.
						if (convertView == null) {
							holder = new ItemViewHolder();
							holder.rowRoot = new CommonListViewLinearLayout(getActivity());
							holder.rowParams = new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT,
									AbsListView.LayoutParams.WRAP_CONTENT);
							holder.rowRoot.setOrientation(LinearLayout.VERTICAL);
							returnView = holder.rowRoot;

							holder.contentLayout = new LinearLayout(getActivity());
							holder.contentParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							holder.contentLayout.setLayoutParams(holder.contentParams);
							holder.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
							holder.contentLayout.setPadding(
									resizeUtil.getCommonDividerGap(), 0,
									resizeUtil.getCommonDividerGap(), 0);
							holder.rowRoot.addView(holder.contentLayout);
							
							holder.photoView = new CommonPhotoAutoChoiceUtil(
									getActivity());
							holder.photoParams = new LinearLayout.LayoutParams(
									iconSize, iconSize);
							holder.photoView.setLayoutParams(holder.photoParams);
							holder.contentLayout.addView(holder.photoView);
							
							holder.nameText = new TextView(getActivity());
							holder.nameParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							holder.nameText.setLayoutParams(holder.nameParams);
							holder.nameText.setPadding(
									resizeUtil.getPxValue(40),
									resizeUtil.getCommonDividerGap(),
									resizeUtil.getCommonDividerGap(),
									resizeUtil.getCommonDividerGap());
							resizeUtil.setCommonEditContentTextSize(holder.nameText);
							holder.contentLayout.addView(holder.nameText);
							// Right-aligned check mark, shown only for the selected person.
							holder.checkIcon = new ThemeColorIconFont(getActivity());
							holder.checkParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.MATCH_PARENT);
							holder.checkIcon.setLayoutParams(holder.checkParams);
							holder.checkIcon.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.RIGHT);
							resizeUtil.setCommonEditContentTextSize(holder.checkIcon);
							holder.checkIcon.setText(R.string.action_bar_release_icon);
							holder.contentLayout.addView(holder.checkIcon);
							
							// A 1 px divider inset by the divider gap on both sides, in place of
							// the list divider removed in setupListView.
							holder.divider = new View(getActivity());
							holder.dividerParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 1);
							holder.dividerParams.leftMargin = resizeUtil
									.getCommonDividerGap();
							holder.dividerParams.rightMargin = resizeUtil
									.getCommonDividerGap();
							holder.divider.setLayoutParams(holder.dividerParams);
							holder.divider.setBackgroundColor(getResources()
									.getColor(R.color.common_gray_block_color));
							holder.rowRoot.addView(holder.divider);
							returnView.setTag(holder);
						} else {
							returnView = convertView;
							holder = (ItemViewHolder) returnView.getTag();
						}
						holder.nameText.setText(objects.get(position).getCaEmplName());
						holder.photoView.showPhoto(objects.get(position)
								.getEmp_photo(), objects.get(position)
								.getCaEmplName());
						// When the photo view shows a text placeholder instead of an image, it
						// gets white centred text on a background color stored on the item.
						if(holder.photoView.getChildAt(0) instanceof MyTextView){
							resizeUtil.setCommonEditTitleTextSize((MyTextView) holder.photoView.getChildAt(0));
							((MyTextView) holder.photoView.getChildAt(0)).setGravity(Gravity.CENTER);
							((MyTextView) holder.photoView.getChildAt(0)).setText(ColorTagHelper.getInstance()
									.getDisplayText(objects.get(position).getCaEmplName()));
							((MyTextView) holder.photoView.getChildAt(0)).setTextColor(Color.WHITE);
							// A savedColor of 0 means not yet assigned. The next color from one
							// shared CircleTextSwitchUtil is then stored on the item, so a person
							// keeps its color when rows are recycled.
							if(objects.get(position).savedColor == 0){
								if(circleTextSwitcher == null)
									circleTextSwitcher = new CircleTextSwitchUtil(getActivity());
								objects.get(position).savedColor = circleTextSwitcher.nextColor();
							}
							holder.photoView.getChildAt(0).setBackgroundColor(objects.get(position).savedColor);
						}
						// Visibility is set both ways because a recycled row may still carry the
						// previous person's state.
						if (!objects.get(position).isSelected())
							holder.checkIcon.setVisibility(View.GONE);
						else
							holder.checkIcon.setVisibility(View.VISIBLE);
						holder.checkIcon.setTag(objects.get(position));
						return returnView;
					}
				});
		listView.getRefreshableView().setAdapter(adapter);
		// Plays the row animation for the newly bound data.
		animateList();
	}

	/**
	 * Appends the given people and ignores null; duplicates are not removed, and the whole list is
	 * regrouped and rebound.
	 */
	private void addPersons(List<ResponseCommonPersonItem> person_list) {
		if (person_list == null)
			return;
		if (persons == null)
			persons = new ArrayList<ResponseCommonPersonItem>();
		persons.addAll(person_list);
		// When getActivity() returns null the build is retried once after 100 ms. If it is still null then,
		// no adapter is built.
		if (getActivity() == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (PersonSelectFragment.this.getActivity() == null)
						return;
					buildAdapter();
				}
			}, 100);
		} else {
			buildAdapter();
		}
	}

	/**
	 * Parts of one row as built in createView, kept in the row's tag.
	 */
	class ItemViewHolder {
		CommonListViewLinearLayout rowRoot;
		AbsListView.LayoutParams rowParams;
		LinearLayout.LayoutParams dividerParams;
		View divider;
		LinearLayout contentLayout;
		LinearLayout.LayoutParams contentParams;
		CommonPhotoAutoChoiceUtil photoView;
		LinearLayout.LayoutParams photoParams;
		TextView nameText;
		LinearLayout.LayoutParams nameParams;
		ThemeColorIconFont checkIcon;
		LinearLayout.LayoutParams checkParams;
	}

	public class ResultViewHolder {
		public TextView textView;
		public ImageView imageView;
	}
	
	/**
	 * Adapter with a single row that is a 0×0 view, so it takes up no space; getItem gives null
	 * and getItemId gives 0.
	 */
	public class PlaceholderAdapter extends BaseAdapter {
		public int getCount() {
			return 1;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds the empty view once and reuses it on later calls through its PlaceholderHolder
		 * tag.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			PlaceholderHolder holder;
			View returnView;
			if (convertView == null) {
				holder = new PlaceholderHolder();
				holder.placeholderView = new View(getActivity());
				holder.placeholderParams = new AbsListView.LayoutParams(0, 0);
				holder.placeholderView.setLayoutParams(holder.placeholderParams);
				returnView = holder.placeholderView;
				returnView.setTag(holder);
			} else {
				returnView = convertView;
				holder = (PlaceholderHolder) returnView.getTag();
			}
			return returnView;
		}

		class PlaceholderHolder {
			View placeholderView;
			AbsListView.LayoutParams placeholderParams;
		}
	}
}
