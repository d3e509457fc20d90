/*
 * Adapts a FilterCallback into a raw Consumer: each accepted value is tested first, and handled
 * only when the test returns true.
 */
package tv.athena.live.streamaudience.audience.filter;

public class FilteredConsumer implements Consumer {

    private FilterCallback filter;

    public FilteredConsumer(FilterCallback filter) {
        this.filter = filter;
    }

    @Override
    public void accept(Object o) {
        if (filter.test(o)) {
            filter.handle(o);
        }
    }
}
