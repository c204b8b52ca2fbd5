/*
 * Turns a decoded image whose one-pixel border holds black marker pixels into a Bitmap that
 * carries a nine-patch chunk, and from that into a drawable. toNinePatchChunk reads stretch
 * regions from the top row and left column, then calls fillPatchMarkers to read padding from the
 * bottom row and right column. decodeNinePatchStream then crops the border off and stores the
 * chunk in the bitmap by reflection. loadNinePatchDrawable reads the padding back with readPadding
 * to build a NinePatchDrawable.
 */
package com.nd.android.pandahome.widget.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class NinePatchUtil {

	private static int readIntLE(byte[] buf, int i) {
		// Assembles four bytes starting at i as a little-endian int; the top byte is left unmasked
		// because its sign-extended bits are shifted out anyway.
		return (buf[i] & 0xff) | ((buf[i + 1] & 0xff) << 8) | ((buf[i + 2] & 0xff) << 16) | (buf[i + 3] << 24);
	}

	public static Bitmap decodeNinePatchStream(InputStream stream) throws IOException, IllegalAccessException,
			NoSuchFieldException {
		Bitmap bmp = BitmapFactory.decodeStream(stream);
		// The chunk is built from the uncropped bitmap, because the border's marker pixels are its
		// only source.
		byte[] chunk = toNinePatchChunk(bmp);
		// Only a chunk the platform accepts leads to cropping; otherwise the bitmap is returned
		// with its border intact.
		if (NinePatch.isNinePatchChunk(chunk)) {
			// Strip the one-pixel marker border
			Bitmap bmp2 = Bitmap.createBitmap(bmp, 1, 1, bmp.getWidth() - 2, bmp.getHeight() - 2);
			// The full-size original is recycled right after the crop, so only the cropped bitmap
			// is kept and returned.
			bmp.recycle();
			bmp = bmp2;

			// The chunk is written into the private field by reflection; if the field is absent,
			// NoSuchFieldException propagates to the caller.
			Field field = bmp.getClass().getDeclaredField("mNinePatchChunk");
			field.setAccessible(true);
			field.set(bmp, chunk);
		}
		return bmp;
	}

	public static Bitmap decodeNinePatchFile(String filename) throws IOException, IllegalAccessException,
			NoSuchFieldException {
		InputStream stream = new FileInputStream(filename);
		// The stream is closed in finally, so it is released even when decoding or the reflection
		// step throws.
		try {
			return decodeNinePatchStream(stream);
		} finally {
			stream.close();
		}
	}

	/**
	 * Writes padding into chunk bytes 12 to 27: the bottom row gives left and right, and the right
	 * column gives top and bottom, with corners skipped. Each value is the distance from its edge
	 * to the nearest black pixel. For example, a 10-pixel inner row that is black at 2..6 gives
	 * left 2 and right 10-1-6=3. With no black pixel, a slot keeps the zero it was created with.
	 */
	private static void fillPatchMarkers(Bitmap src, byte[] chunk) {
		int[] tmp = new int[src.getWidth() - 2];
		src.getPixels(tmp, 0, tmp.length, 1, src.getHeight() - 1, tmp.length, 1);

		// First marker pixel from the start
		for (int j = 0; j < tmp.length; j++) {
			if (Color.BLACK == tmp[j]) {
				writeIntAt(chunk, 0x4 * 3, j);
				break;
			}
		}
		// Last marker pixel, measured from the end
		for (int j = tmp.length - 1; j >= 0; j--) {
			if (Color.BLACK == tmp[j]) {
				writeIntAt(chunk, 0x4 * 4, tmp.length - 1 - j);
				break;
			}
		}
		tmp = new int[src.getHeight() - 2];
		// Stride 1 with a width of 1 reads the right column top to bottom into consecutive
		// entries.
		src.getPixels(tmp, 0, 1, src.getWidth() - 1, 1, 1, tmp.length);
		// First marker pixel from the start
		for (int j = 0; j < tmp.length; j++) {
			if (Color.BLACK == tmp[j]) {
				writeIntAt(chunk, 0x4 * 5, j);
				break;
			}
		}
		// Last marker pixel, measured from the end
		for (int j = tmp.length - 1; j >= 0; j--) {
			if (Color.BLACK == tmp[j]) {
				writeIntAt(chunk, 0x4 * 0x6, tmp.length - 1 - j);
				break;
			}
		}
	}

	private static void writeIntLE(OutputStream stream, int i) throws IOException {
		stream.write((i >> 0) & 0xff);
		stream.write((i >> 8) & 0xff);
		stream.write((i >> 16) & 0xff);
		stream.write((i >> 24) & 0xff);
	}

	/**
	 * Same little-endian layout as writeIntLE, but it overwrites four bytes in place so the header
	 * can be patched after the stream is done.
	 */
	private static void writeIntAt(byte[] chunk, int i, int val) {
		chunk[i + 0] = (byte) (val >> 0);
		chunk[i + 1] = (byte) (val >> 8);
		chunk[i + 2] = (byte) (val >> 16);
		chunk[i + 3] = (byte) (val >> 24);
	}

	/**
	 * Reads the four ints in the order fillPatchMarkers writes them: left, right, top, bottom.
	 */
	public static void readPadding(byte[] chunk, Rect rect) {
		rect.left = readIntLE(chunk, 12);
		rect.right = readIntLE(chunk, 16);
		rect.top = readIntLE(chunk, 20);
		rect.bottom = readIntLE(chunk, 24);
	}

	/**
	 * Builds the chunk from 32 header bytes, then x-div offsets, y-div offsets and one int per
	 * cell. A div is written at each index where the pixel differs from the previous one (starting
	 * from 0), plus the row length when the last pixel is black. For example, an inner top row of
	 * [0,B,B,0] gives divs 1 and 3, so 2 divs and 3 columns; a black first or last pixel removes
	 * one column each. A bitmap with fewer than 3 pixels in either dimension throws on the empty
	 * or negative-size array.
	 */
	public static byte[] toNinePatchChunk(Bitmap bmp) throws IOException {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Reserves the header; its counts are patched in and the padding filled only after the
		// divs are known.
		for (int i = 0; i < 32; i++) {
			stream.write(0);
		}

		int[] left_right_pad = new int[width - 2];
		// Reads the top row with both corners skipped.
		bmp.getPixels(left_right_pad, 0, width, 1, 0, width - 2, 1);
		boolean ldot = left_right_pad[0] == Color.BLACK;
		boolean rdot = left_right_pad[left_right_pad.length - 1] == Color.BLACK;

		int first = 0, ldiv_width = 0;
		for (int i = 0; i < left_right_pad.length; i++) {
			if (first != left_right_pad[i]) {
				++ldiv_width;
				writeIntLE(stream, i);
				first = left_right_pad[i];
			}
		}

		if (rdot) {
			++ldiv_width;
			writeIntLE(stream, left_right_pad.length);
		}

		int ldiv_count = ldiv_width + 1;
		if (ldot) {
			--ldiv_count;
		}
		if (rdot) {
			--ldiv_count;
		}

		int[] top_bottom_pad = new int[height - 2];
		// Reads the left column with stride 1 into consecutive entries.
		bmp.getPixels(top_bottom_pad, 0, 1, 0, 1, 1, height - 2);
		boolean tdot = top_bottom_pad[0] == Color.BLACK;
		boolean bdot = top_bottom_pad[top_bottom_pad.length - 1] == Color.BLACK;

		first = 0;
		int tdiv_width = 0;
		for (int i = 0; i < top_bottom_pad.length; i++) {
			if (first != top_bottom_pad[i]) {
				++tdiv_width;
				writeIntLE(stream, i);
				first = top_bottom_pad[i];
			}
		}

		if (bdot) {
			++tdiv_width;
			writeIntLE(stream, top_bottom_pad.length);
		}

		int tdiv_count = tdiv_width + 1;
		if (tdot) {
			--tdiv_count;
		}
		if (bdot) {
			--tdiv_count;
		}

		// Writes one int per cell of the columns-by-rows grid, each set to 1.
		for (int i = 0; i < (ldiv_count * tdiv_count); i++) {
			writeIntLE(stream, 1);
		}

		byte[] chunk = stream.toByteArray();
		// Byte 0 is set to 1, and bytes 1 to 3 hold the x-div, y-div and cell counts, each cut to
		// its low 8 bits by the cast.
		chunk[0] = 0x01;
		chunk[1] = (byte) ldiv_width;
		chunk[2] = (byte) tdiv_width;
		chunk[3] = (byte) (tdiv_count * ldiv_count);
		fillPatchMarkers(bmp, chunk);
		return chunk;
	}

	public static Drawable loadNinePatchDrawable(String path) throws IOException, IllegalAccessException,
			NoSuchFieldException {
		Bitmap bmp = decodeNinePatchFile(path);
		// A bitmap without a chunk becomes a plain BitmapDrawable, border included.
		if (bmp.getNinePatchChunk() == null) {
			return new BitmapDrawable(bmp);
		} else {
			Rect rect = new Rect();
			NinePatchUtil.readPadding(bmp.getNinePatchChunk(), rect);
			// Null resources and a null name are passed; the padding comes from the chunk itself.
			return new NinePatchDrawable(null, bmp, bmp.getNinePatchChunk(), rect, null);
		}
	}
}
