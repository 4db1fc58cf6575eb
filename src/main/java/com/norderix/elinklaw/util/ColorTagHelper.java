/*
 * Gives tag text views a short label and a background color, stepping through a seven-color
 * palette with one counter. colorIndex is the shared state: nextColor, nextColorWithContext and
 * the setTagStyle variants that pick a palette color read it modulo 7 and then advance it, so tags
 * styled in sequence get successive colors and wrap after seven. The stored context is replaced by
 * every method that takes one, and it must be set before nextColor or the palette getters run,
 * because they read resources through it.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.MyTextView;

import java.util.HashMap;

/**
 * Tag color generation with palette cycling and caching support
 */
public class ColorTagHelper {
    /**
     * Volatile, so a thread that sees it non-null also sees a fully built helper under
     * getInstance's double-checked locking.
     */
    private static volatile ColorTagHelper instance = null;
    private int colorIndex = 0;
    /**
     * Null after construction until a method taking a Context stores one; the most recent caller's
     * context wins.
     */
    private Context context;
    private HashMap<String, Integer> colorCache = new HashMap();

    /**
     * Maps colorIndex % 7 to a fixed color without advancing it. The theme_blue value read first
     * is kept only for a negative remainder, which needs colorIndex to have overflowed.
     */
    private int getPaletteColor() {
        int color = context.getResources().getColor(R.color.theme_blue);
        switch (colorIndex % 7) {
            case 6:
                color = Color.parseColor("#E28DF2");
                break;
            case 0:
                color = Color.parseColor("#FF2906");
                break;
            case 4:
                color = Color.parseColor("#FFB337");
                break;
            case 5:
                color = Color.parseColor("#FC6F00");
                break;
            case 2:
                color = Color.parseColor("#27D59A");
                break;
            case 3:
                color = Color.parseColor("#2DC2FA");
                break;
            case 1:
                color = Color.parseColor("#B03BFE");
                break;
        }
        return color;
    }

    public static final ColorTagHelper getInstance() {
        if (instance == null) {
            synchronized (ColorTagHelper.class) {
                if (instance == null) {
                    instance = new ColorTagHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Trims the text and checks its first character. If it is an ASCII letter or digit, the first
     * two characters are kept ("Alice" gives "Al"). Otherwise the last two are kept when the text
     * is longer than two ("#tag" gives "ag"). Shorter text, and text whose substring throws
     * (empty, or a single character such as "A"), is returned as passed in, untrimmed; null
     * returns null.
     */
    public String getDisplayText(String text) {
        try {
            if (text != null) {
                String firstLetter = text.trim().substring(0, 1);
                if (!(firstLetter.matches("[A-Z]") || firstLetter.matches("[a-z]") || firstLetter.matches("[0-9]"))) {
                    if (text.trim().length() > 2) {
                        text = text.trim().substring(text.trim().length() - 2, text.trim().length());
                    }
                } else {
                    text = text.trim().substring(0, 2);
                }
            }
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * Walks the same seven colors in reverse, so remainder i gives the color getPaletteColor gives
     * for 6 - i, and remainder 3 matches in both. Reads colorIndex but does not advance it.
     */
    public int getAlternatePaletteColor() {
        int color = context.getResources().getColor(R.color.theme_blue);
        switch (colorIndex % 7) {
            case 6:
                color = Color.parseColor("#FF2906");
                break;
            case 0:
                color = Color.parseColor("#E28DF2");
                break;
            case 4:
                color = Color.parseColor("#27D59A");
                break;
            case 5:
                color = Color.parseColor("#B03BFE");
                break;
            case 2:
                color = Color.parseColor("#FFB337");
                break;
            case 3:
                color = Color.parseColor("#2DC2FA");
                break;
            case 1:
                color = Color.parseColor("#FC6F00");
                break;
        }
        return color;
    }

    /**
     * Clears the singleton, so the next getInstance builds a helper with an empty cache and no
     * context. Callers still holding this object keep its cache and context, with only the index
     * zeroed.
     */
    public void reset() {
        instance = null;
        colorIndex = 0;
    }

    public void resetIndex() {
        colorIndex = 0;
    }

    /**
     * Same mapping as getPaletteColor, then advances the counter: seven calls from 0 return the
     * seven colors and the eighth repeats the first.
     */
    public int nextColor() {
        int color = context.getResources().getColor(R.color.theme_blue);
        switch (colorIndex % 7) {
            case 6:
                color = Color.parseColor("#E28DF2");
                break;
            case 0:
                color = Color.parseColor("#FF2906");
                break;
            case 4:
                color = Color.parseColor("#FFB337");
                break;
            case 5:
                color = Color.parseColor("#FC6F00");
                break;
            case 2:
                color = Color.parseColor("#27D59A");
                break;
            case 3:
                color = Color.parseColor("#2DC2FA");
                break;
            case 1:
                color = Color.parseColor("#B03BFE");
                break;
        }
        colorIndex++;
        return color;
    }

    /**
     * Stores ctx first, so the resource lookup works even if no context was set earlier.
     */
    public int nextColorWithContext(Context ctx) {
        context = ctx;
        int color = context.getResources().getColor(R.color.theme_blue);
        switch (colorIndex % 7) {
            case 6:
                color = Color.parseColor("#E28DF2");
                break;
            case 0:
                color = Color.parseColor("#FF2906");
                break;
            case 4:
                color = Color.parseColor("#FFB337");
                break;
            case 5:
                color = Color.parseColor("#FC6F00");
                break;
            case 2:
                color = Color.parseColor("#27D59A");
                break;
            case 3:
                color = Color.parseColor("#2DC2FA");
                break;
            case 1:
                color = Color.parseColor("#B03BFE");
                break;
        }
        colorIndex++;
        return color;
    }

    /**
     * Takes its color from ProgressDialogUtil's theme color instead of the palette, so colorIndex
     * is left unchanged.
     */
    public void setTagStyle(MyTextView textView, String text, Context ctx) {
        context = ctx;
        textView.setBackgroundColor(ProgressDialogUtil.getInstance().getThemeColor(ctx));
        textView.setTextColor(ctx.getResources().getColor(R.color.white));
        textView.setText(getDisplayText(text));
        textView.setGravity(Gravity.CENTER);
    }

    /**
     * Text seen before reuses its cached color and leaves the index alone. New text takes the
     * alternate color at the current index, is cached, and only then advances the index. For "A",
     * "B", "A" the third call repeats the first color and the index ends at 2.
     */
    public void setTagStyleCached(MyTextView textView, String text, Context ctx) {
        context = ctx;
        boolean hasColor = false;
        if (colorCache != null && colorCache.containsKey(text)) {
            textView.setBackgroundColor(colorCache.get(text).intValue());
            hasColor = true;
        } else {
            int color = getAlternatePaletteColor();
            colorCache.put(text, Integer.valueOf(color));
            textView.setBackgroundColor(color);
        }
        textView.setTextColor(ctx.getResources().getColor(R.color.white));
        textView.setText(getDisplayText(text));
        textView.setGravity(Gravity.CENTER);
        if (!hasColor) {
            colorIndex++;
        }
    }

    /**
     * A color of 0 means none chosen: the next alternate color is used and the counter advances.
     * The applied color is returned so the caller can pass it back later and keep the tag's color
     * stable. Any non-zero color is applied as given.
     */
    public int setTagStyleWithColor(MyTextView textView, String text, Context ctx, int color) {
        context = ctx;
        textView.setTextColor(ctx.getResources().getColor(R.color.white));
        textView.setText(getDisplayText(text));
        textView.setGravity(Gravity.CENTER);
        if (color == 0) {
            color = getAlternatePaletteColor();
            colorIndex++;
        }
        textView.setBackgroundColor(color);
        return color;
    }

    /**
     * Same contract as setTagStyleWithColor, but picks in getPaletteColor's order.
     */
    public int setTagStylePalette(MyTextView textView, String text, Context ctx, int color) {
        context = ctx;
        textView.setTextColor(ctx.getResources().getColor(R.color.white));
        textView.setText(getDisplayText(text));
        textView.setGravity(Gravity.CENTER);
        if (color == 0) {
            color = getPaletteColor();
            colorIndex++;
        }
        textView.setBackgroundColor(color);
        return color;
    }
}
