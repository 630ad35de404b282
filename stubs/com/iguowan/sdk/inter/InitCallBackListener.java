package com.iguowan.sdk.inter;

/**
 * 登录SDK的替身
 */
public interface InitCallBackListener {

	void callback(int code, String msg);
}
