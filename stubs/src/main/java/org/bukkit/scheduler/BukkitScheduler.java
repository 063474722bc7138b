// Stand-in for the Bukkit server/API, which no registry here serves: runs tasks once their delay in ticks has passed. Ticks pass only
// when the console or a test advances them.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private static final class Task {
        final long dueTick;
        final Runnable runnable;

        Task(long dueTick, Runnable runnable) {
            this.dueTick = dueTick;
            this.runnable = runnable;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + Math.max(delay, 1), task));
        return ++lastId;
    }

    /** Runs the task at the next tick. */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    /** Lets the ticks pass one by one, running each task in its tick, in the order scheduled. */
    public void advance(long ticks) {
        for (long tick = 0; tick < ticks; tick++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.dueTick == currentTick) {
                    tasks.remove(task);
                    task.runnable.run();
                }
            }
        }
    }
}
