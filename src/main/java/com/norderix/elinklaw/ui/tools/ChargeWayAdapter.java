/*
 * Lists the charge ways by their lf_name, one text row each. Spacing and text size are scaled
 * through IPhone5ScreenResizeUtil when a row is inflated. Recycled rows reuse that styling through
 * a ChargeWayHolder stored in the view tag.
 */
package com.norderix.elinklaw.ui.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.util.List;

public class ChargeWayAdapter extends BaseAdapter {

    private Context context;
    private List<LawyerCalculatorInterface> ways;
    /**
     * Created from the context in the constructor and used only while inflating rows.
     */
    private IPhone5ScreenResizeUtil resizeUtil;

    public ChargeWayAdapter(List<LawyerCalculatorInterface> lawyerCalculatorInterfaceListcharge,
            Context context) {
        this.context = context;
        this.ways = lawyerCalculatorInterfaceListcharge;
        resizeUtil = new IPhone5ScreenResizeUtil(context);
    }

    @Override
    public int getCount() {
        return ways.size();
    }

    @Override
    public Object getItem(int position) {
        return ways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeWayHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.calculator_way_to_list_item, null);
            // The row gets the divider gap only on its left and right, and the text view below
            // gets it only on top and bottom, so together the text is inset by the gap on all four
            // sides.
            convertView.setPadding(resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap(),0);
            holder = new ChargeWayHolder();
            holder.setWayView((TextView) convertView
                    .findViewById(R.id.charge_way_to));
            holder.wayView.setPadding(0,resizeUtil.getCommonDividerGap(),0,resizeUtil.getCommonDividerGap());
            // Styling is done once here; the bind below only sets text.
            resizeUtil.setCommonTitleTextSize(holder.wayView);
            convertView.setTag(holder);
        } else {
            holder = (ChargeWayHolder) convertView.getTag();
        }
        holder.getWayView().setText(ways.get(position).getLf_name());
        return convertView;
    }

    /**
     * Caches the single text view of an inflated row.
     */
    class ChargeWayHolder {
        TextView wayView;

        public TextView getWayView() {
            return wayView;
        }

        public void setWayView(TextView tv) {
            this.wayView = tv;
        }
    }
}
