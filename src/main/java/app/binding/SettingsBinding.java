package app.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.weltebex.base.view.GetProTopView;
import com.github.weltebex.base.view.SettingItemView;

/**
 * View binding for the settings screen; the 36 item views are assigned in argument order.
 */
public final class SettingsBinding {
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final LinearLayout headerLayout;
    public final SettingItemView accountItem;
    public final SettingItemView languageItem;
    public final SettingItemView themeItem;
    public final SettingItemView notificationItem;
    public final SettingItemView backupItem;
    public final SettingItemView syncItem;
    public final SettingItemView privacyItem;
    public final SettingItemView aboutItem;
    public final SettingItemView rateItem;
    public final SettingItemView shareItem;
    public final SettingItemView feedbackItem;
    public final SettingItemView donateItem;
    public final SettingItemView licenseItem;
    public final SettingItemView updateItem;
    public final SettingItemView helpItem;
    public final SettingItemView faqItem;
    public final SettingItemView logItem;
    public final SettingItemView cacheItem;
    public final SettingItemView storageItem;
    public final SettingItemView widgetItem;
    public final SettingItemView shortcutItem;
    public final SettingItemView gestureItem;
    public final SettingItemView animationItem;
    public final SettingItemView fontItem;
    public final SettingItemView iconPackItem;
    public final SettingItemView wallpaperItem;
    public final SettingItemView sortItem;
    public final SettingItemView layoutItem;
    public final SettingItemView dockItem;
    public final SettingItemView drawerItem;
    public final SettingItemView searchItem;
    public final SettingItemView hideItem;
    public final SettingItemView badgeItem;
    public final SettingItemView colorItem;
    public final SettingItemView vibrationItem;
    public final SettingItemView resetItem;
    public final GetProTopView proTopView;
    public final LinearLayout proFooterLayout;

    /**
     * Items are matched to fields purely by position, so inserting an argument shifts every
     * following item onto the wrong field.
     */
    public SettingsBinding(LinearLayout linearLayout, ImageView imageView, LinearLayout linearLayout2, SettingItemView settingItemView, SettingItemView settingItemView2, SettingItemView settingItemView3, SettingItemView settingItemView4, SettingItemView settingItemView5, SettingItemView settingItemView6, SettingItemView settingItemView7, SettingItemView settingItemView8, SettingItemView settingItemView9, SettingItemView settingItemView10, SettingItemView settingItemView11, SettingItemView settingItemView12, SettingItemView settingItemView13, SettingItemView settingItemView14, SettingItemView settingItemView15, SettingItemView settingItemView16, SettingItemView settingItemView17, SettingItemView settingItemView18, SettingItemView settingItemView19, SettingItemView settingItemView20, SettingItemView settingItemView21, SettingItemView settingItemView22, SettingItemView settingItemView23, SettingItemView settingItemView24, SettingItemView settingItemView25, SettingItemView settingItemView26, SettingItemView settingItemView27, SettingItemView settingItemView28, SettingItemView settingItemView29, SettingItemView settingItemView30, SettingItemView settingItemView31, SettingItemView settingItemView32, SettingItemView settingItemView33, SettingItemView settingItemView34, SettingItemView settingItemView35, SettingItemView settingItemView36, GetProTopView getProTopView, LinearLayout linearLayout3) {
      this.rootLayout = linearLayout;
      this.iconView = imageView;
      this.headerLayout = linearLayout2;
      this.accountItem = settingItemView;
      this.languageItem = settingItemView2;
      this.themeItem = settingItemView3;
      this.notificationItem = settingItemView4;
      this.backupItem = settingItemView5;
      this.syncItem = settingItemView6;
      this.privacyItem = settingItemView7;
      this.aboutItem = settingItemView8;
      this.rateItem = settingItemView9;
      this.shareItem = settingItemView10;
      this.feedbackItem = settingItemView11;
      this.donateItem = settingItemView12;
      this.licenseItem = settingItemView13;
      this.updateItem = settingItemView14;
      this.helpItem = settingItemView15;
      this.faqItem = settingItemView16;
      this.logItem = settingItemView17;
      this.cacheItem = settingItemView18;
      this.storageItem = settingItemView19;
      this.widgetItem = settingItemView20;
      this.shortcutItem = settingItemView21;
      this.gestureItem = settingItemView22;
      this.animationItem = settingItemView23;
      this.fontItem = settingItemView24;
      this.iconPackItem = settingItemView25;
      this.wallpaperItem = settingItemView26;
      this.sortItem = settingItemView27;
      this.layoutItem = settingItemView28;
      this.dockItem = settingItemView29;
      this.drawerItem = settingItemView30;
      this.searchItem = settingItemView31;
      this.hideItem = settingItemView32;
      this.badgeItem = settingItemView33;
      this.colorItem = settingItemView34;
      this.vibrationItem = settingItemView35;
      this.resetItem = settingItemView36;
      // The pro header and footer come after the items and must stay last in the argument list.
      this.proTopView = getProTopView;
      this.proFooterLayout = linearLayout3;
    }
}
