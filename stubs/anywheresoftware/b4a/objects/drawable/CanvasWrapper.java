// Stand-in for the B4A runtime's Canvas: draws into a bitmap of a view's size that becomes the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	public Canvas canvas;
	private BitmapWrapper bitmap;
	private View target;

	/** Takes what the view shows now into a mutable bitmap of its size and makes that bitmap its background. */
	public void Initialize(View view) {
		int width = Math.max(1, view.getLayoutParams().width);
		int height = Math.max(1, view.getLayoutParams().height);
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bmp);
		Drawable background = view.getBackground();
		if (background != null) {
			background.setBounds(0, 0, width, height);
			background.draw(canvas);
		}
		BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bmp);
		if (background instanceof BitmapDrawable)
			drawable.setGravity(((BitmapDrawable) background).getGravity());
		view.setBackground(drawable);
		bitmap = new BitmapWrapper();
		bitmap.setObject(bmp);
		target = view;
	}

	public BitmapWrapper getBitmap() {
		return bitmap;
	}

	private Paint paint(int color, boolean filled, float strokeWidth) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(color);
		p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		p.setStrokeWidth(strokeWidth);
		return p;
	}

	/**
	 * Every draw call below invalidates the target itself, unlike B4A's Canvas, where the view
	 * must be invalidated before new drawing shows.
	 */
	private void invalidate() {
		target.invalidate();
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
		invalidate();
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect, paint(color, filled, strokeWidth));
		invalidate();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, true, strokeWidth));
		invalidate();
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
		invalidate();
	}

	public void DrawPoint(float x, float y, int color) {
		canvas.drawPoint(x, y, paint(color, true, 1));
		invalidate();
	}

	public void DrawBitmapRotated(Bitmap bmp, Rect src, Rect dest, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(bmp, src, dest, null);
		canvas.restore();
		invalidate();
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}

		public int GetPixel(int x, int y) {
			return getObject().getPixel(x, y);
		}
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
	}
}
