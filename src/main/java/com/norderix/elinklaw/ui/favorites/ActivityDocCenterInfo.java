/*
 * Shows a list of favorited documents that it fetches from the customer service, and opens a
 * document when its row is tapped. onCreate reads the intent extras to set the title, the
 * add-button state and the request. It then wires the toolbar buttons, attaches the adapter over
 * favList and asks for the first page. Each successful response is appended to favList and
 * refreshes the adapter. DocItemClickListener and DocDownloadTask reach this activity through
 * favList, level, contextOf and setCurrentPosition. The adapter has to exist before loadDocList
 * runs, because the response callback uses it.
 */
package com.norderix.elinklaw.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.data.adapter.AdapterCallback;
import com.norderix.elinklaw.plugin.LawerApplication;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.ui.customer.ActivityCustomerContact;
import com.norderix.elinklaw.ui.customer.ActivityCustomerDocInfo;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRecords;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedCases;
import com.norderix.elinklaw.ui.customer.ActivityCustomerRelatedInfo;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.FileSuffixType;
import com.norderix.elinklaw.util.LoginCacheHelper;
import com.norderix.elinklaw.view.widget.glasseffect.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

import widget.ViewListAdapter;

public class ActivityDocCenterInfo extends MainBaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * The backing list shared by the adapter, createView and DocItemClickListener; fetched records
     * are appended and never replaced, so a row's position is its index here.
     */
    List<FavResponse> favList = new ArrayList<>();
    ViewListAdapter<FavResponse> adapter;
    private Context context;
    /**
     * Read from the level extra, which getInt turns into 0 when it is absent, and raised by one on
     * every row tap in DocItemClickListener.
     */
    public int level = 0;
    public String classId = null;

    public String docRight = null;
    /**
     * Overwritten with each index that createView binds, so it holds the last row drawn rather
     * than a selected one.
     */
    private int position = 0;

    private StringBuffer textBufferA = new StringBuffer();
    private StringBuffer textBufferB = new StringBuffer();

    private PopupWindow popupWindow;
    /**
     * Static so getQueryTitleText can read it without an instance. It holds the view of the most
     * recently created activity, and is cleared when that activity is destroyed.
     */
    static TextView queryTitle;
    private TextView cutButton,pasteButton,deleteButton,favButton,renameButton,shareButton;
    private LinearLayout editLayout;
    private DocInfoRequest docRequest = null;
    private int pageIndex = 0;//current pageIndex
    /**
     * False by default, so the updateEditLayoutVisibility call in onCreate hides the edit bar.
     */
    public boolean editMode = false;

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip findViewById; its
     * fields are reached through static accessors that take the holder.
     */
    public static class ViewHolder {
        private ImageView icon;
        private TextView creator;
        private TextView title;
        private TextView location;
        private TextView date;
        private TextView infoTwo;
        private TextView infoThree;
        private CheckBox checkBox;

        static CheckBox getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }

        static ImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        static TextView getCreator(ViewHolder holder) {
            return holder.creator;
        }

        static TextView getDate(ViewHolder holder) {
            return holder.date;
        }

        static TextView getTitle(ViewHolder holder) {
            return holder.title;
        }

        static void setCheckBox(ViewHolder holder, CheckBox checkBox) {
            holder.checkBox = checkBox;
        }

        static void setIcon(ViewHolder holder, ImageView icon) {
            holder.icon = icon;
        }

        static void setCreator(ViewHolder holder, TextView creator) {
            holder.creator = creator;
        }

        static void setDate(ViewHolder holder, TextView date) {
            holder.date = date;
        }

        static void setInfoThree(ViewHolder holder, TextView infoThree) {
            holder.infoThree = infoThree;
        }

        static void setInfoTwo(ViewHolder holder, TextView infoTwo) {
            holder.infoTwo = infoTwo;
        }

        static void setLocation(ViewHolder holder, TextView location) {
            holder.location = location;
        }

        static void setTitle(ViewHolder holder, TextView title) {
            holder.title = title;
        }
    }

    /**
     * Requests page pageIndex + 1 of "document" favorites, which is page "1" while pageIndex is 0,
     * and appends the records on success.
     */
    private void loadDocList(DocInfoRequest inforequest) {
        Request<FavRequest> request =CustomerRequestFactory.getInstance().collectionCenterRequest(context, "document", true, "", (pageIndex + 1) + "");
        CustomerService.getInstance().sendRequest(context, request, new CustomerService.ResponseCallback() {

            @Override
            public void onResponse(Object object) {
                Response<FavResponse> response = Response.fromJson((String) object, FavResponse.class);
                // Accepted only when the response parsed and mgid equals "true" ignoring case;
                // "True" passes, while a null response, an empty mgid or "false" leave the list
                // untouched.
                if (response!= null && !TextUtils.isEmpty(response.getMgid())&&response.getMgid().toLowerCase().equals("true")) {
                    // Appends, so loading the same page twice lists its records twice.
                    favList.addAll(response.getRecord_list());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Precondition: an instance must have run onCreate and not yet been destroyed, otherwise
     * queryTitle is null and this throws NullPointerException.
     */
    public static String getQueryTitleText() {
        return queryTitle.getText().toString();
    }

    /**
     * Builds the row adapter over listDatas and registers the tap listener; onCreate passes
     * favList, so the list the adapter counts and the list createView reads are one and the same.
     */
    private void setupList(final Bundle savedInstanceState,int type,List<FavResponse>listDatas) {
        AdapterCallback<FavResponse> adapterCallback = new AdapterCallback<FavResponse>() {

            @SuppressLint("CutPasteId")
            @Override
            public View createView(List<FavResponse> listDatas, final int position, View convertView, ViewGroup parent) {
                setCurrentPosition(ActivityDocCenterInfo.this, position);
                ViewHolder holder = null;
                // A null convertView means a fresh row, which is inflated and tagged with a new
                // holder; otherwise the holder is reused from the tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(contextOf(ActivityDocCenterInfo.this)).inflate(R.layout.fragment_doccenter_info_item, null);
                    ViewHolder.setIcon(holder, (ImageView) convertView.findViewById(R.id.doc_icon));
                    ViewHolder.setCreator(holder, (TextView) convertView.findViewById(R.id.doc_info));
                    ViewHolder.setTitle(holder, (TextView) convertView.findViewById(R.id.doc_name));
                    ViewHolder.setDate(holder, (TextView) convertView.findViewById(R.id.doc_info_one));
                    ViewHolder.setInfoTwo(holder, (TextView) convertView.findViewById(R.id.doc_info_two));
                    ViewHolder.setInfoThree(holder, (TextView) convertView.findViewById(R.id.doc_info_three));
                    ViewHolder.setLocation(holder, (TextView) convertView.findViewById(R.id.doc_location));
                    ViewHolder.setCheckBox(holder, (CheckBox) convertView.findViewById(R.id.checkbox));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Reads favList rather than the listDatas argument, which holds because setupList
                // was given favList.
                final FavResponse entity = favList.get(position);

                // Visibility is reset on every bind because a recycled row may still have its
                // creator or date hidden from an earlier item with empty values.
                ViewHolder.getCheckBox(holder).setVisibility(View.GONE);
                ViewHolder.getCreator(holder).setVisibility(View.VISIBLE);
                ViewHolder.getDate(holder).setVisibility(View.VISIBLE);

                ViewHolder.getCreator(holder).setText(entity.getDo_creator());
                ViewHolder.getTitle(holder).setText(entity.getDo_title());
                ViewHolder.getDate(holder).setText(entity.getDo_create_date());

                // A null or empty creator or date hides that view so that no blank line remains.
                if (TextUtils.isEmpty(entity.getDo_creator())) {
                    ViewHolder.getCreator(holder).setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(entity.getDo_create_date())) {
                    ViewHolder.getDate(holder).setVisibility(View.GONE);
                }

                String file_type;
                ViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
                file_type = entity.getDo_file_type();
                // The icon background is chosen from the entity's file type through
                // FileSuffixType.
                ViewHolder.getIcon(holder).setBackgroundResource(FileSuffixType.retrieveResource(file_type));

                return convertView;
            }

        };
        adapter = new ViewListAdapter<FavResponse>(listDatas, adapterCallback);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DocItemClickListener(this));
    }


    /**
     * Starts the matching customer screen for the five customer view IDs; any other ID matches no
     * case and starts nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.customer_contact_info:
                ActivityLauncher.startActivity(context, ActivityCustomerContact.class);
                break;
            case R.id.customer_call_records:
                ActivityLauncher.startActivity(context, ActivityCustomerRecords.class);
                break;
            case R.id.customer_related_doc_info:
                ActivityLauncher.startActivity(context, ActivityCustomerDocInfo.class);
                break;
            case R.id.customer_related_cus_info:
                ActivityLauncher.startActivity(context, ActivityCustomerRelatedInfo.class);
                break;
            case R.id.customer_related_cases:
                ActivityLauncher.startActivity(context, ActivityCustomerRelatedCases.class);
                break;

        }
    }

    /**
     * The class ID is set only when class_id is non-empty, so null or "" leaves the fields without
     * one.
     */
    public DocInfoRequest buildDocRequest(String class_id) {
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
     * Call after changing editMode, because the edit bar does not follow the flag by itself.
     */
    public void updateEditLayoutVisibility() {
        if(editMode) {
            editLayout.setVisibility(View.VISIBLE);
        }else {
            editLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_doccenter_info_list);
        queryTitle = (TextView)findViewById(R.id.query_title);
        editLayout = (LinearLayout)findViewById(R.id.edit_layout);
        queryTitle.setVisibility(View.GONE);
        // Must be set before the no-extras branch below, which passes context to LoginCacheHelper.
        context = this;
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this, ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        // A missing title keeps queryTitle hidden, and a missing docInfoRequest leaves docRequest
        // null, so later buildDocRequest(classId) is used instead.
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            level = bundle.getInt("level");
            String title =bundle.getString("title");
            if(!TextUtils.isEmpty(title)){
                queryTitle.setVisibility(View.VISIBLE);
                queryTitle.setText(title);
            }
            classId = bundle.getString("classid");
            docRight = bundle.getString("docRight");
            docRequest = (DocInfoRequest) bundle.getSerializable("docInfoRequest");
            // The add button shows only when docRight equals "true" exactly; "TRUE", "yes" or null
            // hide it.
            if (TextUtils.isEmpty(docRight)|| !"true".equals(docRight)){
                actionBarUtils.hideView(R.id.add);
            }else {
                actionBarUtils.showView(R.id.add);
            }

        } else {
            // Without extras, the class ID is composed from the logged-in user's class split and
            // the base URL.
            actionBarUtils.hideView(R.id.add);
            queryTitle.setVisibility(View.GONE);
            level = 0;
            classId = null;
            docRequest = buildDocRequest("M3" + LoginCacheHelper.getLoginUser(context).getDocClassSplit()+ LawerApplication.baseUrl);
        }

        cutButton = (TextView) findViewById(R.id.doc_center_tool_cut);
        pasteButton = (TextView) findViewById(R.id.doc_center_tool_paste);
        deleteButton = (TextView) findViewById(R.id.doc_center_tool_delete);
        favButton = (TextView) findViewById(R.id.doc_center_tool_fav);
        renameButton = (TextView) findViewById(R.id.doc_center_tool_rename);
        shareButton = (TextView) findViewById(R.id.doc_center_tool_share);
        cutButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        renameButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        updateEditLayoutVisibility();

        // listView must be found before setupList attaches the adapter, and setupList must run
        // before loadDocList, whose callback calls adapter.notifyDataSetChanged().
        listView = (ListView) this.findViewById(R.id.infolist);
        setupList(savedInstanceState,0, favList);
        // A request supplied by the intent takes precedence; otherwise one is built from classId.
        if (docRequest != null) {
            loadDocList(docRequest);
        } else {
            loadDocList(buildDocRequest(classId));
        }
    }


    /**
     * Package-level accessor through which the listener and the download task reach this
     * activity's context.
     */
    static Context contextOf(ActivityDocCenterInfo info) {
        return info.context;
    }

    static void setCurrentPosition(ActivityDocCenterInfo info, int position) {
        info.position = position;
    }


    @Override
    public void onDestroy() {
        // Cleared only when the static view belongs to this instance, so destroying an older
        // activity leaves a newer one's title view in place.
        if (queryTitle != null && queryTitle.getContext() == this) {
            queryTitle = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
