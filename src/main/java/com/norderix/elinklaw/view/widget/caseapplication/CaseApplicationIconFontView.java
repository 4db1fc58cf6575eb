/*
 * TextView that draws glyphs from the bundled iconfont.ttf asset and, given a section title string
 * id, shows the matching icon in that section's colour.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norderix.elinklaw.R;

/**
 * The typeface is loaded from assets in every constructor, so each instance creates its own
 * Typeface object.
 */
public class CaseApplicationIconFontView extends TextView {

    public CaseApplicationIconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconTypeface();
    }

    public CaseApplicationIconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconTypeface();
    }

    public CaseApplicationIconFontView(Context context) {
        super(context);
        applyIconTypeface();
    }

    private void applyIconTypeface() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
    }

    /**
     * Keys on the title string resource id, not on text. Each known id sets an icon string and its
     * colour resource. An id that is not listed leaves the current text and colour unchanged.
     */
    public void setIconByStrId(int resId){
        switch (resId){
            case R.string.title_case_detail:
                setText(getResources().getString(R.string.case_application_case_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_case_detail_color));
                break;
            case R.string.title_customer_detail:
                setText(getResources().getString(R.string.case_application_customer_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_customer_detail_color));
                break;
            case R.string.title_profit_conflict_detail:
                setText(getResources().getString(R.string.case_application_profit_conflict_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_profit_conflict_detail_color));
                break;
            case R.string.title_member_detail:
                setText(getResources().getString(R.string.case_application_member_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_member_detail_color));
                break;
            case R.string.title_contribution_detail:
                setText(getResources().getString(R.string.case_application_contribution_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_contribution_detail_color));
                break;
            case R.string.title_contract_detail:
                setText(getResources().getString(R.string.case_application_contract_detail_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_contract_detail_color));
                break;
            // The two must-fill table titles map to their own icons alongside the six detail
            // sections.
            case R.string.must_fill_out_table_which_can_be_modified:
                setText(getResources().getString(R.string.case_application_modifiable_must_fill_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_modifiable_must_fill_color));
                break;
            case R.string.must_fill_out_table_of_office_system:
                setText(getResources().getString(R.string.case_application_lawyer_system_must_fill_icon));
                setTextColor(getResources().getColor(R.color.icon_font_case_application_lawyer_system_must_fill_color));
                break;
        }
    }
}
