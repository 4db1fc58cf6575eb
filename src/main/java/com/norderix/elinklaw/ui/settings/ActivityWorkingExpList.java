/*
 * Fetches the logged-in user's work experience entries and lists the erd_work text of each one;
 * tapping any row opens ActivityEditProfileWorkingExp. onCreate reads the cached login user before
 * calling loadWorkingExperiences, because the request carries that user's office and key. The list
 * stays empty until onResult receives a response whose mgid is "true", at which point the returned
 * records become the adapter's data.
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

import api.ApiClient_NEW;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.login.RequestUser;
import com.norderix.elinklaw.bean.response.login.ResponseUserLogin;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp;
import com.norderix.elinklaw.bean.response.login.ResponseWorkingExp.WorkingExperience;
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
 * Lists the logged-in user's work experience entries. Tapping any row opens the work experience editor.
 */
public class ActivityWorkingExpList extends MainBaseActivity implements OnClickListener{

	private ListView listView;
	private ResponseUserLogin userInfo;
	private CallbackListAdapter<WorkingExperience>	adapter;
	
	/**
	 * Binds one row per entry, reusing the recycled row and its WorkingExpViewHolder from the view
	 * tag so the text view is looked up only on first inflation.
	 */
	private AdapterCallback<WorkingExperience> itemViewProvider = new AdapterCallback<WorkingExperience>() {
		@Override
		public View createView(List<WorkingExperience> datas, int position, View contentView, ViewGroup parent) {
			WorkingExpViewHolder holder;

			if (contentView == null) {
				holder = new WorkingExpViewHolder();
				LayoutInflater inflater = LayoutInflater.from(ActivityWorkingExpList.this);
				contentView = inflater.inflate(R.layout.activity_good_at_item, null);
				holder.contentText = (TextView) contentView.findViewById(R.id.tv_content_gc_name);
				contentView.setTag(holder);
			} else {
				holder = (WorkingExpViewHolder) contentView.getTag();
			}
			WorkingExperience aWorkingExperience = datas.get(position);
			holder.contentText.setText(aWorkingExperience.getErd_work());
			return contentView;
		}
	};

	@Override
	public void onClick(View v) {
		// Only the back control is handled here; the list rows use their own item-click listener.
		if (v.getId() == R.id.back) {
			onBackPressed();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_at);
		// This must run before loadWorkingExperiences, which reads userInfo's office and key to
		// build the request.
		userInfo = LoginCacheHelper.getLoginUser(this);
		listView = (ListView) findViewById(R.id.lv_good_at);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row opens the same editor with no extras, so the tapped position and entry
				// are not passed along.
				CommonUtils.startActivity(ActivityWorkingExpList.this, ActivityEditProfileWorkingExp.class);
			}
		});
		loadWorkingExperiences();
	}

	public static final class WorkingExpViewHolder {
		public TextView	contentText;
	}

	/**
	 * Returns true unconditionally once the request has been handed to TaskExecutor, whatever the
	 * eventual response.
	 */
	public boolean loadWorkingExperiences(){
		TaskRequest<RequestUser, ResponseWorkingExp> taskRequest = new TaskRequest<RequestUser, ResponseWorkingExp>(0, this,
				new TaskCallback<RequestUser, ResponseWorkingExp>() {
					@Override
					public void onResult(TaskResult<ResponseWorkingExp> result) {
						if (result != null && result.getBusinessObj() != null) {
							// The mgid check is case-sensitive; on any other value the list keeps
							// its previous adapter, or none.
							if ("true".equals(result.getBusinessObj().getMgid())) {
								adapter = new CallbackListAdapter<WorkingExperience>(result.getBusinessObj().getRecord_list(), itemViewProvider);
								listView.setAdapter(adapter);
							} 
						}
					}

					@Override
					public TaskResult<ResponseWorkingExp> execute(RequestUser request) {
						return ApiClient_NEW.getInstance().fetchWorkingExperiences(request,ActivityWorkingExpList.this);
					}
				});
		RequestUser aRequestUser = new RequestUser();
		// The "userworkexperiencelist" request is scoped to the cached user by office id and user
		// key.
		aRequestUser.setAttach_requestkey("userworkexperiencelist");
		aRequestUser.setOfficeID(userInfo.getUserOffice());
		aRequestUser.setUserID(userInfo.getUserKey());
		taskRequest.setParams(aRequestUser);
		TaskExecutor.getInstance().execute(taskRequest);
		return true;
	}
	
}
