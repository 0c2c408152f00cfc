/*
 * Exercises the wish session screen, sugarshot. runWish starts main with a target, a lifetime
 * licence and a wish, presses Run, then builds sugarshot from the intent that main started.
 * Meanwhile a helper thread waits until the session runs, then posts two tasks to the main looper:
 * first a sample of audio playback into playing, then the test's user action. The session tests
 * check how stop, back and the image buttons end or keep the session. The last tests call the
 * trendhelp and utils helpers directly.
 */
package zalretra.LawOfAttractionEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class TransmissionTest extends AppTest {
	/**
	 * The session activity of the current test, set by runWish.
	 */
	private ActivityController<sugarshot> shot;
	/**
	 * A one-element array so the posted runnable can write to it; it becomes true when audio was
	 * on and the player was playing at the moment of sampling.
	 */
	private final boolean[] playing = new boolean[1];

	/** Runs a wish behind a lifetime licence; once the session runs, the user does what the runnable says. */
	private void runWish(boolean audio, final Runnable user) throws Exception {
		startMain();
		loadTarget(jpeg("target.jpg", 300, 200, Color.rgb(200, 40, 90), 0));
		// Drops the image-loaded message so tests count only the messages that follow.
		messages.clear();
		writeLicence("bob.dat", utils.getExpectedLicenseTag(activity.activityBA));
		activity.wishBox.setText("I am healthy");
		activity._cb_audio.setChecked(audio);
		// Registers a 1000 ms media entry for the wave file, since Robolectric's MediaPlayer
		// shadow needs media info for a data source before it can play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Common.File.getDirInternal() + "/bobdata.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(activity.btnRun);
		idle();
		assertTrue(main.shotStarted);
		// Main is paused before the session is built, matching the order in which one activity
		// leaves for the next.
		mainController.pause();
		android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
		new Thread(new Runnable() {
			public void run() {
				try {
					while (!sugarshot._healrunning)
						Thread.sleep(10);
					// The extra 300 ms lets the session run for a while before the user acts.
					Thread.sleep(300);
				} catch (InterruptedException e) {
					return;
				}
				BA.handler.post(new Runnable() {
					public void run() {
						playing[0] = main.runWithAudio && sugarshot._player.IsPlaying();
					}
				});
				BA.handler.post(user);
			}
		}).start();
		// setup() creates, starts and resumes the session; idleFor then runs the tasks the helper
		// thread posted.
		shot = Robolectric.buildActivity(sugarshot.class, intent).setup();
		idleFor(1000);
	}

	private final Runnable pressStopAndYes = new Runnable() {
		public void run() {
			click(sugarshot.mostCurrent._btnstop);
			ok();
		}
	};

	@Test
	public void sessionRunsUntilStopIsConfirmed() throws Exception {
		runWish(false, pressStopAndYes);
		assertEquals("Are you sure you want to stop the Wish Transmission session ?", lastMessage());
		assertTrue(shot.get().isFinishing());
		assertFalse(sugarshot._healrunning);
		// The label shows the wish's key value, as utils.computeKeyValue computes it.
		assertEquals(String.valueOf(utils.computeKeyValue(null, "I am healthy")), shot.get()._labelshowtarget.getText());
		// The shade of the target was sampled pixel by pixel, and the waveform drawn in green.
		int pixels = shot.get().targetShade.getWidth() * shot.get().targetShade.getHeight();
		// There is one trend value per pixel of the sampled shade.
		assertEquals(pixels, sugarshot._trendvalues.length);
		assertTrue(pixels > 1000 && pixels < 13000);
		Bitmap graph = shot.get().graphCanvas.getBitmap().getObject();
		int green = 0;
		for (int x = 0; x < graph.getWidth(); x++)
			for (int y = 0; y < graph.getHeight(); y++)
				if (Color.green(graph.getPixel(x, y)) > 128 && Color.red(graph.getPixel(x, y)) < 64)
					green++;
		// More green pixels than columns means a line was drawn across the graph.
		assertTrue(green > graph.getWidth());
		// Without audio, no wave file is written.
		assertFalse(new File(Common.File.getDirInternal(), "bobdata.wav").exists());
		shot.pause();
		assertFalse(keptAwake());
	}

	@Test
	public void sessionWithAudioLoopsTheWrittenWave() throws Exception {
		runWish(true, pressStopAndYes);
		assertTrue(playing[0]);
		assertFalse(sugarshot._player.IsPlaying());
		File wav = new File(Common.File.getDirInternal(), "bobdata.wav");
		// 44 header bytes plus 50 samples per trend value; two values give 144 bytes, as the WAV
		// test below shows.
		assertEquals(44 + 50 * sugarshot._trendvalues.length, wav.length());
		shot.pause();
		assertTrue(shot.get().isFinishing());
	}

	@Test
	public void backKeyEndsTheSession() throws Exception {
		runWish(false, new Runnable() {
			public void run() {
				sugarshot.mostCurrent.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
		assertTrue(shot.get().isFinishing());
		assertFalse(sugarshot._healrunning);
		// Back ends the session without a confirmation dialog, so no message was shown.
		assertTrue(messages.isEmpty());
	}

	@Test
	public void stopAnsweredNoKeepsTheSessionRunning() throws Exception {
		runWish(false, new Runnable() {
			public void run() {
				click(sugarshot.mostCurrent._btnstop);
				answer(DialogInterface.BUTTON_NEGATIVE);
				BA.handler.post(new Runnable() {
					public void run() {
						// Reposts itself until the message of the stop dialog arrives; the session
						// must then still be running before stop is confirmed.
						if (messages.isEmpty()) {
							BA.handler.post(this);
						} else {
							assertTrue(sugarshot._healrunning);
							pressStopAndYes.run();
						}
					}
				});
			}
		});
		// Two stop questions were shown: one answered No, one answered Yes.
		assertEquals(2, messages.size());
		assertTrue(shot.get().isFinishing());
	}

	@Test
	public void sessionScreenLoadsItsOwnTargetAndGoesBackToMain() throws Exception {
		final android.net.Uri picture = jpeg("new.jpg", 100, 200, Color.CYAN, 0);
		runWish(false, new Runnable() {
			public void run() {
				// The session's buttons are found by their tags in the window.
				sugarshot.mostCurrent.getWindow().getDecorView().findViewWithTag("btnloadimage").performClick();
				BA.handler.post(new Runnable() {
					public void run() {
						choose(sugarshot.mostCurrent, picture);
						ok();
						sugarshot.mostCurrent.getWindow().getDecorView().findViewWithTag("btnmainscreen").performClick();
						BA.handler.post(pressStopAndYes);
					}
				});
			}
		});
		assertEquals("Success: Image loaded", messages.get(0));
		assertTrue(sugarshot._imageloaded);
		assertEquals(Color.CYAN, shot.get()._imagetarget.getBitmap().getPixel(5, 5), 0x0a0a0a);
		android.content.Intent started;
		// Skips started intents that have no component, such as the picker, until it reaches the
		// explicit intent for main.
		do {
			started = shadowOf(shot.get()).getNextStartedActivity();
		} while (started != null && started.getComponent() == null);
		assertEquals(main.class.getName(), started.getComponent().getClassName());
		assertTrue(shot.get().isFinishing());
	}

	@Test
	public void fastSinFollowsTheSineOnBothSides() throws Exception {
		assertEquals(Math.sin(-4.0), trendhelp._fastsin(null, -4.0), 0.06);
		// 4.0 lies beyond π, so both calls need their argument brought back into range before the
		// approximation.
		assertEquals(Math.sin(4.0), trendhelp._fastsin(null, 4.0), 0.06);
	}

	@Test
	public void rotateIfLandscapeTurnsAWideBitmapUpright() throws Exception {
		CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
		bmp.setObject(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		trendhelp._rotateiflandscape(null, bmp);
		// A 40 × 20 bitmap is wider than it is high, so it is turned to 20 × 40.
		assertEquals(20, bmp.getWidth());
		assertEquals(40, bmp.getHeight());
	}

	@Test
	public void wishValueSumsLettersAndDigitsTimes19() throws Exception {
		// A=1 ... Z=26, 1..9 as themselves, 0 as 0, anything else left out, case ignored.
		assertEquals(19 * (1 + 2 + 1), utils.computeKeyValue(null, "Ab 1!"));
		assertEquals(19 * 26, utils.computeKeyValue(null, "z0"));
		assertEquals(utils.computeKeyValue(null, "HEALTHY"), utils.computeKeyValue(null, "healthy"));
		assertEquals(0, utils.computeKeyValue(null, "?! ."));
	}

	@Test
	public void wavFileHasAnEightBitMonoHeaderAndFiftySamplesPerValue() throws Exception {
		startMain();
		utils.writeWavFile(null, new int[] {0, 100});
		byte[] wav = Files.readAllBytes(new File(Common.File.getDirInternal(), "bobdata.wav").toPath());
		ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		// Two values × 50 samples = 100 data bytes, plus 44 header bytes.
		assertEquals(144, wav.length);
		assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
		// The RIFF size counts everything after the first 8 bytes: 144 − 8.
		assertEquals(136, b.getInt(4));
		assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
		assertEquals(16, b.getInt(16));
		assertEquals(1, b.getShort(20));
		assertEquals(1, b.getShort(22));
		assertEquals(11025, b.getInt(24));
		// Byte rate = sample rate × 1 channel × 1 byte = 11025; the next fields are block align 1
		// and 8 bits per sample.
		assertEquals(11025, b.getInt(28));
		assertEquals(1, b.getShort(32));
		assertEquals(8, b.getShort(34));
		assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
		assertEquals(100, b.getInt(40));
		// A value of 0 is silence (128); a value of 100 swings away from it.
		byte[] silence = new byte[50];
		// 8-bit WAV samples are unsigned, which puts the midpoint at 128.
		Arrays.fill(silence, (byte) 128);
		assertArrayEquals(silence, Arrays.copyOfRange(wav, 44, 94));
		assertEquals(128, wav[94] & 0xff);
		assertTrue((wav[143] & 0xff) != 128);
	}
}
