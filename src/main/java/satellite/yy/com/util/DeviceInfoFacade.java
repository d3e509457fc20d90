package satellite.yy.com.util;

/**
 * The device state an event's header carries, read when the event is made. The host may give its
 * own (Satellite.setDynamicInfoDelegate); Satellite reads the system otherwise.
 */
public interface DeviceInfoFacade {
    /** Battery level in percent. */
    String getBatteryLevel();

    /** CPU use of the process in percent. */
    String getCpuUsage();

    /** The network operator's name. */
    String getOperator();

    /** Memory the process uses, in kB. */
    String getMemoryUsage();
}
