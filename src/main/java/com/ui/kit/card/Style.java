package com.ui.kit.card;

/**
 * Themes of the UI-kit card: the light device theme stands for the kit's EMUI card theme.
 */
public final class Style {
    public static final int Theme_Emui_HwCardView = android.R.style.Theme_DeviceDefault_Light;

    private Style() {
    }
}
