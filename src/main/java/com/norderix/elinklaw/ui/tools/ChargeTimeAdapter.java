/*
 * Shows a two-column row per charge entry, putting its lf_name in the hour view and its lf_amount
 * in the money view. Rows are recycled through a TimeChargeHolder kept in the view tag.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator.LayerCalculatorInfoCharge;

import java.util.List;

/**
 * 计时收费表adapter
 *
 */
public class ChargeTimeAdapter extends BaseAdapter {

	Context context;
	List<LayerCalculatorInfoCharge>charges;
	
	public ChargeTimeAdapter(List<LayerCalculatorInfoCharge>layerCalculatorInfoChargeTime,Context context){
		this.context = context;
		this.charges=layerCalculatorInfoChargeTime;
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
		TimeChargeHolder holder = null;
		if(convertView==null){
			holder = new TimeChargeHolder();
			// Inflated without a parent; the holder is tagged before its views are filled, which
			// works because the tag holds the same object.
			convertView = LayoutInflater.from(context).inflate(R.layout.calculator_time_list_item, null);
			convertView.setTag(holder);
			holder.setHourView((TextView) convertView.findViewById(R.id.government_hour_tv));
			holder.setMoneyView((TextView)convertView.findViewById(R.id.government_money_tv));
		}else
			holder = (TimeChargeHolder)convertView.getTag();
		// Both texts are rewritten on every bind, so a recycled row never shows the previous
		// entry's values.
		holder.getHourView().setText(charges.get(position).getLf_name());
		holder.getMoneyView().setText(charges.get(position).getLf_amount());
		return convertView;
	}

	/**
	 * Caches the two text views found once per inflated row.
	 */
	class TimeChargeHolder {
		TextView hourView;
		TextView moneyView;

		public TextView getHourView() {
			return hourView;
		}

		public TextView getMoneyView() {
			return moneyView;
		}

		public void setHourView(TextView governmentHour) {
			this.hourView = governmentHour;
		}

		public void setMoneyView(TextView governmentMoney) {
			this.moneyView = governmentMoney;
		}

	}

}
