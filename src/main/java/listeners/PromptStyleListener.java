package listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.github.weltebex.launcher.R;

import app.launcher.LauncherSettings;
import common.AppPrefs;

/**
 * The motto editor's B/I/S/U buttons (mode 0): the clicked button turns its style flag on or off,
 * and the editor shows the new style at once.
 */
public final class PromptStyleListener implements View.OnClickListener {

    public final int mode;
    public final EditText editText;

    public PromptStyleListener(int mode, EditText editText) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        String key;
        if (view.getId() == R.id.ivBold) {
            key = "KEY_IS_PROMPT_BOLD";
        } else if (view.getId() == R.id.ivItalic) {
            key = "KEY_IS_PROMPT_ITALIC";
        } else if (view.getId() == R.id.ivStrike) {
            key = "KEY_IS_PROMPT_STRIKE";
        } else {
            key = "KEY_IS_PROMPT_UNDERLINE";
        }
        SharedPreferences prefs = AppPrefs.getPrefs();
        // A missing key counts as off, so the first click turns the style on.
        prefs.edit().putBoolean(key, !prefs.getBoolean(key, false)).apply();
        LauncherSettings.INSTANCE.applyPromptStyle(editText);
    }
}
