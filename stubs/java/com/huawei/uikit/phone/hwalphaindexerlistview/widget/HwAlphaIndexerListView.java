// Stand-in for the Huawei UI-kit alphabet indexer (com.huawei.uikit.phone.hwalphaindexerlistview.widget.
// HwAlphaIndexerListView): the app's own app.widget.index.IndexView draws the letters, reports touches
// and shows the overlay, so this only adds the kit's layout hint.
package com.huawei.uikit.phone.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.widget.index.IndexView;

public class HwAlphaIndexerListView extends IndexView {
    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout hint of the kit (landscape, second flag unknown); the letters lay out the same way.
     */
    public void a(boolean isLandscape, boolean flag) {
    }
}
