package app.draronix;

import com.huawei.uikit.hwcardview.widget.HwCardButtonBarLayout;

import java.util.Comparator;

public class ButtonOrderComparator implements Comparator {
    public ButtonOrderComparator(HwCardButtonBarLayout layout) {
    }

    @Override
    public int compare(Object o, Object o1) {
        // Sorts ascending by width; any argument that is not a ChildWidth throws ClassCastException.
        return ((HwCardButtonBarLayout.ChildWidth) o).width - ((HwCardButtonBarLayout.ChildWidth) o1).width;
    }
}
