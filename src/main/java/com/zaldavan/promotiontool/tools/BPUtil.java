/*
 * Draws a 140×50 captcha bitmap of four random characters from CHARS, each in its own random dark
 * colour at a jittered position, then adds four random lines over it. The characters are kept so
 * getCode can return them. The shared instance holds only the code of the latest createBitmap
 * call, and that code is null before the first call.
 */
package com.zaldavan.promotiontool.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：生成带随机字符和干扰线的图片，getCode返回最近一次生成的字符
 */
public class BPUtil {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 140, HEIGHT = 50, CODE_LENGTH = 4, LINES = 4;
	private static BPUtil bpUtil;
	private final Random random = new Random();
	private String code;

	public static BPUtil getInstance() {
		if (bpUtil == null) {
			bpUtil = new BPUtil();
		}
		return bpUtil;
	}

	public Bitmap createBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(36);
		paint.setFakeBoldText(true);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			char c = CHARS[random.nextInt(CHARS.length)];
			sb.append(c);
			paint.setColor(randomColor());
			// Each character gets a 30-pixel slot that starts at x 12, plus 0 to 7 pixels of
			// jitter, and its baseline falls between 34 and 43; for example, the third character
			// lands at x 72 to 79.
			canvas.drawText(String.valueOf(c), 12 + i * 30 + random.nextInt(8), 34 + random.nextInt(10), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINES; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
					random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
		}
		code = sb.toString();
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, so text and lines are darker than the 238-grey background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
