package satellite.yy.log;

/**
 * Where Satellite's log lines go; the host sets one with Satellite.setLoggerAdapter.
 */
public interface ILogAdapter {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);
}
