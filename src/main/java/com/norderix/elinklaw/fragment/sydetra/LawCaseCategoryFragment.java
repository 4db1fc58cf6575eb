/*
 * Fetches the template list with an empty request through fetchModelList and reduces it to one row
 * per distinct category id, keeping the first template seen for each. categories and names are
 * filled in parallel, so a tapped position indexes the kept template. The tap encodes that
 * category's flags into the result bundle and finishes the host activity.
 */
package com.norderix.elinklaw.fragment.sydetra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderix.elinklaw.bean.request.sydetra.RequestSydeTra;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModel;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraModelItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.sydetra.ServiceSydeTra;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度模板的类别：the categories of the templates. A tap returns "id", "name", "full" (first
 * character 0 public, 1 personal, 2 often) and "type" (1 for a public, that is system, category).
 */
public class LawCaseCategoryFragment extends BaseFragment {

	/**
	 * One template per category, where the first occurrence wins, in the order the server returned
	 * them.
	 */
	private final List<ResponseSydeTraModelItem> categories = new ArrayList<ResponseSydeTraModelItem>();
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(activity);
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ResponseSydeTraModelItem category = categories.get(position);
				// Only an is_public value of exactly "1" counts as public. Any other value,
				// including null, gives type 0.
				boolean isPublic = "1".equals(category.getCptc_is_public());
				// Public takes precedence over often. For category "12": public gives full "012",
				// not public but often "1" gives "212", and neither gives "112".
				String full = isPublic ? "0" : "1".equals(category.getCptc_is_often()) ? "2" : "1";
				Bundle bundle = new Bundle();
				bundle.putString("id", category.getCptc_category());
				bundle.putString("name", category.getCptc_category_name());
				bundle.putString("full", full + category.getCptc_category());
				bundle.putInt("type", isPublic ? 1 : 0);
				CommonUtils.finishActivityWithResult(activity, bundle);
			}
		});
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TaskRequest<RequestSydeTra, ResponseSydeTraModel> task = new TaskRequest<RequestSydeTra, ResponseSydeTraModel>(0, activity,
				new TaskCallback<RequestSydeTra, ResponseSydeTraModel>() {
					@Override
					public void onResult(TaskResult<ResponseSydeTraModel> result) {
						if (result == null || result.getBusinessObj() == null || result.getBusinessObj().getRecord_list() == null) {
							return;
						}
						// Category ids already added. Templates with a null category are skipped
						// entirely.
						List<String> seen = new ArrayList<String>();
						for (ResponseSydeTraModelItem model : result.getBusinessObj().getRecord_list()) {
							if (model.getCptc_category() != null && !seen.contains(model.getCptc_category())) {
								seen.add(model.getCptc_category());
								// The lists are appended to without clearing; the single load in
								// onActivityCreated fills them from empty.
								categories.add(model);
								names.add(model.getCptc_category_name());
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public TaskResult<ResponseSydeTraModel> execute(RequestSydeTra params) {
						return ServiceSydeTra.getInstance().fetchModelList(params, activity);
					}
				});
		task.setParams(new RequestSydeTra());
		TaskExecutor.getInstance().execute(task);
	}
}
