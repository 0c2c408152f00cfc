/*
 * Drives the main screen through Robolectric: its start state, fitting a loaded target image into
 * the frame, loading the two symbol thumbnails, the help text, the link label and the quit dialog.
 * Image sizes are checked against main's frame fields, so each expectation follows from the
 * picture's aspect ratio rather than from fixed pixel counts.
 */
package zalretra.LawOfAttractionEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;

public class MainScreenTest extends AppTest {
	@Test
	public void startShowsTheMainScreen() throws Exception {
		startMain();
		assertEquals("Law Of Attraction Engine V1.0", activity.getTitle().toString());
		assertNotNull(activity._imagethumbl.getBitmap());
		assertNotNull(activity._imagethumbr.getBitmap());
		assertEquals("Run", activity.btnRun.getText());
		assertTrue(main.targetWidth > 0 && main.thumbLWidth > 0);
		// Start creates the my_wishes folder under baseDir, but not my_test.
		assertTrue(Common.File.IsDirectory(main.baseDir, "my_wishes"));
		assertFalse(Common.File.Exists(main.baseDir, "my_test"));
	}

	@Test
	public void loadTargetFitsALandscapeImageToTheFrameWidth() throws Exception {
		startMain();
		loadTarget(jpeg("wide.jpg", 400, 100, Color.RED, 0));
		assertEquals("Success: Image loaded", lastMessage());
		assertTrue(main.targetLoaded);
		// A 4:1 picture is width-limited: in a frame 320 wide it becomes 320 × 80 and is centred
		// vertically, with 1 pixel of tolerance for rounding.
		assertEquals(main.targetWidth, main.targetImgWidth);
		assertEquals(main.targetWidth / 4, main.targetImgHeight);
		assertEquals(main.targetTop + (main.targetHeight - main.targetImgHeight) / 2, main.targetImgTop, 1);
		// The delta is applied to the packed ARGB ints as numbers, so small JPEG colour drift
		// still passes.
		assertEquals(Color.RED, main.targetBitmap.GetPixel(main.targetImgWidth / 2, main.targetImgHeight / 2), 0x0a0a0a);
	}

	@Test
	public void loadTargetTurnsAnOrientation6ImageUpright() throws Exception {
		startMain();
		// Stored 200 x 100 and tagged "turn 90 degrees": it shows 100 wide and 200 high.
		loadTarget(jpeg("turned.jpg", 200, 100, Color.BLUE, 6));
		assertEquals(main.targetHeight, main.targetImgHeight);
		// The upright picture is 1:2, so it fills the frame height and takes half of that as its
		// width.
		assertEquals(main.targetHeight / 2, main.targetImgWidth, 1);
		assertTrue(main.targetBitmap.getHeight() > main.targetBitmap.getWidth());
	}

	@Test
	public void cancelledTargetChooserLoadsNothing() throws Exception {
		startMain();
		loadTarget(null);
		assertEquals("Failure: Image not loaded", lastMessage());
		assertFalse(main.targetLoaded);
	}

	@Test
	public void loadSymbolsReplacesBothThumbnails() throws Exception {
		startMain();
		click(activity.btnLoadSymbol1);
		idle();
		choose(activity, jpeg("left.jpg", 60, 60, Color.GREEN, 0));
		ok();
		idle();
		click(activity.btnLoadSymbol2);
		idle();
		choose(activity, jpeg("right.jpg", 60, 120, Color.YELLOW, 0));
		ok();
		idle();
		// Whatever files are picked, the symbols are stored as power1.jpg and power2.jpg.
		assertEquals("power1.jpg", main.symbol1FileName);
		assertEquals("power2.jpg", main.symbol2FileName);
		assertEquals(Color.GREEN, activity._imagethumbl.getBitmap().getPixel(main.thumbLWidth / 2, main.thumbLHeight / 2), 0x0a0a0a);
		// The right picture is 60 × 120, so its thumbnail is half as wide as the thumbnail height.
		assertEquals(main.thumbRHeight / 2, activity._imagethumbr.getWidth(), 1);
	}

	@Test
	public void helpShowsTheInstructions() throws Exception {
		startMain();
		click(activity._btninstructions);
		ok();
		idle();
		assertTrue(lastMessage().startsWith("Load an image of the target"));
	}

	@Test
	public void moreToolsLabelOpensTheBrowser() throws Exception {
		startMain();
		click(activity.lblMore);
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("http"));
	}

	@Test
	public void backKeyQuitsOnlyAfterYes() throws Exception {
		startMain();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first quit question is answered No, which must leave the activity running.
		answer(android.content.DialogInterface.BUTTON_NEGATIVE);
		idle();
		assertEquals("Really want to quit?", lastMessage());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ok();
		idle();
		assertTrue(activity.isFinishing());
		mainController.pause();
		// keptAwake() must be false once the finished activity is paused.
		assertFalse(keptAwake());
	}
}
