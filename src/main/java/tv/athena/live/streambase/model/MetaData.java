package tv.athena.live.streambase.model;

import java.util.HashMap;

/**
 * Stream metadata: short keys to int values.
 */
public class MetaData extends HashMap<Short, Integer> {
}
