/*
 * Builds main with a full setup, lets it run for about two seconds, then draws its window into
 * target/main-screen.png; ShadowLog.stream sends the app's log to standard output.
 */
package zalretra.LawOfAttractionEngine;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start command (README), not a test: starts main as Android does, prints the log and writes a PNG. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// Twenty rounds of 100 ms looper time, each with 50 ms of real sleep so background threads
		// can post their results.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(shot));
		// The target folder must already exist, or the stream cannot be opened.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
