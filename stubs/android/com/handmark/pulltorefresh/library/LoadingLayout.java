// Stand-in for the pull-to-refresh library's header/footer view (com.handmark.pulltorefresh); working replacement.
// An icon, a state label and a sub label; its height follows the pull and it stays open while refreshing.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout implements ILoadingLayout {

    private final ImageView image;
    private final TextView label;
    private final TextView subLabel;
    private final int openHeight;

    /**
     * These default texts are fixed English strings in this stub, while the library reads its
     * default pull, release and refreshing labels from its own string resources.
     */
    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading...";

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        openHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
        // The image only shows a drawable it is given and is never animated while pulling or
        // refreshing, unlike the library's layouts, which rotate or flip their indicator.
        image = new ImageView(context);
        image.setVisibility(View.GONE);
        addView(image, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        subLabel = new TextView(context);
        subLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setVisibility(View.GONE);
    }

    /** How far the user must pull before a release starts a refresh. */
    int getOpenHeight() {
        return openHeight;
    }

    /** Shows the layout opened by {@code distance} pixels, with the pull or release label. */
    void pullTo(int distance) {
        setVisibility(distance > 0 ? View.VISIBLE : View.GONE);
        label.setText(distance >= openHeight ? releaseLabel : pullLabel);
        setHeight(distance);
    }

    void showRefreshing() {
        setVisibility(View.VISIBLE);
        label.setText(refreshingLabel);
        setHeight(openHeight);
    }

    void reset() {
        label.setText(pullLabel);
        setHeight(0);
        setVisibility(View.GONE);
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
        label.setText(pullLabel);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        label.setTypeface(tf);
        subLabel.setTypeface(tf);
    }
}
