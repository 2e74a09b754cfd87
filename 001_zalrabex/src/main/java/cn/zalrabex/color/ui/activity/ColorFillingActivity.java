/*
 * Shows a layered picture built from resources inside an external APK and lets the user fill its
 * layers with colors, undo, redo, clear, auto-fill and save. initParams reads a ColorFillParams
 * from the "key_color_params" extra and wraps the APK at apkFilePath in a ResourcesWrapper.
 * initViews then hands that wrapper, the layer ids and the colors to baseLayerView. Colors picked
 * on tipLayerView come back through onColorSelected. Leaving goes through toBack, which puts a
 * snapshot in savedBitmap; the overridden finish writes it as a JPEG and returns the updated
 * params as the result.
 */
package cn.zalrabex.color.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.baseframe.util.ResourcesWrapper;
import cn.zalrabex.baseframe.util.ToastUtils;
import cn.zalrabex.color.MediaInserter;
import cn.zalrabex.color.R;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.color.ui.widget.ColorFillParams;
import cn.zalrabex.color.ui.widget.ColourImageBaseLayerView;
import cn.zalrabex.color.ui.widget.ColourImageBaseLayerView2;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.exframe.view.prompt.NoOpPromptListener;
import cn.zalrabex.exframe.view.prompt.PromptDialog;
import cn.zalrabex.statistics.core.Statistics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 色彩填充页
 */
public class ColorFillingActivity extends BaseAppCompatActivity implements ColourImageBaseLayerView2.SelectColorCallback {

    /**
     * 删除不再提示
     */
    private final String clearPromptKey = "color_fill_delete_not_prompt";

    // 删除弹框状态
    private int clearPromptState;

    // 恢复,清除,保存
    private ColourImageBaseLayerView baseLayerView;

    /**
     * Overlay used for picking colors; it calls onColorSelected, which forwards the color to
     * baseLayerView.
     */
    private ColourImageBaseLayerView2 tipLayerView;

    // 待保存的bitmap
    private Bitmap savedBitmap;

    // 持久化
    private PreferenceStore prefs;

    // 参数
    private ColorFillParams params;

    // 图层IDs
    private int[] layerIds;

    // 图层填色信息
    private int[] drawableColors;

    // apkFile
    private File apkFile;

    // 资源包
    private ResourcesWrapper resourcePackage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_color_filling;
    }

    @Override
    protected void initParams() {
        super.initParams();
        // 数据解包
        if (params == null) {
            // The intent is read only while params is still null, so a value that is already set
            // is kept.
            params = getIntent().getExtras().getParcelable("key_color_params");
        }
        if (params == null) {
            finish();
            return;
        }

        // 检查数据
        if (params.layerIds == null) {
            // Without layer ids there is nothing to draw, so the screen closes; the return keeps
            // the rest of setup from running on a finishing activity.
            finish();
            return;
        }
        if (TextUtils.isEmpty(params.apkFilePath)) {
            Log.e("TAG", "mGraffitiParams.apkFilePath is null!");
            finish();
            return;
        }

        // 获取资源
        System.out.println("资源包路径："+params.apkFilePath);
        try {
            apkFile = new File(params.apkFilePath);
            // Any Throwable while opening the APK's assets closes the screen instead of letting
            // the error escape setup.
            resourcePackage = ResourcesWrapper.create(getResources(), ResourcesWrapper.createAssetManager(apkFile));
        } catch (Throwable e) {
            finish();
            return;
        }

        // The arrays are taken by reference from params, which is later returned in finish with
        // the colors refreshed from the view.
        layerIds = params.layerIds;
        drawableColors = params.colors;
    }

    @Override
    protected void initViews() {
        super.initViews();

        baseLayerView = (ColourImageBaseLayerView) findViewById(R.id.color_cur_img);
        baseLayerView.setWHRatio(1.6545454f);
        baseLayerView.setLayers(resourcePackage, layerIds, drawableColors);
        tipLayerView = (ColourImageBaseLayerView2) findViewById(R.id.color_cur_tip_layer);
        tipLayerView.setSelectColorCallback(this);
    }

    @Override
    protected void initData() {
        prefs = new PreferenceStore();
    }

    public void toResume(View view) {
        baseLayerView.redo();
        Statistics.trackEvent("05_02");
        AnalyticsTracker.getInstance().sendEvent("填色页", "恢复");
    }

    public void toClear(View view) {
        if (!baseLayerView.hasColors())
            return;

        Statistics.trackEvent("05_03");
        AnalyticsTracker.getInstance().sendEvent("填色页", "清除");

        // clearPromptState is 0 both before the preference is read and while prompting is still
        // wanted, so the stored value is read again on each clear until it becomes 1.
        if (clearPromptState == 0) {
            clearPromptState = prefs.getInt(clearPromptKey, 0);
        }
        if (clearPromptState == 1) {
            // 已经不再提示了
            baseLayerView.clearColors();
        } else {
            new PromptDialog(this, 1)
                    .showMessageRes(R.string.color_fill_clear_content_txt, new NoOpPromptListener() {
                        @Override
                        public void onConfirmChecked(boolean checked) {
                            // A checked box stores 1, so later clears skip the dialog; unchecked
                            // stores 0. The colors are cleared on confirm either way.
                            clearPromptState = checked ? 1 : 0;
                            prefs.putInt(clearPromptKey, clearPromptState);

                            baseLayerView.clearColors();
                        }
                    });
        }
    }

    public void toCancel(View view) {
        baseLayerView.undo();
        Statistics.trackEvent("05_01");
        AnalyticsTracker.getInstance().sendEvent("填色页", "撤销");
    }

    public void toSave(View view) {
        // With canUndo false nothing is captured, savedBitmap stays as it was, and when it is null
        // finish only closes.
        if (!baseLayerView.canUndo()) return;
        // The snapshot is only written to disk in finish; saving again just replaces the pending
        // bitmap.
        savedBitmap = baseLayerView.toSave();
        ToastUtils.show(R.string.color_fill_save_success);
    }

    @Override
    public void onBackPressed() {
        toBack(null);
    }

    public void toBack(View view) {
        // toSave runs first so the current drawing is pending when finish writes it out.
        toSave(null);
        finish();
        Statistics.trackEvent("05_06");
        AnalyticsTracker.getInstance().sendEvent("填色页", "返回");
    }

    public void toAutoFillColor(View view) {
        // A picture with no layers has nothing to fill.
        int size = baseLayerView.getNumberOfLayers();
        if (size <= 0)
            return;

        // 统计，上传
        if (view.getId() == R.id.color_fille_auto_icon) {
            Statistics.trackEvent("05_05");
            AnalyticsTracker.getInstance().sendEvent("填色页", "自动填色颜料管");
        } else {
            Statistics.trackEvent("05_04");
            AnalyticsTracker.getInstance().sendEvent("填色页", "自动填色图标");
        }

        int[] colors = ColourImageBaseLayerView2.autoFillColors;
        int colorCount = colors.length;

        List<Integer> colorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Layers beyond the palette size get a random palette color, so colors repeat. With 3
            // palette colors and 5 layers the list is colors[0], colors[1], colors[2] plus two
            // random picks.
            if (i > colorCount - 1) {
                // 超出范围
                int r = new Random().nextInt(colorCount);
                colorList.add(colors[r]);
            } else {
                colorList.add(colors[i]);
            }
        }
        // Shuffling changes which layer gets which color on each run.
        Collections.shuffle(colorList);
        baseLayerView.restoreColors(colorList);
    }

    @Override
    public void onColorSelected(int color) {
        baseLayerView.setDrawableColor(color);
    }

    @Override
    public void finish() {
        // With no bitmap to save, the activity closes without setting a result.
        if (savedBitmap == null
                || savedBitmap.isRecycled()) {
            super.finish();
            return;
        }
        // The image goes to DCIM/Colors on external storage, named by the current time in
        // milliseconds.
        File dcimFile = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File dirFile = new File(dcimFile, "Colors");
        dirFile.mkdirs();

        File saveFile = new File(dirFile, "" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            // A false return from compress is turned into an exception so it takes the same catch
            // branch as any other write error.
            if (!savedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos)) {
                throw new IOException("jpeg not written");
            }

            // 刷新
            MediaInserter.insertImage(getContentResolver(), saveFile.getAbsolutePath());

            // 移除之前的
            if (!TextUtils.isEmpty(params.imageUrl)) {
                File lastFile = null;
                if (params.imageUrl.startsWith("file://")) {
                    lastFile = new File(params.imageUrl.substring("file://".length()));
                } else {
                    lastFile = new File(params.imageUrl);
                }
                lastFile.delete();
            }

            // 返回文件
            Intent resultIntent = new Intent();
            // The result carries the new path and the current colors under the same extra key that
            // started the screen.
            params.imageUrl = saveFile.getAbsolutePath();
            params.colors = baseLayerView.getDrawableColors();
            resultIntent.putExtra("key_color_params", params);
            setResult(RESULT_OK, resultIntent);
            super.finish();
        } catch (Throwable e) {
            // 写入失败：保留之前的图片，只返回填色
            params.colors = baseLayerView.getDrawableColors();
            // imageUrl still points at the previous image here; only the colors are updated.
            setResult(RESULT_OK, new Intent().putExtra("key_color_params", params));
            super.finish();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            // The bitmap is recycled and cleared on every path, so a later finish call finds it
            // null and just closes.
            if (savedBitmap != null && !savedBitmap.isRecycled()) {
                savedBitmap.recycle();
                savedBitmap = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baseLayerView != null) {
            baseLayerView.clearColors();
        }
    }
}
