// Stand-in for the B4A runtime's event hub (anywheresoftware.b4a.BA), written from this app's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static String packageName;
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public final BA processBA;
	public final SharedProcessBA sharedProcessBA;
	public final Object eventsTarget;
	public final String className;
	public HashMap<String, Method> htSubs;
	/** Resumable subs parked by Common.WaitFor, by event name. */
	final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		boolean paused;
		Exception lastException;
		final ArrayList<Runnable> messagesDuringPause = new ArrayList<Runnable>();
		final HashMap<Integer, IOnActivityResult> onActivityResult = new HashMap<Integer, IOnActivityResult>();
	}

	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}

	/** A process BA (vg and processBA null) or an activity BA that raises into the module of its process BA. */
	public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.eventsTarget = null;
		this.className = className;
		this.htSubs = processBA == null ? new HashMap<String, Method>() : processBA.htSubs;
		if (applicationContext == null) {
			applicationContext = context.getApplicationContext();
			packageName = applicationContext.getPackageName();
		}
		if (handler.getLooper() != Looper.getMainLooper())
			handler = new Handler(Looper.getMainLooper());
	}

	/** The BA of a class instance: events go to the instance's subs. */
	public BA(BA parentBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parentBA.context;
		this.activity = parentBA.activity;
		this.vg = parentBA.vg;
		this.processBA = parentBA.processBA == null ? parentBA : parentBA.processBA;
		this.sharedProcessBA = parentBA.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.className = className;
		this.htSubs = htSubs == null ? new HashMap<String, Method>() : htSubs;
	}

	public void loadHtSubs(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	public boolean subExists(String sub) {
		return htSubs.containsKey(sub.toLowerCase(cul));
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	/** The activity that shows now: this BA's own, else the current one of the process. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.paused;
	}

	/** Events raised while paused wait until the activity goes on. */
	public void setActivityPaused(boolean paused) {
		sharedProcessBA.paused = paused;
		if (!paused) {
			for (Runnable r : sharedProcessBA.messagesDuringPause)
				handler.post(r);
			sharedProcessBA.messagesDuringPause.clear();
		}
	}

	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
	}

	public Exception getLastException() {
		return sharedProcessBA.lastException;
	}

	public void startActivityForResult(IOnActivityResult listener, Intent intent) {
		int requestCode = sharedProcessBA.onActivityResult.size() + 1;
		sharedProcessBA.onActivityResult.put(requestCode, listener);
		currentActivity().startActivityForResult(intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult listener = sharedProcessBA.onActivityResult.remove(requestCode);
		if (listener != null)
			listener.ResultArrived(resultCode, data);
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(final Object sender, boolean allowDuringPause, final String event, boolean throwErrorIfMissingSub, final Object... params) {
		final String name = event.toLowerCase(cul);
		if (!allowDuringPause && isActivityPaused()) {
			sharedProcessBA.messagesDuringPause.add(new Runnable() {
				public void run() {
					raiseEvent2(sender, false, name, false, params);
				}
			});
			return null;
		}
		ArrayList<Object[]> parked = waiting.get(name);
		if (parked != null) {
			for (Object[] w : parked) {
				if (w[1] == null || w[1] == sender) {
					parked.remove(w);
					resumeSub((ResumableSub) w[0], params);
					return null;
				}
			}
		}
		// throwErrorIfMissingSub is ignored here, so a missing sub gives null; the B4A runtime
		// throws in that case when the flag is true.
		Method m = htSubs.get(name);
		if (m == null)
			return null;
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, false, event, false, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean allowDuringPause, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, allowDuringPause, event, false, params);
			}
		});
	}

	public void park(String event, ResumableSub sub, Object sender) {
		String name = event.toLowerCase(cul);
		ArrayList<Object[]> parked = waiting.get(name);
		if (parked == null)
			waiting.put(name, parked = new ArrayList<Object[]>());
		parked.add(new Object[] {sub, sender});
		sub.waitForBA = this;
	}

	void resumeSub(ResumableSub sub, Object[] params) {
		try {
			sub.resume(sub.waitForBA == null ? this : sub.waitForBA, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		BA waitForBA;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Number)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		return Double.parseDouble(String.valueOf(o));
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String NumberToString(int i) {
		return Integer.toString(i);
	}

	public static String NumberToString(float f) {
		return NumberToString((double) f);
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> cls, Object o) {
		Number n = o instanceof Number ? (Number) o : ObjectToNumber(o);
		if (cls == byte.class || cls == Byte.class)
			return (T) Byte.valueOf(n.byteValue());
		if (cls == int.class || cls == Integer.class)
			return (T) Integer.valueOf(n.intValue());
		if (cls == long.class || cls == Long.class)
			return (T) Long.valueOf(n.longValue());
		if (cls == float.class || cls == Float.class)
			return (T) Float.valueOf(n.floatValue());
		if (cls == short.class || cls == Short.class)
			return (T) Short.valueOf(n.shortValue());
		return (T) Double.valueOf(n.doubleValue());
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(test))
				return i;
		}
		return -1;
	}
}
