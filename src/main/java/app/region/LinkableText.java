/*
 * Wraps a SpannableStringBuilder so that placeholder substrings can be swapped for styled pieces:
 * a clickable link, smaller text or text in the primary color. Each replace method builds a
 * LinkableText, spans its whole range after isInvalidRange approves it, then hands it to
 * replaceSpan, which swaps the first occurrence of the target. LinkSpan reads the listener and
 * link color of the text it was created with.
 */
package app.region;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;

/**
 * SpannableStringBuilder with linkspan on it
 *
 */
public class LinkableText extends SpannableStringBuilder {
    /**
     * Built in the constructor from the primary color; replaceWithColoredText attaches the new
     * piece's own span rather than this one.
     */
    public ForegroundColorSpan colorSpan;

    /**
     * Read from the cached app context when the field is initialised; LinkSpan paints links with
     * it.
     */
    public int linkColor = DesktopApp.getCachedContext().getColor(R.color.emui_functional_blue);

    public LinkListener listener;

    /**
     * construct
     *
     * @param text CharSequence
     */
    public LinkableText(CharSequence text) {
        super(text);
        int color = DesktopApp.getCachedContext().getColor(R.color.emui_primary);
        colorSpan = new ForegroundColorSpan(color);
    }

    /**
     * replace target with linkable text
     *
     * @param target String
     * @param text LinkableText
     * @param callbackPath String
     */
    public void replaceWithLink(String target, LinkableText text, String callbackPath) {
        if (text == null) {
            return;
        }
        int length = text.length();
        if (!text.isInvalidRange(0, length)) {
            // The span points at the inner text, so a click reaches that text's listener, not this
            // builder's.
            text.setSpan(new LinkSpan(text, callbackPath),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replaceSpan(target, text);
    }

    /**
     * replace target with small text
     *
     * @param target String
     * @param text CharSequence
     */
    public void replaceWithSmallText(String target, CharSequence text) {
        if (text == null) {
            return;
        }
        LinkableText spanText = new LinkableText(text);
        int length = spanText.length();
        if (!spanText.isInvalidRange(0, length)) {
            // A relative size below 1 draws the replacement smaller than the surrounding text.
            spanText.setSpan(new RelativeSizeSpan(0.769F),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replaceSpan(target, spanText);
    }

    /**
     * replace target with colored text
     *
     * @param target String
     * @param text CharSequence
     */
    public void replaceWithColoredText(String target, CharSequence text) {
        if (text == null) {
            return;
        }
        LinkableText spanText = new LinkableText(text);
        int length = spanText.length();
        if (!spanText.isInvalidRange(0, length)) {
            spanText.setSpan(spanText.colorSpan,
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        replaceSpan(target, spanText);
    }

    public final void replaceSpan(String target, LinkableText text) {
        if (target == null || text == null) {
            return;
        }
        // Only the first occurrence is replaced; for "Tap %1 now" with target "%1", index is 4 and
        // characters 4 to 6 are swapped.
        int index = this.toString().indexOf(target);
        if (index < 0) {
            return;
        }
        try {
            // replace copies the spans of the inserted text, so link, size and color styling
            // survive the swap.
            replace(index, index + target.length(), text);
        } catch (IndexOutOfBoundsException e) {
            CommonUtils.logErrorIfEnabled("ClickSpannableString", "replaceSpan index out of bounds");
        }
    }

    /**
     * Returns true and logs the reason for negative bounds, an end before the start, or a bound
     * beyond the length; 0 to length is always accepted.
     */
    public final boolean isInvalidRange(int start, int end) {
        String error;
        if (start < 0 || end < 0) {
            error = "starts before 0";
        } else if (end < start) {
            error = "has end before start";
        } else if (start > this.length() || end > this.length()) {
            error = "ends beyond length";
        } else {
            return false;
        }

        CommonUtils.logErrorIfEnabled("ClickSpannableString", error);
        return true;
    }

    /**
     * set link span on linkable text
     *
     * @param callbackPath String
     * @param start int
     * @param end int
     */
    public void setLinkSpan(String callbackPath, int start, int end) {
        if (isInvalidRange(start, end)) {
            return;
        }
        // Unlike replaceWithLink, this span points at this text, so clicks go to this builder's
        // listener.
        setSpan(new LinkSpan(this, callbackPath),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
