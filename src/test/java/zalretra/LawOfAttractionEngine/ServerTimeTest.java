/*
 * Checks the network time: a sync at start, a time that stays -1 while the time server is frozen,
 * and the sntp helpers for reading timestamps and for the offset clock.
 */
package zalretra.LawOfAttractionEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Needs the NTP stand-in: chronyd -x -f stubs/chrony.conf (pid in /tmp/loae-chronyd.pid). */
public class ServerTimeTest extends AppTest {
	private static void signalChrony(String signal) throws Exception {
		// pkill exits 0 only when it signalled a process, so a non-zero code means the daemon is
		// not running.
		assertEquals("chronyd runs", 0, new ProcessBuilder("pkill", signal, "-F", "/tmp/loae-chronyd.pid").start().waitFor());
	}

	private static void waitForReply() throws Exception {
		// Polls for at most 60 × 50 ms = 3 s, idling the looper each round so the reply's event
		// can run.
		for (int i = 0; i < 60 && main.serverTicks == -1; i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	public void startTakesTheServerTime() throws Exception {
		startMain();
		waitForReply();
		assertEquals(System.currentTimeMillis(), main.serverTicks, 5000);
		assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(l -> l.msg.equals("Time updated successfully.")));
	}

	@Test
	public void withoutTheServerTheTimeStaysUnknown() throws Exception {
		// SIGSTOP freezes the daemon so the request gets no answer; the finally block sends
		// SIGCONT so that later tests get replies again.
		signalChrony("-STOP");
		try {
			startMain();
			Thread.sleep(1000);
			idle();
			assertEquals(-1, main.serverTicks);
			// The screen still finishes building without a time.
			assertNotNull(activity._imagethumbr.getBitmap());
		} finally {
			signalChrony("-CONT");
		}
	}

	@Test
	public void ntpTimestampsAndNetworkTime() throws Exception {
		sntp client = new sntp();
		client._class_globals();
		// Seconds since 1900 above 2^31 read unsigned; a fraction of 2^31 is half a second.
		byte[] stamp = ByteBuffer.allocate(8).putInt((int) (2208988800L + 1700000000L)).putInt(0x80000000).array();
		RandomAccessFile raf = new RandomAccessFile();
		raf.Initialize3(stamp, false);
		// 1,700,000,000 s plus 0.5 s gives 1,700,000,000,500 ms.
		assertEquals(1700000000500L, client._readntptimestamp(raf, 0));
		// Before a sync the local clock answers; after it, the server time plus the time since.
		assertEquals(DateTime.getNow(), client._getnetworktime(), 100);
		client.serverTimeMillis = 1000000L;
		client.syncLocalTime = DateTime.getNow() - 500;
		// 1,000,000 plus the 500 ms since the sync gives 1,000,500.
		assertEquals(1000500L, client._getnetworktime(), 100);
	}
}
