/*
 * Robolectric tests that drive a fully set-up H5Game through start-up, page progress, the back
 * key, SDK init and login results, and downloads. Each test reads state back from the WebView's
 * shadow, the latest dialog or the latest toast. Each test idles the main looper first, so posted
 * work has run before it asserts.
 */
package com.xy.h5.game;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.xy.h5.game.tools.Tool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5GameTest {

	private H5Game game;
	private WebView webView;
	private ShadowWebView web;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so start-up work, SDK init included, has already
		// happened.
		game = Robolectric.buildActivity(H5Game.class).setup().get();
		webView = game.findViewById(Tool.getResId(game, "xyh5_webview"));
		web = shadowOf(webView);
	}

	/**
	 * Runs queued main-looper work, such as the progress messages sent to the game's handler.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks that the newest alert shows msg, presses the given button, then lets the resulting
	 * work run.
	 */
	private void click(String msg, int which) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(msg, shadowOf(dialog).getMessage());
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void startInitsSdkAndLoadsEntrance() {
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, game.getRequestedOrientation());
		// The static loading dialog must already be dismissed after setup, and it must have been
		// shown as non-cancelable.
		assertTrue(shadowOf(H5Game.progressDialog).hasBeenDismissed());
		assertFalse(shadowOf(H5Game.progressDialog).isCancelable());
		assertTrue(webView.getSettings().getUserAgentString().endsWith("/AndroidBox"));
		assertTrue(web.getWebViewClient() instanceof MyWebClient);
		assertEquals("http://localhost:8080/index.html", web.getLastLoadedUrl());
	}

	@Test
	public void progressShowsBarUntilDone() {
		View bar = game.findViewById(Tool.getResId(game, "xyh5_web_bar"));
		// At 50 the bar must be visible, and at 100 it must be gone.
		web.getWebChromeClient().onProgressChanged(webView, 50);
		idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		web.getWebChromeClient().onProgressChanged(webView, 100);
		idle();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void backKeyCancelsAndInitFailureEnds() {
		// Back must ask for confirmation instead of finishing, and cancel keeps the activity
		// running.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click("确定要退出游戏吗？", BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		// Init code 0 must show its message in a dialog with only a confirm button, and confirm
		// ends the activity.
		game.callback(0, "初始化失败");
		idle();
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).getVisibility());
		click("初始化失败", BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void loginSuccessLogoutAndRetryReachPage() {
		((WebJSAppInterface) web.getJavascriptInterface("AndroidBox")).login();
		assertTrue(web.getLastEvaluatedJavascript().startsWith("postUserData({"));
		game.onLoginSuccess(7, 8, "s", "u", "p");
		assertEquals("postUserData({\"uid\":7,\"timestamp\":8,\"sign\":\"s\",\"userName\":\"u\",\"password\":\"p\"})",
				web.getLastEvaluatedJavascript());
		game.onLogout();
		assertEquals("switchAccount()", web.getLastEvaluatedJavascript());
		// The last script before this was switchAccount(), so a new postUserData proves the
		// failure toast was followed by another login.
		game.onLoginFailed("网络异常");
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertTrue(web.getLastEvaluatedJavascript().startsWith("postUserData({"));
	}

	@Test
	public void downloadGoesToSystem() {
		web.getDownloadListener().onDownloadStart("http://localhost/a.apk", "", "", "", 0);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The download must leave the game as an ACTION_VIEW intent carrying the same URL.
		assertEquals(Intent.ACTION_VIEW + " http://localhost/a.apk", intent.getAction() + " " + intent.getDataString());
	}
}
