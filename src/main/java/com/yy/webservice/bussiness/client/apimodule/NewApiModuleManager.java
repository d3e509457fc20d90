package com.yy.webservice.bussiness.client.apimodule;

import android.os.Handler;
import android.os.Looper;

import com.yy.base.logger.Logger;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonUtils;
import com.yy.webservice.bussiness.IWebViewAdaper;
import com.yy.webservice.webwindow.webview.js.ResultData;

import java.util.ArrayList;

/**
 *<p>The yyapi root definiton set, which will include all the api module definiton.</p>
 *<p>{@link INewApiModule#moduleName()} will be treat as module name on javascript</p>
 *
 */
public class NewApiModuleManager implements IApiModuleManager {

	//调用js回调方法格式
  private static final String INVOKE_WEB_METHOD = 
    "javascript:try{window.YYApiCore.invokeWebMethod('%s',JSON.parse(%s))}catch(e){if(console)console.log(e)}";

  //持有YYApi module列表
  private final ArrayList<INewApiModule> apiModules = new ArrayList<INewApiModule>(12); 
  private int mWebBussinessIndex;
  //持有WebView wrapper
  private IWebViewAdaper mWebViewAdapter;
	//Handler to call in ui thread.
	private Handler mtHandler = new Handler(Looper.getMainLooper());

	/**
	 * Constructor.
	 * @param webview
	 * @param bussinessIndex
	 */
	public NewApiModuleManager(IWebViewAdaper webview, int bussinessIndex) {
		super();
		this.mWebViewAdapter = webview;
		this.mWebBussinessIndex=bussinessIndex;
	}

	@Override
	public void addModule(INewApiModule module) {
		// A module already in the list, by equals, is not added again.
		if (module == null || apiModules.contains(module)) {
			return;
		}

		// Nameless modules are logged and not stored.
		if (module.moduleName() == null || module.moduleName().length() <= 0) {
			Logger.warn(this, "invalid module name, skip mapping.");
			return;
		}

		synchronized (apiModules) {
			apiModules.add(module);
		}
	}

	@Override
	public void removeModule(INewApiModule module) {
		synchronized (apiModules) {
			apiModules.remove(module);
		}
		// release is called even if the module was never in the list.
		module.release();
	}

	/**
	 * Finds the method, searching the latest added modules first.
	 * @param module
	 * @param name
	 * @param parameters
	 * @return
	 */
	private INewApiModule.IApiMethod getHandler(String module, String name, String parameters) {
		synchronized (apiModules) {
			// Walks from the end, so a later module overrides an earlier one with the same name.
			// With [a1, a2] both named "x", a2 is asked first and a1 only if a2 returns null.
			int count = apiModules.size() - 1;
			while (count >= 0) {
				INewApiModule handler = apiModules.get(count);
				if (StringUtils.isEqual(handler.moduleName(), module)) {
					// Module code runs while the list lock is held, so add and remove on other
					// threads wait until it returns.
					INewApiModule.IApiMethod execute = handler.getApiMethod(name, parameters, mWebBussinessIndex);
					if (execute != null)
						return execute;
				}
				count--;
			}
		}

		return null;
	}

	@Override
	public String invoke(String module, String name, String parameters, String callbackName) {
		try {
			INewApiModule.IApiMethod method = getHandler(module, name, parameters);
			if (method != null) {
				// The callback is built only after a method is found. A null callbackName gives a
				// null callback.
				INewApiModule.IJSCallback callback = genJSCallback(callbackName);
				return method.invoke(parameters, callback);
			}
		} catch (Throwable e) {
			// Any Throwable from lookup or module code is logged and becomes the -1 result below.
			Logger.errorWithThrowable(this, "invoke module = " + module + ", name = " + name + ", parameters = " + parameters + ", error happen e = " + e, e);
		}

		
		//If the method is not found or fails, return a default result for H5 to judge.
		return JsonUtils.toJson(new ResultData(-1));
	}

	@Override
	public void release() {
		synchronized (apiModules) {
			for (INewApiModule module : apiModules) {
				module.release();
			}
			apiModules.clear();
		}
		// Pending and later JS callbacks become no-ops once the adapter is cleared.
		mWebViewAdapter = null;
	}

	/**
	 * invoke H5 callback on ui thread.
	 * @param callbackName
	 * @param jsonstr
	 */
	private void invokeJSCallback(final String callbackName, final String jsonstr) {
		if (mWebViewAdapter == null)
			return;

		mtHandler.post(new Runnable() {
			@Override
			public void run() {
				// Checked again because release may run between posting and running this task.
				if (mWebViewAdapter != null) {
					try {
						// Only the callback name is escaped. jsonstr is inserted unchanged as the
						// JSON.parse argument.
						String script = String.format(INVOKE_WEB_METHOD, escapeJsString(callbackName), jsonstr);
						if (!Logger.isDebugDisabled()) {
							Logger.debug(this, script);
						}
						mWebViewAdapter.loadUrl(script);
					} catch (Exception e) {
						Logger.logException(this, e);
					}
				}
			}
		});
	}

	/**
	 * Escapes a value for use inside a quoted javascript string literal of a javascript: url.
	 * @param value
	 * @return
	 */
	private static String escapeJsString(String value) {
		// null is returned as is, and String.format writes it as the text null.
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
					|| c < 0x20 || c == 0x7f || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * A null name returns null, so IApiMethod implementations must accept a null callback.
	 */
	private INewApiModule.IJSCallback genJSCallback(final String callbackName) {
		INewApiModule.IJSCallback callback = null;
		if (callbackName != null) {
			callback = new INewApiModule.IJSCallback() {
				@Override
				public String getCallbackName() {
					return callbackName;
				}

				@Override
				public void invokeCallback(String name) {
					// The argument is the JSON payload, not a name.
					invokeJSCallback(callbackName, name);
				}
			};
		}
		return callback;
	}
}
