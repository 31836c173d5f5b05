package app.analytics;

import android.os.Process;
import java.util.concurrent.BlockingQueue;
import text.MessageFormatter;

/**
 * Thread managed by the scheduler.
 * 调度程序管理的线程
 * 在TaskExecutor里有两个这样的线程：
 * 一个是NETWORK类型，一个是WORKER类型。
 */
public final class SchedulerThread extends Thread {
    /**
     * Indicates whether the thread has requested to stop.
     * 是否请求停止
     */
    public boolean stopped = false;

    /**
     * Reference to the main scheduler.
     * 主调度程序
     */
    public final TaskExecutor scheduler;

    /**
     * 等待新任务时使用的锁
     */
    public final Object lock;

    /**
     * Blocking queue containing tasks to execute.
     * 将要执行的任务
     */
    public final BlockingQueue<PrioritizedTask<?>> queue;

    /**
     * The queue must not be null; the constructor checks it before storing it, so run() never
     * polls a null queue.
     */
    public SchedulerThread(TaskExecutor scheduler, String name, BlockingQueue queue) {

        super();
        this.scheduler = scheduler;

        a5.l_2.h(queue);
        this.lock = new Object();
        this.queue = queue;
        this.setName(name);
    }

    /**
     * Invoked when a task is added to the schedule so that the thread
     * can process that task.
     * 唤醒scheduler的线程，可以继续工作了
     */
    public final void wakeUp() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final void logInterrupted(InterruptedException e) {
        scheduler.getLogger().error.log(MessageFormatter.format(this.getName(), " was interrupted"), e);
    }

    /**
     * Releases the permit and detaches this thread from the scheduler.
     */
    public final void shutdown() {
        // Holding the scheduler lock makes the stopped check and the slot clearing atomic, so a
        // second call releases no extra permit.
        synchronized (scheduler.lock) {
            if (!stopped) {

                // Release the permit so that if anyone is waiting on the permit it won't block forever.
                scheduler.semaphore.release();

                scheduler.lock.notifyAll();
                // Only the slot that holds this thread is cleared, so a newer thread already in
                // the other slot is left alone.
                if (this == scheduler.worker) {
                    scheduler.worker = null;
                } else if (this == scheduler.network) {
                    scheduler.network = null;
                } else {
                    scheduler.getLogger().warn.log("Current scheduler thread is neither worker nor network");
                }
                stopped = true;
            }
        }
    }

    @Override
    public final void run() {
        // Interrupts do not end the wait: the loop retries until a permit is taken, since
        // shutdown() always releases one.
        boolean gotPermit = false;
        // Wait for a permit from the scheduler's semaphore.
        while (!gotPermit) {
            try {
                // This will block until we can get a permit.
                scheduler.semaphore.acquire();
                gotPermit = true;
            } catch (InterruptedException e) {
                logInterrupted(e);
            }
        }

        try {

            // 获得线程优先级
            int processPriority = Process.getThreadPriority(Process.myTid());

            while (true) {

                // 1. Get a task from the head of the queue.
                // 取出task
                PrioritizedTask<?> task = queue.poll();

                // If task is null, then the queue is empty.
                if (task != null) {
                    // Each task sets the priority again, so a background setting never carries
                    // over to a later high-priority task.
                    Process.setThreadPriority(task.highPriority ? processPriority : Process.THREAD_PRIORITY_BACKGROUND);
                    task.run();

                } else {
                    // 2. If the queue is still empty, wait
                    synchronized (lock) {
                        // Checking again under the lock keeps a task added after poll() from being
                        // missed, because wakeUp() notifies on this same lock.
                        if (queue.peek() == null) {
                            // 3. Then wait for a notification that says
                            // there is more work or timeout expired, in
                            // case we're forgotten
                            try {

                                // The 30-second timeout bounds the wait if a wakeUp is missed;
                                // after it the thread exits if the queue is still empty.
                                lock.wait(30000L);

                            } catch (InterruptedException e) {
                                logInterrupted(e);
                            }
                        }
                    }

                    // The final empty check runs under the scheduler lock so a task queued at the
                    // same moment either is seen here or finds the slot cleared.
                    synchronized (scheduler.lock) {
                        if (queue.peek() == null) {
                            shutdown();
                            return;
                        }
                    }

                }

            }
        } finally {
            // Covers a task that throws: the permit is still released; the stopped flag makes the
            // repeat call after a normal return do nothing.
            shutdown();
        }
    }

}
