/*
 * A single captcha cell that shows either one text character or an icon in the same frame. The
 * two-argument constructor inflates the cell and applies text size, color, text and icon
 * dimensions and the icon source from styled attributes, falling back to theme resources or
 * WRAP_CONTENT. reset returns the cell to the icon state, and setText swaps in a character.
 */
package com.hihonor.remotedesktop.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.main.core.Styleable;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;

/**
 * Captcha view.
 * support show number text or cap icon.
 */
public class CaptchaView extends FrameLayout {
    private static final String TAG = "CaptchaView";
    public TextView captchaNumber;
    public ImageView captchaIcon;

    /**
     * Built like a view from a layout with no attributes. The three-argument constructor leaves
     * captchaNumber and captchaIcon null.
     */
    public CaptchaView(Context context) {
        this(context, null);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so its children can be configured first; it is added at the
        // end of the constructor.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.captcha_view, this, false);
        captchaNumber = view.findViewById(R.id.tv_captcha_number);
        captchaIcon = view.findViewById(R.id.iv_captcha_icon);
        Resources resources = getResources();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.CaptchaView);
        float textSize = 0f;
        // Falls back to the theme's subtitle size, or 0 if that resource is missing, and the
        // attribute value then overrides it.
        try {
            textSize = resources.getDimension(R.dimen.emui_text_size_subtitle1);
        } catch (Resources.NotFoundException e) {
            CommonUtils.logErrorIfEnabled(TAG, "Dimension res cannot found");
        }
        textSize = typedArray.getDimension(R.styleable.CaptchaView_captchaTextSize, textSize);
        // Pixel units are used because getDimension already returns pixels.
        captchaNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // If the color resource is missing the default stays 0, which is fully transparent ARGB
        // unless the attribute supplies a color.
        int textColor = 0;
        try {
            textColor = resources.getColor(R.color.emui_text_primary, null);
        } catch (Resources.NotFoundException e) {
            CommonUtils.logErrorIfEnabled(TAG, "Color res cannot found");
        }
        textColor = typedArray.getColor(R.styleable.CaptchaView_captchaTextColor, textColor);
        captchaNumber.setTextColor(textColor);

        // Changes the existing layout params in place, so requestLayout is needed to apply them.
        ViewGroup.LayoutParams layoutParamsTxt = captchaNumber.getLayoutParams();
        layoutParamsTxt.width = typedArray.getDimensionPixelSize(R.styleable.CaptchaView_captchaTextWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsTxt.height = typedArray.getDimensionPixelSize(R.styleable.CaptchaView_captchaNumberHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaNumber.requestLayout();
        // Without the attribute the icon shows the launcher image.
        captchaIcon.setImageResource(typedArray.getResourceId(R.styleable.CaptchaView_captchaIconSrc,
            R.mipmap.ic_launcher));
        ViewGroup.LayoutParams layoutParams = captchaIcon.getLayoutParams();
        layoutParams.width = typedArray.getDimensionPixelSize(R.styleable.CaptchaView_captchaIconWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = typedArray.getDimensionPixelSize(R.styleable.CaptchaView_captchaIconHeight,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        captchaIcon.setLayoutParams(layoutParams);
        // Recycled once every attribute has been read; reading from it after recycle is not
        // allowed.
        typedArray.recycle();
        addView(view);
    }

    public CaptchaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * reset view
     */
    public void reset() {
        captchaIcon.setVisibility(VISIBLE);
        captchaNumber.setText("");
        captchaNumber.setVisibility(GONE);
    }

    /**
     * setText
     *
     * @param txt text
     */
    public void setText(String txt) {
        // Only a hidden number accepts text, so the first character sticks until reset. Example:
        // setText("4") and then setText("7") still shows "4".
        if (captchaNumber.getVisibility() == GONE) {
            captchaNumber.setVisibility(VISIBLE);
            captchaNumber.setText(txt);
            captchaIcon.setVisibility(GONE);
        }
    }
}
