/*
 * Prepares share content for seven platforms (QQ, Yixin, WeChat, WeChat circle, Sina, SMS and
 * mail) on one static UMSocialService when the widget is built, and records for each platform
 * whether its client is installed. showCustomUI must be called afterwards: it shows a dialog with
 * one row per platform and dims the icons of platforms whose client is missing. Clicking a row
 * maps the row to a platform and starts a share through directShare or postShare. Both the click
 * listener and the share listener dismiss the dialog that showCustomUI created.
 */
package com.norderix.elinklaw.view.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.util.ValueUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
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

public class SocialShareWidget {

	//友盟提供的统一控制类
	public static final UMSocialService mController = UMServiceFactory.getUMSocialService("bizhiShare");
	
	/**
	 * Used to build the handlers and the image, inflate the dialog and start each share.
	 */
	private Activity ctx;
	/**
	 * Assigned only in showCustomUI; both listeners dismiss it, so they rely on showCustomUI
	 * having run first.
	 */
	private AlertDialog dialog;

	private LinearLayout ll_sharing_qq;
	private LinearLayout ll_sharing_yixin;
	private LinearLayout ll_sharing_weixin;
	private LinearLayout ll_sharing_weixin_circle;
	private LinearLayout ll_sharing_sina;
	private LinearLayout ll_sharing_sms;
	private LinearLayout ll_sharing_mail;

	private Button btn_cancel;
	
	/**
	 * Set in initSocialSDK from each handler's isClientInstalled and read in showCustomUI to dim
	 * the matching icon.
	 */
	private boolean isQQIstalled;
	private boolean isYixinInstall;
	private boolean isWeixinInstall;
	private boolean isWeixCircleinInstall;
	private boolean isSinaInstall;
	private boolean isSmsInstall;
	private boolean isEmailInstall;
	
	/**
	 * Set on each showCustomUI call; true sends clicks to directShare, false sends them to
	 * postShare.
	 */
	private boolean isDirectShare;
	
	// 设置监听
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			SHARE_MEDIA sm = null;
			// The cancel button dismisses the dialog and returns before any share call.
			switch (v.getId()) {
			case R.id.ll_sharing_qq:
				sm = SHARE_MEDIA.QQ;
				break;
			case R.id.ll_sharing_yixin:
				sm = SHARE_MEDIA.YIXIN;
				break;
			case R.id.ll_sharing_weixin:
				sm = SHARE_MEDIA.WEIXIN;
				break;
			case R.id.ll_sharing_weixin_circle:
				sm = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case R.id.ll_sharing_sina:
				sm = SHARE_MEDIA.SINA;
				break;
			case R.id.ll_sharing_sms:
				sm = SHARE_MEDIA.SMS;
				break;
			case R.id.ll_sharing_mail:
				sm = SHARE_MEDIA.EMAIL;
				break;
			case R.id.btn_cancel:
				dialog.dismiss();
				return;
			default:
				break;
			}
			
			if (isDirectShare) {
				mController.directShare(ctx, sm, mShareListener);
			} else {
				mController.postShare(ctx, sm, mShareListener);
			}
			
			// The dialog closes as soon as the share has been started.
			dialog.dismiss();
		}
	};
	
	/**
	 * Title, url and extra are fixed at construction, because all SDK content is built here.
	 */
	public SocialShareWidget(Activity ctx,String shareTitle,String shareUrl,String shareExtra){
		this.ctx = ctx;
		initSocialSDK(shareTitle,shareUrl,shareExtra);
	}
	
	/**
	 * Every platform goes through the same steps: register its handler, build its content around
	 * the one shared image, set text, title and usually a target url, then read its installed
	 * flag. The seven content objects are handed to the controller only at the end.
	 */
	protected void initSocialSDK(String shareTitle,String shareUrl,String shareExtra) {
		//添加所需分享平台
		UMImage image = new UMImage(ctx, R.drawable.iv_law_regulation_e);
		// qq 分享
		UMQQSsoHandler qq_Handler = new UMQQSsoHandler(ctx,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qq_Handler.addToSocialSDK();
		// QQ, Yixin, WeChat and circle take shareExtra as text and shareUrl as target url; Sina,
		// SMS and mail take the joined text built below.
		QQShareContent qqShareContent = new QQShareContent(image);
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setShareContent(shareExtra);
		qqShareContent.setTargetUrl(shareUrl);
		isQQIstalled = qq_Handler.isClientInstalled();
		
		// 易信分享
		UMYXHandler yixin_sso = new UMYXHandler(ctx, "YOUR_YIXIN_APP_ID");
		yixin_sso.addToSocialSDK();
		YiXinShareContent yxContent = new YiXinShareContent(image);
		yxContent.setShareContent(shareExtra);
		yxContent.setTitle(shareTitle);
		yxContent.setTargetUrl(shareUrl);
		isYixinInstall = yixin_sso.isClientInstalled();
		
		// 微信分享
		UMWXHandler wxHandler = new UMWXHandler(ctx, "YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent(image);
		weixinContent.setShareContent(shareExtra);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(shareUrl);
		isWeixinInstall = wxHandler.isClientInstalled();
		// A second WeChat handler with the same ids; setToCircle(true) makes it the circle target.
		UMWXHandler wxCircleHandler = new UMWXHandler(ctx,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent(image);
		circleMedia.setShareContent(shareExtra);
		circleMedia.setTitle(shareTitle);
		circleMedia.setTargetUrl(shareUrl);
		isWeixCircleinInstall = wxCircleHandler.isClientInstalled();
		
		//新浪微博分享-->添加SSO授权
		SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
		// Sina is set as the config's SSO handler rather than registered with addToSocialSDK like
		// the other platforms.
		mController.getConfig().setSsoHandler(sinaSsoHandler);
		SinaShareContent sinaShareContent =new SinaShareContent(image);
		// Sina text joins extra and url with a comma, e.g. "Law" and "u" give "Law,u". A part
		// failing ValueUtil.isEmpty is skipped, and so is the comma.
		StringBuilder shareString = new StringBuilder();
		// For example, an empty extra and url "u" give just "u", and two empty parts give "".
		if (!ValueUtil.isEmpty(shareExtra)) {
			shareString.append(shareExtra);
		}
		if (!ValueUtil.isEmpty(shareUrl)) {
			if (shareString.length() > 0) {
				shareString.append(",");
			}
			shareString.append(shareUrl);
		}
		sinaShareContent.setShareContent(shareString.toString());
		// Sina content gets no target url, so the url only appears inside its text.
		sinaShareContent.setTitle(shareTitle);
		isSinaInstall = sinaSsoHandler.isClientInstalled();
		
		// 短信分享
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
        SmsShareContent smsShareContent = new SmsShareContent(image);
		// SMS and mail take the same text as Sina; SMS content gets no title.
		smsShareContent.setShareContent(shareString.toString());
		isSmsInstall = smsHandler.isClientInstalled();
		
		// 邮件分享
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		MailShareContent mailShareContent = new MailShareContent(image);
		mailShareContent.setShareContent(shareString.toString());
		mailShareContent.setTitle(shareTitle);
		isEmailInstall = emailHandler.isClientInstalled();
		
		// 设置分享内容
		mController.setShareMedia(qqShareContent);
		mController.setShareMedia(yxContent);
		mController.setShareMedia(weixinContent);
		mController.setShareMedia(circleMedia);
		mController.setShareMedia(sinaShareContent);
		mController.setShareMedia(smsShareContent);
		mController.setShareMedia(mailShareContent);
		
		
	}
	
	/**
	 * Inflates a fresh layout and builds a new dialog on each call, so the row fields always point
	 * at the latest dialog.
	 */
	public void showCustomUI(boolean isDirectShare) {
		this.isDirectShare = isDirectShare;
		//弹出框设置
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		View outerView = LayoutInflater.from(ctx).inflate(R.layout.dialog_sharing, null);
		ll_sharing_qq = (LinearLayout) outerView.findViewById(R.id.ll_sharing_qq);
		ll_sharing_yixin = (LinearLayout) outerView.findViewById(R.id.ll_sharing_yixin);
		ll_sharing_weixin = (LinearLayout) outerView.findViewById(R.id.ll_sharing_weixin);
		ll_sharing_weixin_circle = (LinearLayout) outerView.findViewById(R.id.ll_sharing_weixin_circle);
		ll_sharing_sina = (LinearLayout) outerView.findViewById(R.id.ll_sharing_sina);
		ll_sharing_sms = (LinearLayout) outerView.findViewById(R.id.ll_sharing_sms);
		ll_sharing_mail = (LinearLayout) outerView.findViewById(R.id.ll_sharing_mail);
		btn_cancel = (Button) outerView.findViewById(R.id.btn_cancel);
		
		//设置按钮透明度
		if(!isQQIstalled) {
			ll_sharing_qq.findViewById(R.id.iv_qq).setAlpha(0.5f);
		}
		if(!isYixinInstall) {
			ll_sharing_yixin.findViewById(R.id.iv_yixin).setAlpha(0.5f);
		}
		if(!isWeixinInstall) {
			ll_sharing_weixin.findViewById(R.id.iv_weixin).setAlpha(0.5f);
		}
		if(!isWeixCircleinInstall) {
			ll_sharing_weixin_circle.findViewById(R.id.iv_weixin_circle).setAlpha(0.5f);
		}
		if(!isSinaInstall) {
			ll_sharing_sina.findViewById(R.id.iv_sina).setAlpha(0.5f);
		}
		if(!isSmsInstall) {
			ll_sharing_sms.findViewById(R.id.iv_sms).setAlpha(0.5f);
		}
		if(!isEmailInstall) {
			ll_sharing_mail.findViewById(R.id.iv_email).setAlpha(0.5f);
		}
		
		// The one shared listener tells rows apart by view id.
		ll_sharing_qq.setOnClickListener(listener);
		ll_sharing_yixin.setOnClickListener(listener);
		ll_sharing_weixin.setOnClickListener(listener);
		ll_sharing_weixin_circle.setOnClickListener(listener);
		ll_sharing_sina.setOnClickListener(listener);
		ll_sharing_sms.setOnClickListener(listener);
		ll_sharing_mail.setOnClickListener(listener);
		btn_cancel.setOnClickListener(listener);
		
		
		builder.setView(outerView);
		// Replaces any earlier dialog reference, so later dismiss calls reach only the newest
		// dialog.
		dialog = builder.create();
		dialog.show();
		
	}
	
	//分享监听
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			// 200 表示分享成功
			if (eCode == 200) {
				dialog.dismiss();
			}
		}
	};
	
}
