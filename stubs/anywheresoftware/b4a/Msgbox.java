// Stand-in for the B4A runtime's modal dialog support: shows a dialog and pumps messages until it closes.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Dialog visibleDialog;

	public static void dismiss(boolean notUsed) {
		if (visibleDialog != null) {
			isDismissing = true;
			visibleDialog.dismiss();
		}
	}

	/** Shows the dialog and runs the message loop until it is dismissed. */
	public static void showAndWait(Dialog dialog, boolean[] closed) {
		Dialog previous = visibleDialog;
		visibleDialog = dialog;
		dialog.show();
		try {
			while (!closed[0])
				dispatch(nextMessage());
		} finally {
			visibleDialog = previous;
		}
	}

	/** Runs the messages already due, at most a bounded number of them. */
	public static void doEvents() {
		MessageQueue queue = Looper.myQueue();
		for (int i = 0; i < 100 && !queue.isIdle(); i++)
			dispatch(nextMessage());
	}

	private static Method next;

	private static Message nextMessage() {
		try {
			if (next == null) {
				next = MessageQueue.class.getDeclaredMethod("next");
				next.setAccessible(true);
			}
			return (Message) next.invoke(Looper.myQueue());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void dispatch(Message msg) {
		if (msg != null && msg.getTarget() != null)
			msg.getTarget().dispatchMessage(msg);
	}
}
