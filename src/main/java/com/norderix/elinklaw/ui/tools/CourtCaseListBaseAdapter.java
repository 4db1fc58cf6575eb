/*
 * Renders court-session entries as a timeline list and opens a detail screen when a row is tapped.
 * getView recycles rows through a ViewHolder tag that holds the three text fields. It styles the
 * first entry with a bell icon, orange text and an arrow, hides the connecting line under the last
 * entry, and fills in the category, start time and end time. The click bundle carries the tapped
 * entry's id, the case id given to the constructor, the position and a copy of the whole list, so
 * the detail screen gets the full set and the index that was tapped.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourtCaseListBaseAdapter extends BaseAdapter {
    List<ResponseCourtList.CourtCaseDetailList> bell_item_list;
    Context context;
    /**
     * Shared field that every getView call overwrites; it only ever holds the layout of the most
     * recently bound row.
     */
    private LinearLayout court_case_linearlayout;
    /**
     * Passed in by the caller and sent on unchanged as customerNumber in every click bundle.
     */
    private String ca_case_id;

    public CourtCaseListBaseAdapter(List<ResponseCourtList.CourtCaseDetailList> bell_item_list2, Context context2, String ca_case_id) {
        bell_item_list = bell_item_list2;
        context = context2;
        this.ca_case_id = ca_case_id;

    }

    @Override
    public int getCount() {
        return bell_item_list.size();
    }

    @Override
    public Object getItem(int position) {

        return bell_item_list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holders;
        if (convertView == null) {
            holders = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.court_case_list_item_list_items, null);
            holders.tv_court_head = (TextView) convertView.findViewById(R.id.tv_court_head);
            holders.tv_startDateTime = (TextView) convertView.findViewById(R.id.tv_startDateTime);
            holders.tv_endDateTime = (TextView) convertView.findViewById(R.id.tv_endDateTime);
            convertView.setTag(holders);

        } else {
            holders = (ViewHolder) convertView.getTag();

        }
        // looked up on every call so recycled rows get the listener for their own position
        court_case_linearlayout = (LinearLayout) convertView.findViewById(R.id.court_case_linearlayout);
        court_case_linearlayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Read when the click happens, so it reflects the list's contents at that moment,
                // not when the row was bound.
                bundle.putString("caseId",bell_item_list.get(position).getCac_id());
                bundle.putString("customerNumber",ca_case_id);
                bundle.putInt("position", position);
                // putParcelableArrayList takes an ArrayList, so the list is copied element by
                // element into one; the copy holds the same entry objects.
                ArrayList<ResponseCourtList.CourtCaseDetailList> Parce = new ArrayList<ResponseCourtList.CourtCaseDetailList>();

                for(ResponseCourtList.CourtCaseDetailList i: bell_item_list){
                    Parce.add(i);
                }

                bundle.putParcelableArrayList("Parce", Parce);
                // Opens the detail activity with the bundle built above.
                Utils.startActivityByBundle(context, ActivityCourtRemindCaseListDetail.class, bundle);
            }
        });

        // These views are not cached in the holder, so they are found again on every bind.
        View iv_bell_first = convertView.findViewById(R.id.iv_bell_first);
        View iv_bell_second = convertView.findViewById(R.id.iv_bell_second);
        TextView tv_zhi = (TextView) convertView.findViewById(R.id.tv_zhi);
        View iv_image_arrow = convertView.findViewById(R.id.iv_image_arrow);

        View line_time_below = convertView.findViewById(R.id.line_time_below);
        // the first entry is highlighted
        if (position == 0) {
            iv_bell_first.setVisibility(View.VISIBLE);
            iv_bell_second.setVisibility(View.GONE);
            // Color.rgb(255, 139, 83) is the highlight orange. The else branch resets each of
            // these properties to black or hidden, so a recycled first row loses its highlight
            // when it is reused further down.
            holders.tv_court_head.setTextColor(Color.rgb(255, 139, 83));
            tv_zhi.setTextColor(Color.rgb(255, 139, 83));
            holders.tv_startDateTime.setTextColor(Color.rgb(255, 139, 83));
            holders.tv_endDateTime.setTextColor(Color.rgb(255, 139, 83));
            iv_image_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_bell_second.setVisibility(View.VISIBLE);
            iv_bell_first.setVisibility(View.GONE);
            tv_zhi.setTextColor(Color.BLACK);
            holders.tv_court_head.setTextColor(Color.BLACK);
            holders.tv_startDateTime.setTextColor(Color.BLACK);
            holders.tv_endDateTime.setTextColor(Color.BLACK);
            iv_image_arrow.setVisibility(View.GONE);
        }
        // INVISIBLE hides the line but keeps its space. With 3 entries only position 2 hides it; a
        // single entry is both highlighted and shown without a line.
        if (position == bell_item_list.size() - 1) {
            line_time_below.setVisibility(View.INVISIBLE);
        } else {
            line_time_below.setVisibility(View.VISIBLE);
        }

        // Texts are set after styling on each call, so new and recycled rows both show this
        // position's entry.
        holders.tv_court_head.setText(bell_item_list.get(position).getCac_category());
        holders.tv_startDateTime.setText(bell_item_list.get(position).getCac_starttime());
        holders.tv_endDateTime.setText(bell_item_list.get(position).getCac_endtime());
        return convertView;

    }


    public class ViewHolder {
        TextView tv_court_head;
        TextView tv_startDateTime;
        TextView tv_endDateTime;
    }
}
