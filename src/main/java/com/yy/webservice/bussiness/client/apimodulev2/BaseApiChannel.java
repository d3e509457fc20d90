/*
 * Exposes a set of native operations to page JavaScript over an IBridgeClient, and lets native
 * code call named handlers in the page. The constructor registers one INativeHandler per API name.
 * Each handler reads the data the page passed, posts any UI work to the main thread through
 * TaskExecutor, and answers through the IJavascriptCallback when there is one. The client is held
 * weakly, so outgoing calls check whether it is still there. Common storage lives in one static
 * map shared by every channel.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.yy.base.env.EnvConfig;
import com.yy.base.logger.Logger;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.webservice.IWebBussinessCallBack;
import com.yy.webservice.bussiness.client.base.IUIDelegateEx;
import com.yy.webservice.webwindow.titlebar.RightBtnInfo;
import com.yy.webservice.webwindow.webview.Utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <h4>JS通用channel</h4>
 */
public class BaseApiChannel {
	/**
	 * Handler names the page uses to reach native code.
	 */
	private static final String API_DELETE_SHARED_COOKIE = "deleteSharedCookie";
	private static final String API_POSET_NOTIFICATION = "postNotification";
	private static final String API_CLOSE_ALL_WINDOW = "closeAllWindow";
	private static final String API_SHOW_ALERT_MESSAGE = "showAlertMessage";
	private static final String API_SHOW_PROGRESS_WINDOW = "showProgressWindow";
	private static final String API_HIDE_PROGRESS_WINDOW = "hideProgressWindow";
	private static final String API_SET_COMMON_STORAGE_VALUE_FOR_KEY = "setCommonStorageValueForKey";
	private static final String API_GET_COMMON_STORAGE_VALUE_FOR_KEY = "getCommonStorageValueForKey";
	/**
	 * Names of handlers on the page side that native code calls through the bridge client.
	 */
	public static final String BRIDGE_EVENT_HANDLER = "brdigeEventHandler";
	public static final String ASK_FOR_HANDLER = "askForHandlePopAction";
	private static final String API_POP_CHANNEL = "yyuipop";
	private static final String API_VOTE_TICKET = "voteTicket";
	private static final String API_GET_API_LEVEL = "getAPILevel";
	/**
	 * Static, so a value set from one page can be read through any other channel in the process;
	 * release does not clear it.
	 */
	private static Map<String, String> memStorage = new HashMap<String, String>();
	/**
	 * Weak so this channel does not keep the bridge client alive; outgoing calls must check get()
	 * for null.
	 */
	private WeakReference<IBridgeClient> bridgeClientHolder;
	private IUIDelegateEx uiDelegate = null;
	private SharpGirlsBussiness mSharpGirls;

	/**
	 * Level reported to the page by the getAPILevel handler.
	 */
	public static final int JS_API_LEVEL = 2;

	public BaseApiChannel(final IWebBussinessCallBack uiCallBack, IBridgeClient bridgeClient, IUIDelegateEx uiDelegate) {
		this.uiDelegate = uiDelegate;
		// Without a client no handler is registered, and the only effect is the error log.
		if (bridgeClient != null) {
			bridgeClientHolder = new WeakReference<IBridgeClient>(bridgeClient);

			bridgeClient.registerHandler(API_CLOSE_ALL_WINDOW, new INativeHandler() {

				@Override
				public boolean call(Object data, final IJavascriptCallback callback) {
					// The window work is posted to the main thread, and the field is read only
					// when the post runs, so a release before then turns it into a no-op.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (BaseApiChannel.this.uiDelegate != null) {
								BaseApiChannel.this.uiDelegate.closeAllWindow();
							}

						}
					});
					return true;
				}
			});

			bridgeClient.registerHandler(API_POP_CHANNEL, new INativeHandler() {
				@Override
				public boolean call(Object data, final IJavascriptCallback callback) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (uiCallBack != null) {
								// Forwards the page's pop request to the host callback with both
								// flags false.
								uiCallBack.checkExit(false, false);
							}
						}
					});
					return true;
				}
			});

			bridgeClient.registerHandler(API_SHOW_ALERT_MESSAGE, new INativeHandler() {

				@Override
				public boolean call(Object data, final IJavascriptCallback callback) {
					try {
						// The page must pass a JSON object; anything else throws
						// ClassCastException, which is logged, and no reply is sent.
						JSONObject jo = (JSONObject) data;
						final String title = jo.optString("title", "");
						final String message = jo.optString("message", "");
						JSONArray btnsArray = jo.optJSONArray("buttons");
						String posbtn = null;
						String negbtn = null;
						// Only the first two labels are used, the first as the positive button and
						// the second as the negative one; for example ["OK","Cancel","More"] gives
						// posbtn OK and negbtn Cancel, and More is ignored.
						if (message.length() > 0 && btnsArray != null && btnsArray.length() > 0) {
							if (btnsArray != null) {
								int len = btnsArray.length();
								int count = len > 2 ? 2 : len;
								for (int i = 0; i < count; i++) {
									if (i == 0) {
										posbtn = btnsArray.optString(i);
									} else if (i == 1) {
										negbtn = btnsArray.optString(i);
									}
								}
							}
						} else {
							// An empty message or no buttons replies with index -1 and an error
							// text, and shows no dialog.
							if (callback != null) {
								JSONObject jo1 = new JSONObject();
								jo1.put("index", -1);
								jo1.put("error", "Error: message and buttons is required.");
								callback.callback(jo1);
							}
							return true;
						}

						// With a single label only the positive side of the dialog is set; the
						// reply index is 0 for the positive button and 1 for the negative one.
						if ((posbtn != null || negbtn != null) && uiCallBack != null) {
							final String fposbtn = posbtn;
							final String fnegbtn = negbtn;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									uiCallBack.showAlertDialog(title, message, fposbtn, null, fnegbtn, true, new Utils.IAlertDialogCallBack() {

										@Override
										public void onPositiveButtonClicked() {
											try {
												JSONObject jo = new JSONObject();

												jo.put("index", 0);
												// In org.json, put with a null value removes the
												// key, so this reply carries only the index.
												jo.put("error", null);
												callback.callback(jo);
											} catch (Exception e) {
												Logger.logException(this, e);
											}
										}

										@Override
										public void onNeutralButtonClicked() {
										}

										@Override
										public void onNegativeButtonClicked() {
											try {
												JSONObject jo = new JSONObject();

												jo.put("index", 1);
												jo.put("error", null);
												callback.callback(jo);
											} catch (Exception e) {
												Logger.logException(this, e);
											}

										}

										@Override
										public void onCancled() {
											try {
												JSONObject jo = new JSONObject();

												jo.put("index", 1);
												jo.put("error", null);
												callback.callback(jo);
											} catch (Exception e) {
												Logger.logException(this, e);
											}

										}
									});
								}
							});
						}
					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}
			});

			bridgeClient.registerHandler(API_SHOW_PROGRESS_WINDOW, new INativeHandler() {

				@Override
				public boolean call(Object data, final IJavascriptCallback callback) {

					try {
						if (uiCallBack != null) {
							JSONObject jo = (JSONObject) data;
							// Defaults are cancelable true, timeout 5000 and an empty label; the
							// timeout is passed on as the progress dialog's delay argument.
							final boolean cancelable = jo.optBoolean("cancelable", true);
							final int notificationDelay = jo.optInt("timeout", 5000);
							final String label = jo.optString("label", "");

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (uiCallBack != null) {
										uiCallBack.showProgressDialog(label, cancelable, notificationDelay);
									}

								}
							});
						}
					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}
			});

			bridgeClient.registerHandler(API_HIDE_PROGRESS_WINDOW, new INativeHandler() {

				@Override
				public boolean call(Object data, final IJavascriptCallback callback) {
					try {
						if (uiCallBack != null) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (uiCallBack != null) {
										uiCallBack.hideProgress();
									}

								}
							});
						}
					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}
			});

			bridgeClient.registerHandler(API_SET_COMMON_STORAGE_VALUE_FOR_KEY, new INativeHandler() {

				@Override
				public boolean call(Object data, IJavascriptCallback callback) {
					try {
						JSONObject jo = (JSONObject) data;
						// A missing key throws JSONException. It is logged and no callback is
						// sent. A missing or null value removes the entry.
						String key = jo.getString("key");
						String value = jo.isNull("value") ? null : jo.getString("value");
						if (value != null) {
							memStorage.put(key, value);
							Logger.info(this, "JS set common storage value for key " + key + ",value:" + value);
						} else {
							if (memStorage.containsKey(key)) {
							    Logger.info(this, "JS remove common storage value for key " + key);
								memStorage.remove(key);
							}
						}
						// The page gets a reply with no data after either a set or a remove.
						if (callback != null)
							callback.callback(null);
					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}

			});

			bridgeClient.registerHandler(API_GET_COMMON_STORAGE_VALUE_FOR_KEY, new INativeHandler() {

				@Override
				public boolean call(Object data, IJavascriptCallback callback) {
					try {
						if (data != null) {
							// The key must arrive as a plain string; any other type throws
							// ClassCastException, which is logged, and no reply is sent.
							String key = (String) data;
							JSONObject jo = new JSONObject();
							Logger.info(this, "JS get common storage value for key " + key + ",value:" + memStorage.get(key));
							// For an unknown key get returns null, and put with null drops the
							// field, so the reply then has no value.
							jo.put("value", memStorage.get(key));
							jo.put("error", null);
							if (callback != null)
								callback.callback(jo);
						} else {
							JSONObject jo = new JSONObject();
							jo.put("value", null);
							jo.put("error", "Error: key不能为空且必须为string类型");
							if (callback != null)
								callback.callback(jo);
						}

					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}

			});

			/**
			 * 删除Shared Cookie：把该url下的每个cookie都设为0
			 */
			bridgeClient.registerHandler(API_DELETE_SHARED_COOKIE, new INativeHandler() {

				@Override
				public boolean call(Object data, IJavascriptCallback callback) {
					try {

						// The data is taken as the URL whose cookies are overwritten.
						String keyString = (String) data;
						// createInstance is needed here so that the later sync call has an
						// instance to use.
						CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(EnvConfig.appContext);
						CookieManager cookieManager = CookieManager.getInstance();
						cookieManager.setAcceptCookie(true);

						String cookie = cookieManager.getCookie(keyString);

						if (cookie != null && cookie.length() > 0) {
							// getCookie returns name=value pairs joined by ";", and each name is
							// rewritten with value 0; for example "a=1; b=2" leads to setting
							// "a=0;" and "b=0;" for that URL.
							String[] cookies = cookie.split(";");

							for (int i = 0; i < cookies.length; i++) {
								String[] map = cookies[i].split("=");
								cookieManager.setCookie(keyString, map[0].trim() + "=0;");
							}
						}
						Logger.info(this, "web delete shared cookie, now is " + cookieManager.getCookie(keyString));
						cookieSyncManager.sync();
						if (callback != null) {
							JSONObject jo = new JSONObject();
							// The reply always reports a count of 0, however many cookies were
							// rewritten.
							jo.put("count", 0);
							callback.callback(jo);
						}


					} catch (Exception e) {
						Logger.logException(this, e);
					}
					return true;
				}
			});

			bridgeClient.registerHandler(API_GET_API_LEVEL, new INativeHandler() {

				@Override
				public boolean call(Object data, IJavascriptCallback callback) {
					// Without a callback nothing happens, and the client is not marked either.
					if (callback != null) {
						if (bridgeClientHolder != null) {
							IBridgeClient client = bridgeClientHolder.get();
							if (client != null) {
								// 回调过即插入
								client.setInsertJs(true);
							}
						}

						// The page receives the plain number 2 as its data.
						callback.callback(JS_API_LEVEL);
					}
					return true;
				}
			});

		} else {
			Logger.error(this, "null bridge client.");
		}

	}

	/**
	 * Sends the tapped title-bar button's identifier and selected flag to the page handler and
	 * expects no reply. Any failure, such as a missing client holder, is caught and logged.
	 */
	public void onRightBtnClicked(RightBtnInfo info) {
		Logger.debug(this, "webdev, RightBtnInfo = " + info + ", this = " + this);
		try {
			final IBridgeClient client = bridgeClientHolder.get();
			if (client != null) {
				JSONObject jsonData = new JSONObject();
				jsonData.put("identifier", info.identifier);
				jsonData.put("selected", info.selected);

				client.callHandler("1931NavigationBarButtonItemTapped", jsonData, null);
			}
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	public void setSharpGirlsBussiness(SharpGirlsBussiness sg) {
		mSharpGirls = sg;
	}

	/**
	 * For every finished page other than about:blank, asks the page for its navigation bar data
	 * and hands any non-empty answer to the SharpGirlsBussiness set through
	 * setSharpGirlsBussiness.
	 */
	public void getNavigationBarInformation(String url) {
		try {
			if (!"about:blank".equals(url)) {
				if (!Logger.isDebugDisabled()) {
					Logger.debug(this, "webdev, SHARP_GIRLS_REQ_ON_PAGE_FINISHED onPageFinished url = " + url);
				}

				IBridgeClient client = bridgeClientHolder.get();
				if (client != null) {
					client.callHandler("get1931NavigationBarInformation", null, new IJavascriptCallback() {

						@Override
						public void callback(final Object data) {

							// The answer is handled on the main thread, where mSharpGirls is read
							// at run time, so a release before then drops the answer.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (!Logger.isDebugDisabled()) {
										Logger.debug(this, "webdev, SHARP_GIRLS_REQ_ON_PAGE_FINISHED data = " + data);
									}
									// 数据为空或为空JSONObject时不处理
									if (data != null && !(data instanceof JSONObject && ((JSONObject) data).length() == 0)) {
										SharpGirlsInfo sgInfo2 = new SharpGirlsInfo();
										sgInfo2.type = SharpGirlsInfo.Type.NAV_TITLE_INFO;
										sgInfo2.info = data;
										if (mSharpGirls != null)
											mSharpGirls.onSharpInfos(sgInfo2);
									}
								}
							});
						}

						@Override
						public void onJsHandlerNotFound(String handler, String method) {

						}
					});
				}
			}
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	private void dispathBridgeEvent(JSONObject data) {
		IBridgeClient client = bridgeClientHolder.get();
		if (client != null) {
			Logger.info(this, "client dispatch event:" + data.toString());
			client.callHandler(BRIDGE_EVENT_HANDLER, data);
		} else {
			Logger.error(this, "fail dispatch bridge event, client is null.");
		}
	}

	/**
	 * Unlike the other outgoing calls, this one also checks for a cleared holder, so after release
	 * it silently does nothing.
	 */
	public void dispatchAskForHandlePopActionEvent(JSONObject data, IJavascriptCallback callback) {
		IBridgeClient client = bridgeClientHolder != null ? bridgeClientHolder.get() : null;
		if (client != null) {
			client.callHandler(ASK_FOR_HANDLER, data, callback);
		}
	}

	/**
	 * Drops the references read by the close-all handler and the outgoing calls, so they stop
	 * acting; the static storage is kept.
	 */
	public void release() {
		try {
			uiDelegate = null;
			if (bridgeClientHolder != null) {
				bridgeClientHolder.clear();
				bridgeClientHolder = null;
			}
			mSharpGirls = null;
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	private String[] jsArrayToStringArray(JSONArray jsAry) {
		String[] rArray = new String[0];
		try {
			if (jsAry != null) {
				int length = jsAry.length();
				if (length > 0) {
					rArray = new String[length];
					for (int i = 0; i < length; i++) {
						rArray[i] = jsAry.getString(i);
					}
				}
			}
		} catch (Exception e) {
			Logger.logException(this, e);
			rArray = new String[0];
		}
		return rArray;
	}

	/**
	 * Sends the result to the page's fileResult handler wrapped as {"data": result}, without
	 * waiting for a reply.
	 */
	public void sendSubmitFormData(String result) {
		Logger.debug(this, "webdev, sendSubmitFormData data = " + result + ", this = " + this);
		try {
			final IBridgeClient client = bridgeClientHolder.get();
			if (client != null) {
				JSONObject jsonData = new JSONObject();
				jsonData.put("data", result);

				client.callHandler("fileResult", jsonData, null);
			}
		} catch (Exception e) {
			Logger.logException(this, e);
		}
	}

	/**
	 * Posts to the main thread with no delay and ignores a null runnable.
	 */
	private void runOnUiThread(Runnable run) {
		if (run != null) {
			TaskExecutor.postToMainThread(run, 0L);
		}
	}

	/**
	 * Carries one piece of page information to SharpGirlsBussiness, tagged with its kind and an
	 * optional callback for answering the page.
	 */
	public static class SharpGirlsInfo {
		/**
		 * 返回给H5的信息
		 */
		public Object info;
		/**
		 * 回调
		 */
		public IJavascriptCallback callback;
		public Type type;

		public enum Type {
			SET_RIGHT_BTN, // 设置操作栏按钮
			SHARE, // 分享
			SET_TITLE, // 设置标题
			UPDATE_MSG_STATUS, // 消息更新
			NAV_TITLE_INFO, // 获取sharpgirls状态栏信息
			FILE_SELECTOR, // 相册选择
			SET_LEFT_BTN, // 操作栏返回按钮
			RESHOW_BACK_BUTTON // 是否显示返回按钮

		}

		@Override
		public String toString() {
			return "[ info = " + info + ", type = " + type.name() + ", callback = " + callback + "]";
		}
	}
}
