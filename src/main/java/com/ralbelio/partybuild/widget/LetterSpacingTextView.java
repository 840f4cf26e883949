/*
 * A TextView that widens letter spacing by inserting a non-breaking space after each character and
 * scaling those spaces horizontally. Both setText and setSpacing store their input and rebuild the
 * displayed text through applySpacing. getText returns the unspaced text, and getCon returns the
 * spaced string without spans.
 */
package com.ralbelio.partybuild.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {
    /**
     * The span scale is (spacing + 1) / 10, so the default of 0 draws each inserted space at a
     * tenth of its normal width.
     */
    private float spacing = Spacing.NORMAL;
    private CharSequence originalText;
    /**
     * 用于输出的文字
     */
    private String con;

    public String getCon() {
        return con;
    }

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSpacing() {
        return this.spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    private void applySpacing() {
        if (originalText == null)
            return;
        // No space goes after the last character or between the two halves of a surrogate pair.
        // For example, "ab" becomes "a", space, "b", with length 3.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()
                    && !(Character.isHighSurrogate(originalText.charAt(i))
                    && Character.isLowSurrogate(originalText.charAt(i + 1)))) {
                builder.append("\u00A0");

            }
        }
        con = builder.toString();
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Inserted spaces sit right after each character or surrogate pair except the last.
            for (int i = Character.charCount(builder.codePointAt(0)); i < builder.toString().length();
                    i += 1 + Character.charCount(builder.codePointAt(i + 1))) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.NORMAL);
    }

    public class Spacing {
        public static final float NORMAL = 0f;
    }
}
