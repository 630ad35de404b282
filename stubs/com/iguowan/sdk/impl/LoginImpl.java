package com.iguowan.sdk.impl;

import android.content.Context;

import com.iguowan.sdk.IGuoWan;

/**
 * 登录SDK的替身，不是真的SDK：以游客身份登录
 */
public class LoginImpl {

	private Context context;

	private LoginImpl(Context context) {
		this.context = context;
	}

	public static LoginImpl getInstance(Context context) {
		return new LoginImpl(context);
	}

	public void doLogin() {
		int timestamp = (int) (System.currentTimeMillis() / 1000);
		IGuoWan.getInstance(context).getUserListener().onLoginSuccess(0, timestamp, "", "游客", "");
	}
}
