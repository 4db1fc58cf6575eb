/*
 * Shows the popular search terms with their counts and opens ActivityLawRegulationSearch for the
 * tapped term. onCreate creates the datas list, onCreateView inflates the layout, and
 * onActivityCreated finds the ListView and calls showListView. showListView binds an adapter and
 * click listener over datas, then calls fetchHotWordOrKeyData. That method dispatches a Task whose
 * process asks ServiceLawRegulation for request type 0. On success its callback replaces the
 * contents of datas and refreshes the adapter; on any failure it leaves the list as it was and
 * shows a toast.
 */
package com.norderix.elinklaw.fragment.lawregulation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.lawregulation.RegulationHotWordKey;
import com.norderix.elinklaw.bean.response.regulation.ResponseRegulationHotWordKey;
import com.norderix.elinklaw.business.ElawyerDataParse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.lawregulation.ServiceLawRegulation;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.lawregulation.first.ActivityLawRegulationSearch;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 法规搜索-搜索界面-热门搜索列表Fragment（热门搜索词条）
 */
public class FragmentLawRegulationSearchHotWordList extends BaseFragment
{
    /**
     * Tag used by the log calls in the fetch callback.
     */
    private String TAG = "FragmentLawRegulationSearchHotWordList";

    /**
     * Set in onCreateView and read in onActivityCreated, so the lookup there depends on that
     * order.
     */
    private View contentView;// 界面View
    private ListView listView;// 热门搜索词条列表

    /**
     * Created in showListView and refreshed by the fetch callback through notifyDataSetChanged.
     */
    AdapterCommonListItem<RegulationHotWordKey> adapter;
    /**
     * The same list object feeds the adapter and the click handler's datas.get(i); it is only
     * cleared and refilled, never reassigned after onCreate.
     */
    List<RegulationHotWordKey> datas;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setShowActionBar(true);
        // The guard keeps an existing list if onCreate runs again on this instance.
        if (datas == null)
        {
            datas = new ArrayList<RegulationHotWordKey>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        contentView = inflater.inflate(R.layout.fragment_law_regulation_law_database_list, container, false);
        return contentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // 初始化控件、数据和监听器

        listView = (ListView) contentView.findViewById(R.id.lvLawRegulationList);

        // Must follow the ListView lookup, since showListView sets the adapter and listener on
        // listView.
        showListView();
    }

    /**
     * 描述：列表呈现
     */
    private void showListView()
    {
        AdapterCallback<RegulationHotWordKey> adapterCallback = new AdapterCallback<RegulationHotWordKey>()
        {
            @Override
            public View createView(List<RegulationHotWordKey> datas, int position, View convertView, ViewGroup parent)
            {
                ViewHolder holder;
                // A new row is inflated once and its views are stored in a ViewHolder tag;
                // recycled rows reuse that holder.
                if (null == convertView)
                {
                    holder = new ViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_law_regulation_search_item, null);

                    holder.tvLRTitle = (TextView) convertView.findViewById(R.id.tvLRTitle);
                    holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
                    holder.tvLRExplain = (TextView) convertView.findViewById(R.id.tvLRExplain);
                    holder.llCon2 = (LinearLayout) convertView.findViewById(R.id.llCon2);
                    convertView.setTag(holder);
                }
                else
                {
                    holder = (ViewHolder) convertView.getTag();
                }

                // Unlike the history list, tvNum stays visible here and shows the term's count
                // from getCount; only llCon2 is hidden.
                holder.llCon2.setVisibility(View.GONE);
                holder.tvLRTitle.setText(datas.get(position).getSearchKey());
                holder.tvNum.setText(datas.get(position).getCount());

                return convertView;
            }
        };

        // The adapter wraps datas while it is still empty; rows appear once the fetch callback
        // fills the list.
        adapter = new AdapterCommonListItem<RegulationHotWordKey>(datas, adapterCallback);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position i indexes datas. For example, tapping the first row sends
                // datas.get(0)'s search key as content and its lib as both lib and firstLib, plus
                // libName from ElawyerDataParse.parseGicName(lib).
                RegulationHotWordKey key = datas.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("content", key.getSearchKey());
                bundle.putString("url", mainBaseActivity.getCommonText());
                bundle.putString("lib", key.getLib());
                bundle.putString("firstLib", key.getLib());
                bundle.putString("libName", ElawyerDataParse.parseGicName(key.getLib()));
                Utils.startActivityByBundle(getActivity(),
                        ActivityLawRegulationSearch.class, bundle);
            }
        });

        // Called after the adapter exists, because the callback refreshes it through
        // notifyDataSetChanged.
        fetchHotWordOrKeyData();
    }

    /**
     * 描述：请求热门搜索词条列表数据
     */
    private void fetchHotWordOrKeyData()
    {
        // The Task carries process, which makes the service call, and callback, which handles the
        // TaskResult it returns.
        Task<Object, ResponseRegulationHotWordKey> myTask = new Task<Object, ResponseRegulationHotWordKey>(
                0, (MainBaseActivity) getActivity(),
                new TaskHandler<Object, ResponseRegulationHotWordKey>()
                {
                    public void callback(TaskResult<ResponseRegulationHotWordKey> data)
                    {
                        // The dialog is hidden before any checks, so it closes on success and on
                        // every failure branch.
                        ViewUtil.getInstance().hideWaitDialog();

                        // A null result or business object gives no_data_from_server, an mgid
                        // other than "true" gives the server message, and an empty record list
                        // gives no_more_data. In every case datas keeps its previous rows.
                        if (null != data && null != data.getBusinessObj())
                        {
                            String code = data.getBusinessObj().getMgid();//响应码    true：成功；false：失败
                            // Success requires the exact text "true"; an empty code, "false" or
                            // "TRUE" take the failure branch.
                            if (!ValueUtil.isEmpty(code) && code.equals("true"))
                            {
                                ResponseRegulationHotWordKey responseLawRegulation = data.getBusinessObj();
                                if (null != responseLawRegulation && null != responseLawRegulation.getRecord_list() && responseLawRegulation.getRecord_list().size() > 0)
                                {
                                    // Clear then addAll swaps the whole list. For example, 8 old
                                    // entries and 4 new ones leave 4 rows.
                                    if (null != datas)
                                    {
                                        datas.clear();
                                    }

                                    datas.addAll( responseLawRegulation.getRecord_list());
                                    adapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    ViewUtil.getInstance().showMessageToast(mainBaseActivity,
                                            getString(R.string.no_more_data));
                                    LogUtil.loge(TAG, " fetch the ResponseRegulationHotWordKey record_list is null ");
                                }
                            }
                            else
                            {
                                ViewUtil.getInstance().showMessageToast(mainBaseActivity,
                                        data.getMsg());
                                LogUtil.loge(TAG, " fetch the ResponseRegulationHotWordKey data failure ");
                            }
                        }
                        else
                        {
                            ViewUtil.getInstance().showMessageToast(mainBaseActivity,
                                    getString(R.string.no_data_from_server));
                            LogUtil.loge(TAG, " fetch the ResponseRegulationHotWordKey data is null ");
                        }
                    }

                    // Request type 0 selects the hot words; the history list calls the same method
                    // with 1.
                    public TaskResult<ResponseRegulationHotWordKey> process(Object obj)
                    {
                        return ServiceLawRegulation.getInstance()
                                .searchRegulationHotWordOrKey(0, (MainBaseActivity) getActivity());
                    }
                });
        TaskManager.getInstance().dispatchTask(myTask);
    }

    /**
     * 数据缓存重用
     *
     */
    static class ViewHolder
    {
        private TextView tvLRTitle;
        private TextView tvNum;
        private TextView tvLRExplain;
        private LinearLayout llCon2;
    }
}
