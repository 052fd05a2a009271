package com.alnevio.libs.gif;

import java.util.Locale;

/**
 * Why a GIF could not be opened. The codes are the GIF library's error numbers (the giflib
 * decoder's from 101, this package's own from 1000).
 */
public enum GifError {
    /**
     * Numbers not listed here map to UNKNOWN in fromCode.
     */
    OPEN_FAILED(101, "Failed to open given input"),
    READ_FAILED(102, "Failed to read from given input"),
    NOT_GIF_FILE(103, "Data is not in GIF format"),
    NO_SCRN_DSCR(104, "No screen descriptor detected"),
    NO_COLOR_MAP(106, "Neither global nor local color map found"),
    WRONG_RECORD(107, "Wrong record type detected"),
    IMAGE_DEFECT(112, "Image is defective, decoding aborted"),
    EOF_TOO_SOON(113, "Image EOF detected before image complete"),
    NO_FRAMES(1000, "No frames found, at least one frame required"),
    INVALID_SCR_DIMS(1001, "Invalid screen size, dimensions must be positive"),
    INVALID_IMG_DIMS(1002, "Invalid image size, dimensions must be positive"),
    /**
     * UNKNOWN's own -1 is no error number of the decoder.
     */
    UNKNOWN(-1, "Unknown error");

    public final int errorCode;
    public final String description;

    GifError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    /** The error with this code; UNKNOWN for a code that has none. */
    static GifError fromCode(int code) {
        for (GifError error : values()) {
            if (error.errorCode == code) {
                return error;
            }
        }
        return UNKNOWN;
    }

    /** For example "GifError 103: Data is not in GIF format". */
    public String getFormattedDescription() {
        // Locale.ENGLISH keeps the number's digits ASCII whatever the device locale is.
        return String.format(Locale.ENGLISH, "GifError %d: %s", errorCode, description);
    }
}
