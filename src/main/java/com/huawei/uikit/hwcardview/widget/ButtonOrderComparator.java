package com.huawei.uikit.hwcardview.widget;

import java.util.Comparator;

public class ButtonOrderComparator implements Comparator<HwCardButtonBarLayout.ChildWidth> {
    public ButtonOrderComparator(HwCardButtonBarLayout layout) {
    }

    @Override
    public int compare(HwCardButtonBarLayout.ChildWidth first, HwCardButtonBarLayout.ChildWidth second) {
        // Sorts ascending by width; any argument that is not a ChildWidth throws ClassCastException.
        return first.width - second.width;
    }
}
