package tv.athena.live.streambase.model;

/**
 * 占位置类型
 *
 */
public class Placeholder {
}
