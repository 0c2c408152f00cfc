// Stand-in for the ABExtDrawing library (com.AB.ABExtDrawing.ABExtDrawing), written from this app's calls.
package com.AB.ABExtDrawing;

import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class ABExtDrawing {
	/** Draws on the canvas only; the caller invalidates the view. */
	public void drawLine(CanvasWrapper canvas, float x1, float y1, float x2, float y2, ABPaint paint) {
		canvas.canvas.drawLine(x1, y1, x2, y2, paint.getObject());
	}

	public static class ABPaint extends AbsObjectWrapper<Paint> {
		public void Initialize() {
			setObject(new Paint());
		}

		public void SetColor(int color) {
			getObject().setColor(color);
		}

		public void SetStrokeWidth(float width) {
			getObject().setStrokeWidth(width);
		}
	}
}
