/*
 * Shows one contact's details, passed in as a serialized record, and offers dial, SMS, email, map
 * and save-to-phone actions on it. onCreate binds the views, reads the record and an int type from
 * the intent extras, then calls populateViews and then adjustLayoutSizes. The type decides the
 * data: a nonzero type reads the user_* getters and hides the fax, address, post code and
 * department rows, while zero reads the clr_* getters and shows them. The click handlers read
 * either the bound TextViews or the stored contact. All view and contact fields are shared by
 * these handlers and cleared in onDestroy.
 */
package com.norderix.elinklaw.ui.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.MainBaseActivity;
import com.norderix.elinklaw.R;
import com.norderix.elinklaw.bean.ContactsResponse;
import com.norderix.elinklaw.ui.customer.ActivityLocateUtilize;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.norderix.elinklaw.util.StringUtils;
import com.norderix.elinklaw.util.DialogUtil;
import com.norderix.elinklaw.util.ProgressDialogUtil.DialogCallback;
import com.norderix.elinklaw.util.screen.IPhone5ScreenResizeUtil;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;
import com.norderix.elinklaw.view.widget.glasseffect.CommonUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity显示通讯录联系人的详细信息
 */
public class ActivityContactDetail extends MainBaseActivity implements
        OnClickListener {

    private TextView nameView;
    private TextView workView;
    private TextView telView;
    private TextView phoneView;
    private TextView emailView;
    private TextView deptView;
    /**
     * Record taken from the "record" extra; it stays null when the activity is started without
     * extras, and every handler that reads it checks for null first.
     */
    private ContactsResponse.Contact contact = null;
    private ImageView telIcon;
    private ImageView phoneIcon;
    private ImageView messageIcon;
    private ImageView emailIcon;
    private CommonThemeColorBtn sureButton;
    // 更多信息
    private RelativeLayout faxLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout postIdLayout;
    private TextView faxView;
    private TextView addressView;
    private TextView postIdView;
    private ImageView addressIcon;
    /**
     * Chooses which getter family fills the screen: nonzero uses the user_* fields, zero uses the
     * clr_* fields. It defaults to 0 when the extra is absent, because Bundle.getInt returns 0 for
     * a missing key.
     */
    private int contactType;
    /**
     * Wraps the detail rows in a pull-to-refresh scroll view. No data is reloaded, so a pull only
     * shows the gesture and then ends it. It is nulled in onDestroy, which is why completeRefresh
     * checks it.
     */
    private PullToRefreshScrollView pullRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        setupActionBar();
        pullRefreshLayout = (PullToRefreshScrollView) findViewById(R.id.scroll_view);
        nameView = (TextView) findViewById(R.id.contact_name);
        workView = (TextView) findViewById(R.id.contact_work);
        telView = (TextView) findViewById(R.id.contact_tel_value);
        phoneView = (TextView) findViewById(R.id.contact_phone_value);
        emailView = (TextView) findViewById(R.id.contact_email_value);
        deptView = (TextView) findViewById(R.id.contact_dept);
        telIcon = (ImageView) findViewById(R.id.contact_tel_img);
        phoneIcon = (ImageView) findViewById(R.id.contact_phone_img);
        messageIcon = (ImageView) findViewById(R.id.contact_phone_mes_img);
        emailIcon = (ImageView) findViewById(R.id.contact_email_img);
        sureButton = (CommonThemeColorBtn) findViewById(R.id.btn_sure);
        // 更多信息
        faxLayout = (RelativeLayout) findViewById(R.id.contact_fax_layout);
        faxView = (TextView) findViewById(R.id.contact_fax_value);
        addressLayout = (RelativeLayout) findViewById(
                R.id.activity_contact_detail_address_concealable_layout);
        addressView = (TextView) findViewById(R.id.contact_address_value);
        addressIcon = (ImageView) findViewById(R.id.contact_address_img);
        postIdLayout = (RelativeLayout) findViewById(
                R.id.activity_contact_detail_post_id_concealable_layout);
        postIdView = (TextView) findViewById(R.id.contact_post_id_value);

        // When extras are null, contact stays null and contactType keeps its default 0, so the
        // clr_* layout path is used but no text is set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            contact = (ContactsResponse.Contact) extras
                    .getSerializable("record");
            contactType = extras.getInt("type");
        }
        // Population runs before resizing because populateViews sets the visibility of the
        // optional rows, and adjustLayoutSizes then chooses margins by the same contactType. Both
        // run in onCreate, before the first layout pass, so the LayoutParams edits below take
        // effect without a requestLayout call.
        populateViews();

        adjustLayoutSizes();
    }

    /**
     * 调整布局的像素值
     */
    private void adjustLayoutSizes() {
        // Passes every touch on an action icon to the parent row's onTouchEvent too. It returns
        // false, so the icon's own touch handling still runs and its OnClickListener fires as
        // usual.
        View.OnTouchListener photographLoupeTouchListner = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View photographImageView, MotionEvent event) {
                ((View) photographImageView.getParent()).onTouchEvent(event);
                return false;
            }
        };
        // Sizes, margins and text sizes below come from this helper, so spacing scales with the
        // screen instead of using fixed pixel values.
        IPhone5ScreenResizeUtil resize = new IPhone5ScreenResizeUtil(this);

        resize.adjustCommonThemeColorBtnBottomLayout(sureButton);
        // The gap is cast to short and halved with a right shift. For example, a gap of 25 gives a
        // half-gap of 12, since the shift drops the odd pixel.
        short common_divider_gap = (short) resize.getCommonDividerGap();
        short common_divider_gap_half = (short) (common_divider_gap >> 1);

        findViewById(R.id.contactEditLinearlayout)
                .setPadding(common_divider_gap, 0, common_divider_gap, 0);
        // For a nonzero type the department row is hidden, so name and title keep a full gap below
        // them. For type 0 the department row follows with a half-gap top margin, so name and
        // title use only a half-gap bottom margin. That gives half plus half, one full gap, before
        // the department text.
        if (contactType != 0) {
            ((RelativeLayout.LayoutParams) nameView.getLayoutParams())
                    .topMargin = common_divider_gap;
            ((RelativeLayout.LayoutParams) nameView.getLayoutParams())
                    .bottomMargin = common_divider_gap;
            resize.setCommonLargeTitleTextSize(nameView);

            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .leftMargin = resize.getPxValue(20);
            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .topMargin = common_divider_gap;
            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .bottomMargin = common_divider_gap;
            resize.setCommonEditTitleTextSize(workView);
        } else {
            ((RelativeLayout.LayoutParams) nameView.getLayoutParams())
                    .topMargin = common_divider_gap;
            ((RelativeLayout.LayoutParams) nameView.getLayoutParams())
                    .bottomMargin = common_divider_gap_half;
            resize.setCommonLargeTitleTextSize(nameView);
            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .leftMargin = resize.getPxValue(20);
            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .topMargin = common_divider_gap;
            ((RelativeLayout.LayoutParams) workView.getLayoutParams())
                    .bottomMargin = common_divider_gap_half;
            resize.setCommonEditTitleTextSize(workView);
        }

        ((RelativeLayout.LayoutParams) deptView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) deptView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditTitleTextSize(deptView);

        ((View) phoneView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        // Each detail row gets the same treatment: side padding of one gap on the row, a title
        // with a full-gap top and half-gap bottom margin, then a value with a half-gap top and
        // full-gap bottom margin. For example, with a gap of 24, the title and value sit 12 + 12 =
        // 24 px apart.
        TextView contact_phone = (TextView) findViewById(R.id.contact_phone);
        ((RelativeLayout.LayoutParams) contact_phone.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_phone.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_phone);
        ((RelativeLayout.LayoutParams) phoneView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) phoneView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(phoneView);

        // Icons are passed 35 by 35 to the resize helper with their drawable. The left margin of
        // the phone icon separates it from the SMS icon next to it.
        resize.adjustIconSize(phoneIcon, R.drawable.customer_phone_icon, 35,
                35);
        ((RelativeLayout.LayoutParams) phoneIcon.getLayoutParams())
                .leftMargin = resize.getPxValue(40);
        // The same forwarding touch listener is set on every action icon, so each press also
        // reaches the row that contains it.
        phoneIcon.setOnTouchListener(photographLoupeTouchListner);
        resize.adjustIconSize(messageIcon, R.drawable.customer_message_icon,
                35, 35);
        messageIcon.setOnTouchListener(photographLoupeTouchListner);

        ((View) telView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        TextView contact_tel = (TextView) findViewById(R.id.contact_tel);
        ((RelativeLayout.LayoutParams) contact_tel.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_tel.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_tel);

        ((RelativeLayout.LayoutParams) telView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) telView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(telView);
        resize.adjustIconSize(telIcon, R.drawable.customer_phone_icon, 35, 35);
        telIcon.setOnTouchListener(photographLoupeTouchListner);

        ((View) faxView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        TextView contact_fax = (TextView) findViewById(R.id.contact_fax);
        ((RelativeLayout.LayoutParams) contact_fax.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_fax.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_fax);

        ((RelativeLayout.LayoutParams) faxView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) faxView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(faxView);

        ((View) emailView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        TextView contact_email = (TextView) findViewById(R.id.contact_email);
        ((RelativeLayout.LayoutParams) contact_email.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_email.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_email);

        ((RelativeLayout.LayoutParams) emailView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) emailView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(emailView);
        resize.adjustIconSize(emailIcon, R.drawable.customer_email_icon, 35,
                35);
        emailIcon.setOnTouchListener(photographLoupeTouchListner);

        ((View) addressView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        TextView contact_address = (TextView) findViewById(R.id.contact_address);
        ((RelativeLayout.LayoutParams) contact_address.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_address.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_address);

        ((RelativeLayout.LayoutParams) addressView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) addressView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(addressView);
        resize.adjustIconSize(addressIcon, R.drawable.customer_location_icon,
                35, 35);
        addressIcon.setOnTouchListener(photographLoupeTouchListner);

        ((View) postIdView.getParent()).setPadding(common_divider_gap, 0,
                common_divider_gap, 0);
        TextView contact_post_id = (TextView) findViewById(R.id.contact_post_id);
        ((RelativeLayout.LayoutParams) contact_post_id.getLayoutParams())
                .topMargin = common_divider_gap;
        ((RelativeLayout.LayoutParams) contact_post_id.getLayoutParams())
                .bottomMargin = common_divider_gap_half;
        resize.setCommonEditTitleTextSize(contact_post_id);

        ((RelativeLayout.LayoutParams) postIdView.getLayoutParams())
                .topMargin = common_divider_gap_half;
        ((RelativeLayout.LayoutParams) postIdView.getLayoutParams())
                .bottomMargin = common_divider_gap;
        resize.setCommonEditContentTextSize(postIdView);

        // Asks the runtime for a collection after the temporary helper objects are no longer
        // referenced.
        System.gc();
    }

    @Override
    public void onDestroy() {
        // Teardown first recycles any drawing cache bitmap the views still hold, then drops every
        // view and contact reference.
        super.onDestroy();
        // Each view is checked for null and for an existing cache before recycle. Any exception is
        // swallowed so a failure on one view cannot stop the reference clearing that follows.
        try {
            if (nameView != null && nameView.getDrawingCache() != null)
                nameView.getDrawingCache().recycle();
            if (workView != null && workView.getDrawingCache() != null)
                workView.getDrawingCache().recycle();
            if (telView != null && telView.getDrawingCache() != null)
                telView.getDrawingCache().recycle();
            if (phoneView != null && phoneView.getDrawingCache() != null)
                phoneView.getDrawingCache().recycle();
            if (emailView != null && emailView.getDrawingCache() != null)
                emailView.getDrawingCache().recycle();
            if (deptView != null && deptView.getDrawingCache() != null)
                deptView.getDrawingCache().recycle();
            if (telIcon != null && telIcon.getDrawingCache() != null)
                telIcon.getDrawingCache().recycle();
            if (phoneIcon != null && phoneIcon.getDrawingCache() != null)
                phoneIcon.getDrawingCache().recycle();
            if (messageIcon != null && messageIcon.getDrawingCache() != null)
                messageIcon.getDrawingCache().recycle();
            if (emailIcon != null && emailIcon.getDrawingCache() != null)
                emailIcon.getDrawingCache().recycle();
            if (sureButton != null && sureButton.getDrawingCache() != null)
                sureButton.getDrawingCache().recycle();
            // 更多信息
            if (faxLayout != null && faxLayout.getDrawingCache() != null)
                faxLayout.getDrawingCache().recycle();
            if (addressLayout != null
                    && addressLayout.getDrawingCache() != null)
                addressLayout.getDrawingCache().recycle();
            if (postIdLayout != null
                    && postIdLayout.getDrawingCache() != null)
                postIdLayout.getDrawingCache().recycle();
            if (faxView != null && faxView.getDrawingCache() != null)
                faxView.getDrawingCache().recycle();
            if (addressView != null
                    && addressView.getDrawingCache() != null)
                addressView.getDrawingCache().recycle();
            if (postIdView != null
                    && postIdView.getDrawingCache() != null)
                postIdView.getDrawingCache().recycle();
            if (addressIcon != null
                    && addressIcon.getDrawingCache() != null)
                addressIcon.getDrawingCache().recycle();
        } catch (Exception ignored) {
        }

        // Clearing these fields after super.onDestroy means code that later runs against this
        // instance, such as completeRefresh, must null-check the fields it uses.
        nameView = null;
        workView = null;
        telView = null;
        phoneView = null;
        emailView = null;
        deptView = null;
        contact = null;
        telIcon = null;
        phoneIcon = null;
        messageIcon = null;
        emailIcon = null;
        sureButton = null;
        faxLayout = null;
        addressLayout = null;
        postIdLayout = null;
        faxView = null;
        addressView = null;
        postIdView = null;
        addressIcon = null;
        pullRefreshLayout = null;
        System.gc();

    }

    // 设置ActionBar的标题和左侧按钮选中事件
    public void setupActionBar() {
        // This activity is passed both as the host and as the click listener, so action bar clicks
        // reach onClick below.
        ActionBarUtils_New actionBarUtils = new ActionBarUtils_New();
        actionBarUtils.setupModeActionBar(this, this,
                ActionBarUtils_New.ActionBarMode.NORMAL_MODE,
                ActionBarUtils_New.ActionBarTitleAnimMode.NONE_ANIM);
        actionBarUtils.setTitle(getResources().getString(R.string.address_contact_detail));
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; any other id that reaches this listener is ignored.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

	/**
	 * Confirm handler for the SMS dialog. It reads the mobile number from phoneView when
	 * confirmed, not when the dialog opens, and opens an SMS composer addressed to that number
	 * through ACTION_SENDTO with an smsto: URI.
	 */
	DialogCallback smsCallback = new DialogCallback() {

		@Override
		public <T> void onInput(T input) {
		}

		@Override
		public void onPositive() {
			String user_phone = phoneView.getText().toString();
			Intent itt = new Intent();
			itt.setAction(Intent.ACTION_SENDTO);
			itt.setData(Uri.parse("smsto:" + user_phone));
			startActivity(itt);
		}

		@Override
		public void onNegative() {
		}
	};

	/*
	 * Valid Email
	 */
	public boolean isValidEmail(String strEmail) {
		String strPattern = "[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}

	/**
	 * Confirm handler for the email dialog. Unlike the SMS handler, it reads the address from the
	 * contact record by contactType rather than from emailView.
	 */
	DialogCallback emailCallback = new DialogCallback() {

		@Override
		public void onPositive() {
			try {
				// A null contact gives an empty address, so the mailto: URI carries no recipient.
				String user_email = contact == null ? "" : (contactType != 0) ? contact
						.getUser_email() : contact.getClr_email();
				Intent itt = new Intent();
				itt.setAction(Intent.ACTION_SENDTO);
				itt.setData(Uri.parse("mailto:" + user_email));
				startActivity(itt);
			} catch (Exception e) {
				// startActivity throws when no app handles ACTION_SENDTO for mailto:. The catch
				// turns that into a short toast instead of a crash.
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.there_is_no_available_email_from_system),
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onNegative() {
		}

		@Override
		public <T> void onInput(T input) {
		}

	};

	/**
	 * Shows an empty string whenever StringUtils reports the value as empty; otherwise it shows
	 * the value unchanged.
	 */
	private void setTextOrEmpty(TextView v, String t) {
		v.setText(StringUtils.isEmpty(t) ? "" : t);
	}

    /**
     * Ends the pull gesture at once. The null check covers a refresh callback that arrives after
     * onDestroy has cleared the field.
     */
    private void completeRefresh() {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.onRefreshComplete();
        }
    }


    /**
     * Fills the texts only when a contact is present. The click and refresh listeners are always
     * registered, so their handlers must cope with a null contact or empty text themselves.
     */
    public void populateViews() {
        if (contact != null) {

            // In the user_* path the department name goes into workView, and deptView is hidden.
            // Fax, address and post code rows are hidden together with their dividers so no empty
            // gaps remain.
            if (contactType != 0) {
                setTextOrEmpty(nameView, contact.getUser_name());
                setTextOrEmpty(workView, contact.getUser_dept_name());
                setTextOrEmpty(telView, contact.getUser_telephone());
                setTextOrEmpty(phoneView, contact.getUser_phone());
                setTextOrEmpty(emailView, contact.getUser_email());

                // 隐藏更多信息
                faxLayout.setVisibility(View.GONE);
                findViewById(R.id.fax_divider).setVisibility(View.GONE);
                addressLayout.setVisibility(View.GONE);
                findViewById(R.id.address_divider).setVisibility(View.GONE);
                postIdLayout.setVisibility(View.GONE);
                findViewById(R.id.post_num_divider).setVisibility(View.GONE);
                deptView.setVisibility(View.GONE);
            } else {
                // In the clr_* path workView holds the duty, deptView holds the client name, and
                // the fax, address and post code rows are filled and left visible.
                setTextOrEmpty(nameView, contact.getClr_name());
                setTextOrEmpty(workView, contact.getClr_duty());
                setTextOrEmpty(deptView, contact.getClr_client_name());
                setTextOrEmpty(telView, contact.getClr_telephone());
                setTextOrEmpty(phoneView, contact.getClr_phone());
                setTextOrEmpty(emailView, contact.getClr_email());

                // 显示更多信息
                setTextOrEmpty(faxView, contact.getClr_fax());
                setTextOrEmpty(addressView, contact.getClrAddress());
                setTextOrEmpty(postIdView, contact.getClrPostCode());
            }
        }
        // Saves the record to the phone's contacts. It is ignored while contact is null.
        sureButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (contact == null) {
                    return;
                }
                if (contactType != 0) {
                    // For a nonzero type the telephone goes in as the primary number and the
                    // mobile as the secondary, with the department name as company and the
                    // category as job title.
                    saveToContacts(contact.getUser_name(),
                            contact.getUser_telephone(),
                            contact.getUser_phone(), contact.getUser_email(),
                            contact.getUser_dept_name(),
                            contact.getUser_category());
                } else {
                    // For type 0 the order is reversed: the clr mobile is primary and the
                    // telephone secondary, with the client name as company and the duty as job
                    // title.
                    saveToContacts(contact.getClr_name(),
							contact.getClr_phone(),
							contact.getClr_telephone(),
							contact.getClr_email(),
							contact.getClr_client_name(),
							contact.getClr_duty());
                }
            }
        });

        // The landline icon works from the text shown in telView. An empty text gives a toast
        // instead of a confirmation dialog.
        telIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(telView.getText().toString())) {
                    DialogUtil.getInstance().showAlarming(
                            ActivityContactDetail.this,
                            getResources().getString(R.string.are_you_wanna_calling),
                            null, null, new DialogCallback() {

                                @Override
                                public <T> void onInput(T input) {
                                }

                                @Override
                                public void onPositive() {
                                    String user_tel = telView
                                            .getText()
                                            .toString();
                                    Intent itt = new Intent();
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to place the call.
                                    itt.setAction(Intent.ACTION_DIAL);
                                    itt.setData(Uri.parse("tel:"
                                            + user_tel));
                                    startActivity(itt);
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.this_users_phone_number_is_empty),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same flow as the landline icon, but it reads and dials the mobile number in phoneView.
        phoneIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                    DialogUtil.getInstance().showAlarming(
                            ActivityContactDetail.this,
                            getResources().getString(R.string.are_you_wanna_calling),
                            null, null, new DialogCallback() {

                                @Override
                                public <T> void onInput(T input) {
                                }

                                @Override
                                public void onPositive() {
                                    String user_phone = phoneView
                                            .getText()
                                            .toString();
                                    Intent itt = new Intent();
                                    itt.setAction(Intent.ACTION_DIAL);
                                    itt.setData(Uri.parse("tel:"
                                            + user_phone));
                                    startActivity(itt);
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.this_users_phone_number_is_empty),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 短信息点击事件
        messageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // SMS uses the mobile number in phoneView. The empty check here comes before
                // smsCallback reads the same view again on confirm.
                if (!TextUtils.isEmpty(phoneView.getText().toString())) {
                    DialogUtil.getInstance().showAlarming(
                            ActivityContactDetail.this,
                            getResources().getString(R.string.are_you_wanna_send_a_message),
                            null, null, smsCallback);
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.this_users_phone_number_is_empty),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        emailIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The email checks use the stored record, not emailView, so they stay correct
                // whatever text the view shows. A null contact leaves the address null, and the
                // empty-address toast is shown.
                String user_email = null;
                if (contact != null) {
                    user_email = (contactType != 0) ? contact
                            .getUser_email() : contact
                            .getClr_email();
                }
                if (!TextUtils.isEmpty(user_email)) {
                    // Only an address that passes isValidEmail opens the confirmation dialog; any
                    // other gives a format toast.
                    if (isValidEmail(user_email)) {
                        DialogUtil.getInstance().showAlarming(
                                ActivityContactDetail.this,
                                getResources().getString(R.string.are_you_wanna_send_an_email),
                                null, null, emailCallback);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getResources().getString(R.string.the_email_format_has_error),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.the_users_email_is_empty),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
		// Opens the locate screen and passes the address text under the key "name". This runs even
		// when the address is empty, and in the user_* path the address row is hidden.
		addressIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("name", addressView.getText().toString());
				CommonUtils.startActivityWithBundle(ActivityContactDetail.this,
						ActivityLocateUtilize.class, bundle);
			}
		});
        // 添加刷新
        pullRefreshLayout.setMode(Mode.BOTH);
        // Blanks the loading drawable and every label, so pulling from either end shows no refresh
        // text. invalidate redraws the scroll content after the change.
        if (pullRefreshLayout.getLoadingLayoutProxy() != null) {
            ILoadingLayout proxy = pullRefreshLayout.getLoadingLayoutProxy();
            proxy.setLoadingDrawable(null);
            proxy.setPullLabel("");
            proxy.setRefreshingLabel("");
            proxy.setReleaseLabel("");
            proxy.setLastUpdatedLabel("");
            pullRefreshLayout.getRefreshableView().invalidate();
        }

        // Both pull directions complete right away because nothing is loaded; this lets the view
        // bounce back after a pull.
        pullRefreshLayout.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                completeRefresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                completeRefresh();
            }
        });
    }

	/**
	 * 保存联系人到手机通讯录
	 *
	 * @param name
	 * @param phone
	 * @param secPhone
	 * @param email
	 * @param company
	 * @param job
	 */
    public void saveToContacts(String name, String phone, String secPhone, String email, String company, String job) {
        // Asks the system contacts app to insert or edit a contact, pre-filled through the named
        // extras below. The user confirms the save in that app.
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        // Each setType call replaces the previous type, so the intent is sent with this last type
        // only.
        intent.setType("vnd.android.cursor.item/raw_contact");
		intent.putExtra("name", name);
		intent.putExtra("phone", phone);
        // Both numbers carry the same type code 3 in the type extras. Null arguments are passed
        // through as null extras.
        intent.putExtra("phone_type", 3);
        intent.putExtra("secondary_phone", secPhone);
        intent.putExtra("secondary_phone_type", 3);
		intent.putExtra("email", email);
		intent.putExtra("company", company);
		intent.putExtra("job_title", job);

		startActivity(intent);
	}


}
