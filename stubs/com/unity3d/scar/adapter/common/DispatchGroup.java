// Stand-in for com.unity3d.scar.adapter.common.DispatchGroup (Unity Ads SCAR adapter), which no
// registry here serves.
package com.unity3d.scar.adapter.common;

/** Counts pending tasks and runs the notify action once every entered task has left. */
public class DispatchGroup {
    private int count = 0;
    private Runnable runnable;

    public synchronized void enter() {
        count++;
    }

    public synchronized void leave() {
        count--;
        notifyGroup();
    }

    public synchronized void notify(Runnable runnable) {
        this.runnable = runnable;
        notifyGroup();
    }

    private void notifyGroup() {
        if (count <= 0 && runnable != null) {
            runnable.run();
            runnable = null;
        }
    }
}
