package com.ui.kit.card;

/**
 * Theme attributes of the UI-kit card. The kit's attribute is not part of this app's resources,
 * so 0 stands for "none": HwCardView then takes CardView's own default style.
 */
public final class Attr {
    public static final int hwCardViewStyle = 0;

    private Attr() {
    }
}
