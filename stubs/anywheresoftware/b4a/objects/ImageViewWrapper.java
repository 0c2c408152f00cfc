// Stand-in for the B4A runtime's ImageView: its bitmap is its background, drawn with the view's gravity.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
	private int gravity = Gravity.FILL;

	public void Initialize(BA ba, String eventName) {
		setObject(new ImageView(ba.context));
		innerInitialize(ba, eventName);
	}

	public void setBitmap(Bitmap bitmap) {
		BitmapDrawable drawable = new BitmapDrawable(getObject().getResources(), bitmap);
		drawable.setGravity(gravity);
		getObject().setBackground(drawable);
	}

	public Bitmap getBitmap() {
		Drawable background = getObject().getBackground();
		return background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap() : null;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
		if (getObject().getBackground() instanceof BitmapDrawable)
			((BitmapDrawable) getObject().getBackground()).setGravity(gravity);
	}
}
