/*
 * Builds the rows of a court case reminder list from a list of case details. The first row gets an
 * orange bell and orange text, and the other rows get a dark bell and black text. An arrow icon
 * appears on one row, or on the only row when there is one. Tapping a row or the arrow opens
 * ActivityCourtRemindCaseListDetail with a Bundle that holds the case id, the customer number, a
 * position and a copy of the whole list. Rows are recycled through a holder kept in the view tag,
 * so every visual state is set again on each bind.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CourtCaseAdapter extends BaseAdapter {


    List<ResponseCourtList.CourtCaseDetailList> caseList;

    Context context;

    /**
     * Taken from the constructor's ca_case_id argument and passed on as "customerNumber" to the
     * detail screen.
     */
    private String customerNumber;

    /**
     * Base size in pixels for the icon glyphs. Each icon's text size is 0.35 of it, so 100 gives
     * 35 px.
     */
    private int iconWidth;

    public CourtCaseAdapter(List<ResponseCourtList.CourtCaseDetailList> bell_item_list, Context con, String ca_case_id, int iconTextViewWidth) {
        caseList = bell_item_list;
        context = con;
        this.customerNumber = ca_case_id;
        this.iconWidth = iconTextViewWidth;

    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still index the list directly.
        if (caseList != null) {
            return caseList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return caseList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CourtCaseHolder holder = null;
        if (convertView == null) {
            holder = new CourtCaseHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.court_case_list_item_list_items, null);
            holder.headText = (TextView) convertView.findViewById(R.id.tv_court_head);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_startDateTime);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_endDateTime);
            // caseLayout is not kept in the holder, so it is looked up again on every bind, in
            // both branches. The listener below then attaches to this row's layout.
            caseLayout = (LinearLayout) convertView.findViewById(R.id.court_case_linearlayout);
            holder.firstBellIcon = (CommonIconTextView) convertView.findViewById(R.id.iv_bell_first);
            holder.secondBellIcon = (CommonIconTextView) convertView.findViewById(R.id.iv_bell_second);
            holder.arrowIcon = (CommonIconTextView) convertView.findViewById(R.id.iv_image_arrow);
            convertView.setTag(holder);

        } else {
            holder = (CourtCaseHolder) convertView.getTag();
            caseLayout = (LinearLayout) convertView.findViewById(R.id.court_case_linearlayout);
        }

        // The listener captures the final position, so a recycled row gets a fresh listener for
        // the position it now shows. The Bundle holds the tapped case's id, the customer number,
        // that position, and an ArrayList copy of the full list under "Parce", because
        // putParcelableArrayList requires an ArrayList.
        caseLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("caseId", caseList.get(position).getCac_id());

                bundle.putString("customerNumber", customerNumber);
                bundle.putInt("position", position);

                ArrayList<ResponseCourtList.CourtCaseDetailList> sendList = new ArrayList<>();
                for (ResponseCourtList.CourtCaseDetailList team : caseList) {
                    sendList.add(team);
                }

                bundle.putParcelableArrayList("Parce", sendList);
                CommonUtils.startActivityWithBundle(context, ActivityCourtRemindCaseListDetail.class, bundle);

            }
        });


        // These two views are not in the holder and are found by id on each bind.
        TextView zhiView = (TextView) convertView.findViewById(R.id.tv_zhi);
        View lineView = convertView.findViewById(R.id.line_time_below);

        // Both branches set the visibility, colour and text of the bell icons and text views. This
        // is needed because a recycled row may come from a different position.
        if (position == 0) {

            holder.firstBellIcon.setVisibility(View.VISIBLE);
            holder.secondBellIcon.setVisibility(View.GONE);
            holder.firstBellIcon.setText(context.getResources().getString(R.string.remind_icon));
            holder.firstBellIcon.setTextColor(Color.parseColor("#de6222"));
            holder.firstBellIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) iconWidth * (float) 0.35);
            holder.headText.setTextColor(Color.rgb(255, 139, 83));
            zhiView.setTextColor(Color.rgb(255, 139, 83));
            holder.startTimeText.setTextColor(Color.rgb(255, 139, 83));
            holder.endTimeText.setTextColor(Color.rgb(255, 139, 83));

        } else {
            holder.firstBellIcon.setVisibility(View.GONE);

            holder.secondBellIcon.setVisibility(View.VISIBLE);
            holder.secondBellIcon.setText(context.getResources().getString(R.string.remind_icon));
            holder.secondBellIcon.setTextColor(Color.parseColor("#3e3a39"));
            holder.secondBellIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) iconWidth * (float) 0.35);

            zhiView.setTextColor(Color.BLACK);
            holder.headText.setTextColor(Color.BLACK);
            holder.startTimeText.setTextColor(Color.BLACK);
            holder.endTimeText.setTextColor(Color.BLACK);

        }


        // With more than one item, only the row at index size / 2 shows the arrow. With 5 items
        // that is index 2, the third row. With 4 items it is also index 2. A one-item list shows
        // the arrow on its single row.
        if (caseList.size() > 1) {

            if (position == caseList.size() / 2) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setText(context.getResources().getString(R.string.common_right_arrow_icon));
                holder.arrowIcon.setTextColor(context.getResources().getColor(R.color.grey_bg));
                holder.arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) iconWidth * (float) 0.35);
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.arrowIcon.setText(context.getResources().getString(R.string.common_right_arrow_icon));
            holder.arrowIcon.setTextColor(context.getResources().getColor(R.color.grey_bg));
            holder.arrowIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) iconWidth * (float) 0.35);
        }

        // The last row hides the divider below it. INVISIBLE keeps the divider's space, so the row
        // height matches the other rows.
        if (position == caseList.size() - 1) {
            lineView.setVisibility(View.INVISIBLE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }


        // Uses the same Bundle keys as a row tap, but always sends position 0 instead of the
        // tapped row's position.
        holder.arrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle caseBundles = new Bundle();
                caseBundles.putString("caseId", caseList.get(position).getCac_id());

                caseBundles.putString("customerNumber", customerNumber);
                caseBundles.putInt("position", 0);

                ArrayList<ResponseCourtList.CourtCaseDetailList> sendCaseList = new ArrayList<>();
                for (ResponseCourtList.CourtCaseDetailList teams : caseList) {
                    sendCaseList.add(teams);
                }

                caseBundles.putParcelableArrayList("Parce", sendCaseList);
                CommonUtils.startActivityWithBundle(context, ActivityCourtRemindCaseListDetail.class, caseBundles);

            }
        });

        holder.headText.setText(caseList.get(position).getCac_category());
        holder.startTimeText.setText(caseList.get(position).getCac_starttime());
        holder.endTimeText.setText(caseList.get(position).getCac_endtime());
        return convertView;
    }

    public class CourtCaseHolder {

        TextView headText;

        TextView startTimeText;

        TextView endTimeText;

        CommonIconTextView firstBellIcon;
        CommonIconTextView secondBellIcon;
        CommonIconTextView arrowIcon;
    }

 /**
  * Package-level static accessor that returns the customerNumber of the given adapter.
  */
 static    String getCustomerNumber(CourtCaseAdapter o ){return o.customerNumber; }

    /**
     * Holds the layout of the row bound most recently. getView reassigns it on every call before
     * using it.
     */
    private LinearLayout caseLayout;


}
