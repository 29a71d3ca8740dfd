package com.rensalix.util;

/**
 * PeriodicTask: Abstract class that executes a task at regular intervals.
 */
public abstract class PeriodicTask implements Runnable {

    /** True if the thread should continue running */
    private boolean running = true;
    /** Reference to the worker thread */
    private Thread worker = null;
    /** Delay between tasks in millis */
    private long intervalMillis = 1000;
    /** Lock object */
    private final Object lock = new Object();

    /** If the task is running */
    public final synchronized boolean isRunning()
    {
        return running;
    }

    /** Set the running state, locked */
    private synchronized void setRunning(boolean run) {
        running = run;
    }

    /**
     * Constructor
     * @param interval time in millis to wait before succeeding tasks
     */
    public PeriodicTask(long interval) {
        intervalMillis = interval;
    }

    /** Function called at the start of the loop */
    public void onStart(){}

    /**
     * Task override that's called at each interval
     */
    public void onTick(){}

    /**
     * Function called at the end of the loop
     */
    public void onStop(){}

    /** Start the worker task from outside */
    public final void start()
    {
        setRunning(true);
        // Each start creates a new thread, and the field keeps only the latest one.
        worker = new Thread(this, getClass().getSimpleName());
        worker.start();
    }

    /** Stop the worker thread */
    public final void stop()
    {
        setRunning(false);
        // The interrupt cuts the current wait short, so the loop sees running as false without
        // sleeping out the interval.
        worker.interrupt();
        try {
            // Waits at most one second for the worker to end; an interrupt of the calling thread
            // is swallowed.
            worker.join(1000);
        } catch (InterruptedException e) {
        }
    }

    /** Main thread worker */
    @Override
    public final void run() {
        onStart();
        // wait(0) has no timeout; it returns only on interrupt, notify or spurious wakeup.
        if (intervalMillis == 0) {
            synchronized (lock) {
                try {
                    lock.wait(intervalMillis);
                } catch (InterruptedException e) {
                }
            }
        }
        // isRunning is synchronized, so the worker sees a stop set from another thread.
        while (isRunning())
        {
            onTick();

            // -1: no delay between ticks
            if (intervalMillis == -1) continue;

            // Waiting on lock rather than sleeping lets stop end the delay early. The exception is
            // dropped and the loop checks running again.
            synchronized (lock) {
                try {
                    lock.wait(intervalMillis);
                } catch (InterruptedException e) {
                }
            }
        }
        // onStop runs on the worker thread after the loop ends.
        onStop();
        Logger.log(this, "run: terminated");
    }
}
