/*
 * Styles a Button or TextView from the app-wide theme flags held statically in MemoryVariable.
 * Each styling method checks the flags in a fixed order (blue, red, orange, light green, army
 * green, purple, sky blue, gray) and applies only the first one that is true. If no flag is true,
 * the view keeps its current look. The constructors style their view at once. The apply methods
 * style the stored view again later, so applyBackground needs a Button constructor to have been
 * used, and applyTextViewColor needs the TextView constructor.
 */
package com.norderix.elinklaw.ui.new_personal_center;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;

public class ThemeStyler {
    /**
     * Used by applyTextViewColor to resolve colour resources; the setter methods take their own
     * Context instead.
     */
    private Context context;
    /**
     * Set only by the Button constructors; applyBackground dereferences it, so it must be non-null
     * there.
     */
    private Button button;
    /**
     * Set only by the TextView constructor and read by applyTextViewColor.
     */
    private TextView textView;

    /**
     * Styles the button's background at once from the current flags.
     */
    public ThemeStyler (Context context, Button button){
        this.context = context;
        this.button = button;
        setButtonBackground(context,button);
    }

    /**
     * Colours the text at once; button stays null.
     */
    public ThemeStyler (Context context, TextView textView){
        this.context = context;
        this.textView = textView;
        setTextViewColor(context,textView);
    }

    /**
     * When changeTextColorType is true, only the text colour changes and the background is left as
     * it is; when false, this behaves like the two-argument Button constructor.
     */
    public ThemeStyler(Context context, Button button , boolean changeTextColorType){
        this.context = context;
        this.button = button;
        if (changeTextColorType)
            setButtonTextColor(context, button);
        else
            setButtonBackground(context,button);
    }


    /**
     * Styles the stored button again using the same flag-to-drawable mapping as
     * setButtonBackground, for use after the flags change; nothing happens when no flag is true.
     */
    public void applyBackground(){
        // Order matters: if theme_blue and theme_red are both true, only shape_bule is applied.
        if (MemoryVariable.theme_blue)
            button.setBackgroundResource(R.drawable.shape_bule);
        else if (MemoryVariable.theme_red)
            button.setBackgroundResource(R.drawable.shape_red);
        else if (MemoryVariable.theme_orange)
            button.setBackgroundResource(R.drawable.shape_orange);
        else if (MemoryVariable.theme_light_green)
            button.setBackgroundResource(R.drawable.shape_darkgreen);
        else if (MemoryVariable.theme_army_green)
            button.setBackgroundResource(R.drawable.shape_yellow);
        else if (MemoryVariable.theme_purple)
            button.setBackgroundResource(R.drawable.shape_violet);
        else if (MemoryVariable.theme_sky_blue)
            button.setBackgroundResource(R.drawable.shape_grassgreen);
        else if (MemoryVariable.theme_gray)
            button.setBackgroundResource(R.drawable.shape_darkgrey);
    }

    /**
     * Works on its arguments rather than on the fields, so it can style any button; the drawable
     * names do not all match the flag names, e.g. theme_sky_blue selects shape_grassgreen.
     */
    public void setButtonBackground(Context context, Button button){
        if (MemoryVariable.theme_blue)
            button.setBackgroundResource(R.drawable.shape_bule);
        else if (MemoryVariable.theme_red)
            button.setBackgroundResource(R.drawable.shape_red);
        else if (MemoryVariable.theme_orange)
            button.setBackgroundResource(R.drawable.shape_orange);
        else if (MemoryVariable.theme_light_green)
            button.setBackgroundResource(R.drawable.shape_darkgreen);
        else if (MemoryVariable.theme_army_green)
            button.setBackgroundResource(R.drawable.shape_yellow);
        else if (MemoryVariable.theme_purple)
            button.setBackgroundResource(R.drawable.shape_violet);
        else if (MemoryVariable.theme_sky_blue)
            button.setBackgroundResource(R.drawable.shape_grassgreen);
        else if (MemoryVariable.theme_gray)
            button.setBackgroundResource(R.drawable.shape_darkgrey);
    }

    /**
     * Resolves the colour resource named after the first true flag through the given Context, e.g.
     * if only theme_gray is true, the text colour becomes R.color.theme_gray.
     */
    public void setButtonTextColor(Context context, Button button){
        if (MemoryVariable.theme_blue)
            button.setTextColor(context.getResources().getColor(R.color.theme_blue));
        else if (MemoryVariable.theme_red)
            button.setTextColor(context.getResources().getColor(R.color.theme_red));
        else if (MemoryVariable.theme_orange)
            button.setTextColor(context.getResources().getColor(R.color.theme_orange));
        else if (MemoryVariable.theme_light_green)
            button.setTextColor(context.getResources().getColor(R.color.theme_light_green));
        else if (MemoryVariable.theme_army_green)
            button.setTextColor(context.getResources().getColor(R.color.theme_army_green));
        else if (MemoryVariable.theme_purple)
            button.setTextColor(context.getResources().getColor(R.color.theme_purple));
        else if (MemoryVariable.theme_sky_blue)
            button.setTextColor(context.getResources().getColor(R.color.theme_sky_blue));
        else if (MemoryVariable.theme_gray)
            button.setTextColor(context.getResources().getColor(R.color.theme_gray));
    }

    /**
     * Colours the stored TextView again through the stored Context; the TextView constructor must
     * have been used.
     */
    public void applyTextViewColor(){
        if (MemoryVariable.theme_blue)
            textView.setTextColor(context.getResources().getColor(R.color.theme_blue));
        else if (MemoryVariable.theme_red)
            textView.setTextColor(context.getResources().getColor(R.color.theme_red));
        else if (MemoryVariable.theme_orange)
            textView.setTextColor(context.getResources().getColor(R.color.theme_orange));
        else if (MemoryVariable.theme_light_green)
            textView.setTextColor(context.getResources().getColor(R.color.theme_light_green));
        else if (MemoryVariable.theme_army_green)
            textView.setTextColor(context.getResources().getColor(R.color.theme_army_green));
        else if (MemoryVariable.theme_purple)
            textView.setTextColor(context.getResources().getColor(R.color.theme_purple));
        else if (MemoryVariable.theme_sky_blue)
            textView.setTextColor(context.getResources().getColor(R.color.theme_sky_blue));
        else if (MemoryVariable.theme_gray)
            textView.setTextColor(context.getResources().getColor(R.color.theme_gray));
    }

    /**
     * Does the same as applyTextViewColor but works on its parameters; the TextView constructor
     * calls it with its own arguments.
     */
    public void setTextViewColor(Context context, TextView textView){
        if (MemoryVariable.theme_blue)
            textView.setTextColor(context.getResources().getColor(R.color.theme_blue));
        else if (MemoryVariable.theme_red)
            textView.setTextColor(context.getResources().getColor(R.color.theme_red));
        else if (MemoryVariable.theme_orange)
            textView.setTextColor(context.getResources().getColor(R.color.theme_orange));
        else if (MemoryVariable.theme_light_green)
            textView.setTextColor(context.getResources().getColor(R.color.theme_light_green));
        else if (MemoryVariable.theme_army_green)
            textView.setTextColor(context.getResources().getColor(R.color.theme_army_green));
        else if (MemoryVariable.theme_purple)
            textView.setTextColor(context.getResources().getColor(R.color.theme_purple));
        else if (MemoryVariable.theme_sky_blue)
            textView.setTextColor(context.getResources().getColor(R.color.theme_sky_blue));
        else if (MemoryVariable.theme_gray)
            textView.setTextColor(context.getResources().getColor(R.color.theme_gray));
    }
}
