/*
 * Checks DelayedTaskQueue as a stack of named undo steps. post adds a step. runTasks(null) runs
 * every step newest first and leaves none behind. runTasks(task) stops after the given task and
 * keeps the older ones. removeTask drops a step by the name it was posted under. Each test reads
 * the order of runs from ran.
 */
package tv.athena.live.streambase.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Leaving takes back what joining set up, newest step first. */
@RunWith(RobolectricTestRunner.class)
public class DelayedTaskQueueTest {
    private final List<String> ran = new ArrayList<>();
    private final DelayedTaskQueue queue = new DelayedTaskQueue("test");

    private Runnable step(final String name) {
        return () -> ran.add(name);
    }

    @Test
    public void runAllUndoesNewestFirstAndOnlyOnce() {
        queue.post("reset channel", step("reset channel"));
        queue.post("onLeave", step("onLeave"));
        queue.post("leave media room", step("leave media room"));

        queue.runTasks(null);
        // The second call runs nothing, because the first one already consumed every step.
        queue.runTasks(null);

        assertEquals(Arrays.asList("leave media room", "onLeave", "reset channel"), ran);
    }

    @Test
    public void runUntilATaskKeepsTheOlderSteps() {
        queue.post("a", step("a"));
        DelayedTaskQueue.Task b = queue.post("b", step("b"));
        queue.post("c", step("c"));

        // Runs c and then b, including the given task itself, and keeps a.
        queue.runTasks(b);
        assertEquals(Arrays.asList("c", "b"), ran);

        queue.runTasks(null);
        assertEquals(Arrays.asList("c", "b", "a"), ran);
    }

    @Test
    public void removedStepNeverRuns() {
        queue.post("clean fastJoin", step("clean fastJoin"));
        queue.post("teardown", step("teardown"));

        queue.removeTask("clean fastJoin");
        queue.runTasks(null);

        assertEquals(Arrays.asList("teardown"), ran);
    }
}
