/*
 * Draws the drawable as a filled circle through a bitmap shader, then strokes up to two border
 * rings outside it. onDraw turns any drawable into a bitmap and shrinks the circle by one border
 * width for each ring with a non-zero colour. It scales the bitmap so its short side fills the
 * diameter, centres it, and draws the rings from the inside out.
 */
package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaldavan.promotiontool.R;

/**
 * 圆形图片(头像)：把图片居中裁成圆形绘制，可在布局中设置内外两圈边框(roundedimageview属性)
 */
public class RoundImageView extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix matrix = new Matrix();
	private int borderThickness;
	private int insideColor;
	private int outsideColor;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int w = getWidth(), h = getHeight();
		if (drawable == null || w == 0 || h == 0) {
			return;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			// A drawable with no intrinsic size is rendered at the view's size.
			int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : w;
			int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : h;
			bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, dw, dh);
			drawable.draw(new Canvas(bitmap));
		}
		if (bitmap == null) {
			return;
		}
		// A colour attribute of 0 is fully transparent and counts as no ring, so it takes no space
		// from the radius.
		int rings = (insideColor != 0 ? 1 : 0) + (outsideColor != 0 ? 1 : 0);
		float cx = w / 2f, cy = h / 2f;
		// For example, a 100×80 view with both rings and 4 px borders gets a radius of 40 - 8 =
		// 32.
		float radius = Math.min(w, h) / 2f - rings * borderThickness;
		// 按短边缩放并居中，铺满圆形
		float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
		matrix.setScale(scale, scale);
		// After scaling, the bitmap's centre sits on the view's centre, and the circle cuts off
		// whatever the longer side adds beyond the diameter.
		matrix.postTranslate(cx - bitmap.getWidth() * scale / 2, cy - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
		// Strokes are centred on their radius, so moving half a border width out puts the inner
		// ring just outside the image, and the outer ring goes one width further; in the example
		// above the rings sit at 34 and 38 and end at 40.
		float ring = radius + borderThickness / 2f;
		if (insideColor != 0) {
			paint.setColor(insideColor);
			canvas.drawCircle(cx, cy, ring, paint);
			ring += borderThickness;
		}
		if (outsideColor != 0) {
			paint.setColor(outsideColor);
			canvas.drawCircle(cx, cy, ring, paint);
		}
	}
}
