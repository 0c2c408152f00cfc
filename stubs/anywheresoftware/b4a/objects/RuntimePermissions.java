// Stand-in for the B4A RuntimePermissions library (anywheresoftware.b4a.objects.RuntimePermissions), written from this app's calls.
package anywheresoftware.b4a.objects;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	public static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
	private static final int REQUEST_CODE = 0x4b41;

	/** Raises activity_permissionresult now when granted; otherwise the activity raises it after the system dialog. */
	public void CheckAndRequest(BA ba, String permission) {
		if (BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, true});
			return;
		}
		Activity activity = ba.currentActivity();
		if (activity == null) // no activity to show the system dialog: the permission stays denied
			ba.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, new Object[] {permission, false});
		else
			activity.requestPermissions(new String[] {permission}, REQUEST_CODE);
	}
}
