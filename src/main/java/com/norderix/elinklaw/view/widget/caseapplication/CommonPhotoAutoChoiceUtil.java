/*
 * LinearLayout that shows either a circular photo loaded by Universal Image Loader or a text
 * placeholder, keeping only one of the two as a child. ensureImageView and ensureTextView each
 * create their child on first need and drop the other one, so calls can switch back and forth
 * freely. An empty URL, or one containing noimage.png, counts as no photo. When the image loader
 * is not initialised, photo requests leave the current child unchanged.
 */
package com.norderix.elinklaw.view.widget.caseapplication;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.norderix.elinklaw.util.ColorTagHelper;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.CircleImageView;
import com.norderix.elinklaw.view.widget.MyTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonPhotoAutoChoiceUtil extends LinearLayout {

    private CircleImageView imageView;
    private MyTextView textView;
    /**
     * Margin applied to a child when it is created: 5 dp, for example 10 px at density 2.
     */
    private int padding;

    public CommonPhotoAutoChoiceUtil(Context context) {
        super(context);
        init();
    }

    public CommonPhotoAutoChoiceUtil(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public CommonPhotoAutoChoiceUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        padding = (int) (getResources().getDisplayMetrics().density * 5f);
    }

    /**
     * The new image view fills the layout minus the margin. The text view is removed only when
     * both children are present, and its field is cleared so a later placeholder call builds a
     * fresh one.
     */
    private void ensureImageView() {
        if (imageView == null) {
            imageView = new CircleImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.setMargins(padding, padding, padding, padding);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
        if (textView != null && getChildCount() > 1) {
            removeView(textView);
            textView = null;
        }
    }

    /**
     * Mirror of ensureImageView: creates the placeholder on first need and removes any image view,
     * so setBorder has nothing to act on afterwards.
     */
    private void ensureTextView() {
        if (textView == null) {
            textView = new MyTextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.setMargins(padding, padding, padding, padding);
            textView.setLayoutParams(params);
            addView(textView);
        }
        if (imageView != null && getChildCount() > 1) {
            removeView(imageView);
            imageView = null;
        }
    }

    /**
     * The placeholder is styled by ColorTagHelper from name. A real URL is loaded with the
     * no-cache options, and a later call replaces the image in the same view.
     */
    public void showPhotoOrPlaceholder(String photo, String name) {
        if (StringUtils.isEmpty(photo) || photo.contains("noimage.png")) {
            ensureTextView();
            ColorTagHelper.getInstance().setTagStyleCached(textView, name,
                    getContext());
        } else {
            if (!ImageLoader.getInstance().isInited()) {
                return;
            }
            ensureImageView();
            ImageLoader.getInstance().displayImage(photo, imageView, ImageOptionsFactory.buildNoCacheOptions());
        }
    }

    /**
     * Same choice as showPhotoOrPlaceholder, but the placeholder is not styled and name is not
     * read.
     */
    public void showPhoto(String photo, String name) {
        if (StringUtils.isEmpty(photo) || photo.contains("noimage.png")) {
            ensureTextView();

        } else {
            if (!ImageLoader.getInstance().isInited()) {
                return;
            }
            ensureImageView();
            ImageLoader.getInstance().displayImage(photo, imageView, ImageOptionsFactory.buildNoCacheOptions());
        }
    }

    /**
     * No check for an empty or placeholder URL here: the image view is always shown once the
     * loader is initialised.
     */
    public void showPhotoFromUrl(String url) {
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        ensureImageView();
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsFactory.buildNoCacheOptions());
    }

    /**
     * Only affects children created afterwards, because margins are set when a child is built.
     */
    public void clearPadding(){
        padding = 0;
    }

    /**
     * Applies only to an image view that already exists. A later ensureImageView call after a
     * switch to text creates a new image view without this border.
     */
    public void setBorder(int width, int color){
        if (imageView != null){
            imageView.setBorderWidth(width);
            imageView.setBorderColor(color);
        }
    }
}
