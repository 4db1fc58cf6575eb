/*
 * Builds a side search menu for a collaboration list and hands the chosen filters to the list
 * fragment in the host's content_frame. Six status entries set a filter string and a matching
 * title. Four select fields open picker activities, and each picked item's name is shown while its
 * code is stored in selectedCodes under the field's view id. submitSearch reads the keyword,
 * dates, filter, title and codes and passes them to the list's search, while resetSearch clears
 * them back to defaults. onCreate must run before onActivityResult or resetSearch, since both use
 * the title view it looks up, and onDestroy nulls the views so no search call may follow it.
 */
package com.norderix.elinklaw.fragment.collaborate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.login.ResponseGenericInfo;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.collaborate.CollaborateInformationActivity;
import com.norderix.elinklaw.ui.collaborate.SelectAreaActivity;
import com.norderix.elinklaw.ui.collaborate.SelectIndustryActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRealmActivity;
import com.norderix.elinklaw.ui.collaborate.SelectRequirementTypeActivity;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class CollaborateSearchFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Holds every menu entry and input; each view passed to attachListeners has its clicks routed
	 * to the single child listener set in initViews, and deselectAll clears the chosen state of
	 * the entries.
	 */
	private CommonSearchMenuScrollView scrollView;
	/**
	 * Status entries that each act as a toggle: choosing one sets filterType and currentTitle, and
	 * choosing it again while chosen restores the default title and an empty filter.
	 */
	CommonSearchMenuWithClickIconLayout statusAllMenu;
	CommonSearchMenuWithClickIconLayout publishedByMe;
	CommonSearchMenuWithClickIconLayout collectedByMe;
	CommonSearchMenuWithClickIconLayout likedByMe;
	CommonSearchMenuWithClickIconLayout praisedByMe;
	CommonSearchMenuWithClickIconLayout commendedByMe;

	/**
	 * Inputs whose text submitSearch reads directly; an untouched field is passed as an empty
	 * string.
	 */
	CommonSearchMenuEditText keywordEdit;
	CommonSearchMenuDialogTextView startDate;
	CommonSearchMenuDialogTextView endDate;
	CommonSearchMenuTextView requirementSelect;
	CommonSearchMenuTextView industrySelect;
	CommonSearchMenuTextView realmSelect;
	CommonSearchMenuTextView areaSelect;

	Button searchButton;
	Button resetButton;

	/**
	 * Empty means no status filter; otherwise it holds the string set by the last status entry
	 * clicked, and it is passed as the first argument of search.
	 */
	private String filterType = "";

	/**
	 * Last item returned by each picker; a field keeps its value across later results, and
	 * onDestroy nulls all four.
	 */
	ResponseGenericInfo.GenericInfo requirementInfo;
	ResponseGenericInfo.GenericInfo industryInfo;
	ResponseGenericInfo.GenericInfo realmInfo;
	ResponseGenericInfo.GenericInfo areaInfo;
	// use SparseArray to store key-value items:((Menu)view id, code)
	SparseArray<String> selectedCodes = new SparseArray<String>();

	/**
	 * Called from onCreateView after inflation. It finds each menu view, sets its title and registers it
	 * with the scroll view, then installs one click handler that branches on view id.
	 */
	private void initViews(View contentView) {
		scrollView = (CommonSearchMenuScrollView) contentView.findViewById(R.id.scrollview);
		statusAllMenu = (CommonSearchMenuWithClickIconLayout) contentView.findViewById(R.id.tv_collaborate_status_all_menu);

		statusAllMenu.setTitleWithDivider(getResources().getString(R.string.collaborate_status_all_menu),
				CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(statusAllMenu);

		publishedByMe = (CommonSearchMenuWithClickIconLayout) contentView
				.findViewById(R.id.tv_collaborate_published_by_me);
		publishedByMe.setTitleWithDivider(
				getResources().getString(R.string.collaborate_published_by_me),
				CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(publishedByMe);

		collectedByMe = (CommonSearchMenuWithClickIconLayout) contentView
				.findViewById(R.id.tv_collaborate_attentioned_by_me);
		collectedByMe.setTitleWithDivider(
				getResources().getString(R.string.collaborate_i_collected),
				CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(collectedByMe);

		likedByMe = (CommonSearchMenuWithClickIconLayout) contentView
				.findViewById(R.id.tv_collaborate_favorited_by_me);
		likedByMe.setTitleWithDivider(
				getResources().getString(R.string.collaborate_i_liked), CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(likedByMe);

		praisedByMe = (CommonSearchMenuWithClickIconLayout) contentView
				.findViewById(R.id.tv_collaborate_praised_by_me);
		praisedByMe.setTitleWithDivider(
				getResources().getString(R.string.collaborate_praised_by_me),
				CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);
		scrollView.attachListeners(praisedByMe);

		commendedByMe = (CommonSearchMenuWithClickIconLayout) contentView
				.findViewById(R.id.tv_collaborate_commended_by_me);
		// Only this last status entry uses NONE_DIVIDER; the five above it take HAS_DIVIDER.
		commendedByMe.setTitleWithDivider(
				getResources().getString(R.string.collaborate_commended_by_me),
				CommonSearchMenuWithClickIconLayout.Type.NONE_DIVIDER);
		scrollView.attachListeners(commendedByMe);

		keywordEdit = (CommonSearchMenuEditText) contentView
				.findViewById(R.id.et_collaborate_keyword);
		startDate = (CommonSearchMenuDialogTextView) contentView
				.findViewById(R.id.et_start_date);
		endDate = (CommonSearchMenuDialogTextView) contentView
				.findViewById(R.id.et_end_date);

		startDate
				.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
		endDate.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT
				.getValue());

		requirementSelect = (CommonSearchMenuTextView) contentView
				.findViewById(R.id.tv_collaborate_equirements_select);
		industrySelect = (CommonSearchMenuTextView) contentView
				.findViewById(R.id.tv_collaborate_business_select);
		realmSelect = (CommonSearchMenuTextView) contentView
				.findViewById(R.id.tv_collaborate_realm_select);
		areaSelect = (CommonSearchMenuTextView) contentView
				.findViewById(R.id.tv_collaborate_area_select);

		scrollView.attachListeners(keywordEdit);
		scrollView.attachListeners(startDate);
		scrollView.attachListeners(endDate);
		scrollView.attachListeners(requirementSelect);
		scrollView.attachListeners(industrySelect);
		scrollView.attachListeners(realmSelect);
		scrollView.attachListeners(areaSelect);

		scrollView
				.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent;
						switch (view.getId()) {
							// The "all" entry always clears the filter and restores the default
							// title, whatever its chosen state.
							case R.id.tv_collaborate_status_all_menu:
								filterType = "";
								currentTitle = getResources().getString(
										R.string.collaborate_information_title);
								break;
							case R.id.tv_collaborate_published_by_me:
								// The branch depends on the entry's chosen state when the click
								// arrives: not chosen sets the filter string and short title,
								// chosen clears both back to the defaults.
								if (!publishedByMe.isChosen()) {
									filterType = "my";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_published_by_me_short);
								} else {
									filterType = "";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_information_title);
								}
								break;
							case R.id.tv_collaborate_attentioned_by_me:
								if (!collectedByMe.isChosen()) {
									filterType = "care";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_i_collected_short);
								} else {
									filterType = "";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_information_title);
								}
								break;
							case R.id.tv_collaborate_favorited_by_me:
								if (!likedByMe.isChosen()) {
									filterType = "collect";
									currentTitle = getResources().getString(
											R.string.collaborate_i_liked_short);
								} else {
									filterType = "";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_information_title);
								}
								break;
							case R.id.tv_collaborate_praised_by_me:
								if (!praisedByMe.isChosen()) {
									filterType = "zan";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_praised_by_me_short);
								} else {
									filterType = "";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_information_title);
								}
								break;
							case R.id.tv_collaborate_commended_by_me:
								if (!commendedByMe.isChosen()) {
									filterType = "reply";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_commended_by_me_short);
								} else {
									filterType = "";
									currentTitle = getResources()
											.getString(
													R.string.collaborate_information_title);
								}
								break;

							// Each select field starts its own picker for a result; nothing
							// changes here, as the stored code and shown text are updated only
							// when onActivityResult receives RESULT_OK.
							case R.id.tv_collaborate_equirements_select:
								intent = new Intent(getActivity(),
										SelectRequirementTypeActivity.class);
								// Request codes 100 to 103 must match the branches in onActivityResult. Those
								// branches pick the extra key ("requirement", "industry", "realm",
								// "area") by code.
								startActivityForResult(intent, 100);
								break;
							case R.id.tv_collaborate_business_select:
								intent = new Intent(getActivity(),
										SelectIndustryActivity.class);
								startActivityForResult(intent, 101);
								break;
							case R.id.tv_collaborate_realm_select:
								intent = new Intent(getActivity(),
										SelectRealmActivity.class);
								startActivityForResult(intent, 102);
								break;
							case R.id.tv_collaborate_area_select:
								intent = new Intent(getActivity(), SelectAreaActivity.class);
								startActivityForResult(intent, 103);
								break;
						}

					}
				});
	}

	/**
	 * Title shown after each OK picker result and passed to search; it starts empty until a status
	 * entry or resetSearch sets it.
	 */
	public String currentTitle = "";
	/**
	 * Looked up in onCreate from the host activity rather than from this fragment's own layout.
	 */
	private TextView titleView;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, are ignored and leave every
		// field and code as they were.
		if (resultCode == Activity.RESULT_OK) {
			// Example: an industry pick comes back as 101 with the "industry" extra, so
			// industrySelect shows its gc_name and selectedCodes maps
			// R.id.tv_collaborate_business_select to its gc_id; a second pick replaces both, since
			// SparseArray.put overwrites an existing key.
			if (requestCode == 100) {
				Bundle bundle = data.getExtras();
				// When the result carries no extras the field keeps its earlier item, and the
				// block below shows that earlier choice again.
				if (bundle != null) {
					requirementInfo = (ResponseGenericInfo.GenericInfo) bundle
							.getSerializable("requirement");
				}
				if (requirementInfo != null) {
					requirementSelect.setText(requirementInfo.getGc_name());
					// The key is the view's id, which equals the id it was found by in initViews,
					// so submitSearch can read it back with the R.id constant.
					selectedCodes.put(requirementSelect.getId(),
							requirementInfo.getGc_id());
				}
			} else if (requestCode == 101) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					industryInfo = (ResponseGenericInfo.GenericInfo) bundle
							.getSerializable("industry");
				}
				if (industryInfo != null) {
					industrySelect.setText(industryInfo.getGc_name());
					selectedCodes.put(industrySelect.getId(),
							industryInfo.getGc_id());
				}
			} else if (requestCode == 102) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					realmInfo = (ResponseGenericInfo.GenericInfo) bundle.getSerializable("realm");
				}
				if (realmInfo != null) {
					realmSelect.setText(realmInfo.getGc_name());
					selectedCodes.put(realmSelect.getId(),
							realmInfo.getGc_id());
				}
			} else if (requestCode == 103) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					areaInfo = (ResponseGenericInfo.GenericInfo) bundle.getSerializable("area");
				}
				if (areaInfo != null) {
					areaSelect.setText(areaInfo.getGc_name());
					selectedCodes.put(areaSelect.getId(), areaInfo.getGc_id());
				}
			}

			// This runs for every OK result, whatever the request code, including codes not
			// handled above. titleView is assigned in onCreate, so onCreate must have run before this point.
			titleView.setText(currentTitle);
			// getActivity() must return a SearchMenuSlidingActivity whose content_frame holds a
			// CollaborateInfoListFragment, or the cast throws ClassCastException.
			CollaborateInfoListFragment infoList = (CollaborateInfoListFragment) ((SearchMenuSlidingActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
			infoList.setNeedRefresh(false);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so titleView is set before any view or result handling needs
		// it.
		setShowActionBar(false);

		// Relies on the inherited activity field holding a CollaborateInformationActivity; any
		// other host makes this cast throw.
		CollaborateInformationActivity cia = (CollaborateInformationActivity) activity;
		titleView = (TextView) cia.getDelegate().findViewById(R.id.title);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(
				R.layout.fragment_collaborate_information_more_new, container,
				false);

		// Must run before the view is returned, so every view field is assigned before a click or
		// result can reach it.
		initViews(view);

		return view;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each drawing cache is recycled only when both the view and its cache exist; any
		// exception is swallowed so the nulling below still runs.
		try {
			if (statusAllMenu != null && statusAllMenu.getDrawingCache() != null)
				statusAllMenu.getDrawingCache().recycle();
			if (publishedByMe != null && publishedByMe.getDrawingCache() != null)
				publishedByMe.getDrawingCache().recycle();
			if (collectedByMe != null && collectedByMe.getDrawingCache() != null)
				collectedByMe.getDrawingCache().recycle();
			if (likedByMe != null && likedByMe.getDrawingCache() != null)
				likedByMe.getDrawingCache().recycle();
			if (praisedByMe != null && praisedByMe.getDrawingCache() != null)
				praisedByMe.getDrawingCache().recycle();
			if (commendedByMe != null && commendedByMe.getDrawingCache() != null)
				commendedByMe.getDrawingCache().recycle();
			if (keywordEdit != null && keywordEdit.getDrawingCache() != null)
				keywordEdit.getDrawingCache().recycle();
			if (startDate != null && startDate.getDrawingCache() != null)
				startDate.getDrawingCache().recycle();
			if (endDate != null && endDate.getDrawingCache() != null)
				endDate.getDrawingCache().recycle();
			if (requirementSelect != null && requirementSelect.getDrawingCache() != null)
				requirementSelect.getDrawingCache().recycle();
			if (industrySelect != null && industrySelect.getDrawingCache() != null)
				industrySelect.getDrawingCache().recycle();
			if (realmSelect != null && realmSelect.getDrawingCache() != null)
				realmSelect.getDrawingCache().recycle();
			if (areaSelect != null && areaSelect.getDrawingCache() != null)
				areaSelect.getDrawingCache().recycle();
			if (searchButton != null && searchButton.getDrawingCache() != null)
				searchButton.getDrawingCache().recycle();
			if (resetButton != null && resetButton.getDrawingCache() != null)
				resetButton.getDrawingCache().recycle();
			if (scrollView != null && scrollView.getDrawingCache() != null)
				scrollView.getDrawingCache().recycle();

			// The null check matters because selectedCodes is itself set to null further down.
			if (selectedCodes != null)
				selectedCodes.clear();
		} catch (Exception e) {
		}

		// After this, every view field and selectedCodes are null. resetSearch and submitSearch
		// must not be called once onDestroy has run.
		scrollView = null;
		statusAllMenu = null;
		publishedByMe = null;
		collectedByMe = null;
		likedByMe = null;
		praisedByMe = null;
		commendedByMe = null;
		keywordEdit = null;
		startDate = null;
		endDate = null;
		requirementSelect = null;
		industrySelect = null;
		realmSelect = null;
		areaSelect = null;
		searchButton = null;
		resetButton = null;

		// Clearing the picked items drops the last references to the returned picker data.
		requirementInfo = null;
		industryInfo = null;
		realmInfo = null;
		areaInfo = null;
		selectedCodes = null;
		// Only requests a collection; the VM may do nothing.
		System.gc();
	}

	/**
	 * Clears every input and code, so a submitSearch that follows passes empty text for the
	 * keyword and dates and null for each category, because SparseArray.get returns null for a
	 * missing key.
	 */
	public void resetSearch() {
		selectedCodes.clear();
		keywordEdit.setText("");
		requirementSelect.setText("");
		industrySelect.setText("");
		realmSelect.setText("");
		areaSelect.setText("");
		startDate.setText("");
		endDate.setText("");

		// Drops the chosen state of every status entry so the visible menu matches the empty
		// filter set next.
		scrollView.deselectAll();
		filterType = "";
		currentTitle = getResources().getString(R.string.collaborate_information_title);
		// A title other than the default gets the larger list title size in pixels; the default
		// title gets the action bar title size.
		if (!StringUtils.isEmpty(currentTitle)) {
			if (!currentTitle.equals(getResources().getString(
					R.string.collaborate_information_title))) {
				titleView.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimensionPixelSize(
								R.dimen.list_view_maximum_title_text_size));
			} else {
				titleView
						.setTextSize(
								TypedValue.COMPLEX_UNIT_PX,
								getResources().getDimension(R.dimen.common_action_bar_title_text_size));
			}
			activity.setDisplayTitle(currentTitle);
		}
		activity.setDisplayTitle(currentTitle);
	}

	/**
	 * Hosted only in a SearchMenuSlidingActivity whose content_frame holds a
	 * CollaborateInfoListFragment; the casts throw otherwise.
	 */
	public void submitSearch() {
		CollaborateInfoListFragment infoList = (CollaborateInfoListFragment) ((SearchMenuSlidingActivity) getActivity()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Argument order is filter, title, keyword, requirement, industry, realm, area, start
		// date, end date; a category with no pick since the last reset passes null.
		infoList.search(filterType, currentTitle,
				keywordEdit.getText().toString(),
				selectedCodes.get(R.id.tv_collaborate_equirements_select),
				selectedCodes.get(R.id.tv_collaborate_business_select),
				selectedCodes.get(R.id.tv_collaborate_realm_select),
				selectedCodes.get(R.id.tv_collaborate_area_select),
				startDate.getText().toString(), endDate.getText().toString());
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
