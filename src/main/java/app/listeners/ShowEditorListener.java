/*
 * Once the dialog is shown, builds an EditorRunnable for the editor and keeps it in the static
 * InsetsUtils.sharedInstance, replacing any earlier one. It then posts the runnable on
 * AppPrefs.helper to run 240 ms later.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import common.AppPrefs;
import app.runner.EditorRunnable;
import app.system.InsetsUtils;

public final class ShowEditorListener implements DialogInterface.OnShowListener {
    public final EditText editor;

    public ShowEditorListener(EditText editor) {
        this.editor = editor;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        InsetsUtils.sharedInstance = new EditorRunnable(6, editor);
        AppPrefs.helper.postDelayed(InsetsUtils.sharedInstance, 240L);
    }
}
