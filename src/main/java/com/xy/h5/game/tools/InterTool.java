/*
 * Pushes login results and account switches into the loaded page by evaluating calls to the page's
 * postUserData and switchAccount functions. Any result is discarded.
 */
package com.xy.h5.game.tools;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用页面的js方法
 */
public class InterTool {

	private static InterTool instance = new InterTool();

	/**
	 * The context is ignored, and every caller shares the one eagerly created instance.
	 */
	public static InterTool getInstance(Context context) {
		return instance;
	}

	public void postUserDataToJs(int uid, int timestamp, String sign, String userName, String password, WebView webView) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uid", uid).put("timestamp", timestamp).put("sign", sign)
					.put("userName", userName).put("password", password);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		// JSONObject's string form is a JavaScript object literal, for example
		// postUserData({"uid":7,"timestamp":8,...}).
		webView.evaluateJavascript("postUserData(" + obj + ")", null);
	}

	public void switchAccountToJs(WebView webView) {
		webView.evaluateJavascript("switchAccount()", null);
	}
}
