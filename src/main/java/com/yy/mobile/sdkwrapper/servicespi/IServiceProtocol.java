/*
 * Declares the service channel's contract: the lifecycle calls (initialize, initEventHandler,
 * release), registration of OnDataReceiveListener callbacks, joining and leaving broadcast groups,
 * and phone number to uid conversion.
 */
package com.yy.mobile.sdkwrapper.servicespi;

/**
 * Operations of IServiceProtocol.
 */
public interface IServiceProtocol {
    int getState();

    void initialize();

    void initEventHandler();

    void release();

    void addOnDataReceiveListener(OnDataReceiveListener listener);

    void removeOnDataReceiveListener(OnDataReceiveListener listener);

    void joinGroup(long userGroupId, long defaultGroupId);

    void leaveGroup(long userGroupId, long defaultGroupId);

    void converPhoneNumToUid(String countryCode, String[] tels);

}
