/*
 * A label that shows an error message and, for the SET_NETWORK type only, a network-settings area.
 * setErrorInfo sets the text, toggles that area and records the type, which getErrorType returns.
 */
package com.hihonor.remotedesktop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;

/**
 * Error Info Label.
 * Show Information With button.
 */
public class ErrorInfoLabelView extends RelativeLayout {
    /**
     * Error type
     */
    public enum ErrorType {
        SET_NETWORK,
        CONNECT_AGAIN,
        SHOW_TEXT;
    }

    /**
     * title of info.
     */
    public TextView tipsText;

    /**
     * setNetworkLayout
     */
    public LinearLayout setNetworkLayout;

    /**
     * ErrorType
     */
    public ErrorType errorType;

    public ErrorInfoLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this view, so the lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.network_error, this);
        tipsText = this.findViewById(R.id.network_tv_tips);
        setNetworkLayout = this.findViewById(R.id.set_network_layout);
        // The type defaults to SET_NETWORK, but the area's visibility is left as the layout sets
        // it until setErrorInfo runs.
        errorType = ErrorType.SET_NETWORK;
    }

    /**
     * set tips text
     * @param str  errorInfo
     * @param type errorInfo type
     */
    public void setErrorInfo(String str, ErrorType type) {
        tipsText.setText(str);
        // The else branch is reached only for a null type, since the enum has just three values.
        // In that case it logs a warning, leaves visibility unchanged and still stores null.
        if (type == ErrorType.SET_NETWORK) {
            setNetworkLayout.setVisibility(View.VISIBLE);
        } else if (type == ErrorType.CONNECT_AGAIN || type == ErrorType.SHOW_TEXT) {
            setNetworkLayout.setVisibility(View.GONE);
        } else {
            CommonUtils.logWarnIfEnabled("ErrorInfoLabelView", "out of ErrorType enum");
        }
        errorType = type;
    }

    /**
     * getErrorType
     *
     * @return errorType
     */
    public ErrorType getErrorType() {
        return errorType;
    }
}
