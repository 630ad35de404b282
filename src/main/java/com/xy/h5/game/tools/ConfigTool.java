/*
 * Loads xyh5_config.properties from the app assets on the first request only, then serves its
 * values by key to every later caller.
 */
package com.xy.h5.game.tools;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

/**
 * 读取 assets 中的游戏配置
 */
public class ConfigTool {

	private static ConfigTool instance = null;
	private Properties properties = new Properties();

	public static synchronized ConfigTool instance(Context context) {
		if (instance == null) {
			instance = new ConfigTool();
			try {
				instance.properties.load(context.getAssets().open("xyh5_config.properties"));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public String getString(String key) {
		// Keys absent from the file give null.
		return properties.getProperty(key);
	}
}
