package androidx.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.github.weltebex.launcher.model.AppModel;

import java.util.ArrayList;
import java.util.HashSet;

import app.launcher.LauncherSettings;
import app.launcher.LauncherUtils;
import app.system.InsetsUtils;
import common.AppPrefs;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * An app task that R8 moved into this package, chosen by its number: 8 shows the soft keyboard for
 * the held edit text, 10 hands the saved home list to a callback, 11 adds a package to the hidden
 * apps.
 */
public final class LauncherTask implements Runnable {

    public final int type;

    public final Object value;

    public LauncherTask(int type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (this.type) {
            case 8:
                // value is the Ref holder, read when the task runs, so a view set into it after
                // posting is the one shown.
                InsetsUtils.INSTANCE.showSoftInput(((Ref.ObjectRef<EditText>) this.value).element);
                return;
            // value is the callback; it gets its own ArrayList, so changing it leaves
            // buildAppList's result alone.
            case 10:
                ((Function1<ArrayList<AppModel>, ?>) this.value).invoke(new ArrayList<>(LauncherUtils.INSTANCE.buildAppList()));
                return;
            case 11:
                // Read, add, rewrite: the whole set is saved as one comma-joined string. A package
                // already hidden changes nothing, and the HashSet sets the saved order.
                HashSet<String> hiddenPackages = LauncherSettings.INSTANCE.getHiddenPackages();
                hiddenPackages.add((String) this.value);
                AppPrefs.getPreferences().edit().putString("KEY_HIDE_APP_LIST", TextUtils.join(",", hiddenPackages)).apply();
                return;
            default:
        }
    }
}
