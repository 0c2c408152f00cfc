// Stand-in for the RSImageProcessing library (com.rootsoft.imageprocessing.RSImageProcessing), written from this app's calls.
package com.rootsoft.imageprocessing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RSImageProcessing {
	public void Initialize() {
	}

	/** A new bitmap holding the source turned clockwise by the given degrees. */
	public Bitmap rotateBitmap(Bitmap source, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
