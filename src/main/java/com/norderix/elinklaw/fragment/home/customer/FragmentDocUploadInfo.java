/*
 * Shows file uploads that arrive as broadcasts with UPLOAD_ACTION, which the activity receives for
 * as long as this fragment exists. Each received FileUPLoad is appended to the shared uploads list
 * and shown at once. An AsyncTask then uploads it through CustomerService and marks it with type 3
 * on success or 4 on failure. Swiping a row and tapping its action removes it from the list. A
 * notice text is visible only while the list holds at least one entry.
 */
package com.norderix.elinklaw.fragment.home.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.DocInfoRequest.FileUPLoad;
import com.norderix.elinklaw.bean.response.ResponseObject;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.service.customer.CustomerService;

import java.util.ArrayList;
import java.util.List;

public class FragmentDocUploadInfo extends BaseFragment implements View.OnClickListener {
    private SwipeListView listView;
    private TextView docInfoText;
    private DocUploadAdapter adapter;

    /**
     * Senders must use exactly this action string; the receiver registers for nothing else.
     */
    private static final String UPLOAD_ACTION = "com.norderix.elinklaw.uploadFile";
    /**
     * The adapter shows this same list, so changes appear only after notifyDataSetChanged. It is
     * changed only in onReceive, onPostExecute and the row-click callback, which all run on the
     * main thread.
     */
    private List<FileUPLoad> uploads = new ArrayList<FileUPLoad>();
    private FileUPLoad uploadInfo;

    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the item from the "uploadInfo" extra; a broadcast without extras throws here.
            uploadInfo = (FileUPLoad) intent.getExtras().getSerializable(
                    "uploadInfo");
            // the task below works on this item even if another broadcast replaces uploadInfo meanwhile
            final FileUPLoad upload = uploadInfo;
            // The row is added before the upload starts, so it appears immediately with whatever
            // upload type the sender set.
            uploads.add(uploadInfo);
            updateDocInfoText();
            adapter.notifyDataSetChanged();

            AsyncTask<String, Integer, Boolean> task = new AsyncTask<String, Integer, Boolean>() {

                @Override
                protected Boolean doInBackground(String... arg0) {
                    // The network call runs on the background thread; only the boolean outcome
                    // crosses back to onPostExecute.
                    ResponseObject response = (ResponseObject) CustomerService.getInstance()
                            .uploadFile(upload, getActivity()).getResult();
                    boolean result = false;
                    // Succeeds only for a non-null response whose mgid reads "true" in any case:
                    // "TRUE" gives true, while "false" or no response gives false.
                    if (response != null && response.getMgid().toLowerCase().equals("true")) {
                        result = true;
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {
                        upload.setUploadType(3);
                    } else {
                        upload.setUploadType(4);
                    }
                    // Refreshes the list so the row redraws with its new type, even if that row
                    // has already been removed.
                    adapter.notifyDataSetChanged();
                }
            };
            // The string argument is ignored by doInBackground.
            task.execute("");
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so broadcasts reach the fragment
        // throughout its lifetime.
        registerUploadReceiver();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_customer_docinfo_upload_list,
                null);
        listView = ((SwipeListView) rootView.findViewById(R.id.customerContactList));
        docInfoText = (TextView) rootView.findViewById(R.id.customer_docinfo_text);
        // The swipe list's right-side view width is passed to the adapter together with the shared
        // uploads list.
        adapter = new DocUploadAdapter(getActivity(), listView.getRightViewWidth(),
                new DocUploadAdapter.OnUploadItemClickListener() {

                    @Override
                    public void onUploadItemClick(View view, int position) {
                        // Removes the row at the reported position; an upload already running for
                        // it continues and still updates the detached object.
                        uploads.remove(position);
                        updateDocInfoText();
                        adapter.notifyDataSetChanged();
                    }
                }, uploads);
        // Sets the notice visibility for uploads already held when the view is recreated.
        updateDocInfoText();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(uploadReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View arg0) {
    }

    public void registerUploadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPLOAD_ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33; with it other apps cannot deliver this action.
        // Older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(uploadReceiver, filter);
        }
    }

    public void updateDocInfoText() {
        // For example, one upload shows the notice, and removing that upload hides it with GONE so
        // it takes no space.
        if (uploads.size() > 0) {
            docInfoText.setVisibility(View.VISIBLE);
        } else {
            docInfoText.setVisibility(View.GONE);
        }
    }

}
