package app.launcher.ui;

import android.content.DialogInterface;

import androidx.activity.k_2;

import app.prefs.AppPrefs;
import app.runtime.ArgChecks;
import app.runtime.ValueHolder;

/**
 * Once the dialog is shown, posts work on the held edit text after a 1.3 second delay, giving the
 * dialog time to settle.
 */
public final class EditTextShowListener implements DialogInterface.OnShowListener {

    public final ValueHolder editText;

    public EditTextShowListener(ValueHolder editText) {
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        ValueHolder editText = this.editText;
        ArgChecks.checkParameter("$etText", editText);
        AppPrefs.uiHandler.postDelayed(new k_2(8, editText), 1300L);
    }
}
