/*
 * Builds themed AlertDialogs whose button clicks go to one DialogListener. The theme id is
 * resolved by name once per helper. buildDialog returns an unshown dialog whose callbacks carry a
 * caller code. showDialog fills a two-text layout and shows a non-cancelable dialog, optionally as
 * an app overlay, passing the platform button constant instead.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.CommonUtils;

import com.hihonor.remotedesktop.R;

public class DialogHelper {
    public Context context;

    /**
     * Theme resource id looked up by name. getIdentifier yields 0 when the name is absent, and the
     * builder then falls back to the context's default alert dialog theme.
     */
    public int themeId;

    /**
     * Read by each button handler when it is clicked, not when the dialog is built, so it may be
     * set after a dialog exists; while null, no callback runs.
     */
    public DialogListener listener;

    public DialogHelper(Context context) {
        this.context = context;
        themeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null);
    }

    public static AlertDialog.Builder createBuilder(Context context) {
        int themeId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null);
        return new AlertDialog.Builder(context, themeId);
    }

    /**
     * Callbacks receive code rather than the clicked button's constant, so one listener can tell
     * several dialogs apart.
     */
    public AlertDialog buildDialog(final int code, View contentView, CharSequence title,
        CharSequence message, CharSequence positiveText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        // The negative button always uses the platform cancel label.
        builder.setTitle(title);

        // 设置 Dialog 的提示内容
        builder.setView(contentView);
        builder.setMessage(message);

        // 设置 negative 按钮
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            if (listener != null) {
                listener.onNegative(dialog, code);
            }
        });

        // 设置 positive 按钮
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            if (listener != null) {
                listener.onPositive(dialog, code);
            }
        });
        return builder.create();
    }

    public AlertDialog showDialog(String topContent, String centerContent, String positiveText, String negativeText,
        boolean isFloatDialog) {
        // A null or empty negative label becomes the platform cancel string.
        if (TextUtils.isEmpty(negativeText)) {
            negativeText = context.getString(android.R.string.cancel);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeId);
        View customDialog
            = LayoutInflater.from(context).inflate(R.layout.dialog_custom_layout, null);
        TextView title = customDialog.findViewById(R.id.dialog_top_content);
        // Each text view is hidden when its text is null or empty, so a dialog with only
        // centerContent shows no blank title row.
        if (TextUtils.isEmpty(topContent)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(topContent);
            title.setVisibility(View.VISIBLE);
        }

        TextView content = customDialog.findViewById(R.id.dialog_center_content);
        if (TextUtils.isEmpty(centerContent)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(centerContent);
            content.setVisibility(View.VISIBLE);
        }

        builder.setView(customDialog);

        // Here which is the platform button constant, DialogInterface.BUTTON_NEGATIVE (-2) or
        // BUTTON_POSITIVE (-1), unlike buildDialog's caller code.
        builder.setNegativeButton(negativeText, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onNegative(dialog, which);
            }
        });

        builder.setPositiveButton(positiveText, (dialog, which) -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onPositive(dialog, which);
            }
        });

        AlertDialog dialog = builder.create();
        // Neither outside touches nor back dismiss it, so only the two buttons close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        // The overlay window type lets the dialog appear above other apps; it is applied only when
        // requested and only when the dialog has a window.
        if (dialogWindow != null && isFloatDialog) {
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            CommonUtils.applyHwFlags(dialogWindow.getAttributes());
        }
        dialog.show();
        return dialog;
    }
}
