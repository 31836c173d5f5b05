/*
 * Extends c_2 to hold a progress value and two boolean flags read from XML. j merges keepProgress
 * and useAnimation from ConditionalProperty.progressHelperAttrs into the current field values.
 * When m is positive, setProgress stores the value, turns each id in l into a view of the parent
 * ConstraintLayout and caches the result in targetViews.
 */
package app.view;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import constraint.ConditionalProperty;

public final class ProgressHelper extends androidx.constraintlayout.widget.c_2
        implements TransitionLayout.ProgressListener {
    public float progress;
    public boolean keepProgress;
    public boolean useAnimation;
    public View[] targetViews;

    protected ProgressHelper() {
        super(null);
    }

    @Override
    public final void j(AttributeSet attrs) {
        super.j(attrs);
        // With null attrs, as for a view built in code, both flags keep their current values.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, ConditionalProperty.progressHelperAttrs);
            int N = ta.getIndexCount();
            // Only attributes actually set in XML are visited, and each read uses the field's
            // current value as its default.
            for (int i = 0; i < N; i++) {
                int index = ta.getIndex(i);
                if (index == 1) {
                    useAnimation = ta.getBoolean(index, useAnimation);
                } else if (index == 0) {
                    keepProgress = ta.getBoolean(index, keepProgress);
                }
            }
            ta.recycle();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (m > 0) {
            // Here the parent must be a ConstraintLayout, or the cast throws.
            ConstraintLayout parent = (ConstraintLayout) getParent();
            // Reuses r when its length already equals m, so a progress change does not allocate a
            // new array each time.
            if (r == null || r.length != m) {
                r = new View[m];
            }
            for (int i = 0; i < m; i++) {
                int id = l[i];
                View view = parent.l.get(id);
                r[i] = view;
            }
            targetViews = r;
            for (int i = 0; i < m; i++) {
                View v = targetViews[i];
            }
        } else {
            ViewGroup parent = (ViewGroup) getParent();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                boolean chain = child instanceof ProgressHelper;
            }
        }
    }

    @Override
    public final void onTransitionStart() {
    }

    @Override
    public final void onTransitionEnd() {
    }
}
