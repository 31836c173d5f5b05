package action;

import com.github.weltebex.launcher.model.AppModel;

import app.launcher.InstanceHolder;
import common.AppPrefs;

/**
 * Saves the app chosen for an action key (KEY_APP_LEFT_ACTION, KEY_APP_RIGHT_ACTION, KEY_SWIPE_*)
 * as JSON, which LauncherSettings.postToMainHandler reads back; a null app removes the key. Every
 * caller passes mode 7, the saving task.
 */
public final class ActionEvent implements Runnable {

    public final String key;
    public final int mode;
    public final AppModel model;

    public ActionEvent(String key, int mode, AppModel model) {
        this.key = key;
        this.mode = mode;
        this.model = model;
    }

    @Override
    public void run() {
        // A null model removes the key rather than saving JSON for it; apply() writes to memory at
        // once and to disk later.
        if (model == null) {
            AppPrefs.getPrefs().edit().remove(key).apply();
        } else {
            AppPrefs.getPrefs().edit().putString(key, InstanceHolder.converter.toJson(model)).apply();
        }
    }
}
