/*
 * Forwards each WebView load-progress value to H5Game's handler as message 5, with the percentage
 * stored under the key "pro".
 */
package com.xy.h5.game;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把页面加载进度交给H5Game的进度条
 */
public class MyChromeClient extends WebChromeClient {

	private H5Game game;

	public MyChromeClient(H5Game game) {
		this.game = game;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// obtainMessage binds the message to game.handler, so sendToTarget delivers it there.
		Message msg = game.handler.obtainMessage(5);
		msg.getData().putInt("pro", newProgress);
		msg.sendToTarget();
	}
}
