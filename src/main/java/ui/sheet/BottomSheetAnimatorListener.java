/*
 * Feeds each frame of a float ValueAnimator into the interpolation of the bottom sheet behavior's
 * shaped drawable and redraws it.
 */
package ui.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import shape.ShapedDrawable;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ShapedDrawable drawable = this.behavior.i;
        // Frames arriving before the behavior has a drawable are dropped.
        if (drawable == null) {
            return;
        }
        ShapedDrawable.DrawableState state = drawable.drawableState;
        // An unchanged value skips the dirty flag and invalidateSelf, so repeated frames cause no
        // redraw.
        if (state.interpolation != floatValue) {
            state.interpolation = floatValue;
            drawable.dirty = true;
            drawable.invalidateSelf();
        }
    }
}
