/*
 * Manages one custom action-bar layout through a single shared instance that keeps references to
 * the layout's controls. initNavigationBar installs the layout on an activity's action bar, either
 * the support or the framework one, and then viewInit looks up every control, wires click
 * listeners and resets visibility so that only back and title show. bindTitleBar wires the same
 * controls for a view the caller supplies. After that, the setters switch individual controls on
 * or off, change the title text, swap the title for a RadioSelectorView, or change the keep icon.
 * Because every init overwrites the fields, all later calls act on whichever bar was set up most
 * recently, and no setter may be called before an init.
 */
package com.norderix.elinklaw.util;

import android.app.Activity;
import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.RequestCommonPopup;
import com.norderix.elinklaw.ui.CustomNavigationView;
import com.norderix.elinklaw.view.widget.RadioSelectorView;

import java.util.List;

public class ActionBarUtils {

	/**
	 * The one shared instance; its fields hold views of the most recent bar, so they outlive any
	 * single activity until the next init replaces them.
	 */
	private static ActionBarUtils instance;
	
	private ImageView back;
	private TextView  title;
	private RadioSelectorView rsTitleView;
	private ImageView add;
	private ImageView delete;
	private ImageView keep;
	private ImageView daily;
	private ImageView time;
	private ImageView addfile;
	private ImageView menu;
	private TextView tvSelect;
	private ImageView ivFav;
	private TextView cancel;
	/**
	 * Root of the bar installed by initNavigationBar; bindTitleBar does not change it, so
	 * setTitleBarEnabledId and getActionBarView keep using the last initNavigationBar layout.
	 */
	private View view;


	/**
	 * Creates the instance lazily on first use; synchronized so concurrent first calls cannot
	 * create two instances.
	 */
	public synchronized static ActionBarUtils getInstance(){
		if (instance == null) {
			instance = new ActionBarUtils();
		}
		return instance;
	}
	
	/**
	 * TitleBar init
	 * @param view
	 * @param clickListener
	 */
	public void bindTitleBar(View view ,View.OnClickListener clickListener) {
		// Every id must exist in the given view, because each result is used without a null check.
		back = (ImageView) view.findViewById(R.id.back);
		title = (TextView) view.findViewById(R.id.title);
		tvSelect = (TextView) view.findViewById(R.id.tvSelect);
		rsTitleView = (RadioSelectorView) view.findViewById(R.id.rsTitleView);
		add = (ImageView) view.findViewById(R.id.add);
		delete = (ImageView) view.findViewById(R.id.delete);
		keep = (ImageView) view.findViewById(R.id.keep);
		daily = (ImageView) view.findViewById(R.id.daily);
		time = (ImageView) view.findViewById(R.id.time);
		addfile = (ImageView) view.findViewById(R.id.addfile);
		menu = (ImageView) view.findViewById(R.id.menu);
		ivFav = (ImageView) view.findViewById(R.id.ivFav);
		cancel = (TextView) view.findViewById(R.id.cancel);

		// Unlike viewInit, the title gets the caller's listener here and no popup is attached.
		cancel.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		title.setOnClickListener(clickListener);
		add.setOnClickListener(clickListener);
		delete.setOnClickListener(clickListener);
		keep.setOnClickListener(clickListener);
		daily.setOnClickListener(clickListener);
		time.setOnClickListener(clickListener);
		addfile.setOnClickListener(clickListener);
		menu.setOnClickListener(clickListener);
		tvSelect.setOnClickListener(clickListener);
		ivFav.setOnClickListener(clickListener);

		// Resets the bar to its default state, where only back and title are visible.
		cancel.setVisibility(View.GONE);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		rsTitleView.setVisibility(View.GONE);
		add.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
		keep.setVisibility(View.GONE);
		daily.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		addfile.setVisibility(View.GONE);
		menu.setVisibility(View.GONE);
		tvSelect.setVisibility(View.GONE);
		ivFav.setVisibility(View.GONE);
	}

	/**
	 * Nav Title set up
	 * @param title_text
	 */
	public void setTitleBarText(String title_text) {
		title.setVisibility(View.VISIBLE);
		rsTitleView.setVisibility(View.GONE);
		// Titles longer than 10 characters are cut to their first 9 plus "..."; a 12-character
		// title becomes 9 characters and "...", and one of exactly 10 is kept whole. title_text
		// must not be null.
		if(title_text.length() > 10) {
			title.setText(title_text.subSequence(0, 9) + "...");
		} else {
			title.setText(title_text);
		}
	}

	/**
	 * Replaces the text title with a RadioSelectorView of buttonCount buttons labelled with names,
	 * sized width by height.
	 */
	public void setTitleBarView(Context context, int buttonCount, String[] names, RadioSelectorView.OnChangeListener listener, int width, int height) {
		title.setVisibility(View.GONE);
		rsTitleView.setVisibility(View.VISIBLE);
		int backwidth = 0;
		// getWidth is 0 until the back button has been laid out, so before layout the full screen
		// width is used.
		if (back.getVisibility() == View.VISIBLE) {
			backwidth = back.getWidth();
		}
		int realscreenwidth = DisplayUtil.getScreenWidth(context) - backwidth;
		// Half of the width left over becomes the left margin; for example, a screen of 1080, a
		// back width of 120 and width 600 give 960 available and a margin of 180.
		int marginWidth = (realscreenwidth - width)/2;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.leftMargin = marginWidth;
		rsTitleView.setLayoutParams(layoutParams);
		// The selector is set up with an empty int array as its third argument, then gets its
		// listener and is drawn.
		rsTitleView.init(buttonCount, names, new int[0]);
		rsTitleView.setOnChangeListener(listener);
		rsTitleView.draw();
	}

	/**
	 * Reads the selector's current position; this is meaningful only after setTitleBarView has set
	 * it up.
	 */
	public int currentTitleView() {
		return rsTitleView.getPosition();
	}
	
	/**
	 * Title bar the keep  
	 * @param isChecked
	 */
	public void setTitleBarKeepChecked(boolean isChecked) {
		// Swaps the keep icon's background between the on and off drawables.
		if(isChecked){
			keep.setBackgroundResource(R.drawable.common_title_keep_on);
		} else {
			keep.setBackgroundResource(R.drawable.common_title_keep);
		}
	}
	
	/**
	 * Title bar the keep set up 
	 * @param iv
	 * @param isChecked
	 */
	public void setTitleBarKeepChecked(ImageView iv,boolean isChecked) {
		// A null iv is ignored.
		if(isChecked && iv!=null){
			iv.setBackgroundResource(R.drawable.common_title_keep_on);
		} else if (iv != null) {
			iv.setBackgroundResource(R.drawable.common_title_keep);
		}
	}
	
	/**
	 * Title bar the keep set up select 
	 * @param iv
	 * @param iskeep
	 */
	public void setKeepStatus(ImageView iv , String iskeep){
		// Only "0" and "1" change the icon; null, empty or any other value leaves it as it is.
		if (!TextUtils.isEmpty(iskeep) && "0".equals(iskeep)) {
			setTitleBarKeepChecked(iv,false);
		}else if (!TextUtils.isEmpty(iskeep) && "1".equals(iskeep)) {
			setTitleBarKeepChecked(iv,true);
		}
	}
	
	/**
	 * Same mapping as the overload above, but applied to the bar's own keep icon.
	 */
	public void setKeepStatus(String iskeep){
		if (!TextUtils.isEmpty(iskeep) && "0".equals(iskeep)) {
			setTitleBarKeepChecked(false);
		}else if (!TextUtils.isEmpty(iskeep) && "1".equals(iskeep)) {
			setTitleBarKeepChecked(true);
		}
	}
	
	/**
	 * Title bar some button the status select
	 */
	public void setTitleBarVisibleId(int id) {
		// Only the controls listed here can be shown; back, title and unknown ids fall to default
		// and nothing changes.
		switch (id) {
		case R.id.cancel:
			cancel.setVisibility(View.VISIBLE);
			break;
		case R.id.rsTitleView:
			rsTitleView.setVisibility(View.VISIBLE);
			break;
		case R.id.add:
			add.setVisibility(View.VISIBLE);
			break;
		case R.id.delete:
			delete.setVisibility(View.VISIBLE);
			break;
		case R.id.keep:
			keep.setVisibility(View.VISIBLE);
			break;
		case R.id.daily:
			daily.setVisibility(View.VISIBLE);
			break;
		case R.id.time:
			time.setVisibility(View.VISIBLE);
			break;
		case R.id.ivFav:
			ivFav.setVisibility(View.VISIBLE);
			break;	
		case R.id.addfile:
			addfile.setVisibility(View.VISIBLE);
			break;
		case R.id.menu:
			menu.setVisibility(View.VISIBLE);
			break;
		case R.id.tvSelect:
			tvSelect.setVisibility(View.VISIBLE);
			break;	
		default:
			break;
		}
	}

		/**
		 * Title bar some button the status select
		 */
	public void setTitleBarVisibleId(View v, int id) {
		// The id must exist under v, or findViewById returns null and the call throws.
		v.findViewById(id).setVisibility(View.VISIBLE);
	}

	public void setTitleBarGoneId(View v, int id) {
		v.findViewById(id).setVisibility(View.GONE);
	}

	public void setTitleBarEnabledId(int id, boolean enabled) {
		// Looks up the id in the bar from the last initNavigationBar, not in a view passed to
		// bindTitleBar.
		view.findViewById(id).setEnabled(enabled);
	}
	/**
	 * Title bar some button the status select
	 * @param id
	 */
	public void setTitleBarGoneId(int id) {
		// Mirror of setTitleBarVisibleId(int): the same controls, hidden instead of shown, with
		// unknown ids ignored.
		switch (id) {
		case R.id.cancel:
			cancel.setVisibility(View.GONE);
			break;
		case R.id.rsTitleView:
			rsTitleView.setVisibility(View.GONE);
			break;
		case R.id.add:
			add.setVisibility(View.GONE);
			break;
		case R.id.delete:
			delete.setVisibility(View.GONE);
			break;
		case R.id.keep:
			keep.setVisibility(View.GONE);
			break;
		case R.id.daily:
			daily.setVisibility(View.GONE);
			break;
		case R.id.time:
			time.setVisibility(View.GONE);
			break;
		case R.id.ivFav:
			ivFav.setVisibility(View.GONE);
			break;
		case R.id.addfile:
			addfile.setVisibility(View.GONE);
			break;
		case R.id.menu:
			menu.setVisibility(View.GONE);
			break;
		case R.id.tvSelect:
			tvSelect.setVisibility(View.GONE);
			break;	
		default:
			break;
		}
	}
	
	public void initNavigationBar(Activity context,View.OnClickListener clickListener){
		// Passing a throwaway parent with attachToRoot false lets the layout's root parameters
		// resolve without attaching the view anywhere.
		view = LayoutInflater.from(context).inflate(R.layout.activity_customer_title, new LinearLayout(context),false);
		// The activity must be an AppCompatActivity, otherwise the cast throws.
		prepareCustomActionBar(view, (AppCompatActivity) context);
		viewInit(clickListener,context);
	}
	
	/**
	 * Turns the support action bar into a bar that shows only the custom view, stretched to fill
	 * it; the activity must provide a support action bar, or getSupportActionBar returns null.
	 */
	private void prepareCustomActionBar(View view,
			AppCompatActivity mainBaseActivity) {

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// DISPLAY_SHOW_CUSTOM on its own clears the home, title and logo flags at once; the calls
		// that follow set each flag again one by one.
		mainBaseActivity.getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		mainBaseActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);

		View homeIcon = (View) mainBaseActivity
				.findViewById(android.R.id.home);
		// The home view may be absent, so it is checked before its parent is hidden.
		if (homeIcon != null) {
			((View) homeIcon.getParent())
					.setVisibility(View.GONE);
		}
		mainBaseActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
		mainBaseActivity.getSupportActionBar().setCustomView(view, lp);
		mainBaseActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
		mainBaseActivity.getSupportActionBar().setDisplayUseLogoEnabled(false);

	}
	
	/**
	 * Framework ActionBar variant: the action bar inflates the layout itself.
	 */
	public void initNavigationBar(Context context,android.app.ActionBar actionbar,View.OnClickListener clickListener){
		actionbar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		actionbar.setDisplayShowHomeEnabled(false);
		actionbar.setDisplayShowTitleEnabled(false);
		  
		actionbar.setCustomView(R.layout.activity_customer_title);
		
		actionbar.setDisplayShowCustomEnabled(true);
		actionbar.setDisplayUseLogoEnabled(false);
		
		// Reads the inflated layout back so that view is set before viewInit uses it.
		view = actionbar.getCustomView();
		viewInit(clickListener,context);
		
	}
	
	/**
	 * Requires view to be set already; one of the initNavigationBar methods does this before
	 * calling it.
	 */
	public void viewInit(View.OnClickListener clickListener,final Context context) {
		back = (ImageView) view.findViewById(R.id.back);
		add = (ImageView) view.findViewById(R.id.add);
		title = (TextView) view.findViewById(R.id.title);
		rsTitleView = (RadioSelectorView) view.findViewById(R.id.rsTitleView);
		delete = (ImageView) view.findViewById(R.id.delete);
		keep = (ImageView) view.findViewById(R.id.keep);
		daily = (ImageView) view.findViewById(R.id.daily);
		time = (ImageView) view.findViewById(R.id.time);
		addfile = (ImageView) view.findViewById(R.id.addfile);
		menu = (ImageView) view.findViewById(R.id.menu);
		tvSelect = (TextView) view.findViewById(R.id.tvSelect);
		ivFav = (ImageView) view.findViewById(R.id.ivFav);
		cancel = (TextView) view.findViewById(R.id.cancel);

		cancel.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);

		// The title becomes clickable only when this list is non-empty; otherwise it gets no
		// listener here at all.
		final List<RequestCommonPopup> datas = CustomNavigationView.getInstance().generateTitlePopupDatas(context);
		if(null!=datas && datas.size()>0){
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		    title.measure(w, h);
			final int width = w;
			// A title click opens a popup built from the captured list and anchored on the title.
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewUtil.getInstance().showWindow(context, v, datas, width);
				}
			});
		}

		add.setOnClickListener(clickListener);
		delete.setOnClickListener(clickListener);
		keep.setOnClickListener(clickListener);
		daily.setOnClickListener(clickListener);
		time.setOnClickListener(clickListener);
		addfile.setOnClickListener(clickListener);
		menu.setOnClickListener(clickListener);
		tvSelect.setOnClickListener(clickListener);
		ivFav.setOnClickListener(clickListener);
		
		// Same default state as bindTitleBar: back and title visible, every other control gone.
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		add.setVisibility(View.GONE);
		delete.setVisibility(View.GONE);
		keep.setVisibility(View.GONE);
		daily.setVisibility(View.GONE);
		time.setVisibility(View.GONE);
		addfile.setVisibility(View.GONE);
		menu.setVisibility(View.GONE);
		tvSelect.setVisibility(View.GONE);
		rsTitleView.setVisibility(View.GONE);
		ivFav.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
	}
	
	/**
	 * Returns the root of the last installed bar, or null before any initNavigationBar call.
	 */
	public View getActionBarView(){
		return view;
	}
	
	/**
	 * Replaces the control's layout parameters with LinearLayout ones that wrap content and add a
	 * right margin of 3 pixels, so its parent must be a LinearLayout.
	 */
	public void setFirstActionMarginRight(int viewid){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 3, 0);
		findActionById(viewid).setLayoutParams(lp);
	}
	
	/**
	 * Maps an id to the cached control; back is not mapped, and unknown ids fall back to the menu
	 * control instead of returning null.
	 */
	public View findActionById(int id){
		View view;
		switch (id) {
		case R.id.title:
			view = title;
			break;
		case R.id.cancel:
			view = cancel;
			break;
		case R.id.rsTitleView:
			view = rsTitleView;
			break;
		case R.id.add:
			view = add;
			break;
		case R.id.delete:
			view = delete;
			break;
		case R.id.keep:
			view = keep;
			break;
		case R.id.daily:
			view = daily;
			break;
		case R.id.time:
			view = time;
			break;
		case R.id.ivFav:
			view = ivFav;
			break;
		case R.id.addfile:
			view = addfile;
			break;
		case R.id.menu:
			view = menu;
			break;
		case R.id.tvSelect:
			view = tvSelect;
			break;
		default:
			view = menu;
			break;
		}
		return view;
	}
}
