/*
 * Shows the document search menu: a keyword field, a category label that setCategory fills in, and
 * start and end date fields, all built in code in onCreateView. The picked category's id is kept
 * in categoryId, apart from the name on screen. submitSearch passes the four values to the host
 * activity's filterDocuments, and clearSearchFields resets all of them. The view fields exist only
 * after onCreateView, so setCategory, clearSearchFields and submitSearch must be called after it.
 */
package com.norderix.elinklaw.fragment.lawcase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawcase.sydetra.ActivitySydeTraDocProjectUnloading;

/**
 * 案件进度文档的筛选菜单：关键字、文档类别（由宿主的代码选择结果设置）和日期。
 */
public class LawcaseDocFilterFragment extends BaseFragment {

	private EditText keywordEdit;
	private TextView categoryView;
	private EditText startEdit;
	private EditText endEdit;
	/**
	 * Category id sent with the search, where empty means no category. It is stored here because
	 * categoryView holds only the name.
	 */
	private String categoryId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(16, 16, 16, 16);
		keywordEdit = new EditText(activity);
		categoryView = new TextView(activity);
		startEdit = new EditText(activity);
		endEdit = new EditText(activity);
		root.addView(keywordEdit);
		root.addView(categoryView);
		root.addView(startEdit);
		root.addView(endEdit);
		return root;
	}

	/** The document class picked in the code list; empty arguments keep the previous one. */
	public void setCategory(String id, String name, String layer) {
		if (id == null || id.length() == 0 || name == null || name.length() == 0) {
			return;
		}
		categoryId = id;
		categoryView.setText(name);
	}

	public void clearSearchFields() {
		categoryId = "";
		keywordEdit.setText("");
		categoryView.setText("");
		startEdit.setText("");
		endEdit.setText("");
	}

	public void submitSearch() {
		((ActivitySydeTraDocProjectUnloading) activity).filterDocuments(keywordEdit.getText().toString(), categoryId,
				startEdit.getText().toString(), endEdit.getText().toString());
	}
}
