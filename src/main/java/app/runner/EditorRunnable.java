package app.runner;

import android.text.TextUtils;
import android.widget.EditText;

import com.github.weltebex.launcher.model.AppModel;

import java.util.HashSet;
import java.util.List;

import app.launcher.LauncherSettings;
import app.system.InsetsUtils;
import common.AppPrefs;

/**
 * One posted task chosen by its number: 6 shows the soft keyboard for an edit text, 11 saves the
 * home screen's list, 12 takes a package off the hidden apps.
 */
public final class EditorRunnable implements Runnable {

    public final int type;

    public final Object value;

    public EditorRunnable(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.type) {
            case 6:
                // Here value is the EditText itself, not a Ref holder.
                InsetsUtils.INSTANCE.showSoftInput((EditText) this.value);
                return;
            case 11:
                LauncherSettings.INSTANCE.persistHomeLayout((List<AppModel>) this.value);
                return;
            case 12:
                // Read, remove, rewrite. A package that is not hidden leaves the list as it was,
                // but it is still saved again.
                HashSet<String> hiddenPackages = LauncherSettings.INSTANCE.getHiddenPackages();
                hiddenPackages.remove((String) this.value);
                AppPrefs.getPreferences().edit().putString("KEY_HIDE_APP_LIST", TextUtils.join(",", hiddenPackages)).apply();
                return;
            default:
        }
    }
}
