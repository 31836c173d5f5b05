package app.launcher.ui;

import android.content.DialogInterface;
import android.os.Handler;

import com.github.weltebex.launcher.model.AppModel;

import java.util.List;

import app.prefs.AppPrefs;
import app.runner.EditorRunnable;
import app.runtime.ArgChecks;

/**
 * On dismiss, posts the adapter's current item list to the handler for storing, then calls the
 * adapter's n().
 */
public final class AppListDismissListener implements DialogInterface.OnDismissListener {

    public final AppHomeAdapter adapter;

    public AppListDismissListener(AppHomeAdapter appHomeAdapter) {
        this.adapter = appHomeAdapter;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AppHomeAdapter appHomeAdapter = this.adapter;
        ArgChecks.checkParameter("this$0", appHomeAdapter);
        List<AppModel> items = appHomeAdapter.items;
        ArgChecks.checkValue("getDataSet(...)", items);
        Handler handler = AppPrefs.handler;
        // The list object itself is posted, not a copy here, so later changes to the adapter list
        // before the runnable runs are seen by it.
        handler.post(new EditorRunnable(11, items));
        appHomeAdapter.n();
    }
}
