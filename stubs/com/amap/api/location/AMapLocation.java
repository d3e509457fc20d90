// Stand-in for the amap location SDK's result (com.amap.api.location.AMapLocation): a position from the
// system location service, or an error code (0 = success, 12 = no location permission, 4 = none found).
package com.amap.api.location;

import android.location.Location;

/**
 * In this stub, aoiName has no setter, so getAoiName always gives an empty string. The real SDK
 * can fill it from its own location service.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** Location types: 1 GPS, 5 wifi, 6 cell, as the SDK counts them. */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String address = "";
    private String aoiName = "";
    private String poiName = "";

    public AMapLocation(String provider) { super(provider); }

    public AMapLocation(Location location) { super(location); }

    public int getErrorCode() { return errorCode; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public String getLocationDetail() { return locationDetail; }

    public void setLocationDetail(String detail) { this.locationDetail = detail; }

    public int getLocationType() { return locationType; }

    public void setLocationType(int type) { this.locationType = type; }

    public String getCountry() { return country; }

    public void setCountry(String v) { country = v == null ? "" : v; }

    public String getProvince() { return province; }

    public void setProvince(String v) { province = v == null ? "" : v; }

    public String getCity() { return city; }

    public void setCity(String v) { city = v == null ? "" : v; }

    public String getDistrict() { return district; }

    public void setDistrict(String v) { district = v == null ? "" : v; }

    public String getStreet() { return street; }

    public void setStreet(String v) { street = v == null ? "" : v; }

    public String getAddress() { return address; }

    public void setAddress(String v) { address = v == null ? "" : v; }

    public String getAoiName() { return aoiName; }

    public String getPoiName() { return poiName; }

    public void setPoiName(String v) { poiName = v == null ? "" : v; }
}
