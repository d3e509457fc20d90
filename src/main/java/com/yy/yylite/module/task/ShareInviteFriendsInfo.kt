/*
 * Adds a nullable shareFlinkUrl to the task share info and appends it to the inherited toString
 * output.
 */
package com.yy.yylite.module.task

import com.yy.base.utils.DontProguardClass

@DontProguardClass
class ShareInviteFriendsInfo : TaskManager.ShareInfoExtension() {

	/**
	 * 分享后, 返回的flink
	 */
	var shareFlinkUrl: String? = null

	override fun toString(): String {
		return super.toString() + ", shareFlinkUrl: " + shareFlinkUrl
	}
}
