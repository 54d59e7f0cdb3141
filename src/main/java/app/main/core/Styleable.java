package app.main.core;

import com.hihonor.remotedesktop.R;

/**
 * Attribute sets the app's custom views read with obtainStyledAttributes.
 */
public final class Styleable {
    /**
     * Attributes of CaptchaView, in the order of the indices CaptchaView reads
     */
    public static final int[] CaptchaView = R.styleable.CaptchaView;

    private Styleable() {
    }
}
