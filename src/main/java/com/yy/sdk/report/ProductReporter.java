package com.yy.sdk.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.yy.sdk.common.EssentialInfo;
import com.yy.sdk.common.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class ProductReporter extends BaseReporter {

	public ProductReporter(Context context) {
		super(context);
	}

	@Override
	public void setLogger(EssentialInfo info) {
		// Must run before super.setLogger, which sets pro on the session synchronously; comparing
		// afterwards would always match.
		if (!TextUtils.isEmpty(session.getPro()) && !session.getPro().equals(info.product)) {
			Logger.log("setProduct->createSession() be called");
			createNewSession2("setProduct()");
		}
		super.setLogger(info);
	}
}
