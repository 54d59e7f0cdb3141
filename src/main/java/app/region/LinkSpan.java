package app.region;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span that notifies the listener of its LinkableText
 *
 */
public class LinkSpan extends ClickableSpan {
    /**
     * Clicks and colors are taken from this text, not from whatever text the span ends up inside.
     */
    public final LinkableText text;

    public final String callbackPath;

    /**
     * intend specificly for LinkableText
     *
     * @param text LinkableText
     * @param callbackPath String
     */
    public LinkSpan(LinkableText text, String callbackPath) {
        this.text = text;
        this.callbackPath = callbackPath;
    }

    @Override
    public void onClick(View widget) {
        // The listener is read at click time, so one set after the span is attached still receives
        // clicks.
        if (text.listener != null) {
            text.listener.onLinkClick(callbackPath);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The overrides below come after super so they replace its default link color and
        // underline.
        super.updateDrawState(textPaint);

        // links are drawn without underline, in the link color
        textPaint.setUnderlineText(false);
        textPaint.setColor(text.linkColor);
        textPaint.clearShadowLayer();
    }
}
