package com.alnevio.libs.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a GIF file, animated: each frame for its delay, over and over, while the drawable is
 * visible and its view schedules it. Decoded in Java by {@link GifDecoder}, one frame at a time
 * into one frame buffer.
 */
public class GifDrawable extends Drawable {

    private final GifDecoder decoder;
    private final Bitmap frameBuffer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private boolean scheduled;
    private boolean recycled;

    /**
     * Clears scheduled first, so the draw that invalidateSelf triggers can schedule the following
     * frame.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            scheduled = false;
            // After recycle the bitmap is freed, so nothing is decoded or copied into it.
            if (recycled) {
                return;
            }
            decoder.advance();
            showCanvas();
            invalidateSelf();
        }
    };

    /**
     * Opens and decodes the GIF file at filePath.
     *
     * @throws GifIOException when the file can't be read or is no GIF, with the reason
     */
    public GifDrawable(String filePath) throws IOException {
        decoder = new GifDecoder(readFile(filePath));
        // One bitmap the size of the logical screen holds every frame in turn.
        frameBuffer = Bitmap.createBitmap(decoder.width, decoder.height, Bitmap.Config.ARGB_8888);
        // The decoder's constructor has already composed frame 0.
        showCanvas();
    }

    /**
     * Reads the whole file into memory. Open and read errors become the matching GifError.
     */
    private static byte[] readFile(String filePath) throws GifIOException {
        InputStream in;
        try {
            in = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            throw new GifIOException(GifError.OPEN_FAILED);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new GifIOException(GifError.READ_FAILED);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void showCanvas() {
        frameBuffer.setPixels(decoder.canvas, 0, decoder.width, 0, 0, decoder.width, decoder.height);
    }

    /** Stops the animation and frees the frame buffer; the drawable draws nothing after. */
    public void recycle() {
        recycled = true;
        // Unscheduled before the bitmap is freed, so no pending step touches it.
        unscheduleSelf(nextFrame);
        scheduled = false;
        frameBuffer.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if (recycled) {
            return;
        }
        canvas.drawBitmap(frameBuffer, null, getBounds(), paint);
        // Drawing drives the animation: the next step is scheduled only when drawn while visible,
        // and a single frame never schedules one.
        if (decoder.frameCount() > 1 && !scheduled && isVisible()) {
            scheduled = true;
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + decoder.delay());
        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        // Hiding drops the pending step, and the next draw while visible starts it again.
        if (!visible && scheduled) {
            unscheduleSelf(nextFrame);
            scheduled = false;
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Frames may contain transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
