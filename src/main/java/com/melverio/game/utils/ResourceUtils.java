package com.melverio.game.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ResourceUtils {

	/**
	 * The bitmap transformed by the matrix, filtered. A null matrix keeps it as it is.
	 */
	public static Bitmap transfer(Bitmap bitmap, Matrix matrix) {
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
