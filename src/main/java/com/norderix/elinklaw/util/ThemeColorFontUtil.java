/*
 * Resolves the app theme color from boolean flags in MemoryVariable and applies it, with an icon
 * font, to text views. A lazily created singleton stores the first flag set in a fixed order, red
 * first and blue last. The getters reload when nothing is stored, and getThemeColorValue falls
 * back to the blue DEFAULT. refreshTheme re-reads the flags after they change.
 */
package com.norderix.elinklaw.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.schedule.MemoryVariable;

public class ThemeColorFontUtil {

    /**
     * Each constant holds a color resource id, not an ARGB value, so callers resolve it through
     * getResources().getColor.
     */
    public enum ThemeColor {
        RED(R.color.theme_red),
        ORANGE(R.color.theme_orange),
        LIGHTGREEN(R.color.theme_light_green),
        ARMYGREEN(R.color.theme_army_green),
        PURPLE(R.color.theme_purple),
        SKYBLUE(R.color.theme_sky_blue),
        GRAY(R.color.theme_gray),
        DEFAULT(R.color.theme_blue);

        private int color;

        ThemeColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private ThemeColor themeColor;
    /**
     * Double-checked creation: volatile lets other threads see the instance once assigned, and the
     * lock is taken only while it is still null.
     */
    public volatile static ThemeColorFontUtil instance;

    public static ThemeColorFontUtil getInstance() {
        if (instance == null) {
            synchronized (ThemeUtil.class) {
                if (instance == null) {
                    instance = new ThemeColorFontUtil();
                    instance.loadThemeColor();
                }
            }
        }
        return instance;
    }

    /**
     * The first true flag wins, so with red and blue both set the theme is RED; with no flag set
     * the previous value is kept, possibly null.
     */
    private void loadThemeColor() {
        if (MemoryVariable.theme_red) {
            themeColor = ThemeColor.RED;
        } else if (MemoryVariable.theme_orange) {
            themeColor = ThemeColor.ORANGE;
        } else if (MemoryVariable.theme_light_green) {
            themeColor = ThemeColor.LIGHTGREEN;
        } else if (MemoryVariable.theme_army_green) {
            themeColor = ThemeColor.ARMYGREEN;
        } else if (MemoryVariable.theme_purple) {
            themeColor = ThemeColor.PURPLE;
        } else if (MemoryVariable.theme_sky_blue) {
            themeColor = ThemeColor.SKYBLUE;
        } else if (MemoryVariable.theme_gray) {
            themeColor = ThemeColor.GRAY;
        } else if (MemoryVariable.theme_blue) {
            themeColor = ThemeColor.DEFAULT;
        }
    }

    /**
     * Can still return null when no flag is set.
     */
    public ThemeColor getThemeColor() {
        if (themeColor == null) {
            loadThemeColor();
        }
        return themeColor;
    }

    /**
     * Returns a color resource id, DEFAULT's when no flag is set.
     */
    public int getThemeColorValue() {
        if (themeColor == null) {
            loadThemeColor();
        }
        return themeColor != null ? themeColor.getColor() : ThemeColor.DEFAULT.getColor();
    }

    public void applyFont(final Context context, final TextView textView) {
        if (textView != null) {
            // Loads iconfont.ttf from the assets on every call before setting color and typeface.
            Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            textView.setTextColor(context.getResources().getColor(getThemeColorValue()));
            textView.setTypeface(iconfont);
        }
    }

    /**
     * Keeps the previous color if no flag is set at this point.
     */
    public void refreshTheme() {
        loadThemeColor();
    }


}
