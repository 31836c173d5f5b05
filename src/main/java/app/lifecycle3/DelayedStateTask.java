/*
 * Runnable that captures a connection and a state code at construction and, when run, passes that
 * code to handleState.
 */
package app.lifecycle3;

public final class DelayedStateTask implements Runnable
{
    public final int state;
    public final ApiConnection target;

    public DelayedStateTask(final ApiConnection target, final int state) {
        this.target = target;
        this.state = state;
    }

    @Override
    public final void run() {
        this.target.handleState(this.state);
    }
}
