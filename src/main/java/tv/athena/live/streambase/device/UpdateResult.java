package tv.athena.live.streambase.device;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The items that changed: as they were (from) and as they are now (to).
 */
public class UpdateResult<T> {
    public final Set<T> from = new LinkedHashSet<>();
    public final Set<T> to = new LinkedHashSet<>();

    @Override
    public String toString() {
        return "UpdateResult{from=" + from + ", to=" + to + '}';
    }
}
