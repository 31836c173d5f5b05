/*
 * Finishes an edit dialog for the home app list by handing the list to background work and
 * redrawing its adapter.
 */
package app.launcher.ui;

import android.content.DialogInterface;

import com.github.weltebex.launcher.model.AppModel;

import java.util.List;

import common.AppPrefs;
import app.runner.EditorRunnable;
import kotlin.jvm.internal.Intrinsics;

/**
 * On dismiss, posts the adapter's current item list to the handler for storing, then calls the
 * adapter's notifyDataSetChanged().
 */
public final class AppListDismissListener implements DialogInterface.OnDismissListener {

    public final AppHomeAdapter adapter;

    public AppListDismissListener(AppHomeAdapter appHomeAdapter) {
        this.adapter = appHomeAdapter;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AppHomeAdapter appHomeAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(appHomeAdapter, "this$0");
        List<AppModel> items = appHomeAdapter.items;
        Intrinsics.checkNotNullExpressionValue(items, "getDataSet(...)");
        // The adapter's own list reference is posted, and this code makes no copy of it.
        AppPrefs.handler.post(new EditorRunnable(11, items));
        // The redraw runs at once on the calling thread and does not wait for the posted work.
        appHomeAdapter.notifyDataSetChanged();
    }
}
