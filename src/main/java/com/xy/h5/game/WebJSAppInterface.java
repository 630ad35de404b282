/*
 * Exposes a login call to page JavaScript. Such calls arrive off the UI thread, so the SDK login
 * is reposted onto the activity's UI thread.
 */
package com.xy.h5.game;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.iguowan.sdk.impl.LoginImpl;

/**
 * 页面通过 AndroidBox 调用的方法
 */
public class WebJSAppInterface {

	private H5Game game;

	public WebJSAppInterface(H5Game game, WebView webView) {
		this.game = game;
	}

	@JavascriptInterface
	public void login() {
		game.runOnUiThread(new Runnable() {
			public void run() {
				LoginImpl.getInstance(game).doLogin();
			}
		});
	}
}
