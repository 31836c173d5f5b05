/*
 * Runnable that keeps the ResultKey it was built with, pairing an error result with its request
 * id.
 */
package app.lifecycle3;

public final class StatusTask implements Runnable {
    public final ResultKey holder;

    public StatusTask(ErrorDialogCallback callback, ResultKey holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        throw null;
    }
}
