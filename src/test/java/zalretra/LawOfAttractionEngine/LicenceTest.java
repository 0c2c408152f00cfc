/*
 * Checks licence handling. A run is refused when there is no licence file. A lifetime file in
 * bob.dat passes when it holds the tag from utils.getExpectedLicenseTag. A 10-day file in bob2.dat
 * passes only while its date lies within the window counted from main.serverTicks. The last test
 * walks the purchase chooser and the purchase call, which ends in an error toast and writes
 * neither file.
 */
package zalretra.LawOfAttractionEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LicenceTest extends AppTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	private static final long DAY = 86400000L;

	/**
	 * Runs the licence check against the live activity's BA, so startMain() must come first.
	 */
	private boolean check() throws Exception {
		return utils.checkLicense(activity.activityBA);
	}

	@Test
	public void runIsRefusedWithoutALicence() throws Exception {
		startMain();
		loadTarget(jpeg("target.jpg", 300, 200, Color.RED, 0));
		activity.wishBox.setText("I am healthy");
		click(activity.btnRun);
		ok();
		idle();
		assertTrue(lastMessage().startsWith("You must first purchase either a Lifetime License or 10 Day license"));
		// Because of the refusal, shotStarted stays false and the session screen is never opened.
		assertFalse(main.shotStarted);
	}

	@Test
	public void lifetimeLicenceIsGranted() throws Exception {
		startMain();
		writeLicence("bob.dat", utils.getExpectedLicenseTag(activity.activityBA));
		assertTrue(check());
		assertTrue(messages.isEmpty());
	}

	@Test
	public void tenDayLicenceCountsDaysFromServerTime() throws Exception {
		startMain();
		main.serverTicks = DateTime.getNow();
		// Dated three days before the server time, which is well inside ten days.
		writeLicence("bob2.dat", DateTime.Date(main.serverTicks - 3 * DAY));
		assertTrue(check());
		// A lifetime file with another tag falls back to the 10-day file.
		writeLicence("bob.dat", "another tag");
		assertTrue(check());
		// Twenty days back is past the ten-day window, so the same file now fails; ok() is given
		// first as the answer to the expiry message that check() shows.
		writeLicence("bob2.dat", DateTime.Date(main.serverTicks - 20 * DAY));
		ok();
		assertFalse(check());
		assertEquals("Your 10 Day license has expired. Please purchae again to continue.", lastMessage());
		// With the lifetime file gone, only the 10-day file is read, and the result and message
		// stay the same.
		assertTrue(Common.File.Delete(Common.File.getDirInternal(), "bob.dat"));
		ok();
		assertFalse(check());
		assertEquals("Your 10 Day license has expired. Please purchae again to continue.", lastMessage());
	}

	@Test
	public void tenDayLicenceNeedsServerTime() throws Exception {
		startMain();
		// -1 marks a server time that was never received; even a file dated today is then refused.
		main.serverTicks = -1;
		writeLicence("bob2.dat", DateTime.Date(DateTime.getNow()));
		ok();
		assertFalse(check());
		assertEquals("Your must be connected to the internet in order to validate the 10 Day license.", lastMessage());
	}

	@Test
	public void buyLicencePicksAnItemAndTheStoreSellsNothing() throws Exception {
		startMain();
		click(activity.btnBuyLicense);
		idle();
		mainController.pause();
		ActivityController<buyhealing> buy = next(activity, buyhealing.class);
		shadowOf(findList(buy.get())).performItemClick(1);
		idle();
		assertTrue(buy.get().isFinishing());
		// Row 1 of the chooser selects the 10-day item, and the chooser closes itself.
		assertEquals(main.tenDaySku, main.healBuyItem);
		mainController.resume();
		idle();
		// The store answers unpaid: the purchase flow ends with an error and writes no licence.
		main._purchaseitem(main.healBuyItem);
		idleFor(100);
		assertEquals("Error starting billing process", ShadowToast.getTextOfLatestToast());
		assertFalse(Common.File.Exists(Common.File.getDirInternal(), "bob.dat"));
		assertFalse(Common.File.Exists(Common.File.getDirInternal(), "bob2.dat"));
	}
}
