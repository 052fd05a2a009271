package com.alnevio.libs.gif;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF87a/89a decoder in Java, standing in for the native decoder: reads the frames of a whole GIF
 * file and composes them one after another on a canvas of the logical screen's size, with each
 * frame's delay, disposal and transparent colour. A file cut short or damaged after its first
 * frame keeps the frames read before; before that it fails with a {@link GifIOException}.
 */
final class GifDecoder {

    /** Delays this short (in ms) are shown for DEFAULT_DELAY instead, as browsers do. */
    private static final int MIN_DELAY = 10;
    private static final int DEFAULT_DELAY = 100;
    /**
     * LZW codes are at most 12 bits wide, so the table has 4096 entries.
     */
    private static final int MAX_CODES = 4096;

    /**
     * What decoding a frame needs later. Its pixels are LZW-decoded again from dataOffset each
     * time it is shown. transparentIndex -1 means no transparent colour.
     */
    private static final class Frame {
        int left, top, width, height;
        boolean interlaced;
        int[] colors;
        int transparentIndex = -1;
        int disposal;
        int delay;
        int minCodeSize;
        int dataOffset;
    }

    final int width;
    final int height;
    /** The composed current frame, ARGB, row after row. */
    final int[] canvas;

    private final byte[] data;
    private final List<Frame> frames = new ArrayList<Frame>();
    /**
     * A copy of the canvas taken before a disposal-3 frame is drawn, and restored before the frame
     * after it.
     */
    private int[] saved;
    /**
     * Stays -1 until the constructor's advance() composes frame 0.
     */
    private int current = -1;

    GifDecoder(byte[] data) throws GifIOException {
        this.data = data;
        // The header must be "GIF87a" or "GIF89a".
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F' || data[3] != '8'
                || (data[4] != '7' && data[4] != '9') || data[5] != 'a') {
            throw new GifIOException(GifError.NOT_GIF_FILE);
        }
        if (data.length < 13) {
            throw new GifIOException(GifError.NO_SCRN_DSCR);
        }
        // The logical screen size, little-endian. For example, the bytes 0x40 0x01 give 320.
        width = unsigned16(6);
        height = unsigned16(8);
        if (width == 0 || height == 0) {
            throw new GifIOException(GifError.INVALID_SCR_DIMS);
        }
        int packed = data[10] & 0xff;
        int pos = 13;
        int[] globalColors = null;
        if ((packed & 0x80) != 0) {
            // The table holds 2^(n+1) RGB triples. For example, n = 7 gives 3 << 8 = 768 bytes for
            // 256 colours.
            int size = 3 << ((packed & 7) + 1);
            if (pos + size > data.length) {
                throw new GifIOException(GifError.EOF_TOO_SOON);
            }
            globalColors = readColors(pos, size / 3);
            pos += size;
        }
        // An error after at least one complete frame header keeps the frames read so far.
        try {
            readFrames(pos, globalColors);
        } catch (GifIOException e) {
            if (frames.isEmpty()) {
                throw e;
            }
        }
        if (frames.isEmpty()) {
            throw new GifIOException(GifError.NO_FRAMES);
        }
        canvas = new int[width * height];
        advance();
    }

    int frameCount() {
        return frames.size();
    }

    /** How long the current frame is shown, in ms. */
    int delay() {
        int delay = frames.get(current).delay;
        // For example, a stored 0 or 10 ms is shown for 100 ms, while 20 ms stays 20 ms.
        return delay <= MIN_DELAY ? DEFAULT_DELAY : delay;
    }

    /** Composes the next frame on the canvas; after the last one the animation starts again. */
    void advance() {
        // Wraps to 0 after the last frame.
        int next = (current + 1) % frames.size();
        if (next == 0) {
            // A restart clears the whole canvas to transparent, whatever the last frame's disposal
            // was.
            Arrays.fill(canvas, 0);
        } else {
            Frame previous = frames.get(current);
            // Disposal 2 clears the previous frame's rectangle to transparent, not to a background
            // colour.
            if (previous.disposal == 2) {
                fill(previous, 0);
            } else if (previous.disposal == 3 && saved != null) {
                System.arraycopy(saved, 0, canvas, 0, canvas.length);
            }
        }
        Frame frame = frames.get(next);
        // Saves the canvas before drawing a frame whose disposal asks for it to be undone
        // afterwards.
        if (frame.disposal == 3) {
            if (saved == null) {
                saved = new int[canvas.length];
            }
            System.arraycopy(canvas, 0, saved, 0, canvas.length);
        }
        draw(frame, decodeIndices(frame));
        current = next;
    }

    private void readFrames(int pos, int[] globalColors) throws GifIOException {
        // Graphic control values apply only to the next image and are reset after it.
        int disposal = 0;
        int delay = 0;
        int transparentIndex = -1;
        // Running out of data without a trailer ends reading like the trailer does.
        while (pos < data.length) {
            int introducer = data[pos++] & 0xff;
            if (introducer == 0x3B) {
                return;
            } else if (introducer == 0x21) {
                need(pos, 1);
                int label = data[pos++] & 0xff;
                if (label == 0xF9) {
                    need(pos, 5);
                    // pos is at the block's size byte. It is followed by the packed byte, the
                    // delay (2 bytes, in 1/100 s) and the transparent index.
                    int packed = data[pos + 1] & 0xff;
                    disposal = (packed >> 2) & 7;
                    // Hundredths of a second become ms. For example, 5 becomes 50.
                    delay = unsigned16(pos + 2) * 10;
                    transparentIndex = (packed & 1) != 0 ? data[pos + 4] & 0xff : -1;
                }
                // pos is still at the first size byte, so the control block is skipped here too.
                pos = skipSubBlocks(pos);
            } else if (introducer == 0x2C) {
                need(pos, 9);
                Frame frame = new Frame();
                frame.left = unsigned16(pos);
                frame.top = unsigned16(pos + 2);
                frame.width = unsigned16(pos + 4);
                frame.height = unsigned16(pos + 6);
                int packed = data[pos + 8] & 0xff;
                pos += 9;
                if (frame.width == 0 || frame.height == 0) {
                    throw new GifIOException(GifError.INVALID_IMG_DIMS);
                }
                frame.interlaced = (packed & 0x40) != 0;
                // A local table replaces the global one for this frame only.
                frame.colors = globalColors;
                if ((packed & 0x80) != 0) {
                    int size = 3 << ((packed & 7) + 1);
                    need(pos, size);
                    frame.colors = readColors(pos, size / 3);
                    pos += size;
                }
                if (frame.colors == null) {
                    throw new GifIOException(GifError.NO_COLOR_MAP);
                }
                need(pos, 1);
                frame.minCodeSize = data[pos++] & 0xff;
                // Size 11 already starts at 12-bit codes, so anything larger would exceed
                // MAX_CODES, and 0 leaves no literal codes.
                if (frame.minCodeSize < 1 || frame.minCodeSize > 11) {
                    throw new GifIOException(GifError.IMAGE_DEFECT);
                }
                frame.dataOffset = pos;
                frame.disposal = disposal;
                frame.delay = delay;
                frame.transparentIndex = transparentIndex;
                // Added before its data is checked: a frame cut short shows what it has.
                frames.add(frame);
                pos = skipSubBlocks(pos);
                // Reset so that a later image without its own control block gets the defaults.
                disposal = 0;
                delay = 0;
                transparentIndex = -1;
            } else {
                // Any other byte stops reading. The caller keeps frames read before it.
                throw new GifIOException(GifError.WRONG_RECORD);
            }
        }
    }

    /** The position after the sub-blocks starting at pos and their zero-length terminator. */
    private int skipSubBlocks(int pos) throws GifIOException {
        while (true) {
            need(pos, 1);
            int size = data[pos++] & 0xff;
            if (size == 0) {
                return pos;
            }
            need(pos, size);
            pos += size;
        }
    }

    private void need(int pos, int count) throws GifIOException {
        if (pos + count > data.length) {
            throw new GifIOException(GifError.EOF_TOO_SOON);
        }
    }

    /**
     * GIF stores all 16-bit values little-endian.
     */
    private int unsigned16(int pos) {
        return (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8;
    }

    /** A colour table as 256 opaque ARGB colours; indexes past the table's end are black. */
    private int[] readColors(int pos, int count) {
        int[] colors = new int[256];
        Arrays.fill(colors, 0xFF000000);
        for (int i = 0; i < count; i++, pos += 3) {
            colors[i] = 0xFF000000 | (data[pos] & 0xff) << 16 | (data[pos + 1] & 0xff) << 8
                    | (data[pos + 2] & 0xff);
        }
        return colors;
    }

    /**
     * The frame's colour indexes in the order they are stored (row after row, or in the four
     * interlace passes), LZW-decoded from its sub-blocks. Pixels the data does not reach stay 0.
     */
    private byte[] decodeIndices(Frame frame) {
        int count = frame.width * frame.height;
        byte[] pixels = new byte[count];
        // Each entry is a prefix code plus a suffix byte. firstByte and length avoid walking the
        // chain to find them.
        short[] prefix = new short[MAX_CODES];
        byte[] suffix = new byte[MAX_CODES];
        byte[] firstByte = new byte[MAX_CODES];
        int[] length = new int[MAX_CODES];
        // For example, minCodeSize 2 gives clear 4, end 5 and first free code 6, with codes
        // starting 3 bits wide.
        int clear = 1 << frame.minCodeSize;
        int end = clear + 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
            firstByte[code] = (byte) code;
            length[code] = 1;
        }
        int codeSize = frame.minCodeSize + 1;
        int next = clear + 2;
        int previous = -1;
        int pos = frame.dataOffset;
        int blockLeft = 0;
        int bits = 0;
        int datum = 0;
        int written = 0;
        while (written < count) {
            // Codes are read least significant bit first across sub-block boundaries. Data ending
            // early keeps the pixels written so far.
            while (bits < codeSize) {
                if (blockLeft == 0) {
                    blockLeft = pos < data.length ? data[pos++] & 0xff : 0;
                    if (blockLeft == 0) {
                        return pixels;
                    }
                }
                if (pos >= data.length) {
                    return pixels;
                }
                datum |= (data[pos++] & 0xff) << bits;
                bits += 8;
                blockLeft--;
            }
            int code = datum & ((1 << codeSize) - 1);
            datum >>>= codeSize;
            bits -= codeSize;
            if (code == clear) {
                codeSize = frame.minCodeSize + 1;
                next = clear + 2;
                previous = -1;
                continue;
            }
            // Stops on the end code, a code past the next free one, or a first code after a clear
            // that is not a literal.
            if (code == end || code > next || (previous == -1 && code >= clear)) {
                return pixels;
            }
            // Once the table holds 4096 entries nothing more is added and the width stays at 12
            // bits.
            if (previous != -1 && next < MAX_CODES) {
                // The new entry is the previous string followed by the first byte of this one
                // (of the previous one when this code is the entry being made).
                prefix[next] = (short) previous;
                suffix[next] = code == next ? firstByte[previous] : firstByte[code];
                firstByte[next] = firstByte[previous];
                length[next] = length[previous] + 1;
                next++;
                // The width grows once the next free code no longer fits. For example, 3 bits grow
                // to 4 at code 8.
                if (next == 1 << codeSize && codeSize < 12) {
                    codeSize++;
                }
            } else if (code == next) {
                return pixels;
            }
            int stringLength = length[code];
            int string = code;
            // The string is written back to front by following prefixes, and bytes beyond count
            // are dropped.
            for (int i = stringLength - 1; i >= 0; i--) {
                if (written + i < count) {
                    pixels[written + i] = suffix[string];
                }
                string = prefix[string];
            }
            written += stringLength;
            previous = code;
        }
        return pixels;
    }

    private void draw(Frame frame, byte[] pixels) {
        int[] colors = frame.colors;
        for (int row = 0; row < frame.height; row++) {
            // Rows and columns outside the logical screen are clipped.
            int y = frame.top + (frame.interlaced ? interlacedRow(row, frame.height) : row);
            if (y >= height) {
                continue;
            }
            int line = row * frame.width;
            for (int column = 0; column < frame.width && frame.left + column < width; column++) {
                int index = pixels[line + column] & 0xff;
                if (index != frame.transparentIndex) {
                    // colors always has 256 entries, so any 8-bit index is in range.
                    canvas[y * width + frame.left + column] = colors[index];
                }
            }
        }
    }

    private void fill(Frame frame, int color) {
        // Clipped to the screen, so a frame lying past an edge fills nothing.
        int right = Math.min(frame.left + frame.width, width);
        int bottom = Math.min(frame.top + frame.height, height);
        for (int y = frame.top; y < bottom; y++) {
            if (frame.left < right) {
                Arrays.fill(canvas, y * width + frame.left, y * width + right, color);
            }
        }
    }

    /**
     * The screen row of the n-th stored row of an interlaced image: every 8th row from 0, every
     * 8th from 4, every 4th from 2, then every 2nd from 1.
     */
    private static int interlacedRow(int n, int height) {
        // For example, height 10 gives passes of 2, 1, 2 and 5 rows, and stored row 3 is screen
        // row 2.
        int pass1 = (height + 7) / 8;
        if (n < pass1) {
            return n * 8;
        }
        n -= pass1;
        int pass2 = (height + 3) / 8;
        if (n < pass2) {
            return n * 8 + 4;
        }
        n -= pass2;
        int pass3 = (height + 1) / 4;
        if (n < pass3) {
            return n * 4 + 2;
        }
        n -= pass3;
        return n * 2 + 1;
    }
}
