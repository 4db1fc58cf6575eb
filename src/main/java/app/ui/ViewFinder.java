package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public class ViewFinder {
    /**
     * Not instantiable; only the static helper is used.
     */
    private ViewFinder() {
        super();
    }

    /**
     * This version of {@link View#findViewById(int)} retrieves a child view with the given identied.
     * If the view does not have one as a direct child, this method will go deeper to retrieve one.
     * So, the returned view is NOT require the direct child of the view.
     *
     * @param v   root
     * @param <T> specify return type
     * @return null if cannot find the view, or the view has not been added to the hierarchy
     */
    @Nullable
    public static <T extends View> T findChildById(View v, @IdRes int id) {
        // A plain View has no children, so it always returns null, even when v itself carries the
        // id. v itself is never matched.
        if (!(v instanceof ViewGroup)) return null;
        ViewGroup parent = (ViewGroup) v;
        final int total = parent.getChildCount();
        View child;
        for (int i = 0; i < total; i++) {
            // Each child's findViewById searches that child and its descendants, so the first
            // child in index order holding a match wins.
            child = parent.getChildAt(i).findViewById(id);
            // Unchecked cast: T is chosen by the caller, and a wrong type fails at the caller's
            // assignment with ClassCastException.
            if (null != child) return (T) child;
        }
        return null;
    }
}
