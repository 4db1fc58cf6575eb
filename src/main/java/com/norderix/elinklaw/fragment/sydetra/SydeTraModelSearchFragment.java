package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraModelList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraModelSearchList;

/**
 * 进度模板的筛选菜单：模板类别（由宿主的类别选择结果设置）、模板类型、创建人和创建日期。
 */
public class SydeTraModelSearchFragment extends BaseFragment {

	private TextView categoryView;
	private EditText ownerEdit;
	private EditText startEdit;
	private EditText endEdit;
	private String cptcType = "";
	private String categoryId = "";
	private int isSystem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setShowActionBar(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sydetra_model_search, container, false);
		categoryView = (TextView) view.findViewById(R.id.tv_title);
		ownerEdit = (EditText) view.findViewById(R.id.creator);
		startEdit = (EditText) view.findViewById(R.id.tv_date);
		endEdit = (EditText) view.findViewById(R.id.tv_time);
		return view;
	}

	/** "public", "person", "often" or "" for every type. */
	public void setCptcType(String cptcType) {
		this.cptcType = cptcType;
	}

	/** The category picked in the category screen; isSystem tells a system category from an own one. */
	public void setSelection(String id, String name, int isSystem) {
		this.categoryId = id;
		this.isSystem = isSystem;
		if (categoryView != null) {
			categoryView.setText(name);
		}
	}

	public void clearInputs() {
		cptcType = "";
		categoryId = "";
		isSystem = 0;
		categoryView.setText("");
		ownerEdit.setText("");
		startEdit.setText("");
		endEdit.setText("");
	}

	public void search() {
		String owner = ownerEdit.getText().toString();
		String start = startEdit.getText().toString();
		String end = endEdit.getText().toString();
		if (activity instanceof ActivitySydeTraModelList) {
			((ActivitySydeTraModelList) activity).filterModels(categoryId, cptcType, owner, start, end);
		} else if (activity instanceof ActivitySydeTraModelSearchList) {
			((ActivitySydeTraModelSearchList) activity).getSearchFragment().applyFilter(categoryId, cptcType, owner, start, end);
		}
	}
}
