/*
 * Shows a list of document rows, each with a name, leading, time and size text. onCreateView
 * builds a fixed list of three identical sample documents, and setupList then binds it to the
 * ListView through a ViewListAdapter. An AdapterCallback builds each row, using a DocItemHolder
 * kept in the row's tag so that reused rows skip the view lookups.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfo;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.fragment.BaseFragment;
import widget.ViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentDocInfo extends BaseFragment implements View.OnClickListener {
    private ListView listView;

    List<DocInfo> docList;

    ViewListAdapter<DocInfo> docAdapter;

    /**
     * Replaces the docList field with a new list and returns that same list, so each new view
     * starts from three identical entries.
     */
    private List<DocInfo> createSampleDocs() {
        docList = new ArrayList<DocInfo>();
        docList.add(new DocInfo(0, "文件名字.doc", "张三", "2014-04-30", "1.88M"));
        docList.add(new DocInfo(0, "文件名字.doc", "张三", "2014-04-30", "1.88M"));
        docList.add(new DocInfo(0, "文件名字.doc", "张三", "2014-04-30", "1.88M"));
        return docList;
    }

    /**
     * Caches the four TextViews of one row; the static accessors take the holder explicitly
     * instead of being instance methods.
     */
    static class DocItemHolder {
        private TextView name;
        private TextView leading;
        private TextView time;
        private TextView size;

        static TextView getNameView(DocItemHolder holder) {
            return holder.name;
        }

        static void setNameView(DocItemHolder holder, TextView nameView) {
            holder.name = nameView;
        }

        static TextView getLeadingView(DocItemHolder holder) {
            return holder.leading;
        }

        static void setLeadingView(DocItemHolder holder, TextView leadingView) {
            holder.leading = leadingView;
        }

        static TextView getTimeView(DocItemHolder holder) {
            return holder.time;
        }

        static void setTimeView(DocItemHolder holder, TextView timeView) {
            holder.time = timeView;
        }

        static TextView getSizeView(DocItemHolder holder) {
            return holder.size;
        }

        static void setSizeView(DocItemHolder holder, TextView sizeView) {
            holder.size = sizeView;
        }
    }

    private void setupList(final Bundle savedInstanceState, int type, List<DocInfo> listDatas) {
        AdapterCallback<DocInfo> adapter = new AdapterCallback<DocInfo>() {

            @Override
            public View createView(List<DocInfo> datas, int position, View convertView, ViewGroup parent) {
                DocItemHolder holder = null;
                // A null convertView means the list has no recycled row to offer, so one is
                // inflated and its views are looked up once and stored in the tag. Otherwise the
                // tag from that earlier pass is reused.
                if (convertView == null) {
                    holder = new DocItemHolder();
                    // Inflated with no parent, so the row layout's root layout parameters are
                    // dropped and the list supplies its own.
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(R.layout.activity_customer_doc_info_item, null);
                    DocItemHolder.setNameView(holder, (TextView) convertView
                            .findViewById(R.id.doc_name));
                    DocItemHolder.setLeadingView(holder, (TextView) convertView
                            .findViewById(R.id.doc_leading));
                    DocItemHolder.setTimeView(holder, (TextView) convertView
                            .findViewById(R.id.doc_time));
                    DocItemHolder.setSizeView(holder, (TextView) convertView
                            .findViewById(R.id.doc_size));
                    convertView.setTag(holder);
                } else {
                    holder = (DocItemHolder) convertView.getTag();
                }
                // position indexes the list given to the adapter, which is docList itself.
                DocInfo information = datas.get(position);
                DocItemHolder.getNameView(holder).setText(information.getDocName());
                DocItemHolder.getLeadingView(holder).setText(information.getDocLeading());
                DocItemHolder.getTimeView(holder).setText(information.getDocTime());
                DocItemHolder.getSizeView(holder).setText(information.getDocSize());
                return convertView;
            }
        };

        docAdapter = new ViewListAdapter<DocInfo>(listDatas, adapter);
        // listView must already be found, which is why onCreateView looks it up before calling
        // setupList.
        listView.setAdapter(docAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // A tap changes no data; the list only redraws its current rows.
                docAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root instead of the container, so the root's layout parameters are
        // not applied.
        View rootView = inflater.inflate(R.layout.fragment_customer_docinfo_list,
                null);
        listView = (ListView) rootView.findViewById(R.id.customerContactList);
        // The field and the adapter share this one list, so changes made to docList show after
        // notifyDataSetChanged.
        docList = createSampleDocs();
        setupList(savedInstanceState, 0, docList);
        return rootView;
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

    @Override
    public void onClick(View arg0) {
    }
}
