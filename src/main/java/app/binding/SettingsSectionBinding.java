/*
 * Binds the root LinearLayout of the notification whitelist screen and five of its children. The
 * field names describe roles and differ from the layout ids; bind casts the given view and finds
 * each child by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.weltebex.base.view.SettingItemView;
import com.github.weltebex.launcher.R;

public final class SettingsSectionBinding {
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final LinearLayout contentLayout;
    public final RecyclerView itemList;
    public final SettingItemView settingItem;
    public final LinearLayout footerLayout;


    public SettingsSectionBinding(LinearLayout rootLayout, ImageView iconView, LinearLayout contentLayout, RecyclerView itemList, SettingItemView settingItem, LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.settingItem = settingItem;
        this.footerLayout = footerLayout;
    }

    /** The notification whitelist screen (activity_notification_setting). */
    public static SettingsSectionBinding bind(View view) {
        // Ids map to fields as follows: ivBack to iconView, llTitleBar to contentLayout,
        // rvWhiteList to itemList, sivNotificationFilter to settingItem and llWhiteList to
        // footerLayout. The view must be a LinearLayout or the cast throws.
        return new SettingsSectionBinding((LinearLayout) view, view.findViewById(R.id.ivBack), view.findViewById(R.id.llTitleBar),
                view.findViewById(R.id.rvWhiteList), view.findViewById(R.id.sivNotificationFilter), view.findViewById(R.id.llWhiteList));
    }
}
