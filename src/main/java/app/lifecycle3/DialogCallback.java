package app.lifecycle3;

import android.content.DialogInterface;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import common.ErrorResult;

/*
 Lifecycle callback that listens for dialog cancellation and handles an error result with its request code.
*/
public abstract class DialogCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {
    /**
     * Receives the error result together with the request code it was raised for.
     */
    public abstract void onError(ErrorResult result, int requestCode);
}
