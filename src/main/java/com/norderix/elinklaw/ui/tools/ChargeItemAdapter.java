/*
 * Shows a list of charge items as ListView rows, each with an item's name and amount. A row is
 * inflated only when no recycled view is passed in, and its two TextViews are kept in a holder
 * stored in the view's tag. Later calls with that view only rebind the text for the new position.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
import com.norderix.elinklaw.ui.new_personal_center.ThemeStyler;

import java.util.List;

public class ChargeItemAdapter extends BaseAdapter {
    List<ResponseChargeCalculator.LfItem> chargeItems;
    Context context;

    public ChargeItemAdapter(List<ResponseChargeCalculator.LfItem> items, Context mContext) {
        this.chargeItems = items;
        this.context = mContext;
    }

    @Override
    public int getCount() {
        // The list is used as given with no null check, so the adapter must be built with a
        // non-null list.
        return chargeItems.size();
    }

    @Override
    public Object getItem(int position) {
        return chargeItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeItemHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent keeps the row's layout params from being resolved
            // against the ListView.
            convertView = LayoutInflater.from(context).inflate(R.layout.calculator_piece_list_item_list, null);
            holder = new ChargeItemHolder();
            holder.setNameText((TextView) convertView.findViewById(R.id.piece_charge_t));
            holder.setAmountText((TextView) convertView.findViewById(R.id.piece_charge_tv_money));
            // Theme styling of the amount view happens only when a row is first created. Recycled
            // rows keep the styling they already have.
            new ThemeStyler(context, holder.getAmountText());
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a ChargeItemHolder, because each new row sets one as
            // its tag before it is returned.
            holder = (ChargeItemHolder) convertView.getTag();
        }

        holder.getNameText().setText(chargeItems.get(position).getLf_name());
        holder.getAmountText().setText(chargeItems.get(position).getLf_amount());
        return convertView;
    }

    class ChargeItemHolder {
        TextView nameText;
        TextView amountText;

        public TextView getNameText() {
            return nameText;
        }

        public TextView getAmountText() {
            return amountText;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public void setAmountText(TextView amountText) {
            this.amountText = amountText;
        }

    }
}
