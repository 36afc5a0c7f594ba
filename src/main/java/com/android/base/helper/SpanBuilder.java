package com.android.base.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text: SpanBuilder.of(text).color(color, start, end).build().
 */
public final class SpanBuilder {
    private final SpannableStringBuilder builder;

    private SpanBuilder(CharSequence text) {
        // Null becomes empty text, so only the range [0, 0] can still be coloured.
        builder = new SpannableStringBuilder(text == null ? "" : text);
    }

    public static SpanBuilder of(CharSequence text) {
        return new SpanBuilder(text);
    }

    /** Colours [start, end); a range outside the text is left unstyled. */
    public SpanBuilder color(int color, int start, int end) {
        // A bad range is skipped instead of making setSpan throw; on text of length 5, (2, 7) is
        // ignored.
        if (start >= 0 && start <= end && end <= builder.length()) {
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        // The live builder, not a copy.
        return builder;
    }
}
