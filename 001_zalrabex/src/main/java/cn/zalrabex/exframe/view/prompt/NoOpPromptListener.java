/*
 * Implements every PromptDialogListener callback as an empty method, for callers that must pass a
 * listener but want no reaction, or want to override just a few.
 */
package cn.zalrabex.exframe.view.prompt;

public class NoOpPromptListener implements PromptDialogListener {

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onShow() {
	}

    @Override
    public void onConfirmChecked(boolean notDisplay) {

    }

    @Override
    public void onCancelChecked(boolean notDisplay) {

    }

    @Override
    public void onDismissChecked(boolean notDisplay) {

    }

}
