/*
 * Shows the full details of court sessions, one row per entry, with an edit button that opens an
 * editing screen for that entry. getView inflates a detail row on first use and keeps its eight
 * text views and its button in a static ViewHolder set as the view tag. It then binds eight fields
 * of the entry. Highlighting here comes from each entry's isOrange flag rather than from its
 * position. The list passed to the constructor replaces the empty one created at the declaration
 * and is read by reference.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtDetailList;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.util.ArrayList;
import java.util.List;

public class CourtCaseListDetailsBaseAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty ArrayList; if a null list is passed in, getCount throws
     * when it is first called.
     */
    List<ResponseCourtList.CourtCaseDetailList> courtDetails = new ArrayList<ResponseCourtList.CourtCaseDetailList>();
    Context context;
    String ca_case_id;
    private Task<RequestCourtDetailnfo, ResponseCourtDetailList> task;
    RequestCourtDetailnfo courtDetailnfo = new RequestCourtDetailnfo();
    public CourtCaseListDetailsBaseAdapter(List<ResponseCourtList.CourtCaseDetailList> courtDetails, Context context) {
        this.courtDetails = courtDetails;
        this.context = context;
    }

    @Override
    public int getCount() {
        return courtDetails.size();
    }

    @Override
    public Object getItem(int position) {

        return courtDetails.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is the position, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holders;
        if (convertView == null) {
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = LayoutInflater.from(context).inflate(R.layout.court_remind_case_detail, null);
            holders = new ViewHolder();
            holders.tv_court_head = (TextView) convertView.findViewById(R.id.tv_court_head);
            holders.tv_court_arbitration = (TextView) convertView.findViewById(R.id.tv_court_arbitration);
            holders.tv_startDateTime = (TextView) convertView.findViewById(R.id.tv_startDateTime);
            holders.tv_court = (TextView) convertView.findViewById(R.id.tv_court);
            holders.tv_endDateTime = (TextView) convertView.findViewById(R.id.tv_endDateTime);
            holders.tv_note = (TextView) convertView.findViewById(R.id.tv_note);
            holders.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
            holders.tv_referee =(TextView) convertView.findViewById(R.id.tv_referee);
            // The edit button is kept in the holder, so the listener below can be replaced on each
            // bind without another lookup.
            holders.court_edit_remind =(ImageButton) convertView.findViewById(R.id.court_edit_remind);
            convertView.setTag(holders);

        } else {
            holders = (ViewHolder) convertView.getTag();

        }
        // set on every call so recycled rows open their own entry
        holders.court_edit_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Both values are read from the entry when the click happens: cac_id goes in as
                // caseId and the entry's own cac_case_id as customerNumber.
                bundle.putString("caseId",courtDetails.get(position).getCac_id() );
                bundle.putString("customerNumber",courtDetails.get(position).getCac_case_id() );
                Utils.startActivityByBundle(context, ActivityCourtRemindEditDetail.class, bundle);

            }
        });

        // The bell icons and tv_zhi are looked up on every bind rather than cached in the holder.
        View iv_bell_first = convertView.findViewById(R.id.iv_bell_first);
        View iv_bell_second = convertView.findViewById(R.id.iv_bell_second);
        TextView tv_zhi = (TextView) convertView.findViewById(R.id.tv_zhi);



        holders.tv_court_head.setText(courtDetails.get(position).getCac_category());
        holders.tv_court_arbitration.setText(courtDetails.get(position).getCac_court());
        holders.tv_note.setText(courtDetails.get(position).getCac_memo());
        holders.tv_referee.setText(courtDetails.get(position).getCac_court_penson());
        // The warning value is shown with the 天 (day) unit appended, so a value of 3 displays as
        // 3天.
        holders.tv_remind.setText(courtDetails.get(position).getCac_warning()+"天");
        holders.tv_court.setText(courtDetails.get(position).getCac_fating());
        holders.tv_startDateTime.setText(courtDetails.get(position).getCac_starttime());
        holders.tv_endDateTime.setText(courtDetails.get(position).getCac_endtime());

        // Each entry's own isOrange flag chooses the style. Both branches set the same bells and
        // colors, so recycled rows carry no leftover highlight.
        if (courtDetails.get(position).isOrange()) {
            iv_bell_first.setVisibility(View.VISIBLE);
            iv_bell_second.setVisibility(View.GONE);
            holders.tv_court_head.setTextColor(Color.rgb(255, 139, 83));
            tv_zhi.setTextColor(Color.rgb(255, 139, 83));
            holders.tv_startDateTime.setTextColor(Color.rgb(255, 139, 83));
            holders.tv_endDateTime.setTextColor(Color.rgb(255, 139, 83));
        } else {
            iv_bell_second.setVisibility(View.VISIBLE);
            iv_bell_first.setVisibility(View.GONE);
            tv_zhi.setTextColor(Color.BLACK);
            holders.tv_court_head.setTextColor(Color.BLACK);
            holders.tv_startDateTime.setTextColor(Color.BLACK);
            holders.tv_endDateTime.setTextColor(Color.BLACK);
        }


        // The same row view is returned whether it was inflated or recycled.
        return convertView;

    }


    /**
     * Static, so a holder keeps no reference to an adapter instance.
     */
    public static  class ViewHolder {
        public TextView tv_court_head;
        public TextView tv_startDateTime;
        public TextView tv_endDateTime;
        public TextView tv_court_arbitration;
        public TextView tv_remind;
        public TextView tv_court;
        public TextView tv_note;
        public TextView tv_referee;
        ImageButton court_edit_remind;
    }
}
