/*
 * Shows the law-regulation search menu: an input field plus rows for latest browsing, search
 * history, hot words and key input, all inside a CommonSearchMenuScrollView that routes their
 * clicks. Callers fill in the search context (lib, libName, firstLib, currentNode) through the
 * setters. Each click copies that context, together with the activity's common text as url, into a
 * bundle for the activity it opens. The views exist only between onCreateView and onDestroy, so
 * resetInputs and openSearch must be called within that span. onDestroy clears both the views and
 * the context.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationLatestBrowseHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHotword;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawChoiceLayout;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextViewWithLeftDrawable;

public class LawRegulationSearchFragment extends BaseFragment {

	/**
	 * Current library value sent with every launch; each setLib call replaces it.
	 */
	private String lib;
	/**
	 * First non-empty lib seen; it is recorded again only after resetInputs empties it or
	 * onDestroy nulls it.
	 */
	private String initialLib;
	private String libName;
	private String initialLibName;
	private String firstLib;
	/**
	 * Filled by getFirstLibValue when empty; cleared by resetInputs and onDestroy.
	 */
	private String cachedFirstLib;
	private String content;
	private View rootView;
	private CommonSearchMenuEditText inputEdit;
	private CommonSearchMenuTextViewWithLeftDrawable latestBrowseItem;
	private CommonSearchMenuTextViewWithLeftDrawable historyItem;
	private CommonSearchMenuTextViewWithLeftDrawable hotWordItem;
	private CommonSearchMenuTextView inputKeyItem;
	/**
	 * Node passed as Serializable in every bundle; resetInputs sets its level to 0 instead of
	 * clearing it.
	 */
	private Node currentNode;

	private void setupViews() {
		// rootView must already be inflated; onCreateView calls this method right after inflating
		// it.
		CommonSearchMenuScrollView scrollView = (CommonSearchMenuScrollView) rootView.findViewById(R.id.scrollview);
		inputEdit = (CommonSearchMenuEditText) rootView.findViewById(R.id.et_inputkey);
		latestBrowseItem = (CommonSearchMenuTextViewWithLeftDrawable) rootView.findViewById(R.id.rlLatestBrowse);
		historyItem = (CommonSearchMenuTextViewWithLeftDrawable) rootView.findViewById(R.id.rlHistory);
		hotWordItem = (CommonSearchMenuTextViewWithLeftDrawable) rootView.findViewById(R.id.rlHotWord);
		inputKeyItem = (CommonSearchMenuTextView) rootView.findViewById(R.id.rlInputkey);

		// 初始化Scroll监听回调
		scrollView.attachListeners(inputEdit);
		scrollView.attachListeners(latestBrowseItem);
		scrollView.attachListeners(historyItem);
		scrollView.attachListeners(hotWordItem);
		scrollView.attachListeners(inputKeyItem);
		scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
			@Override
			public void onClick(View child) {
				// Dispatches on view id; a child whose id has no case does nothing.
				switch (child.getId()) {
				case R.id.rlLatestBrowse:// 最近浏览
					Bundle bundle_browse = new Bundle();
					bundle_browse.putString("url", activity.getCommonText());
					bundle_browse.putString("lib", lib);
					bundle_browse.putString("libName", libName);
					bundle_browse.putString("firstLib", firstLib);
					bundle_browse.putSerializable("currentNode", currentNode);
					// The three history-style pages get hideEdit true; the key-input branch does
					// not set it.
					bundle_browse.putBoolean("hideEdit", true);
					CommonUtils.startActivityWithBundle(getActivity(), ActivityLawRegulationLatestBrowseHistory.class, bundle_browse);
					break;
				case R.id.rlHistory:// 搜索历史
					Bundle bundle_history = new Bundle();
					bundle_history.putString("url", activity.getCommonText());
					bundle_history.putString("lib", lib);
					bundle_history.putString("libName", libName);
					bundle_history.putString("firstLib", firstLib);
					bundle_history.putSerializable("currentNode", currentNode);
					bundle_history.putBoolean("hideEdit", true);
					CommonUtils.startActivityWithBundle(getActivity(), ActivityLawRegulationSearchHistory.class, bundle_history);
					break;
				case R.id.rlHotWord:// 热点词库
					Bundle bundle_hotWord = new Bundle();
					// 转跳的同时，将搜索数据带到热点词库页面
					bundle_hotWord.putString("url", activity.getCommonText());
					bundle_hotWord.putString("lib", lib);
					bundle_hotWord.putString("libName", libName);
					bundle_hotWord.putString("firstLib", firstLib);
					bundle_hotWord.putBoolean("hideEdit", true);
					bundle_hotWord.putSerializable("currentNode", currentNode);
					CommonUtils.startActivityWithBundle(getActivity(), ActivityLawRegulationSearchHotword.class, bundle_hotWord);
					break;
				case R.id.rlInputkey:
					Bundle bundle_inputkey = new Bundle();
					bundle_inputkey.putString("content", inputEdit.getText().toString());
					bundle_inputkey.putString("url", activity.getCommonText());
					bundle_inputkey.putString("lib", lib);
					bundle_inputkey.putString("libName", libName);
					bundle_inputkey.putString("firstLib", firstLib);
					bundle_inputkey.putSerializable("currentNode", currentNode);
					// Unlike openSearch, this opens ActivityLawChoiceLayout for a result with
					// request code 0.
					CommonUtils.startActivityForResultWithBundle(getActivity(), ActivityLawChoiceLayout.class, 0, bundle_inputkey);
					break;
				}
			}
		});
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrentNode(Node currentNode) {
		this.currentNode = currentNode;
	}

	public void setFirstLib(String firstLib) {
		this.firstLib = firstLib;
	}

	/**
	 * 初始值只记录一次
	 * @param lib
	 */
	public void setLib(String lib) {
		// Example: setLib("a") then setLib("b") leaves initialLib "a" and lib "b". After
		// resetInputs sets initialLib to "", the next call records a new initial value.
		if (StringUtils.isEmpty(initialLib)) {
			this.initialLib = lib;
		}
		this.lib = lib;
	}

	/**
	 * 初始值只记录一次
	 * @param libName
	 */
	public void setLibName(String libName) {
		// Same rule as setLib: initialLibName keeps the first non-empty name until resetInputs
		// empties it.
		if (StringUtils.isEmpty(initialLibName)) {
			this.initialLibName = libName;
		}
		this.libName = libName;
	}

	/**
	 * Builds the same bundle as the rlInputkey branch but starts ActivityLawRegulationSearch
	 * without asking for a result. Valid only while inputEdit is set, between onCreateView and onDestroy.
	 */
	public void openSearch() {
		// 打开全文检索：
		Bundle bundle_inputkey = new Bundle();
		bundle_inputkey.putString("content", inputEdit.getText().toString());
		bundle_inputkey.putString("url", activity.getCommonText());
		bundle_inputkey.putString("lib", lib);
		bundle_inputkey.putString("libName", libName);
		bundle_inputkey.putString("firstLib", firstLib);
		bundle_inputkey.putSerializable("currentNode", currentNode);
		CommonUtils.startActivityWithBundle(getActivity(), ActivityLawRegulationSearch.class, bundle_inputkey);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the action bar, unlike the first-level fragment.
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_law_regulation_more, container, false);
		// Wires the views before the root is returned, so the click routing is in place before any
		// child can be tapped.
		setupViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Recycling is wrapped so that a failure on one view cannot stop the field clearing
			// below; exceptions are discarded.
			if (rootView != null && rootView.getDrawingCache() != null) {
				rootView.getDrawingCache().recycle();
			}
			if (inputEdit != null && inputEdit.getDrawingCache() != null) {
				inputEdit.getDrawingCache().recycle();
			}
			if (inputKeyItem != null && inputKeyItem.getDrawingCache() != null) {
				inputKeyItem.getDrawingCache().recycle();
			}
			if (latestBrowseItem != null && latestBrowseItem.getDrawingCache() != null) {
				latestBrowseItem.getDrawingCache().recycle();
			}
			if (historyItem != null && historyItem.getDrawingCache() != null) {
				historyItem.getDrawingCache().recycle();
			}
			if (hotWordItem != null && hotWordItem.getDrawingCache() != null) {
				hotWordItem.getDrawingCache().recycle();
			}

		} catch (Exception e) {
		}
		rootView = null;
		inputEdit = null;
		inputKeyItem = null;
		// Context from the setters is dropped as well, so the getters return null from this point
		// on.
		lib = null;
		libName = null;
		firstLib = null;
		initialLib = null;
		initialLibName = null;
		cachedFirstLib = null;
		content = null;
		currentNode = null;
		latestBrowseItem = null;
		historyItem = null;
		hotWordItem = null;
		System.gc();
	}

	/**
	 * 重置输入
	 */
	public void resetInputs() {
		// Needs the views from onCreateView; calling it before onCreateView or after onDestroy
		// throws a NullPointerException.
		inputEdit.setText("");
		// Uses empty strings rather than null, so the next setLib and setLibName calls record new
		// initial values.
		cachedFirstLib = "";
		initialLib = "";
		initialLibName = "";
		firstLib = "";
		lib = "";
		libName = "";
		inputKeyItem.setText("");
		// 失去上次的最后的层级
		if (currentNode != null) {
			// The node object itself is kept; only its level goes back to 0.
			currentNode.setNodeLevel(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Shows the current libName in the input row each time onResume runs.
		inputKeyItem.setText(libName);
		// 更改Action bar上面的标题
		activity.setTitle("");
	}

	public String getContent() {
		return content;
	}

	public Node getCurrentNode() {
		return currentNode;
	}

	public String getFirstLibValue() {
		// Copies firstLib into the cache when the cache is empty, but returns the live firstLib
		// field on every call.
		if (StringUtils.isEmpty(cachedFirstLib)) {
			cachedFirstLib = firstLib;
		}
		return firstLib;
	}

	public String getLib() {
		return lib;
	}

	public String getLibName() {
		return libName;
	}
	
	/**
	 * Exposes the key-input row so callers can read or set its text; it is null before
	 * onCreateView and after onDestroy.
	 */
	public TextView getInputKeyView(){
		return inputKeyItem;
	}
}
