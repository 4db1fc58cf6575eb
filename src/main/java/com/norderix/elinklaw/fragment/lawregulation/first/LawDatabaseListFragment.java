/*
 * Lists the top-level law library categories stored on the device and opens the library search
 * screen for the one the user taps. onCreate opens the category store. onActivityCreated wires the
 * click handler and then builds the adapter from the store's rows, each turned into a level-0
 * Node. A tap passes the node's id and name, together with the host activity's common text as the
 * URL, to the search activity in a Bundle.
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
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.sqlite.business.BusinessCommonCategoryFirst;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationLawdatabaseSearch;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

/**
 * 法规库分类列表
 * 
 */
public class LawDatabaseListFragment extends BaseFragment
{

    private View rootView;

    private ListView listView;

    private ViewListAdapter<Node> nodeAdapter;

    /**
     * Created in onCreate with the fragment's activity, so it already exists when
     * onActivityCreated reads categories.
     */
    private BusinessCommonCategoryFirst categoryStore;

    /**
     * Filled once from the store when the view is set up; the click handler reads the tapped node
     * from it by position.
     */
    private List<Node> nodes;

    class CategoryViewHolder
    {
        private TextView titleView;

    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        listView = (ListView) rootView
                .findViewById(R.id.lvLawRegulationList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3)
            {
                Node node = nodes.get(arg2);
                Bundle bundle = new Bundle();
                // The node id is sent as both lib and firstLib, so the search screen starts with
                // its search library and its fixed library equal.
                bundle.putString("url", activity.getCommonText());
                bundle.putString("lib", node.getNodeId());
                bundle.putString("firstLib", node.getNodeId());
                bundle.putString("libName", node.getNodeName());
                CommonUtils.startActivityWithBundle(getActivity(),
                        ActivityLawRegulationLawdatabaseSearch.class, bundle);

            }
        });

        // Runs after the click handler is set and reads the store every time the fragment's
        // activity is created.
        initAdapter(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        categoryStore = new BusinessCommonCategoryFirst(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        rootView = inflater.inflate(
                R.layout.fragment_law_regulation_law_database_list, container,
                false);
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Empties the node list and drops the view, store and adapter references; System.gc only
        // asks the runtime to collect.
        super.onDestroy();
        if (nodes != null)
        {
            nodes.clear();
        }
        rootView = null;
        listView = null;
        nodes = null;
        categoryStore = null;
        nodeAdapter = null;
        System.gc();
    }

    private void initAdapter(final Bundle savedInstanceState)
    {
        if (nodes == null)
        {
            nodes = new ArrayList<Node>();
        }

        // The node list becomes whatever loadCategories returns, one node per stored row, in the
        // order the store gives them.
        nodes = loadCategories();

        AdapterCallback adapterCallback = new AdapterCallback<Node>()
        {

            @Override
            public View createView(List<Node> datas, int arg0, View convertView,
                    ViewGroup arg2)
            {
                CategoryViewHolder holder = null;
                View itemView = null;
                if (convertView == null)
                {
                    holder = new CategoryViewHolder();
                    // Uses the fragment's own inflater with the saved state captured by the
                    // enclosing method.
                    itemView = getLayoutInflater(savedInstanceState)
                            .inflate(
                                    R.layout.listview_law_regulation_lawdatabase_item,
                                    null);

                    holder.titleView = (TextView) itemView
                            .findViewById(R.id.tvLawRegulationTitle);

                    itemView.setTag(holder);

                } else
                {
                    holder = (CategoryViewHolder) convertView.getTag();
                    itemView = convertView;
                }

                Node data = datas.get(arg0);

                holder.titleView.setText(data.getNodeName());

                return itemView;
            }

        };

        // The adapter is kept when it already exists, but it is attached to the list on every
        // call.
        if (nodeAdapter == null)
        {
            nodeAdapter = new ViewListAdapter<Node>(nodes, adapterCallback);
        }
        listView.setAdapter(nodeAdapter);
    }

    /**
     * Returns null when the store has no rows or when the query throws before the list is built.
     * An exception partway through the loop returns the nodes built up to that point.
     */
    private List<Node> loadCategories()
    {
        List<Node> nodes = null;
        try
        {
            List<?> objs = categoryStore
                    .queryAll(CommonCategoryFirst.class);
            if (objs == null || objs.size() <= 0)
            {
                return null;
            }
            nodes = new ArrayList<Node>();
            for (Object obj : objs)
            {
                // Every stored row is cast to CommonCategoryFirst and read through its CommonCode
                // accessors.
                CommonCode code = (CommonCategoryFirst) obj;
                Node node = new Node();
                node.setNodeName(code.getGc_name());
                node.setFullName(node.getNodeName());
                node.setNodeId(code.getGc_id());
                // Each stored category becomes a top-level node whose full name is just its name.
                node.setNodeLevel(0);
                nodes.add(node);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return nodes;
    }
}
