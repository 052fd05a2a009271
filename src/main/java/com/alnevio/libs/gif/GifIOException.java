/*
 * Exception for GIF failures that carries a GifError reason, built from it or a numeric code,
 * using its formatted description as message.
 */
package com.alnevio.libs.gif;

import java.io.IOException;

public class GifIOException extends IOException {

    private static final long serialVersionUID = 13038402904505L;

    public final GifError reason;

    GifIOException(int errorCode) {
        this(GifError.fromCode(errorCode));
    }

    GifIOException(GifError reason) {
        super(reason.getFormattedDescription());
        this.reason = reason;
    }
}
