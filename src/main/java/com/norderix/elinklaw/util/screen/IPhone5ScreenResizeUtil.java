/*
 * Scales views, text and icons from a layout designed 640 pixels wide to the current display. The
 * constructor reads the screen size once and fixes a single ratio, and every method multiplies
 * design values by it; text sizes also multiply by ratioPxPt. The spacing getters and text-size
 * setters compute their pixel value on first use and keep it in a field. Icons are decoded with a
 * power-of-two sample, then scaled by a Matrix to an exact pixel size. Both adjustIconSize
 * overloads share one per-instance map of scaled bitmaps keyed by resource id.
 */
package com.norderix.elinklaw.util.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.view.widget.CommonClearBtn;
import com.norderix.elinklaw.view.widget.CommonThemeColorBtn;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class IPhone5ScreenResizeUtil{
	private Context context;
	private final short currentScreenWidth;
	private final short currentScreenHeight;
	/**
	 * Not read by any method in this class.
	 */
	private final float deviationRatio = 0.7725542f;//宽高比的偏差比
	/**
	 * Starts as the real width in pixels; the constructor compresses the part above 540 so wide
	 * screens grow more slowly.
	 */
	private float measuredScreenWidth;
	
	private float iphoneScreenWidth = 640;
	/**
	 * Design-pixel to device-pixel factor, fixed once by the constructor; every size in this class
	 * is derived from it.
	 */
	private float ratio = 1.0f;
	
	/**
	 * The four text-size caches use 0.0f to mean not yet computed and are filled by the
	 * setCommon*TextSize methods.
	 */
	private float iPhone20PTSize = 0.0f;
	private float iPhone24PTSize = 0.0f;
	private float iPhone28PTSize = 0.0f;
	private float iPhone32PTSize = 0.0f;
	
	/**
	 * Gap caches use 0 to mean not yet computed, so a value that truncates to 0 on a very narrow
	 * screen is recomputed on each call.
	 */
	private int commonDividerGap = 0;
	private int commonTextToTextGap = 0;
	private int commonSymmetryTextToTextGap = 0;
	private int commonRemarkHeight = 0;
	private int commonLargerTitleBottomGap = 0;
	private short commonShadowHeight = 0;
	
	/**
	 * Extra factor applied only to text sizes, on top of ratio.
	 */
	private final float ratioPxPt = 1.0300723f;
	/**
	 * Created on the first adjustIconSize call; it holds one scaled bitmap per resource id, at
	 * whatever size that first call requested.
	 */
	private HashMap<Integer,Bitmap> savedIconMap;
	/**
	 * Filled once by getCommonRightArrow and then returned to every caller, so all TextViews share
	 * one Drawable instance.
	 */
	private Drawable commonDrawableArrow;
	
	
	/**
	 * Which side of a TextView the TextView overload of adjustIconSize puts its icon on.
	 */
	public enum Position{Left,Top,Right,Bottom}
	
	public IPhone5ScreenResizeUtil(Context context){
		this.context = context;
		
		DisplayMetrics dm = new DisplayMetrics();
		// An Activity reports the metrics of its window's display; any other Context falls back to
		// the resource metrics.
		if(context instanceof Activity){      
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}else{
			dm = context.getResources().getDisplayMetrics();
		}
		measuredScreenWidth = dm.widthPixels;
		// The raw size is kept separately, cast to short, for the two getCurrentScreen getters.
		currentScreenWidth = (short)dm.widthPixels;
		currentScreenHeight = (short)dm.heightPixels;
		// Widths above 540 gain only 405/600 of the excess. For example, 1080 becomes 540 +
		// 540*405/600 = 904.5, so ratio = 904.5/640 ≈ 1.413, while 480 stays 480 and gives ratio
		// 0.75.
		if(measuredScreenWidth > 540){//偏差较大的现实框架适配
			measuredScreenWidth = 540+(measuredScreenWidth-540)*405/600f;
		}
		ratio = measuredScreenWidth/iphoneScreenWidth;
	}

	public void adjustCommonDialogBottomBtnLayout(Button btn){
		if(btn==null){
			return;
		}
		if(btn instanceof CommonThemeColorBtn){
			((CommonThemeColorBtn)btn).setPaddingType(CommonThemeColorBtn.PaddingType.SelfDefinitionType);
		}else if(btn instanceof CommonClearBtn){
			((CommonClearBtn)btn).setPaddingType(CommonClearBtn.PaddingType.SelfDefinitionType);
		}
		// The button's layout params must be LinearLayout.LayoutParams, or this cast throws.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
		params.height = getPxValue(68);
		// With ratio 1.413, 26 becomes 26*1.413*1.0300723 ≈ 37.85 px.
		adjustTextSize(btn, 26);		
		btn.requestLayout();
	}
	
	/**
	 * Lays out every button in the given button's parent as a bottom row: 68 high, text 26, parent
	 * padded 20/15, and a 20 gap on the inner side of each button.
	 */
	public void adjustCommonThemeColorBtnBottomGroupLayout(Button btn){
		if(btn==null||btn.getParent()==null){
			return;
		}
		// Every child of the parent must be a Button with LinearLayout params; other Button types
		// are skipped by the continue, but a non-Button child throws on the cast.
		for(int i=0;i<((ViewGroup)btn.getParent()).getChildCount();i++){
			btn = (Button)((ViewGroup)btn.getParent()).getChildAt(i);
			if(btn instanceof CommonThemeColorBtn){
				((CommonThemeColorBtn)btn).setPaddingType(CommonThemeColorBtn.PaddingType.SelfDefinitionType);
			}else if(btn instanceof CommonClearBtn){
				((CommonClearBtn)btn).setPaddingType(CommonClearBtn.PaddingType.SelfDefinitionType);
			}else{
				continue;
			}
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
			params.height = getPxValue(68);
			adjustTextSize(btn, 26);		
			// The same padding is set once per button; repeating it changes nothing.
			if(btn.getParent()!=null){
				((View)btn.getParent()).setPadding(getPxValue(20), getPxValue(15), getPxValue(20), getPxValue(15));
			}
			// The first child gets a right margin and each later one a left margin, so two
			// adjacent buttons end up 40 design pixels apart.
			if(i==0){
				((LinearLayout.LayoutParams)btn.getLayoutParams()).rightMargin = getPxValue(20);
			}else{
				((LinearLayout.LayoutParams)btn.getLayoutParams()).leftMargin = getPxValue(20);
			}
			btn.requestLayout();
		}
	}
	
	/**
	 * Same sizing as adjustCommonDialogBottomBtnLayout, plus 20/15 padding on the button's parent.
	 */
	public void adjustCommonThemeColorBtnBottomLayout(Button btn){		
		if(btn==null){
			return;
		}
		if(btn instanceof CommonThemeColorBtn){
			((CommonThemeColorBtn)btn).setPaddingType(CommonThemeColorBtn.PaddingType.SelfDefinitionType);
		}else if(btn instanceof CommonClearBtn){
			((CommonClearBtn)btn).setPaddingType(CommonClearBtn.PaddingType.SelfDefinitionType);
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)btn.getLayoutParams();
		params.height = getPxValue(68);
		adjustTextSize(btn, 26);		
		if(btn.getParent()!=null){
			((View)btn.getParent()).setPadding(getPxValue(20), getPxValue(15), getPxValue(20), getPxValue(15));
		}
		btn.requestLayout();
	}
	
	/**IconFont放大系数1.1*/
	public void adjustIconFontSize(TextView test, float floatValue){
		if(test!=null){
			// Unlike adjustTextSize, the icon-font size skips ratioPxPt and uses a fixed 1.1
			// factor instead.
			test.setTextSize(TypedValue.COMPLEX_UNIT_PX, floatValue*ratio*1.1f);
		}
	}
	
	/**
	 * The cache is read only when images is non-null. A hit returns the stored bitmap whatever
	 * size is now requested.
	 */
	public void adjustIconSize(ImageView images, int drawableResId, float sizeW_IPhone, float sizeH_IPhone){
		if(savedIconMap == null){
			savedIconMap = new HashMap<Integer,Bitmap>();
		}
		if(images!=null && savedIconMap.containsKey(drawableResId)
				&& savedIconMap.get(drawableResId)!=null){
			images.setImageBitmap(savedIconMap.get(drawableResId));
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only decode: fills outWidth and outHeight for the sample calculation below.
		options.inJustDecodeBounds = true;
		
		SoftReference<Bitmap> orignPicture = new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), drawableResId, options));
		// A width of 0 means the default of 18 design pixels.
		if(sizeW_IPhone == 0){
			sizeW_IPhone = 18;
		}
		int width = getPxValue(sizeW_IPhone);
		// Height follows the image's aspect ratio from the bounds decode, so only the requested
		// width drives the size.
		int height = getPxValue(sizeW_IPhone*options.outHeight/options.outWidth);
		
		final int outHeight = options.outHeight;
	    final int outWidth = options.outWidth;
	   
	    int inSampleSize = 1;
	    // inSampleSize doubles while both halved dimensions, divided by it, still exceed the
	    // target. Example: a 200x200 resource at ratio 1.413 gives a 25x25 target; 100/1 and 100/2
	    // are above 25 but 100/4 is not, so the sample is 4 and decoding yields 50x50.
	    if (outHeight > height || outWidth > width) {
	        final int halfHeight = outHeight >> 1;
	        final int halfWidth = outWidth >> 1;
	        while ((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
	            inSampleSize *= 2;
	        }
	    }

		if(orignPicture!=null){
			Bitmap temp = orignPicture.get();
			if(temp!=null){
				temp.recycle();				
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		// Real decode, reduced by the sample found above; the Matrix then scales it to exactly
		// width x height.
		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
		
		int imageWidth = decoded.getWidth();  
	    int imageHeight = decoded.getHeight();

	    // 变换矩阵 Matrix.    
	    Matrix matrix = new Matrix();  
	    matrix.postScale((float) width / imageWidth, (float) height / imageHeight);//设置缩放比例
	    Bitmap resized = Bitmap.createBitmap(decoded, 0, 0,
	    		imageWidth, imageHeight, matrix, true);
	    
	    // Stored before use, so later calls for this id skip decoding.
	    savedIconMap.put(drawableResId, resized);
	    
    	if(images!=null&&savedIconMap.get(drawableResId)!=null){
    		images.setImageBitmap(savedIconMap.get(drawableResId));
    	}
    	
	}
	
	/**设置绘图需要的字体像素*/
	public void adjustPaintTextSize(Paint paint, float designedPtValue){
		if(paint!=null){
			paint.setTextSize(designedPtValue*ratio*ratioPxPt);
		}
	}
	
	/**
	 * Applies the same design size to each view; a null array does nothing and null entries are
	 * skipped by adjustTextSize.
	 */
	public void adjustTextArrSize(float designedPtValue, TextView... textViewArr){
		if(textViewArr!=null){
			for(TextView v:textViewArr){
				adjustTextSize(v, designedPtValue);
			}
		}	
	}
	
	/**
	 * Main text scaler: design size times ratio times ratioPxPt, set in raw pixels so the system
	 * font scale is not applied.
	 */
	public void adjustTextSize(TextView textView, float textSize){
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ratio*textSize*ratioPxPt);
		}
	}
	
	/**
	 * The button's parent must be non-null and every child a TextView with
	 * RadioGroup.LayoutParams, or the casts throw.
	 */
	public void adjustTopRadioGroupBtnLayout(RadioButton choiceTxt){
		if(choiceTxt==null){
			return;
		}
		ViewGroup radioGroup = (ViewGroup)choiceTxt.getParent();
		radioGroup.setPadding(getCommonDividerGap(), getPxValue(20), getCommonDividerGap(), getPxValue(10));
		for(int i=0;i<radioGroup.getChildCount();i++){
			TextView child = (TextView)radioGroup.getChildAt(i);
			if(child!=null){
				((RadioGroup.LayoutParams)child.getLayoutParams()).height = getPxValue(60);
				adjustTextSize(child, 28);
				child.requestLayout();
			}
		}
	}
	
	/**获取指定需求大小下的Icon*/
	public Drawable getCommonDefinitionSizeDrawable(int drawableResId, float widthSize){
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		SoftReference<Bitmap> orignPicture = new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), drawableResId, options));
		int width = getPxValue(widthSize);
		int height = getPxValue(widthSize);
		
		final int outHeight = options.outHeight;
	    final int outWidth = options.outWidth;
	   
	    int inSampleSize = 1;
	    if (outHeight > height || outWidth > width) {
	        final int halfHeight = outHeight >> 1;
	        final int halfWidth = outWidth >> 1;
	        while ((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
	            inSampleSize *= 2;
	        }
	    }

		if(orignPicture!=null){
			Bitmap temp = orignPicture.get();
			if(temp!=null){
				temp.recycle();				
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
		
		int imageWidth = decoded.getWidth();  
	    int imageHeight = decoded.getHeight();

	    // 变换矩阵 Matrix.    
	    Matrix matrix = new Matrix();  
	    matrix.postScale((float) width / imageWidth, (float) height / imageHeight);//设置缩放比例
	    Bitmap resized = Bitmap.createBitmap(decoded, 0, 0,
	    		imageWidth, imageHeight, matrix, true);
	    
	    Drawable drawable = new BitmapDrawable(resized);
	    drawable.setBounds(0, 0, width, height);
	    return drawable;
	}
	
	/**
	 * For example, ratio 1.413 gives (int)42.4 = 42.
	 */
	public int getCommonDividerGap(){
		if(commonDividerGap == 0){
			commonDividerGap = (int)(30*ratio);
		}
		return commonDividerGap;
	}
	
	public int getCommonLargerTitleBottomGap() {
		if(commonLargerTitleBottomGap == 0){
			commonLargerTitleBottomGap = (int)(23*ratio);
		}
		return commonLargerTitleBottomGap;
	}

	/**
	 * Stays at 0 until first called; later calls return the stored value.
	 */
	public int getCommonRemarkHeight(){
		if(commonRemarkHeight == 0){
			commonRemarkHeight = (int)(166*ratio);
		}
		return commonRemarkHeight;
	}
	
	/** 获取向右方向的箭头 */
	public Drawable getCommonRightArrow(){
		if(commonDrawableArrow == null){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			
			SoftReference<Bitmap> orignPicture = new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_right_arrow, options));
			int width = getPxValue(12);
			int height = getPxValue(16);
			
			final int outHeight = options.outHeight;
		    final int outWidth = options.outWidth;
		   
		    int inSampleSize = 1;
		    if (outHeight > height || outWidth > width) {
		        final int halfHeight = outHeight >> 1;
		        final int halfWidth = outWidth >> 1;
		        while ((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
		            inSampleSize *= 2;
		        }
		    }

			if(orignPicture!=null){
				Bitmap temp = orignPicture.get();
				if(temp!=null){
					temp.recycle();				
				}
			}
			options.inSampleSize = inSampleSize;
			options.inJustDecodeBounds = false;

			Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), R.drawable.iv_right_arrow, options);
			
			int imageWidth = decoded.getWidth();  
		    int imageHeight = decoded.getHeight();

		    // 变换矩阵 Matrix.    
		    Matrix matrix = new Matrix();  
		    matrix.postScale((float) width / imageWidth, (float) height / imageHeight);//设置缩放比例
		    Bitmap resized = Bitmap.createBitmap(decoded, 0, 0,
		    		imageWidth, imageHeight, matrix, true);
		    
	    	// Bounds are set explicitly because setCompoundDrawables uses a drawable's bounds as
	    	// they are.
	    	commonDrawableArrow = new BitmapDrawable(resized);
	    	commonDrawableArrow.setBounds(0, 0, width, height);
		}
		return commonDrawableArrow;
	}
	
	public short getCommonShadowHeight(){
		if(commonShadowHeight==0){
			// Truncates to short; at ratio 1.413 this is (int)22.6 = 22.
			commonShadowHeight =(short)(16*ratio);
		}
		return commonShadowHeight;
	}
	
	/**
	 * Half of getCommonTextGapSize in design units, though truncating each separately gives 9 and
	 * 19 at ratio 1.413, not an exact half.
	 */
	public int getCommonSymmetryTextGapSize(){
		if(commonSymmetryTextToTextGap == 0){
			commonSymmetryTextToTextGap = (int)(7*ratio);
		}
		return commonSymmetryTextToTextGap;
	}
	
	public int getCommonTextGapSize(){
		if(commonTextToTextGap == 0){
			// Twice the symmetric gap in design units.
			commonTextToTextGap = (int)(7*2*ratio);
		}
		return commonTextToTextGap;
	}
	
	public short getCurrentScreenHeight(){
		return currentScreenHeight;
	}
	
	public short getCurrentScreenWidth(){
		return currentScreenWidth;
	}
	
	/**
	 * The compressed width from the constructor, not the real pixel width.
	 */
	public int getMeasuredScreenWidth(){
		return (int)measuredScreenWidth;
	}
	
	/**获取屏幕相对于iPhone的px值  pt*/
	public int getPtToPxValue(float ptSize){
		return (int)(ptSize * ratio*ratioPxPt);
	}
	
	/**
	 * Truncates toward zero, so small design values on narrow screens can become 0.
	 */
	public int getPxValue(float iphonePxValue){
		return (int)(iphonePxValue * ratio);
	}
	
	/**替换右侧箭头*/
	public void replaceCompoundDrawableWithCommonRightArrow(TextView textView){
		if(textView.getCompoundDrawables()!=null&&textView.getCompoundDrawables().length>=3
				&&textView.getCompoundDrawables()[2]!=null){
			textView.setCompoundDrawables(null, null, getCommonRightArrow(), null);
		}
	}
	
	/**
	 * Shares its cache with setCommonEditTitleTextSize, so both always apply the same size.
	 */
	public void setCommonContentTextSize(TextView textView){
		if(iPhone24PTSize == 0.0f){
			iPhone24PTSize = 24*ratio*ratioPxPt;
		}
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iPhone24PTSize);
		}
	}
	
	public void setCommonEditContentTextSize(TextView textView){
		if(iPhone28PTSize == 0.0f){
			iPhone28PTSize = 28*ratio*ratioPxPt;
		}
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iPhone28PTSize);
		}
	}
	
	public void setCommonEditTitleTextSize(TextView textView){
		if(iPhone24PTSize == 0.0f){
			iPhone24PTSize = 24*ratio*ratioPxPt;
		}
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iPhone24PTSize);
		}
	}
	
	public void setCommonLargeTitleTextSize(TextView textView){
		if(iPhone32PTSize == 0.0f){
			iPhone32PTSize = 32*ratio*ratioPxPt;
		}		
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iPhone32PTSize);
		}
	}
	
	public void setCommonTitleTextSize(TextView textView){
		if(iPhone20PTSize == 0.0f){
			iPhone20PTSize = 20*ratio*ratioPxPt;
		}
		if(textView!=null){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iPhone20PTSize);
		}
	}
	/**
	 * Compound-drawable version of adjustIconSize, sharing its bitmap cache. Only the first
	 * position is used, and an empty or null first position puts the icon on the right.
	 */
	public void adjustIconSize(TextView images, int drawableResId, float sizeW_IPhone, float sizeH_IPhone, Position... direection){
		if(savedIconMap == null){
			savedIconMap = new HashMap<Integer,Bitmap>();
		}
		if(images!=null && savedIconMap.containsKey(drawableResId)
				&& savedIconMap.get(drawableResId)!=null){
			// A new BitmapDrawable wraps the cached bitmap for each call, and its bounds match the
			// bitmap size for setCompoundDrawables.
			Drawable drawable = new BitmapDrawable(savedIconMap.get(drawableResId));
			drawable.setBounds(0, 0, savedIconMap.get(drawableResId).getWidth(), savedIconMap.get(drawableResId).getHeight());
			if(direection.length>0 && direection[0]!=null){
				switch(direection[0]){
				case Left:
				{
					images.setCompoundDrawables(drawable, null, null, null);
					break;
				}
				case Top:
				{
					images.setCompoundDrawables(null, drawable, null, null);
					break;
				}
				case Right:
				{
					images.setCompoundDrawables(null, null, drawable, null);
					break;
				}
				case Bottom:
				{
					images.setCompoundDrawables(null, null, null, drawable);
					break;
				}
				}
			}else{
				images.setCompoundDrawables(null, null, drawable, null);
			}
			return;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		
		SoftReference<Bitmap> orignPicture = new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), drawableResId, options));
		if(sizeW_IPhone == 0){
			sizeW_IPhone = 18;
		}
		int width = getPxValue(sizeW_IPhone);
		// Same aspect-ratio height and default width of 18 as the ImageView overload.
		int height = getPxValue(sizeW_IPhone*options.outHeight/options.outWidth);
		
		final int outHeight = options.outHeight;
	    final int outWidth = options.outWidth;
	   
	    int inSampleSize = 1;
	    if (outHeight > height || outWidth > width) {
	        final int halfHeight = outHeight >> 1;
	        final int halfWidth = outWidth >> 1;
	        while ((halfHeight / inSampleSize) > height && (halfWidth / inSampleSize) > width) {
	            inSampleSize *= 2;
	        }
	    }

		if(orignPicture!=null){
			Bitmap temp = orignPicture.get();
			if(temp!=null){
				temp.recycle();				
			}
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), drawableResId, options);
		
		int imageWidth = decoded.getWidth();  
	    int imageHeight = decoded.getHeight();

	    // 变换矩阵 Matrix.    
	    Matrix matrix = new Matrix();  
	    matrix.postScale((float) width / imageWidth, (float) height / imageHeight);//设置缩放比例
	    Bitmap resized = Bitmap.createBitmap(decoded, 0, 0,
	    		imageWidth, imageHeight, matrix, true);
	    
	    // Cached under the same key space as the ImageView overload, so whichever overload runs
	    // first for an id fixes the size both use.
	    savedIconMap.put(drawableResId, resized);
	    
    	if(images!=null&&savedIconMap.get(drawableResId)!=null){
    		Drawable drawable = new BitmapDrawable(savedIconMap.get(drawableResId));
			drawable.setBounds(0, 0, savedIconMap.get(drawableResId).getWidth(), savedIconMap.get(drawableResId).getHeight());
			if(direection.length>0 && direection[0]!=null){
				switch(direection[0]){
				case Left:
				{
					images.setCompoundDrawables(drawable, null, null, null);
					break;
				}
				case Top:
				{
					images.setCompoundDrawables(null, drawable, null, null);
					break;
				}
				case Right:
				{
					images.setCompoundDrawables(null, null, drawable, null);
					break;
				}
				case Bottom:
				{
					images.setCompoundDrawables(null, null, null, drawable);
					break;
				}
				}
			}else{
				images.setCompoundDrawables(null, null, drawable, null);
			}
			return;
    	}
	}
}
