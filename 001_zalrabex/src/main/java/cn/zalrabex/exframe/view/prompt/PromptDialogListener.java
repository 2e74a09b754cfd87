/*
 * Callbacks that a PromptDialog reports to; the *Checked variants carry the checkbox state and are
 * called only when promptType is 1.
 */
package cn.zalrabex.exframe.view.prompt;

public interface PromptDialogListener {

    void onShow();

    void onConfirm(); // 确定的时候会调用

    void onConfirmChecked(boolean notDisplay); // 确定的时候会调用

    void onCancel(); // 取消的时候会调用

    void onCancelChecked(boolean notDisplay); // 取消的时候会调用

    void onDismiss(); // 不管取消还是确定都会调用

    void onDismissChecked(boolean notDisplay); // 不管取消还是确定都会调用

}
