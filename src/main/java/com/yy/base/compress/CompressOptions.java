package com.yy.base.compress;

import android.graphics.Bitmap;

/**
 * How an image is recompressed: the output format and the mode.
 */
public class CompressOptions {

    public enum Format {
        JPEG(Bitmap.CompressFormat.JPEG),
        PNG(Bitmap.CompressFormat.PNG),
        WEBP(Bitmap.CompressFormat.WEBP);

        private final Bitmap.CompressFormat mFormat;

        Format(Bitmap.CompressFormat format) {
            mFormat = format;
        }

        public Bitmap.CompressFormat getCompressFormat() {
            return mFormat;
        }
    }

    public enum Mode {
        /** Decoded at a screen-sized bound, then written at the given quality. */
        DEFAULT,
        /** Decoded at full size; only the quality changes. */
        ORIGINAL_SIZE
    }

    private final Format mFormat;
    private final Mode mMode;

    public CompressOptions(Format format, Mode mode) {
        mFormat = format == null ? Format.JPEG : format;
        mMode = mode == null ? Mode.DEFAULT : mode;
    }

    public Format getFormat() {
        return mFormat;
    }

    public Mode getMode() {
        return mMode;
    }
}
