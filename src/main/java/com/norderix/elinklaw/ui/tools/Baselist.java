/*
 * Adapts a list of charge items to ListView rows, each row showing an item's name and amount in
 * two TextViews. Rows are recycled: a new row is inflated only when the list passes no
 * convertView. Its two TextViews are cached in a ViewHolder stored as the view's tag, so later
 * calls skip the lookups.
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

import java.util.List;

public class Baselist extends BaseAdapter {
    /**
     * Held by reference, so the adapter sees later changes to the list; getCount and getView index
     * into it directly.
     */
    List<ResponseChargeCalculator.LfItem> lfItems;
    Context context;


    public Baselist(List<ResponseChargeCalculator.LfItem> lfItems, Context context) {
        this.lfItems = lfItems;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lfItems.size();
    }

    @Override
    public Object getItem(int position) {

        return lfItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holders;
        if (convertView == null) {
            holders = new ViewHolder();
            // Inflated with a null parent, so the parent's layout params are not applied to the
            // row root.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.calculator_piece_list_item_list, null);
            holders.setPiece_charge_tv((TextView) convertView.findViewById(R.id.piece_charge_t));
            holders.setPiece_charge_tv_money((TextView) convertView.findViewById(R.id.piece_charge_tv_money));
            convertView.setTag(holders);

        } else {
            // A recycled row must have been built by the branch above, because only that branch
            // sets the tag.
            holders = (ViewHolder) convertView.getTag();

        }
        // Both texts are set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous item's values.
        holders.getPiece_charge_tv().setText(lfItems.get(position).getLf_name());
        holders.getPiece_charge_tv_money().setText(lfItems.get(position).getLf_amount());

        return convertView;

    }

    class ViewHolder {

        TextView piece_charge_tv;

        TextView piece_charge_tv_money;

        public TextView getPiece_charge_tv() {
            return piece_charge_tv;
        }

        public void setPiece_charge_tv(TextView piece_charge_tv) {
            this.piece_charge_tv = piece_charge_tv;
        }

        public TextView getPiece_charge_tv_money() {
            return piece_charge_tv_money;
        }

        public void setPiece_charge_tv_money(TextView piece_charge_tv_money) {
            this.piece_charge_tv_money = piece_charge_tv_money;
        }

    }
}
