/*
 * Static helpers for the activity: resource lookup by name, screen orientation from the config
 * file, a loading dialog, and message dialogs whose confirm button ends the activity.
 */
package com.xy.h5.game.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;

public class Tool {

	public static int getLayoutId(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name exists in the app's package.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getResId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public static void setScreenOrientation(Activity activity) {
		// Any value other than exactly "portrait", a missing key included, gives landscape.
		boolean portrait = "portrait".equals(ConfigTool.instance(activity).getString("screen_orientation"));
		activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 显示返回键关不掉的加载框
	 */
	public static Dialog showLoading(Activity activity) {
		// The dialog is indeterminate and not cancelable, so the caller must keep the returned
		// dialog and dismiss it.
		return ProgressDialog.show(activity, null, "加载中...", true, false);
	}

	/**
	 * type 0 可取消；type 1 只有确定
	 */
	public static void showCommonDialog(final Activity activity, String msg, int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// For both types, confirm always finishes the activity.
						activity.finish();
					}
				});
		if (type == 0) {
			builder.setNegativeButton("取消", null);
		}
		builder.show();
	}
}
