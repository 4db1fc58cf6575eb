/*
 * Builds and shows the PopupWindows used in the app: an add-file menu, a small edit tooltip, a
 * favourites grid the user can reorder by drag, and a horizontal query/delete/share bar for a
 * reply file. The add-file and favourites popups share the menuPopup field, so whichever ran last
 * owns it. The favourites items list lives in the singleton across calls: it is seeded once from a
 * string array, reordered by drag, and read back by getItemTexts. Each popup gets an empty
 * BitmapDrawable background and focus, which lets outside taps and the back key dismiss it.
 */
package com.norderix.elinklaw.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.sydetra.ResponseSydeTraReplyFileItem;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.DragGridView;
import com.norderix.elinklaw.view.widget.iconfont.CommonHomepageIconFontTextView;
import com.norderix.elinklaw.view.widget.iconfont.CommonIconFontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@SuppressLint("InflateParams") public class PopupMenuHelper {

    private PopupWindow menuPopup;
    private PopupWindow editPopup;

    private static PopupMenuHelper instance;

    private PopupMenuHelper() {
    }

    /**
     * Lazily creates the shared instance. The method is synchronized as a whole, so every call
     * takes the class lock.
     */
    public synchronized static PopupMenuHelper getInstance() {
        if (instance == null) {
            instance = new PopupMenuHelper();
        }
        return instance;
    }

    /**
     * Each map holds one entry under "item_text". This key must match the from-array given to the
     * SimpleAdapter in createFavPopup.
     */
    private List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();

    /**
     * Returns the texts in their current dragged order, or null rather than an empty array when no
     * items exist yet. Every "item_text" value must be a String, or the cast throws.
     */
    public String[] getItemTexts() {
        if (items != null && items.size() > 0) {
            String[] names = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                names[i] = (String) items.get(i).get("item_text");
            }
            return names;
        }
        return null;
    }

    // 添加文件弹出菜单页面初始化
    public PopupWindow createAddInfoPopup(Context context, View v, int w, int h, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_customer_add_info, null);
        TextView choosePicText = (TextView) view.findViewById(R.id.customer_doc_photo);
        TextView createTextText = (TextView) view.findViewById(R.id.customer_doc_createtext);
        TextView documentCenterText = (TextView) view.findViewById(R.id.customer_doc_doccenter);
        TextView recordText = (TextView) view.findViewById(R.id.customer_doc_record);
        TextView shootText = (TextView) view.findViewById(R.id.customer_doc_shoot);
        TextView videoText = (TextView) view.findViewById(R.id.customer_doc_video);

        // All six entries share one listener, so the caller must tell them apart by the clicked
        // view's id.
        choosePicText.setOnClickListener(listener);
        createTextText.setOnClickListener(listener);
        documentCenterText.setOnClickListener(listener);
        recordText.setOnClickListener(listener);
        shootText.setOnClickListener(listener);
        videoText.setOnClickListener(listener);

        menuPopup = new PopupWindow(view, w, h);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setFocusable(true);// 可获取焦点
        // With a null anchor the popup is built but not shown, so the caller has to show it.
        if (v != null) {
            menuPopup.showAsDropDown(v, 0, 0);
        }
        return menuPopup;
    }

    /**
     * Type picks the icon, from 0 to 5: cut, paste, rename, favourite, share and delete. Any other
     * value leaves the layout's default background.
     */
    public PopupWindow createEditPopup(Context context, final View v, int w, int h, int Type, String str) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_editfile_popup, null);
        TextView textText = (TextView) view.findViewById(R.id.text_edit);
        ImageView imageItem = (ImageView) view.findViewById(R.id.img);
        textText.setText(str);

        // 图片
        if (Type == 0) {
            imageItem.setBackgroundResource(R.drawable.common_tool_cut);
        } else if (Type == 1) {
            imageItem.setBackgroundResource(R.drawable.common_tool_past);
        } else if (Type == 2) {
            imageItem.setBackgroundResource(R.drawable.common_tool_rename);
        } else if (Type == 3) {
            imageItem.setBackgroundResource(R.drawable.common_tool_fav);
        } else if (Type == 4) {
            imageItem.setBackgroundResource(R.drawable.common_tool_share);
        } else if (Type == 5) {
            imageItem.setBackgroundResource(R.drawable.common_tool_delete);
        }
        // The popup height is always WRAP_CONTENT. The h argument is used only as the vertical
        // offset.
        editPopup = new PopupWindow(view, w, LayoutParams.WRAP_CONTENT);
        // A tap anywhere on the popup content dismisses it.
        view.setOnClickListener(new View.OnClickListener() { // 点击Popup时的事件

            @Override public void onClick(View arg0) {
                editPopup.dismiss();
            }
        });
        editPopup.setBackgroundDrawable(new BitmapDrawable());
        editPopup.setFocusable(true);// 可获取焦点
        // The offset is in pixels from the anchor's bottom-left corner. For example, w=200 and
        // h=40 place the popup 360 px right and 80 px down.
        editPopup.showAsDropDown(v, w + 160, h * 2);
        return editPopup;
    }

    // 弹出菜单页面初始化
    public PopupWindow createFavPopup(Context context, View v, int w, int h, int color,
                                      View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_fav_popup_tabhost_change, null);
        TextView exchangeTextView = (TextView) view.findViewById(R.id.fav_exchange);
        // Shifting right by one halves the divider gap, so a gap of 20 px gives top and bottom
        // margins of 10 px each.
        IPhone5ScreenResizeUtil iPhone5ScreenResizeUtil = new IPhone5ScreenResizeUtil(context);
        ((RelativeLayout.LayoutParams) exchangeTextView.getLayoutParams()).topMargin =
                iPhone5ScreenResizeUtil.getCommonDividerGap() >> 1;
        ((RelativeLayout.LayoutParams) exchangeTextView.getLayoutParams()).bottomMargin =
                iPhone5ScreenResizeUtil.getCommonDividerGap() >> 1;
        ((RelativeLayout) exchangeTextView.getParent()).setPadding(iPhone5ScreenResizeUtil.getCommonDividerGap(), 0,
                iPhone5ScreenResizeUtil.getCommonDividerGap(), 0);
        iPhone5ScreenResizeUtil.setCommonContentTextSize(exchangeTextView);
        CommonHomepageIconFontTextView rightArrowIcon =
                (CommonHomepageIconFontTextView) view.findViewById(R.id.arrow);

        // Turns the right-arrow glyph by 90 degrees so that it points down.
        rightArrowIcon.setRotation(90f);
        iPhone5ScreenResizeUtil.adjustIconFontSize(rightArrowIcon, 24f);
        ((View) exchangeTextView.getParent()).setBackgroundColor(color);
        exchangeTextView.setOnClickListener(listener);

        final DragGridView gridview = (DragGridView) view.findViewById(R.id.dragGridView);

        rightArrowIcon.setIconTextColored(CommonIconFontTextView.ColorMode.SELF_DEFINE_COLOR,
                R.color.common_clock_icon_color, R.string.common_right_arrow_icon);
        String[] strs;
        // The array is seeded only while the list is empty. Later calls reuse the list, so a
        // dragged order survives reopening the popup.
        if (items.size() <= 0) {
            strs = context.getResources().getStringArray(R.array.favlist);
            for (int i = 0; i < strs.length; i++) {
                String str = strs[i];
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("item_text", str);
                items.add(map);
            }
        }

        final SimpleAdapter adapter =
                new SimpleAdapter(context, items, R.layout.activity_fav_grid_item, new String[] {
                        "item_text"
                }, new int[] {
                        R.id.item_text
                });
        gridview.setAdapter(adapter);

        // The moved item bubbles to its new slot by adjacent swaps. For example, old=1 and new=3
        // on [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B]. The adapter is then
        // refreshed.
        gridview.setOnChangeListener(new DragGridView.ItemMoveListener() {

            @Override
            public void onChange(int oldPosition, int newPosition) {
                HashMap<String, Object> itemTemp = items.get(oldPosition);
                if (oldPosition < newPosition) {
                    for (int i = oldPosition; i < newPosition; i++) {
                        Collections.swap(items, i, i + 1);
                    }
                } else if (oldPosition > newPosition) {
                    for (int i = oldPosition; i > newPosition; i--) {
                        Collections.swap(items, i, i - 1);
                    }
                }
                items.set(newPosition, itemTemp);
                adapter.notifyDataSetChanged();
            }
        });
        // Precondition: the context must implement AdapterView.OnItemClickListener, or this cast
        // throws ClassCastException.
        gridview.setOnItemClickListener((AdapterView.OnItemClickListener) context);

        menuPopup = new PopupWindow(view, w, h);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setFocusable(true);// 可获取焦点
        menuPopup.showAsDropDown(v, 0, 0);
        return menuPopup;
    }

    /**
     * Callback for the action popup. It receives the clicked button view and the file item taken
     * from the anchor view's tag.
     */
    public interface PopupActionListener {
        void onAction(View view, ResponseSydeTraReplyFileItem item);
    }

    public PopupWindow createActionPopup(Context context, final View anchorView,
                                         final PopupActionListener listener, boolean showDeleteAndShare) {
        // All three buttons run the same handler, so the listener tells them apart by the view
        // passed in. anchorView's tag must be a ResponseSydeTraReplyFileItem or null, or
        // the cast throws.
        View popupView = LayoutInflater.from(context).inflate(R.layout.common_popup_horizontal, null);
        // Full screen width, with a height that wraps the content.
        PopupWindow queryPopWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        queryPopWindow.setBackgroundDrawable(new BitmapDrawable());
        queryPopWindow.setFocusable(true);// 可获取焦点

        LinearLayout queryView = (LinearLayout) popupView.findViewById(R.id.llQuery);
        // Each button carries the popup in its tag, so its handler can dismiss the popup after the
        // listener has run.
        queryView.setTag(queryPopWindow);
        queryView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                PopupWindow pw = (PopupWindow) v.getTag();
                if (listener != null) {
                    ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem) anchorView.getTag();
                    listener.onAction(v, item);
                }
                if (pw != null) {
                    pw.dismiss();
                }
            }
        });
        LinearLayout deleteView = (LinearLayout) popupView.findViewById(R.id.llDelete);
        deleteView.setTag(queryPopWindow);
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                PopupWindow pw = (PopupWindow) v.getTag();
                if (listener != null) {
                    ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem) anchorView.getTag();
                    listener.onAction(v, item);
                }
                if (pw != null) {
                    pw.dismiss();
                }
            }
        });
        LinearLayout shareView = (LinearLayout) popupView.findViewById(R.id.llShare);
        shareView.setTag(queryPopWindow);
        shareView.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                PopupWindow pw = (PopupWindow) v.getTag();
                if (listener != null) {
                    ResponseSydeTraReplyFileItem item = (ResponseSydeTraReplyFileItem) anchorView.getTag();
                    listener.onAction(v, item);
                }
                if (pw != null) {
                    pw.dismiss();
                }
            }
        });

        // When hidden, the delete and share buttons use GONE, so they take no space and only the
        // query button stays in the measured layout.
        if (showDeleteAndShare) {
            deleteView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
        }

        // Measuring with UNSPECIFIED specs gives the content height before the popup is shown.
        // That height is needed to place the popup.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        queryPopWindow.getContentView().measure(width, height);
        int h = queryPopWindow.getContentView().getMeasuredHeight();
        // The negative y offset lifts the popup above the anchor, plus a 30 dp gap. For example,
        // with h=120 px and 30 dp converting to 60 px, the offset is -180.
        queryPopWindow.showAsDropDown(anchorView, 0, -h - DensityUtil.dip2px(context, 30.0F));
        return queryPopWindow;
    }

}
