// Stand-in for the B4A runtime's EditText.
package anywheresoftware.b4a.objects;

import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public void Initialize(BA ba, String eventName) {
		setObject(new EditText(ba.context));
		innerInitialize(ba, eventName);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}

	public void setWrap(boolean wrap) {
		getObject().setHorizontallyScrolling(!wrap);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setInputType(int inputType) {
		getObject().setInputType(inputType);
	}
}
