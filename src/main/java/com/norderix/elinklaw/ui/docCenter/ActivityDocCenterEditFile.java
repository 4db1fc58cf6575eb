/*
 * Shows a document-management list with an edit toolbar, filled from a fixed in-memory sample
 * list. onCreate binds the title, toolbar items and list, then builds the sample DocCenter entries
 * and hands them to setupList. setupList renders rows through a ViewListAdapter callback that
 * caches each row's child views in a DocItemHolder. Tapping cut, paste, delete, favourite or
 * rename closes any open popup and opens a new one through PopupMenuHelper, anchored to the static
 * queryTitle; share opens a ShareDialog instead. onActivityResult forwards results to the social
 * SDK's SSO handler, and onDestroy recycles drawing caches, dismisses the popup and nulls the
 * fields, including the static title.
 */
package com.norderix.elinklaw.ui.docCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class ActivityDocCenterEditFile extends MainBaseActivity implements View.OnClickListener {
    protected static final Class<?> activityClass = ActivityDocCenterEditFile.class;
    
    /**
     * This field is static so getQueryTitleText can read it without an instance. It is set in onCreate
     * and nulled in onDestroy.
     */
    static TextView queryTitle;
    /**
     * Set to this activity in onCreate and passed to PopupMenuHelper as the popup's context.
     */
    private Context context;
    /**
     * Row adapter created in setupList over the docs list; the callback in setupList builds each
     * row.
     */
    private ViewListAdapter<DocCenter> adapter;
    /**
     * The same list object that createSampleDocs builds and returns; onDestroy clears it before
     * dropping the reference.
     */
    private List<DocCenter> docs;
    private ListView infoList;
    /**
     * Holds at most the latest popup from onClick; each tool tap dismisses the previous one before
     * replacing this reference.
     */
    private PopupWindow popupWindow;
    /**
     * The toolbar items below are click targets, and the text of the tapped item also starts its
     * success message.
     */
    private TextView cutTool;
    private TextView pasteTool;
    private TextView deleteTool;
    private TextView favTool;
    private TextView renameTool;
    private TextView shareTool;
    
    /**
     * Assigns the docs field and returns it, so onCreate's assignment stores the same list. Seven
     * entries are added twice, giving fourteen rows.
     */
    private List<DocCenter> createSampleDocs() {
        docs = new ArrayList<DocCenter>();
        // 创建一些数据
        docs.add(new DocCenter(0, "示例公司.pdf", "张三", "300kb", "2014-10-15", "已收藏", "", 5));
        docs.add(new DocCenter(0, "示例公司", "张三", "2014-10-15", "", "", "", 1));
        docs.add(new DocCenter(0, "示例公司.jpg", "张三", "2014-10-15", "", "", "", 6));
        docs.add(new DocCenter(0, "示例公司.doc", "张三", "2014-10-15", "", "", "", 2));
        docs.add(new DocCenter(0, "示例公司.ppt", "张三", "2014-10-15", "", "", "", 4));
        docs.add(new DocCenter(0, "示例公司.xsl", "张三", "2014-10-15", "", "", "", 3));
        docs.add(new DocCenter(0, "示例公司.mp4", "张三", "2014-10-15", "", "", "", 7));
        
        docs.add(new DocCenter(0, "示例公司.pdf", "张三", "300kb", "2014-10-15", "已收藏", "", 5));
        docs.add(new DocCenter(0, "示例公司", "张三", "2014-10-15", "", "", "", 1));
        docs.add(new DocCenter(0, "示例公司.jpg", "张三", "2014-10-15", "", "", "", 6));
        docs.add(new DocCenter(0, "示例公司.doc", "张三", "2014-10-15", "", "", "", 2));
        docs.add(new DocCenter(0, "示例公司.ppt", "张三", "2014-10-15", "", "", "", 4));
        docs.add(new DocCenter(0, "示例公司.xsl", "张三", "2014-10-15", "", "", "", 3));
        docs.add(new DocCenter(0, "示例公司.mp4", "张三", "2014-10-15", "", "", "", 7));
        return docs;
    }
    
    /**
     * Reads the static title without an instance, so it only works between onCreate and onDestroy;
     * after onDestroy queryTitle is null and this call throws NullPointerException.
     */
    public static String getQueryTitleText() {
        return queryTitle.getText().toString();
    }
    
    @SuppressLint("InflateParams")
    private void setupList(final Bundle savedInstanceState, int type, List<DocCenter> docs) {
        AdapterCallback<DocCenter> callback = new AdapterCallback<DocCenter>() {
            @Override
            public View createView(List<DocCenter> datas, int position, View view, ViewGroup parent) {
                DocItemHolder holder = null;
                // A new row is inflated without a parent and its child views are stored in a
                // holder attached with setTag; a recycled row reuses that holder.
                if (view == null) {
                    holder = new DocItemHolder();
                    view = LayoutInflater.from(ActivityDocCenterEditFile.this).inflate(R.layout.fragment_doccenter_info_item, null);
                    holder.setIcon((ImageView) view.findViewById(R.id.doc_icon));
                    holder.setInfo((TextView) view.findViewById(R.id.doc_info));
                    holder.setName((TextView) view.findViewById(R.id.doc_name));
                    holder.setInfoOne((TextView) view.findViewById(R.id.doc_info_one));
                    holder.setInfoTwo((TextView) view.findViewById(R.id.doc_info_two));
                    holder.setInfoThree((TextView) view.findViewById(R.id.doc_info_three));
                    holder.setLocation((TextView) view.findViewById(R.id.doc_location));
                    holder.setCheckBox((CheckBox) view.findViewById(R.id.checkbox));
                    view.setTag(holder);
                } else {
                    holder = (DocItemHolder) view.getTag();
                }
                final DocCenter docCenter = datas.get(position);
                // The selection checkbox is always shown in this edit screen.
                holder.getCheckBox().setVisibility(view.VISIBLE);
                holder.getInfo().setText(docCenter.getDoc_info());
                holder.getName().setText(docCenter.getDoc_name());
                holder.getInfoOne().setText(docCenter.getDoc_info_one());
                holder.getInfoTwo().setText(docCenter.getDoc_info_two());
                holder.getInfoThree().setText(docCenter.getDoc_info_three());
                // An empty location hides its view with GONE, so the row takes no space for it.
                if (!TextUtils.isEmpty(docCenter.getDoc_location())) {
                    holder.getLocation().setVisibility(view.VISIBLE);
                    holder.getLocation().setText(docCenter.getDoc_location());
                } else {
                    holder.getLocation().setVisibility(view.GONE);
                }
                // Visibility is reset before the type checks because rows are recycled. For
                // example, a row last used for type 0 has a hidden icon; reused for type 2 it must
                // be made visible again before its background is set. Any type other than 0 to 7
                // keeps the background the recycled row already had.
                holder.getIcon().setVisibility(view.VISIBLE);
                if (docCenter.getImageTpye() == 0) {
                    holder.getIcon().setVisibility(view.GONE);
                } else if (docCenter.getImageTpye() == 1) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_document);
                } else if (docCenter.getImageTpye() == 2) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_w);
                } else if (docCenter.getImageTpye() == 3) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_x);
                } else if (docCenter.getImageTpye() == 4) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_p);
                } else if (docCenter.getImageTpye() == 5) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_transfer);
                } else if (docCenter.getImageTpye() == 6) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_img);
                } else if (docCenter.getImageTpye() == 7) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_play);
                }
                
                return view;
            }
        };
        adapter = new ViewListAdapter<DocCenter>(docs, callback);
        infoList.setAdapter(adapter);
        
        // Item taps are accepted but do nothing.
        infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    
    /**
     * Does nothing when no popup has been created yet.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
    
    public void setupActionBar() {
        ActionBarUtils_New actionBar = new ActionBarUtils_New();
        actionBar.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBar.setTitle(getResources().getString(R.string.doc_center_doc_manager));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("bizhiShare").getConfig()
                .getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onClick(View v) {
        // Popup position, using integer division: on a 1080×1920 display xPopup = 1080 / 2 - 80 =
        // 460 and yPopup = 1920 / 7 = 274. Both are computed on every click, including back and
        // share, which do not use them.
        int xPopup, yPopup;
        Display display = getWindowManager().getDefaultDisplay();
        xPopup = display.getWidth() / 2 - 80;
        yPopup = display.getHeight() / 7;
        
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Each edit tool follows the same pattern with its own integer code for
            // createEditPopup (cut 0, paste 1, delete 5, favourite 3, rename 2) and a message of
            // the tool's text plus the success suffix.
            case R.id.doc_center_tool_cut:
                // Dismissing first keeps an older popup from staying on screen after its reference
                // is overwritten.
                dismissPopup();
                String cutStr = cutTool.getText().toString() + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(context, queryTitle, xPopup, yPopup, 0,
                        cutStr);
                break;
            case R.id.doc_center_tool_paste:
                dismissPopup();
                String pasteStr = pasteTool.getText().toString() + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(context, queryTitle, xPopup, yPopup, 1,
                        pasteStr);
                break;
            case R.id.doc_center_tool_delete:
                dismissPopup();
                String deleteStr = deleteTool.getText().toString() + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(context, queryTitle, xPopup, yPopup, 5,
                        deleteStr);
                break;
            case R.id.doc_center_tool_fav:
                dismissPopup();
                String favStr = favTool.getText().toString() + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(context, queryTitle, xPopup, yPopup, 3,
                        favStr);
                break;
            case R.id.doc_center_tool_rename:
                dismissPopup();
                String renameStr = renameTool.getText().toString()
                        + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(context, queryTitle, xPopup, yPopup, 2,
                        renameStr);
                break;
            case R.id.doc_center_tool_share:
                // Share closes any open popup but opens a ShareDialog rather than a new popup, so
                // popupWindow keeps pointing at the dismissed one.
                dismissPopup();
                ShareDialog dialog = new ShareDialog(this, getResources().getString(R.string.doc_center_page_sharing), "", "");
                dialog.showDialog(this, false);
                break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_doccenter_info_edit);
        context = this;
        // The static title is set before any toolbar listener is attached, so popups always have
        // an anchor.
        queryTitle = (TextView) findViewById(R.id.query_title);
        LinearLayout editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        // The edit toolbar container is made visible here before the tool items inside it are
        // wired.
        editLayout.setVisibility(View.VISIBLE);
        setupActionBar();
        cutTool = (TextView) findViewById(R.id.doc_center_tool_cut);
        pasteTool = (TextView) findViewById(R.id.doc_center_tool_paste);
        deleteTool = (TextView) findViewById(R.id.doc_center_tool_delete);
        favTool = (TextView) findViewById(R.id.doc_center_tool_fav);
        renameTool = (TextView) findViewById(R.id.doc_center_tool_rename);
        shareTool = (TextView) findViewById(R.id.doc_center_tool_share);
        cutTool.setOnClickListener(this);
        pasteTool.setOnClickListener(this);
        deleteTool.setOnClickListener(this);
        favTool.setOnClickListener(this);
        renameTool.setOnClickListener(this);
        shareTool.setOnClickListener(this);
        infoList = (ListView) findViewById(R.id.infolist);
        docs = createSampleDocs();
        // The savedInstanceState and type arguments are passed through to setupList with the
        // sample list.
        setupList(savedInstanceState, 0, docs);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions while recycling caches or clearing the list are ignored so that the reference
        // clearing below always runs.
        try {
            if ((infoList != null) && (infoList.getDrawingCache() != null)) {
                infoList.getDrawingCache().recycle();
            }
            // The static title is checked here before onDestroy nulls it below.
            if ((queryTitle != null) && (ActivityDocCenterEditFile.queryTitle.getDrawingCache() != null)) {
                ActivityDocCenterEditFile.queryTitle.getDrawingCache().recycle();
            }
            if ((cutTool != null) && (cutTool.getDrawingCache() != null)) {
                cutTool.getDrawingCache().recycle();
            }
            if ((pasteTool != null) && (pasteTool.getDrawingCache() != null)) {
                pasteTool.getDrawingCache().recycle();
            }
            if ((deleteTool != null) && (deleteTool.getDrawingCache() != null)) {
                deleteTool.getDrawingCache().recycle();
            }
            if ((favTool != null) && (favTool.getDrawingCache() != null)) {
                favTool.getDrawingCache().recycle();
            }
            if ((renameTool != null) && (renameTool.getDrawingCache() != null)) {
                renameTool.getDrawingCache().recycle();
            }
            if ((shareTool != null) && (shareTool.getDrawingCache() != null)) {
                shareTool.getDrawingCache().recycle();
            }
            // Clearing empties the list the adapter was built on before the references to both are
            // dropped.
            if (docs != null) {
                docs.clear();
            }
        } catch (Exception e) {
        }
        
        infoList = null;
        adapter = null;
        docs = null;
        // Clearing the static field releases the view from static storage; getQueryTitleText
        // cannot be used after this point.
        ActivityDocCenterEditFile.queryTitle = null;
        context = null;
        // Any popup still showing is dismissed before its reference is dropped.
        dismissPopup();
        popupWindow = null;
        cutTool = null;
        pasteTool = null;
        deleteTool = null;
        favTool = null;
        renameTool = null;
        shareTool = null;
        System.gc();
    }
    
    /**
     * Caches one row's child views, stored on the row with setTag, so a recycled row is refilled
     * without repeating findViewById.
     */
    public class DocItemHolder {
        private TextView info;
        private TextView infoOne;
        private TextView infoTwo;
        private TextView infoThree;
        private TextView name;
        private TextView location;
        private ImageView icon;
        private CheckBox checkBox;
        
        public CheckBox getCheckBox() {
            return checkBox;
        }
        
        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }
        
        public ImageView getIcon() {
            return icon;
        }
        
        public void setIcon(ImageView icon) {
            this.icon = icon;
        }
        
        public TextView getInfo() {
            return info;
        }
        
        public void setInfo(TextView info) {
            this.info = info;
        }
        
        public TextView getInfoOne() {
            return infoOne;
        }
        
        public void setInfoOne(TextView infoOne) {
            this.infoOne = infoOne;
        }
        
        public TextView getInfoThree() {
            return infoThree;
        }
        
        public void setInfoThree(TextView infoThree) {
            this.infoThree = infoThree;
        }
        
        public TextView getInfoTwo() {
            return infoTwo;
        }
        
        public void setInfoTwo(TextView infoTwo) {
            this.infoTwo = infoTwo;
        }
        
        public TextView getLocation() {
            return location;
        }
        
        public void setLocation(TextView location) {
            this.location = location;
        }
        
        public TextView getName() {
            return name;
        }
        
        public void setName(TextView name) {
            this.name = name;
        }
    }
}
