/*
 * Covers wish files in the my_wishes folder. Saving zips the wish text with the images, loading
 * unpacks a zip back into main, and deleting removes the chosen file. Zips are built with wishZip
 * and picked through the chooser activities with pick, which pauses main while the chooser runs
 * and then resumes it. Results are read from main's fields and from the messages list.
 */
package zalretra.LawOfAttractionEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import anywheresoftware.b4a.keywords.constants.DialogResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class WishFilesTest extends AppTest {
	private File wishes() {
		// The folder that start creates under main.baseDir.
		return new File(main.baseDir, "my_wishes");
	}

	private void startWithTargetAndText(String text) throws Exception {
		startMain();
		loadTarget(jpeg("target.jpg", 300, 200, Color.RED, 0));
		activity.wishBox.setText(text);
	}

	private void save(String name) {
		click(activity.btnSaveWish);
		// The name box is answered positively, then ok() answers the message that follows.
		typeInInputBox(name, DialogResponse.POSITIVE);
		ok();
		idle();
	}

	/** A wish zip holding trend.txt with the text and the named images. */
	private void wishZip(String name, String text, String... images) throws Exception {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(wishes(), name)))) {
			zip.putNextEntry(new ZipEntry("trend.txt"));
			zip.write(text.getBytes(StandardCharsets.UTF_8));
			for (String image : images) {
				zip.putNextEntry(new ZipEntry(image));
				// Each image is a fresh 40 × 30 green JPEG made by jpeg() and read back through
				// its path.
				zip.write(Files.readAllBytes(new File(jpeg(image, 40, 30, Color.GREEN, 0).getPath()).toPath()));
			}
		}
	}

	/** Opens the chooser activity from main's button, taps the row (-1: back) and comes back to main. */
	private <T extends android.app.Activity> T pick(anywheresoftware.b4a.objects.ButtonWrapper button, Class<T> chooser, int row, int dialogs) {
		click(button);
		idle();
		// Main is paused first so the chooser becomes the current activity, as it would on a
		// device.
		mainController.pause();
		ActivityController<T> c = next(activity, chooser);
		if (row < 0)
			c.get().onBackPressed();
		else
			shadowOf(findList(c.get())).performItemClick(row);
		idle();
		// Either a tapped row or back must close the chooser.
		assertTrue(c.get().isFinishing());
		// dialogs is how many message boxes main shows on return; ok() is given that many times
		// before main resumes.
		for (int i = 0; i < dialogs; i++)
			ok();
		mainController.resume();
		idle();
		return c.get();
	}

	@Test
	public void saveWishZipsTheTextAndThreeImages() throws Exception {
		startWithTargetAndText("I am healthy");
		save("first");
		assertEquals("Wish File 'first' has been saved.", lastMessage());
		List<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(new File(wishes(), "first"))) {
			zip.stream().forEach(e -> names.add(e.getName()));
		}
		Collections.sort(names);
		// The saved wish holds the text as trend.txt plus three images, whatever names the picked
		// files had.
		assertEquals(List.of("power.jpg", "powerboost1.jpg", "target.jpg", "trend.txt"), names);
		// trend.txt goes only into the zip; no copy stays in the folder.
		assertFalse(new File(wishes(), "trend.txt").exists());
		// The same name again asks before it overwrites.
		click(activity.btnSaveWish);
		typeInInputBox("first", DialogResponse.POSITIVE);
		ok();
		// Two answers are needed: one for the overwrite question and one for the saved message.
		ok();
		idle();
		assertEquals("File 'first' Already Exists. Overwrite it??", messages.get(messages.size() - 2));
		assertEquals("Wish File 'first' has been saved.", lastMessage());
	}

	@Test
	public void saveWishRefusesWithoutTargetTextOrName() throws Exception {
		startMain();
		activity.wishBox.setText("I am healthy");
		click(activity.btnSaveWish);
		ok();
		idle();
		assertTrue(lastMessage().startsWith("Please load an image of the Person/Target"));
		loadTarget(jpeg("target.jpg", 300, 200, Color.RED, 0));
		// Two letters count as no wish text.
		activity.wishBox.setText("ab");
		click(activity.btnSaveWish);
		ok();
		idle();
		assertTrue(lastMessage().startsWith("Please enter your whish text"));
		activity.wishBox.setText("I am healthy");
		click(activity.btnSaveWish);
		// Cancelling the name box saves nothing, whatever was typed.
		typeInInputBox("ignored", DialogResponse.NEGATIVE);
		ok();
		idle();
		assertEquals("No file name entered", lastMessage());
		// None of the refusals wrote a file to the folder.
		assertEquals(0, wishes().list().length);
	}

	@Test
	public void backKeyClosesTheInputBox() throws Exception {
		startWithTargetAndText("I am healthy");
		click(activity.btnSaveWish);
		android.os.Handler h = anywheresoftware.b4a.BA.handler;
		h.post(new Runnable() {
			public void run() {
				// Reposts itself until the input box shows, then presses back while the box is
				// open.
				if (activity.inputBox.Visible)
					activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
				else
					h.post(this);
			}
		});
		ok();
		idle();
		assertFalse(activity.inputBox.Visible);
		assertEquals("No file name entered", lastMessage());
		// Back closed the box as a cancel and did not quit main.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loadWishRestoresTheTextAndImages() throws Exception {
		startMain();
		wishZip("holiday", "We are on the beach", "target.jpg", "power.jpg", "powerboost1.jpg");
		// Row 0 is the only file, holiday; one ok() answers the selection message.
		pick(activity.btnLoadWish, filechooser.class, 0, 1);
		assertEquals("Wish File selected = holiday", lastMessage());
		assertEquals("We are on the beach", activity.wishBox.getText());
		assertTrue(main.targetLoaded);
		assertEquals("power1.jpg", main.symbol1FileName);
		assertEquals("power2.jpg", main.symbol2FileName);
		// The extracted trend.txt is not left behind in the folder.
		assertFalse(new File(wishes(), "trend.txt").exists());
	}

	@Test
	public void loadWishWithNothingChosenOrNoZip() throws Exception {
		startMain();
		pick(activity.btnLoadWish, filechooser.class, -1, 1);
		assertEquals("No File was selected", lastMessage());
		Files.write(new File(wishes(), "notes").toPath(), "plain text".getBytes(StandardCharsets.UTF_8));
		// A plain file shows the selection message and then the failure, hence two answers.
		pick(activity.btnLoadWish, filechooser.class, 0, 2);
		assertEquals("Failed to extract files from saved wish file.", lastMessage());
	}

	@Test
	public void extractWishFileTakesFourToSixFiles() throws Exception {
		startMain();
		// Counting trend.txt, the zip "three" has 3 entries, "six" has 6 and "seven" has 7.
		wishZip("three", "text", "target.jpg", "power.jpg");
		wishZip("six", "text", "target.jpg", "power.jpg", "powerboost1.jpg", "powerboost2.jpg", "target.txt");
		wishZip("seven", "text", "target.jpg", "power.jpg", "powerboost1.jpg", "powerboost2.jpg", "target.txt", "extra.jpg");
		String[] names = {"three", "six", "seven"};
		int[] dialogs = {2, 1, 2};
		for (int i = 0; i < names.length; i++) {
			// Sets the selection directly and calls extraction without the chooser; the answers
			// are given before the call.
			main.selectedWish = names[i];
			for (int d = 0; d < dialogs[i]; d++)
				ok();
			main._extractwishfile();
		}
		// Only the six-entry zip loads; the zips with 3 and 7 entries fail after the selection
		// message.
		assertEquals(List.of("Wish File selected = three", "Failed to extract files from saved wish file.",
				"Wish File selected = six", "Wish File selected = seven", "Failed to extract files from saved wish file."),
				messages);
	}

	@Test
	public void deleteWishDeletesTheChosenFile() throws Exception {
		startMain();
		wishZip("old", "text", "target.jpg");
		pick(activity.btnDeleteWish, deletewish.class, 0, 0);
		assertEquals("old", main.chosenWishFile);
		// Deleting asks nothing, hence zero dialogs.
		assertFalse(new File(wishes(), "old").exists());
		pick(activity.btnDeleteWish, deletewish.class, -1, 1);
		// Backing out of the chooser leaves no choice and shows one message.
		assertEquals("No Wish File was selected.", lastMessage());
	}
}
