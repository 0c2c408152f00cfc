package zalretra.LawOfAttractionEngine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does: starts main, clicks its views, answers its dialogs, picks in its choosers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<main> mainController;
	protected main activity;
	/** The messages of the dialogs answered, in order. */
	protected final List<String> messages = new ArrayList<String>();
	private final Set<Dialog> answered = new HashSet<Dialog>();

	/** The process statics of the modules live on between tests: start each test as a new process. */
	@Before
	public void newProcess() throws Exception {
		// Every activity module keeps its BA, current instance and first-run flags in statics, so
		// each is reset for a fresh start.
		for (Class<?> module : new Class<?>[] {main.class, sugarshot.class, filechooser.class, deletewish.class, buyhealing.class}) {
			set(module, "processBA", null);
			set(module, "mostCurrent", null);
			set(module, "isFirst", true);
			set(module, "afterFirstLayout", false);
			set(module, "previousOne", null);
		}
		set(main.class, "processGlobalsRun", false);
		// Clearing the application context makes BA set up again as in a new process.
		BA.applicationContext = null;
	}

	private static void set(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected main startMain() {
		mainController = Robolectric.buildActivity(main.class).setup();
		activity = mainController.get();
		// Ten steps of 100 ms let delayed posts, such as the 5 ms layout polls and anything they
		// post, run in order.
		for (int i = 0; i < 10; i++)
			idleFor(100);
		return activity;
	}

	/** Answers the next dialog that shows with the given button, keeping its message. */
	protected void answer(final int which) {
		BA.handler.post(new Runnable() {
			int tries;

			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				// The answered set stops a dialog from being answered twice while it is still the
				// latest one shown.
				if (d instanceof AlertDialog && d.isShowing() && answered.add(d)) {
					messages.add(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
					((AlertDialog) d).getButton(which).performClick();
				} else if (++tries < 20000) {
					BA.handler.post(this);
				} else {
					throw new AssertionError("no dialog to answer");
				}
			}
		});
	}

	protected void ok() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	/** Whether the app holds the keep-alive wake lock. */
	protected static boolean keptAwake() {
		android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
		return lock != null && lock.isHeld();
	}

	protected static void click(ViewWrapper<?> view) {
		view.getObject().performClick();
	}

	protected String lastMessage() {
		// Returns null when no dialog has been answered yet.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Hands the chooser that the activity started the picked Uri, or a cancel when uri is null. */
	protected static void choose(Activity from, Uri uri) {
		ShadowActivity sa = shadowOf(from);
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		sa.receiveResult(started.intent, uri == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				uri == null ? null : new Intent().setData(uri));
	}

	/** A JPEG of one colour, with the EXIF orientation given (0: none). */
	protected static Uri jpeg(String name, int width, int height, int color, int orientation) throws Exception {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		java.io.File f = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(f.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return Uri.fromFile(f);
	}

	/** Loads a target through main's Load Target button and its chooser. */
	protected void loadTarget(Uri uri) {
		click(activity._btnloadimage);
		idle();
		choose(activity, uri);
		ok();
		idle();
	}

	/** Types the text into the input box once it shows and presses its button (POSITIVE or NEGATIVE). */
	protected void typeInInputBox(final String text, final int which) {
		BA.handler.post(new Runnable() {
			public void run() {
				// The check is reposted until Visible is true, so it can be queued before
				// ShowInputBox blocks in its DoEvents loop.
				if (activity.inputBox.Visible) {
					activity.inputBox.Edit.setText(text);
					// Buttons are found by their DialogResponse tag, so which must be the POSITIVE
					// or NEGATIVE value.
					findByTag((android.view.ViewGroup) activity.inputBox.Panel.getObject(), which).performClick();
				} else {
					BA.handler.post(this);
				}
			}
		});
	}

	private static android.view.View findByTag(android.view.ViewGroup group, Object tag) {
		for (int i = 0; i < group.getChildCount(); i++) {
			android.view.View v = group.getChildAt(i);
			if (tag.equals(v.getTag()))
				return v;
			if (v instanceof android.view.ViewGroup && findByTag((android.view.ViewGroup) v, tag) != null)
				return findByTag((android.view.ViewGroup) v, tag);
		}
		return null;
	}

	/** Writes a licence file as a purchase does: the value encrypted with the key bytes and the device id. */
	protected void writeLicence(String file, String value) throws Exception {
		anywheresoftware.b4a.randomaccessfile.RandomAccessFile raf = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
		raf.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(), file, false);
		// The key is the UTF-8 text of main.keyBytes followed by the device id. Without the same
		// key the file does not decrypt.
		raf.WriteEncryptedObject(value, new String(main.keyBytes, "UTF8") + utils.getDeviceId(activity.activityBA), raf.CurrentPosition);
		raf.Close();
	}

	/** The list of a chooser activity. */
	protected static android.widget.ListView findList(android.app.Activity a) {
		android.view.ViewGroup content = a.findViewById(android.R.id.content);
		// The first child of the content view is the activity's BALayout, which holds the views
		// the activity adds.
		android.view.ViewGroup layout = (android.view.ViewGroup) content.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof android.widget.ListView)
				return (android.widget.ListView) layout.getChildAt(i);
		throw new AssertionError("no list");
	}

	/** Starts the activity that the given one started, as Android would. */
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This fails when nothing was started or when a different activity was started.
		if (intent == null || !intent.getComponent().getClassName().equals(cls.getName()))
			throw new AssertionError("did not start " + cls.getSimpleName() + ": " + intent);
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		idleFor(100);
		return c;
	}
}
