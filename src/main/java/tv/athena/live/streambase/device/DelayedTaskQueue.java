package tv.athena.live.streambase.device;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.streambase.log.StreamLog;

/**
 * The undo steps of a setup, run later in one go. Each step of a setup posts, under a name, the
 * work that takes it back; running the queue (remove, runTasks, runAll, cancel, clear: one thing
 * under the names its callers use) runs the posted steps newest first and forgets them, so
 * leaving takes back what joining set up, in reverse order. removeTask forgets a step without
 * running it.
 */
public class DelayedTaskQueue {

    /** A posted step: its name and its work. */
    public static final class Task {
        public final String name;
        final Runnable runnable;

        Task(String name, Runnable runnable) {
            this.name = name;
            this.runnable = runnable;
        }

        @Override
        public String toString() {
            return "Task{" + name + '}';
        }
    }

    private final String tag;
    private final List<Task> tasks = new ArrayList<>();

    public DelayedTaskQueue(String tag) {
        this.tag = tag;
    }

    public Task post(String name, Runnable runnable) {
        Task task = new Task(name, runnable);
        synchronized (tasks) {
            tasks.add(task);
        }
        return task;
    }

    public Task addTask(String name, Runnable runnable) {
        return post(name, runnable);
    }

    public Task enqueue(String name, Runnable runnable) {
        return post(name, runnable);
    }

    /**
     * Runs the steps posted since until (until included), newest first; null runs every step.
     * A step that is not queued runs nothing. Steps posted while running wait for the next run.
     */
    public void remove(Task until) {
        List<Task> toRun = new ArrayList<>();
        synchronized (tasks) {
            int from = until == null ? 0 : tasks.indexOf(until);
            if (from < 0) {
                return;
            }
            while (tasks.size() > from) {
                toRun.add(tasks.remove(tasks.size() - 1));
            }
        }
        for (Task task : toRun) {
            StreamLog.info(tag, "run task: " + task.name);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                StreamLog.error(tag, "task " + task.name + " failed: " + e);
            }
        }
    }

    public void runTasks(Task until) {
        remove(until);
    }

    public void runAll(Task until) {
        remove(until);
    }

    public void cancel(Task until) {
        remove(until);
    }

    public void clear(Task until) {
        remove(until);
    }

    /** Forgets the steps posted under name, without running them. */
    public void removeTask(String name) {
        synchronized (tasks) {
            for (int i = tasks.size() - 1; i >= 0; i--) {
                if (tasks.get(i).name.equals(name)) {
                    tasks.remove(i);
                }
            }
        }
    }
}
