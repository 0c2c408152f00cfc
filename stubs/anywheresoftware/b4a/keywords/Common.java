// Stand-in for the B4A runtime's keywords (anywheresoftware.b4a.keywords.Common), written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final double PI = Math.PI;
	public static float Density = 1;
	public static final File File = null;
	public static final DateTime DateTime = null;
	public static final Colors Colors = null;
	public static final Gravity Gravity = null;
	public static final KeyCodes KeyCodes = null;
	public static final DialogResponse DialogResponse = null;
	public static final android.graphics.Typeface Typeface = null;
	private static final Random random = new Random();
	/** Who waits for the "complete" event of a resumable sub. */
	private static final HashMap<BA.ResumableSub, Object[]> completeWaiters = new HashMap<BA.ResumableSub, Object[]>();

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class Bit {
		public static int And(int a, int b) {
			return a & b;
		}

		public static int ShiftRight(int n, int shift) {
			return n >> shift;
		}

		public static int UnsignedShiftRight(int n, int shift) {
			return n >>> shift;
		}
	}

	public static void LogImpl(String logId, String message, int color) {
		// The colour argument is ignored here and the message only goes to the Android log, while
		// B4A uses that colour for the message in the IDE's log.
		Log.i("B4A", message);
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] answer = {DialogResponse.CANCEL};
		final boolean[] closed = {false};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				answer[0] = which;
			}
		};
		// The icon argument is not used in this stub, while B4A's Msgbox2 shows a non-null icon in
		// the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative.length() > 0)
			b.setNegativeButton(negative, click);
		AlertDialog dialog = b.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				closed[0] = true;
			}
		});
		Msgbox.showAndWait(dialog, closed);
		return answer[0];
	}

	public static void DoEvents() {
		Msgbox.doEvents();
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) {
		if (sender instanceof ResumableSubWrapper) {
			completeWaiters.put(((ResumableSubWrapper) sender).getObject(), new Object[] {ba, sub});
			return;
		}
		ba.park(event, sub, sender);
	}

	public static void ReturnFromResumableSub(final BA.ResumableSub sub, final Object value) {
		BA.handler.post(new Runnable() {
			public void run() {
				Object[] waiter = completeWaiters.remove(sub);
				if (waiter != null)
					resume((BA) waiter[0], (BA.ResumableSub) waiter[1], new Object[] {value});
			}
		});
	}

	public static void Sleep(final BA ba, final BA.ResumableSub sub, long ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				resume(ba, sub, null);
			}
		}, ms);
	}

	private static void resume(BA ba, BA.ResumableSub sub, Object[] result) {
		try {
			sub.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void StartActivity(BA ba, Object activity) {
		Activity current = ba.currentActivity();
		// Only an Intent or a Class is handled here, and any other object fails the cast, while
		// B4A also accepts the activity module's name as a string.
		Intent intent = activity instanceof Intent ? (Intent) activity
				: new Intent(BA.applicationContext, (Class<?>) activity);
		if (current != null) {
			current.startActivity(intent);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BA.applicationContext.startActivity(intent);
		}
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		return LoadBitmapSample(dir, fileName, 0, 0);
	}

	/** Decodes the image, sampled down by powers of two while it stays at least as large as asked. */
	public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
		int sample = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			decode(dir, fileName, bounds);
			while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight)
				sample *= 2;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		Bitmap bmp = decode(dir, fileName, o);
		if (bmp == null)
			throw new java.io.IOException("Error loading bitmap: " + fileName);
		CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
		w.setObject(bmp);
		return w;
	}

	private static Bitmap decode(String dir, String fileName, BitmapFactory.Options o) throws java.io.IOException {
		InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject();
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			in.close();
		}
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static Exception LastException(BA ba) {
		return ba.getLastException();
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset);
	}

	public static String SmartStringFormatter(String format, Object value) {
		// Only "date" and "time" get a format here, and any other format gives the plain value,
		// while B4A's smart strings also handle formats such as xml and the number formats.
		if (format.equals("date"))
			return anywheresoftware.b4a.keywords.DateTime.Date(((Number) value).longValue());
		if (format.equals("time"))
			return anywheresoftware.b4a.keywords.DateTime.Time(((Number) value).longValue());
		return BA.ObjectToString(value);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static int Asc(char c) {
		return c;
	}

	public static double Sin(double radians) {
		return Math.sin(radians);
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
