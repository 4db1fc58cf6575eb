/*
 * Builds a home page with a custom action bar and a grid of feature tiles, each of which opens a
 * screen. onCreateView reads the display metrics first, because the tile sizes and the dp
 * conversions used by setupGrid and the adapter depend on columnWidth, itemHeight and density.
 * setupGrid fills items with two entries. The adapter draws them by position, and the click
 * listener maps an entry's label back to an Intent through resolveIntent. The two action-bar icons
 * are handled by onClick, which either swaps in another fragment or starts an activity, and tells
 * the host MainActivity whether it is at its root page.
 */
package com.norderix.elinklaw.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norderix.elinklaw.MainActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.response.homepage.ResponseHomePageMoreFunctionGridView;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.fragment.sydetra.NoReadReplyListFragment;
import com.norderix.elinklaw.ui.check.ActivityCheckWork;
import com.norderix.elinklaw.ui.favorites.ActivityFavTabHostList;
import com.norderix.elinklaw.ui.lawcase.ActivitySydeTraCreate;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMoreFunctionsFragment extends BaseFragment implements View.OnClickListener{

    private GridView gridView;
    
    /**
     * One third of the screen width in pixels; used as the height of each tile's row and
     * container.
     */
    private int columnWidth;
    
    /**
     * Edge length of the square icon in pixels, two thirds of columnWidth.
     */
    private int itemHeight;
    
    /**
     * Display density, used to convert dp to pixels and pixels to the size given to setTextSize.
     */
    private float density;
    
    /**
     * Grid entries in display order; grid positions index this list directly.
     */
    private List<ResponseHomePageMoreFunctionGridView> items = new ArrayList<ResponseHomePageMoreFunctionGridView>();
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_homepage_more_functions, container, false);
        
        this.gridView  = (GridView) rootView
                .findViewById(R.id.fragment_homepage_more_functions_grid_view);
        
        DisplayMetrics metrics = new DisplayMetrics();
        activity
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        
         
        // Integer division truncates. A screen 1080 pixels wide gives columnWidth 360 and
        // itemHeight 2*360/3 = 240. A 1000-pixel screen gives 333 and 666/3 = 222.
        this.columnWidth = metrics.widthPixels / 3;
        this.itemHeight = 2 * this.columnWidth / 3;     
        this.density = metrics.density;
        
        setupActionBar();
        setupGrid();
        
        return rootView;
    }
    
    /**
     * Maps a tile label back to a target by comparing it, ignoring case, with the two label
     * strings. A null name, or a name matching neither label, yields null. Both checks always run,
     * so if the two labels were equal the later one would win.
     */
    private Intent resolveIntent(String itemName){
        Intent intent = null;
        if (itemName != null){
            if (itemName.equalsIgnoreCase(getResources()
                .getString(R.string.doc_center_tool_fav))) {
                intent = new Intent(activity,
                        ActivityFavTabHostList.class);
            }
            if (itemName.equalsIgnoreCase(getResources().getString(R.string.title_law_case_process))){
                intent = new Intent(activity, ActivitySydeTraCreate.class);
            }
        }
        return intent;
    }
    
    /**
     * Sets the action bar to normal mode with no title animation, then shows the app name as a
     * plain title. Its icons are cleared, its click listener is removed, and its long click
     * returns false so the event is not consumed.
     */
    private void setupActionBar(){
        ActionBarUtils_New actionBarUtils_New = new ActionBarUtils_New();
        actionBarUtils_New.setupModeActionBar(
                activity,
                this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        
        TextView titleView = (TextView) actionBarUtils_New
                .findViewInActionBar(R.id.title);
        titleView.setText(getResources().getString(R.string.app_name));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleView.setOnClickListener(null);
        titleView.setOnLongClickListener(
                new View.OnLongClickListener(){
                    @Override
                    public boolean onLongClick(View view) {
                        return false;
                    }
                });
        
        // Both icons send taps to this fragment's onClick, which tells them apart by view id.
        ImageView appendView = (ImageView)actionBarUtils_New.findViewInActionBar(R.id.jiahao);
        appendView.setVisibility(View.VISIBLE);
        appendView.setOnClickListener(this);

        ImageView qrcodeView = (ImageView)actionBarUtils_New.findViewInActionBar(R.id.examine);
        qrcodeView.setVisibility(View.VISIBLE);
        qrcodeView.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The casts to MainActivity require the host to be a MainActivity; with any other host
        // they throw ClassCastException.
        if (id == R.id.jiahao) {
            // Replaces the content of the newest-content frame with a new unread-reply list and
            // marks the host as being at its root page. The transaction is committed without being
            // added to the back stack.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_homepage_newest_content_frame_layout,
                            new NoReadReplyListFragment())
                    .commit();
            ((MainActivity) activity).setAtRootPage(true);

        } else if (id == R.id.examine) {
            // Starts the check-work screen and marks the host as no longer at its root page.
            CommonUtils.startActivity(activity, ActivityCheckWork.class);
            ((MainActivity) activity).setAtRootPage(false);
        }
    }

    private void setupGrid(){
        // Cleared first so that a second onCreateView, which calls this again, does not add the
        // tiles twice.
        this.items.clear();
        // Favorites is added before the case-process tile, and this order sets their grid
        // positions.
        addItem(null, 
                R.string.doc_center_tool_fav, 
                R.drawable.homepage_more_my_favorite);
        addItem(null, 
                R.string.title_law_case_process, 
                R.drawable.homepage_more_lawcase_process_segment);

        this.gridView.setAdapter(new MoreFunctionsAdapter());
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only entries with a non-empty label start an activity; the Intent comes from
                // resolveIntent, matched by label.
                if (!StringUtils.isEmpty(items.get(position).getName())){
                    activity.startActivity(resolveIntent(items.get(position).getName()));
                }
            }
        });
    }
    
    /**
     * Divides by density, so a 42-pixel dimension at density 3.0 gives 14, which setTextSize takes
     * in sp.
     */
    private float pixelsToSp(float px) {
        return px / this.density;
    }
    
    /**
     * The cast truncates: 10 dp at density 2.625 gives 26.25, which becomes 26 pixels.
     */
    private int dpToPixels(int dp){
        return (int)(dp * this.density);
    }
    
    /**
     * Builds a new entry from the label string resource and the image resource, and appends it to
     * items.
     */
    private void addItem(ResponseHomePageMoreFunctionGridView item, int labelResource, 
            int imgResource){
        ResponseHomePageMoreFunctionGridView element = new ResponseHomePageMoreFunctionGridView();
        element.setName(getResources().getString(labelResource));
        element.setImgResource(imgResource);
        this.items.add(element);
    }
    
    public class MoreFunctionsAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Returns null here and id 0 below for every position; the click listener reads items by
         * position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        public class MoreFunctionsItemViewHolder{
            
            LinearLayout rowLayout;
            AbsListView.LayoutParams rowLayoutParams;
            
            LinearLayout iconContainer;
            LinearLayout.LayoutParams iconContainerParams;
          
            ImageView iconView;
            LinearLayout.LayoutParams iconParams;
            
            TextView labelView;
            LinearLayout.LayoutParams labelParams;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = null;
            MoreFunctionsItemViewHolder mfivh = null;
            // The first time, the tile is built in code. A row of height columnWidth holds a
            // vertical, centered container, which holds the square icon of side itemHeight with 10
            // dp margins and the label below it. The holder is stored as the tag so the row can be
            // reused.
            if (convertView == null){
                mfivh = new MoreFunctionsItemViewHolder();
                
                mfivh.rowLayout = new LinearLayout(activity);
                mfivh.rowLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 
                        columnWidth);
                mfivh.rowLayout.setLayoutParams(mfivh.rowLayoutParams);
                mfivh.rowLayout.setGravity(Gravity.CENTER);
                
                mfivh.iconContainer = new LinearLayout(activity);
                mfivh.iconContainerParams = new LinearLayout.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 
                        columnWidth);
                mfivh.iconContainer.setLayoutParams(mfivh.iconContainerParams);
                mfivh.iconContainer.setOrientation(LinearLayout.VERTICAL);
                mfivh.iconContainer.setGravity(Gravity.CENTER);
                mfivh.rowLayout.addView(mfivh.iconContainer);
                
                mfivh.iconView = new ImageView(activity);
                mfivh.iconParams = new LinearLayout.LayoutParams(itemHeight, itemHeight);
                mfivh.iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                mfivh.iconParams.setMargins(dpToPixels(10), 
                            dpToPixels(10), 
                            dpToPixels(10), 
                            dpToPixels(10));
                mfivh.iconView.setLayoutParams(mfivh.iconParams);
                  
                mfivh.iconContainer.addView(mfivh.iconView);

                mfivh.labelView = new TextView(activity);
                mfivh.labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mfivh.labelView.setLayoutParams(mfivh.labelParams);
                mfivh.labelView.setGravity(Gravity.CENTER_HORIZONTAL);
                // The dimension resource is read in pixels and turned back into a text size
                // through pixelsToSp.
                mfivh.labelView.setTextSize(pixelsToSp((getResources()
                .getDimension(R.dimen.list_view_content_detail_text_size))));
                mfivh.labelView.setTextColor(getResources().getColor(R.color.common_hint_color));
                mfivh.iconContainer.addView(mfivh.labelView);
                
                rowView = mfivh.rowLayout;
                rowView.setTag(mfivh);
            }else{
                rowView = convertView;
                mfivh = (MoreFunctionsItemViewHolder) rowView.getTag();
            }
            // Image and label are bound on every call, so a reused row shows the entry for this
            // position.
            mfivh.iconView.setImageResource(items.get(position).getImgResource());
            mfivh.labelView.setText(items.get(position).getName());
            return rowView;
        }
    }
}
