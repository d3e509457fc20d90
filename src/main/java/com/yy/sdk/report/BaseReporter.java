/*
 * Collects analytics for an Android app: a session record of device, app and user fields plus
 * timed events, which ReportManager queues and sends per event, on a timer or on flush. Nearly
 * every public call becomes a Task on the shared TaskScheduler. Those tasks share one
 * SessionDataBuilder: each merges the current session into it, changes fields and builds a new
 * session. setLogger must supply channel, source and product before init, which throws otherwise.
 * init and onStart resume and pause the timers and time the current page, and a user change or
 * session timeout gives the session a fresh id.
 */
package com.yy.sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.duowan.device.DisplayUtils;
import com.yy.sdk.common.DeviceInfo;
import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.common.Logger;
import com.yy.sdk.report.api.Job2;
import com.yy.sdk.report.api.ReportApi;
import com.yy.sdk.report.entity.KeyValue;
import com.yy.sdk.report.entity.ReportInfo2;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.sdk.report.entity.StrategyEnum;
import com.yy.sdk.report.handler.CrashHandler;
import com.yy.sdk.report.handler.InstallReporter;
import com.yy.sdk.report.handler.JSMethodHandler;
import com.yy.sdk.report.handler.ReportManager;
import com.yy.sdk.report.task.Task;
import com.yy.sdk.report.task.TaskScheduler;
import com.yy.sdk.report.timer.HeartBeatReporter;
import com.yy.sdk.report.timer.HeartBeatTimer;
import com.yy.sdk.report.timer.SchedualReporter;
import com.yy.sdk.report.util.DeviceIdSources;
import com.yy.sdk.report.util.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseReporter implements ReportApi {

	// 信息采集策略,默认为实时上报
	protected StrategyEnum strategy = StrategyEnum.STRATEGY_OF_IMMEDITALY;
	// 记录各各页面的启动时间,页面名称代表key,启动时间点代表值
	protected Map<String, Long> pageStartTimes = Collections.synchronizedMap(new HashMap<String, Long>());
	/**
	 * Static, so every reporter's init task writes the same slot and the last task to run wins.
	 */
	private static CrashHandler crashHandler;

	/**
	 * Never changed in place: each update builds a new SessionData, and events built in tasks use
	 * whichever value is current when the task runs.
	 */
	public ReportProtoc.SessionData session;
	private Context appContext;
	protected EssentialInfo essentialInfo;

	/**
	 * Base for every event's time offset; renewSession resets it, and so does init after a
	 * timeout.
	 */
	public long sessionStartTime;
	protected static final String JS_INTERFACE_NAME = "duowanreport"; // 供移动网页调用的本地方法类名
	/**
	 * Set by the session timer on timeout and cleared by init, which then restarts the session
	 * clock.
	 */
	private boolean sessionTimedOut;
	/**
	 * Page last ended by reportChannel, sent as the next page view's parent_eid; empty means the
	 * next page gets no parent.
	 */
	private String lastPage = "";
	/**
	 * Shared between tasks; each task first merges the current session into it, so fields set
	 * outside tasks, as setLogger does, are kept.
	 */
	protected ReportProtoc.SessionData.SessionDataBuilder sessionBuilder;
	public boolean installedAppsEnabled = false; // 用户已安装游戏信息采集开关状态.

	/**
	 * Static, so all reporters share it; only the scheduled strategy creates it, and the other
	 * strategies pause it and set it to null.
	 */
	protected static SchedualReporter schedualReporter;
	protected HeartBeatTimer sessionTimer;
	protected TaskScheduler taskExecutor;
	protected HeartBeatReporter heartbeat;

	public String getPlatformCode() {
		return "pas";
	}

	/**
	 * The builder must exist before initSessionData fills it, and building it at once keeps
	 * session non-null from here on.
	 */
	public BaseReporter(Context context) {
		appContext = context.getApplicationContext();
		sessionStartTime = System.currentTimeMillis();
		ReportManager.getInstance(appContext);
		taskExecutor = TaskScheduler.getInstance();

		sessionBuilder = ReportProtoc.SessionData.newBuilder();
		session = sessionBuilder.build();

		// On timeout this sends pending data, queues a new session id and pauses both report
		// timers; init later resumes them and restarts the session clock.
		sessionTimer = new HeartBeatTimer(appContext) {
			@Override
			public void onHeartBeat() {
				sessionTimedOut = true;
				ReportManager.doReport();
				Logger.log("On Time Out,Application exit.");
				createNewSession2("SchedualTimeOut()");
				if (heartbeat != null) {
					heartbeat.setSessionTimedOut(true);
					heartbeat.pause();
				}
				if (schedualReporter != null) {
					schedualReporter.setSessionTimedOut(true);
					schedualReporter.pause();
				}
				if (Logger.debug) {
					// A Toast must be made on a looper thread, so when Logger.debug is set the
					// notice is posted to the main looper.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Session Time Out", Toast.LENGTH_LONG).show();
							Logger.log("On Time Out,toast message.");
						}
					});
				}
			}
		};
		initSessionData(context);

		// Runs on the task thread after the constructor returns: installs the CrashHandler, which
		// gets this reporter, as the JVM-wide default uncaught-exception handler and loads the
		// debug config.
		taskExecutor.submit(new Task("initParams()") {
					@Override
					public void execute() {
						crashHandler = new CrashHandler(appContext, BaseReporter.this);
						crashHandler.install();
						Thread.setDefaultUncaughtExceptionHandler(crashHandler);
						ReportManager.loadDebugConfig(context);
					}
				});
	}

	/**
	 * Writes a static field, so the scheduled reporter's interval in seconds applies to every
	 * reporter.
	 */
	@Override
	public void setMode(int sec) {
		SchedualReporter.scheduledIntervalSeconds = sec;
	}

	/**
	 * Stores the value as HeartBeatReporter's static heartbeat interval in seconds.
	 */
	@Override
	public void setCacheSize(int size) {
		HeartBeatReporter.heartbeatIntervalSeconds = size;
	}

	@Override
	public void setInterval(int sec) {
		// Static interval of the HeartBeatTimer class, whose instance here is sessionTimer.
		HeartBeatTimer.intervalSeconds = sec;
	}

	@Override
	public void setStrategy(StrategyEnum strategy) {
		this.strategy = strategy;
	}

	/**
	 * 初始化上报处理器.
	 */
	protected void initReportProcessor() {
		// Reads strategy when setLogger calls it, so setStrategy must come first to choose
		// scheduled sending.
		Logger.log("initReportProcesser...");
		if (strategy == StrategyEnum.STRATEGY_OF_SCHEDUAL) {
			if (schedualReporter == null) {
				schedualReporter = new SchedualReporter(appContext);
			}
			schedualReporter.startTimer();
		} else {
			if (schedualReporter != null) {
				schedualReporter.pause();
				schedualReporter = null;
			}
			// Strategies other than scheduled send whatever is queued once, 500 ms after this task
			// starts; later sends come from per-event doReport or flush.
			taskExecutor.submit(new Task("doReportOnStart()") {
				@Override
				public void execute() {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ReportManager.doReport();
				}
			});
		}
	}

	/**
	 * 开启心跳事件采集定时器.
	 */
	protected void startHeartbeat() {
		// These checks read the built session, which is why setLogger builds cha, rso and pro on
		// the caller thread before calling this; a missing value throws RuntimeException.
		if (TextUtils.isEmpty(session.getCha())) {
			throw new RuntimeException("please  call the method " + "\"setEssentialInfo()\" to init basic channel info.");
		}
		if (TextUtils.isEmpty(session.getRso())) {
			throw new RuntimeException("please  call the method " + "\"setEssentialInfo()\" to init extenal source info.");
		}
		if (TextUtils.isEmpty(session.getPro())) {
			throw new RuntimeException("please  call the method " + "\"setEssentialInfo()\" to init product info.");
		}

		// Created once and reused; each call restarts its timer.
		if (heartbeat == null) {
			heartbeat = new HeartBeatReporter(appContext, this);
			Logger.log("startHeartBeat mHeartbeat create...");
		}
		heartbeat.startTimer();
	}

	/**
	 * The offset is measured when the task runs, not when this is called. A session started at
	 * 10,000 ms with the task running at 12,500 ms gives 2,500; the count is 0.
	 */
	@Override
	public void reportEvent(final Context context, final String eventId, final String eventName, final KeyValue... cvs) {
		taskExecutor.submit(new Task("onEvent():" + eventId) {
			@Override
			public void execute() {
				ReportProtoc.Event event = ReportManager.buildEvent(session,
						context, eventId, eventName
						, System.currentTimeMillis() - sessionStartTime, 0, cvs);
				ReportManager.recordSession(session, event);

				// Only the immediate strategy sends per event; otherwise the event waits in
				// ReportManager for the scheduled reporter or flush.
				if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY) {
					ReportManager.doReport();
				}
			}
		});
	}

	/**
	 * Same path as reportEvent, but passes the caller's count instead of 0.
	 */
	@Override
	public void reportEventWithCount(final Context context, final String eventId, final String name, final int count,
			final KeyValue... cvs) {
		taskExecutor.submit(new Task("onEvent():" + eventId) {
			@Override
			public void execute() {
				ReportProtoc.Event event = ReportManager.buildEvent(session,
						context, eventId, name
						, System.currentTimeMillis() - sessionStartTime, count, cvs);
				ReportManager.recordSession(session, event);

				if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY) {
					ReportManager.doReport();
				}
			}
		});
	}

	/**
	 * 初始化游戏环境参数.
	 */
	@Override
	public void setLogger(EssentialInfo info) {
		essentialInfo = info;
		// Throws on the first empty field, checked in the order channel, product, rso, before any
		// session change.
		if (TextUtils.isEmpty(info.channel)) {
			throw new RuntimeException("the variable channel of parm (EssentialInfo)info couldn't be null.");
		}

		if (TextUtils.isEmpty(info.product)) {
			throw new RuntimeException("the variable product of parm (EssentialInfo)info couldn't be null.");
		}

		if (TextUtils.isEmpty(info.rso)) {
			throw new RuntimeException("the variable rso of parm (EssentialInfo)info couldn't be null.");
		}

		// Built on the caller thread rather than in a task because startHeartbeat, called below,
		// checks these fields at once.
		ReportProtoc.SessionData.SessionDataBuilder builder = ReportProtoc.SessionData.newBuilder();
		builder.mergeFrom(session);
		builder.setCha(info.channel);
		builder.setRso(info.rso);
		builder.setPro(info.product);
		final ReportProtoc.SessionData updated = builder.build();
		session = updated;
		taskExecutor.submit(new Task("setEssentialInfo()") {
			@Override
			public void execute() {
				// Writes the same values into the shared builder so that tasks using it later keep
				// them.
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setCha(updated.getCha());
				sessionBuilder.setRso(updated.getRso());
				sessionBuilder.setPro(updated.getPro());
				session = sessionBuilder.build();
			}
		});
		startHeartbeat();
		initReportProcessor();

		// A failed package lookup stores "empty", so this fires only when the package reports an
		// empty version name; the event goes through reportEvent.
		if(TextUtils.isEmpty(session.getIve()) || TextUtils.isEmpty(session.getUve())){
			reportEvent(appContext, "VersionCodeUnNormal",	"版本号不正常");
		} 
	}

	@Override
	public void reportText(final String description) {
		// Empty values are ignored, so a description once set cannot be cleared through this
		// method.
		if (TextUtils.isEmpty(description)) {
			return;
		}

		taskExecutor.submit(new Task("setChannelDesc()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setChannelDesc(description);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	public void reportPage(final String passport) {
		if (TextUtils.isEmpty(passport)) {
			return;
		}
		// The change is detected against the builder in the setter task, which sets the new id
		// together with the changed passport. The first value set never starts a session.
		taskExecutor.submit(new Task("setPassport()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				if (!TextUtils.isEmpty(sessionBuilder.getPas()) && !sessionBuilder.getPas().equals(passport)) {
					Logger.log("setPassport -> createSession() be called");
					renewSession();
				}
				sessionBuilder.setPas(passport);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	public void reportCrash(final String udbId) {
		if (TextUtils.isEmpty(udbId)) {
			return;
		}
		// Stores the value as the session's udbid; a different non-empty udbid already set gets a
		// new session id first, as with the passport.
		taskExecutor.submit(new Task("setUdbId()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				if (!TextUtils.isEmpty(sessionBuilder.getUdbid()) && !sessionBuilder.getUdbid().equals(udbId)) {
					Logger.log("setUdbId->createSession() be called");
					renewSession();
				}
				sessionBuilder.setUdbid(udbId);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	public void reportInfo(final String errorCategory, final String errorCode, final String errorContent) {
		// Error events are recorded but never sent at once, whatever the strategy. Category "net"
		// with code "404" gives event id "error/net" and name "错误/404"; a null code leaves the
		// name null.
		taskExecutor.submit(new Task("onError()") {
			@Override
			public void execute() {
				ReportProtoc.Event event = ReportManager.buildEvent(session
						, appContext, "error/" + errorCategory
						, errorCode == null ? null : "错误/" + errorCode
						, System.currentTimeMillis() - sessionStartTime, 0
						, new KeyValue("content", errorContent));
				ReportManager.recordSession(session, event);
			}
		});
	}

	@Override
	public void reportException(final String errorCategory, final String errorDesc, final Throwable throwable) {
		// A null throwable is ignored; CrashHandler's stack-trace text becomes the content value.
		if (throwable == null) {
			return;
		}
		taskExecutor.submit(new Task("onError()") {
			@Override
			public void execute() {
				ReportProtoc.Event event = ReportManager.buildEvent(session
						, appContext, "error/" + errorCategory
						, errorDesc == null ? null : "错误/" + errorDesc
						, System.currentTimeMillis() - sessionStartTime, 0
						, new KeyValue("content", CrashHandler.getStackTrace(throwable)));
				ReportManager.recordSession(session, event);
			}
		});
	}

	@Override
	public void reportStat(final String desc) {
		if (TextUtils.isEmpty(desc)) {
			return;
		}

		// Stores the value as the session's source description.
		taskExecutor.submit(new Task("setExternalSourceDesc()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setRsoDesc(desc);
				session = sessionBuilder.build();
			}
		});
	}

	/**
	 * 将数据推送到服务器.
	 */
	@Override
	public void flush(final Job2 callback) {
		// The callback, which may be null, runs on the task thread after doReport returns.
		taskExecutor.submit(new Task("flush()") {
			@Override
			public void execute() {
				ReportManager.doReport();
				if (callback != null)
					callback.execute();
			}
		});
	}

	@Override
	public void reportEventName(final String appKey) {
		if (TextUtils.isEmpty(appKey)) {
			return;
		}
		// Stores the value as the session's appkey; empty values are ignored.
		taskExecutor.submit(new Task("setAppKey()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setAppkey(appKey);
				session = sessionBuilder.build();
			}
		});
	}

	@Override
	public void reportGame(final String yyuid) {
		if (TextUtils.isEmpty(yyuid))
			return;

		// Stores the value as the session's yyuid; a different non-empty yyuid already set gets a
		// new session id first.
		taskExecutor.submit(new Task("setYYUid()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				if (!TextUtils.isEmpty(sessionBuilder.getYyuid()) && !sessionBuilder.getYyuid().equals(yyuid)) {
					Logger.log("setYYuid->createSession() be called");
					renewSession();
				}
				sessionBuilder.setYyuid(yyuid);
				session = sessionBuilder.build();
				Logger.log("yyuid was set %s " + yyuid);
			}
		});
	}

	@Override
	public void reportProduct(final String pageName) {
		// Stored at once, not in a task, so the start is the call time; the synchronized map is
		// also read by reportChannel's task.
		pageStartTimes.put(pageName, System.currentTimeMillis());
	}

	@Override
	public void reportChannel(final String pageName) {
		taskExecutor.submit(new Task("onPageEnd()") {
			@Override
			public void execute() {
				// Entries stay in the map after use, so ending a page again measures from its last
				// start; with no recorded start the duration is 0.
				Long startTime = pageStartTimes.get(pageName);
				if (startTime == null)// 如果定义了该页面上报,但是未使用onPageStart方法，那么就返回当前的时间为startime
					startTime = System.currentTimeMillis();
				// A start at 5,000 ms with the task running at 8,200 ms gives dur "3200".
				long duration = System.currentTimeMillis() - startTime;
				KeyValue duration_cv = new KeyValue();
				duration_cv.setKey("dur");
				duration_cv.setValue(String.valueOf(duration));
				KeyValue parent_cv = null;
				if (!TextUtils.isEmpty(lastPage)) {
					parent_cv = new KeyValue();
					parent_cv.setKey("parent_eid");
					parent_cv.setValue("pageview/" + lastPage);
				}
				// Updated on the task thread, so the next ended page gets this one as its parent.
				lastPage = pageName;
				// The first page a reporter ends has no parent_eid, so only the duration is
				// attached.
				ReportProtoc.Event event = parent_cv != null ? ReportManager.buildEvent(session
						, appContext, "pageview/" + pageName, null
						, System.currentTimeMillis() - sessionStartTime, 0
						, duration_cv, parent_cv) : ReportManager.buildEvent(session
						, appContext, "pageview/" + pageName, null
						, System.currentTimeMillis() - sessionStartTime, 0
						, duration_cv);
				ReportManager.recordSession(session, event);

				if (strategy == StrategyEnum.STRATEGY_OF_IMMEDITALY) {
					ReportManager.doReport();
				}
			}
		});
	}

	@Override
	public void reportOs(String log) {
		// Passes the value to ReportManager as the longitude.
		ReportManager.setLongitude(log);
	}

	@Override
	public void reportMachine(String lat) {
		// Passes the value to ReportManager as the latitude.
		ReportManager.setLatitude(lat);
	}

	/**
	 * Unlike the field setters, this renews the id without any check; the session timeout calls
	 * it.
	 */
	protected void createNewSession2(String caller) {
		taskExecutor.submit(new Task("createNewSession() be called by " + caller) {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				renewSession();
				session = sessionBuilder.build();
			}
		});

	}

	/** Gives the builder a new session id and restarts the session clock; runs in a task. */
	protected void renewSession() {
		// A UUID without hyphens gives a 32-character hex id; the caller must build the session
		// afterwards for it to take effect.
		sessionBuilder.setSessionId(UUID.randomUUID().toString().replace("-", ""));
		sessionStartTime = System.currentTimeMillis();
	}

	@Override
	public void bindWebView(Context context, WebView webView) {
		// Enables JavaScript and exposes a JSMethodHandler to page scripts under the name in
		// JS_INTERFACE_NAME.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JSMethodHandler(context, this), JS_INTERFACE_NAME);
	}

	@Override
	public void reportDesc(final String platform) {
		// Unlike the other setters there is no empty check; the value replaces the default
		// platform set in initSessionData.
		taskExecutor.submit(new Task("setPlatform()") {
			@Override
			public void execute() {
				sessionBuilder.mergeFrom(session);
				sessionBuilder.setPlatform(platform);
				session = sessionBuilder.build();
			}
		});
	}

	/**
	 * This and the next two methods do nothing here; GameReporter overrides all three.
	 */
	@Override
	public void reportHeartbeat(String log) {
	}

	@Override
	public void reportRoom(String log) {

	}

	@Override
	public void reportNetwork(String log) {

	}

	private String getScreenSize(Context context) {
		int w = DisplayUtils.getScreenWidth(context);
		int h = DisplayUtils.getScreenHeight(context);
		// Larger side first, so orientation does not change the value: 1080 by 1920 and 1920 by
		// 1080 both give "1920.1080".
		if (w >= h) {
			return String.valueOf(w) + "." + String.valueOf(h);
		}
		return String.valueOf(h) + "." + String.valueOf(w);
	}

	protected void initSessionData(Context context) {
		PackageManager pkgMgr = context.getPackageManager();
		PackageInfo info;
		try {
			info = pkgMgr.getPackageInfo(context.getPackageName(), 0);
			sessionBuilder.setIve(info.versionName);
			sessionBuilder.setUve(String.valueOf(info.versionCode));
		} catch (Exception e) {
			e.printStackTrace();
			sessionBuilder.setIve("empty");
			sessionBuilder.setUve("empty");
		}
		String mid = getDeviceId(context);
		sessionBuilder.setMid(mid);
		String res = getScreenSize(context);
		sessionBuilder.setSre(res);
		sessionBuilder.setOs("android " + Build.VERSION.RELEASE);
		sessionBuilder.setMachine(Build.MODEL);
		sessionBuilder.setNetType(DeviceInfo.getNetType(context));

		// Initial id, in the same form renewSession uses.
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		sessionBuilder.setSessionId(sessionId);
		sessionBuilder.setDty("/session_data");
		sessionBuilder.setSdkVer("2.0.7");
		// "pas" matches getPlatformCode; GameReporter changes both to "gas".
		sessionBuilder.setAct("pas");
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Sco is 2 shifted left by one less than the display's pixel-format value; a value of 3
		// gives 2 << 2 = 8.
		int screenColors = 2 << (wm.getDefaultDisplay().getPixelFormat() - 1);
		sessionBuilder.setSco(String.valueOf(screenColors));
		sessionBuilder.setPlatform("yy_mobile");
		Locale locale = Locale.getDefault();
		sessionBuilder.setLla(locale.getLanguage());
		// Runs in the constructor, so this session exists before any setter task is queued.
		session = sessionBuilder.build();
	}

	@Override
	public void init(Context context) {
		// Requires setLogger to have run first.
		if (essentialInfo == null)
			throw new RuntimeException("Please initialize essential info with the method of setEssesialInfo(EssentialInfo info).");

		if (sessionTimedOut) { // 会话超时后,重新开始统计用户的在线时间.
			sessionTimedOut = false;
			sessionStartTime = System.currentTimeMillis();
		}

		// Timers are resumed only if setLogger has already created them.
		if (heartbeat != null) {
			heartbeat.onSessionResumed();
		}
		if (schedualReporter != null) {
			schedualReporter.onSessionResumed();
		}

		// Starts timing the page named by the context's simple class name; onStart ends it.
		reportProduct(getPageName(context));
		sessionTimer.onSessionResumed();
		// Collection runs at most once a day, and only when enabled through setDebug.
		collectInstalledApps();
	}

	@Override
	public void onStart(Context context) {
		// Pausing path: stops both report timers, records a "heartbeat" event, ends page timing
		// and disables the session timer; with the immediate strategy both events trigger a send.
		if (heartbeat != null) {
			heartbeat.disable();
		}
		if (schedualReporter != null) {
			schedualReporter.disable();
		}
		reportEvent(context, "heartbeat", "");
		reportChannel(getPageName(context));
		sessionTimer.disable();
	}

	private String getPageName(Context context) {
		String fullName = context.getClass().getName();
		// "com.example.MainActivity" gives "MainActivity"; a name with no dot gives index -1, so
		// the whole name is returned.
		int index = fullName.lastIndexOf('.');
		return fullName.substring(index + 1);
	}

	/**
	 * 开启或关闭已安装应用信息采集.
	 * 
	 * @param on
	 *            true 开启采集，false 不开启采集.
	 */
	@Override
	public void setDebug(boolean on) {
		installedAppsEnabled = on;
	}

	protected void collectInstalledApps() {
		if (installedAppsEnabled) {
			if (DeviceInfo.hasCollectedAppsToday(appContext)) {
				Logger.log("aready collected installed apps info today.");
			} else {
				// Marked before the task runs, so today counts as collected even if the task then
				// fails.
				DeviceInfo.markAppsCollected(appContext);
				taskExecutor.submit(new Task() {
					@Override
					public void execute() {
						List<ReportInfo2> installedApps = DeviceInfo.getInstalledApps(appContext);
						List<ReportProtoc.Event> events = new ArrayList<ReportProtoc.Event>();
						for (ReportInfo2 app : installedApps) {
							// Only apps whose isEnabled() is false become events, and all of them
							// are recorded in one call.
							if (!app.isEnabled()) {
								String parent = "installed_apps/user/" + app.getAppKey();
								events.add(ReportManager.buildEvent(session, appContext, parent, "已安装应用/用户安装/" + app.getAppVersion(), System
										.currentTimeMillis() - sessionStartTime, 0));
							}
						}
						ReportManager.recordSession(session, events.toArray(new ReportProtoc.Event[events.size()]));
					}
				});
				new Thread(new InstallReporter(appContext)).start();// 用另外一个别的线程启动
			}
		}
	}

	public com.yy.sdk.report.entity.StrategyEnum getStrategy() {
		return strategy;
	}

	private String getDeviceId(Context context) {
		// MD5 of the two device ids joined end to end, with the primary id first.
		return StringUtils2.md5(DeviceIdSources.getPrimaryId(context) + DeviceIdSources.getSecondaryId(context));
	}
}
