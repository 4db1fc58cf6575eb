/*
 * Shows one level of the document center as a swipe list and drives the edit actions on it.
 * onCreateView reads the level, title, class id, rights and an optional saved request from the
 * arguments, then wires the toolbar, builds the adapter and loads the list. Row check boxes set
 * the ischeck flags that cut, delete, favourite and rename read back from docCenters. Cut ids wait
 * in the activity's nameBuffer and pathBuffer until paste sends them, and delete goes through
 * DeleteConfirmListener. Each action ends in a result popup that the handler closes a second
 * later.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.CallbackListAdapter;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.home.customer.SwipeListView;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.util.PopupMenuHelper;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.ShareDialog;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DocCenterInfoFragment extends BaseFragment implements OnClickListener {

    private SwipeListView listView;
    /**
     * Entries behind the list. Selection lives in each entry's ischeck flag, so it survives row
     * recycling, and every edit action reads it from here.
     */
    private List<DocCenter> docCenters;
    private TextView titleView;
    /**
     * Read from the "level" argument; 0 when the fragment has no arguments.
     */
    public int level = 0;
    private CallbackListAdapter<DocCenter> adapter;
    /**
     * Folder whose contents are listed. Paste sends it as the target, and reloads after paste,
     * rename, delete and search use it. Null when there are no arguments.
     */
    public String classId = null;
    /**
     * Only the exact string "true" allows swipe deletion and shows the add action; null or any
     * other value denies both.
     */
    public String docRight = null;
    private LinearLayout editLayout;
    private TextView cutButton;
    private TextView pasteButton;
    private TextView deleteButton;
    private TextView favButton;
    private TextView renameButton;
    private TextView shareButton;
    /**
     * The single result popup. Each action dismisses the previous one before replacing it, and
     * DeleteResponseCallback sets it through setPopupWindow.
     */
    private PopupWindow popupWindow;

    /**
     * Request passed in the arguments, or built for the root when there are none. When set, it
     * takes priority over classId on the first load and in reloadDocs.
     */
    private DocInfoRequest infoRequest = null;
    private ActionBarUtils_New actionBarUtils;
    /**
     * "1" when the title argument contains the personal-document string, otherwise "0".
     */
    public String personalDocFlag = "0";


    // Message 0 closes the result popup shortly after it was shown
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    dismissPopup();
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Builds the row renderer and the adapter over docCenters and attaches both to listView.
     * listView and docCenters must already exist, so onCreateView calls this after finding the
     * list and before the first load.
     */
    private void setupListAdapter() {
        AdapterCallback<DocCenter> callback = new AdapterCallback<DocCenter>() {
            @Override
            public View createView(final List<DocCenter> listDatas, final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                // A new row is inflated and its views are cached in a ViewHolder tag only the
                // first time. Every field below is reset on each call, because a reused row still
                // shows the previous document.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_doccenter_info_item_new, null);
                    holder.leftItem = convertView.findViewById(R.id.item_left);
                    holder.rightItem = convertView.findViewById(R.id.item_right);

                    holder.setIcon((ImageView) convertView.findViewById(R.id.doc_icon));
                    holder.setInfo((TextView) convertView.findViewById(R.id.doc_info));
                    holder.setName((TextView) convertView.findViewById(R.id.doc_name));
                    holder.setInfoOne((TextView) convertView.findViewById(R.id.doc_info_one));
                    holder.setInfoTwo((TextView) convertView.findViewById(R.id.doc_info_two));
                    holder.setInfoThree((TextView) convertView.findViewById(R.id.doc_info_three));
                    holder.setLocation((TextView) convertView.findViewById(R.id.doc_location));

                    holder.setCheckBox((CheckBox) convertView.findViewById(R.id.checkbox));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // position indexes docCenters directly, the same list the adapter was built on.
                final DocCenter doc = docCenters.get(position);
                // Check boxes show only in the activity's manager mode; refreshAdapterIfNotEditing
                // redraws rows to hide them again.
                if (((ActivityDocCenterList) getActivity()).inManagerMode) {
                    holder.getCheckBox().setVisibility(View.VISIBLE);
                } else {
                    holder.getCheckBox().setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(doc.getDo_location())) {
                    holder.getLocation().setVisibility(View.VISIBLE);
                    holder.getLocation().setText(doc.getDo_location());
                } else {
                    holder.getLocation().setVisibility(View.GONE);
                }

                holder.getCheckBox().setChecked(doc.isIscheck());
                // Both lines are made visible first and hidden again below when empty, so a
                // recycled row that had hidden them shows them again.
                holder.getInfo().setVisibility(View.VISIBLE);
                holder.getInfoOne().setVisibility(View.VISIBLE);
                String doc_info = doc.getDoc_info();
                // During a search, the first occurrence of the activity's title in the info text
                // is highlighted. For example, info "Contract draft" with title "draft" gives
                // index 9 and end 14. Otherwise the text is set plain.
                if (((ActivityDocCenterList) getActivity()).isLoading && doc_info.contains(((ActivityDocCenterList) getActivity()).title)) {
                    int index = doc_info.indexOf(((ActivityDocCenterList) getActivity()).title);
                    int end = index + ((ActivityDocCenterList) getActivity()).title.length();
                    CommonUtils.highlightText(index, end, holder.getInfo(), doc_info);
                } else {
                    holder.getInfo().setText(doc_info);
                }
                String doc_name = doc.getDoc_name();
                // The name is highlighted the same way, but by the activity's selectedId.
                if (((ActivityDocCenterList) getActivity()).isLoading && doc_name.contains(((ActivityDocCenterList) getActivity()).selectedId)) {
                    int index = doc_name.indexOf(((ActivityDocCenterList) getActivity()).selectedId);
                    int end = index + ((ActivityDocCenterList) getActivity()).selectedId.length();
                    CommonUtils.highlightText(index, end, holder.getName(), doc_name);
                } else {
                    holder.getName().setText(doc_name);
                }
                holder.getInfoOne().setText(doc.getDoc_info_one());
                holder.getInfoTwo().setText(doc.getDoc_info_two());
                holder.getInfoThree().setText(doc.getDoc_info_three());

                if (TextUtils.isEmpty(doc.getDoc_info())) {
                    holder.getInfo().setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(doc.getDoc_info_one())) {
                    holder.getInfoOne().setVisibility(View.GONE);
                }
                holder.getIcon().setVisibility(View.VISIBLE);
                String type = doc.getDo_file_type();
                holder.getIcon().setBackgroundResource(FileSuffixType.retrieveResource(type));
                // Entries with getImageTpye() 1 get the document icon in place of the file-type
                // icon. Their info line is replaced by a count, overwriting any highlight set
                // above.
                if (doc.getImageTpye() == 1) {
                    holder.getIcon().setBackgroundResource(R.drawable.iv_tool_document);
                    String folderCount = doc.getFolderCount();
                    // "-1" hides the count. A non-empty folderCount other than "0" is shown with
                    // the folder suffix, e.g. "3" gives "3" plus that string. "0" or empty falls
                    // back to docCount with the file suffix, e.g. 5 plus that string.
                    if ("-1".equals(folderCount)) {
                        holder.getInfo().setVisibility(View.GONE);
                    } else {
                        holder.getInfo().setVisibility(View.VISIBLE);
                        String countText = "";
                        if (!TextUtils.isEmpty(folderCount) && !folderCount.equals("0")){
                            countText=folderCount+getResources().getString(R.string.doc_center_folder_count);
                        }else {
                            countText=doc.getDocCount()+getResources().getString(R.string.doc_center_file_count);
                        }
                        holder.getInfo().setText(countText);
                    }
                }

                // The listener is created on every bind so a recycled check box acts on its
                // current document. It copies the box state to every entry with the same id, then
                // redraws so all rows for that id agree.
                holder.getCheckBox().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        int id = doc.getId();
                        for (DocCenter d : docCenters) {
                            if (d.getId() == id) {
                                d.setIscheck(((CheckBox) arg0).isChecked());
                            }
                        }

                        adapter.notifyDataSetChanged();

                    }

                });
                // Layout params are reset on each bind: the left part fills the row width, and the
                // right part takes the width the SwipeListView reports.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
                holder.leftItem.setLayoutParams(params1);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(listView.getRightViewWidth(), LinearLayout.LayoutParams.FILL_PARENT);
                holder.rightItem.setLayoutParams(params2);
                holder.rightItem.setTag(doc);
                holder.rightItem.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        ;
                        // Swipe deletion is refused with a toast unless docRight is exactly "true"
                        // and the entry's getImageTpye() is not 1.
                        if (TextUtils.isEmpty(docRight) || !"true".equals(docRight) || doc.getImageTpye() == 1) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.toast_this_document_cannot_be_deleted), Toast.LENGTH_LONG).show();
                        } else {
                            // The popup size comes from the screen: half the width minus 80 by a
                            // seventh of the height, e.g. 1080 by 1920 gives 460 by 274.
                            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
                            int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 7;
                            // Deletes one file: no class ids, and the entry's classid as the file
                            // id with no trailing comma. reflesh is true, so the swipe list is
                            // refreshed after success.
                            confirmDelete("", doc.getClassid(), width, height, true);
                        }

                    }

                });
                return convertView;
            }
        };
        adapter = new CallbackListAdapter<DocCenter>(docCenters, callback);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

    }

    // Package access for the listener classes of this screen
    static List<DocCenter> getDocCenters(DocCenterInfoFragment fragment) {
        return fragment.docCenters;
    }

    static TextView getDeleteButton(DocCenterInfoFragment fragment) {
        return fragment.deleteButton;
    }

    static SwipeListView getListView(DocCenterInfoFragment fragment) {
        return fragment.listView;
    }

    static TextView getTitleView(DocCenterInfoFragment fragment) {
        return fragment.titleView;
    }

    /**
     * Lets DeleteResponseCallback store the popup it creates, so dismissPopup and the handler can
     * close it later.
     */
    static void setPopupWindow(DocCenterInfoFragment fragment, PopupWindow popupWindow) {
        fragment.popupWindow = popupWindow;
    }

    /**
     * Holds the views of one row; it is stored as the row's tag so recycled rows skip the lookups.
     */
    public class ViewHolder {

        private ImageView icon;
        private TextView name;
        private TextView info;
        private TextView infoOne;
        private TextView infoTwo;
        private TextView infoThree;
        private TextView location;

        private CheckBox checkBox;
        /**
         * The two parts of a swipe row; the right part also carries the row's document as its tag.
         */
        View leftItem;
        View rightItem;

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

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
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

        public TextView getInfoThree() {
            return infoThree;
        }

        public void setInfoThree(TextView infoThree) {
            this.infoThree = infoThree;
        }

    }

    /**
     * Shows the edit toolbar only in the activity's manager mode; editLayout must already be
     * found.
     */
    public void updateEditLayout() {
        if (((ActivityDocCenterList) getActivity()).inManagerMode) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters here. docCenters is created before the adapter wraps it, the edit layout
     * before updateEditLayout, and listView and the adapter before loadDocList, whose callback
     * notifies the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doccenter_info_list_new, container, false);
        titleView = (TextView) view.findViewById(R.id.query_title);
        editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
        titleView.setVisibility(View.GONE);
        docCenters = new ArrayList<DocCenter>();

        Bundle bundle = getArguments();
        // With arguments, the title, class id, rights and saved request all come from them;
        // without, the root list is built below.
        if (bundle != null) {
            level = bundle.getInt("level");
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                // The flag depends only on whether the title contains the personal-document
                // string, e.g. any sub-folder title containing it also sets "1".
                if (title.contains(getResources().getString(R.string.toast_my_personal_document))) {
                    personalDocFlag = "1";
                } else {
                    personalDocFlag = "0";
                }

            } else {

                personalDocFlag = "0";
            }
            classId = bundle.getString("classid");
            docRight = bundle.getString("docRight");
            infoRequest = (DocInfoRequest) bundle.getSerializable("docInfoRequest");
            // actionBarUtils is fetched from the activity once and kept when the view is created
            // again.
            if (actionBarUtils == null) {
                actionBarUtils = ((ActivityDocCenterList) activity).getActionBarUtils();
            }
            // The add action and the activity's isManagerEntry flag both follow docRight being
            // exactly "true".
            if (!TextUtils.isEmpty(docRight) && "true".equals(docRight)) {
                actionBarUtils.showView(R.id.add);
                ((ActivityDocCenterList) getActivity()).isManagerEntry = true;

            } else {
                actionBarUtils.hideView(R.id.add);
                ((ActivityDocCenterList) getActivity()).isManagerEntry = false;
            }
        } else {
            titleView.setVisibility(View.GONE);
            level = 0;
            // The root request's class id is "M3", the login user's getDocClassSplit() value and
            // the application's baseUrl joined in that order.
            String docClassSplit = LoginCacheHelper.getLoginUser(getActivity()).getDocClassSplit();
            infoRequest = createDocListRequest("M3" + docClassSplit + LawerApplication.getInstance().baseUrl);
        }
        cutButton = (TextView) view.findViewById(R.id.doc_center_tool_cut);
        pasteButton = (TextView) view.findViewById(R.id.doc_center_tool_paste);
        deleteButton = (TextView) view.findViewById(R.id.doc_center_tool_delete);
        favButton = (TextView) view.findViewById(R.id.doc_center_tool_fav);
        renameButton = (TextView) view.findViewById(R.id.doc_center_tool_rename);
        shareButton = (TextView) view.findViewById(R.id.doc_center_tool_share);


        cutButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        updateEditLayout();

        listView = (SwipeListView) view.findViewById(R.id.infolist);
        setupListAdapter();
        // A saved request wins over classId; reloadDocs repeats this choice.
        if (infoRequest != null) {
            loadDocList(infoRequest);
        } else {
            loadDocList(createDocListRequest(classId));
        }

        return view;
    }

    /**
     * Resets the activity's isLoading flag, recycles any drawing caches of the list and toolbar
     * views, and empties the entry list. Exceptions while recycling are ignored, so the field
     * clearing below still runs.
     */
    @Override
    public void onDestroyView() {
        infoRequest = null;
        ((ActivityDocCenterList) getActivity()).isLoading = false;
        super.onDestroyView();
        try {
            if (listView != null) {
                if (listView.getDrawingCache() != null) {
                    listView.getDrawingCache().recycle();
                }
            }
            if (editLayout != null) {
                if (editLayout.getDrawingCache() != null) {
                    editLayout.getDrawingCache().recycle();
                }
            }
            if (cutButton != null) {
                if (cutButton.getDrawingCache() != null) {
                    cutButton.getDrawingCache().recycle();
                }
            }
            if (pasteButton != null) {
                if (pasteButton.getDrawingCache() != null) {
                    pasteButton.getDrawingCache().recycle();
                }
            }
            if (deleteButton != null) {
                if (deleteButton.getDrawingCache() != null) {
                    deleteButton.getDrawingCache().recycle();
                }
            }
            if (favButton != null) {
                if (favButton.getDrawingCache() != null) {
                    favButton.getDrawingCache().recycle();
                }
            }
            if (renameButton != null) {
                if (renameButton.getDrawingCache() != null) {
                    renameButton.getDrawingCache().recycle();
                }
            }
            if (shareButton != null) {
                if (shareButton.getDrawingCache() != null) {
                    shareButton.getDrawingCache().recycle();
                }
            }
            if (docCenters != null) {
                docCenters.clear();
            }
        } catch (Exception e) {
        }

        // Fields are nulled so the fragment no longer references the destroyed view's widgets,
        // adapter or entries.
        listView = null;
        adapter = null;
        docCenters = null;
        editLayout = null;
        cutButton = null;
        pasteButton = null;
        deleteButton = null;
        favButton = null;
        renameButton = null;
        shareButton = null;
        // dismissPopup must run before popupWindow is nulled, or the shown popup could no longer
        // be closed.
        dismissPopup();
        popupWindow = null;
        infoRequest = null;
        System.gc();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onStop() {

        super.onStop();
    }

    /**
     * Handles the toolbar buttons and the rename dialog's confirm button. The popup size is
     * computed up front for every case, as in the swipe delete.
     */
    @Override
    public void onClick(View v) {
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 7;
        switch (v.getId()) {
            case R.id.doc_center_tool_cut:
                // Cut sends no request; it only records ids. Entries with getImageTpye() 1 go to
                // the activity's nameBuffer and others to pathBuffer, each with a comma. For
                // example, a type-1 entry 12 and a file 34 give "12," and "34,". The buffers live
                // in the activity and grow across cuts until a successful paste empties them.
                if (!hasCheckedItems()) {
                    return;
                }

                for (DocCenter d : docCenters) {
                    if (d.isIscheck()) {
                        if (d.getImageTpye() == 1) {
                            ((ActivityDocCenterList) getActivity()).nameBuffer.append(d.getClassid() + ",");
                        } else {
                            ((ActivityDocCenterList) getActivity()).pathBuffer.append(d.getClassid() + ",");
                        }
                    }

                }

                dismissPopup();
                String cutTitle = cutButton.getText().toString() + getResources().getString(R.string.doc_center_success);
                // Each action passes its own code to createEditPopup: 0 here, 1 for paste, 2 for
                // rename, 3 for favourite and 5 for delete.
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), titleView, width, height, 0, cutTitle);
                handler.sendEmptyMessageDelayed(0, 1000);

                break;
            case R.id.doc_center_tool_paste:
                String fileNameIds = ((ActivityDocCenterList) getActivity()).nameBuffer.toString();
                String filePathIds = ((ActivityDocCenterList) getActivity()).pathBuffer.toString();
                // Paste needs at least one cut id. Both buffers are sent whole, trailing commas
                // included, with classId as the target folder.
                if (TextUtils.isEmpty(fileNameIds) && TextUtils.isEmpty(filePathIds)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_file_no_cut), Toast.LENGTH_LONG).show();
                    return;
                }
                // The request carries both id lists, the target classId and the logged-in user's
                // name.
                DocInfoRequest pasteRequest = CustomerService.getInstance().createPasteRequest(fileNameIds, filePathIds, classId, LoginCacheHelper.getLoginUser(getActivity()).getUserName());

                CustomerService.getInstance().submitRequest(getActivity(), pasteRequest, new CustomerService.ResponseCallback() {
                    @Override
                    public void onResponse(Object obj) {
                        try {
                            DocInfoResponse response = (DocInfoResponse) obj;

                            String pasteTitle;
                            if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {
                                pasteTitle = pasteButton.getText().toString() + getResources().getString(R.string.doc_center_success);
                                // Only a successful paste reloads the folder and empties both
                                // buffers. On failure the cut ids are kept for another try.
                                loadDocList(createDocListRequest(classId));
                                ((ActivityDocCenterList) getActivity()).nameBuffer.delete(0, ((ActivityDocCenterList) getActivity()).nameBuffer.length());
                                ((ActivityDocCenterList) getActivity()).pathBuffer.delete(0, ((ActivityDocCenterList) getActivity()).pathBuffer.length());
                            } else {
                                pasteTitle = pasteButton.getText().toString() + getResources().getString(R.string.doc_center_fail);
                            }
                            dismissPopup();
                            popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), titleView, width, height, 1, pasteTitle);
                            handler.sendEmptyMessageDelayed(0, 1000);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case R.id.doc_center_tool_delete:
                // Checked entries are split as in cut: type 1 into classIds and others into
                // fileIDs, comma-terminated. reflesh is false, so the swipe list is not refreshed.
                if (!hasCheckedItems()) {
                    return;
                }

                StringBuffer classIds = new StringBuffer("");
                StringBuffer fileIDs = new StringBuffer();
                for (DocCenter d : docCenters) {
                    if (d.isIscheck()) {
                        if (d.getImageTpye() == 1) {
                            classIds.append(d.getClassid() + ",");
                        } else {
                            fileIDs.append(d.getClassid() + ",");
                        }
                    }
                }
                confirmDelete(classIds.toString(), fileIDs.toString(), width, height, false);

                break;
            case R.id.doc_center_tool_fav:
                if (!hasCheckedItems()) {
                    return;
                }
                // Favourite sends no request here; it only shows the success popup for the checked
                // items.
                dismissPopup();
                String favTitle = favButton.getText().toString() + getResources().getString(R.string.doc_center_success);
                popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), titleView, width, height, 3, favTitle);
                handler.sendEmptyMessageDelayed(0, 1000);
                break;
            case R.id.doc_center_tool_rename:
                // Rename needs exactly one checked entry; zero or several show a toast. The
                // dialog's confirm button comes back to this method as dialog_sure.
                int checkedNum = 0;
                for (DocCenter d : docCenters) {
                    if (d.isIscheck()) {
                        checkedNum++;
                    }
                }
                if (checkedNum != 1) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select_one), Toast.LENGTH_LONG)
                            .show();
                    return;
                }

                ProgressDialogUtil.getInstance().showSureContent(getActivity(), getResources().getString(R.string.doc_center_file_name),
                        getResources().getString(R.string.doc_center_sure), DocCenterInfoFragment.this);

                break;
            case R.id.doc_center_tool_share:
                // Sharing does not look at the checked entries; it opens the share dialog with
                // only the title set.
                dismissPopup();
                new ShareDialog(getActivity(), getResources().getString(R.string.title_social_share_widget_in_document_center), "", "")
                        .showDialog(activity, false);
                break;

            case R.id.dialog_sure:
                String classid_str = null;
                String fileid_str = null;

                // The checked entry supplies fileid_str, and classid_str marks its type as "1" for
                // getImageTpye() 1, otherwise "0". If several are checked by now, the last one
                // wins.
                for (DocCenter d : docCenters) {
                    if (d.isIscheck()) {
                        fileid_str = d.getClassid();
                        classid_str = d.getImageTpye() == 1 ? "1" : "0";
                    }
                }
                // The dialog is closed before the name is checked, so blank input only shows a
                // toast and the rename must be started again.
                ProgressDialogUtil.getInstance().dismissDialog();
                String text = ProgressDialogUtil.getInstance().getInputText();
                if (TextUtils.isEmpty(text.trim())) {
                    ProgressDialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.doc_center_file_name_input));
                    return;
                }

                // The request gets the type flag, the entry's id, the trimmed-checked but
                // untrimmed new name and the user name.
                DocInfoRequest renameRequest = CustomerService.getInstance().createRenameRequest(classid_str, fileid_str, text,
                        LoginCacheHelper.getLoginUser(getActivity()).getUserName());

                CustomerService.getInstance().submitRequest(getActivity(), renameRequest, new CustomerService.ResponseCallback() {
                    @Override
                    public void onResponse(Object obj) {
                        try {
                            DocInfoResponse response = (DocInfoResponse) obj;
                            String title;
                            if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {
                                title = renameButton.getText().toString() + getResources().getString(R.string.doc_center_success);
                                // A successful rename reloads the current folder by classId so the
                                // new name appears.
                                loadDocList(createDocListRequest(classId));
                            } else {
                                title = renameButton.getText().toString() + getResources().getString(R.string.doc_center_fail);
                            }
                            dismissPopup();
                            popupWindow = PopupMenuHelper.getInstance().createEditPopup(getActivity(), titleView, width, height, 2, title);
                            handler.sendEmptyMessageDelayed(0, 1000);
                        } catch (Exception e) {
                        }
                    }
                });
                break;
            case R.id.customer_contact_info:
                CommonUtils.startActivity(getActivity(), ActivityCustomerContact.class);
                break;
            case R.id.customer_related_cases:
                CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
                break;
            case R.id.customer_related_cus_info:
                CommonUtils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
                break;
            case R.id.customer_call_records:
                CommonUtils.startActivity(getActivity(), ActivityCustomerRecords.class);
                break;
            case R.id.customer_related_doc_info:
                CommonUtils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first checked entry. With none, it shows the please-select toast itself, so
     * callers only need to return.
     */
    public boolean hasCheckedItems() {
        boolean result = false;
        for (DocCenter d : docCenters) {
            if (d.isIscheck()) {
                result = true;
                break;
            }
        }
        if (!result) {
            Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_please_select), Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Searching elsewhere sets the activity's isSearching flag. The list is reloaded by classId
     * once and the flag cleared, so later resumes skip the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((ActivityDocCenterList) getActivity()).isSearching) {
            loadDocList(createDocListRequest(classId));
            ((ActivityDocCenterList) getActivity()).isSearching = false;
        }
    }

    /**
     * Does nothing while popupWindow is null, e.g. before any action has shown a popup.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only the dialog's positive button, through DeleteConfirmListener, sends the delete. The ids,
     * popup size and reflesh flag travel with that listener.
     */
    public void confirmDelete(final String classIds_Str, final String fileIds_str, final int width, final int height, final boolean reflesh) {

        ProgressDialogUtil.getInstance().showAlarming(getActivity(), getResources().getString(R.string.alarm_dialog_title_are_you_wanna_delete_this_one),
                null, null, new DeleteConfirmListener(this, classIds_Str, fileIds_str, reflesh, width, height));
    }

    /**
     * Shows a loading dialog that cannot be cancelled, then runs queryDocList as task 1005 through
     * TaskExecutor. The finally block closes the dialog whatever the result, including after a
     * caught exception.
     */
    public void loadDocList(DocInfoRequest infoRequest) {
        ProgressDialogUtil.getInstance().showNonCancelableLoading(getActivity(), null);
        TaskRequest<DocInfoRequest, DocInfoResponse> request = new TaskRequest<DocInfoRequest, DocInfoResponse>(1005,
                getActivity(), new TaskCallback<DocInfoRequest, DocInfoResponse>() {

            @Override
            public void onResult(TaskResult<DocInfoResponse> data) {
                try {
                    // A missing result, a non-zero result code or an Mgid other than "true" keeps
                    // the current list and shows the no-data toast.
                    if (data == null || data.getResultCode() != 0) {
                        ProgressDialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.no_data_from_server));

                    } else {
                        DocInfoResponse response = data.getBusinessObj();
                        if (!TextUtils.isEmpty(response.getMgid()) && response.getMgid().equals("true")) {
                            // The list is cleared and refilled rather than reassigned, keeping the
                            // object the adapter was built on.
                            docCenters.clear();
                            docCenters.addAll(DocCenter.generalDocCenter(response));
                            adapter.notifyDataSetChanged();
                            // An empty list only warns while the activity's isLoading flag is set;
                            // otherwise it is shown silently.
                            if (docCenters.size() <= 0 && ((ActivityDocCenterList) getActivity()).isLoading) {
                                ProgressDialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.no_data_from_server));
                            }
                        } else {
                            ProgressDialogUtil.getInstance().showToast(getActivity(), getResources().getString(R.string.no_data_from_server));
                        }

                    }
                } catch (Exception e) {
                } finally {
                    ProgressDialogUtil.getInstance().dismissLoadingDialogs();
                }
            }

            // Receives the request set by setParams below as tp and returns the service's result
            // unchanged to onResult.
            @Override
            public TaskResult<DocInfoResponse> execute(DocInfoRequest tp) {
                return CustomerService.getInstance().queryDocList(tp, getActivity());
            }
        });
        request.setParams(infoRequest);
        TaskExecutor.getInstance().execute(request);
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    /**
     * Builds a "docList" request. A null or empty class_id leaves the class ID unset rather than
     * sending an empty one.
     */
    public DocInfoRequest createDocListRequest(String class_id) {
        DocInfoRequest request = new DocInfoRequest();
        request.setRequestKey("docList");
        DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
        if (!TextUtils.isEmpty(class_id)) {
            fields.setClassID(class_id);
        }
        request.setFields(fields);
        return request;
    }

    /**
     * Runs only outside manager mode: it hides the edit toolbar and redraws rows, which hides
     * their check boxes.
     */
    public void refreshAdapterIfNotEditing() {
        if (!((ActivityDocCenterList) getActivity()).inManagerMode) {
            updateEditLayout();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads with the same choice as the first load: the saved request if there is one, otherwise
     * classId.
     */
    public void reloadDocs() {
        if (infoRequest != null) {
            loadDocList(infoRequest);
        } else {
            loadDocList(createDocListRequest(classId));
        }
    }


}
