/*
 * Checks that GifDrawable's path constructor fails with a GifIOException that names its reason:
 * NOT_GIF_FILE for a local file whose bytes are not a GIF, and OPEN_FAILED for a URL it cannot
 * open. assertReason also requires the exception message to be that reason's formatted
 * description.
 */
package com.alnevio.libs.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifDrawableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** PictureFragment falls back to plain bitmap loading on the IOException a non-GIF gives. */
	@Test
	public void aFileThatIsNoGifFailsWithItsReason() throws Exception {
		File jpeg = folder.newFile("photo.jpg");
		Files.write(jpeg.toPath(), new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F' });
		assertReason(GifError.NOT_GIF_FILE, jpeg.getPath());
		assertReason(GifError.OPEN_FAILED, "http://127.0.0.1:1/no-download.gif");
	}

	private static void assertReason(GifError reason, String path) {
		try {
			new GifDrawable(path);
			fail("no error for " + path);
		} catch (GifIOException e) {
			assertEquals(reason, e.reason);
			assertEquals(reason.getFormattedDescription(), e.getMessage());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
