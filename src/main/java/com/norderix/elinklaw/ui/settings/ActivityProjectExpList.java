/*
 * Fetches the signed-in user's project experience list and shows it in a ListView. onCreate reads
 * the cached login user and binds the list, then loadProjectExpList sends a RequestUser with the
 * key userprojectexperiencelist and the user's office and key through TaskExecutor. The callback's
 * execute step passes that request to ApiClient.fetchUserSpecialtyList, and onResult maps the
 * reply's record list onto rows through itemRenderer, reusing the ResponseGoodAt and
 * GoodAtBusiness types and the row layout of the specialty screen.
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
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.List;

/**
 * Same structure as ActivityGoodAtList but with no action-bar setup, listing the user's project
 * experience. Rows show getGc_name, and any tap opens ActivityEditProfileProjectExp.
 */
public class ActivityProjectExpList extends MainBaseActivity implements OnClickListener {

	/**
	 * Built only on a successful reply; until then, or after a failed one, the list has no
	 * adapter.
	 */
	private CallbackListAdapter<GoodAtBusiness> projectExpAdapter;
	private ResponseUserLogin userLogin;
	private ListView listView;

	/**
	 * Stores each row's TextView in a ProjectExpViewHolder kept as the row's tag, so a reused row
	 * is updated without another lookup.
	 */
	private AdapterCallback<GoodAtBusiness> itemRenderer = new AdapterCallback<GoodAtBusiness>() {

		@Override
		public View createView(List<GoodAtBusiness> datas, int position,
				View contentView, ViewGroup parent) {
			ProjectExpViewHolder goodAtViewHolder = null;

			if (contentView == null) {
				goodAtViewHolder = new ProjectExpViewHolder();
				contentView = LayoutInflater.from(ActivityProjectExpList.this)
						.inflate(R.layout.activity_good_at_item, null);
				goodAtViewHolder.nameText = (TextView) contentView
						.findViewById(R.id.tv_content_gc_name);
				contentView.setTag(goodAtViewHolder);
			} else {
				goodAtViewHolder = (ProjectExpViewHolder) contentView.getTag();
			}

			GoodAtBusiness goodAtBusiness = datas.get(position);
			goodAtViewHolder.nameText.setText(goodAtBusiness.getGc_name());

			return contentView;
		}
	};

	/**
	 * The boolean says nothing about the fetch; rows appear only once onResult accepts the reply.
	 */
	public boolean loadProjectExpList() {
		TaskRequest<RequestUser, ResponseGoodAt> request = new TaskRequest<RequestUser, ResponseGoodAt>(
				0, this,
				new TaskCallback<RequestUser, ResponseGoodAt>() {

					@Override
					public void onResult(TaskResult<ResponseGoodAt> data) {
						// Needs a non-null result and business object and a mgid equal to exactly
						// "true"; any other reply is ignored without a message.
						if (data != null && data.getBusinessObj() != null
								&& "true".equals(data.getBusinessObj().getMgid())) {
							projectExpAdapter = new CallbackListAdapter<>(
									data.getBusinessObj().getRecord_list(),
									itemRenderer);
							listView.setAdapter(projectExpAdapter);
						}
					}

					@Override
					public TaskResult<ResponseGoodAt> execute(RequestUser tp) {
						return ApiClient.getInstance().fetchUserSpecialtyList(tp, ActivityProjectExpList.this);
					}
				});

		RequestUser tp = new RequestUser();
		// This request key is the only field that differs from the specialty request; the
		// ApiClient call and the reply type are the same.
		tp.setAttach_requestkey("userprojectexperiencelist");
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
		
		// Must be read before loadProjectExpList runs, because the request uses the office and
		// user key.
		userLogin = LoginCacheHelper.getLoginUser(this);
		
		listView = (ListView) findViewById(R.id.lv_good_at);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row position is not passed on, so every row opens the same edit screen.
				CommonUtils.startActivity(ActivityProjectExpList.this,
						ActivityEditProfileProjectExp.class);
			}
		});
		loadProjectExpList();
	}

	@Override
	public void onClick(View view) {
		// Only the back id is acted on; any other click is ignored.
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	public static final class ProjectExpViewHolder {
		public TextView nameText;
	}

}
