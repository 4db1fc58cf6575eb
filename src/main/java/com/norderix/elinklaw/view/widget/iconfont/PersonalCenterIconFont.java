/*
 * A centered TextView that shows one of four profile section titles. A large colored icon-font
 * glyph sits on the line above the title. setIconTitle maps the title string id to its glyph and
 * color and builds a spanned two-line text. Touch feedback dims the view and scales it up from its
 * center on press, then scales it back on release or on any other action. The click fires on
 * ACTION_UP unless the finger moved farther than the view's width.
 */
package com.norderix.elinklaw.view.widget.iconfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.norderix.elinklaw.R;

/**
 * 个人中心界面的四个图标的相关显示
 *
 */
public class PersonalCenterIconFont extends TextView {


	public PersonalCenterIconFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setIconFontTypeface();
	}

	public PersonalCenterIconFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIconFontTypeface();
	}

	public PersonalCenterIconFont(Context context) {
		super(context);
		setIconFontTypeface();
	}

	/**
	 * Field initializers run before the constructor bodies, so moved is false even though it is
	 * declared after the constructors.
	 */
	private boolean moved = false;

	private float touchStartX;
	private float touchStartY;

	
	private float distanceFromTouchDown(float x, float y) {
		return (float) Math.sqrt(Math.pow((double) (x - touchStartX), 2.0d)
				+ Math.pow((double) (y - touchStartY), 2.0d));
	}

	/**
	 * The line spacing is computed from the text size at construction; for example, a 28px text
	 * size adds 14px. A later setTextSize does not change it.
	 */
	private void setIconFontTypeface() {
		// 设置Iconfont字体，http://www.iconfont.cn提供了一个字体库，可自己下载
		Typeface iconfont = Typeface.createFromAsset(this.getResources().getAssets(),
				"iconfont.ttf");
		setTypeface(iconfont);
		//设置行间距
		this.setLineSpacing(this.getTextSize()*0.5f, 1.0f);
	    this.setGravity(Gravity.CENTER);
	}
	
	/**
	 * 设置图标内容
	 * @param titleId 标题ID
	 */
	public void setIconTitle(int titleId){
		int iconId = 0;
		int colorValue = 0;
		String iconText = null;
		// Only the four section titles map to a glyph. Any other id leaves iconId at 0, and then
		// the text and tag are left unchanged.
		switch (titleId) {
		case R.string.activity_setting_business:
			iconId = R.string.personal_setting_good_at_icon;
			colorValue = R.color.home_page_setting_good_at_color;
			break;
		case R.string.activity_setting_educational:
			iconId = R.string.personal_setting_eduction_icon;
			colorValue = R.color.home_page_eduction_color;
			break;
		case R.string.activity_setting_project_experience:
			iconId = R.string.personal_setting_project_experience_icon;
			colorValue = R.color.home_page_project_experience_color;
			break;
		case R.string.activity_setting_work_experience:
			iconId = R.string.personal_setting_work_experience_icon;
			colorValue = R.color.home_page_work_experience_color;
			break;

		default:
			break;
		}
		
		if (iconId != 0) {
			iconText = this.getResources().getString(iconId);
		}
		if (iconText != null) {
			// Stores titleId as the view's tag, so anything handling the view can tell which
			// section it shows.
			this.setTag(titleId);
			//图标与标题之间换行
			StringBuilder titleBuilder = new StringBuilder(iconText).append("\n")
					.append(this.getResources().getString(titleId));
			// Builds "glyph\ntitle". The spans cover index 0 up to 1, only the first character of
			// the glyph string: it gets the section color and four times the text size.
			SpannableString spanStr = new SpannableString(titleBuilder.toString());
			//首字符（图标）着色
			spanStr.setSpan(new ForegroundColorSpan(this.getResources().getColor(colorValue)),0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			//首字符（图标）放大4倍
			spanStr.setSpan(new RelativeSizeSpan(4), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.setText(spanStr);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.touchStartX = event.getX();
			this.touchStartY = event.getY();
			this.moved = false;
			this.setAlpha(0.6f);
			// Scales to 1.1 around the view's center over 500 ms; setFillAfter keeps the enlarged
			// size after the animation ends.
			Animation scaleAnimation = new ScaleAnimation(1.0f,1.1f,1.0f,1.1f,TranslateAnimation.RELATIVE_TO_SELF,0.5f,TranslateAnimation.RELATIVE_TO_SELF,0.5f );
	        scaleAnimation.setDuration(500);
	        scaleAnimation.setFillAfter(true);
	        this.startAnimation(scaleAnimation);
			// Returning true keeps MOVE and UP coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (distanceFromTouchDown(event.getX(), event.getY()) > ((float) this
					.getWidth())) {
				this.moved = true;
			}

			return true;
		case MotionEvent.ACTION_UP:
			setAlpha(1.0f);
			if (!this.moved) {
				this.performClick();
			}
			this.moved = false;
			// Starts from 1.1 back to 1.0, replacing the press animation even if it has not
			// finished.
			Animation scaleAnimation2 = new ScaleAnimation(1.1f,1.0f ,1.1f,1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.5f,TranslateAnimation.RELATIVE_TO_SELF,0.5f );
			scaleAnimation2.setDuration(500);
			scaleAnimation2.setFillAfter(true);
			this.startAnimation(scaleAnimation2);
			break;
		// Actions other than DOWN, MOVE and UP, such as CANCEL, also shrink the view back and
		// restore alpha, but never click.
		default:
			Animation scaleAnimation3 = new ScaleAnimation(1.1f,1.0f ,1.1f,1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.5f,TranslateAnimation.RELATIVE_TO_SELF,0.5f );
			scaleAnimation3.setDuration(500);
			scaleAnimation3.setFillAfter(true);
			this.startAnimation(scaleAnimation3);
			setAlpha(1.0f);
		}

		return super.onTouchEvent(event);
	}
}
