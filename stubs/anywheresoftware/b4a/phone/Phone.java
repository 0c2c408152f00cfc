// Stand-in for the B4A Phone library (anywheresoftware.b4a.phone.Phone), written from this app's calls.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public static String getModel() {
		return Build.MODEL;
	}

	public static String GetSettings(String name) {
		return Settings.Secure.getString(BA.applicationContext.getContentResolver(), name);
	}

	public static class ContentChooser {
		private String eventName;

		public void Initialize(String eventName) {
			this.eventName = eventName.toLowerCase(BA.cul);
		}

		public void Show(final BA ba, String mimeType, String title) {
			Intent get = new Intent(Intent.ACTION_GET_CONTENT);
			get.setType(mimeType);
			get.addCategory(Intent.CATEGORY_OPENABLE);
			final ContentChooser self = this;
			ba.startActivityForResult(new BA.IOnActivityResult() {
				public void ResultArrived(int resultCode, Intent data) {
					Uri uri = data == null ? null : data.getData();
					Object[] params = resultCode == Activity.RESULT_OK && uri != null
							? new Object[] {true, "ContentDir", uri.toString()}
							: new Object[] {false, "", ""};
					ba.raiseEventFromDifferentThread(self, null, 0, eventName + "_result", false, params);
				}
			}, Intent.createChooser(get, title));
		}
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock wakeLock;

		@SuppressWarnings("deprecation")
		public static void KeepAlive(BA ba, boolean brightScreen) {
			if (wakeLock != null && wakeLock.isHeld())
				return;
			PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
			// With brightScreen false this stub takes a partial lock, so the screen may turn off.
			// B4A's KeepAlive keeps the screen on, dimmed.
			int flags = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
					: PowerManager.PARTIAL_WAKE_LOCK;
			wakeLock = pm.newWakeLock(flags, "B4A:KeepAlive");
			wakeLock.acquire();
		}

		public static void ReleaseKeepAlive() {
			if (wakeLock != null && wakeLock.isHeld())
				wakeLock.release();
			wakeLock = null;
		}
	}

	public static class PhoneVibrate {
		@SuppressWarnings("deprecation")
		public void Vibrate(BA ba, long ms) {
			Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null)
				v.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
		}
	}

	public static class PhoneIntents {
		public static Intent OpenBrowser(String url) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
	}
}
