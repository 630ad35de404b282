/*
 * Maps milliseconds to Toast's two lengths: above 2000 gives long, anything else gives short.
 */
package com.xy.h5.game.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastTool {

	public static void showToast(Context context, String text, int ms) {
		Toast.makeText(context, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
