// Stand-in for the B4A File object (anywheresoftware.b4a.objects.streams.File), written from this app's calls.
package anywheresoftware.b4a.objects.streams;

import android.net.Uri;
import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public class File {
	private static final String ASSETS = "AssetsDir";
	private static final String CONTENT = "ContentDir";

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	public static String getDirDefaultExternal() {
		return BA.applicationContext.getExternalFilesDir(null).getPath();
	}

	public static String Combine(String dir, String name) {
		return dir + "/" + name;
	}

	/** For the assets folder: whether the asset manager lists the name in its folder. */
	public static boolean Exists(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			int slash = name.lastIndexOf('/');
			String[] names = BA.applicationContext.getAssets().list(slash < 0 ? "" : name.substring(0, slash));
			return names != null && Arrays.asList(names).contains(name.substring(slash + 1));
		}
		return new java.io.File(dir, name).exists();
	}

	public static boolean IsDirectory(String dir, String name) {
		return new java.io.File(dir, name).isDirectory();
	}

	public static void MakeDir(String dir, String name) throws IOException {
		java.io.File f = new java.io.File(dir, name);
		f.mkdirs();
		if (!f.isDirectory())
			throw new IOException("Cannot create folder: " + f.getPath());
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public static void Copy(String dir1, String file1, String dir2, String file2) throws IOException {
		try (InputStream in = OpenInput(dir1, file1).getObject(); OutputStream out = new FileOutputStream(new java.io.File(dir2, file2))) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		}
	}

	public static List ListFiles(String dir) throws IOException {
		String[] names = ASSETS.equals(dir) ? BA.applicationContext.getAssets().list("") : new java.io.File(dir).list();
		if (names == null)
			throw new IOException("Cannot list folder: " + dir);
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList((Object[]) names)));
		return list;
	}

	/** The assets folder, a content:// or file:// Uri given as the name of "ContentDir", or a plain file. */
	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStream in;
		if (ASSETS.equals(dir))
			in = BA.applicationContext.getAssets().open(name);
		else if (CONTENT.equals(dir))
			in = BA.applicationContext.getContentResolver().openInputStream(Uri.parse(name));
		else
			in = new FileInputStream(new java.io.File(dir, name));
		if (in == null)
			throw new IOException("Cannot open: " + name);
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(in);
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(new java.io.File(dir, name), append));
		return w;
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextReaderWrapper {
		private BufferedReader reader;

		public void Initialize(InputStream in) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		}

		/**
		 * The reader stays open after this, unlike B4A's TextReader.ReadAll, which closes the
		 * stream once it has read everything.
		 */
		public String ReadAll() throws IOException {
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4096];
			int n;
			while ((n = reader.read(buffer)) > 0)
				sb.append(buffer, 0, n);
			return sb.toString();
		}

		public void Close() throws IOException {
			reader.close();
		}
	}

	public static class TextWriterWrapper {
		private Writer writer;

		public void Initialize(OutputStream out) {
			writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		}

		public void WriteLine(String text) throws IOException {
			writer.write(text + "\n");
		}

		public void Close() throws IOException {
			writer.close();
		}
	}
}
