/*
 * Extends the base reporter for games: the session also carries a game code, a game service zone,
 * a reference and its description, and both act and the platform code are "gas". setLogger here
 * also requires a game code and sets channel, source, product and game code in one task. It starts
 * the heartbeat from inside that task, because the added game-code check in startHeartbeat fails
 * until the game code is on the session. A change of game code or service zone gives the session a
 * new id.
 */
package com.yy.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.report.task.Task;

public class GameReporter extends BaseReporter {

	public GameReporter(Context context) {
		super(context);
	}

	@Override
	public void reportRoom(final String gameServiceZone) {
		if (TextUtils.isEmpty(gameServiceZone)) {
			return;
		}
		// Stores the value as the session's gse; a different non-empty zone already set gets a new
		// session id first.
		taskExecutor.submit(new Task("setGameServiceZone()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				if (!TextUtils.isEmpty(sessionBuilder.getGse()) && !sessionBuilder.getGse().equals(gameServiceZone)) {
					renewSession();
				}
				sessionBuilder.setGse(gameServiceZone);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	protected void startHeartbeat() {
		// Adds a game-code check ahead of the base checks; both read the built session.
		if (TextUtils.isEmpty(session.getGam()))
			throw new RuntimeException("please call the method of setEssentialInfo() to set basic info.");
		super.startHeartbeat();
	}

	/**
	 * 初始化游戏代码.
	 * 
	 * @param gameCode
	 *            游戏上报代码.
	 */
	public void setGameCode2(final String gameCode) {
		// An empty code throws instead of being ignored, unlike the base setters.
		if (TextUtils.isEmpty(gameCode)) {
			throw new RuntimeException("the param of method setGameCode() could't be empty value.");
		}
		taskExecutor.submit(new Task("setGameCode()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				if (!TextUtils.isEmpty(sessionBuilder.getGam()) && !sessionBuilder.getGam().equals(gameCode)) {
					renewSession();
				}
				sessionBuilder.setGam(gameCode);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	public void setLogger(final EssentialInfo info) {
		// Replaces the base version: the session is not updated on the caller thread, and no
		// version-check event is reported.
		this.essentialInfo = info;
		if (TextUtils.isEmpty(info.gameCode)) {
			throw new RuntimeException("the variable gamecode of parm (EssentialInfo)info couldn't be null.");
		}
		if (TextUtils.isEmpty(info.channel)) {
			throw new RuntimeException("the variable channel of parm (EssentialInfo)info couldn't be null.");
		}

		if (TextUtils.isEmpty(info.product)) {
			throw new RuntimeException("the variable product of parm (EssentialInfo)info couldn't be null.");
		}

		if (TextUtils.isEmpty(info.rso)) {
			throw new RuntimeException("the variable rso of parm (EssentialInfo)info couldn't be null.");
		}

		taskExecutor.submit(new Task("setChannel()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				// Compared against the builder before it is changed, so a changed game code gets a
				// new session id together with it.
				if (!TextUtils.isEmpty(sessionBuilder.getGam()) && !sessionBuilder.getGam().equals(info.gameCode)) {
					renewSession();
				}
				sessionBuilder.setCha(info.channel);
				sessionBuilder.setRso(info.rso);
				sessionBuilder.setPro(info.product);
				sessionBuilder.setGam(info.gameCode);
				session = sessionBuilder.build();
				// Called inside the task because the session holds the game code only after the
				// build above.
				startHeartbeat();
			}
		});
		// Runs on the caller thread, possibly before the task above has run.
		initReportProcessor();
	}

	/**
	 * 设置分发渠道代码.
	 * 
	 * @param reference
	 *            渠道代码
	 */
	@Override
	public void reportNetwork(final String reference) {
		if (TextUtils.isEmpty(reference)) {
			return;
		}
		// Stores the value as the session's ref field.
		taskExecutor.submit(new Task("setReference()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setRef(reference);
				session = sessionBuilder.build();
			}
		});
	}

	/**
	 * 设置分发渠道描述, 用于描述 reference 的含义.
	 * 
	 * @param refDescription
	 *            : 分发渠道描述
	 */
	@Override
	public void reportHeartbeat(final String refDescription) {
		if (TextUtils.isEmpty(refDescription)) {
			return;
		}
		// Stores the value as the session's refDesc field.
		taskExecutor.submit(new Task("setRefDescription()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setRefDesc(refDescription);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	protected void initSessionData(Context context) {
		// Called from the base constructor; the session is rebuilt so it carries "gas".
		super.initSessionData(context);
		sessionBuilder.setAct("gas");
		session = sessionBuilder.build();
	}

	@Override
	public String getPlatformCode() {
		return "gas";
	}

}
