package com.yy.live.module.channel.window;

public interface ILiveChannelWindowCallback {

	/**
	 * May return null. ClearScreenView checks the result before calling into it.
	 */
	ILiveChannelUICallbacks getChannelUiCallback();

	/**
	 * 移动屏幕效果
	 * @param what 消息code
	 * @param isMoveScreen true 屏幕移动 false 屏幕停止移动
	 */
	void moveScreenPost(int what, boolean isMoveScreen);


}
