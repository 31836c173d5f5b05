/*
 * Holds typed references to the views of the settings screen, so callers can reach them without
 * repeated lookups. inflate builds the activity_setting hierarchy, finds each child by id and
 * passes them all to the constructor, which only stores them. Most fields are SettingItemView
 * rows. The rest are ivBack, the llTitleBar layout, vGetProTop and an inner vRoot layout. Nothing
 * here attaches listeners or reads values; the fields are plain final references that stay fixed
 * for the binding's life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.weltebex.base.view.GetProTopView;
import com.github.weltebex.base.view.SettingItemView;
import com.github.weltebex.launcher.R;

public final class SettingsBinding {
    /**
     * The inflated view itself, which is different from vRoot: vRoot is found by id inside this
     * root, so it is a descendant.
     */
    public final LinearLayout root;
    public final ImageView ivBack;
    public final LinearLayout llTitleBar;
    /**
     * The 36 SettingItemView fields below are in alphabetical order, and the constructor's
     * parameters and the lookups in inflate follow that same order.
     */
    public final SettingItemView sivAllApps;
    public final SettingItemView sivAllowRotation;
    public final SettingItemView sivAnimation;
    public final SettingItemView sivBattery;
    public final SettingItemView sivBatteryPercentage;
    public final SettingItemView sivCameraIntent;
    public final SettingItemView sivClock;
    public final SettingItemView sivDate;
    public final SettingItemView sivDrawerIndicator;
    public final SettingItemView sivExit;
    public final SettingItemView sivFeedback;
    public final SettingItemView sivFont;
    public final SettingItemView sivFontSize;
    public final SettingItemView sivHideDrawer;
    public final SettingItemView sivHome;
    public final SettingItemView sivHomeGravity;
    public final SettingItemView sivLockMode;
    public final SettingItemView sivMoreApps;
    public final SettingItemView sivNotification;
    public final SettingItemView sivPhoneIntent;
    public final SettingItemView sivPrompt;
    public final SettingItemView sivPurchase;
    public final SettingItemView sivRate;
    public final SettingItemView sivShare;
    public final SettingItemView sivShowKeyBoard;
    public final SettingItemView sivShowWallpaper;
    public final SettingItemView sivStatusBar;
    public final SettingItemView sivSubscription;
    public final SettingItemView sivSwipeDownNotify;
    public final SettingItemView sivSwipeLeft;
    public final SettingItemView sivSwipeRight;
    public final SettingItemView sivTheme;
    public final SettingItemView sivTranslate;
    public final SettingItemView sivUsage;
    public final SettingItemView sivVersion;
    public final SettingItemView sivWallpaper;
    /**
     * The only field of type GetProTopView, found by the vGetProTop id like the rows above.
     */
    public final GetProTopView vGetProTop;
    public final LinearLayout vRoot;

    /**
     * Stores each argument as given, with no null checks. Because 36 parameters share the
     * SettingItemView type, swapping two arguments still compiles and binds the wrong row, so any
     * call site must follow the declared order exactly.
     */
    public SettingsBinding(LinearLayout root, ImageView ivBack, LinearLayout llTitleBar, SettingItemView sivAllApps, SettingItemView sivAllowRotation, SettingItemView sivAnimation, SettingItemView sivBattery, SettingItemView sivBatteryPercentage, SettingItemView sivCameraIntent, SettingItemView sivClock, SettingItemView sivDate, SettingItemView sivDrawerIndicator, SettingItemView sivExit, SettingItemView sivFeedback, SettingItemView sivFont, SettingItemView sivFontSize, SettingItemView sivHideDrawer, SettingItemView sivHome, SettingItemView sivHomeGravity, SettingItemView sivLockMode, SettingItemView sivMoreApps, SettingItemView sivNotification, SettingItemView sivPhoneIntent, SettingItemView sivPrompt, SettingItemView sivPurchase, SettingItemView sivRate, SettingItemView sivShare, SettingItemView sivShowKeyBoard, SettingItemView sivShowWallpaper, SettingItemView sivStatusBar, SettingItemView sivSubscription, SettingItemView sivSwipeDownNotify, SettingItemView sivSwipeLeft, SettingItemView sivSwipeRight, SettingItemView sivTheme, SettingItemView sivTranslate, SettingItemView sivUsage, SettingItemView sivVersion, SettingItemView sivWallpaper, GetProTopView vGetProTop, LinearLayout vRoot) {
      this.root = root;
      this.ivBack = ivBack;
      this.llTitleBar = llTitleBar;
      this.sivAllApps = sivAllApps;
      this.sivAllowRotation = sivAllowRotation;
      this.sivAnimation = sivAnimation;
      this.sivBattery = sivBattery;
      this.sivBatteryPercentage = sivBatteryPercentage;
      this.sivCameraIntent = sivCameraIntent;
      this.sivClock = sivClock;
      this.sivDate = sivDate;
      this.sivDrawerIndicator = sivDrawerIndicator;
      this.sivExit = sivExit;
      this.sivFeedback = sivFeedback;
      this.sivFont = sivFont;
      this.sivFontSize = sivFontSize;
      this.sivHideDrawer = sivHideDrawer;
      this.sivHome = sivHome;
      this.sivHomeGravity = sivHomeGravity;
      this.sivLockMode = sivLockMode;
      this.sivMoreApps = sivMoreApps;
      this.sivNotification = sivNotification;
      this.sivPhoneIntent = sivPhoneIntent;
      this.sivPrompt = sivPrompt;
      this.sivPurchase = sivPurchase;
      this.sivRate = sivRate;
      this.sivShare = sivShare;
      this.sivShowKeyBoard = sivShowKeyBoard;
      this.sivShowWallpaper = sivShowWallpaper;
      this.sivStatusBar = sivStatusBar;
      this.sivSubscription = sivSubscription;
      this.sivSwipeDownNotify = sivSwipeDownNotify;
      this.sivSwipeLeft = sivSwipeLeft;
      this.sivSwipeRight = sivSwipeRight;
      this.sivTheme = sivTheme;
      this.sivTranslate = sivTranslate;
      this.sivUsage = sivUsage;
      this.sivVersion = sivVersion;
      this.sivWallpaper = sivWallpaper;
      this.vGetProTop = vGetProTop;
      this.vRoot = vRoot;
    }

    /**
     * Inflates R.layout.activity_setting and binds its views by id.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        // With a null parent, layout parameters declared on the root element are not applied and
        // the caller must attach the view. The cast assumes the layout's root is a LinearLayout
        // and throws otherwise.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_setting, null, false);
        // Each findViewById searches the whole tree under root and returns null for an id the
        // layout lacks, leaving that field null instead of failing here. The generic return type
        // is inferred from each parameter's view type, so an id that points at a view of another
        // class throws ClassCastException at this call.
        return new SettingsBinding(root,
                root.findViewById(R.id.ivBack),
                root.findViewById(R.id.llTitleBar),
                root.findViewById(R.id.sivAllApps),
                root.findViewById(R.id.sivAllowRotation),
                root.findViewById(R.id.sivAnimation),
                root.findViewById(R.id.sivBattery),
                root.findViewById(R.id.sivBatteryPercentage),
                root.findViewById(R.id.sivCameraIntent),
                root.findViewById(R.id.sivClock),
                root.findViewById(R.id.sivDate),
                root.findViewById(R.id.sivDrawerIndicator),
                root.findViewById(R.id.sivExit),
                root.findViewById(R.id.sivFeedback),
                root.findViewById(R.id.sivFont),
                root.findViewById(R.id.sivFontSize),
                root.findViewById(R.id.sivHideDrawer),
                root.findViewById(R.id.sivHome),
                root.findViewById(R.id.sivHomeGravity),
                root.findViewById(R.id.sivLockMode),
                root.findViewById(R.id.sivMoreApps),
                root.findViewById(R.id.sivNotification),
                root.findViewById(R.id.sivPhoneIntent),
                root.findViewById(R.id.sivPrompt),
                root.findViewById(R.id.sivPurchase),
                root.findViewById(R.id.sivRate),
                root.findViewById(R.id.sivShare),
                root.findViewById(R.id.sivShowKeyBoard),
                root.findViewById(R.id.sivShowWallpaper),
                root.findViewById(R.id.sivStatusBar),
                root.findViewById(R.id.sivSubscription),
                root.findViewById(R.id.sivSwipeDownNotify),
                root.findViewById(R.id.sivSwipeLeft),
                root.findViewById(R.id.sivSwipeRight),
                root.findViewById(R.id.sivTheme),
                root.findViewById(R.id.sivTranslate),
                root.findViewById(R.id.sivUsage),
                root.findViewById(R.id.sivVersion),
                root.findViewById(R.id.sivWallpaper),
                root.findViewById(R.id.vGetProTop),
                root.findViewById(R.id.vRoot));
    }
}
