/*
 * A stateless dialog button listener that dismisses the dialog it is attached to; the private
 * constructor means the single shared instance serves every dialog.
 */
package app.desktop.share;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
