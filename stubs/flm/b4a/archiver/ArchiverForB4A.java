// Stand-in for the Archiver library (flm.b4a.archiver.ArchiverForB4A), written from this app's calls.
package flm.b4a.archiver;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ArchiverForB4A {
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}

	/** Zips the files of dir that exist, each under its own name; returns how many went in, 0 when the zip could not be written. */
	public int ZipFiles(BA ba, String dir, String[] files, String zipDir, String zipName, String eventName) {
		File zip = new File(zipDir, zipName);
		int count = 0;
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : files) {
				File f = new File(dir, name);
				if (!f.isFile())
					continue;
				out.putNextEntry(new ZipEntry(f.getName()));
				try (InputStream in = new FileInputStream(f)) {
					copy(in, out);
				}
				out.closeEntry();
				count++;
			}
		} catch (IOException e) {
			Log.w("B4A", "ZipFiles: " + e);
			zip.delete();
			return 0;
		}
		return count;
	}

	/** Throws (ZipException) when the file is no zip. */
	public String[] ListZipEntries(BA ba, String dir, String zipName) throws IOException {
		ArrayList<String> names = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(new File(dir, zipName))) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
				names.add(entries.nextElement().getName());
		}
		return names.toArray(new String[0]);
	}

	/** Extracts the files into destDir; returns how many files were written. */
	public int UnZip(BA ba, String zipDir, String zipName, String destDir, String eventName) throws IOException {
		int count = 0;
		try (ZipFile zip = new ZipFile(new File(zipDir, zipName))) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
					copy(in, out);
				}
				count++;
			}
		}
		return count;
	}

	/** Unzips on a background thread, then raises eventName_UnZipDone with the number of files (0 on failure). */
	public void AsyncUnZip(final BA ba, final String zipDir, final String zipName, final String destDir, final String eventName) {
		final ArchiverForB4A self = this;
		new Thread(new Runnable() {
			public void run() {
				int count = 0;
				try {
					count = UnZip(ba, zipDir, zipName, destDir, eventName);
				} catch (IOException e) {
					Log.w("B4A", "AsyncUnZip: " + e);
				}
				ba.raiseEventFromDifferentThread(self, null, 0, eventName + "_unzipdone", false, new Object[] {count});
			}
		}).start();
	}
}
