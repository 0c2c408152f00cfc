// Stand-in for the B4A runtime's ServiceHelper (anywheresoftware.b4a.objects.ServiceHelper), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		/** The app has no starter service, so the caller can begin waiting for its layout at once. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean b) {
			return true;
		}
	}
}
