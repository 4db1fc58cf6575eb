/*
 * Contract for types that expose a non-null root View.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;

public interface HasRootView {
    @NonNull
    View getRoot();
}
