/*
 * Handles the consent dialog's buttons: a positive answer raises the current app's authorization
 * level and then resumes sharing on the main thread through the manager's handler, while a
 * negative answer does nothing.
 */
package app.desktop.share;

import android.content.DialogInterface;

import app.dialog.DialogListener;

public class ShareConfirmListener implements DialogListener {
    public final ShareManager shareManager;

    public ShareConfirmListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        shareManager.upgradeAuthorizedLevel();
        shareManager.handler.post(ShareManager::resumeDesktop);
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }
}
