/*
 * Shows the privacy page under ApiManager.baseUrl in a WebView that fills a dialog, with the
 * language id and channel values in the query. When an image id is given, a close button sits over
 * the page in the top-left corner. DialogDismissListener links that button to the dialog's
 * dismissal. The other static helpers make any dialog's window match the screen size and set the
 * fullscreen flag.
 */
package cn.zalrabex.baseframe.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zalrabex.baseframe.R;
import cn.zalrabex.baseframe.server.ApiManager;

public class PrivacyDialog {
    public static final String TAG = PrivacyDialog.class.getName();

    /**
     * With a null closeImageId the WebView alone is the content and there is no close button.
     */
    public static void show(Context context, Integer closeImageId) {
        Dialog dialog = new Dialog(context, R.style.fullscreenFloatingDialog);
        RelativeLayout relativeLayout = null;
        WebView webView = new WebView(context);
        if (closeImageId != null) {
            relativeLayout = new RelativeLayout(context);
            // The content view is added to the dialog first because a new view has no layout
            // params until it is added; getLayoutParams would return null before this.
            dialog.setContentView(relativeLayout);
            ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            relativeLayout.setLayoutParams(layoutParams);

            // The WebView is added before the close button, so the button draws on top of it.
            relativeLayout.addView(webView);
            RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(webViewParams);

            ImageView closeButton = new ImageView(context);
            relativeLayout.addView(closeButton);
            int size = (int) context.getResources().getDimension(R.dimen.sw360_48dp);
            int margin = (int) context.getResources().getDimension(R.dimen.sw360_10dp);
            // The close button is a size-by-size square inset by margin on every side; with no
            // alignment rules it sits top-left.
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
            closeParams.setMargins(margin, margin, margin, margin);
            closeButton.setLayoutParams(closeParams);
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setImageResource(closeImageId);

            //监听关闭Dialog事件
            DialogDismissListener listener = new DialogDismissListener(dialog);
            // One listener handles both events: a click dismisses the dialog, and any dismissal
            // clears the listener's reference so later clicks do nothing.
            closeButton.setOnClickListener(listener);
            dialog.setOnDismissListener(listener);
        } else {
            dialog.setContentView(webView);
            ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);
        }

        // The window is set to match the parent so the dialog fills the screen whatever its style
        // gives.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }

        // The language id comes from the device locale on each call; the full URL reaches the log
        // only when Logger is enabled.
        String privacyUrl = ApiManager.baseUrl + "/Monster/Privacy/privacy?lang_id=" + LocaleUtils.currentLanguageId() + "&channel_id=" + DeviceInfo2.getUmengAppKey() + "&channel_num=" + DeviceInfo2.getUmengChannel();
        Logger.info(TAG, "----->>> " + privacyUrl);
        webView.loadUrl(privacyUrl);

        //显示Dialog
        dialog.show();
    }

    /**
     * Holds the dialog only until it is dismissed, whether by the close button or by any other
     * path that fires onDismiss.
     */
    static public class DialogDismissListener implements DialogInterface.OnDismissListener, View.OnClickListener {
        private Dialog dialog;

        public DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            dialog = null;
        }

        @Override
        public void onClick(View view) {
            // The null check makes repeated clicks after the first do nothing.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * 应用全屏效果
     */
    public static Dialog applyFullScreen(Dialog dialog) {
        // A null dialog is returned unchanged; otherwise the window is sized first and then made
        // fullscreen, and the same dialog is returned for chaining.
        if (dialog != null) {
            Window window = dialog.getWindow();
            matchWindowSize(window);
            hideStatusBar(window);
        }
        return dialog;
    }

    /**
     * 匹配屏幕大小
     */
    public static Window matchWindowSize(Window window) {
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return window;
    }

    /**
     * 系统栏全屏
     */
    public static Window hideStatusBar(Window window) {
        if (window != null) {
            // FLAG_FULLSCREEN is set only on KitKat (API 19) and newer; on older versions the
            // window is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return window;
    }
}
