/*
 * Holds the service connection state enum.
 */
package com.yy.yyprotocol.base;

public abstract interface IEntClient 
{
	public enum SvcConnectState {
		/** 初始化 */
		STATE_INIT(0),

		/** 成功连接 */
		STATE_CONNECTED(1),

		/**
		 * 可以发包
		 * 
		 * <p>初始化成功, 登录成功.
		 */
		STATE_READY(2),

		/** 连接出错 */
		STATE_ERROR(3),

		/** 未知错误 */
		STATE_UNKNOW_ERROR(4);

		private int mState;

		private SvcConnectState(int state) {
			this.mState = state;
		}

		/**
		 * Maps an int to a constant by ordinal, so declaration order must match the codes 0–4. For
		 * example, 2 gives STATE_READY, while -1 or 5 gives STATE_UNKNOW_ERROR.
		 */
		public static SvcConnectState toSvcConnectState(int state) {
			if ((0 <= state) && (state <= 4)) {
				return values()[state];
			}

			return STATE_UNKNOW_ERROR;
		}
	}
}
