/*
 * Handles taps on the controls of one document row and tells them apart by view id. Most buttons
 * need a case id and a document with a doDocId, and show a toast otherwise; their view tag is the
 * row position, used to index the activity's document list. The seal count buttons edit doLng in
 * place, while the retrieval, seal-type and saved-folder buttons fill a Bundle and open another
 * screen through CommonUtils.start. The lawyer's-letter toggle changes the document's flag and
 * animates the row through ExpandRowRunnable or CollapseRowRunnable, which share animHeight with
 * this listener.
 */
package com.norderix.elinklaw.ui.docapplication;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.common.CommonCode;
import com.norderix.elinklaw.bean.request.docapplication.DocumentList;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeSelect;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.ToastUtil;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;

class SealClickListener implements View.OnClickListener {
    final ActivityDocumentApplication.DocumentListAdapter adapter;
    /**
     * Current height of the result-and-remark area during an animation; it is set here before a
     * runnable is posted, then stepped by ExpandRowRunnable or CollapseRowRunnable.
     */
    int animHeight;
    /**
     * Two seal-type choices, built on the first seal_type tap and reused for later taps on this
     * listener.
     */
    private ArrayList<CommonCode> sealTypes;

    SealClickListener(final ActivityDocumentApplication.DocumentListAdapter adapter) {
        this.adapter = adapter;
        animHeight = 0;
    }

    @Override
    public void onClick(final View v) {
        Bundle b;
        switch (v.getId()) {
            case R.id.retrieval_result_btn:
                if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                else if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoDocId()))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                else {
                    // The bundle carries the case, the client name read from the header view, the
                    // tapped document, the current retrieval list and the search key, so the
                    // conflict list screen starts from the activity's present state.
                    b = new Bundle();
                    b.putString("caseID", ActivityDocumentApplication.getCaseId(adapter.activity));
                    b.putString("clientCHName", ((TextView) ActivityDocumentApplication.getCaseHeaderView(adapter.activity).findViewById(R.id.auto_retrieve_client_name)).getText().toString());
                    b.putParcelable("docInfo", ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()));
                    b.putParcelableArrayList("retrievalList", ActivityDocumentApplication.getRetrievalList(adapter.activity));
                    b.putString("searchKey", ActivityDocumentApplication.getSearchKey(adapter.activity));
                    // The tapped document is recorded on the activity before the conflict list
                    // screen opens with code 1001.
                    ActivityDocumentApplication.setSelectedDocument(adapter.activity, ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()));
                    CommonUtils.start(adapter.activity, ActivityDocumentApplicationCaseConflictList.class, 1001, b);
                }
                break;
            case R.id.seal_plus_btn:
                if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                else {
                    // The tag on the plus button is the row position; sealCount is declared here
                    // and read from the document below.
                    int position = (int) v.getTag(), sealCount;
                    if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).getDoDocId()))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                    else {
                        sealCount = ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).getDoLng();
                        // The count is capped at 99; at 99 the stored value is left alone, but the
                        // label is still rewritten. The prefix increment stores and shows the new
                        // value, e.g. 4 becomes 5. The label is the parent's third child:
                        // two-digit counts get two non-breaking spaces and one-digit counts four,
                        // so 9 shows as 9 plus four spaces and 10 as 10 plus two.
                        if (sealCount < 99)
                            ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).setDoLng(++sealCount);
                        ((TextView) ((ViewGroup) v.getParent()).getChildAt(2)).setText(String.format(adapter.activity.getString(R.string.hint_seal_count), (sealCount > 9) ? Html.fromHtml(sealCount + "&#160;&#160;") : Html.fromHtml(sealCount + "&#160;&#160;&#160;&#160;")));
                    }
                }
                break;
            case R.id.seal_minus_btn:
                if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                else {
                    int position = (int) v.getTag(), sealCount;
                    if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).getDoDocId()))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                    else {
                        sealCount = ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).getDoLng();
                        // Mirror of the plus branch: the count never drops below 0, and at 0 only
                        // the label is refreshed, with the same padding rule.
                        if (sealCount > 0)
                            ActivityDocumentApplication.getDocumentList(adapter.activity).get(position).setDoLng(--sealCount);
                        ((TextView) ((ViewGroup) v.getParent()).getChildAt(2)).setText(String.format(adapter.activity.getString(R.string.hint_seal_count), (sealCount > 9) ? Html.fromHtml(sealCount + "&#160;&#160;") : Html.fromHtml(sealCount + "&#160;&#160;&#160;&#160;")));
                    }
                }
                break;
            case R.id.seal_type:
                if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                else {
                    if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoDocId()))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                    else {
                        // Both entries use the same string for id and name, so the picker's id and
                        // label for a seal type are identical.
                        if (sealTypes == null) {
                            sealTypes = new ArrayList<>();
                            sealTypes.add(new CommonCode());
                            sealTypes.add(new CommonCode());
                            sealTypes.get(0).setGc_id(adapter.activity.getString(R.string.type_company_seal));
                            sealTypes.get(0).setGc_name(adapter.activity.getString(R.string.type_company_seal));
                            sealTypes.get(1).setGc_id(adapter.activity.getString(R.string.type_contract_seal));
                            sealTypes.get(1).setGc_name(adapter.activity.getString(R.string.type_contract_seal));
                        }
                        b = new Bundle();
                        // The document's current doZangtype goes in as id, next to the title and
                        // the two choices; the screen opens with code 1002.
                        b.putString("id", ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoZangtype());
                        b.putString("title", adapter.activity.getString(R.string.hint_plz_select_seal_type));
                        b.putParcelableArrayList("commonCodeArr", sealTypes);
                        ActivityDocumentApplication.setSelectedDocument(adapter.activity, ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()));
                        CommonUtils.start(adapter.activity, ActivityCommonCodeSelect.class, 1002, b);
                    }
                }
                break;
            // Like the seal-type branch, this branch needs a case id and an uploaded document
            // before it builds its bundle.
            case R.id.saved_folder:
                if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                    ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                else {
                    if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoDocId()))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                    else {
                        b = new Bundle();
                        // The document's current doCategory is passed as id for the folder picker,
                        // which opens with code 1003.
                        b.putString("id", ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoCategory());
                        b.putString("title", adapter.activity.getString(R.string.hint_plz_select_saved_folder));
                        // The folder code type depends on whether the document is a lawyer's letter
                        if (StringUtils.isEmpty(ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoIsLetter()))
                            b.putString("commonCodeType", "DOCT_" + ActivityDocumentApplication.getCaseId(adapter.activity));
                        else {
                            // Example: case id A1 gives DOCT_A1 for an empty flag, DOCT1_A1 for 0
                            // and DOCT2_A1 for 1; any other value leaves commonCodeType out of the
                            // bundle.
                            switch (ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()).getDoIsLetter()) {
                                case "0":
                                    b.putString("commonCodeType", "DOCT1_" + ActivityDocumentApplication.getCaseId(adapter.activity));
                                    break;
                                case "1":
                                    b.putString("commonCodeType", "DOCT2_" + ActivityDocumentApplication.getCaseId(adapter.activity));
                                    break;
                            }
                        }
                        ActivityDocumentApplication.setSelectedDocument(adapter.activity, ActivityDocumentApplication.getDocumentList(adapter.activity).get((int) v.getTag()));
                        CommonUtils.start(adapter.activity, ActivityCommonCodeSelect.class, 1003, b);
                    }
                }
                break;
            case R.id.is_lawyers_letter:
                // Taps are ignored while a row animation runs; the runnables clear the busy flag
                // when they finish. This view's tag is the DocumentList itself, not a row
                // position.
                if (!ActivityDocumentApplication.isBusy(adapter.activity)) {
                    if (StringUtils.isEmpty(ActivityDocumentApplication.getCaseId(adapter.activity)))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.schedule_law_case_tip));
                    else if (StringUtils.isEmpty(((DocumentList) v.getTag()).getDoDocId()))
                        ToastUtil.showShortText(v.getContext(), adapter.activity.getString(R.string.toast_plz_upload_document_first));
                    else {
                        ((DocumentList) v.getTag()).setDoCategory(null);
                        ((DocumentList) v.getTag()).setDoCategoryName(null);
                        ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).savedFolderView.setText(null);
                        // The saved folder has already been cleared above, because its code type
                        // depends on the letter flag changed below.
                        GradientDrawable gradientDrawable;
                        // String.valueOf turns a null flag into the text null, which matches
                        // neither case, so only the folder is cleared.
                        switch (String.valueOf(((DocumentList) v.getTag()).getDoIsLetter())) {
                            case "0":
                                gradientDrawable = new GradientDrawable();
                                // Case 0 makes the document the lawyer's letter: child 1 of the
                                // toggle gets a rounded background in the theme colour.
                                gradientDrawable.setColor(adapter.activity.getResources().getColor(com.norderix.elinklaw.util.ThemeColorFontUtil.getInstance().getThemeColorValue()));
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                gradientDrawable.setCornerRadius(ActivityDocumentApplication.DocumentListAdapter.getSpacing(adapter));
                                // Only one document can be the lawyer's letter
                                for (DocumentList obj : ActivityDocumentApplication.getDocumentList(adapter.activity)) {
                                    // At most one other document is reset, since the loop stops at
                                    // the first flag of 1; the list is redrawn only if the adapter
                                    // is set.
                                    if ("1".equals(obj.getDoIsLetter())) {
                                        obj.setDoIsLetter("0");
                                        if (ActivityDocumentApplication.getAdapter(adapter.activity) != null)
                                            ActivityDocumentApplication.getAdapter(adapter.activity).notifyDataSetChanged();
                                        break;
                                    }
                                }
                                ((ViewGroup) v).getChildAt(1).setBackground(gradientDrawable);
                                ((DocumentList) v.getTag()).setDoIsLetter("1");
                                ((ActivityDocumentApplication.DocumentListAdapter.ViewHolder) ((View) v.getParent().getParent()).getTag()).resultAndRemarkLayout.setVisibility(View.VISIBLE);
                                // The area was made visible just before this, because
                                // ExpandRowRunnable only changes its height; busy blocks further
                                // toggles until the animation ends.
                                ActivityDocumentApplication.setBusy(adapter.activity, true);
                                animHeight = 0;
                                // The runnable is posted rather than run, so its first step
                                // happens after this click returns.
                                new Handler().post(new ExpandRowRunnable(this, v));
                                break;
                            case "1":
                                gradientDrawable = new GradientDrawable();
                                // Case 1 removes the letter flag: the background turns gray, the
                                // conflict result, memo and key are cleared, the retrieval data
                                // and search key are reset, and the row's remark and result texts
                                // are emptied.
                                gradientDrawable.setColor(adapter.activity.getResources().getColor(R.color.gray));
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                gradientDrawable.setCornerRadius(ActivityDocumentApplication.DocumentListAdapter.getSpacing(adapter));
                                ((ViewGroup) v).getChildAt(1).setBackground(gradientDrawable);
                                ((DocumentList) v.getTag()).setDoIsLetter("0");
                                ((DocumentList) v.getTag()).setConflictMemo(null);
                                ((DocumentList) v.getTag()).setConflictResult(null);
                                ((DocumentList) v.getTag()).setConflictResultKey(null);
                                // The shared list is emptied before the activity's reference is
                                // dropped, so any other holder of the same list sees it empty too.
                                if (ActivityDocumentApplication.getRetrievalList(adapter.activity) != null)
                                    ActivityDocumentApplication.getRetrievalList(adapter.activity).clear();
                                ActivityDocumentApplication.setRetrievalList(adapter.activity, null);
                                ActivityDocumentApplication.setSearchKey(adapter.activity, null);
                                ((TextView) ((ViewGroup) v.getParent().getParent()).findViewById(R.id.remark)).setText(null);
                                ((TextView) ((ViewGroup) v.getParent().getParent()).findViewById(R.id.retrieval_result)).setText(null);
                                ActivityDocumentApplication.setBusy(adapter.activity, true);
                                // Collapse starts from the full item height and steps down to 0,
                                // after which CollapseRowRunnable hides the area.
                                animHeight = ActivityDocumentApplication.DocumentListAdapter.getItemHeight(adapter);
                                new Handler().post(new CollapseRowRunnable(this, v));
                                break;
                        }
                    }
                }
                break;
        }
    }
}
