/*
 * Handles a tap on one entry of an app's action dialog, choosing the action by the tapped index: 0
 * adds the app to the home screen, 1 opens the app's details, 2 opens a rename dialog, 3 toggles
 * whether the app is hidden, and 4 starts uninstalling it. Any other index does nothing. The hide
 * toggle updates the adapter's list and row at once and posts the matching stored-preference work
 * to AppPrefs.handler. Adding to home goes one of two ways, depending on the "PAYMENT_IS_PRO" flag
 * in AppPrefs.
 */
package app.launcher.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.UserHandle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.AppHelper;
import androidx.activity.LauncherTask;

import com.github.weltebex.launcher.R;
import com.github.weltebex.launcher.model.AppModel;

import java.util.List;

import analytics.PurchaseManager;
import app.events.EventBus;
import app.launcher.LauncherUtils;
import common.AppPrefs;
import app.runner.EditorRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class AppActionClickListener implements DialogInterface.OnClickListener {

    public final AppListAdapter adapter;

    public final View view;

    public final Object item;

    public AppActionClickListener(AppListAdapter appListAdapter, View view, Object item) {
        this.adapter = appListAdapter;
        this.view = view;
        this.item = item;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean hidden;
        boolean isPro = false;
        final AppListAdapter appListAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(appListAdapter, "this$0");
        final View view = this.view;
        final Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The cast throws ClassCastException unless the item given to the constructor is an
        // AppModel.
        AppModel appModel = (AppModel) this.item;
        Intrinsics.checkNotNullParameter(appModel, "data");
        // An app counts as hidden here only while the adapter's hideEnabled is on, so with hiding
        // off, index 3 always takes the hide branch, even for an app whose isHide is already true.
        if (appListAdapter.hideEnabled && appModel.isHide) {
            hidden = true;
        } else {
            hidden = false;
        }
        if (which != 0) {
            if (which != 1) {
                if (which != 2) {
                    if (which != 3) {
                        if (which == 4) {
                            LauncherUtils.INSTANCE.uninstallApp(context, appModel.packageName);
                            return;
                        }
                        return;
                    }
                    // Unhide branch: when items is null, nothing happens. When the app is missing
                    // from the list, the row is left alone but EditorRunnable(12, packageName) is
                    // still posted.
                    if (hidden) {
                        List<AppModel> items = appListAdapter.items;
                        if (items != null) {
                            int position = items.indexOf(appModel);
                            if (position != -1) {
                                appModel.isHide = false;
                                appListAdapter.notifyItemChanged(position);
                            }
                            String packageName = appModel.packageName;
                            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                            AppPrefs.handler.post(new EditorRunnable(12, packageName));
                            return;
                        }
                        return;
                    } else {
                        // Hide branch: the task is posted only when the app is found in items.
                        // With hideEnabled the row stays and is redrawn with its new flag;
                        // otherwise it leaves the list.
                        List<AppModel> items = appListAdapter.items;
                        if (items != null) {
                            int position = items.indexOf(appModel);
                            if (position != -1) {
                                appModel.isHide = true;
                                if (appListAdapter.hideEnabled) {
                                    appListAdapter.notifyItemChanged(position);
                                } else {
                                    // The row is taken out of items before notifyItemRemoved, so
                                    // the adapter's count already matches when the view reacts.
                                    appListAdapter.items.remove(position);
                                    appListAdapter.notifyItemRemoved(position);
                                }
                                String packageName = appModel.packageName;
                                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                                AppPrefs.handler.post(new LauncherTask(11, packageName));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // The dialog uses the fragment's context, not the view's, and requireContext
                // throws if the fragment is not attached.
                RenameDialogHelper.INSTANCE.showRenameDialog(appListAdapter.fragment.requireContext(), appModel);
                return;
            }
            String packageName = appModel.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
            String activityClassName = appModel.activityClassName;
            UserHandle userHandle = appModel.userHandle;
            Intrinsics.checkNotNullExpressionValue(userHandle, "userHandle");
            LauncherUtils.INSTANCE.openAppDetails(packageName, activityClassName, userHandle, view);
            return;
        }
        // A failed preference read is reported and leaves isPro false, so errors fall back to the
        // non-pro path.
        PurchaseManager purchaseManager = PurchaseManager.INSTANCE;
        try {
            boolean storedPro = AppPrefs.getPreferences().getBoolean("PAYMENT_IS_PRO", false);
            isPro = storedPro;
        } catch (Exception e) {
            AppHelper.reportError();
        }
        // For non-pro users the work goes to AddAppToHomeHandler, posted to AppPrefs.handler
        // inside LauncherTask(10, ...), rather than being done here.
        if (!isPro) {
            AddAppToHomeHandler addAppToHomeHandler = new AddAppToHomeHandler(appListAdapter, context, appModel);
            Handler handler = AppPrefs.handler;
            handler.post(new LauncherTask(10, addAppToHomeHandler));
            return;
        }
        // For pro users the add happens at once: the app is posted on the event bus and a toast
        // naming its label confirms it.
        EventBus.post("event_add_app_to_home", appModel);
        Toast.makeText(context, context.getString(R.string.hint_app_added, appModel.label), Toast.LENGTH_SHORT).show();
    }
}
