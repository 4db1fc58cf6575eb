/*
 * Shows the top-level law-regulation libraries read from the local category store and opens the
 * library search screen for the one tapped. onCreate builds the store helper, and
 * onActivityCreated wires the tap handler before building the list, which covertFirstNodes fills
 * from the stored rows. A tap hands the search screen the activity's common text as url, plus the
 * node's id and name.
 */
package com.norderix.elinklaw.fragment.lawregulation.first;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Node;
import com.norderix.elinklaw.bean.common.CommonCategoryFirst;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationLawdatabaseSearch;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentLawRegulationLibrary extends BaseFragment{
		
	private View contentView;
	private ListView listView;
	private AdapterCommonListItem<Node> adapter;
	List<Node> datas;
	
	private BusinessCommonCategoryFirst bcf;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Needs the activity context, so it is built in onCreate; covertFirstNodes uses it during
		// onActivityCreated.
		bcf = new BusinessCommonCategoryFirst(getActivity());
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_law_regulation_law_database_list,container, false);
		return contentView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) contentView.findViewById(R.id.lvLawRegulationList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				//click action
				Node node = datas.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("url", mainBaseActivity.getCommonText());
				bundle.putString("lib", node.getNodeId());
				// A top-level choice is both the root library and the current category, so lib and
				// firstLib both receive its id.
				bundle.putString("firstLib", node.getNodeId());
				bundle.putString("libName" , node.getNodeName());								
				Utils.startActivityByBundle(getActivity(), ActivityLawRegulationLawdatabaseSearch.class, bundle);
			}
		});				
		
		showListView(savedInstanceState);
	}	
		
	private void showListView(final Bundle savedInstanceState){
		if(datas == null){
			datas = new ArrayList<Node>();
		}
		// Replaces the list created just above; covertFirstNodes may return null.
		datas = covertFirstNodes();
		AdapterCallback<Node> adapterCallback = new AdapterCallback<Node>() {
						
			@Override
			public View createView(List<Node> datas,int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = getLayoutInflater(savedInstanceState).inflate(R.layout.listview_law_regulation_lawdatabase_item, null);
					holder.tvLawRegulationTitle = (TextView) convertView.findViewById(R.id.tvLawRegulationTitle);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}	
								
				holder.tvLawRegulationTitle.setText(datas.get(position).getNodeName());
												
				return convertView;
			}
		};
		
		
		// The adapter is built once and keeps the list it was first given, but it is reattached to
		// the ListView on every call.
		if(adapter == null){
			adapter = new  AdapterCommonListItem<Node>(datas, adapterCallback);
		}						
		listView.setAdapter(adapter);	
	}	
	
	// builds the top-level nodes from the locally stored categories
	private List<Node> covertFirstNodes(){
		// Stays null when the store has no rows or queryAll throws; an exception inside the loop
		// returns the nodes built before it.
		List<Node> nodes = null;
		try {
			List<CommonCategoryFirst> list = bcf.queryAll(CommonCategoryFirst.class);
			if(list != null && list.size() > 0){
				nodes = new ArrayList<Node>();
				for(CommonCategoryFirst commonCategoryFirst : list){
					Node n = new Node();
					n.setNodeName(commonCategoryFirst.getGc_name());
					// At the top level the full path of a node is just its name.
					n.setFullName(n.getNodeName());
					n.setNodeId(commonCategoryFirst.getGc_id());
					// Every node built here is marked as top level, level 0.
					n.setNodeLevel(0);
					nodes.add(n);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();			
		}
		return nodes;
	}
	
	/**
	 * for list
	 *
	 */
	static class ViewHolder {
		private TextView tvLawRegulationTitle;
	}		
}
