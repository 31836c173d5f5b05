package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.github.weltebex.launcher.R;

import themes.ThemedContext;

/**
 * Helper that applies the materialThemeOverlay attribute to a context plus any view level theme.
 */
public final class ThemeOverlayHelper {
    /**
     * Wraps context with a given theme overlay if one is set and the context isn't wrapped
     * already.
     */
    public static Context wrapWithThemeOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes
    ) {
        // Determine the theme to use for the wrapper.
        TypedArray overlayArray = context
                .obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        // 0 means no overlay is set, and the context is returned unwrapped.
        int themeOverlayResId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        // Skips rewrapping when the context already carries this same overlay, avoiding nested
        // wrappers.
        boolean alreadyWrapped = context instanceof ThemedContext
                && ((ThemedContext) context).themeResId == themeOverlayResId;
        if (themeOverlayResId != 0 && !alreadyWrapped) {
            ThemedContext wrapper = new ThemedContext(context, themeOverlayResId);
            // Read the theme attribute overrides from the original context.
            TypedArray sysAttrs = context.obtainStyledAttributes(attrs, themeAttrs);
            // android:theme takes precedence
            int preferredSysThemeOverlay = sysAttrs.getResourceId(0, 0);
            // app:theme is the alternative to android:theme
            int appThemeOverlay = sysAttrs.getResourceId(1, 0);
            sysAttrs.recycle();
            // Use app:theme as a fallback only.
            int systemOverlay = preferredSysThemeOverlay != 0
                    ? preferredSysThemeOverlay
                    : appThemeOverlay;
            if (systemOverlay != 0) {
                // Applied after the overlay with force true, so the view's own theme overrides the
                // overlay's values.
                wrapper.getTheme().applyStyle(systemOverlay, true);
            }
            return wrapper;
        }
        return context;
    }

    /**
     * Order matters: index 0 is android:theme and index 1 is app:theme, as read above.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};
}
