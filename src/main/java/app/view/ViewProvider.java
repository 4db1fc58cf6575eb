/*
 * Supplies an Android View on demand; callers must handle a null return.
 */
package app.view;

import android.view.View;

import app.annotations.Nullable;

public interface ViewProvider {

    @Nullable
    View getView();
}
