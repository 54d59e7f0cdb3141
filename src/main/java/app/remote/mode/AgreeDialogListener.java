/*
 * Handles the two buttons of a share mode's consent dialog. Agreeing raises ShareManager's
 * authorized level, marks the mode running with mState 1, selects the float menu, sends the peer
 * state 1, resumes RTC publishing and records the agreement text. Refusing reports its event and
 * sends state 0 through the mode.
 */
package app.remote.mode;

import android.content.DialogInterface;

import app.desktop.share.ShareManager;
import app.dialog.DialogListener;
import app.floatwindow.FloatMenu;
import app.rtc.adapter.RtcAdapter;
import app.sender.SenderFactory;
import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;
import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.MessageBean;
import com.hihonor.remotedesktop.bean.ServiceStateBean;

/**
 * 同意对话框的监听
 *
 */
public class AgreeDialogListener implements DialogListener {

    public final ShareModeController mode;

    public AgreeDialogListener(ShareModeController mode) {
        this.mode = mode;
    }

    @Override
    public void onPositive(DialogInterface dialogInterface, int i) {
        // Event 18 is reported for agreeing, 17 for refusing.
        CommonUtils.reportEvent(18, null, null);
        ShareManager.getInstance().upgradeAuthorizedLevel();
        // Set before the state message goes out, so messages handled afterwards find the mode
        // running.
        this.mode.mState = 1;
        FloatMenu.getInstance(DesktopApp.getCachedContext()).setSelected(true);
        MessageBean<ServiceStateBean> serviceStateBeanMessage = this.mode.buildStateMessage(1);
        // The peer is sent state 1 before publishing resumes.
        SenderFactory.getInstance().send(serviceStateBeanMessage.toJsonString());
        RtcAdapter.getInstance().resumePublishing();
        CommonUtils.sendRecord(System.currentTimeMillis(),
                this.mode.mContext.getString(R.string.agree_hw_desktop));
    }

    @Override
    public void onNegative(DialogInterface dialogInterface, int i) {
        CommonUtils.reportEvent(17, null, null);
        this.mode.sendServiceState(0);
    }
}
