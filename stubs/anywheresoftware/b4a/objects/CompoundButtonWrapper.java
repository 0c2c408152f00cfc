// Stand-in for the B4A runtime's compound buttons; the app uses the CheckBox.
package anywheresoftware.b4a.objects;

import android.widget.CheckBox;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper {
	public static class CheckBoxWrapper extends TextViewWrapper<CheckBox> {
		public void Initialize(BA ba, String eventName) {
			setObject(new CheckBox(ba.context));
			innerInitialize(ba, eventName);
		}

		public void setChecked(boolean checked) {
			getObject().setChecked(checked);
		}

		public boolean getChecked() {
			return getObject().isChecked();
		}
	}
}
