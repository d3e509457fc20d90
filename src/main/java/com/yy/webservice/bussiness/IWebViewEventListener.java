/*
 * Callback contract through which a web view host forwards page lifecycle events (resource loads,
 * page start and finish, load errors, titles and URL override checks), each carrying the
 * WebViewAdapter involved.
 */
package com.yy.webservice.bussiness;

import com.yy.appbase.web.WebViewAdapter;

public interface IWebViewEventListener {
	void onLoadResource(WebViewAdapter view, String url);

    void onPageFinished(WebViewAdapter view, String url);
    
    void onPageStarted(WebViewAdapter view, String url);
    
    void onReceivedError(WebViewAdapter view, int errorCode, String description, String failingUrl);
    
    void onReceivedTitle(WebViewAdapter view, String title);
    
    void shouldOverrideUrlLoading(WebViewAdapter view, String url);
    
}
