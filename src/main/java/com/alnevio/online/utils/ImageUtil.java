package com.alnevio.online.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoding, scaling and JPEG compression of pictures, and the drawables the views are given.
 */
public class ImageUtil {

	/** A picture for the news is fitted into this size before it is sent. */
	private static final int UPLOAD_MAX_SIDE = 1280;
	/** ... and compressed to at most this many KB (the size above which it is compressed). */
	private static final int UPLOAD_MAX_KB = 300;

	/**
	 * Full size with no sampling. Null when the file is missing, is not a picture or is too large
	 * for memory.
	 */
	public static Bitmap loadBitmap(String filePath) {
		return LoadImageUtil.getFullSizeBitmap(filePath);
	}

	/**
	 * Decodes the stream and closes it; null when it holds no picture.
	 */
	public static Bitmap loadBitmap(InputStream inputStream) {
		if (inputStream == null) {
			return null;
		}
		try {
			// Running out of memory gives null, the same as an undecodable stream. The stream is
			// closed on every path.
			return BitmapFactory.decodeStream(inputStream);
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	public static Bitmap getBitmapFromUrl(String url, int timeoutMillis) {
		// loadBitmap closes the stream and returns null for a null stream.
		return loadBitmap(HttpUtil.getInputStreamFromUrl(url, timeoutMillis));
	}

	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	/**
	 * A drawable at the screen's density.
	 */
	public static Drawable bitmapToResDrawable(Context context, Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * A nine-patch from a picture in the nine-patch source format (as a ".9.png" asset is shipped):
	 * a 1-pixel border around the picture, where black pixels on the top and left edges mark the
	 * parts that stretch and black pixels on the bottom and right edges mark the content area
	 * (without them the content area is the stretching part). The drawable shows the picture
	 * inside the border.
	 */
	public static Drawable bitmapToNinePatchDrawable(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// The border takes one pixel on each side, e.g. a 12 x 8 source gives a 10 x 6 picture.
		int width = bitmap.getWidth() - 2;
		int height = bitmap.getHeight() - 2;
		// With no pixel inside the border there is nothing to stretch, so the whole bitmap is
		// shown as it is.
		if (width < 1 || height < 1) {
			return bitmapToResDrawable(context, bitmap);
		}
		int[] top = new int[width];
		int[] bottom = new int[width];
		int[] left = new int[height];
		int[] right = new int[height];
		// The edge rows start at x 1, skipping the corners, so run positions are relative to the
		// inner picture. Columns use stride 1, giving one pixel per row.
		bitmap.getPixels(top, 0, width, 1, 0, width, 1);
		bitmap.getPixels(bottom, 0, width, 1, height + 1, width, 1);
		bitmap.getPixels(left, 0, 1, 0, 1, 1, height);
		bitmap.getPixels(right, 0, 1, bitmap.getWidth() - 1, 1, 1, height);

		// Only opaque black counts. E.g. black at x 4..7 of a 12-wide source gives xDivs {3, 7}.
		int[] xDivs = blackRuns(top);
		int[] yDivs = blackRuns(left);
		// With no marks on the top or left edge, the whole side stretches.
		if (xDivs.length == 0) {
			xDivs = new int[] { 0, width };
		}
		if (yDivs.length == 0) {
			yDivs = new int[] { 0, height };
		}
		int[] xPadding = blackRuns(bottom);
		int[] yPadding = blackRuns(right);
		if (xPadding.length == 0) {
			xPadding = xDivs;
		}
		if (yPadding.length == 0) {
			yPadding = yDivs;
		}
		// Padding is the distance from each edge to the content runs, e.g. width 10 with xPadding
		// {2, 8} gives left 2 and right 2.
		Rect padding = new Rect(xPadding[0], yPadding[0], width - xPadding[xPadding.length - 1],
				height - yPadding[yPadding.length - 1]);

		Bitmap picture = Bitmap.createBitmap(bitmap, 1, 1, width, height);
		byte[] chunk = ninePatchChunk(xDivs, yDivs, width, height, padding);
		return new NinePatchDrawable(context.getResources(), picture, chunk, padding, null);
	}

	/**
	 * Start and end (exclusive) of each run of black pixels.
	 */
	private static int[] blackRuns(int[] pixels) {
		List<Integer> bounds = new ArrayList<Integer>();
		boolean inRun = false;
		for (int i = 0; i < pixels.length; i++) {
			boolean black = pixels[i] == Color.BLACK;
			if (black != inRun) {
				bounds.add(i);
				inRun = black;
			}
		}
		if (inRun) {
			bounds.add(pixels.length);
		}
		int[] result = new int[bounds.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = bounds.get(i);
		}
		return result;
	}

	/**
	 * The nine-patch chunk (Android's Res_png_9patch in its serialized form, native byte order):
	 * a 32-byte header with the counts and the padding, then the x divisions, the y divisions and
	 * one colour hint per region, all "no colour" so every region is drawn from the picture.
	 */
	private static byte[] ninePatchChunk(int[] xDivs, int[] yDivs, int width, int height, Rect padding) {
		final int noColor = 0x00000001;
		// There is one colour per region. E.g. xDivs {3, 7} in width 10 give 3 columns and yDivs
		// {0, height} give 1 row: 3 colours, 32 + 4 * (2 + 2 + 3) = 60 bytes.
		int numColors = regions(xDivs, width) * regions(yDivs, height);
		ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + numColors))
				.order(ByteOrder.nativeOrder());
		// The counts are written as single bytes. The seven ints that follow complete the 32-byte
		// header.
		buffer.put((byte) 1);
		buffer.put((byte) xDivs.length);
		buffer.put((byte) yDivs.length);
		buffer.put((byte) numColors);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(padding.left);
		buffer.putInt(padding.right);
		buffer.putInt(padding.top);
		buffer.putInt(padding.bottom);
		buffer.putInt(0);
		for (int x : xDivs) {
			buffer.putInt(x);
		}
		for (int y : yDivs) {
			buffer.putInt(y);
		}
		for (int i = 0; i < numColors; i++) {
			buffer.putInt(noColor);
		}
		return buffer.array();
	}

	/**
	 * How many regions the divisions cut a side into, counted as the renderer counts them: a
	 * division at the far end adds none, and neither does one at 0.
	 */
	private static int regions(int[] divs, int size) {
		// E.g. in size 10, {0, 10} gives 1 region and {3, 7} gives 3.
		int count = divs[divs.length - 1] == size ? divs.length - 1 : divs.length;
		return divs[0] == 0 ? count : count + 1;
	}

	/**
	 * The picture at the path, fitted into maxWidth x maxHeight and compressed as JPEG to at most
	 * maxKb KB, decoded again; null when the file holds no picture.
	 */
	public static Bitmap compressImageByPath(String filePath, int maxWidth, int maxHeight, int maxKb) {
		byte[] data = compressImageByPathReturnArray(filePath, maxWidth, maxHeight, maxKb);
		return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * The JPEG bytes of the picture at the path, fitted into maxWidth x maxHeight and compressed to
	 * at most maxKb KB (or at the lowest quality); empty when the file holds no picture.
	 */
	public static byte[] compressImageByPathReturnArray(String filePath, int maxWidth, int maxHeight, int maxKb) {
		Bitmap bitmap = decodeFitted(filePath, maxWidth, maxHeight);
		if (bitmap == null) {
			return new byte[0];
		}
		byte[] data = compress(bitmap, maxKb);
		// The JPEG bytes are already in the array, so the bitmap is freed before returning.
		bitmap.recycle();
		return data;
	}

	/**
	 * Writes the picture at fromPath, fitted into 1280 x 1280 and compressed as JPEG to at most
	 * 300 KB, to toPath.
	 */
	public static void compressToPath(String fromPath, String toPath) throws IOException {
		Bitmap bitmap = decodeFitted(fromPath, UPLOAD_MAX_SIDE, UPLOAD_MAX_SIDE);
		if (bitmap == null) {
			throw new IOException("not a picture: " + fromPath);
		}
		byte[] data = compress(bitmap, UPLOAD_MAX_KB);
		bitmap.recycle();
		// The folder is created first, because FileOutputStream fails when it is missing.
		FileUtil.makeDirs(FileUtil.getFolderName(toPath));
		OutputStream out = new FileOutputStream(toPath);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Decodes the file sampled down by powers of two while it stays at least the wanted size, then
	 * scales it (keeping its shape) to fit into maxWidth x maxHeight.
	 */
	private static Bitmap decodeFitted(String filePath, int maxWidth, int maxHeight) {
		if (!FileUtil.isFileExist(filePath)) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This reads the bounds only and allocates no pixels. outWidth and outHeight stay
		// non-positive when the file is not a picture.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		// The loop halves only while both sides stay at least the target, so the later scaling
		// only shrinks. E.g. 4000 x 3000 into 1280 x 1280: 2000 x 1500 still qualifies and 1000 x
		// 750 does not, so sampleSize is 2.
		while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		// These are fresh options, because inJustDecodeBounds must be off to get pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		// Continuing the example: 2000 x 1500 gives min(0.64, 0.853) = 0.64, so 1280 x 960. A
		// scale of 1 or more means it already fits; the picture is never enlarged.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale >= 1f) {
			return bitmap;
		}
		// Each side is at least 1 pixel, because createScaledBitmap rejects a zero side.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
		// createScaledBitmap may return the same bitmap, and recycling it then would free the
		// result.
		if (scaled != bitmap) {
			bitmap.recycle();
		}
		return scaled;
	}

	/**
	 * JPEG bytes at the highest quality (from 90 down in steps of 10) that fits into maxKb KB.
	 */
	private static byte[] compress(Bitmap bitmap, int maxKb) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		// Quality goes 90, 80, ... 10, so there are at most nine encodings. At 10 the bytes are
		// returned even if they are still over maxKb.
		while (out.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
