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

    public final String linkText;

    /**
     * intend specificly for LinkableText
     *
     * @param text LinkableText
     * @param linkText String
     */
    public LinkSpan(LinkableText text, String linkText) {
        this.text = text;
        this.linkText = linkText;
    }

    @Override
    public void onClick(View widget) {
        // The listener is read at click time, so one set after the span is attached still receives
        // clicks.
        if (LinkableText.getListener(text) != null) {
            LinkableText.getListener(text).onLinkClick(linkText);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The overrides below come after super so they replace its default link color and
        // underline.
        super.updateDrawState(textPaint);

        // links are drawn without underline, in the link color
        textPaint.setUnderlineText(false);
        textPaint.setColor(LinkableText.getLinkColor(text));
        textPaint.clearShadowLayer();
    }
}
