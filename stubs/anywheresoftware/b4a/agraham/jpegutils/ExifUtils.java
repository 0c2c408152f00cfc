// Stand-in for the JpegUtils library's ExifUtils (anywheresoftware.b4a.agraham.jpegutils.ExifUtils), written from this app's calls.
package anywheresoftware.b4a.agraham.jpegutils;

import android.media.ExifInterface;

import java.io.IOException;

public class ExifUtils {
	private ExifInterface exif;

	public void Initialize(String dir, String fileName) throws IOException {
		exif = new ExifInterface(dir + "/" + fileName);
	}

	/** The tag's value, "" when the image has no such tag. */
	public String getAttribute(String tag) {
		String value = exif.getAttribute(tag);
		return value == null ? "" : value;
	}

	public int getAttributeInt(String tag, int defaultValue) {
		return exif.getAttributeInt(tag, defaultValue);
	}
}
