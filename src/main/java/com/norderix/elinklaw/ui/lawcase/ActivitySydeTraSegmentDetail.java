/*
 * Shows one process segment in detail. A SydeTraSegmentDetailFragment gets the caseId and ywcpId
 * extras from the launching intent and is paired with a LawcaseMoreFragment in ONLY_CLICK_MODE.
 * The add-file button opens ActivitySydeTraSegmentEdit for a result, passing the same ids and the
 * fragment's current detail item. Result code 1008 then reloads the detail, and 1010 hands a
 * returned file to the fragment as an attachment.
 */
package com.norderix.elinklaw.ui.lawcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.fragment.sydetra.LawcaseMoreFragment;
import com.norderix.elinklaw.fragment.sydetra.SydeTraSegmentDetailFragment;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 程序环节详情画面
 * 
 */
public class ActivitySydeTraSegmentDetail extends SearchMenuSlidingActivity implements View.OnClickListener
{
	private SydeTraSegmentDetailFragment detailFragment;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The switch looks only at resultCode, so the request code 0 used below is never checked.
		// Any other result code is ignored.
		switch (resultCode)
		{
		case 1008:
			detailFragment.loadProcessDetail();
			break;
		case 1010:
			// A 1010 result must carry a "file" extra of type ResponseSydeTraReplyFileItem.
			ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem) data
					.getSerializableExtra("file");
			detailFragment.updateAttachment(item);
			break;
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.back:
			// 返回
			onBackPressed();
			break;
		case R.id.menu:
			// 弹出筛选菜单
			getSelf().toggle();
			break;
		case R.id.addfile:
			// 跳转到编辑节点
			Bundle bundle = new Bundle();
			bundle.putString("caseId", getIntent().getStringExtra("caseId"));
			bundle.putString("ywcpId", getIntent().getStringExtra("ywcpId"));
			bundle.putSerializable("detail", detailFragment.getDetailItem());
			CommonUtils.startActivityForResultWithBundle(this, ActivitySydeTraSegmentEdit.class,
					0, bundle);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		detailFragment = new SydeTraSegmentDetailFragment();
		// Both ids are set before the fragment is handed to the base class.
		detailFragment.setCaseId(getIntent().getStringExtra("caseId"));
		detailFragment.setYwcpId(getIntent().getStringExtra("ywcpId"));
		// 初始化ActionBar
		actionBarUtils.setupSearchActionBar(this, this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		// addfile and menu are both made visible. Their clicks reach onClick through the listener
		// passed above.
		actionBarUtils.showView(R.id.addfile);
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.setTitle(getResources().getString(R.string.title_model_process_segment_detail));
		// 设置侧边栏和自身fragment
		setupFragmentsByMode(detailFragment, new LawcaseMoreFragment(), Mode.ONLY_CLICK_MODE);

	}

}
