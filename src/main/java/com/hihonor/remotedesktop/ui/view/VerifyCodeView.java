package com.hihonor.remotedesktop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.region.UrlCallback;
import app.ui.widget.VerifyCodeTextWatcher;

import com.hihonor.remotedesktop.R;

import java.util.Optional;

/**
 * 验证码输入框
 */
public class VerifyCodeView extends RelativeLayout {
    /**
     * The Digit ids.
     */
    public int[] digitIds = new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_three,
        R.id.tv_four, R.id.tv_five, R.id.tv_six};

    /**
     * One CaptchaView per entry of digitIds, in the same order.
     */
    public CaptchaView[] digitViews;

    public EditText editText;

    public String code;

    public UrlCallback listener;

    public boolean paused = false;

    /**
     * Instantiates a new Verify code view.
     *
     * @param context the context
     */
    public VerifyCodeView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Verify code view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Verify code view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_verify_code, this);
        digitViews = new CaptchaView[digitIds.length];
        for (int i = 0; i < digitIds.length; i++) {
            digitViews[i] = findViewById(digitIds[i]);
        }
        editText = findViewById(R.id.edit_text_view);
        // Focus is requested at construction so key input goes to this field at once.
        editText.setCursorVisible(false);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(new VerifyCodeTextWatcher(this));
    }

    /**
     * Notifies the listener with the full code once it has 6 or more characters, before the slots
     * are redrawn. Only the first six characters are shown. For example, "123" fills slots 0 to 2
     * with 1, 2 and 3 and resets slots 3 to 5. The loop reads view.code directly, so code must be
     * set before this call.
     */
    public static void refreshDigits(VerifyCodeView view) {
        Optional<Integer> codeLengthOpt = Optional.ofNullable(view.code).map(String::length);
        int codeLength = codeLengthOpt.orElse(0);
        if (view.listener != null && codeLength >= 6) {
            view.listener.onUrlReady(view.code);
        }
        // The 6 here matches the length of digitIds.
        for (int i = 0; i < 6; i++) {
            if (i < view.code.length()) {
                view.digitViews[i].setText(String.valueOf(view.code.charAt(i)));
            } else {
                view.digitViews[i].reset();
            }
        }
    }

    /**
     * clear all digits.
     */
    public void clearDigits() {
        for (int i = 0; i < digitIds.length; i++) {
            digitViews[i].reset();
        }
        // Clearing the field after the slots keeps the field and the digit views empty together.
        editText.setText("");
    }

    /**
     * 暂停接受验证码输入
     */
    public void pause() {
        // Only sets the flag. VerifyCodeTextWatcher reads it as the paused field.
        this.paused = true;
    }

    /**
     * 恢复接受验证码输入状态
     */
    public void resume() {
        this.paused = false;
    }

    /**
     * 获取输入验证码文本框
     *
     * @return 输入验证码文本框
     */
    public EditText getEditText() {
        return editText;
    }

    public void setOnEditTextListener(UrlCallback listener) {
        this.listener = listener;
    }
}
