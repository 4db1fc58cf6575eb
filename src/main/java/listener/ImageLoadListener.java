/*
 * Implementers write only the four short methods below, while the loader calls the inherited
 * onLoading* methods. Each default body passes its arguments one to one to its short counterpart,
 * so overriding an onLoading* method instead skips the short one.
 */
package listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image loader listener with shorter method names; each loader event is passed to the method of
 * the same meaning.
 */
public interface ImageLoadListener extends ImageLoadingListener {

    void onLoadStarted(String imageUri, View view);

    void onLoadFailed(String imageUri, View view, FailReason failReason);

    void onLoadComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadCancelled(String imageUri, View view);

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onLoadStarted(imageUri, view);
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadFailed(imageUri, view, failReason);
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is passed on exactly as the loader delivered it; nothing here copies it or
        // recycles it.
        onLoadComplete(imageUri, view, loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        onLoadCancelled(imageUri, view);
    }
}
