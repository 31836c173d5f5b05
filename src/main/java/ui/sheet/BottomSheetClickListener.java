/*
 * A view command bound to one behavior and one int: performing it on any view passes that int to
 * the behavior's C method and always reports it handled.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import command.ViewCommand;

public final class BottomSheetClickListener implements ViewCommand {
    public final BottomSheetBehavior bottomSheet;
    public final int state;

    public BottomSheetClickListener(BottomSheetBehavior bottomSheetBehavior, int i) {
        this.bottomSheet = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean perform(View view) {
        this.bottomSheet.C(this.state);
        return true;
    }
}
