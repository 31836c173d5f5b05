/*
 * Concrete DialogCallback whose error and cancel handlers are both empty, so errors and
 * cancellations are ignored.
 */
package app.lifecycle3;

import android.content.DialogInterface;

import common.ErrorResult;

public final class ErrorDialogCallback extends DialogCallback {
    @Override
    public final void onError(ErrorResult result, int requestCode) {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
