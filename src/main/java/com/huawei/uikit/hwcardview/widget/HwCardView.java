package com.huawei.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.util.CommonUtils;

import com.ui.kit.card.Attr;
import com.ui.kit.card.Style;

/**
 * HwCardView
 */
public class HwCardView extends CardView {

    /**
     * Card View
     *
     * @param context context
     */
    public HwCardView(Context context) {
        // Without an explicit style attribute, the card falls back to hwCardViewStyle.
        this(context, null, Attr.hwCardViewStyle);
    }

    /**
     * Card View
     *
     * @param context context
     * @param attrs attrs
     */
    public HwCardView(Context context, AttributeSet attrs) {
        this(context, attrs, Attr.hwCardViewStyle);
    }

    /**
     * Card View
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HwCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The themed context must be built inside the super call because nothing can run before
        // super(). The parent constructor then resolves attributes against it.
        super(CommonUtils.resolveThemeContext(context, defStyleAttr,
            Style.Theme_Emui_HwCardView), attrs, defStyleAttr);
    }
}
