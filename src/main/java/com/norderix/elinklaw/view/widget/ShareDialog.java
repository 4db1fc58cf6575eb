/*
 * Builds share content for seven platforms and shows a chooser dialog whose buttons share that
 * content through one static social service. The constructor registers each platform handler and
 * its content and records whether each matching client is installed. showDialog then inflates the
 * layout, dims the icons of clients reported missing, and wires every button to a single click
 * listener. A click maps the button id to a platform and calls one of two share methods, chosen by
 * the flag given to showDialog. Because socialService is static, content set by any instance is
 * set on the service that all instances use.
 */
package com.norderix.elinklaw.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ThemeColorFontUtil;
import com.norderix.elinklaw.util.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.socialize.yixin.controller.UMYXHandler;
import com.umeng.socialize.yixin.media.YiXinShareContent;

public class ShareDialog {
	private LinearLayout qqButton;
	private LinearLayout weixinButton;
	private LinearLayout weixinCircleButton;
	private LinearLayout yixinButton;
	private LinearLayout sinaButton;
	private LinearLayout smsButton;
	private LinearLayout mailButton;
	private Button cancelButton;
	private boolean qqInstalled;
	private boolean weixinInstalled;
	private boolean weixinCircleInstalled;
	private boolean yixinInstalled;
	private boolean sinaInstalled;
	private boolean smsInstalled;
	private boolean emailInstalled;
	private Dialog dialog;
	private Activity activity;
	private boolean directShare;
	/**
	 * Static, so every ShareDialog shares this one service under a fixed descriptor, and
	 * configureShare on any instance writes into it.
	 */
	public static final UMSocialService socialService= UMServiceFactory
			.getUMSocialService("bizhiShare");
	/**
	 * Configures sharing at once, so the handlers and installed flags are ready before showDialog
	 * reads them.
	 */
	public ShareDialog(Activity a, final String title, final String targetUrl, final String content) {
		activity = a;
		configureShare(title, targetUrl, content);
	}
	
	protected void configureShare(String title, String targetUrl, String shareContent) {
		// 添加QQ平台支持
		UMImage urlImage=new UMImage(activity, R.drawable.iv_law_regulation_e);
		String mAppid = "YOUR_QQ_APP_ID";
		String mAppKey = "YOUR_QQ_APP_KEY";

		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, mAppid, mAppKey);
		qqSsoHandler.addToSocialSDK();
		
		// The same urlImage is attached to every platform's content below.
		QQShareContent qqShareContent = new QQShareContent(urlImage);
		qqShareContent.setTitle(title);
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTargetUrl(targetUrl);
		// This flag only dims the icon in showDialog; it does not stop a click from sharing to
		// this platform.
		qqInstalled = qqSsoHandler.isClientInstalled();
		
		//yixin
		String yixinId = "YOUR_YIXIN_APP_ID";
		UMYXHandler yXHandler = new UMYXHandler(activity, yixinId);
		yXHandler.addToSocialSDK();
		YiXinShareContent yiXinShareContent = new YiXinShareContent(urlImage);
		yiXinShareContent.setTitle(title);
		
		yiXinShareContent.setShareContent(shareContent);
		yiXinShareContent.setTargetUrl(targetUrl);
		yixinInstalled = yXHandler.isClientInstalled();
		
		// 微信
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
		wxHandler.addToSocialSDK();
		// 微信分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent(urlImage);
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinInstalled = wxHandler.isClientInstalled();
		
		// 设置朋友圈分享的内容
		UMWXHandler circleHandler = new UMWXHandler(activity, appId, appSecret);
		// A second handler with the same credentials is switched to circle mode, so the circle
		// target is registered separately from the chat one.
		circleHandler.setToCircle(true);
		circleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent(urlImage);
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(title);
		circleMedia.setTargetUrl(targetUrl);
		weixinCircleInstalled = circleHandler.isClientInstalled();

		//sina
		SinaSsoHandler sinahandler = new SinaSsoHandler();
		sinahandler.addToSocialSDK ();
		// Besides being added to the SDK, the Sina handler is also set as the service's SSO
		// handler.
		socialService.getConfig().setSsoHandler(sinahandler);
		SinaShareContent sinaShareContent = new SinaShareContent(urlImage);
		// A comma is added only before a non-empty url: text "a" with url "u" gives "a,u", an
		// empty url gives "a", and empty text gives ",u".
		StringBuilder bd = new StringBuilder();
		if (!StringUtils.isEmpty(shareContent))
			bd.append(shareContent);
		if (!StringUtils.isEmpty(targetUrl)){
			bd.append(",");
			bd.append(targetUrl);
		}
		sinaShareContent.setShareContent(bd.toString());
		sinaShareContent.setTitle(title);
		sinaInstalled = sinahandler.isClientInstalled();

		//短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		SimpleShareContent smsShareContent = new SmsShareContent(urlImage);
		// Unlike the Sina text, this concatenation has no checks, so a null url yields "a,null"
		// and empty text yields ",u".
		smsShareContent.setShareContent(shareContent+","+targetUrl);
		smsInstalled = smsHandler.isClientInstalled();

		//邮件
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		MailShareContent emailShareContent = new MailShareContent(urlImage);
		emailShareContent.setShareContent(shareContent+","+targetUrl);
		emailShareContent.setTitle(title);
		emailInstalled = emailHandler.isClientInstalled();



		// All seven content objects are set on the one shared service, which the click listener
		// later shares through.
		socialService.setShareMedia(qqShareContent);
		socialService.setShareMedia(yiXinShareContent);
		socialService.setShareMedia(weixinContent);
		socialService.setShareMedia(circleMedia);
		socialService.setShareMedia(sinaShareContent);
		socialService.setShareMedia(smsShareContent);
		socialService.setShareMedia(emailShareContent);
		
	}
	
	/**
	 * Builds and shows the dialog only on the first call. Later calls only update directShare and
	 * do not show the dialog again, even after it has been dismissed.
	 */
	public void showDialog(final Context context, boolean isDirectShare) {
		this.directShare = isDirectShare;
		if (dialog == null) {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window dd = dialog.getWindow();
			dd.setContentView(R.layout.dialog_sharing);

			qqButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_qq);
			yixinButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_yixin);
			weixinButton = (LinearLayout) dd
					.findViewById(R.id.ll_sharing_weixin);
			weixinCircleButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_weixin_circle);
			sinaButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_sina);
			smsButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_sms);
			mailButton = (LinearLayout) dd.findViewById(R.id.ll_sharing_mail);
			cancelButton = (Button) dd.findViewById(R.id.btn_cancel);
			// The cancel text follows the current theme colour resource.
			cancelButton.setTextColor(context.getResources().getColor(ThemeColorFontUtil.getInstance().getThemeColorValue()));

			// Icons of clients not reported installed are drawn at half opacity, but their buttons
			// stay clickable.
			if(!qqInstalled) {
				qqButton.findViewById(R.id.iv_qq).setAlpha(0.5f);
			}
			
			if(!yixinInstalled) {
				yixinButton.findViewById(R.id.iv_yixin).setAlpha(0.5f);
			}
			
			if(!weixinInstalled) {
				weixinButton.findViewById(R.id.iv_weixin).setAlpha(0.5f);
			}
			
			if(!weixinCircleInstalled) {
				weixinCircleButton.findViewById(R.id.iv_weixin_circle).setAlpha(0.5f);
			}
			
			if(!sinaInstalled) {
				sinaButton.findViewById(R.id.iv_sina).setAlpha(0.5f);
			}
			
			if (!smsInstalled){
				smsButton.findViewById(R.id.iv_sms).setAlpha(0.5f);
			}
			if (!emailInstalled){
				mailButton.findViewById(R.id.iv_email).setAlpha(0.5f);
			}

			qqButton.setOnClickListener(shareClickListener);
			yixinButton.setOnClickListener(shareClickListener);
			weixinButton.setOnClickListener(shareClickListener);
			weixinCircleButton.setOnClickListener(shareClickListener);
			sinaButton.setOnClickListener(shareClickListener);
			smsButton.setOnClickListener(shareClickListener);
			mailButton.setOnClickListener(shareClickListener);
			cancelButton.setOnClickListener(shareClickListener);

			WindowManager.LayoutParams dialogParams = dd.getAttributes();
			// Width is 90% of the screen, e.g. 648 px on a 720 px wide display, and height wraps
			// the content.
			dialogParams.width = (int) (context.getResources()
					.getDisplayMetrics().widthPixels * 0.9);
			dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dd.setLayout(dialogParams.width, dialogParams.height);
			// A colour drawable of 0 is fully transparent, so only the layout's own background
			// shows.
			dd.setBackgroundDrawable(new ColorDrawable(0));
			
			// 隐藏QQ和新浪按钮
			qqButton.setVisibility(android.view.View.GONE);
			sinaButton.setVisibility(android.view.View.GONE);

			// Only five share targets and cancel appear, because QQ and Sina stay configured and
			// wired but are hidden.
			dialog.show();
		}
	}

	/**
	 * One listener serves every button. Cancel dismisses the dialog and returns before any share
	 * call.
	 */
	View.OnClickListener shareClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SHARE_MEDIA mPlatformType = null;
			switch (v.getId()) {
			case R.id.ll_sharing_qq:
				mPlatformType = SHARE_MEDIA.QQ;
				break;
			case R.id.ll_sharing_yixin:
				mPlatformType = SHARE_MEDIA.YIXIN;
				break;
			case R.id.ll_sharing_weixin:
				mPlatformType = SHARE_MEDIA.WEIXIN;
				break;
			case R.id.ll_sharing_weixin_circle:
				mPlatformType = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case R.id.ll_sharing_sina:
				mPlatformType = SHARE_MEDIA.SINA;
				break;
			case R.id.ll_sharing_sms:
				mPlatformType = SHARE_MEDIA.SMS;
				break;
			case R.id.ll_sharing_mail:
				mPlatformType = SHARE_MEDIA.EMAIL;
				break;
			case R.id.btn_cancel:
				if (dialog != null)
					dialog.dismiss();
				return;
			}
			try {
				// directShare, set in showDialog, chooses between the service's two share calls.
				if(directShare) {
					socialService.directShare(activity, mPlatformType,postListener);
				} else {
					socialService.postShare(activity, mPlatformType,postListener);
				}
			} catch (Exception e) {

			}
			// The dialog closes as soon as the share call returns or throws, whatever the outcome
			// of the share.
			if (dialog != null)
				dialog.dismiss();
		} 
		
	};

	/**
	 * Receives share results; onStart does nothing.
	 */
	SocializeListeners.SnsPostListener postListener= new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// Only a 200 status dismisses here. The click listener also dismisses once the share
			// call returns, so this may run on a dialog that is already dismissed.
			if (stCode == 200) {
				dialog.dismiss();
			}
		}

	};

}
