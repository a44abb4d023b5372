/*
 * Converts images between Base64 text, byte arrays and drawables. decodeImage and
 * getDrawableFromString reverse encodeImage, and getByteFromBitMap produces the PNG bytes that
 * encodeImage can turn into storable text.
 */
package com.selnelor.smarthome.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageManipulation {

	public static String encodeImage(byte[] imageByteArray) {
		return Base64.encodeToString(imageByteArray, Base64.DEFAULT);
	}

	public static byte[] decodeImage(String imageDataString) {
		return Base64.decode(imageDataString, Base64.DEFAULT);
	}

	public static Drawable getDrawableFromString(String imageString) {
		byte[] imageBytes = decodeImage(imageString);
		Drawable image = new BitmapDrawable(BitmapFactory.decodeByteArray(
				imageBytes, 0, imageBytes.length));
		return image;
	}
	public static byte[] getByteFromBitMap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG compression is lossless, so the quality value 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] imageData = baos.toByteArray();
		return imageData;
	}
}
