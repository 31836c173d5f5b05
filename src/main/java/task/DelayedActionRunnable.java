package task;

/**
 * A follow-up run later on the main handler. Mode 1, posted by the settings' exit row once the
 * home settings screen is open, ends the process.
 */
public final class DelayedActionRunnable implements Runnable {

    public final int mode;

    public DelayedActionRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public void run() {
        // System.exit ends the whole process, so work still pending on other threads is lost.
        System.exit(0);
    }
}
