/*
 * Two int constants, 100 and 101, that name role info types by their values.
 */
package tv.athena.live.streambase.model;

/**
 * 每个频道进去之后的roleinfo的类型
 *
 */
public class ConfigType {

    public final static int TYPE_100 = 100;

    public final static int TYPE_101 = 101;
}
