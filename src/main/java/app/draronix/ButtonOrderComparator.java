package app.draronix;

import com.huawei.uikit.hwcardview.widget.HwCardButtonBarLayout;

import java.util.Comparator;

public class ButtonOrderComparator implements Comparator {
    public ButtonOrderComparator(HwCardButtonBarLayout layout) {
    }

    @Override
    public int compare(Object o, Object o1) {
        // Sorts ascending by b; any argument that is not an a_2 throws ClassCastException.
        return ((HwCardButtonBarLayout.a_2) o).b - ((HwCardButtonBarLayout.a_2) o1).b;
    }
}
