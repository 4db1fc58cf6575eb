/*
 * Shows a document list in a ListView. onCreateView inflates the layout, fills the shared datas
 * field with a fixed list from generateData and hands it to showListView. showListView wraps that
 * list in an AdapterCommonListItem whose callback binds each row. Row binding reuses recycled
 * views through ViewHolder, fills the text fields, shows or hides the location line and picks an
 * icon by the entry's image type. It also adds the time each bind takes to a running total that it
 * logs. onClick maps several customer view ids to customer screens started through
 * Utils.startActivity.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.LogUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文档中心
 */
public class FragmentDocQueryResult extends BaseFragment implements
        View.OnClickListener {


    protected static final Class<?> TAG = FragmentDocQueryResult.class;
    /**
     * Built in showListView before the item click listener is set, and that listener reads this
     * field when a row is tapped.
     */
    AdapterCommonListItem<DocCenter> adapter;
    /**
     * Same list object that generateData builds and the adapter renders; rows read it by position.
     */
    List<DocCenter> datas;
   
    private ListView listView;

    /**
     * Running total, in nanoseconds, of the time spent in createView across every row bound since
     * this fragment object was made; nothing resets it.
     */
    private long sumTime = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doccenter_info_list,
                null);
        // showListView calls setAdapter on this view, so it has to be assigned before the list is
        // shown below.
        listView = (ListView) view.findViewById(R.id.infolist);
        

        datas = generateData();
        showListView(savedInstanceState, 0, datas);

        return view;
    }

   



    /**
     * Builds 14 entries as two identical runs of seven, each run covering the numbers 1 to 7 in
     * the last argument; it assigns the field as well as returning it.
     */
    private List<DocCenter> generateData() {
        datas = new ArrayList<DocCenter>();
        datas.add(new DocCenter(0, "阿里巴巴集团.pdf", "王小明", "300kb", "2014-10-15",
                "已收藏","",5));
        datas.add(new DocCenter(0, "阿里巴巴集团", "王小明", "2014-10-15","","","",1));
        datas.add(new DocCenter(0, "阿里巴巴集团.jpg", "王小明", "2014-10-15","","","",6));
        datas.add(new DocCenter(0, "阿里巴巴集团.doc", "王小明", "2014-10-15","","","",2));
        datas.add(new DocCenter(0, "阿里巴巴集团.ppt", "王小明", "2014-10-15","","","",4));
        datas.add(new DocCenter(0, "阿里巴巴集团.xsl", "王小明", "2014-10-15","","","",3));
        datas.add(new DocCenter(0, "阿里巴巴集团.mp4", "王小明", "2014-10-15","","","",7));
        datas.add(new DocCenter(0, "阿里巴巴集团.pdf", "王小明", "300kb", "2014-10-15",
                "已收藏","",5));
        datas.add(new DocCenter(0, "阿里巴巴集团", "王小明", "2014-10-15","","","",1));
        datas.add(new DocCenter(0, "阿里巴巴集团.jpg", "王小明", "2014-10-15","","","",6));
        datas.add(new DocCenter(0, "阿里巴巴集团.doc", "王小明", "2014-10-15","","","",2));
        datas.add(new DocCenter(0, "阿里巴巴集团.ppt", "王小明", "2014-10-15","","","",4));
        datas.add(new DocCenter(0, "阿里巴巴集团.xsl", "王小明", "2014-10-15","","","",3));
        datas.add(new DocCenter(0, "阿里巴巴集团.mp4", "王小明", "2014-10-15","","","",7));
        return datas;
    }

    /**
     * Wraps listDatas in the adapter with a callback that builds each row, then attaches the
     * adapter and an item click listener to listView.
     */
    private void showListView(Bundle savedInstanceState, final int type,
            List<DocCenter> listDatas) {

        AdapterCallback<DocCenter> adapterCallback = new AdapterCallback<DocCenter>() {

            @Override
            public View createView(List<DocCenter> datas, int position,
                    View convertView, ViewGroup parent) {
                // Start of the per-row timing that ends after the icon is chosen; only the binding
                // work between the two nanoTime reads is counted.
                long startTime = System.nanoTime();
                ViewHolder holder = null;

                // A null convertView means ListView has no recycled row, so one is inflated, its
                // seven children are looked up once and the holder is stored in the tag; otherwise
                // the holder is read back from the tag, which avoids repeated findViewById calls.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.fragment_doccenter_info_item, null);
                    holder.doc_icon = (ImageView) convertView
                            .findViewById(R.id.doc_icon);
                    holder.doc_info = (TextView) convertView
                            .findViewById(R.id.doc_info);
                    holder.doc_name = (TextView) convertView
                            .findViewById(R.id.doc_name);
                    holder.doc_info_one = (TextView) convertView
                            .findViewById(R.id.doc_info_one);
                    holder.doc_info_two = (TextView) convertView
                            .findViewById(R.id.doc_info_two);
                    holder.doc_info_three = (TextView) convertView
                            .findViewById(R.id.doc_info_three);
                    holder.doc_location = (TextView) convertView
                            .findViewById(R.id.doc_location);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                DocCenter contact = datas.get(position);
                
                holder.doc_info.setText(contact.getDoc_info());
                holder.doc_name.setText(contact.getDoc_name());

                holder.doc_info_one.setText(contact.getDoc_info_one());
                holder.doc_info_two.setText(contact.getDoc_info_two());
                holder.doc_info_three.setText(contact.getDoc_info_three());
                // Visibility is set in both branches because the row may be recycled from an entry
                // whose location was shown or hidden; a null or empty location hides the line.
                if(!TextUtils.isEmpty(contact.getDoc_location())){
                	holder.doc_location.setVisibility(View.VISIBLE);
                	holder.doc_location.setText(contact.getDoc_location());
                }else{
                	holder.doc_location.setVisibility(View.GONE);
                }
                
                // Reset to visible first, since a recycled row may have had its icon hidden by a
                // type-0 entry. Types 1 to 7 each set a drawable background, 0 hides the icon, and
                // any other value leaves it visible with whatever background the recycled row last
                // had.
                holder.doc_icon.setVisibility(View.VISIBLE);
                if(contact.getImageTpye()==0){
                	
                	holder.doc_icon.setVisibility(View.GONE);
                }else if(contact.getImageTpye()==1){//通用
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_document);
                }else if(contact.getImageTpye()==2){//word
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_w);
                }
                else if(contact.getImageTpye()==3){//x
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_x);
                }
                else if(contact.getImageTpye()==4){//p
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_p);
                }
                else if(contact.getImageTpye()==5){//转向箭头
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_transfer);
                }
                else if(contact.getImageTpye()==6){//图片
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_img);
                }
                else if(contact.getImageTpye()==7){//视频
                	holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_play);
                }

                long endTime = System.nanoTime();
                long spendTime = endTime - startTime;
                // The logged total keeps growing across rows; for example, binds taking 2,000,000
                // and 3,000,000 ns log 2000000 and then 5000000.
                sumTime += spendTime;
                LogUtil.log("GoogleIO", "position at:" + position
                        + "--sumTime:" + String.valueOf(sumTime));
                return convertView;
            }
        };

        adapter = new AdapterCommonListItem<DocCenter>(listDatas,
                adapterCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A tap only redraws the list, which makes the adapter call createView again for
                // visible rows; the data is not changed and no screen is opened.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Each case starts the matching customer screen from the host activity; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.customer_contact_info:
            Utils.startActivity(getActivity(), ActivityCustomerContact.class);
            break;
        case R.id.customer_related_cus_info:
            Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
            break;
        case R.id.customer_related_doc_info:

            Utils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
            break;
        case R.id.customer_call_records:

            Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
            break;
        case R.id.customer_related_cases:

            Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
            break;
        default:
            break;
        }

    }

    /**
     * Holds the seven child views of one row and is stored as that row's tag, so a recycled row
     * skips the lookups.
     */
    static class ViewHolder {
        private ImageView doc_icon;
        private TextView doc_info;
        private TextView doc_name;
        private TextView doc_info_one;
        private TextView doc_info_two;
        private TextView doc_info_three;
        private TextView doc_location;
    }

   

}
