/*
 * Side menu that collects document search filters: a keyword, a creator, a search area, a
 * create-date range and one of four sort orders. The creator and the search area come from chooser
 * activities started for a result and are written back in onActivityResult; the sort order is
 * tracked by taps reported through the scroll view's click callback. buildRequest turns this state
 * into a DocInfoRequest and also writes to the hosting ActivityDocCenterList, so the fragment only
 * works inside that activity. showQueryResult builds the request, refuses a search over "all" with
 * no keyword, and otherwise shows a DocCenterInfoFragment holding the request.
 */
package com.norderix.elinklaw.fragment.home.docCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.ui.customer.ActivityChoiceCustomer;
import com.norderix.elinklaw.ui.docCenter.ActivityDocCenterList;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuWithClickIconLayout;

public class DocCenterMenuFragment extends BaseFragment {

    private CommonSearchMenuEditText keywordsInput;
    private CommonSearchMenuTextView creatorView, searchCustomerView;
    private CommonSearchMenuDialogTextView startDateView, endDateView;

    private View rootView;
    private CommonSearchMenuScrollView menuScrollView;
    /**
     * orderValue goes into the request and stays null when no order is chosen; orderLabel is sent
     * to the customer chooser; searchArea holds the chosen area id, and buildRequest sets it to
     * "current" when empty.
     */
    private String orderLabel, orderValue, searchArea;
    /**
     * Id of the chosen creator; it is sent back to the creator chooser as gc_id and goes into the
     * request.
     */
    private String creatorId;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent, such as from a chooser closed without data, leaves the filters unchanged.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The case is chosen by the chooser's result code, not by requestCode; any other
            // result code reads these extras and then ignores them.
            String gc_id = bundle.getString("gc_id");
            String gc_name = bundle.getString("gc_name");
            // 5: creator choice, 101: search area choice
            switch (resultCode) {
                case 5:
                    creatorView.setText(gc_name);
                    creatorId = gc_id;
                    break;
                case 101:
                    searchCustomerView.setText(gc_name);
                    searchArea = gc_id;
                    break;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowActionBar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_left_doc_center_menu, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        menuScrollView = rootView.findViewById(R.id.scrollview);

        // These two arrays are read in parallel: index 0 to 3 gives the label and the value for
        // the four order rows below, so each array needs at least four entries.
        final String[] orderLabels = getResources().getStringArray(R.array.do_order);
        final String[] orderValues = getResources().getStringArray(R.array.do_order_val);

        CommonSearchMenuWithClickIconLayout
                orderByTimeDesc = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.orderbytime_desc);
        orderByTimeDesc.setTitleWithDivider(orderLabels[0], CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);

        CommonSearchMenuWithClickIconLayout
                orderByTime = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.orderbytime);
        orderByTime.setTitleWithDivider(orderLabels[1], CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);

        CommonSearchMenuWithClickIconLayout
                orderByNameDesc = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.orderbyname_desc);
        orderByNameDesc.setTitleWithDivider(orderLabels[2], CommonSearchMenuWithClickIconLayout.Type.HAS_DIVIDER);

        CommonSearchMenuWithClickIconLayout
                orderByName = (CommonSearchMenuWithClickIconLayout) rootView.findViewById(R.id.orderbyname);
        // The last order row has no divider under it.
        orderByName.setTitleWithDivider(orderLabels[3], CommonSearchMenuWithClickIconLayout.Type.NONE_DIVIDER);

        keywordsInput = (CommonSearchMenuEditText) rootView.findViewById(R.id.doc_center_keywords);
        creatorView = (CommonSearchMenuTextView) rootView.findViewById(R.id.doc_center_sysempl);

        searchCustomerView = (CommonSearchMenuTextView) rootView.findViewById(R.id.doc_center_choice_search);

        startDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_start_date);
        endDateView = (CommonSearchMenuDialogTextView) rootView.findViewById(R.id.et_end_date);

        startDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
        endDateView.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());

        // Every filter view is registered with the scroll view, which sends taps to the single
        // callback set below and clears selections in deselectAll.
        menuScrollView.attachListeners(orderByTimeDesc);
        menuScrollView.attachListeners(orderByTime);
        menuScrollView.attachListeners(orderByNameDesc);
        menuScrollView.attachListeners(orderByName);

        menuScrollView.attachListeners(keywordsInput);
        menuScrollView.attachListeners(creatorView);
        menuScrollView.attachListeners(searchCustomerView);

        menuScrollView.attachListeners(startDateView);
        menuScrollView.attachListeners(endDateView);


        menuScrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.doc_center_sysempl:
                        Intent intent = new Intent(getActivity(), ActivityCommonCodeMemberChoice.class);
                        Bundle bun = new Bundle();
                        bun.putString("title", getString(R.string.doc_center_hint_choice_create_file_person));
                        // Type 5 and request code 5 match case 5 in onActivityResult, which sets
                        // the creator; the current creatorId goes along as gc_id.
                        bun.putInt("type", 5);
                        bun.putString("gc_id", creatorId);
                        intent.putExtras(bun);
                        startActivityForResult(intent, 5);
                        break;
                    case R.id.doc_center_choice_search:

                        // Request code 101 matches case 101 in onActivityResult, which sets the
                        // search area.
                        startCustomerChoice(101, getResources().getString(R.string.doc_center_hint_choice_search), searchArea);
                        break;

                    case R.id.orderbytime_desc:
                        // If the row does not report itself as chosen, its value and label become
                        // the order; otherwise the order is cleared. Example: on an unchosen name
                        // row, orderValue becomes orderValues[3].
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            orderValue = orderValues[0];
                            orderLabel = orderLabels[0];
                        } else {
                            orderValue = null;
                            orderLabel = "";
                        }
                        break;
                    case R.id.orderbytime:
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            orderValue = orderValues[1];
                            orderLabel = orderLabels[1];
                        } else {
                            orderValue = null;
                            orderLabel = "";
                        }
                        break;
                    case R.id.orderbyname_desc:
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            orderValue = orderValues[2];
                            orderLabel = orderLabels[2];
                        } else {
                            orderValue = null;
                            orderLabel = "";
                        }
                        break;
                    case R.id.orderbyname:
                        if (!((CommonSearchMenuWithClickIconLayout) v).isChosen()) {
                            orderValue = orderValues[3];
                            orderLabel = orderLabels[3];
                        } else {
                            orderValue = null;
                            orderLabel = "";
                        }
                        break;
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each drawing cache is recycled only if it exists; the catch lets the fields below be
        // cleared even if a recycle throws.
        try {
            if (keywordsInput != null && keywordsInput.getDrawingCache() != null)
                keywordsInput.getDrawingCache().recycle();

            if (creatorView != null && creatorView.getDrawingCache() != null)
                creatorView.getDrawingCache().recycle();
            if (searchCustomerView != null && searchCustomerView.getDrawingCache() != null)
                searchCustomerView.getDrawingCache().recycle();

            if (endDateView != null && endDateView.getDrawingCache() != null)
                endDateView.getDrawingCache().recycle();
            if (menuScrollView != null && menuScrollView.getDrawingCache() != null)
                menuScrollView.getDrawingCache().recycle();
        } catch (Exception e) {

        }
        // The view fields are nulled here, so resetFilters and buildRequest may only run between
        // onCreateView and onDestroy.
        keywordsInput = null;
        creatorView = null;
        searchCustomerView = null;
        endDateView = null;
        startDateView = null;
        creatorId = null;
        orderValue = null;
        searchArea = null;
        menuScrollView = null;
        System.gc();
    }

    /**
     * reset all filters
     */
    public void resetFilters() {
        keywordsInput.setText("");
        creatorView.setText("");
        searchCustomerView.setText("");
        endDateView.setText("");
        startDateView.setText("");
        menuScrollView.deselectAll();

        // The label goes back to "" and not null, the same as when an order row is deselected.
        orderLabel = "";
        creatorId = null;
        orderValue = null;
        searchArea = null;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 组装文档查询参数
     *
     * @return 文档列表请求
     */
    public DocInfoRequest buildRequest() {
        // Every request built here has the key "docList"; the fields below come from the menu's
        // current state.
        DocInfoRequest request = new DocInfoRequest();
        request.setRequestKey("docList");
        DocInfoRequest.DocFields fields = new DocInfoRequest.DocFields();

        // The default is written back to the field, so later calls also see "current"; for
        // example, the next search-area chooser gets "current" as gc_id.
        if (TextUtils.isEmpty(searchArea)) {
            searchArea = "current";
        }
        fields.setDo_order(orderValue);

        // The keyword text becomes the title filter and is copied to the host's selectedId; the
        // creator's shown name goes to the host's title.
        fields.setDo_title(keywordsInput.getText().toString());

        ((ActivityDocCenterList) getActivity()).selectedId = (keywordsInput.getText().toString());
        ((ActivityDocCenterList) getActivity()).title =  (creatorView.getText().toString());

        fields.setDo_search_area(searchArea);

        fields.setDo_creator(creatorId);

        fields.setDo_create_begin(startDateView.getText().toString());
        fields.setDo_create_end(endDateView.getText().toString());

        // The class id comes from the host's list fragment; the cast throws if the fragment is not
        // inside ActivityDocCenterList.
        fields.setClassID(((ActivityDocCenterList) getActivity()).listFragment.classId);
        request.setFields(fields);

        ((ActivityDocCenterList) getActivity()).isLoading = true;
        // The host's isLoading flag is set true before returning, even when showQueryResult then
        // rejects the request.
        return request;
    }


    /**
     * choiceType is sent both as the "type" extra and as the request code, so onActivityResult
     * must handle the same value; gc_id is left out when ref is null.
     */
    public void startCustomerChoice(int choiceType, String title, String ref) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivityChoiceCustomer.class);

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", choiceType);
        bundle.putString("order", orderLabel);
        if (ref != null)
            bundle.putString("gc_id", ref);
        intent.putExtras(bundle);

        startActivityForResult(intent, choiceType);
    }

    public void showQueryResult() {
        ((ActivityDocCenterList) getActivity()).backIfPending();

        // The host's backIfPending runs before the transaction is begun.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putInt("level", 0);
        bundle.putString("title", getResources().getString(R.string.doc_center_query_result));

        DocInfoRequest docInfoRequest = buildRequest();
        bundle.putString("classid", docInfoRequest.getFields().getClassID());

        DocInfoRequest.DocFields fields = docInfoRequest.getFields();
        // The search area is trimmed and compared without case, so " ALL " with an empty keyword
        // shows a toast and returns without changing fragments; the default "current" always
        // passes.
        if (!(TextUtils.isEmpty(fields.getDo_search_area())) && fields.getDo_search_area().trim().toLowerCase().equals("all")
                && TextUtils.isEmpty(fields.getDo_title())) {
            Toast.makeText(getActivity(),
                    getResources().getString(R.string.toast_plz_key_in_doc_key_words), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // putSerializable needs DocInfoRequest to be Serializable so the whole request can travel
        // in the arguments.
        bundle.putSerializable("docInfoRequest", docInfoRequest);

        ((ActivityDocCenterList) getActivity()).pendingFragment = new DocCenterInfoFragment();

        ((ActivityDocCenterList) getActivity()).pendingFragment.setArguments(bundle);

        // The result fragment replaces the content frame and goes on the back stack, so Back
        // returns to what was shown before.
        ft.replace(R.id.content_frame,
                ((ActivityDocCenterList) getActivity()).pendingFragment);
        ft.addToBackStack(null);
        // fade transition
        ft.setTransition(4099);
        ft.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
