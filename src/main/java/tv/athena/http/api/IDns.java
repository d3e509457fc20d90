package tv.athena.http.api;

import java.net.InetAddress;
import java.util.List;

/**
 * Resolves host names for the HTTP client; null hands the name on to the system resolver.
 */
public interface IDns {

    List<InetAddress> lookup(String hostname);
}
