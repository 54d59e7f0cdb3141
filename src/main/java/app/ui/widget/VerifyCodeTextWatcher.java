package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.remotedesktop.ui.view.VerifyCodeView;

/**
 * After each edit, copies the edit text's contents into the VerifyCodeView and redraws its digits.
 */
public class VerifyCodeTextWatcher implements TextWatcher {
    public final VerifyCodeView view;

    public VerifyCodeTextWatcher(VerifyCodeView verifyCodeView) {
        this.view = verifyCodeView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made while the view is paused are not copied into it.
        if (VerifyCodeView.isPaused(view)) {
            return;
        }
        // The code is read from the view's own edit text, not from editable.
        VerifyCodeView.setCode(view, VerifyCodeView.getEditTextOf(view).getText().toString());
        VerifyCodeView.refreshDigits(view);
    }
}
