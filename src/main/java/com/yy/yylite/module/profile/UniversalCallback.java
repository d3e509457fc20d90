package com.yy.yylite.module.profile;

/**
 * One implementation can serve several calls, told apart by fromeFlag.
 */
public interface UniversalCallback<T> {
	/**
	 * @param param 需要的参数
	 * @param fromeFlag 调用标志   用于同一回调方法区分不同的调用
	 */
    public void onCallback(T param, Object fromeFlag);
}
