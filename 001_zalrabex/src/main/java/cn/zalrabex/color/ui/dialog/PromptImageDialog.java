/*
 * Full-screen dialog that previews one image and offers back, edit and share buttons. Each button
 * calls the matching listener method, onCancel, onConfirm or onShow, when a listener is set, and
 * then dismisses. Every dismissal, including a touch outside, reports onDismiss to the listener if
 * there is one. showImage may run before the dialog's layout exists, so loadImage keeps the path
 * and onCreate loads it again once the content view is set.
 */
package cn.zalrabex.color.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.baseframe.util.PrivacyDialog;
import cn.zalrabex.exframe.view.prompt.PromptDialogListener;

public class PromptImageDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {

    private String imagePath;
    private PromptDialogListener listener;

    public PromptImageDialog(Context context) {
        // The style comes from the base library's resources, while the layout and view ids come
        // from the app's own R.
        super(context, R.style.generalThirdDialog);

        setCanceledOnTouchOutside(true);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrivacyDialog.applyFullScreen(this);

        setContentView(cn.zalrabex.color.R.layout.dialog_prompt_image);
        // Loads the stored path again because a loadImage call made before this point found no
        // image view yet.
        loadImage(imagePath);
        findViewById(cn.zalrabex.color.R.id.dialog_prompt_image_back).setOnClickListener(this);
        findViewById(cn.zalrabex.color.R.id.dialog_prompt_image_edit).setOnClickListener(this);
        findViewById(cn.zalrabex.color.R.id.dialog_prompt_image_share).setOnClickListener(this);

        setOnDismissListener(this);
    }

    public void showImage(String path, PromptDialogListener listener) {
        loadImage(path);
        setListener(listener);
        // Hides navigation before showing; the listener below reapplies the immersive flags on
        // every system UI change, so bars that come back are hidden again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                // Sticky immersive mode exists from KitKat on; older versions dim the bars with
                // low profile instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        });
        show();
    }

    /**
     * Always stores the path, even before the view is inflated; an empty path clears the image.
     */
    public void loadImage(String path) {
        this.imagePath = path;
        ImageView imageView = (ImageView) findViewById(cn.zalrabex.color.R.id.dialog_prompt_content_iv);
        if (imageView != null) {
            if (!TextUtils.isEmpty(imagePath)) {
                ImageUtils.loadImage(getContext(), imageView, imagePath);
            } else {
                imageView.setImageBitmap(null);
            }
        }
    }

    public void setListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == cn.zalrabex.color.R.id.dialog_prompt_image_back) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (id == cn.zalrabex.color.R.id.dialog_prompt_image_edit) {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        } else if (id == cn.zalrabex.color.R.id.dialog_prompt_image_share) {
            if (listener != null) {
                listener.onShow();
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every dismissal, including the button paths above and a touch outside the
        // dialog.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
