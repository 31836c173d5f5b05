/*
 * Checkbox that can tint its button with colors taken from the current theme. It builds a
 * four-state tint list from the theme's activated, on-surface and surface colors, caches it, and
 * applies it or clears it when the flag changes. On attach it reapplies the tint if the flag is
 * set.
 */
package checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.github.weltebex.launcher.R;

import l.t_2;

import theme.CloseableUtils;

/**
可以使用主题颜色为按钮着色的复选框。
*/
public final class ThemedTintView extends t_2 {

  /**
   * Rows must stay in the same order as the colors built in getMaterialThemeColorsTintList; a
   * ColorStateList takes the first row that matches, so enabled-checked is tested before
   * enabled-unchecked.
   */
  public static final int[][] tintStates = {
      new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
      // Default enabled state
      new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},

      // Disabled state
      new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
      // Default disabled state
      new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  /**
   * Built on first use and then kept, so later theme changes do not rebuild it.
   */
  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public ThemedTintView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialThemeColors && t0.b_2.a_2.a(this) == null) {
      // 我们只想在使用CompoundButton 的默认样式时默认使用Material 主题颜色。
      // 检索颜色并应用它们。
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean z) {
    this.useMaterialThemeColors = z;
    if (z) {
      t0.b_2.a_2.c(this, getMaterialThemeColorsTintList());
    } else {
      // Passing false clears the tint by handing null to the same call that sets it.
      t0.b_2.a_2.c(this, null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The theme is read only the first time; later calls return the cached list.
    if (materialTintList == null) {
      int normalColor = CloseableUtils.getThemeColor(this, R.attr.colorControlActivated);
      int colorSurface = CloseableUtils.getThemeColor(this, R.attr.colorOnSurface);
      // 默认surface颜色
      int colorSurface21 = CloseableUtils.getThemeColor(this, R.attr.colorSurface);

      // Each entry is blendColors with a ratio, the surface color and a theme color: 1 with the
      // activated color for enabled-checked, 0.54 with on-surface for enabled-unchecked, and 0.38
      // with on-surface for both disabled rows, so a disabled box looks the same checked or
      // unchecked.
      materialTintList = new ColorStateList(tintStates, new int[] {
          CloseableUtils.blendColors(1f, colorSurface21, normalColor),
          CloseableUtils.blendColors(0.54f, colorSurface21, colorSurface),
          CloseableUtils.blendColors(0.38f, colorSurface21, colorSurface),
          CloseableUtils.blendColors(0.38f, colorSurface21, colorSurface)
      });
    }

    return materialTintList;
  }

}
