// Stand-in for the B4A runtime's Activity object: the activity's BALayout, layouts loaded from res/layout.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/**
	 * Inflates res/layout/name.xml, moves its views (named by android:tag) into the activity at their
	 * margins and sizes, binds each to the module field _name, then runs designerscripts.LS_name.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		// B4A loads the designer's layout file from the app's assets, while this stub inflates an
		// Android XML layout of that name from the resources.
		int id = ba.context.getResources().getIdentifier(name.toLowerCase(BA.cul), "layout", BA.packageName);
		FrameLayout root = new FrameLayout(ba.context);
		LayoutInflater.from(ba.context).inflate(id, root, true);
		ViewGroup parent = (ViewGroup) root.getChildAt(0);
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views = new HashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		Class<?> module = Class.forName(ba.className);
		// Only the root's direct children are moved and bound here, and views nested inside them
		// keep their places and are given no module field, while B4A binds every view in the
		// layout.
		while (parent.getChildCount() > 0) {
			View v = parent.getChildAt(0);
			FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) v.getLayoutParams();
			parent.removeViewAt(0);
			getObject().addView(v, new BALayout.LayoutParams(flp.leftMargin, flp.topMargin, flp.width, flp.height));
			String viewName = String.valueOf(v.getTag()).toLowerCase(BA.cul);
			ViewWrapper<View> wrapper = bind(module, viewName, v);
			wrapper.innerInitialize(ba, viewName);
			LayoutBuilder.ViewWrapperAndAnchor vwa = new LayoutBuilder.ViewWrapperAndAnchor();
			vwa.vw = wrapper;
			views.put(viewName, vwa);
		}
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutBuilder.setScreen(getWidth(), getHeight(), dm);
		Class.forName(BA.packageName + ".designerscripts.LS_" + name.toLowerCase(BA.cul))
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, getObject(), new LayoutValues(), new HashMap<Object, Object>(), views, getWidth(), getHeight(), dm.density);
	}

	@SuppressWarnings("unchecked")
	private ViewWrapper<View> bind(Class<?> module, String viewName, View v) throws Exception {
		ViewWrapper<View> wrapper = null;
		try {
			Field f = module.getField("_" + viewName);
			wrapper = (ViewWrapper<View>) f.get(ba.activity);
			if (wrapper == null) {
				wrapper = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
				f.set(ba.activity, wrapper);
			}
		} catch (NoSuchFieldException e) {
			wrapper = new ConcreteViewWrapper();
		}
		wrapper.setObject(v);
		return wrapper;
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(ba.context.getResources(), bitmap));
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void Finish() {
		ba.activity.finish();
	}

	@Override
	public int getWidth() {
		return getObject().getWidth();
	}

	@Override
	public int getHeight() {
		return getObject().getHeight();
	}
}
