package app.remote;

import android.content.DialogInterface;

import app.floatwindow.FloatMenu;
import app.floatwindow.ShareSession;
import app.remote.mode.ShareModeController;
import app.sender.SenderFactory;

import com.hihonor.remotedesktop.rtc.RtcAdapterImpl;
import app.rtc.adapter.RtcAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ShareDebugTest {
    @Test
    public void debug() throws Exception {
        ShadowLog.stream = System.out;
        ShareSession s = new ShareSession();
        try {
            s.start(Collections.emptyMap());
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        ShareModeController m = ShareModeController.sActive;
        System.out.println("DBG sActive=" + m + " rtm=" + (m == null ? null : m.mIsRtmConnected) + " rtc=" + (m == null ? null : m.mIsRtcConnected));
        RtcAdapterImpl r = (RtcAdapterImpl) RtcAdapter.getInstance();
        System.out.println("DBG engine=" + r.engine + " cfg=" + r.rtcConfig + " proj=" + r.mediaProjection + " intent=" + r.dataIntent + " cap=" + r.captureHandler);
        System.out.println("DBG connected=" + SenderFactory.getInstance().isConnected() + " phone=" + s.server.phoneConnected(s.roomId) + " act.connected=" + s.activity.connected);
        s.stop();
    }
}
