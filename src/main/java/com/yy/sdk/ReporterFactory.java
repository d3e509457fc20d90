package com.yy.sdk;

import android.content.Context;

import com.yy.sdk.report.GameReporter;
import com.yy.sdk.report.ProductReporter;
import com.yy.sdk.report.api.ReportApi;
import com.yy.sdk.report.util.ReportConstants;

/**
 * Creates the reporter of a kind: ReportConstants.TYPE_ONE a game reporter ("gas", needs a game
 * code), any other a product reporter ("pas").
 */
public class ReporterFactory {

    public static ReportApi create(int type, Context context) {
        if (type == ReportConstants.TYPE_ONE) {
            return new GameReporter(context);
        }
        return new ProductReporter(context);
    }
}
