/*
 * Shows one folder of a document centre as a list: onCreateView reads the folder id, depth, title
 * and rights from the fragment arguments into static fields, builds the adapter over the datas
 * list, and then asks the server for that folder's entries through generateData. Tapping a folder
 * row pushes a new instance of this fragment for that folder onto the back stack, while tapping
 * any other row downloads the file and opens it. In manager mode a toolbar offers cut, paste,
 * rename, delete, favourite and share. Cut, paste, rename and delete use the rows' check state and
 * the current static classid, and a successful paste, rename or delete reloads the list. The
 * static fields (level, classid, docRight, the title view and the cut buffers) are shared by every
 * instance, so a cut made in one folder can be pasted after opening another. A bottom button hands
 * the first checked row back to the calling activity.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocCenter;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.DocInfoResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.data.adapter.audit.AdapterCommonListItem;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.customer.ServiceCustomer;
import com.norderix.elinklaw.task.Task;
import com.norderix.elinklaw.task.TaskHandler;
import com.norderix.elinklaw.task.TaskManager;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.util.CacheUtil;
import com.norderix.elinklaw.util.PopupWindowUtils;
import com.norderix.elinklaw.util.ValueUtil;
import com.norderix.elinklaw.util.ViewUtil;
import com.norderix.elinklaw.view.widget.SocialShareWidget;
import com.norderix.elinklaw.view.widget.glasseffect.FileUtil;
import com.norderix.elinklaw.view.widget.glasseffect.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick method serves the toolbar buttons and the
 * rename dialog, which is shown with this fragment passed as its listener.
 */
public class FragmentDocCenterInfoContentInquery extends BaseFragment implements View.OnClickListener {

    protected static final Class<?> TAG = FragmentDocCenterInfoContentInquery.class;

    /**
     * Static, so one value is shared by all instances. onCreateView overwrites level, classid and
     * docRight from the arguments whenever arguments exist. When Back recreates an earlier
     * instance's view, its own arguments restore these values.
     */
    public static int level = 0;
    public static String classid = null;
    public static String docRight = null;
    /**
     * Static, so getQueryTitle and the folder-click handler read the title view of whichever
     * instance created its view most recently.
     */
    static TextView query_title;

    private DocInfoRequest docInfoRequest = null;
    private LinearLayout edit_layout;
    private ListView listView;
    /**
     * This is the same list object the adapter holds. Every reload clears it and refills it in
     * place, so the adapter never needs replacing.
     */
    List<DocCenter> datas;
    AdapterCommonListItem<DocCenter> adapter;
    private TextView doc_center_tool_cut;
    private TextView doc_center_tool_paste;
    private TextView doc_center_tool_delete;
    private TextView doc_center_tool_fav;
    private TextView doc_center_tool_rename;
    private TextView doc_center_tool_share;
    /**
     * Holds at most one popup. Each toolbar action closes the current popup before showing a new
     * one.
     */
    private PopupWindow popupWindow;
    /**
     * Static cut buffers of comma-terminated ids. Folders go into docIds and other items into
     * fileIds. Being static, they survive moving to another folder's fragment instance, and paste
     * reads them there.
     */
    private static StringBuffer docIds = new StringBuffer();
    private static StringBuffer fileIds = new StringBuffer();
    private Button btn_sure;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the shared static title view. If no instance has created its view yet, it is null.
     */
    public String getQueryTitle() {
        return query_title.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_doccenter_info_list_inquery, container,
                false);

        query_title = (TextView) view.findViewById(R.id.query_title);
        edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);

        // Any non-empty value for the hidenButton extra on the host activity's intent hides the
        // confirm button. A missing or empty extra shows it.
        String hidenButton = mainBaseActivity.getIntent().getStringExtra("hidenButton");
        
        if(!ValueUtil.isEmpty(hidenButton)){
        	btn_sure.setVisibility(View.GONE);
        }else{
        	btn_sure.setVisibility(View.VISIBLE);
        }
        
        // 返回第一个选中的目录
        btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With an empty or not yet loaded list, nothing happens and no toast is shown. The
				// "choose a folder" toast appears only when there are rows and none of them is
				// checked.
				if(datas != null && datas.size()>0){
					boolean b = false;
					// The first checked row wins. The checkbox listener keeps at most one row
					// checked, so normally only one row qualifies.
					for(DocCenter item : datas){
						if(item.isIscheck() == false){
							continue;
						}
						
						Bundle bundle = new Bundle();
						bundle.putSerializable("doc", item);

						// The chosen DocCenter travels as a Serializable under the key "doc".
						// Utils.completeActivityForResult receives the host activity together with
						// this bundle.
						Utils.completeActivityForResult(mainBaseActivity, bundle);
						b = true;
						break;
					}
					
					if(!b){
						ViewUtil.getInstance().showMessageToast(mainBaseActivity, getResources().getString(R.string.toast_plz_choose_your_folder));
					}
					
					return;
				}
			}
		});
        
        // The title starts hidden and becomes visible only when the arguments carry a non-empty
        // title. The root instance usually has none.
        query_title.setVisibility(View.GONE);
        datas = new ArrayList<DocCenter>();
        Bundle b = getArguments();
        // Without arguments, the static level, classid and docRight keep whatever the previously
        // created instance stored in them.
        if (b != null) {
            level = b.getInt("level");
            String title = b.getString("title");
            if (!TextUtils.isEmpty(title)) {
                query_title.setVisibility(View.VISIBLE);
                query_title.setText(title);
            }

            classid = b.getString("classid");
            docRight = b.getString("docRight");
            docInfoRequest = (DocInfoRequest) b.getSerializable("docInfoRequest");
        }
        doc_center_tool_cut = (TextView) view.findViewById(R.id.doc_center_tool_cut);
        doc_center_tool_paste = (TextView) view.findViewById(R.id.doc_center_tool_paste);
        doc_center_tool_delete = (TextView) view.findViewById(R.id.doc_center_tool_delete);
        doc_center_tool_fav = (TextView) view.findViewById(R.id.doc_center_tool_fav);
        doc_center_tool_rename = (TextView) view.findViewById(R.id.doc_center_tool_rename);
        doc_center_tool_share = (TextView) view.findViewById(R.id.doc_center_tool_share);
        
        doc_center_tool_cut.setOnClickListener(this);
        doc_center_tool_paste.setOnClickListener(this);
        doc_center_tool_delete.setOnClickListener(this);
        doc_center_tool_fav.setOnClickListener(this);
        doc_center_tool_rename.setOnClickListener(this);
        doc_center_tool_share.setOnClickListener(this);

        // Must follow the lookups above, since it touches edit_layout. The toolbar shows only
        // while ActivityDocCenterList.inManagerMode is set.
        updateUI();

        // listView has to be found before showListView attaches the adapter. showListView in turn
        // has to run before generateData, because the load callback calls
        // adapter.notifyDataSetChanged.
        listView = (ListView) view.findViewById(R.id.infolist);
        showListView();
        generateData(getRequestData(classid));
        return view;
    }
    
    /**
     * 重新加载当前目录页面
     */
    public void refresh(){
        // Builds a fresh instance for the same folder with the current level, title, classid and
        // docRight, and swaps it into content_frame. The swap is added to the back stack, so each
        // refresh adds one more Back step. No docInfoRequest argument is passed on.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        
        Bundle b = new Bundle();
        b.putInt("level", level);
        b.putString("title", getQueryTitle());
        b.putString("classid", classid);
        b.putString("docRight", docRight);
        
        FragmentDocCenterInfoContentInquery fragment = new FragmentDocCenterInfoContentInquery();
        fragment.setArguments(b);
        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public void updateUI() {
        if (mainBaseActivity instanceof ActivityDocCenterList && ((ActivityDocCenterList) mainBaseActivity).inManagerMode) {
            edit_layout.setVisibility(View.VISIBLE);
        }
        else {
            edit_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据查询条件加载数据
     */
    private void generateData(DocInfoRequest inforequest) {
        // The Task pairs process, which runs the query through ServiceCustomer, with callback,
        // which receives the TaskResult. TaskManager dispatches it with the request set in
        // setParams.
        Task<DocInfoRequest, DocInfoResponse> task = new Task<DocInfoRequest, DocInfoResponse>(
                1005, getActivity(),
                new TaskHandler<DocInfoRequest, DocInfoResponse>() {

                    @Override
                    public void callback(TaskResult<DocInfoResponse> data) {
                        // The load counts as successful only when the result code is 0 and the
                        // response's mgid is exactly the string "true". Any other outcome,
                        // including a null result, leaves the current rows untouched and shows the
                        // no-data toast.
                        if (data != null
                                && data.getResultCode() == 0) {
                            DocInfoResponse response = data.getBusinessObj();
                            if (!TextUtils.isEmpty(response.getMgid())
                                    && response.getMgid().equals("true")) {
                                // Clearing first means a reload replaces the rows instead of
                                // appending to them. For example, deleting one of five rows and
                                // reloading leaves four rows.
                                datas.clear();
                                datas.addAll(DocCenter.generalDocCenter(response));
                                adapter.notifyDataSetChanged();
                            } else {
                                ViewUtil.getInstance().showMessageToast(
                                        getActivity(),
                                        getResources().getString(
                                                R.string.no_data_from_server));
                            }
                        } else {
                            ViewUtil.getInstance().showMessageToast(
                                    getActivity(),
                                    getResources().getString(
                                            R.string.no_data_from_server));
                        }
                    }

                    @Override
                    public TaskResult<DocInfoResponse> process(
                            DocInfoRequest tp) {
                        return ServiceCustomer.getInstance().doDocInfoQuery(tp,
                                getActivity());
                    }
                });
        task.setParams(inforequest);
        TaskManager.getInstance().dispatchTask(task);
    }

    /**
     * Every list query uses the request key "docList". The folder is chosen only through the
     * ClassID field.
     */
    public DocInfoRequest getRequestData(String class_id) {
        DocInfoRequest docInfoRequestData = new DocInfoRequest();
        docInfoRequestData.setRequestKey("docList");
        DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();
        // A null or empty class_id leaves ClassID unset in the fields, so the root instance sends
        // no folder id.
        if (!TextUtils.isEmpty(class_id)) {
            fields.setClassID(class_id);
        }
        docInfoRequestData.setFields(fields);
        return docInfoRequestData;
    }

    private void showListView() {
        com.norderix.elinklaw.data.adapter.AdapterCallback<DocCenter> adapterCallback = new com.norderix.elinklaw.data.adapter.AdapterCallback<DocCenter>() {
            @Override
            public View createView(final List<DocCenter> listDatas, int arg0,
                    View convertView, ViewGroup arg2) {
                // Standard view-holder reuse: a new row is inflated and its child views are cached
                // in the tag once, and recycled rows fetch the holder from the tag.
                final ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.fragment_doccenter_info_item, null);
                    holder.doc_icon = (ImageView) convertView.findViewById(R.id.doc_icon);
                    holder.doc_info = (TextView) convertView.findViewById(R.id.doc_info);
                    holder.doc_name = (TextView) convertView.findViewById(R.id.doc_name);
                    holder.doc_info_one = (TextView) convertView.findViewById(R.id.doc_info_one);
                    holder.doc_info_two = (TextView) convertView.findViewById(R.id.doc_info_two);
                    holder.doc_info_three = (TextView) convertView.findViewById(R.id.doc_info_three);
                    holder.doc_location = (TextView) convertView.findViewById(R.id.doc_location);
                    holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

                    convertView.setTag(holder);
                }
                else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // The row data is read from the fragment's datas list at this position, and the
                // click listeners below capture it.
                final DocCenter contact = datas.get(arg0);
                holder.checkbox.setChecked(contact.isIscheck());
                // Recycled rows may have these views hidden from an earlier item, so they are made
                // visible here and hidden again below only when the current text is empty.
                holder.doc_info.setVisibility(View.VISIBLE);
                holder.doc_info_one.setVisibility(View.VISIBLE);
                holder.doc_info.setText(contact.getDoc_info());
                holder.doc_name.setText(contact.getDoc_name());
                holder.doc_info_one.setText(contact.getDoc_info_one());
                holder.doc_info_two.setText(contact.getDoc_info_two());
                holder.doc_info_three.setText(contact.getDoc_info_three());
                // The row shows do_location when that value is non-empty and otherwise falls back
                // to doc_location. The location view is hidden only when both are empty.
                if(TextUtils.isEmpty(contact.getDoc_location()) && TextUtils.isEmpty(contact.getDo_location())){
                    holder.doc_location.setVisibility(View.GONE);
                }
                else {
                    holder.doc_location.setVisibility(View.VISIBLE);
                    holder.doc_location.setText(TextUtils.isEmpty(contact.getDo_location())?contact.getDoc_location():contact.getDo_location());
                }
                if (TextUtils.isEmpty(contact.getDoc_info())) {
                    holder.doc_info.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(contact.getDoc_info_one())) {
                    holder.doc_info_one.setVisibility(View.GONE);
                }
                // These defaults are reset on every bind so that a recycled folder row does not
                // leave its checkbox visible on a file row.
                holder.doc_icon.setVisibility(View.VISIBLE);
                holder.checkbox.setVisibility(View.GONE);
                
                // Image type 1 marks a folder. Only folders show the checkbox, and for them
                // doc_info is replaced with a count line.
                if (contact.getImageTpye() == 1) {
                    holder.checkbox.setVisibility(View.VISIBLE);
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_document);
                    String folderCount = contact.getFolderCount();
                    // When the folder count is empty or "0", the line shows the document count
                    // with the file-count suffix. For example, folderCount "0" and docCount "4"
                    // give "4" followed by that suffix. Otherwise folderCount "3" gives "3"
                    // followed by the folder-count suffix.
                    if (TextUtils.isEmpty(folderCount) || folderCount.equals("0")) {
                        folderCount = contact.getDocCount()
                                + getResources().getString(R.string.doc_center_file_count);
                    }
                    else {
                        folderCount = folderCount
                                + getResources().getString(R.string.doc_center_folder_count);
                    }
                    holder.doc_info.setVisibility(View.VISIBLE);
                    holder.doc_info.setText(folderCount);
                }
                
                else if (contact.getImageTpye() == 2) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_w);
                }
                else if (contact.getImageTpye() == 3) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_x);
                }
                else if (contact.getImageTpye() == 4) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_p);
                }
                else if (contact.getImageTpye() == 5) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_transfer);
                }
                else if (contact.getImageTpye() == 6) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_img);
                }
                else if (contact.getImageTpye() == 7) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_play);
                }
                else if (contact.getImageTpye() == 8) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_edit);
                }
                else if (contact.getImageTpye() == 9) {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_explore);
                }
                else {
                    holder.doc_icon.setBackgroundResource(R.drawable.iv_tool_question);
                }
                // 单选：只保留当前项为选中状态
                holder.checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Selection works by id rather than by position. Every row whose id equals
                        // the tapped row's id becomes checked and all other rows are unchecked.
                        // Tapping an already checked box therefore keeps it checked.
                        int id = contact.getId();
                        Iterator<DocCenter> iter = datas.iterator();
                        while (iter.hasNext()) {
                            DocCenter doccenter = iter.next();
                            if (doccenter.getId() == id) {
                                doccenter.setIscheck(true);
                            }
                            else {
                                doccenter.setIscheck(false);
                            }
                        }
                        // A redraw is needed so the other rows' checkboxes show that they were
                        // unchecked.
                        adapter.notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        };

        adapter = new AdapterCommonListItem<DocCenter>(datas, adapterCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // The item is read from datas at the clicked position, which matches the adapter
                // order because the adapter is built on this list.
                DocCenter doc = datas.get(arg2);
                int type = doc.getImageTpye(); 
                    // level grows when a folder is opened. At level 1 the title is the folder name
                    // alone; deeper levels append to the current title, e.g. title "A" and folder
                    // "B" give "A>B".
                    // Folders open a new instance in content_frame. It is added to the back stack,
                    // so Back returns to this folder.
                    if(type == 1){
                        // level is static, so it is incremented before the new instance is built.
                        // The new instance also gets the value in its arguments, and Back restores
                        // the previous value when the earlier instance's view is recreated from
                        // its own arguments.
                        level++;
                        FragmentTransaction transaction = getActivity()
                                .getSupportFragmentManager()
                                .beginTransaction();

                        Bundle b = new Bundle();
                        b.putInt("level", level);
                        
                        String title;
                        if(level==1){
                            title = doc.getDoc_name();
                        }else{
                            // Reads the shared static title view, which at this point still shows
                            // the current folder's path.
                            String title_before = (String) query_title.getText();
                            title = title_before + ">" + doc.getDoc_name();
                        }
                        
                        b.putString("title", title);
                        // The child fragment's folder id and rights come from the clicked row, not
                        // from this fragment's static values.
                        b.putString("classid", doc.getClassid());
                        b.putString("docRight", doc.getDocRight());
                        FragmentDocCenterInfoContentInquery fragment = new FragmentDocCenterInfoContentInquery();
                        fragment.setArguments(b);
                        transaction.replace(R.id.content_frame, fragment);
                        transaction.addToBackStack(null);
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                        transaction.commit();
                    }
                    else {
                        // Items that are not folders are downloaded off the main thread. An empty
                        // path means the download produced nothing, and a toast is shown instead
                        // of opening a file. A result arriving after the fragment was left is dropped.
                        ViewUtil.getInstance().showWaitDialog(getActivity(), "");
                        AsyncTask<String, Integer, String> asyncTask = new AsyncTask<String, Integer, String>() {
                            @Override
                            protected String doInBackground(String... arg0) {
                                // arg0 carries the document URL followed by the file type, in the
                                // order passed to execute below. FileUtil.download returns the
                                // local path.
                                return new FileUtil().download(getActivity(), arg0[0], arg0[1]);
                            }
                            @Override
                            protected void onPostExecute(String result) {
                                // The wait dialog is hidden before the activity check, so it is
                                // closed even when the fragment has been left.
                                ViewUtil.getInstance().hideWaitDialog();
                                if (getActivity() == null) {
                                    return;
                                }
                                if(TextUtils.isEmpty(result)){
                                    Toast.makeText(getActivity(), getResources().getString(R.string.doc_center_file_not_exits), Toast.LENGTH_LONG).show();
                                }else{
                                    FileUtil.openFile(new File(result), getActivity());
                                }
                            }
                        };
                        // The URL and file type are read from the clicked item when the click
                        // happens, so later changes to datas do not affect this download.
                        asyncTask.execute(doc.getDocUrl(), doc.getDo_file_type());
                    }
                }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Only the request read from the arguments is dropped here. Static fields such as classid
        // and the cut buffers keep their values for the next instance.
        docInfoRequest = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void closePopupWindow() {
        // popupWindow is not set to null, so later calls dismiss the same window again until a new
        // popup replaces it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Returns true as soon as any row is checked. When no row is checked it shows the "please
     * select" toast and returns false. Cut, favourite and delete rely on this check.
     */
    public boolean checkSelect() {
        boolean flag = false;
        Iterator<DocCenter> iter = datas.iterator();
        while (iter.hasNext()) {
            DocCenter doc = iter.next();
            if (doc.isIscheck()) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.doc_center_please_select),
                    Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // The popup is half the display width minus 80 pixels wide and one seventh of the display
        // height tall, using integer division. On a 1080 by 1920 display that gives 460 by 274.
        final int width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2 - 80;
        final int height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 7;
        // The same handler receives clicks from the toolbar and from the rename dialog, and the
        // view id selects the action.
        switch (v.getId()) {
            
            // Each of these five ids starts one customer screen through Utils.startActivity
            // without passing any extras.
            case R.id.customer_contact_info:
                Utils.startActivity(getActivity(), ActivityCustomerContact.class);
                break;
            case R.id.customer_related_cus_info:
                Utils.startActivity(getActivity(), ActivityCustomerRelatedInfo.class);
                break;
            case R.id.customer_related_doc_info:
                Utils.startActivity(getActivity(), ActivityCustomerDocInfo.class);
                break;
            case R.id.customer_call_records:
                Utils.startActivity(getActivity(), ActivityCustomerRecords.class);
                break;
            case R.id.customer_related_cases:
                Utils.startActivity(getActivity(), ActivityCustomerRelatedCases.class);
                break;
            case R.id.doc_center_tool_cut:
                if (checkSelect()) {
                    // Both static buffers are replaced, so a new cut discards any ids from an
                    // earlier cut that was never pasted.
                    docIds = new StringBuffer();
                    fileIds = new StringBuffer();
                    Iterator<DocCenter> iter = datas.iterator();
                    while (iter.hasNext()) {
                        DocCenter doc = iter.next();
                        if (doc.isIscheck()) {
                            if (doc.getImageTpye() == 1) {
                                // The classid is appended for both folders and files, each
                                // followed by a comma. For example, checked folders with classid
                                // "12" and "15" give "12,15,".
                                docIds.append(doc.getClassid() + ",");
                            }
                            else {
                                fileIds.append(doc.getClassid() + ",");
                            }
                        }
                    }
                    closePopupWindow();
                    String result = doc_center_tool_cut.getText().toString()
                            + getResources().getString(R.string.doc_center_success);
                    popupWindow = PopupWindowUtils.getInstance()
                            .getPopupWindowByType(getActivity(),
                                    query_title, width, height,
                                    0, result);
                    // Message 0 closes the popup after one second. Paste, rename, favourite and
                    // delete schedule the same message.
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            case R.id.doc_center_tool_paste:
                // The buffers are read from the static fields, so a cut made in another folder's
                // instance is pasted into this instance's classid.
                String docs = docIds.toString();
                String files = fileIds.toString();
                if (TextUtils.isEmpty(docs) && TextUtils.isEmpty(files)) {
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(R.string.doc_center_file_no_cut),
                            Toast.LENGTH_LONG).show();
                }
                else {
                    // The move request takes the folder ids, the file ids, the destination folder
                    // (the current static classid) and the cached user name. The buffers are left
                    // as they are after the request.
                    DocInfoRequest requestParam = ServiceCustomer.getInstance()
                            .MovePrivateDoc(
                                    docs,
                                    files,
                                    classid,
                                    CacheUtil.getCacheUserInfo(getActivity())
                                            .getUserName());
                    ServiceCustomer.getInstance().generateData(getActivity(),
                            requestParam, new ServiceCustomer.LoadCallBack() {
                                @Override
                                public void callBack(Object obj) {
                                    // The response can arrive after the fragment has been
                                    // detached, and getResources needs an attached host, so the
                                    // callback returns early in that case.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    DocInfoResponse response = (DocInfoResponse) obj;
                                    String result;
                                    // As with loading, only an mgid of exactly "true" counts as
                                    // success. Only success reloads the folder, while both
                                    // outcomes show a popup with the button label followed by the
                                    // success or failure text.
                                    if (!TextUtils.isEmpty(response.getMgid())
                                            && response.getMgid().equals("true")) {
                                        result = doc_center_tool_paste.getText()
                                                .toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_success);
                                        // The reload uses the static classid as it is when the
                                        // response arrives.
                                        generateData(getRequestData(classid));
                                    }
                                    else {
                                        result = doc_center_tool_paste.getText()
                                                .toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_fail);
                                    }
                                    closePopupWindow();
                                    // This popup passes type code 1. Cut uses 0, rename 2,
                                    // favourite 3 and delete 5, as defined by PopupWindowUtils.
                                    popupWindow = PopupWindowUtils
                                            .getInstance()
                                            .getPopupWindowByType(
                                                    getActivity(),
                                                    query_title,
                                                    width,
                                                    height,
                                                    1,
                                                    result);
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                }
                            });
                }
                break;
            case R.id.dialog_sure:
                // When several rows are checked, the last checked row in list order supplies the
                // id and folder flag. The rename button allows the dialog only when exactly one
                // row is checked.
                String classidRename = null;
                String isfolder = null;
                Iterator<DocCenter> iter = datas.iterator();
                while (iter.hasNext()) {
                    DocCenter doc = iter.next();
                    if (doc.isIscheck()) {
                        classidRename = doc.getClassid();
                        if (doc.getImageTpye() == 1) {
                            // The folder flag is sent as the string "1" for a folder row and "0"
                            // for any other row.
                            isfolder = "1";
                        }
                        else {
                            isfolder = "0";
                        }
                    }
                }
                ViewUtil.getInstance().hideAlertDialog();
                String content = ViewUtil.getInstance().getDialogContent();
                // An empty name entered in the dialog only shows a toast and sends no request. The
                // dialog has already been hidden by then.
                if (TextUtils.isEmpty(content)) {
                    ViewUtil.getInstance().showMessageToast(getActivity(),
                            getResources().getString(R.string.doc_center_file_name_input));
                }
                else {
                    // The rename request takes the folder flag, the checked row's classid, the new
                    // name and the cached user name.
                    DocInfoRequest requestParam = ServiceCustomer.getInstance()
                            .RenamePrivateDoc(
                                    isfolder,
                                    classidRename,
                                    content,
                                    CacheUtil.getCacheUserInfo(getActivity())
                                            .getUserName());
                    ServiceCustomer.getInstance().generateData(getActivity(),
                            requestParam, new ServiceCustomer.LoadCallBack() {
                                @Override
                                public void callBack(Object obj) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    DocInfoResponse response = (DocInfoResponse) obj;
                                    String result;
                                    if (!TextUtils.isEmpty(response.getMgid())
                                            && response.getMgid().equals("true")) {
                                        result = doc_center_tool_rename
                                                .getText().toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_success);
                                        generateData(getRequestData(classid));
                                    }
                                    else {
                                        result = doc_center_tool_rename
                                                .getText().toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_fail);
                                    }
                                    closePopupWindow();
                                    popupWindow = PopupWindowUtils
                                            .getInstance()
                                            .getPopupWindowByType(
                                                    getActivity(),
                                                    query_title,
                                                    width,
                                                    height,
                                                    2,
                                                    result);
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                }
                            });
                }
                break;
            case R.id.doc_center_tool_rename:
                // Counts the checked rows. Zero or more than one row blocks the rename dialog with
                // a toast.
                int i = 0;
                Iterator<DocCenter> iter1 = datas.iterator();
                while (iter1.hasNext()) {
                    DocCenter doc = iter1.next();
                    if (doc.isIscheck()) {
                        i++;
                    }
                }
                if (i != 1) {
                    Toast.makeText(
                            getActivity(),
                            getResources().getString(
                                    R.string.doc_center_please_select_one),
                            Toast.LENGTH_LONG).show();
                }
                else {
                    // Passing this fragment as the dialog's listener routes the dialog's button
                    // clicks back into this onClick method.
                    ViewUtil.getInstance().showAlertDialog(
                            getActivity(),
                            getResources().getString(
                                    R.string.doc_center_file_name),
                            getResources().getString(R.string.doc_center_sure),
                            this);
                }
                break;
            case R.id.doc_center_tool_fav:
                // After the selection check this only shows a type 3 popup. No request is built in
                // this case.
                if (checkSelect()) {
                    closePopupWindow();
                    String result = doc_center_tool_fav.getText().toString()
                            + getResources().getString(R.string.doc_center_success);
                    popupWindow = PopupWindowUtils.getInstance()
                            .getPopupWindowByType(getActivity(),
                                    query_title, width, height,
                                    3, result);
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
                
            case R.id.doc_center_tool_share:
                // Closes any open popup, then shows the share widget with the sharing-centre title
                // and two empty strings.
                closePopupWindow();
                SocialShareWidget ssw = new SocialShareWidget(getActivity(), getResources().getString(R.string.title_document_sharing_center), "", "");
                ssw.showCustomUI(false);
                break;
            case R.id.doc_center_tool_delete:
                if (checkSelect()) {
                    StringBuffer classIds = new StringBuffer("");
                    // This local variable hides the static fileIds field, so a delete never
                    // overwrites the ids held by an earlier cut.
                    StringBuffer fileIds = new StringBuffer();
                    Iterator<DocCenter> iter2 = datas.iterator();
                    while (iter2.hasNext()) {
                        DocCenter doc = iter2.next();
                        if (doc.isIscheck()) {
                            if (doc.getImageTpye() == 1) {
                                // The delete request uses the same split as cut: folder classids
                                // in one comma-terminated list and file classids in the other.
                                classIds.append(doc.getClassid() + ",");
                            }
                            else {
                                fileIds.append(doc.getClassid() + ",");
                            }
                        }
                    }
                    // The delete request takes both lists and the cached user name. No folder
                    // classid is passed.
                    DocInfoRequest requestParam = ServiceCustomer.getInstance()
                            .DeletePrivateMultiDoc(
                                    classIds.toString(),
                                    fileIds.toString(),
                                    CacheUtil.getCacheUserInfo(getActivity())
                                            .getUserName());
                    ServiceCustomer.getInstance().generateData(getActivity(),
                            requestParam, new ServiceCustomer.LoadCallBack() {
                                @Override
                                public void callBack(Object obj) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    DocInfoResponse response = (DocInfoResponse) obj;
                                    String result;
                                    if (!TextUtils.isEmpty(response.getMgid())
                                            && response.getMgid().equals("true")) {
                                        result = doc_center_tool_delete
                                                .getText().toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_success);
                                        generateData(getRequestData(classid));
                                    }
                                    else {
                                        result = doc_center_tool_delete
                                                .getText().toString()
                                                + getResources()
                                                        .getString(R.string.doc_center_fail);
                                    }
                                    closePopupWindow();
                                    popupWindow = PopupWindowUtils
                                            .getInstance()
                                            .getPopupWindowByType(
                                                    getActivity(),
                                                    query_title,
                                                    width,
                                                    height,
                                                    5,
                                                    result);
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                }
                            });

                }
                break;
        }
    }
    
    /**
     * Only message 0 is handled, and it closes the popup. Pending messages are not removed, so a
     * message queued for an earlier popup closes whichever popup is current when the message
     * fires.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    closePopupWindow();
                    break;
            }
        };
    };
    
    /**
     * Caches a row's child views in the row tag, so each recycled row looks up its views only
     * once.
     */
    static class ViewHolder {
        private CheckBox checkbox;
        private TextView doc_name;
        private TextView doc_location;
        private TextView doc_info;
        private TextView doc_info_one;
        private TextView doc_info_two;
        private TextView doc_info_three;
        private ImageView doc_icon;
    }
}
