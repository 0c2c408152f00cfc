// Stand-in for the B4A runtime's designer script support: auto scale and screen size.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;
	private static int screenWidth, screenHeight;
	private static DisplayMetrics metrics;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;
	}

	public static void setScreen(int width, int height, DisplayMetrics dm) {
		screenWidth = width;
		screenHeight = height;
		metrics = dm;
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales each view by 1 + rate x (screen factor - 1); the factor compares the screen with a 320 x 430 dip one. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double factor = (screenWidth + screenHeight) / ((320 + 430) * metrics.density);
		double scale = 1 + scaleRate * (factor - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			v.vw.setLeft((int) (v.vw.getLeft() * scale));
			v.vw.setTop((int) (v.vw.getTop() * scale));
			v.vw.setWidth((int) (v.vw.getWidth() * scale));
			v.vw.setHeight((int) (v.vw.getHeight() * scale));
		}
	}

	/** The screen's diagonal in inches. */
	public static double getScreenSize() {
		double w = screenWidth / (double) metrics.xdpi, h = screenHeight / (double) metrics.ydpi;
		return Math.sqrt(w * w + h * h);
	}
}
