/*
 * Checks DiffEvaluator's set diffs three ways: by equality, by a custom matcher with diffBy, and
 * by a change predicate over matched pairs with diffUpdates.
 */
package tv.athena.live.streambase.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The audience's stream sets: what left, what came and what may have changed. */
public class DiffEvaluatorTest {

    private static Set<String> set(String... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    @Test
    public void splitsRemovedAddedAndMatched() {
        // Old {a, b} against new {b, c}: a is only in the old set, so it is removed; c is only in
        // the new set, so it is added; b is in both, so it is updated.
        DiffResult<String> diff = DiffEvaluator.diff(set("a", "b"), set("b", "c"));
        assertEquals(set("a"), diff.removed);
        assertEquals(set("c"), diff.added);
        assertEquals(set("b"), diff.updated);
    }

    @Test
    public void matchedPairThatChangedGoesFromOldToNew() {
        // Items match on their first letter; a pair changed when the strings differ.
        DiffEvaluator.Matcher sameKey = (l, r) -> ((String) l).charAt(0) == ((String) r).charAt(0);
        DiffResult<String> diff = DiffEvaluator.diffBy(set("a1", "b1"), set("a2", "b1"), sameKey);
        // a1 matches a2 on 'a' and b1 matches b1, so updated holds the old-side items and nothing
        // counts as added.
        assertEquals(set("a1", "b1"), diff.updated);
        assertEquals(Collections.emptySet(), diff.added);

        // "Aa" and "BB" share the String hash code 2112 but are unequal. The predicate calls a
        // pair changed when its strings differ, so "Aa" lands in from and "BB" in to.
        Set<String> hashTwins = set("Aa");
        UpdateResult<String> update = DiffEvaluator.diffUpdates(hashTwins, set("BB"), (l, r) -> !l.equals(r));
        assertEquals(set("Aa"), update.from);
        assertEquals(set("BB"), update.to);
    }
}
