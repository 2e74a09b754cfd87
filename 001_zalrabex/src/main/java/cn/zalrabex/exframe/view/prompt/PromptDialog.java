/*
 * Shows a message dialog with a confirm button and, when cancelable, a cancel button, and reports
 * clicks and dismissal to a PromptDialogListener. The message can be set before or after the
 * dialog is created: the setters store it and update the view if it already exists, and onCreate
 * applies whatever is stored. With promptType 1, a "don't show again" checkbox is made visible,
 * and its state is passed through the *Checked callbacks just before each matching plain callback.
 */
package cn.zalrabex.exframe.view.prompt;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.util.PrivacyDialog;

/**
 * 功能：弹窗框提示用户信息
 *
 */
public class PromptDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

/*
 * 提示框类型
 * promptType = 0  显示普通样式
 * promptType = 1  显示带有不再提醒编辑框显示
 * */
    private int promptType = 0;

    /**
     * Only one of messageResId and message is in use at a time: each setter clears the other, and
     * onCreate prefers the resource id.
     */
    private Integer messageResId; // 消息资源文件Id
    private String message; // 消息

    private PromptDialogListener listener; // 监听器

    private CheckBox notDisplayCheckBox;  // 不再提醒Check

    /**
     * Decides whether the cancel button is shown and whether the dialog can be cancelled by back
     * or by an outside touch.
     */
    private boolean cancelable = true;

    /**
     * 初始化
     */
    public PromptDialog(Context context, boolean cancelable, int promptType) {
        super(context, R.style.generalThirdDialog);

        // onCreate later calls setCancelable(cancelable), so with false neither the back key nor
        // an outside touch cancels, even though this line allows outside touches.
        setCanceledOnTouchOutside(true);
        this.cancelable = cancelable;
        this.promptType = promptType;
    }

    public PromptDialog(Context context, boolean cancelable) {
        this(context, cancelable, 0);
    }

    public PromptDialog(Context context, int promptType) {
        this(context, true, promptType);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrivacyDialog.applyFullScreen(this);
        setContentView(cn.zalrabex.color.R.layout.dialog_prompt_text);

        notDisplayCheckBox = (CheckBox) findViewById(cn.zalrabex.color.R.id.dialog_prompt_text_not_display_cb);

        // The checkbox is always looked up, because the click and dismiss handlers read it for
        // type 1.
        if (promptType == 1) {
            notDisplayCheckBox.setVisibility(View.VISIBLE);
        }

        TextView messageTv = (TextView) findViewById(cn.zalrabex.color.R.id.dialog_prompt_content_tv);
        // 设置消息
        if (messageResId != null)
            messageTv.setText(messageResId);
        else if (message != null)
            messageTv.setText(message);

        if (cancelable) {
            findViewById(cn.zalrabex.color.R.id.dialog_prompt_text_cancel).setOnClickListener(this);
        } else {
            findViewById(cn.zalrabex.color.R.id.dialog_prompt_text_cancel).setVisibility(View.GONE);
        }
        setCancelable(cancelable);
        findViewById(cn.zalrabex.color.R.id.dialog_prompt_text_confirm).setOnClickListener(this);
        // 消失监听
        setOnDismissListener(this);
    }

    /**
     * 显示提示对话框
     *
     * @param message  提示信息文字
     * @param listener 提示对话框监听器
     */
    public void showMessage(String message, PromptDialogListener listener) {
        // show triggers onCreate on the first call, which then displays the stored message. A null
        // message keeps whatever was there before.
        setMessage(message);
        setListener(listener);
        show();
    }

    /**
     * 显示提示对话框
     *
     * @param messageResId 提示标题文件资源ID
     * @param listener     提示对话框监听器
     */
    public void showMessageRes(int messageResId, PromptDialogListener listener) {
        setMessageRes(messageResId);
        setListener(listener);
        show();
    }

    /**
     * 设置消息内容
     */
    public void setMessage(String message) {
        // Null is ignored, so it cannot clear an existing message.
        if (message != null) {
            this.messageResId = null;
            this.message = message;
            TextView messageTv = (TextView) findViewById(cn.zalrabex.color.R.id.dialog_prompt_content_tv);
            if (messageTv != null)
                messageTv.setText(this.message);
        }
    }

    /**
     * 设置消息内容
     */
    public void setMessageRes(int messageResId) {
        this.message = null;
        this.messageResId = messageResId;
        // Before onCreate the view lookup finds nothing, so only the stored id is kept for
        // onCreate to apply.
        TextView messageTv = (TextView) findViewById(cn.zalrabex.color.R.id.dialog_prompt_content_tv);
        if (messageTv != null)
            messageTv.setText(this.messageResId);
    }

    /**
     * 设置监听器
     */
    public void setListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A confirm click with type 1 fires onConfirmChecked, then onConfirm, then dismiss, and
        // dismiss in turn fires onDismissChecked and onDismiss.
        int id = v.getId();
        if (id == cn.zalrabex.color.R.id.dialog_prompt_text_cancel) {
            if (listener != null) {
                if (promptType == 1) {
                    listener.onCancelChecked(notDisplayCheckBox.isChecked());
                }
                listener.onCancel();
            }
            dismiss();
        } else if (id == cn.zalrabex.color.R.id.dialog_prompt_text_confirm) {
            if (listener != null) {
                if (promptType == 1) {
                    listener.onConfirmChecked(notDisplayCheckBox.isChecked());
                }
                listener.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * Also runs after a back or outside-touch cancel, where onCancel is not called, so onDismiss
     * is the one callback that every way of closing the dialog reaches.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            if (promptType == 1) {
                listener.onDismissChecked(notDisplayCheckBox.isChecked());
            }
            listener.onDismiss();
        }
    }
}
