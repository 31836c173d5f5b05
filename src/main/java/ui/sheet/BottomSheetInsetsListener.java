/*
 * Insets animation callback that shifts a view vertically while insets animate, returning the
 * insets unchanged.
 */
package ui.sheet;

import android.view.View;

import java.util.Iterator;
import java.util.List;

import anim.AnimationMath;
import insets.InsetsAnimation;
import insets.WindowInsetsState;

public final class BottomSheetInsetsListener extends InsetsAnimation.Callback {
  public final View view;
  public int translationTarget;
  public int startTop;
  public final int[] location = new int[2];

  public BottomSheetInsetsListener(View view) {
    this.view = view;
  }

  @Override
  public final WindowInsetsState onProgress(WindowInsetsState windowInsets, List<InsetsAnimation> list) {
    Iterator it = list.iterator();
    while (true) {
      if (!it.hasNext()) {
        break;
      }
      InsetsAnimation animation = (InsetsAnimation) it.next();
      // Only the animation with type bit 8 moves the view.
      if ((animation.impl.getTypeMask() & 8) != 0) {
        // The fraction goes through AnimationMath.lerp with translationTarget and 0 as the other
        // arguments, so translationTarget must be set before the animation runs.
        this.view.setTranslationY(AnimationMath.lerp(animation.impl.getFraction(), this.translationTarget, 0));
        // Later matching animations in the list are ignored.
        break;
      }
    }
    return windowInsets;
  }
}
