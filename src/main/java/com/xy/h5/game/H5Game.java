/*
 * Hosts an HTML5 game in a WebView that is only built once an SDK reports a successful init.
 * onCreate shows a loading dialog and starts the SDK. The SDK answers through callback, which
 * posts message 3 or 4 to handler so the dialog and WebView are handled on the main thread. Login
 * and logout callbacks are passed on to the page through InterTool, and every lifecycle event is
 * forwarded to the IGuoWan instance.
 */
package com.xy.h5.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.iguowan.sdk.IGuoWan;
import com.iguowan.sdk.impl.LoginImpl;
import com.iguowan.sdk.inter.InitCallBackListener;
import com.iguowan.sdk.inter.UserCallBackListener;
import com.xy.h5.game.listener.MyDownLoadListener;
import com.xy.h5.game.tools.ConfigTool;
import com.xy.h5.game.tools.InterTool;
import com.xy.h5.game.tools.ToastTool;
import com.xy.h5.game.tools.Tool;

@SuppressLint({"HandlerLeak","SetJavaScriptEnabled"})
public class H5Game extends Activity implements InitCallBackListener,UserCallBackListener{
	
	// Set by showProgressBar and dismissed by closeProgressBar, so a close is only valid after a
	// show.
	public static Dialog  progressDialog = null;
	public SharedPreferences sharedPreferences;
	public static H5Game platform = null;
	private WebView 	webview = null;
	private static ProgressBar bar = null;
	// Created on the main thread, so messages sent from callback are handled there: 3 closes the
	// dialog and builds the WebView, 4 closes it and shows the error in an exit dialog, and 5 sets
	// the bar from the "pro" key, defaulting to 1.
	public  Handler handler =  new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
			case 3://成功
				closeProgressBar();
				initView();
				break;
			case 4://失败
				closeProgressBar();
				doExit(msg.getData().getString("erro_msg"), 1);
				break;
			case 5://设置进度
				setBar(msg.getData().getInt("pro",1));
				break;
			}
		}
	};
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Tool.getLayoutId(this,
				"xyh5_web"));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Tool.setScreenOrientation(this);
		IGuoWan.getInstance(this).onCreate(this);
		sharedPreferences = getSharedPreferences("iguowan_sdk_info", MODE_PRIVATE);
		// Each new onCreate overwrites this static reference with the newest instance.
		platform = this;
		initSdk();
    }
	
	/**
	 * 初始化SDK
	 */
	private void initSdk(){
		// The dialog is shown before init starts so that callback always has a dialog to dismiss.
		showProgressBar();
		IGuoWan.getInstance(this).initSdk(this, this);
		// Registers this activity for the onLoginSuccess, onLoginFailed and onLogout callbacks
		// below.
		IGuoWan.getInstance(this).setUserListener(this, this);
	}

	/**
	 * 初始化游戏布局
	 */
	@SuppressLint("NewApi")
	public void initView(){
		// Runs only from message 3, so webview and bar stay null until the SDK init succeeds; the
		// lifecycle methods check webview for null for that reason.
		webview = findViewById(Tool.getResId(this, "xyh5_webview"));
		bar = findViewById(Tool.getResId(this, "xyh5_web_bar"));
		
		WebSettings webSetting = webview.getSettings();
		webSetting.setDefaultTextEncodingName("UTF-8");
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(false);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAllowContentAccess(true); 
		webSetting.setAppCacheEnabled(true);
		webSetting.setDatabaseEnabled(true);  
		webSetting.setDomStorageEnabled(true);
		webSetting.setJavaScriptEnabled(true); 
		webSetting.setGeolocationEnabled(true);
		webSetting.setMediaPlaybackRequiresUserGesture(false);
		webSetting.setAllowFileAccessFromFileURLs(false);
		webSetting.setAllowUniversalAccessFromFileURLs(false);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
		webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
		webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE)
			.getPath());
		webSetting.setPluginState(PluginState.ON_DEMAND);
		webview.setWebViewClient(new MyWebClient());
		webview.setWebChromeClient(new MyChromeClient(this));
		webview.setDownloadListener(new MyDownLoadListener(this));
		Log.i("userAgent>>>>>", WebSettings.getDefaultUserAgent(this));
		
		// Appends "/AndroidBox" to the default agent, the same name the page uses for the
		// JavaScript interface.
		webSetting.setUserAgentString(WebSettings.getDefaultUserAgent(this)+"/"+"AndroidBox");
		CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // On API 21 and above, third-party cookies are allowed for this WebView; older versions
        // only get cookies turned on globally.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            cookieManager.setAcceptThirdPartyCookies(webview, true);
        }else{
             cookieManager.setAcceptCookie(true);
        }
        CookieSyncManager.getInstance().sync();
        // Added before loadUrl so the first page already has window.AndroidBox.
        webview.addJavascriptInterface(new WebJSAppInterface(this,webview),"AndroidBox");
        // The start page comes from the "entrance_url" config key.
        webview.loadUrl(ConfigTool.instance(this).getString("entrance_url"));
    }
	
	@Override
	protected void onRestart() {
		super.onRestart();
		IGuoWan.getInstance(this).onRestart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IGuoWan.getInstance(this).onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		IGuoWan.getInstance(this).onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IGuoWan.getInstance(this).onResume(this);	
		if(webview!=null){
			 webview.getSettings().setJavaScriptEnabled(true);  
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		IGuoWan.getInstance(this).onStop(this);
		if(webview!=null){
			 // JavaScript is off while the activity is stopped and is turned back on in onResume.
			 webview.getSettings().setJavaScriptEnabled(false);  
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		IGuoWan.getInstance(this).onDestroy(this);
		// Drops pending messages so a late message 3 cannot run initView after destroy.
		handler.removeCallbacksAndMessages(null);
		if(webview!=null){
			// The view is hidden and emptied before destroy releases it.
			webview.setVisibility(View.GONE);
			webview.removeAllViews();
			webview.destroy();
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IGuoWan.getInstance(this).onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		// Back always opens the type 0 confirm dialog and returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			doExit("确定要退出游戏吗？",0);
		} else {
			isExit = super.onKeyDown(keyCode, event);
		}
		return isExit;
	}
	
	/**
	 * 
	 * 处理退出事件
	 * @param type
	 */
	private void doExit(final String msg,final int type) {
		// The type is 0 for the back-key confirmation and 1 for an SDK init failure, and
		// Tool.showCommonDialog acts on it.
		Tool.showCommonDialog(this,msg,type);
	}
	
	/**
	 * 显示加载条
	 */
	private void showProgressBar(){
		progressDialog = Tool.showLoading(this);
	}
	
	/**
	 * 关闭加载条
	 */
	public void closeProgressBar(){
		progressDialog.dismiss();
	}
	
	/**
	 * 设置加载条的百分比
	 * @param progress
	 */
   protected void setBar(int progress){
    	// For example, 100 hides the bar and 99 keeps it shown; bar is null until initView has
    	// run.
    	if(progress>99){
    		bar.setVisibility(View.GONE);
    	}else{
    		bar.setVisibility(View.VISIBLE);
    	}
		bar.setProgress(progress);
    }

	@Override
	public void callback(int code, String msg) {
		// Only code 1 counts as success, and any other code sends message 4 with msg under
		// "erro_msg".
		if(code == 1){
			handler.sendEmptyMessage(3);
		}else{
			Message mes = new Message();
			Bundle data = new Bundle();
			mes.what = 4;
			data.putString("erro_msg", msg);
			mes.setData(data);
			handler.sendMessage(mes);
		}
	}

	@Override
	public void onLoginSuccess(int uid, int timestamp, String sign,String userName, String password) {
		   // The credentials go to the page through webview, which stays null until initView has
		   // run.
		   InterTool.getInstance(this).postUserDataToJs(uid, timestamp, sign,userName, password, webview);
	}

	@Override
	public void onLoginFailed(String reason) {
		ToastTool.showToast(this, reason, 3000);
		// After showing the reason for 3000 ms, login starts again, so a failure leads straight to
		// another attempt.
		LoginImpl.getInstance(this).doLogin();
	}

	@Override
	public void onLogout() {
		// A logout tells the page to switch accounts.
		InterTool.getInstance(this).switchAccountToJs(webview);
	}
	
}
