/*
 * Bound to one EditText and one SettingActivity at construction. On click the current text is
 * stored under KEY_PROMPT_TEXT, and refreshSummaries runs afterwards.
 */
package listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.github.weltebex.launcher.SettingActivity;

import common.AppPrefs;

/**
 * The motto editor's OK button: saves the edited text and refreshes the settings rows.
 */
public final class PromptDialogListener implements DialogInterface.OnClickListener {

    public final EditText editText;
    public final SettingActivity activity;

    public PromptDialogListener(EditText editText, SettingActivity activity) {
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read on the next line already sees the new text. which is ignored, so any button this
        // listener is set on saves.
        AppPrefs.getPrefs().edit().putString("KEY_PROMPT_TEXT", editText.getText().toString()).apply();
        activity.refreshSummaries();
    }
}
