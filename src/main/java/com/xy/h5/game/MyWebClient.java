package com.xy.h5.game;

import android.webkit.WebViewClient;

/**
 * 设了WebViewClient，游戏里的链接就留在WebView中打开
 */
public class MyWebClient extends WebViewClient {
}
