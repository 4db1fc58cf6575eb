/*
 * Backs a list of SortModel rows and answers SectionIndexer queries by treating a sort letter's
 * uppercase character code as the section number. getView asks getSectionForPosition for a row's
 * code and getPositionForSection for the first row carrying that code. It shows the letter header
 * only when the two agree, so each letter is headed once, at its first occurrence. setItems swaps
 * the list and refreshes attached views.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norderix.elinklaw.R;

import java.util.List;

/**
 * This adapter display group of items.
 * 
 */
public class CalculatorIndexAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * ItemHolder for Child.
     * 
     */
    static final class CalculatorItemHolder {
        TextView titleView;
        TextView catalogView;
    }

    /**
     * Read by getCount, getView and both section lookups, so it must be non-null and every entry
     * needs a non-empty sort string.
     */
    private List<SortModel> items;
    private Context context;

    /**
     * Construct function of CalculatorIndexAdapter.
     * 
     * @param mContext
     *            Context
     * @param list
     *            List<SortModel>
     */
    public CalculatorIndexAdapter(final Context mContext, final List<SortModel> list) {
        this.context = mContext;
        this.items = list;
    }

    /**
     * normalizeSection.
     * 
     * @param section
     *            String
     * @return String
     */
    private String normalizeSection(final String section) {
        // Trims, keeps the first character and uppercases it: " apple" gives "A" and "3rd" gives
        // "#". An empty or blank input makes substring throw.
        String sec = section.trim().substring(0, 1).toUpperCase();
        if (sec.matches("[A-Z]")) {
            return sec;
        }
        return "#";
    }

    /**
     * set items.
     * 
     * @param list
     *            items
     */
    public void setItems(final List<SortModel> list) {
        // notifyDataSetChanged makes the attached list re-read getCount and rebind its visible
        // rows; swapping the reference alone would not.
        this.items = list;
        this.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.SectionIndexer#getPositionForSection(int)
     */
    @Override
    public int getPositionForSection(final int sect) {
        // Linear scan for the first match: with letters A, A, B the code for 'B' (66) returns 2,
        // and a code no row has returns -1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = items.get(i).getSortLetters();
            // Uppercases the stored letter before comparing, as getSectionForPosition does.
            if (sortStr.toUpperCase().charAt(0) == sect) {
                return i;
            }
        }

        return -1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.SectionIndexer#getSections()
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.SectionIndexer#getSectionForPosition(int)
     */
    @Override
    public int getSectionForPosition(final int pos) {
        SortModel item = items.get(pos);
        // Returns the uppercased first character as its code, which getPositionForSection then
        // matches. An empty sort string throws.
        return item.getSortLetters().toUpperCase().charAt(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view;

        final SortModel item = items.get(position);

        CalculatorItemHolder holder;
        if (convertView == null) {
            holder = new CalculatorItemHolder();
            view = LayoutInflater.from(context).inflate(R.layout.calculator_list_item_positon, null);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.catalogView = (TextView) view.findViewById(R.id.catalog);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CalculatorItemHolder) view.getTag();
        }

        // With letters A, A, B, row 0 maps to first index 0 and shows "A", row 1 also maps to 0
        // and hides its header, and row 2 shows "B". Each bind rescans the list from the start.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(item.getSortLetters());
        } else {
            // Hiding explicitly matters because a recycled view may still show the header of the
            // row it held before.
            holder.catalogView.setVisibility(View.GONE);
        }

        holder.titleView.setText(items.get(position).getName());

        return view;
    }
}
