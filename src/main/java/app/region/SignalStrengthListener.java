/*
 * Records a signal reading in signalLevel each time the platform reports new signal strengths. The
 * TelephonyManager is fetched once from the cached application context. A null report, a SIM that
 * is not ready, or an empty cell list each log an error and leave signalLevel unchanged.
 */
package app.region;

import android.content.Context;
import android.os.Build;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.DesktopApp;

import java.util.List;

/**
 * Keeps the latest signal strength of the phone.
 */
public class SignalStrengthListener extends PhoneStateListener {
    public TelephonyManager telephonyManager;

    /**
     * Below Android Q this holds the CDMA Ec/Io value; from Q on it holds the first cell's dBm, so
     * units differ by API level.
     */
    public int signalLevel;

    /**
     * construction method
     *
     */
    public SignalStrengthListener() {
        Object object = DesktopApp.getCachedContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (object instanceof TelephonyManager) {
            telephonyManager = (TelephonyManager) object;
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        String errorTip = "";
        boolean isSimEmpty = false;
        if (signalStrength == null) {
            errorTip = "signalStrength is null";
        } else {
            // If no TelephonyManager was obtained, the SIM check is skipped and the reading
            // proceeds.
            isSimEmpty = telephonyManager != null
                && telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY;
            if (isSimEmpty) {
                errorTip = "SIM is none";
            } else {
                // getCellSignalStrengths exists only from API 29 (Q), hence the older CDMA call
                // below it.
                if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
                    this.signalLevel = signalStrength.getCdmaEcio();
                } else {
                    List<CellSignalStrength> signalStrengths = signalStrength.getCellSignalStrengths();
                    if (signalStrengths != null && !signalStrengths.isEmpty()) {
                        this.signalLevel = signalStrengths.get(0).getDbm();
                    } else {
                        errorTip = "CellSignalStrength is null:";
                    }
                }
            }
        }

        // All three failure cases share this single log call.
        if (!errorTip.isEmpty()) {
            CommonUtils.logErrorIfEnabled("PhoneSignalStrength", errorTip);
        }
    }
}
