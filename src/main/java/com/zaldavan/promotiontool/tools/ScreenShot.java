/*
 * Renders the activity's decor view into a bitmap of the view's size and writes it to the file as
 * a PNG, creating the parent directories first. If compress fails or anything throws, the file is
 * deleted so no partial image is left.
 */
package com.zaldavan.promotiontool.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏：把当前窗口保存为PNG文件
 */
public class ScreenShot {

	public static void shoot(Activity activity, File file) {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (!ok) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
			file.delete();
		}
	}
}
