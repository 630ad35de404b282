package com.iguowan.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iguowan.sdk.inter.InitCallBackListener;
import com.iguowan.sdk.inter.UserCallBackListener;

/**
 * 登录SDK的替身，不是真的SDK：初始化总是成功
 */
public class IGuoWan {

	private static IGuoWan instance = new IGuoWan();
	private UserCallBackListener userListener;

	public static IGuoWan getInstance(Context context) {
		return instance;
	}

	public void initSdk(Activity activity, InitCallBackListener listener) {
		listener.callback(1, "初始化成功");
	}

	public void setUserListener(Activity activity, UserCallBackListener listener) {
		userListener = listener;
	}

	public UserCallBackListener getUserListener() {
		return userListener;
	}

	public void onCreate(Activity activity) {}
	public void onRestart(Activity activity) {}
	public void onNewIntent(Intent intent) {}
	public void onPause(Activity activity) {}
	public void onResume(Activity activity) {}
	public void onStop(Activity activity) {}
	public void onDestroy(Activity activity) {}
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
}
