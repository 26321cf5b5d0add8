/*
 * Runs Runnables after a delay by polling. The constructor schedules this TimerTask on its own
 * Timer every 400 ms, delayRun queues a Job stamped with an absolute due time, and each tick runs
 * and removes the due jobs on the timer thread. The forceRun overloads run pending jobs early on
 * the caller's thread, while forceCancel and clear drop them unrun. Every public method
 * synchronizes on this instance, so queue changes and job execution from different threads never
 * overlap.
 */
package com.dh.app.core.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DelayRunner extends TimerTask {
    /**
     * Last id handed out; ids start at 1, so the 0 returned for immediate runs never names a
     * queued job.
     */
    private long mLastId;
    private java.util.Timer mTimer;
    private LinkedList<Job> mJobList;
    private List<Job> mRemoveBuffer;

    private class Job {
        private long mId = 0;
        private Runnable mAction;
        private long mActionTime;
        private boolean mDone = false;

        private Job(long id, long actionTime, Runnable action) {
            mId = id;
            mActionTime = actionTime;
            mAction = action;
        }

        private void run() {
            mAction.run();
        }
    }

    public DelayRunner() {
        mLastId = 0;
        mTimer = new java.util.Timer();
        mJobList = new LinkedList<>();
        mRemoveBuffer = new ArrayList<>();
        // Ticks start at once, so a job fires on the first tick at or after its due time, up to
        // about 400 ms late.
        mTimer.schedule(this, 0, 400);
    }

    public synchronized long delayRun(long delay,Runnable action) {
        // A zero delay runs the action right away on the caller's thread; a negative delay is
        // queued with a past due time and runs on the next tick.
        if(delay==0)
        {
            action.run();
            return 0;
        }
        else
        {
            mLastId++;
            long id = mLastId;
            mJobList.add(new Job(id,System.currentTimeMillis()+delay,action));
            return id;
        }
    }

    public synchronized void forceRun(List<Long> ids) {
        List<Job> toRemove = new ArrayList<>();
        for (Job j : mJobList) {
            if (ids.contains(j.mId)) {
                toRemove.add(j);
                j.run();
            }
        }
        // Matching jobs are removed only after the loop, since removing inside the for-each would
        // break its iterator.
        mJobList.removeAll(toRemove);
    }
    public synchronized void forceRun(long id) {
        Iterator<Job> iter = mJobList.iterator();
        while(iter.hasNext())
        {
            Job j = iter.next();
            if(j.mId==id)
            {
                // Removed before running, and only the first job with this id is handled.
                iter.remove();
                j.run();
                break;
            }
        }
    }
    /**
     * Runs every pending job in insertion order on the caller's thread, then removes them from the
     * queue.
     */
    public synchronized void forceRun() {
        List<Job> jobs = new ArrayList<>(mJobList);
        for (Job j : jobs) {
            j.run();
        }
        mJobList.removeAll(jobs);
    }

    public synchronized void forceCancel(List<Long> ids) {
        List<Job> toRemove = new ArrayList<>();
        for (Job j : mJobList) {
            if (ids.contains(j.mId)) {
                toRemove.add(j);
            }
        }
        mJobList.removeAll(toRemove);
    }
    public synchronized void forceCancel(long id) {
        Iterator<Job> iter = mJobList.iterator();
        while(iter.hasNext())
        {
            Job j = iter.next();
            if(j.mId==id)
            {
                iter.remove();
                break;
            }
        }
    }
    public synchronized void forceCancel(){
        mJobList.clear();
    }
    public synchronized void clear()
    {
        mJobList.clear();
    }
    @Override
    public synchronized void run() {
        long time = System.currentTimeMillis();
        mRemoveBuffer.clear();
        // Iterating over a copy lets a job call delayRun on this runner from the timer thread
        // without disturbing the loop; jobs it adds are checked on the next tick.
        for (Job j : new ArrayList<>(mJobList)) {
            if (time >= j.mActionTime) {
                j.run();
                mRemoveBuffer.add(j);
            }
        }
        mJobList.removeAll(mRemoveBuffer);
    }

    @Override
    public synchronized String toString() {
        String content = "";
        for(Job j  : mJobList)
        {
            // Ids are joined with a trailing space, e.g. "3 4 ".
            content+=j.mId+" ";
        }
        return content;
    }
}
