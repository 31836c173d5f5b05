package app.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.weltebex.base.view.GetProTopView;
import com.github.weltebex.base.view.SettingItemView;
import com.github.weltebex.launcher.R;

/**
 * View binding for the settings screen; the 36 item views are assigned in argument order.
 */
public final class SettingsBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final LinearLayout llTitleBar;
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
    public final GetProTopView vGetProTop;
    public final LinearLayout vRoot;

    /**
     * Items are matched to fields purely by position, so inserting an argument shifts every
     * following item onto the wrong field.
     */
    public SettingsBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, SettingItemView settingItemView, SettingItemView settingItemView2, SettingItemView settingItemView3, SettingItemView settingItemView4, SettingItemView settingItemView5, SettingItemView settingItemView6, SettingItemView settingItemView7, SettingItemView settingItemView8, SettingItemView settingItemView9, SettingItemView settingItemView10, SettingItemView settingItemView11, SettingItemView settingItemView12, SettingItemView settingItemView13, SettingItemView settingItemView14, SettingItemView settingItemView15, SettingItemView settingItemView16, SettingItemView settingItemView17, SettingItemView settingItemView18, SettingItemView settingItemView19, SettingItemView settingItemView20, SettingItemView settingItemView21, SettingItemView settingItemView22, SettingItemView settingItemView23, SettingItemView settingItemView24, SettingItemView settingItemView25, SettingItemView settingItemView26, SettingItemView settingItemView27, SettingItemView settingItemView28, SettingItemView settingItemView29, SettingItemView settingItemView30, SettingItemView settingItemView31, SettingItemView settingItemView32, SettingItemView settingItemView33, SettingItemView settingItemView34, SettingItemView settingItemView35, SettingItemView settingItemView36, GetProTopView getProTopView, LinearLayout linearLayout3) {
      this.root = linearLayout;
      this.ivBack = imageView;
      this.llTitleBar = linearLayout2;
      this.sivAllApps = settingItemView;
      this.sivAllowRotation = settingItemView2;
      this.sivAnimation = settingItemView3;
      this.sivBattery = settingItemView4;
      this.sivBatteryPercentage = settingItemView5;
      this.sivCameraIntent = settingItemView6;
      this.sivClock = settingItemView7;
      this.sivDate = settingItemView8;
      this.sivDrawerIndicator = settingItemView9;
      this.sivExit = settingItemView10;
      this.sivFeedback = settingItemView11;
      this.sivFont = settingItemView12;
      this.sivFontSize = settingItemView13;
      this.sivHideDrawer = settingItemView14;
      this.sivHome = settingItemView15;
      this.sivHomeGravity = settingItemView16;
      this.sivLockMode = settingItemView17;
      this.sivMoreApps = settingItemView18;
      this.sivNotification = settingItemView19;
      this.sivPhoneIntent = settingItemView20;
      this.sivPrompt = settingItemView21;
      this.sivPurchase = settingItemView22;
      this.sivRate = settingItemView23;
      this.sivShare = settingItemView24;
      this.sivShowKeyBoard = settingItemView25;
      this.sivShowWallpaper = settingItemView26;
      this.sivStatusBar = settingItemView27;
      this.sivSubscription = settingItemView28;
      this.sivSwipeDownNotify = settingItemView29;
      this.sivSwipeLeft = settingItemView30;
      this.sivSwipeRight = settingItemView31;
      this.sivTheme = settingItemView32;
      this.sivTranslate = settingItemView33;
      this.sivUsage = settingItemView34;
      this.sivVersion = settingItemView35;
      this.sivWallpaper = settingItemView36;
      // The pro header and footer come after the items and must stay last in the argument list.
      this.vGetProTop = getProTopView;
      this.vRoot = linearLayout3;
    }

    /**
     * Inflates R.layout.activity_setting and binds its views by id.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_setting, null, false);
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
