/*
 * Backs a list with sticky headers, in which each list position is one group of lawyers taken from
 * a SparseArray. getHeaderView shows the group's name and an edit button whose tag is the group
 * index and whose clicks go to the listener passed in. getView lays the group's members out in
 * rows of five equal columns, each holding a photo or text avatar above the name. Text avatars
 * receive background colours from CircleTextSwitchUtil. The colour is cached on the item and,
 * keyed by employee id, in a map shared across groups; reset clears both caches and restarts the
 * colour sequence.
 */
package com.norderix.elinklaw.ui.lawcase.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.applicationcase.ResponseCaseLawerRefQueryItem;
import com.norderix.elinklaw.util.CircleTextSwitchUtil;
import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.norderix.elinklaw.view.widget.caseapplication.CommonPhotoAutoChoiceUtil;
import com.norderix.elinklaw.view.widget.commonlistview.CommonListViewLinearLayout;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;
import com.norderix.elinklaw.view.widget.listview.sticky.StickyHeaderAdapter;

import java.util.HashMap;
import java.util.List;

public class LawyerMemberAdapter extends BaseAdapter implements StickyHeaderAdapter
{
    /**
     * Read with get(position) and reset's get(i), which look up by key, while getCount uses
     * size(). Positions therefore line up only when the keys run 0 to size()-1. The first item of
     * each list supplies that group's header name and index.
     */
    private SparseArray<List<ResponseCaseLawerRefQueryItem>> groups;
    /**
     * Maps an employee id to its assigned avatar colour, so the same person gets one colour in
     * every group. It is created in getView on first need, and reset clears it.
     */
    private HashMap<String, Integer>                         savedColors;
    private CircleTextSwitchUtil                             colorSwitcher;
    private final short                                      columnWidth;                                                              /* * 每个相片容器控件的宽度 */

    /**
     * All four sizes are computed once in the constructor from resizeUtil and kept as shorts.
     */
    private final short                                      dividerGap;
    private final short                                      halfDividerGap;
    private final short                                      photoSize;
    private Context                                          context;
    private IPhone5ScreenResizeUtil                          resizeUtil;
    /**
     * Attached to each header's edit button; the button's tag carries the group index.
     */
    private View.OnClickListener                             clickListener;

    public LawyerMemberAdapter(SparseArray<List<ResponseCaseLawerRefQueryItem>> datas, Context context, IPhone5ScreenResizeUtil resizeUtil, View.OnClickListener listener)
    {
        this.context = context;
        this.groups = datas;
        this.resizeUtil = resizeUtil;
        // For example, a 640 px wide screen gives 640 / 5 = 128 px per column, which fits exactly
        // five cells per row in getView.
        this.columnWidth = (short) (resizeUtil.getCurrentScreenWidth() / 5);
        this.dividerGap = (short) resizeUtil.getCommonDividerGap();
        // A right shift halves the gap, rounding down: a gap of 20 gives 10, and 15 gives 7.
        this.halfDividerGap = (short) (dividerGap >> 1);
        this.photoSize = (short) resizeUtil.getPxValue(100);

        clickListener = listener;
    }

    /**
     * Clears every cached avatar colour and restarts colorSwitcher's sequence. Setting savedColor
     * back to 0 and dropping the map makes the next getView assign colours again, from the start
     * of the sequence.
     */
    public void reset()
    {
        if (null != savedColors)
        {
            savedColors.clear();
            savedColors = null;
        }
        if (null != groups)
        {
            for (int i = 0; i < groups.size(); i++)
            {
                List<ResponseCaseLawerRefQueryItem> list = groups.get(i);
                if (null != list)
                {
                    for (ResponseCaseLawerRefQueryItem item : list)
                    {
                        item.savedColor = 0;
                    }
                }
            }
        }
        if (null != colorSwitcher)
        {
            colorSwitcher.resetColorIndex();
        }
    }

    /**
     * Reuses convertView with its GroupHeaderHolder when one is given. Otherwise it inflates the
     * header once, sizes the title and icon, and stores the holder as the tag.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent)
    {
        GroupHeaderHolder holder;
        if (convertView == null)
        {
            holder = new GroupHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_lawyer_member_edit_header, parent, false);
            // The horizontal padding and the half-gap margins above and below the title match the
            // spacing used by the member rows in getView.
            convertView.setPadding(dividerGap, 0, dividerGap, 0);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            ((LinearLayout.LayoutParams) holder.title.getLayoutParams()).topMargin = halfDividerGap;
            ((LinearLayout.LayoutParams) holder.title.getLayoutParams()).bottomMargin = halfDividerGap;
            holder.editButton = (CommonHomepageIconFontTextView) convertView.findViewById(R.id.edit_btn);
            holder.editButton.setIconTextColored(CommonIconFontTextView.ColorMode.ThemeColor, 0, R.string.action_bar_edit_icon);
            resizeUtil.adjustTextSize(holder.title, 26);
            resizeUtil.adjustIconFontSize(holder.editButton, 30);

            convertView.setTag(holder);
        }
        else
        {
            holder = (GroupHeaderHolder) convertView.getTag();
        }

        // An empty or missing group leaves a recycled header showing its previous text and tag.
        if (null != groups && null != groups.get(position) && groups.get(position).size() > 0)
        {
            holder.title.setText(groups.get(position).get(0).getGroupName());
            // The group index, not the list position, is stored, so the click listener can
            // identify which group the edit button belongs to.
            holder.editButton.setTag(groups.get(position).get(0).getGroupIndex());
            holder.editButton.setOnClickListener(clickListener);
        }

        return convertView;
    }

    /**
     * Returns the first member's group index, or the position when there are no groups.
     * groups.get(position).get(0) requires every group to have at least one member, unlike
     * getHeaderView, which checks the size first.
     */
    @Override
    public long getHeaderId(int position)
    {
        long id = position;
        if (null != groups && groups.size() > 0)
        {
            id = groups.get(position).get(0).getGroupIndex();
        }
        return id;
    }

    @Override
    public int getCount()
    {
        // Counts groups, not lawyers: each list position shows a whole group.
        int count = 0;
        if (null != groups)
        {
            count = groups.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the whole member list of the group, or null when there are no groups.
        Object obj = null;
        if (null != groups && groups.size() > 0)
        {
            obj = groups.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Builds one group's grid, reusing the outer vertical LinearLayout when convertView is given
     * but always rebuilding its contents.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = new CommonListViewLinearLayout(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            convertView.setPadding(0, halfDividerGap, 0, halfDividerGap);
        }
        ((LinearLayout) convertView).removeAllViews();
        LinearLayout container = null;
        List<ResponseCaseLawerRefQueryItem> lawyerList = groups.get(position);
        for (int i = 0; i < lawyerList.size(); i++)
        {
            // A new horizontal row starts at every fifth member. Seven lawyers give rows at i = 0
            // and i = 5, and the second row holds two cells.
            if (i % 5 == 0)
            {
                container = new LinearLayout(context);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, halfDividerGap, 0, halfDividerGap);
                container.setLayoutParams(params);
                ((LinearLayout) convertView).addView(container);
            }
            // Inflated without a parent, so the cell gets explicit layout params: one fifth of the
            // screen width, with height wrapping its content.
            View photoAndNameContainer = LayoutInflater.from(context).inflate(R.layout.common_photo_with_name_layout, null);
            photoAndNameContainer.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            container.addView(photoAndNameContainer);
            CommonPhotoAutoChoiceUtil photo = (CommonPhotoAutoChoiceUtil) photoAndNameContainer.findViewById(R.id.photo);
            TextView name = (TextView) photoAndNameContainer.findViewById(R.id.name);
            ((LinearLayout.LayoutParams) photo.getLayoutParams()).width = photoSize;
            ((LinearLayout.LayoutParams) photo.getLayoutParams()).height = photoSize;
            resizeUtil.setCommonContentTextSize(name);

            // INVISIBLE rather than GONE keeps the photo's space, so the name stays in line with
            // the other cells.
            if (TextUtils.isEmpty(lawyerList.get(i).getCldLawyerPhoto()) || TextUtils.isEmpty(lawyerList.get(i).getEmpName()))
            {
                photo.setVisibility(View.INVISIBLE);
            }
            else
            {
                photo.setVisibility(View.VISIBLE);
                photo.showPhoto(lawyerList.get(i).getCldLawyerPhoto(), lawyerList.get(i).getEmpName());
                // When showPhoto puts a MyTextView as the first child, that view is styled as a
                // text avatar: centred white text on a coloured background.
                if (photo.getChildAt(0) instanceof MyTextView)
                {
                    resizeUtil.setCommonEditTitleTextSize((MyTextView) photo.getChildAt(0));
                    ((MyTextView) photo.getChildAt(0)).setGravity(Gravity.CENTER);
                    ((MyTextView) photo.getChildAt(0)).setText(ColorTagHelper.getInstance().getDisplayText(lawyerList.get(i).getEmpName()));
                    ((MyTextView) photo.getChildAt(0)).setTextColor(Color.WHITE);
                    // A savedColor of 0 means no colour has been assigned yet. The switcher and
                    // the map are created here on first use.
                    if (0 == lawyerList.get(i).savedColor)
                    {

                        if (null == colorSwitcher)
                        {
                            colorSwitcher = new CircleTextSwitchUtil(context);
                        }
                        if(null == savedColors) {
                            savedColors = new HashMap<String, Integer>();
                        }
                        // An employee already seen, even in another group, reuses the stored
                        // colour; otherwise the next colour in the sequence is taken and recorded.
                        String empID = lawyerList.get(i).getCldEmplId();
                        if(savedColors.containsKey(empID)) {
                            lawyerList.get(i).savedColor = savedColors.get(empID);
                        } else {
                            int color = colorSwitcher.nextColor();
                            savedColors.put(empID, color);
                            lawyerList.get(i).savedColor = color;
                        }
                    }
                    photo.getChildAt(0).setBackgroundColor(lawyerList.get(i).savedColor);
                }
            }
            // The name is set even when the photo is hidden, so a cell with a name but no photo
            // URL still shows text.
            name.setText(lawyerList.get(i).getEmpName());
        }
        return convertView;
    }

    /**
     * Holds a header's title and edit button, so a recycled header skips the findViewById lookups.
     */
    class GroupHeaderHolder
    {
        TextView                       title;
        CommonHomepageIconFontTextView editButton;
    }
}
