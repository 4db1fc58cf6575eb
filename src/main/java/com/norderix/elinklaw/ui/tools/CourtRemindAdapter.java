/*
 * Shows court hearing reminders, binding each CourtCaseDetailList entry's category, court, times,
 * memo, warning days and people to a cached row. A row's edit button opens
 * ActivityCourtRemindEditDetail with that entry's ids in a Bundle. Entries for which isOrange is
 * true get the first bell icon and highlight colours; the others get the second bell and black
 * text.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.court.RequestCourtDetailnfo;
import com.norderix.elinklaw.bean.response.court.ResponseCourtList.CourtCaseDetailList;
import com.norderix.elinklaw.view.widget.caseapplication.CommonIconTextView;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CourtRemindAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor's list; the adapter keeps that reference and reads it on every
	 * call.
	 */
	List<CourtCaseDetailList> courtDetails = new ArrayList<CourtCaseDetailList>();
	Context context;
	/**
	 * Base size for the bell icons, which are drawn at 0.4 times this value in pixels: an
	 * iconWidth of 100 gives 40 px.
	 */
	int iconWidth;

	RequestCourtDetailnfo request = new RequestCourtDetailnfo();
	String remark;

	public CourtRemindAdapter(List<CourtCaseDetailList> detailLists,
			Context context, int iconWidth) {
		courtDetails = detailLists;
		this.context = context;
		this.iconWidth = iconWidth;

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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CourtRemindHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.court_remind_case_detail, null);
			holder = new CourtRemindHolder();
			holder.headTextView = (TextView) convertView
					.findViewById(R.id.tv_court_head);
			holder.arbitrationTextView = (TextView) convertView
					.findViewById(R.id.tv_court_arbitration);
			holder.startDateTextView = (TextView) convertView
					.findViewById(R.id.tv_startDateTime);
			holder.courtTextView = (TextView) convertView
					.findViewById(R.id.tv_court);
			holder.endDateTextView = (TextView) convertView
					.findViewById(R.id.tv_endDateTime);
			holder.noteTextView = (TextView) convertView
					.findViewById(R.id.tv_note);
			holder.remindTextView = (TextView) convertView
					.findViewById(R.id.tv_remind);
			holder.refereeTextView = (TextView) convertView
					.findViewById(R.id.tv_referee);
			holder.firstBellView = (CommonIconTextView) convertView
					.findViewById(R.id.iv_bell_first);
			holder.secondBellView = (CommonIconTextView) convertView
					.findViewById(R.id.iv_bell_second);
			holder.editRemindButton = (ImageButton)convertView.findViewById(R.id.court_edit_remind);
			convertView.setTag(holder);
		} else {
			holder = (CourtRemindHolder) convertView.getTag();
		}
		// The listener is set on every bind, not only on inflation, because it captures position;
		// a recycled row would otherwise open the entry it showed before.
		holder.editRemindButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				Bundle bundle = new Bundle();
				// caseId carries getCac_id and customerNumber carries getCac_case_id.
				bundle.putString("caseId", courtDetails.get(position).getCac_id());
				bundle.putString("customerNumber", courtDetails.get(position).getCac_case_id());
				CommonUtils.startActivityWithBundle(context, ActivityCourtRemindEditDetail.class, bundle);
			}
		});

		// Not cached in the holder, so it is looked up again on each bind.
		TextView tv_zhi = (TextView) convertView.findViewById(R.id.tv_zhi);

		holder.headTextView.setText(courtDetails.get(position)
				.getCac_category());
		holder.arbitrationTextView.setText(courtDetails.get(position)
				.getCac_court());
		holder.noteTextView.setText(courtDetails.get(position).getCac_memo());
		holder.refereeTextView.setText(courtDetails.get(position)
				.getCac_court_penson());
		// Appends the days string to the warning value; when context is null this is skipped and
		// the row keeps whatever text it held before.
		if(context != null){
			holder.remindTextView.setText(courtDetails.get(position)
					.getCac_warning()
					+ context.getResources().getString(R.string.days));
		}		
		holder.courtTextView.setText(courtDetails.get(position).getCac_fating());
		holder.startDateTextView.setText(courtDetails.get(position)
				.getCac_starttime());
		holder.endDateTextView.setText(courtDetails.get(position)
				.getCac_endtime());
		// Each branch sets the visibility of both bells, the shown bell's text, colour and size,
		// and the colour of the header, the zhi label and both dates, so a recycled row never
		// keeps the previous entry's styling.
		if (courtDetails.get(position).isOrange()) {
			holder.firstBellView.setVisibility(View.VISIBLE);
			holder.secondBellView.setVisibility(View.GONE);
			holder.firstBellView.setText(context.getResources().getString(
					R.string.remind_icon));
			holder.firstBellView.setTextColor(Color.parseColor("#de6222"));
			// The icon size is given in raw pixels from iconWidth, not in scaled units.
			holder.firstBellView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconWidth * 0.4F);
			holder.headTextView.setTextColor(Color.rgb(255, 139, 83));
			tv_zhi.setTextColor(Color.rgb(255, 139, 83));
			holder.startDateTextView.setTextColor(Color.rgb(255, 139, 83));
			holder.endDateTextView.setTextColor(Color.rgb(255, 139, 83));
		} else {
			holder.firstBellView.setVisibility(View.GONE);
			holder.secondBellView.setVisibility(View.VISIBLE);
			holder.secondBellView.setText(context.getResources().getString(
					R.string.remind_icon));
			holder.secondBellView.setTextColor(Color.parseColor("#3e3a39"));
			holder.secondBellView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					iconWidth * 0.4F);
			tv_zhi.setTextColor(Color.BLACK);
			holder.headTextView.setTextColor(Color.BLACK);
			holder.startDateTextView.setTextColor(Color.BLACK);
			holder.endDateTextView.setTextColor(Color.BLACK);
		}
		return convertView;
	}

	/**
	 * Public fields filled once on inflation; the edit button field is package-private.
	 */
	public class CourtRemindHolder {
		public TextView headTextView;
		public TextView arbitrationTextView;
		public TextView startDateTextView;
		public TextView courtTextView;
		public TextView endDateTextView;
		public TextView noteTextView;
		public TextView remindTextView;
		public TextView refereeTextView;
		public CommonIconTextView firstBellView;
		public CommonIconTextView secondBellView;
		ImageButton editRemindButton;
	}

}
