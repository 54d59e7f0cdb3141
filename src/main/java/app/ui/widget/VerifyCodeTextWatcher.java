/*
 * Keeps a VerifyCodeView's code in step with its edit field: after each change it copies the
 * field's whole text into code and refreshes the digit display, unless the view's paused flag is
 * set.
 */
package app.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.hihonor.remotedesktop.ui.view.VerifyCodeView;

public class VerifyCodeTextWatcher implements TextWatcher {
    public final VerifyCodeView view;

    public VerifyCodeTextWatcher(VerifyCodeView verifyCodeView) {
        this.view = verifyCodeView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (view.paused) {
            return;
        }
        view.code = view.editText.getText().toString();
        VerifyCodeView.refreshDigits(view);
    }
}
