/*
 * Shows a law-regulation search panel with a keyword field, the chosen law base label, and rows
 * that open browse history, search history, hot words, a results screen and a library-choice
 * screen. Each opened screen gets a Bundle built from the same fields: lib, libName, firstLib,
 * currentNode and the host's common text as "url". What each screen receives therefore depends on
 * the setters the host calls. The first non-empty values of lib, libName and firstLib are kept as
 * initial values, which the clear button restores. Views are bound in onActivityCreated, which
 * runs before onResume uses the label.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationLatestBrowseHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHistory;
import com.norderix.elinklaw.ui.lawregulation.ActivityLawRegulationSearchHotword;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawChoiceLayout;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;
import com.norderix.elinklaw.view.widget.slidingmenu.SlidingFragmentActivity;

public class FragmentLawRegulationMore extends BaseFragment {

	/**
	 * Inflated root, kept so onActivityCreated can look up the child views.
	 */
	private View contentView;

	private TextView tvLawbase;

	/**
	 * Current library selection sent to every opened screen; setLib and the clear button change
	 * it.
	 */
	private String lib;

	private String libName;

	private String firstLib;

	/**
	 * Filled only from getFirstLib while still empty, not from setFirstLib. If getFirstLib is
	 * never called, clear sets firstLib to null.
	 */
	private String initFirstLib;

	private String initLib;

	private String initLibName;

	/**
	 * Copied into the search field once in onActivityCreated; later typing does not write back
	 * here.
	 */
	private String content;

	private EditText search;

	/**
	 * Passed as a Serializable to each screen; clear changes its level in place rather than
	 * replacing it.
	 */
	private Node currentNode;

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
		// attachToRoot is false because the returned view is attached by the fragment framework.
		contentView = inflater.inflate(
				R.layout.fragment_law_regulation_more, container, false);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		search = (EditText) contentView.findViewById(R.id.et_inputkey);
		// Null or empty content leaves the field with the text it has in the layout.
		if (!ValueUtil.isEmpty(content)) {
			search.setText(content);
		}

		TextView tvBack = (TextView) contentView
				.findViewById(R.id.tv_navigation_title);

		tvLawbase = (TextView) contentView.findViewById(R.id.tvLawbase);
		if (!ValueUtil.isEmpty(libName)) {
			tvLawbase.setText(libName);
		}
		contentView.findViewById(R.id.rlLatestBrowse).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url",
								mainBaseActivity.getCommonText());
						bundle.putString("lib", lib);
						bundle.putString("libName", libName);
						bundle.putString("firstLib", firstLib);
						bundle.putSerializable("currentNode",
								currentNode);
						// Only the three history and hot-word rows send hideEdit; the search
						// button and the library row leave the key unset.
						bundle.putBoolean("hideEdit", true);
						Utils.startActivityByBundle(getActivity(),
								ActivityLawRegulationLatestBrowseHistory.class,
								bundle);
					}
				});

		contentView.findViewById(R.id.rlHistory).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url",
								mainBaseActivity.getCommonText());
						bundle.putString("lib", lib);
						bundle.putString("libName", libName);
						bundle.putString("firstLib", firstLib);
						bundle.putSerializable("currentNode",
								currentNode);
						bundle.putBoolean("hideEdit", true);
						Utils.startActivityByBundle(getActivity(),
								ActivityLawRegulationSearchHistory.class,
								bundle);
					}
				});

		contentView.findViewById(R.id.rlHotWord).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url",
								mainBaseActivity.getCommonText());
						bundle.putString("lib", lib);
						bundle.putString("libName", libName);
						bundle.putString("firstLib", firstLib);
						bundle.putBoolean("hideEdit", true);
						bundle.putSerializable("currentNode",
								currentNode);
						Utils.startActivityByBundle(getActivity(),
								ActivityLawRegulationSearchHotword.class,
								bundle);
					}
				});

		contentView.findViewById(R.id.btn_sure).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// Sends the text currently typed, not the content field.
						bundle.putString("content", search.getText()
								.toString());
						bundle.putString("url",
								mainBaseActivity.getCommonText());
						bundle.putString("lib", lib);
						bundle.putString("libName", libName);
						bundle.putString("firstLib", firstLib);
						bundle.putSerializable("currentNode",
								currentNode);
						Utils.startActivityByBundle(getActivity(),
								ActivityLawRegulationSearch.class, bundle);
					}
				});

		contentView.findViewById(R.id.btn_clear).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						search.setText("");
						// Restores the initial values captured by the setters and getFirstLib.
						// Example: setLib("A") then setLib("B") leaves initLib "A", so clear
						// returns lib to "A".
						firstLib = initFirstLib;
						lib = initLib;
						libName = initLibName;
						tvLawbase.setText(libName);
						// Mutates the shared node, so any other holder of the same object also
						// sees level 0.
						if (currentNode != null) {
							currentNode.setNodeLevel(0);
						}
					}
				});
		tvBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				((SlidingFragmentActivity) mainBaseActivity).showContent();
			}
		});

		contentView.findViewById(R.id.rlInputkey).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("content", search.getText()
								.toString());
						bundle.putString("url",
								mainBaseActivity.getCommonText());
						bundle.putString("lib", lib);
						bundle.putString("libName", libName);
						bundle.putString("firstLib", firstLib);
						bundle.putSerializable("currentNode",
								currentNode);
						// Unlike the other rows, opens the choice screen for a result, with
						// request code 0.
						Utils.startActivityForResult(getActivity(),
								ActivityLawChoiceLayout.class, 0, bundle);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rewrites the label on every resume, so a setLibName made while the panel was hidden
		// shows on return.
		tvLawbase.setText(libName);
		mainBaseActivity.setTitle("");
	}

	public TextView getTvLawbase() {
		return tvLawbase;
	}

	public String getLib() {
		return lib;
	}

	public void setLib(String lib) {
		// Only the first non-empty value becomes initLib; later calls change lib alone.
		if (ValueUtil.isEmpty(initLib)) {
			this.initLib = lib;
		}
		this.lib = lib;
	}

	public String getLibName() {
		return libName;
	}

	public void setLibName(String libName) {
		if (ValueUtil.isEmpty(initLibName)) {
			this.initLibName = libName;
		}
		this.libName = libName;
	}

	public String getFirstLib() {
		// Reading firstLib also records it as the initial value the first time it is non-empty.
		if (ValueUtil.isEmpty(initFirstLib)) {
			this.initFirstLib = firstLib;
		}
		return firstLib;
	}

	public void setFirstLib(String firstLib) {
		this.firstLib = firstLib;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Takes effect in the field only if called before onActivityCreated.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public Node getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(Node currentNode) {
		this.currentNode = currentNode;
	}

}
