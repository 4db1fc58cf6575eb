/*
 * Decodes SVG images for the image loader by parsing the stream with AndroidSVG and rendering the
 * document onto an ARGB_8888 bitmap of its declared size. Input that fails to parse as SVG goes to
 * the base raster decoder instead.
 */
package com.norderix.elinklaw.util.gallery;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import app.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class SvgBitmapDecoder extends BaseImageDecoder {
    public SvgBitmapDecoder() {
        // Passing false turns off the base decoder's logging.
        super(false);
    }

    @Override
    @Nullable
    public Bitmap decode(@Nullable ImageDecodingInfo imageDecodingInfo) throws IOException {
        InputStream imageStream = this.getImageStream(imageDecodingInfo);
        try {
            SVG image = SVG.getFromInputStream(imageStream);
            // Document sizes are truncated to int, so 99.7 becomes 99, and any size below 1
            // becomes 0 or less and takes the fallback below.
            Pair sizePair = TuplesKt.to((int) image.getDocumentWidth(), (int) image.getDocumentHeight());
            int width = ((Number) sizePair.component1()).intValue();
            int height = ((Number) sizePair.component2()).intValue();
            // When either dimension is not positive, height falls back to 1000 and width to 1000
            // scaled by image.getDocumentAspectRatio(). For example, 1.5 gives 1500×1000.
            if (width <= 0 || height <= 0) {
                float defaultWidth = 1000F;
                width = (int) (defaultWidth * image.getDocumentAspectRatio());
                height = 1000;
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Draws the document into the full area of the bitmap.
            image.renderToCanvas(new Canvas(bitmap));
            return bitmap;
        } catch (SVGParseException e) {
            // The base decoder receives the same decoding info and decodes the image as a raster.
            return super.decode(imageDecodingInfo);
        } finally {
            // Runs on every path, including the fallback and any runtime failure during rendering.
            imageStream.close();
        }
    }
}
