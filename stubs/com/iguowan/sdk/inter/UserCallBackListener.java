package com.iguowan.sdk.inter;

/**
 * 登录SDK的替身
 */
public interface UserCallBackListener {

	void onLoginSuccess(int uid, int timestamp, String sign, String userName, String password);

	void onLoginFailed(String reason);

	void onLogout();
}
