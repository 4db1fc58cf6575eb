/*
 * Lists calculator entries by name under letter headers, deriving each header letter from the
 * name's pinyin. The constructor builds items once, as a SortModel list parallel to lawyerList.
 * getCount reads lawyerList while getView reads items, so both must keep the same length and
 * order. A header is drawn only when a row's letter differs from the row above, so headers group
 * correctly only if the input is already sorted by initial. Row padding and text sizes come from
 * IPhone5ScreenResizeUtil and are applied once per inflated view.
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
import com.norderix.elinklaw.util.PinyinUtil;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;

import java.util.ArrayList;
import java.util.List;

public class CalculatorSectionAdapter extends BaseAdapter {

    private Context context;
    private List<LawyerCalculatorInterface> lawyerList;
    private PinyinUtil pinyinUtil;
    /**
     * Index i describes lawyerList entry i; it is built only in the constructor, so later changes
     * to lawyerList are not reflected here.
     */
    private List<SortModel> items;
    private IPhone5ScreenResizeUtil resizeUtil;

    public CalculatorSectionAdapter(List<LawyerCalculatorInterface> lawyerCalculatorInterface,
            Context context) {
        this.context = context;
        lawyerList = lawyerCalculatorInterface;
        pinyinUtil = new PinyinUtil();
        items = buildItems(lawyerCalculatorInterface);
        resizeUtil = new IPhone5ScreenResizeUtil(context);
    }

    @SuppressLint("DefaultLocale")
    private List<SortModel> buildItems(List<LawyerCalculatorInterface> lawyerCalculatorInterface) {
        List<SortModel> returnItems = new ArrayList<SortModel>();
        for (int i =0;i <lawyerCalculatorInterface.size();i++) {
            SortModel item = new SortModel();
            item.setName(lawyerCalculatorInterface.get(i).getLf_name());
            // Only the first character of the pinyin is kept, uppercased: a name whose pinyin
            // starts with z gets "Z", and one starting with a digit or symbol gets "#". An empty
            // pinyin string makes substring throw.
            String temp = pinyinUtil.toPinyin(lawyerCalculatorInterface.get(i).getLf_name()).substring(0, 1).toUpperCase();
            if(temp.matches("[A-Z]")){
                item.setSortLetters(temp.toUpperCase());
            }else {
                item.setSortLetters("#");
            }

            returnItems.add(item);
        }
        return returnItems;
    }

    /**
     * Matches the exact, case-sensitive letter and returns its index plus one: with letters A, B,
     * B the query "B" returns 2, and a letter no row has returns -1.
     */
    public int getPositionForSection(String string) {
        for (int i = 0; i < this.getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            if (string.equals(sortStr)) {
                return i + 1;
            }
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return lawyerList.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return lawyerList.get(position);
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder = null;
        if (convertView == null) {
            (convertView = LayoutInflater.from(context).inflate(
                    R.layout.calculator_list_item_positon, null))
                    .setTag(holder = new SectionHolder());
            holder.setCatalogView((TextView) convertView.findViewById(R.id.catalog));
            holder.setTitleView((TextView) convertView.findViewById(R.id.title));
            // The catalog header gets the full gap left and right but half of it top and bottom
            // (gap >> 1, so 20 px gives 10); the title gets the full gap on every side.
            holder.catalogView.setPadding(resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap()>>1,resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap()>>1);
            holder.titleView.setPadding(resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap(),resizeUtil.getCommonDividerGap());
            // Sizing happens only on inflation and recycled views keep it, so binding below only
            // changes visibility and text.
            resizeUtil.setCommonTitleTextSize(holder.titleView);
            resizeUtil.setCommonContentTextSize(holder.catalogView);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        // the catalog header is only shown on the first item of each letter group
        if (position > 0 && items.get(position).getSortLetters().equals(items.get(position - 1).getSortLetters())) {
            holder.getCatalogView().setVisibility(View.GONE);
        } else {
            holder.getCatalogView().setVisibility(View.VISIBLE);
            holder.getCatalogView().setText(items.get(position).getSortLetters());
        }
        holder.getTitleView().setText(items.get(position).getName());
        return convertView;
    }
    /**
     * Caches the two row views in the inflated view's tag.
     */
    class SectionHolder {
        TextView catalogView;
        TextView titleView;

        public TextView getCatalogView() {
            return catalogView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setCatalogView(TextView catalogView) {
            this.catalogView = catalogView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }
    }
}
