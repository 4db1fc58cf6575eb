/*
 * Draws an action bar text button that can show a translucent red dot over its text. setShowAudit
 * stores the flag and invalidates the view so that onDraw runs again. onDraw lets the superclass
 * paint the text first, then draws the dot on top.
 */
package com.norderix.elinklaw.view.widget.actionbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

public class ActionBarAuditIconTextView extends CommonActionBarTextView {

    public ActionBarAuditIconTextView(Context context) {
        super(context);
    }

    public ActionBarAuditIconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ActionBarAuditIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private boolean showAudit;

    public void setShowAudit(boolean show) {
        this.showAudit = show;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showAudit) {
            // red badge dot near the top right of the text
            Rect bgRect = new Rect();
            getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(),
                    bgRect);
            float width = getWidth();
            float height = getHeight();
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The radius is a sixth of the view width, so a 120px-wide view gets radius 20 and
            // centre x 100, and the dot touches the right edge.
            float radius = width / 6;
            paint.setColor(Color.argb(180, 255, 0, 0));
            // The vertical centre is half the gap between view height and text height, plus the
            // radius. For example, height 90, text height 30 and radius 20 give y 50, which puts
            // the dot's top level with the text's top.
            canvas.drawCircle(width - radius, (height - bgRect.height()) / 2 + radius, radius, paint);
        }
    }
}
