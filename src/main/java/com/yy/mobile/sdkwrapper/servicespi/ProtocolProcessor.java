/*
 * Relays service-channel events from the proto SDK to registered listeners, and sends
 * broadcast-group and phone-number lookup requests through the ProtoService. Call initialize first
 * to build a main-looper handler, then initEventHandler to add it to the SdkInitializer handler
 * manager; release removes it again. Incoming data and channel-state events go to every listener
 * in mOnDateReceiveListeners. The latest channel state is kept in mSvcConnectState for getState. A
 * compare-and-set flag turns repeated initialize calls into no-ops.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import android.os.Looper;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.Logger;
import com.yy.base.yyprotocol.ProtocolReader;
import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.sdkinitialize.SdkInitializer;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.AuthHelper;
import com.yyproto.api.BroadcastGroupProto;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.ProtoService;
import com.yyproto.api.SvcEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A single-constant enum used as a process-wide singleton; INSTANCE supplies getState through its
 * constant-specific body.
 */
enum ProtocolProcessor implements IServiceProtocol {

	INSTANCE {
		@Override
		public int getState() {
			// Holds -1 until the first channel-state event arrives, then the most recent state
			// value.
			return mSvcConnectState;
		}
	};

	private static final String TAG = "ServiceProtocolProcessor";

	/**
	 * Assigned only in initialize; initEventHandler and release pass it to the manager as-is, so
	 * initialize must run before them.
	 */
	private YYHandler handler;
	protected int mSvcConnectState = -1;
	private final AtomicBoolean mInitialized = new AtomicBoolean(false);
	/**
	 * Listeners are notified in registration order; add blocks duplicates with an equals-based
	 * contains check.
	 */
	private final List<OnDataReceiveListener> mOnDateReceiveListeners = new ArrayList<>();

	@Override
	public void initialize() {
		// Only the first caller moves the flag from false to true and builds the handler; every
		// later call returns here, so the handler is never replaced.
		if (!mInitialized.compareAndSet(false, true)) {
			return;
		}

		// The handler is bound to the main looper, so every annotated callback below runs on the
		// UI thread.
		handler = new YYHandler(Looper.getMainLooper()) {

			@MessageHandler(message = 1)
			public void onSvcData(final SvcEvent.SvcData svcData) {
				if (svcData == null) {
					Logger.warn("YYServiceApiImpl", "OnSvcData is null!");
					return;
				}

				// Debug only: a separate reader decodes the payload's two leading ints as a
				// max/min pair for the log, while svcData.data itself goes to listeners untouched.
				if (RuntimeContext.isDebug) {
					ProtocolReader reader = new ProtocolReader(svcData.data);
					int version_max = reader.readInt().intValue();
					int version_min = reader.readInt().intValue();
					Logger.info(TAG, "onSvcData max.min=%s.%s, appid=%d", version_max, version_min, svcData.appId);
				}

				for (OnDataReceiveListener listener : mOnDateReceiveListeners) {
					listener.onDataReceive(svcData.appId, svcData.data);
				}
			}

			@MessageHandler(message = 2)
			public void onSubscribeRes(SvcEvent.SubscribeRes subscribeRes) {
				Logger.info(TAG, "SvcEvent.ETSvcSubscribeRes mSuccessTypes " + subscribeRes.successTypes + " mFailSvcTypes "
					+ subscribeRes.failTypes);
			}

			@MessageHandler(message = 3)
			public void onChannelState(SvcEvent.ChannelState channelState) {
				// The state is stored before listeners are notified, so a listener calling
				// getState inside onStateChange already sees the new value.
				mSvcConnectState = channelState.state;
				for (OnDataReceiveListener listener : mOnDateReceiveListeners) {
					listener.onStateChange(channelState.state);
				}
			}
		};
	}

	@Override
	public void initEventHandler() {
		SdkInitializer.INSTANCE
			.getSdkHandlerManager()
			.add(handler);
		Logger.info(TAG, "YYSDKInitializer.getSdkHandlerManager().add() handler=%s", handler);
	}

	@Override
	public void release() {
		SdkInitializer.INSTANCE
			.getSdkHandlerManager()
			.remove(handler);
	}

	@Override
	public void addOnDataReceiveListener(OnDataReceiveListener listener) {
		// Adding a listener that is already present does nothing and logs nothing.
		if (!mOnDateReceiveListeners.contains(listener)) {
			Logger.info(TAG, "addOnDataReceiveListener: %s", listener);
			mOnDateReceiveListeners.add(listener);
		}
	}

	@Override
	public void removeOnDataReceiveListener(OnDataReceiveListener listener) {
		Logger.info(TAG, "removeOnDataReceiveListener: %s", listener);
		mOnDateReceiveListeners.remove(listener);
	}

	@Override
	public void joinGroup(final long userGroupId, final long defaultGroupId) {
		try {
			BroadcastGroupProto.GroupIdAndType groupIdAndType = new BroadcastGroupProto.GroupIdAndType();
			groupIdAndType.userGroupId = userGroupId;
			groupIdAndType.defaultGroupId = defaultGroupId;
			// Both ids go into one GroupIdAndType, which is sent as a one-element array.
			BroadcastGroupProto.GroupIdAndType[] userGroupIdAndTypes = new BroadcastGroupProto.GroupIdAndType[] { groupIdAndType };
			Logger.info(TAG, "setSvcJoinGroupReq userGroupIdAndTypes = " + userGroupIdAndTypes
				+ "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + defaultGroupId);

			BroadcastGroupProto.JoinGroupReq joinGroupReq = new BroadcastGroupProto.JoinGroupReq(userGroupIdAndTypes);

			getService().send(joinGroupReq);
		} catch (Throwable e) {
			Logger.error(TAG, "setSvcJoinGroupReq error", e);
		}
	}

	@Override
	public void leaveGroup(final long userGroupId, final long defaultGroupId) {
		try {
			BroadcastGroupProto.GroupIdAndType groupIdAndType = new BroadcastGroupProto.GroupIdAndType();
			groupIdAndType.userGroupId = userGroupId;
			groupIdAndType.defaultGroupId = defaultGroupId;
			BroadcastGroupProto.GroupIdAndType[] userGroupIdAndTypes = new BroadcastGroupProto.GroupIdAndType[] { groupIdAndType };
			Logger.info(TAG, "setCancelSvcJoinGroupReq userGroupIdAndTypes = " + userGroupIdAndTypes
				+ "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + defaultGroupId);

			BroadcastGroupProto.LeaveGroupReq leaveGroupReq = new BroadcastGroupProto.LeaveGroupReq(userGroupIdAndTypes);

			getService().send(leaveGroupReq);
		} catch (Throwable e) {
			Logger.error(TAG, "setCancelSvcJoinGroupReq error", e);
		}
	}

	@Override
	public void converPhoneNumToUid(String countryCode, String[] tels) {
		// The request carries the auth app id, device data, AuthSDK.getOTP for that same app id,
		// and the phone numbers; unlike join and leave there is no try/catch, so exceptions reach
		// the caller.
		BroadcastGroupProto.PhoneNumToUidReq req = new BroadcastGroupProto.PhoneNumToUidReq(countryCode, AuthHelper.getAppId(), AuthSDK.getDeviceData(), AuthSDK.getOTP(AuthHelper.getAppId()), tels);
		getService().send(req);
	}

	private ProtoService getService() {
		// Looked up on every call rather than cached, so each send uses whatever service
		// ProtoManager holds at that moment.
		return ProtoManager.getInstance().getService();
	}
}
