/*
 * Shows a horizontally paged gallery of images passed in through the intent, with a black action
 * bar whose title follows the current page. onCreate builds the screen-size helper, the action
 * bar, the image list and then the pager, in that order. GalleryAdapter gives each entry a framed
 * ImageView and loads either a local file path or a URL into it through the shared Universal Image
 * Loader singleton. When at least one entry arrives, that singleton is rebuilt with a cookie-aware
 * downloader. onDestroy tears it down again and hands re-initialisation to
 * MainApplication.initImageLoader.
 */
package com.norderix.elinklaw.ui.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainApplication;
import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.ResponseCommonGallery;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ImageOptionsFactory;
import com.norderix.elinklaw.util.gallery.ImageDownloaderWithCookie;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.gallery.CommonGalleryFrameLayout;
import com.norderix.elinklaw.view.widget.gallery.CommonGalleryViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;

import listener.ImageLoadListener;

public class ActivityCommonGallery extends MainBaseActivity implements View.OnClickListener {

    /**
     * Entries shown by the pager, indexed by page position. loadGalleries fills it from the
     * "gallery_photos" extra, or with five default entries when that extra is missing.
     */
    private ResponseCommonGallery[] galleries;
    private CommonGalleryViewPager viewPager;

    private IPhone5ScreenResizeUtil resizeUtil;
    /**
     * Page size in pixels, three quarters of the screen width and height. initViewPager sets it
     * before attaching the adapter, so getView sizes its views with real values.
     */
    private short galleryWidth;
    private short galleryHeight;
    /**
     * Action bar title, rewritten with the title of whichever entry is selected.
     */
    private TextView titleView;

    /**
     * Supplies one page per gallery entry. Only getCount and getView carry data; the item and id
     * lookups return fixed values.
     */
    public class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return galleries != null ? galleries.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GalleryViewHolder holder = null;
            // A new page is a CommonGalleryFrameLayout holding one ImageView, both sized
            // galleryWidth by galleryHeight. The holder is kept in the tag, so recycled pages skip
            // this setup.
            if (convertView == null) {
                holder = new GalleryViewHolder();
                CommonGalleryFrameLayout container = new CommonGalleryFrameLayout(
                        ActivityCommonGallery.this);
                convertView = container;
                convertView.setLayoutParams(new ViewGroup.LayoutParams(galleryWidth, galleryHeight));
                holder.imageView = new ImageView(ActivityCommonGallery.this);
                holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(galleryWidth, galleryHeight));
                container.addView(holder.imageView);
                convertView.setTag(holder);
            } else {
                holder = (GalleryViewHolder) convertView.getTag();
            }
            // Every bind resets the scale type, background and loading drawable. A recycled page
            // may still hold the previous image with FIT_XY and a background cleared by the
            // completion callback.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.imageView.setBackground(viewPager.getCommonGalleryBackground());
            holder.imageView.setImageDrawable(viewPager.getLoadingDrawable());
            // Entries with a null type stay on the loading drawable, because neither case below
            // runs for them.
            if (galleries[position] != null && galleries[position].getType() != null) {
                switch (galleries[position].getType()) {
                    case URI:
                        ImageLoader.getInstance()
                                .displayImage("file://" + galleries[position].getUri(),
                                        holder.imageView,
                                        ImageOptionsFactory.buildCornerOptions(viewPager
                                                .getLoadingDrawable(), ActivityCommonGallery.this,
                                                viewPager.getCornerRadius()),
                                        new ImageLoadListener() {

                                            // Once the bitmap is in, the image is stretched over
                                            // the whole page and the gallery background is
                                            // removed. Failure, start and cancel leave the loading
                                            // look in place.
                                            @Override
                                            public void onLoadComplete(String uri, View view,
                                                    Bitmap bitmap) {
                                                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                                                view.setBackground(null);
                                            }

                                            @Override
                                            public void onLoadFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                                            }

                                            @Override
                                            public void onLoadStarted(String arg0, View arg1) {
                                            }

                                            @Override
                                            public void onLoadCancelled(String arg0, View arg1) {
                                            }
                                        });
                        break;
                    case URL:
                        // URL entries go to the loader unchanged, fetched by whatever downloader
                        // the singleton currently has.
                        ImageLoader.getInstance()
                                .displayImage(galleries[position].getUrl(),
                                        holder.imageView,
                                        ImageOptionsFactory.buildCornerOptions(viewPager
                                                .getLoadingDrawable(), ActivityCommonGallery.this,
                                                viewPager.getCornerRadius()),
                                        new ImageLoadListener() {

                                            @Override
                                            public void onLoadComplete(String uri, View view,
                                                    Bitmap bitmap) {
                                                ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                                                view.setBackground(null);
                                            }

                                            @Override
                                            public void onLoadFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                                            }

                                            @Override
                                            public void onLoadStarted(String arg0, View arg1) {
                                            }

                                            @Override
                                            public void onLoadCancelled(String arg0, View arg1) {
                                            }
                                        });
                        break;
                }
            }
            return convertView;
        }

        class GalleryViewHolder {
            ImageView imageView;
        }
    }

    /**
     * Only the action bar's back view is handled; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Order matters. resizeUtil must exist before the title width is set. initActionBar sets
     * titleView before loadGalleries writes the first title. loadGalleries fills galleries before
     * the adapter counts them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resizeUtil = new IPhone5ScreenResizeUtil(this);
        setContentView(R.layout.activity_common_gallery);
        initActionBar();
        loadGalleries();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Recycling the title's drawing cache is best effort, and any exception is ignored.
            if (titleView != null && titleView.getDrawingCache() != null) {
                titleView.getDrawingCache().recycle();
            }
        } catch (Exception e) {
            // recycling failures are ignored
        }
        viewPager = null;
        galleries = null;
        resizeUtil = null;
        titleView = null;
        // The singleton configured by loadGalleries is destroyed, then
        // MainApplication.initImageLoader is called so the shared loader is not left destroyed for
        // other screens.
        ImageLoader.getInstance().destroy();
        MainApplication app = (MainApplication) getApplication();
        MainApplication.initImageLoader(this);
        System.gc();

    }

    /**
     * Builds a normal-mode action bar and paints it black on the left, right, middle and the
     * title's grandparent. It also turns the title into a bare text view, three quarters of the
     * screen wide, with no left margin, typeface, drawables or text.
     */
    private void initActionBar() {
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.findViewInActionBar(R.id.actionbar_left_side_layout).setBackgroundColor(
                Color.BLACK);
        actionBarUtils.findViewInActionBar(R.id.actionbar_right_side_layout).setBackgroundColor(
                Color.BLACK);
        actionBarUtils.findViewInActionBar(R.id.content_action_bar).setBackgroundColor(Color.BLACK);
        titleView = (TextView) actionBarUtils
                .findViewInActionBar(R.id.title);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).width = (short) (resizeUtil.getCurrentScreenWidth() * 0.75f);
        ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).leftMargin = 0;
        // requestLayout applies the width and margin just written into the layout params.
        titleView.requestLayout();
        titleView.setTypeface(null);
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText(null);
        ((View) titleView.getParent().getParent()).setBackgroundColor(Color.BLACK);
    }

    /**
     * Casts each parcelable in the extra to ResponseCommonGallery, so every element must be of
     * that type. A null element is kept; getView and the title code skip it.
     */
    private void loadGalleries() {
        Parcelable[] photoList = getIntent().getParcelableArrayExtra("gallery_photos");
        if (photoList != null) {
            galleries = new ResponseCommonGallery[photoList.length];
            for (int i = 0; i < photoList.length; i++) {
                galleries[i] = ((ResponseCommonGallery) photoList[i]);
            }
            // The title is seeded from entry 0, before initViewPager moves to the requested
            // "currentPosition" page.
            if (galleries.length > 0 && galleries[0] != null) {
                titleView
                        .setText(galleries[0].getTitle());
            }
        }
        // Runs only when there is at least one entry. A missing or zero-length extra keeps the
        // loader as it was.
        if (galleries != null && galleries.length > 0) {
            // reinitialise the image loader with a cookie-aware downloader
            ImageLoader.getInstance().destroy();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new ImageDownloaderWithCookie(this)).build();
            ImageLoader.getInstance().init(config);
        }
        // With no extra, galleries becomes five entries from the no-argument constructor, giving
        // the pager five pages. A zero-length extra array instead leaves galleries empty, so there
        // are no pages.
        if (galleries == null) {
            galleries = new ResponseCommonGallery[5];
            galleries[0] = new ResponseCommonGallery();
            galleries[1] = new ResponseCommonGallery();
            galleries[2] = new ResponseCommonGallery();
            galleries[3] = new ResponseCommonGallery();
            galleries[4] = new ResponseCommonGallery();
        }
    }

    /**
     * Wires the title listener, sizes the pages, attaches the adapter, then jumps to the short
     * "currentPosition" extra, which defaults to page 0.
     */
    private void initViewPager() {
        viewPager = (CommonGalleryViewPager) findViewById(R.id.gallery);
        viewPager.setHorizontalScrollListener(new CommonGalleryViewPager.HorizontalScrollListener() {

            @Override
            public void onPageSelected(short currentPosition) {
                // The selected position indexes galleries directly. A null entry leaves the
                // previous title showing.
                if (galleries != null && galleries.length > 0 && galleries[currentPosition] != null) {
                    titleView
                            .setText(galleries[currentPosition].getTitle());
                }

            }

        });
        // On a 640 by 1136 screen this gives pages of 480 by 852. The short cast drops any
        // fraction.
        galleryWidth = (short) (resizeUtil.getCurrentScreenWidth() * 0.75f);
        galleryHeight = (short) (resizeUtil.getCurrentScreenHeight() * 0.75f);
        viewPager.setPageSize(galleryWidth, galleryHeight);
        viewPager.setAdapter(new GalleryAdapter());
        viewPager.setCurrentPage(getIntent().getShortExtra("currentPosition", (short) 0));
    }

}
