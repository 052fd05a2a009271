/*
 * Writes a two-frame GIF with javax.imageio into a temporary folder, opens PictureFragment on it
 * the way the app starts a fragment page, and checks that the image view ends up with a
 * GifDrawable whose frames advance with the main looper's clock. writeGif builds the frames, frame
 * sets each frame's delay, offset and transparent colour in the GIF metadata, and drawnFrame
 * captures the bitmap the drawable draws at a moment. tearDown clears the Global singleton so its
 * state does not carry over.
 */
package com.alnevio.online.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;

import com.alnevio.CommunityRun;
import com.alnevio.activity.SocialActivity;
import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.global.Global;
import com.alnevio.online.widget.ImageViewTouchBase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PictureFragmentTest {

	/**
	 * Opaque ARGB values, the form Bitmap.getPixel returns.
	 */
	private static final int RED = 0xFFFF0000;
	private static final int BLUE = 0xFF0000FF;
	private static final int GREEN = 0xFF00FF00;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void tearDown() {
		Global.getInstance().clear();
	}

	@Test
	public void aGifFileIsShownAnimated() throws Exception {
		File gif = folder.newFile("smile.gif");
		writeGif(gif);
		Bundle bundle = new Bundle();
		// The fragment finds the file through this bundle key.
		bundle.putString(PictureFragment.IMAGE_PATH_KEY, gif.getPath());
		Application app = RuntimeEnvironment.getApplication();
		BaseFragment.startBaseFragment(app, PictureFragment.class, bundle);
		// startBaseFragment only records the intent under Robolectric; it is fetched here and
		// built into a SocialActivity by hand with setup().
		Intent intent = shadowOf(app).getNextStartedActivity();
		SocialActivity activity = Robolectric.buildActivity(SocialActivity.class, intent).setup().get();
		ImageViewTouchBase imageView = CommunityRun.findFirst(activity, ImageViewTouchBase.class);
		// Polls for at most 100 rounds of 50 ms, about 5 s: the sleep gives any background loading
		// time, and idle runs what has been posted to the main looper.
		for (int i = 0; i < 100 && !(imageView.getDrawable() instanceof GifDrawable); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(imageView.getDrawable() instanceof GifDrawable);
		GifDrawable drawable = (GifDrawable) imageView.getDrawable();
		// The drawable's size is the first frame's 40x30, not the 2x1 of the second.
		assertEquals(40, drawable.getIntrinsicWidth());
		assertEquals(30, drawable.getIntrinsicHeight());

		Bitmap first = drawnFrame(drawable);
		// (0,0) is in the red left half, (39,29) in the blue right half.
		assertEquals(RED, first.getPixel(0, 0));
		assertEquals(BLUE, first.getPixel(39, 29));
		// The first frame's 100 ms pass: the second frame, a green pixel at (10,10) and a
		// transparent one at (11,10), is drawn over it.
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		// The same drawable is drawn again; the frame it draws is now the composited second frame.
		Bitmap second = drawnFrame(drawable);
		assertEquals(GREEN, second.getPixel(10, 10));
		// x = 11 is in the red half, so the transparent pixel shows the first frame under it.
		assertEquals(RED, second.getPixel(11, 10));
		assertEquals(BLUE, second.getPixel(39, 29));
	}

	/** The frame the drawable draws now. */
	private static Bitmap drawnFrame(GifDrawable drawable) {
		// One-element array because the anonymous Canvas can only write to an effectively final
		// variable; it stays null if the drawable never calls this drawBitmap overload.
		final Bitmap[] drawn = new Bitmap[1];
		drawable.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				drawn[0] = bitmap;
			}
		});
		return drawn[0];
	}

	/**
	 * Two frames: 40x30, red left half and blue right half, for 100 ms; then at (10,10) a 2x1
	 * frame of green and the transparent colour, for 500 ms.
	 */
	private static void writeGif(File file) throws Exception {
		// A 2-bit palette of four entries; index 3 is the one frame() marks transparent.
		IndexColorModel colors = new IndexColorModel(2, 4, new byte[] { -1, 0, 0, 0 },
				new byte[] { 0, 0, -1, 0 }, new byte[] { 0, -1, 0, 0 });
		BufferedImage first = new BufferedImage(40, 30, BufferedImage.TYPE_BYTE_INDEXED, colors);
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				// Columns 0 to 19 take index 0 and columns 20 to 39 index 1.
				first.getRaster().setSample(x, y, 0, x < 20 ? 0 : 1);
			}
		}
		BufferedImage second = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_INDEXED, colors);
		// Index 2 at the left pixel, index 3, the transparent one, at the right.
		second.getRaster().setSample(0, 0, 0, 2);
		second.getRaster().setSample(1, 0, 0, 3);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ImageOutputStream out = ImageIO.createImageOutputStream(file);
		writer.setOutput(out);
		// Sequence writing puts both images into one file as frames of one animation.
		writer.prepareWriteSequence(null);
		// Delay 10 is 100 ms at offset 0; the second frame's 50 is 500 ms at (10,10).
		writer.writeToSequence(new IIOImage(first, null, frame(writer, first, 10, 0)), null);
		writer.writeToSequence(new IIOImage(second, null, frame(writer, second, 50, 10)), null);
		writer.endWriteSequence();
		out.close();
	}

	/** A frame's delay (in 1/100 s), place, and colour 3 as its transparent colour. */
	private static IIOMetadata frame(ImageWriter writer, BufferedImage image, int delay, int position)
			throws Exception {
		// Starts from the writer's default metadata for this image type, then edits its native GIF
		// tree.
		IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), null);
		String format = metadata.getNativeMetadataFormatName();
		IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
		IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
		control.setAttribute("delayTime", String.valueOf(delay));
		control.setAttribute("transparentColorFlag", "TRUE");
		control.setAttribute("transparentColorIndex", "3");
		IIOMetadataNode descriptor = (IIOMetadataNode) root.getElementsByTagName("ImageDescriptor").item(0);
		descriptor.setAttribute("imageLeftPosition", String.valueOf(position));
		descriptor.setAttribute("imageTopPosition", String.valueOf(position));
		// Edits to the tree take effect only when written back with setFromTree; the same position
		// is used for left and top.
		metadata.setFromTree(format, root);
		return metadata;
	}
}
