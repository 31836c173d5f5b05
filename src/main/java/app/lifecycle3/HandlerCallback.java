/*
 * Relays each state change to the owner's handler as message code 1 carrying the boolean, so
 * handling runs on that handler's thread.
 */
package app.lifecycle3;

public final class HandlerCallback implements StateNotifier.Listener {
    public final ConditionalProperty owner;

    public HandlerCallback(ConditionalProperty owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean value) {
        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(1, Boolean.valueOf(value)));
    }
}
