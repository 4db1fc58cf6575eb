/*
 * Lists charge groups, each row showing the group's name above a nested ListView of its sub-items,
 * fed by a new ChargeItemAdapter. The inner list's height is set by hand on every bind from the
 * number of sub-items.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator.LayerCalculatorInfoCharge;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;

import java.util.List;

/**
 * 
 * 收费表Adapter
 *
 */
public class ChargeCalculatorAdapter extends BaseAdapter {

	private Context context;
	private ViewGroup.LayoutParams layoutParams;
	
	private List<LayerCalculatorInfoCharge>charges;
	
	public ChargeCalculatorAdapter(List<LayerCalculatorInfoCharge>layerCalculatorInfoCharge,Context context){
		this.charges = layerCalculatorInfoCharge;
		this.context = context;
	}
	@Override
	public int getCount() {
		return charges.size();
	}

	@Override
	public Object getItem(int position) {
		return charges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PieceChargeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.calculator_piece__list_item, null);
			convertView.setTag(holder = new PieceChargeHolder());
			
			holder.setPieceChargeView((TextView) convertView
					.findViewById(R.id.piece_charge_tv));
			ThemeStyler themeStyler = new ThemeStyler(context,holder.pieceChargeView);
			holder.setMoreList((ListView) convertView
					.findViewById(R.id.baselist_more));
		} else {
			holder = (PieceChargeHolder) convertView.getTag();
		}
		holder.getPieceChargeView().setText(charges.get(position).getLf_name());
		// layoutParams is a field, but it is fetched fresh from the current row's inner list on
		// each bind, so a value left from an earlier call is never used.
		layoutParams = holder.getMoreList().getLayoutParams(); 
		// Fixed at 50 px per sub-item: three sub-items give 150 px, and an empty list gives 0,
		// collapsing the inner list.
		layoutParams.height=charges.get(position).getLf_item().size()*50;
		holder.getMoreList().setLayoutParams(layoutParams);
		// A fresh inner adapter is attached on every bind, recycled rows included, so the nested
		// list always shows this position's sub-items.
		holder.getMoreList().setAdapter(
				new ChargeItemAdapter(charges.get(position).getLf_item(), context));
		return convertView;
	}

	/**
	 * Holds the name view and the inner list of one inflated row, stored as that row's tag.
	 */
	class PieceChargeHolder {
		TextView pieceChargeView;
		ListView moreListView;

		public ListView getMoreList() {
			return moreListView;
		}

		public TextView getPieceChargeView() {
			return pieceChargeView;
		}

		public void setMoreList(ListView moreList) {
			this.moreListView = moreList;
		}

		public void setPieceChargeView(TextView pieceChargeText) {
			this.pieceChargeView = pieceChargeText;
		}

	}

}
