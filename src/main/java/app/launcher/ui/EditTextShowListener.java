/*
 * When a dialog shows, schedules LauncherTask(8, ...) on AppPrefs.uiHandler to run 1300 ms later,
 * holding the EditText reference.
 */
package app.launcher.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.activity.LauncherTask;

import common.AppPrefs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EditTextShowListener implements DialogInterface.OnShowListener {

    /**
     * The Ref wrapper lets the EditText be set after this listener is built; the task gets the
     * wrapper, not a fixed EditText.
     */
    public final Ref.ObjectRef<EditText> editText;

    public EditTextShowListener(Ref.ObjectRef<EditText> editText) {
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Ref.ObjectRef<EditText> editText = this.editText;
        Intrinsics.checkNotNullParameter(editText, "$etText");
        AppPrefs.uiHandler.postDelayed(new LauncherTask(8, editText), 1300L);
    }
}
