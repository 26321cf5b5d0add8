/*
 * Runs delayed actions on its own Timer thread by scheduling itself to tick every 400 ms. Each
 * tick runs and removes the tasks whose absolute deadline has passed, so actions may fire up to
 * about 400 ms late. runNow and runAllNow run pending tasks early and drop them, and clear
 * discards them unrun. Every public method holds the scheduler's lock, including while actions
 * run.
 */
package com.dh.app.core.executor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskScheduler extends TimerTask {
    private long lastId = 0;
    private Timer timer = new Timer();
    private LinkedList<Task> tasks = new LinkedList<>();

    private List<Task> expiredTasks = new ArrayList<>();

    public TaskScheduler() {
        timer.schedule(this, 0, 400);
    }

    /**
     * A delay of 0 runs the action at once on the caller's thread and returns 0, an id no queued
     * task gets because ids start at 1. A negative delay is queued and runs on the next tick.
     */
    public synchronized long schedule(final long ms, Runnable action) {
        if (ms == 0) {
            action.run();
            return 0;
        } else {
            tasks.add(new Task(++lastId, System.currentTimeMillis() + ms, action));
            return lastId;
        }
    }

    /**
     * Ids with no pending task are ignored; matches run in queue order.
     */
    public synchronized void runAllNow(final List<Long> taskIds) {
        List<Task> targets = new ArrayList<>();
        for (Task t : tasks) {
            if (taskIds.contains(t.taskId)) {
                targets.add(t);
                t.execute();
            }
        }
        tasks.removeAll(targets);
    }

    public synchronized void runNow(final long taskId) {
        Iterator<Task> iter = tasks.iterator();
        while (iter.hasNext()) {
            Task t = iter.next();
            if (t.taskId == taskId) {
                iter.remove();
                t.execute();
                break;
            }
        }
    }

    public synchronized void clear() {
        tasks.clear();
    }

    @Override
    public synchronized void run() {
        final long now = System.currentTimeMillis();
        expiredTasks.clear();
        // Iterating a copy lets an action schedule new tasks on this thread without a
        // ConcurrentModificationException; those tasks wait for a later tick.
        for (Task t : new ArrayList<>(tasks)) {
            if (now >= t.runAt) {
                t.execute();
                expiredTasks.add(t);
            }
        }
        tasks.removeAll(expiredTasks);
    }

    @Override
    public synchronized String toString() {
        String ids = "";
        for (Task t : tasks) {
            ids += t.taskId + " ";
        }
        return ids;
    }

    private class Task {
        private boolean cancelled = false;
        private long taskId = 0;
        private long runAt;
        private Runnable action;

        private Task(long taskId, long runAt, Runnable action) {
            this.taskId = taskId;
            this.runAt = runAt;
            this.action = action;
        }

        private void execute() {
            action.run();
        }
    }
}
