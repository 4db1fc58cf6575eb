/*
 * Shows per-piece lawyer fee items for the city passed in the "city" extra as a list. Each
 * onResume, and each press of the count button, calls requestCharge. It sends the city's lf_id, a
 * fixed fee type and the current complexFlag through TaskExecutor. The onResult callback then puts
 * the returned record list into a ChargeCalculatorAdapter on listView. The switch image flips
 * complexFlag between 0 and 1, which only takes effect on the next request. The address view opens
 * the place picker, and onActivityResult rewrites the address and info texts from its "content"
 * extra.
 */
package com.norderix.elinklaw.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderix.elinklaw.service.calculator.ServiceCalculator;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.request.lawyercalculator.RequestChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseCalculatorInterface.LawyerCalculatorInterface;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator;
import com.norderix.elinklaw.bean.response.lawyercalculator.ResponseChargeCalculator.LayerCalculatorInfoCharge;
import com.norderix.elinklaw.task.TaskCallback;
import com.norderix.elinklaw.task.TaskExecutor;
import com.norderix.elinklaw.task.TaskRequest;
import com.norderix.elinklaw.task.TaskResult;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.ProgressDialogUtil;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.util.ArrayList;
import java.util.List;

public class PieceWayToActivity extends MainBaseActivity implements OnClickListener
{

	/**
	 * Reused by both the back and the clear branches of onClick; it holds only the most recently
	 * built navigation intent.
	 */
	private Intent intent;

	private TextView chargeWayText, addressText, resultText;

	private MyListView listView;

	private CommonThemeColorBtn countButton;

	private CommonClearBtn clearButton;

	private ImageView openSwitch;

	/**
	 * Last info line built by showCity and shown in resultText.
	 */
	private
    String infoText;

	/**
	 * The "content" extra from the latest onActivityResult; null when the picker returned none.
	 */
	private String selectedAddress;

	/**
	 * Only ever 0 or 1. It is read by requestCharge when the request is built, so a flip changes
	 * nothing until the next request.
	 */
	private int complexFlag = 0;

    /**
     * Replaced by the server's record list on each successful response, so after the first result
     * it is that response's list, not this initial empty one.
     */
    private List<LayerCalculatorInfoCharge> layerList = new ArrayList<LayerCalculatorInfoCharge>();

	private ChargeCalculatorAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculator_piece_way_charge);
        // listView must be bound before onResume's requestCharge, because the result callback sets
        // its adapter. initViews fills addressText and resultText from the "city" extra.
        initListView();
        initViews();
        ActionBarUtils_New abun=new ActionBarUtils_New();
        abun.setupSimpleActionBar(this, this);
        abun.setTitle(getResources().getString(R.string.the_lawyer_calculator_title));
    }

    

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Exceptions are swallowed so the field nulling and gc below still run even if a recycle
        // fails.
        try
        {
            if(addressText!=null&&addressText.getDrawingCache()!=null)
            {
                addressText.getDrawingCache().recycle();
            }
            if(chargeWayText!=null&&chargeWayText.getDrawingCache()!=null)
            {
                chargeWayText.getDrawingCache().recycle();
            }
            if(countButton!=null&&countButton.getDrawingCache()!=null)
            {
                countButton.getDrawingCache().recycle();
            }
            if(clearButton!=null&&clearButton.getDrawingCache()!=null)
            {
                clearButton.getDrawingCache().recycle();
            }
            if(resultText!=null&&resultText.getDrawingCache()!=null)
            {
                resultText.getDrawingCache().recycle();
            } 
            if(openSwitch!=null&&openSwitch.getDrawingCache()!=null)
            {
                openSwitch.getDrawingCache().recycle();
            }
            if(listView!=null&&listView.getDrawingCache()!=null)
            {
                listView.getDrawingCache().recycle();
            }
            // layerList is checked because a response that succeeded still replaces it with
            // whatever getRecord_list returned.
            if(layerList!=null)
            {
                layerList.clear();
            }
        }
        catch (Exception e)
        {
        }
        addressText=null;
        chargeWayText=null;
        countButton=null;
        clearButton=null;
        resultText=null;
        openSwitch=null;
        infoText=null;
        selectedAddress=null;
        layerList=null;
        listView=null;
        adapter=null;
        intent=null;
        // Requests collection after every reference held by this screen is dropped.
        System.gc();
    }



    @Override
    protected void onPause()
    {
        super.onPause();
    }



    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on the first start right after onCreate and again on every return to this screen,
        // so the list is always refetched with the current complexFlag.
        requestCharge();
    }

    public void initListView() 
    {
    	listView = (MyListView) findViewById(R.id.piece_way_to_listview);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.back:
			intent = new Intent();
			intent.setClass(PieceWayToActivity.this,ActionLayerCalculateActivity.class);
			// CLEAR_TOP finishes the activities above ActionLayerCalculateActivity when it is
			// already in the task, this screen included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PieceWayToActivity.this.startActivity(intent);
			break;
		case R.id.change_adress_text2:
			Intent placeIntent = new Intent(PieceWayToActivity.this,CalculatorPostionPlaceActivity.class);
        	// Marks the picker launch as coming from this screen. The extra is set with
        	// startActivity, not startActivityForResult.
        	placeIntent.putExtra("FromPieceWay", true);
        	placeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	startActivity(placeIntent);
            break;
	    case R.id.piece_btn_clear:
	    	intent = new Intent();
			intent.setClass(PieceWayToActivity.this,ActionLayerCalculateActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PieceWayToActivity.this.startActivity(intent);
	    	 break;
	    case R.id.piece_btn_count:
	    		requestCharge();
	    	 break;
	    case R.id.piece_charge_way:
	    	// Finishes only this screen and returns to whatever started it.
	    	PieceWayToActivity.this.finish();
	    	 break;
        default:
            break;
		}
	}

	private void initViews() 
	{
		addressText = (TextView) findViewById(R.id.change_adress_text2);
		chargeWayText = (TextView) findViewById(R.id.piece_charge_way);
		addressText.setOnClickListener(this);
		chargeWayText.setOnClickListener(this);
		countButton = (CommonThemeColorBtn) findViewById(R.id.piece_btn_count);
		clearButton = (CommonClearBtn) findViewById(R.id.piece_btn_clear);
		countButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		resultText = (TextView) findViewById(R.id.piece_tv);
		
		// Show the city passed in by the caller
    	addressText.setText(((LawyerCalculatorInterface) getIntent().getSerializableExtra("city")).getLf_name());
		showCity(((LawyerCalculatorInterface) getIntent().getSerializableExtra("city")).getLf_name());
		
		openSwitch = (ImageView) findViewById(R.id.piece_open_off);
		openSwitch.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Each tap swaps the background image and the flag together, so the image always
				// shows the value the next request will send.
				if(complexFlag == 1)
				{
					openSwitch.setBackgroundResource(R.drawable.openwhite);
					complexFlag = 0;
				}
				else
				{
					openSwitch.setBackgroundResource(R.drawable.opengreen);
					complexFlag = 1;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// data is read without a check. A null "content" falls back to the city from the launching
		// intent below.
		selectedAddress = data.getStringExtra("content");
		

			if (selectedAddress == null)
			{
				addressText.setText(((LawyerCalculatorInterface) getIntent().getSerializableExtra("city")).getLf_name());
				showCity(((LawyerCalculatorInterface) getIntent().getSerializableExtra("city")).getLf_name());
			} 
			else
			{
				addressText.setText(selectedAddress);
				showCity(selectedAddress);
			}

	}
	//请求服务器
	private void requestCharge() 
	{
		ProgressDialogUtil.getInstance().showLoadingDialog(PieceWayToActivity.this, getResources().getString(R.string.pull_to_refresh_refreshing_label));
		TaskRequest<RequestChargeCalculator, ResponseChargeCalculator> taskReq = new TaskRequest<RequestChargeCalculator, ResponseChargeCalculator>(0, PieceWayToActivity.this, new TaskCallback<RequestChargeCalculator, ResponseChargeCalculator>()
		{
			private int total = 0;

			@Override
			public void onResult(TaskResult<ResponseChargeCalculator> taskResult)
			{
				try
				{
					if (taskResult != null)
					{
						ResponseChargeCalculator responseResult = taskResult.getBusinessObj();
						// Success needs mgid to be exactly the string "true". Any other value
						// leaves the list and adapter as they were, while finally still dismisses
						// the dialog.
						if (responseResult != null
								&& "true".equals(responseResult.getMgid())) 
						{
							layerList = responseResult.getRecord_list();

							for (int i = 0; i < layerList.size(); i++)
							{
							    // Adds one row per parent item plus one per child. For example,
							    // two parents with 3 and 1 children give (3+1)+(1+1)=6. total
							    // lives on this callback, and each requestCharge creates a new
							    // callback, so it starts at 0 per request.
							    total += layerList.get(i).getLf_item().size() + 1;//父X， 子Y
							}
							adapter = new ChargeCalculatorAdapter(layerList, PieceWayToActivity.this);
							listView.setAdapter(adapter);
						}
					}
				}
				catch (Exception e)
				{
				}
				finally
				{
					// Runs for success, failure and exceptions alike, so every dialog shown at the
					// top of requestCharge is closed.
					ProgressDialogUtil.getInstance().dismissLoadingDialogs();
				}

			}

			@Override
			public TaskResult<ResponseChargeCalculator> execute(RequestChargeCalculator taskParam)
			{
				ServiceCalculator apiClient = ServiceCalculator.getInstance();
				return apiClient.retrieveCalculatorInfoWay(taskParam, PieceWayToActivity.this);
			}
		});
		RequestChargeCalculator params = new RequestChargeCalculator();
		// The area always comes from the launching "city" extra. A different address picked via
		// onActivityResult changes only the displayed texts, not this id.
		params.setArea_id(((LawyerCalculatorInterface) getIntent().getSerializableExtra("city")).getLf_id());
		// Fee type is sent as the fixed string "36"; the proportional screen sends "37".
		params.setFeetype_id("36");
		params.setIscomplex(complexFlag);
		taskReq.setParams(params);
		TaskExecutor.getInstance().execute(taskReq);
	}

	public void showCity(String selectedAddress) 
	{
		// Concatenates the two string resources around the name. For a name X the result is
		// information-prefix + X + standard-suffix, with no separators added here.
		infoText = getResources().getString(R.string.detail_law_case_calculator_data_information) + selectedAddress+ getResources().getString(R.string.detail_law_case_calculator_data_standard);
		resultText.setText(infoText);
	}

}
