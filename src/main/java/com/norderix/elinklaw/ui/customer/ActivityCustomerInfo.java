/*
 * Shows one customer's details in a sliding-menu screen whose action bar has a favorite toggle.
 * onCreate reads the client id and fragment settings from the intent extras, sets up the search
 * action bar, and pairs CustomerInfoFragment with CustomerInfoMenuFragment. Tapping the favorite
 * icon sends an add or delete request chosen by favoriteFlag; only a successful reply flips the
 * flag and redraws the icon. The client id, favorite flag and record info are static, so they
 * outlive any single instance; onDestroy clears clientId and recordInfo but leaves favoriteFlag as
 * it was.
 */
package com.norderix.elinklaw.ui.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.Customer;
import com.norderix.elinklaw.bean.Request;
import com.norderix.elinklaw.bean.Response;
import com.norderix.elinklaw.bean.fav.FavRequest;
import com.norderix.elinklaw.bean.fav.FavResponse;
import com.norderix.elinklaw.fragment.home.customer.CustomerInfoFragment;
import com.norderix.elinklaw.fragment.home.customer.CustomerInfoMenuFragment;
import com.norderix.elinklaw.service.customer.CustomerRequestFactory;
import com.norderix.elinklaw.service.customer.CustomerService;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.view.widget.slidingmenu.SearchMenuSlidingActivity;

/**
 * 客户详细信息
 * 
 */
public class ActivityCustomerInfo extends SearchMenuSlidingActivity implements
		View.OnClickListener
{

	private Context context;
	private CustomerInfoFragment customerFragment;
	/**
	 * "0" in favoriteFlag means not yet a favorite, so a tap sends an add request; any other
	 * value, null included, sends a delete request.
	 */
	public static String clientId = null;
	public static String favoriteFlag = null;
	public static Customer.RecordInfo recordInfo;

	/**
	 * 更新收藏图标
	 */
	public void updateFavoriteIcon(String isCollect)
	{
		// The icon is drawn from the static favoriteFlag, not from the isCollect argument.
		actionBarUtils.updateFavoriteStateWithContext(
				ActivityCustomerInfo.this, favoriteFlag);
	}

	/**
	 * 选择地址的页面返回时回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Only a result for request code 9999 with RESULT_OK is handled; its "address" extra is
		// passed on to the fragment.
		if (requestCode == 9999
				&& resultCode == Activity.RESULT_OK)
		{
			Bundle b = data.getExtras();
			if (b != null)
			{
				String address = b.getString("address");
				// 给已选择的地址赋值
				customerFragment.setAddress(address);
			}

		}

	}

	@Override
	public void onClick(View v)
	{
		// The base class handles its own views first; this switch only adds the cases below.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.menu:
			this.getSelf().toggle();
			break;
		case R.id.back:
			// 请求跳转到上一个页面上
			onBackPressed();
			break;
		case R.id.common_actionbar_fav_checked:
			Request<FavRequest> favoriteRequest;
			// Example: a flag of "0" builds a "client" collection-add request for clientId; a flag
			// of "1" or null builds a delete request.
			if (!TextUtils.isEmpty(favoriteFlag) && "0".equals(favoriteFlag))
			{
				favoriteRequest = CustomerRequestFactory.getInstance()
						.addCollectionRequest(context, "client", false,
								clientId);
			}
			else
			{
				favoriteRequest = CustomerRequestFactory.getInstance()
						.deleteCollectionRequest(context, clientId);
			}
			/** 请求收藏或取消收藏 */
			CustomerService.getInstance().sendRequest(
					context,
					favoriteRequest,
					new CustomerService.ResponseCallback()
					{
						@Override
						public void onResponse(Object obj)
						{
							// Success needs a parsed reply whose mgid is "true" in any letter
							// case, since it is lowercased before comparing.
							Response loginResponse = Response.fromJson(
									(String) obj, FavResponse.class);
							if (loginResponse != null
									&& !TextUtils.isEmpty(loginResponse.getMgid())
									&& loginResponse.getMgid()
											.toLowerCase()
											.equals("true"))
							{// 返回参数成功
								// The flag is flipped only here, after the server confirms, so it
								// always matches the request just sent: "0" sent an add and
								// becomes "1".
								if ("0".equals(favoriteFlag))
								{
									favoriteFlag = "1";
									Toast.makeText(
											context,
											getResources()
													.getString(
															R.string.favorite_success),
											Toast.LENGTH_SHORT).show();
								}
								else
								{
									favoriteFlag = "0";
									Toast.makeText(
											context,
											getResources().getString(
													R.string.unfavorite_success),
											Toast.LENGTH_SHORT).show();
								}

								actionBarUtils
										.updateFavoriteStateWithContext(
												ActivityCustomerInfo.this,
												favoriteFlag);
							}
							else
							{
								// On failure the flag is unchanged, so it still tells which action
								// failed and which toast to show.
								if ("0".equals(favoriteFlag))
								{
									Toast.makeText(
											context,
											getResources().getString(
													R.string.favorite_fail),
											Toast.LENGTH_SHORT).show();
								}
								else
								{
									Toast.makeText(
											context,
											getResources()
													.getString(
															R.string.add_to_favorite_fail),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		customerFragment = new CustomerInfoFragment();
		// Without extras, clientId keeps whatever static value it already held, which is null
		// after a previous onDestroy.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			clientId = bundle.getString("clientid");
			customerFragment.setArguments(bundle);
			customerFragment.setId(bundle.getString("do_category"));
			customerFragment.setRelativeCaseId(bundle
					.getString("do_relate_case"));
		}
		actionBarUtils.setupSearchActionBar(ActivityCustomerInfo.this,
				ActivityCustomerInfo.this, ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
		actionBarUtils.setTitle(getResources().getString(
				R.string.customer_info));
		actionBarUtils.showView(R.id.menu);
		actionBarUtils.showView(R.id.common_actionbar_fav_checked);
		// onCreate does not set favoriteFlag, so the icon starts from the flag's current static
		// value.
		actionBarUtils.updateFavoriteStateWithContext(
				ActivityCustomerInfo.this, favoriteFlag);
		setupFragmentsByMode(customerFragment, new CustomerInfoMenuFragment(),
				Mode.ONLY_CLICK_MODE);

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// favoriteFlag is not reset here, so the next instance starts with the last known flag.
		recordInfo = null;
		clientId = null;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
