// Stand-in for the vector child finder library (com.devs.vectorchildfinder); working replacement.
// Reads a <vector> drawable resource, shows it in the given ImageView as its own drawable, and gives
// access to its named <path> elements so their fill colour can be changed (call invalidate() on the
// view afterwards). Groups' translate/scale/rotate are applied.
package com.devs.vectorchildfinder;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class VectorChildFinder {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final VectorImage image;

    /**
     * Unlike the library, whose drawable is built on VectorDrawableCompat, this stub reads only
     * these parts of the XML: names, path data, group transforms, solid fill and stroke colours,
     * stroke width and the two alphas. Clip paths, fill type, line caps and joins, trim values,
     * and the vector's own tint and alpha are ignored.
     */
    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        try {
            image = parse(context, vectorRes);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a vector drawable: " + vectorRes, e);
        }
        imageView.setImageDrawable(image);
    }

    /** The path with this android:name, or null. */
    public VectorPath findPathByName(String name) {
        for (VectorPath path : image.paths) {
            if (name != null && name.equals(path.name)) {
                return path;
            }
        }
        return null;
    }

    /** A named path of the vector; its colours can be changed. */
    public static final class VectorPath {
        final String name;
        final Path path;
        final Matrix matrix;
        int fillColor;
        int strokeColor;
        float strokeWidth;
        float fillAlpha = 1f;
        float strokeAlpha = 1f;

        VectorPath(String name, Path path, Matrix matrix) {
            this.name = name;
            this.path = path;
            this.matrix = matrix;
        }

        public String getPathName() {
            return name;
        }

        public int getFillColor() {
            return fillColor;
        }

        /**
         * Only fill colour, stroke colour and stroke width can be set here; the library's path
         * object also has setters for the alphas and the trim values.
         */
        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }
    }

    private static VectorImage parse(Context context, int vectorRes) throws Exception {
        Resources res = context.getResources();
        XmlResourceParser parser = res.getXml(vectorRes);
        try {
            VectorImage image = null;
            Deque<Matrix> groups = new ArrayDeque<>();
            groups.push(new Matrix());
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("vector".equals(tag)) {
                        float density = res.getDisplayMetrics().density;
                        int width = Math.round(dimension(parser, "width", 24f, density));
                        int height = Math.round(dimension(parser, "height", 24f, density));
                        float viewportWidth = number(parser, "viewportWidth", width);
                        float viewportHeight = number(parser, "viewportHeight", height);
                        image = new VectorImage(width, height, viewportWidth, viewportHeight);
                    } else if ("group".equals(tag)) {
                        Matrix matrix = new Matrix();
                        float pivotX = number(parser, "pivotX", 0f);
                        float pivotY = number(parser, "pivotY", 0f);
                        matrix.postTranslate(-pivotX, -pivotY);
                        matrix.postScale(number(parser, "scaleX", 1f), number(parser, "scaleY", 1f));
                        matrix.postRotate(number(parser, "rotation", 0f));
                        matrix.postTranslate(number(parser, "translateX", 0f) + pivotX,
                                number(parser, "translateY", 0f) + pivotY);
                        matrix.postConcat(groups.peek());
                        groups.push(matrix);
                    } else if ("path".equals(tag) && image != null) {
                        String data = parser.getAttributeValue(ANDROID_NS, "pathData");
                        Path path = data == null ? new Path() : PathParser.createPathFromPathData(data);
                        VectorPath vp = new VectorPath(parser.getAttributeValue(ANDROID_NS, "name"), path,
                                new Matrix(groups.peek()));
                        vp.fillColor = color(context, parser, "fillColor");
                        vp.strokeColor = color(context, parser, "strokeColor");
                        vp.strokeWidth = number(parser, "strokeWidth", 0f);
                        vp.fillAlpha = number(parser, "fillAlpha", 1f);
                        vp.strokeAlpha = number(parser, "strokeAlpha", 1f);
                        image.paths.add(vp);
                    }
                } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName()) && groups.size() > 1) {
                    groups.pop();
                }
            }
            if (image == null) {
                throw new IllegalArgumentException("no <vector> element");
            }
            return image;
        } finally {
            parser.close();
        }
    }

    /**
     * A resource reference such as a dimension reaches this method as "@" followed by an id, so no
     * digits are found and the fallback is returned. For width and height, that gives 24dp,
     * whereas VectorDrawableCompat resolves the reference.
     */
    private static float number(XmlResourceParser parser, String attr, float fallback) {
        String value = parser.getAttributeValue(ANDROID_NS, attr);
        if (value == null) {
            return fallback;
        }
        int end = 0;
        while (end < value.length() && "+-.0123456789eE".indexOf(value.charAt(end)) >= 0) {
            end++;
        }
        try {
            return Float.parseFloat(value.substring(0, end));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float dimension(XmlResourceParser parser, String attr, float fallbackDp, float density) {
        String value = parser.getAttributeValue(ANDROID_NS, attr);
        float number = number(parser, attr, fallbackDp);
        if (value == null || value.endsWith("dip") || value.endsWith("dp")) {
            return number * density;
        }
        return number;
    }

    private static int color(Context context, XmlResourceParser parser, String attr) {
        int resId = parser.getAttributeResourceValue(ANDROID_NS, attr, 0);
        if (resId != 0) {
            try {
                return ContextCompat.getColor(context, resId);
            } catch (Resources.NotFoundException e) {
                return Color.TRANSPARENT;
            }
        }
        String value = parser.getAttributeValue(ANDROID_NS, attr);
        if (value == null || !value.startsWith("#")) {
            return Color.TRANSPARENT;
        }
        if (value.length() == 4 || value.length() == 5) {
            StringBuilder expanded = new StringBuilder("#");
            for (int i = 1; i < value.length(); i++) {
                expanded.append(value.charAt(i)).append(value.charAt(i));
            }
            value = expanded.toString();
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }

    /** Draws the parsed paths scaled from the viewport to the drawable's bounds. */
    private static final class VectorImage extends Drawable {
        final List<VectorPath> paths = new ArrayList<>();
        private final int width;
        private final int height;
        private final float viewportWidth;
        private final float viewportHeight;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path drawPath = new Path();
        private final Matrix drawMatrix = new Matrix();
        private int alpha = 255;
        private ColorFilter colorFilter;

        VectorImage(int width, int height, float viewportWidth, float viewportHeight) {
            this.width = width;
            this.height = height;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) {
                return;
            }
            float sx = bounds.width() / viewportWidth;
            float sy = bounds.height() / viewportHeight;
            paint.setColorFilter(colorFilter);
            for (VectorPath vp : paths) {
                drawMatrix.set(vp.matrix);
                drawMatrix.postScale(sx, sy);
                drawMatrix.postTranslate(bounds.left, bounds.top);
                drawPath.reset();
                drawPath.addPath(vp.path, drawMatrix);
                if (vp.fillColor != Color.TRANSPARENT) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(vp.fillColor);
                    paint.setAlpha(Math.round(Color.alpha(vp.fillColor) * vp.fillAlpha * alpha / 255f));
                    canvas.drawPath(drawPath, paint);
                }
                if (vp.strokeColor != Color.TRANSPARENT && vp.strokeWidth > 0) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(vp.strokeWidth * Math.min(sx, sy));
                    paint.setColor(vp.strokeColor);
                    paint.setAlpha(Math.round(Color.alpha(vp.strokeColor) * vp.strokeAlpha * alpha / 255f));
                    canvas.drawPath(drawPath, paint);
                }
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            this.colorFilter = colorFilter;
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
