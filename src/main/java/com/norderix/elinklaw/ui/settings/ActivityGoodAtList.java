/*
 * Shows the signed-in user's specialty list in a ListView. onCreate sets up the action bar and
 * reads the cached login user, then loadGoodAtList builds a RequestUser from that user's office
 * and key and hands it to TaskExecutor in a TaskRequest. The TaskCallback's execute step calls
 * ApiClient, and its onResult step wraps the reply's record list in a CallbackListAdapter that
 * draws each row through itemRenderer. Tapping any row opens ActivityEditProfileGoodAt.
 */
package com.norderix.elinklaw.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import api.ApiClient;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseGoodAt;
import com.norderix.elinklaw.bean.response.login.ResponseGoodAt.GoodAtBusiness;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.List;

public class ActivityGoodAtList extends MainBaseActivity implements OnClickListener {

	/**
	 * Created only when a successful reply arrives; until then, or after a failed reply, the list
	 * has no adapter and shows nothing.
	 */
	private CallbackListAdapter<GoodAtBusiness> goodAtAdapter;
	private ResponseUserLogin userLogin;
	private ListView listView;

	/**
	 * Uses the view-holder pattern: a new row is inflated once and its TextView is stored in the
	 * row's tag, so a reused row skips findViewById.
	 */
	private AdapterCallback<GoodAtBusiness> itemRenderer = new AdapterCallback<GoodAtBusiness>() {

		@Override
		public View createView(List<GoodAtBusiness> datas, int position,
				View contentView, ViewGroup parent) {
			GoodAtViewHolder goodAtViewHolder = null;

			if (contentView == null) {
				goodAtViewHolder = new GoodAtViewHolder();
				contentView = LayoutInflater.from(ActivityGoodAtList.this)
						.inflate(R.layout.activity_good_at_item, null);
				goodAtViewHolder.nameText = (TextView) contentView
						.findViewById(R.id.tv_content_gc_name);
				contentView.setTag(goodAtViewHolder);
			} else {
				goodAtViewHolder = (GoodAtViewHolder) contentView.getTag();
			}

			GoodAtBusiness goodAtBusiness = datas.get(position);
			goodAtViewHolder.nameText.setText(goodAtBusiness.getGc_name());

			return contentView;
		}
	};

	/**
	 * The return value does not report the outcome; the list is filled in onResult, not by this
	 * method.
	 */
	public boolean loadGoodAtList() {
		TaskRequest<RequestUser, ResponseGoodAt> request = new TaskRequest<RequestUser, ResponseGoodAt>(
				0, this,
				new TaskCallback<RequestUser, ResponseGoodAt>() {

					@Override
					public void onResult(TaskResult<ResponseGoodAt> data) {
						// mgid must equal the exact lowercase string "true"; a null result, a null
						// business object or any other value leaves the list as it was, with no
						// message.
						if (data != null && data.getBusinessObj() != null
								&& "true".equals(data.getBusinessObj().getMgid())) {
							goodAtAdapter = new CallbackListAdapter<>(
									data.getBusinessObj().getRecord_list(),
									itemRenderer);
							listView.setAdapter(goodAtAdapter);
						}
					}

					@Override
					public TaskResult<ResponseGoodAt> execute(RequestUser tp) {
						return ApiClient.getInstance().fetchUserSpecialtyList(tp, ActivityGoodAtList.this);
					}
				});

		RequestUser tp = new RequestUser();
		tp.setAttach_requestkey("userspecialtylist");
		// userLogin must already be set, which onCreate does before it calls this method.
		tp.setOfficeID(userLogin.getUserOffice());
		tp.setUserID(userLogin.getUserKey());
		request.setParams(tp);
		TaskExecutor.getInstance().execute(request);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_at);
		ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
		actionBarUtils.setupSimpleActionBar(this, this);
		actionBarUtils.setTitle(getResources().getString(
				R.string.good_at_list));
		actionBarUtils.showView(R.id.addfile);
		// Read before loadGoodAtList runs, because the request needs the office and user key.
		userLogin = LoginCacheHelper.getLoginUser(this);
		listView = (ListView) findViewById(R.id.lv_good_at);
		// The row position is ignored, so every tap opens the same editing screen.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CommonUtils.startActivity(ActivityGoodAtList.this,
						ActivityEditProfileGoodAt.class);
			}
		});
		loadGoodAtList();
	}

	@Override
	public void onClick(View view) {
		// Only the back view is acted on; any other click id falls through and does nothing.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	public static final class GoodAtViewHolder {
		public TextView nameText;
	}

}
