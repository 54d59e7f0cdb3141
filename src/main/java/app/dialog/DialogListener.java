/*
 * Callback pair that a dialog's positive and negative buttons report clicks to.
 */
package app.dialog;

import android.content.DialogInterface;

public interface DialogListener {
    void onPositive(DialogInterface dialog, int which);

    void onNegative(DialogInterface dialog, int which);
}
