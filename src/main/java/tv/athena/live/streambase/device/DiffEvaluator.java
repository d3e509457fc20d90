package tv.athena.live.streambase.device;

import java.util.Set;

/**
 * Compares an old and a new set of items.
 */
public final class DiffEvaluator {

    /** Decides about a pair of an old (l) and a new (r) item. */
    public interface Matcher {
        boolean accept(Object l, Object r);
    }

    private static final Matcher EQUALS = new Matcher() {
        @Override
        public boolean accept(Object l, Object r) {
            return l == null ? r == null : l.equals(r);
        }
    };

    private DiffEvaluator() {
    }

    /** diffBy with equals as the match. */
    public static <T> DiffResult<T> diff(Set<T> oldSet, Set<T> newSet) {
        return diffBy(oldSet, newSet, EQUALS);
    }

    /**
     * Old items no new item matches are removed, new items no old item matches are added, and
     * old items some new item matches are updated. A null set counts as empty.
     */
    public static <T> DiffResult<T> diffBy(Set<T> oldSet, Set<T> newSet, Matcher matcher) {
        DiffResult<T> result = new DiffResult<>();
        if (oldSet != null) {
            for (T l : oldSet) {
                if (findMatch(l, newSet, matcher, true) != null) {
                    result.updated.add(l);
                } else {
                    result.removed.add(l);
                }
            }
        }
        if (newSet != null) {
            for (T r : newSet) {
                if (findMatch(r, oldSet, matcher, false) == null) {
                    result.added.add(r);
                }
            }
        }
        return result;
    }

    /**
     * For each old item, its counterpart in newSet (the new item that is equal or has the same
     * hash); a pair that changed says changed.accept(old, new) is true, and goes to from and to.
     */
    public static <T> UpdateResult<T> diffUpdates(Set<T> updated, Set<T> newSet, Matcher changed) {
        UpdateResult<T> result = new UpdateResult<>();
        if (updated == null || newSet == null) {
            return result;
        }
        for (T l : updated) {
            for (T r : newSet) {
                if (l != null && r != null && (l.equals(r) || l.hashCode() == r.hashCode())) {
                    if (changed.accept(l, r)) {
                        result.from.add(l);
                        result.to.add(r);
                    }
                    break;
                }
            }
        }
        return result;
    }

    private static <T> Object findMatch(T item, Set<T> others, Matcher matcher, boolean itemIsOld) {
        if (others == null) {
            return null;
        }
        for (T other : others) {
            boolean match = itemIsOld ? matcher.accept(item, other) : matcher.accept(other, item);
            if (match) {
                return other == null ? NULL_MATCH : other;
            }
        }
        return null;
    }

    private static final Object NULL_MATCH = new Object();
}
