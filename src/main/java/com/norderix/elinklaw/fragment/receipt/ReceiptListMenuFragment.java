/*
 * Builds a slide-out search menu for the receipt list, with text fields for case and customer name
 * and id, a start and end date widget, and a "drawer" widget that opens a member-choice screen.
 * initViews looks up every widget, ties each one to the enclosing scroll view, and sends drawer
 * clicks to startActivityForResult with request code 1000. onActivityResult stores the returned id
 * in selectedGcId and shows the returned name. submitSearch gathers all values and passes them to
 * the list fragment in the host activity's content frame, and clearFields resets them. Both read
 * view fields set in onCreateView, and onDestroy sets most of them to null.
 */
package com.norderix.elinklaw.fragment.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.fragment.BaseFragment;
import com.norderix.elinklaw.ui.common.ActivityCommonCodeMemberChoice;
import com.norderix.elinklaw.view.widget.CommonSearchMenuDialogTextView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuEditText;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuScrollView;
import com.norderix.elinklaw.view.widget.searchmenu.CommonSearchMenuTextView;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

public class ReceiptListMenuFragment extends BaseFragment{
    private CommonSearchMenuScrollView scrollView;
    private CommonSearchMenuEditText caseNameEdit;
    private CommonSearchMenuEditText caseIdEdit;
    private CommonSearchMenuEditText customerNameEdit;
    private CommonSearchMenuEditText customerIdEdit;
    private CommonSearchMenuDialogTextView startDateText;
    private CommonSearchMenuDialogTextView endDateText;
    private CommonSearchMenuTextView drawerText; 
    /**
     * Id picked in the member chooser. It is sent back to the chooser as the "gc_id" extra and
     * passed to applyFilter; null means nothing has been picked since the last clear.
     */
    private String selectedGcId = null;

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result that carries no intent is ignored, so the earlier selection and drawer text
		// stay as they were.
		if (intent != null) {
			String id = intent.getStringExtra("id");
			String name = intent.getStringExtra("name");
			
			switch (resultCode) {
			// Only RESULT_OK together with request code 1000 updates the selection. Any other code
			// pair leaves selectedGcId and the drawer text unchanged.
			case Activity.RESULT_OK:
				switch (requestCode) {
				case 1000:
					selectedGcId = id;
					drawerText.setText(name);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	 @Override  
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_receipt_list_menu, container, false);
        
        initViews(view);
        return view;
    }
    @Override
	public void onResume() {
		super.onResume();
	}
	
    
    /**
     * This must run after inflation in onCreateView, because onActivityResult, clearFields and submitSearch all read the
     * fields assigned here.
     */
    private void initViews(View view) {
    	scrollView = (CommonSearchMenuScrollView)view.findViewById(R.id.scrollview);
    	caseNameEdit = (CommonSearchMenuEditText)view.findViewById(R.id.case_Name_Menu); 
    	caseIdEdit = (CommonSearchMenuEditText)view.findViewById(R.id.case_Id_Menu);
    	customerNameEdit = (CommonSearchMenuEditText)view.findViewById(R.id.customer_Name_Menu); 
    	customerIdEdit = (CommonSearchMenuEditText)view.findViewById(R.id.customer_Id_Menu); 
    	drawerText = (CommonSearchMenuTextView)view.findViewById(R.id.drawer); 
    	startDateText = (CommonSearchMenuDialogTextView)view.findViewById(R.id.et_start_date); 
    	endDateText = (CommonSearchMenuDialogTextView)view.findViewById(R.id.et_end_date);
    	
    	startDateText.setType(CommonSearchMenuDialogTextView.Type.POSITIONLEFT.getValue());
    	endDateText.setType(CommonSearchMenuDialogTextView.Type.POSITIONRIGHT.getValue());
    	
    	//如果控件在drawer中，需要把控件与父组件滑动事件绑定
    	scrollView.attachListeners(startDateText);
    	scrollView.attachListeners(endDateText);
    	scrollView.attachListeners(caseNameEdit);
    	scrollView.attachListeners(caseIdEdit);
    	scrollView.attachListeners(drawerText);
    	scrollView.attachListeners(customerNameEdit);
    	scrollView.attachListeners(customerIdEdit);
    	
    	//设置子控件的点击事件
    	scrollView.setChildViewOnClickListener(new CommonSearchMenuScrollView.ChildViewClickListener() {
			@Override
			public void onClick(View view) {
				// Only clicks on the drawer widget do anything; clicks on other children fall
				// through to default.
				switch (view.getId()) {
				case R.id.drawer:
					Intent intent = new Intent(getActivity(),
				              ActivityCommonCodeMemberChoice.class);
					// The drawer widget's hint text becomes the chooser's "title" extra.
					intent.putExtra("title", ((TextView)view).getHint());
					intent.putExtra("gc_id", selectedGcId);
					// The result returns through onActivityResult with this same code, 1000.
					startActivityForResult(intent, 1000);
					 break;
				default:
					break;
				}
			}
		});
    }
    
    // 释放各控件的绘图缓存并清空引用
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycling runs inside a try so that a failure on one view cannot stop the reference
        // clearing that follows.
        try {
        	// Each view is checked for null and for a non-null drawing cache before recycling,
        	// because a view may never have built a cache.
        	if ((scrollView != null) && (scrollView.getDrawingCache() != null)) {
				scrollView.getDrawingCache().recycle();
			}
        	if ((caseNameEdit != null) && (caseNameEdit.getDrawingCache() != null)) {
        		caseNameEdit.getDrawingCache().recycle();
			}

        	if ((caseIdEdit != null) && (caseIdEdit.getDrawingCache() != null)) {
        		caseIdEdit.getDrawingCache().recycle();
			}

        	if ((customerNameEdit != null) && (customerNameEdit.getDrawingCache() != null)) {
        		customerNameEdit.getDrawingCache().recycle();
			}

        	if ((startDateText != null) && (startDateText.getDrawingCache() != null)) {
        		startDateText.getDrawingCache().recycle();
			}

        	if ((endDateText != null) && (endDateText.getDrawingCache() != null)) {
        		endDateText.getDrawingCache().recycle();
			}
		} catch (Exception e) {
		}
        scrollView = null;
        selectedGcId = null;
        caseNameEdit = null;
        caseIdEdit = null;
        customerNameEdit = null;
        startDateText = null;
        endDateText = null;
        System.gc();
    }

    public void clearFields() {
    	// Each widget's text is set to null and selectedGcId is cleared, so the next submitSearch
    	// passes empty strings and a null drawer id. The views must still exist when this is
    	// called.
    	caseNameEdit.setText(null);
    	caseIdEdit.setText(null);
    	customerNameEdit.setText(null);
    	customerIdEdit.setText(null);
    	startDateText.setText(null);
    	endDateText.setText(null);
    	drawerText.setText(null);
    	selectedGcId = null;
    }
    
    /**
     * 提交搜索条件
     */
    public void submitSearch() {
        // This assumes the host activity is a SearchMenuSlidingActivity whose content_frame holds
        // a ReceiptListFragment; otherwise the casts or the call below fail.
        SearchMenuSlidingActivity activity = (SearchMenuSlidingActivity) getActivity();
        ReceiptListFragment newContent = (ReceiptListFragment)activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Empty text widgets arrive as "" rather than null, while the drawer filter arrives as
        // null when nothing was chosen.
        newContent.applyFilter(caseNameEdit.getText().toString(), caseIdEdit.getText().toString(), customerNameEdit.getText().toString(), customerIdEdit.getText().toString(), selectedGcId, startDateText.getText().toString(), endDateText.getText().toString());
    }
}
