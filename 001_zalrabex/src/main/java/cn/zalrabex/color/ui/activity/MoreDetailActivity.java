/*
 * Shows the details of one AppInfo passed in the "data" extra: icon, name, description, a
 * screenshot grid, and a button that opens, installs or downloads the app. Download URLs starting
 * with "http" are fetched as a DownloadTask through the DownloadManager singleton; if a waiting or
 * running task with the same name already exists, the screen attaches to it instead of starting
 * another. The activity listens on downloadTask to update the progress bar and installs the APK on
 * success. onResume and onFinish reset the button between open and download, and onDestroy removes
 * the listener.
 */
package cn.zalrabex.color.ui.activity;

import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.xutils.common.Callback;

import cn.zalrabex.baseframe.server.download.DownloadManager;
import cn.zalrabex.baseframe.server.download.DownloadTask;
import cn.zalrabex.baseframe.ui.model.ScrollEnabledGridLayoutManager;
import cn.zalrabex.baseframe.ui.view.GeneralRecyclerView;
import cn.zalrabex.baseframe.util.AppHelper;
import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.AppInfo;
import cn.zalrabex.color.ui.adapter.MoreDetailRecyclerViewAdapter;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.statistics.core.Statistics;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 详情
 */
public class MoreDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, DownloadTask.DownloadListener {

    // title
    private View backButton;
    // Header
    private ImageView iconImage;
    private TextView nameText;
    private ProgressBar progressBar;
    private TextView downloadText;
    // 文字
    private TextView describeText;
    // 内容列表
    private GeneralRecyclerView contentRecyclerView;
    private MoreDetailRecyclerViewAdapter contentAdapter;
    private ScrollEnabledGridLayoutManager gridLayoutManager;

    /**
     * Set only in initData when the extra is an AppInfo; onResume reads it directly, so the extra
     * must be one.
     */
    private AppInfo app;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        backButton = findViewById(R.id.more_detail_back);
        iconImage = (ImageView) findViewById(R.id.more_detail_icon_iv);
        nameText = (TextView) findViewById(R.id.more_detail_name_tv);
        describeText = (TextView) findViewById(R.id.more_detail_describe_content_tv);
        downloadText = (TextView) findViewById(R.id.more_detail_download_tv);
        progressBar = (ProgressBar) findViewById(R.id.more_detail_download_pb);
        contentRecyclerView = (GeneralRecyclerView) findViewById(R.id.more_detail_content_rv);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(this);
        downloadText.setOnClickListener(this);
        progressBar.setOnClickListener(this);
        gridLayoutManager = new ScrollEnabledGridLayoutManager(this, 1);
        // Scrolling is turned off; initData instead sets the view's height to fit every row.
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        contentRecyclerView.setFocusable(false);
        contentRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts empty; setData in initData fills it.
        contentAdapter = new MoreDetailRecyclerViewAdapter(this, new ArrayList<>());
        contentRecyclerView.setAdapter(contentAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        Serializable dataObj = getIntent().getSerializableExtra("data");
        if (dataObj instanceof AppInfo) {
            app = (AppInfo) dataObj;
            // 显示
            ImageUtils.loadImage(this, iconImage, app.getIcon());

            nameText.setText(app.getAppName());

            // Turns the two-character sequence backslash n in the server text into real line
            // breaks.
            describeText.setText(app.getAppDesc().replace("\\n", "\n"));
            if(app.getAppImgs().size()>0){
                float rowHeight = 0.0f;
                // cross 0 means one image per row with the shorter row height; any other value
                // uses the taller row.
                if(app.getCross()  == 0){
                   rowHeight = getResources().getDimension(R.dimen.sw360_124dp);
                }else {
                   rowHeight = getResources().getDimension(R.dimen.sw360_216dp);
                }
                float totalHeight = 0.0f;
                if(app.getCross()  == 0){
                    totalHeight = rowHeight  * app.getAppImgs().size();
                }else {
                    // For the paired layout the row count rounds up: with 5 images (5+1)/2 = 3
                    // rows, so the height is 3 row heights; with cross 0 it would be 5.
                    totalHeight = rowHeight *( (app.getAppImgs().size()+1)/2 );
                }
                ViewGroup.LayoutParams layoutParams = contentRecyclerView.getLayoutParams();
                layoutParams.height = (int) totalHeight;
                contentRecyclerView.setLayoutParams(layoutParams);
            }
            if(app.getCross() == 1){
                // Only cross 1 gets two columns; any other value keeps the single span from
                // initListeners.
                gridLayoutManager.setSpanCount(2);
            }
            contentAdapter.setData(app.getAppImgs(), app.getCross());

            // 下载或打开按钮
            if (TextUtils.isEmpty(app.getDownUrl())) {
                // With no URL there is nothing to open or download, so the button is hidden.
                downloadText.setVisibility(View.GONE);
            } else if (app.getDownUrl().startsWith("http")) {
                // 查找下载列表中是否已有任务
                //下载或打开app
                downloadTask = new DownloadTask(app.getDownUrl(), new File(Environment.getExternalStorageDirectory(), getPackageName() + "/Download"), this, app.getDownUrl());
                // The new task is built mainly for its name; the manager is checked for a waiting,
                // then a running task under that name, and a found one replaces it so progress
                // from an earlier visit is shown. New files go to <package>/Download on external
                // storage.
                DownloadTask queuedTask = DownloadManager.getInstance().getWaitingTask(downloadTask.getTaskName());
                if (queuedTask == null) {
                    queuedTask = DownloadManager.getInstance().getRunningTask(downloadTask.getTaskName());
                }
                if (queuedTask != null) {
                    // 正在下载
                    downloadTask = queuedTask;
                    // 监听
                    downloadTask.addListener(this);
                    // 打开进度图
                    progressBar.setVisibility(View.VISIBLE);
                    downloadText.setVisibility(View.GONE);
                    progressBar.setProgress(downloadTask.getProgress());
                } else {
                    // 打开或下载
                    boolean installed = AppHelper.isInstalled(this, app.getPackName());
                    // The button reads open when the app is installed or the task already reports
                    // its file complete.
                    final boolean canOpen = installed || downloadTask.isComplete();
                    downloadText.setText(!canOpen ? R.string.more_app_download : R.string.more_app_open);
                }
            } else {
                // 首先判断是否已安装
                boolean installed = AppHelper.isInstalled(this, app.getPackName());
                // Non-http URLs are not downloaded here, so only installation decides the label.
                downloadText.setText(installed ? R.string.more_app_open : R.string.more_app_download);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 按钮状态
        boolean installed = AppHelper.isInstalled(this, app.getPackName());
        // downloadTask stays null for empty or non-http URLs, so only installation counts there.
        // When openable the bar is hidden; otherwise visibility is left alone, so a running
        // download keeps its bar.
        final boolean canOpen = installed || downloadTask != null && downloadTask.isComplete();
        if (canOpen) {
            downloadText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
        downloadText.setText(canOpen ? R.string.more_app_open : R.string.more_app_download);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // 返回
        if (id == R.id.more_detail_back) {
            finish();
        } else if (id == R.id.more_detail_download_pb) {
            // Tapping the progress bar calls detachListener for the task and brings the button
            // back.
            DownloadManager.getInstance().detachListener(downloadTask, null);
            downloadText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else if (id == R.id.more_detail_download_tv) {
            Statistics.trackEvent("03_02", "appId", app.getId());
            AnalyticsTracker.getInstance().sendEvent("更多下载", "下载或打开app"+app.getId());
            if (!TextUtils.isEmpty(app.getDownUrl())) {
                boolean installed = AppHelper.isInstalled(this, app.getPackName());
                if (installed) {
                    // 打开应用
                    AppHelper.openApp(this, app.getPackName());
                } else {
                    // 前往下载页
                    if (!app.getDownUrl().startsWith("http")) {
                        // Non-http URLs go to AppHelper.downloadApp with the package name instead
                        // of a file download.
                        AppHelper.downloadApp(this, app.getPackName(), app.getDownUrl());
                    } else {
                        // 下载其他的apk
                        if (downloadTask.isComplete()) {
                            // A completed file is installed directly instead of being downloaded
                            // again.
                            AppHelper.installApk(this, downloadTask.getSaveFile());
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                            downloadText.setVisibility(View.GONE);
                            // The bar is scaled to 100 and starts from the task's current progress
                            // before it is queued.
                            progressBar.setMax(100);
                            progressBar.setProgress(downloadTask.getProgress());
                            DownloadManager.getInstance().enqueue(downloadTask);
                        }
                    }
                }
            }
        }
    }

    // 正在下载的任务
    private DownloadTask downloadTask;

    @Override
    public void onWait(DownloadTask task) {
    }

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onLoading(DownloadTask task, long total, long current, int progress, boolean isDownloading) {
        // Progress updates from the task move the bar.
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(DownloadTask task, File saveFile) {
        // The file is checked before installing so a missing file does not reach the installer.
        if (task.getSaveFile().exists()) {
            AppHelper.installApk(this, task.getSaveFile());
        }
    }

    @Override
    public void onError(DownloadTask task, Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(DownloadTask task, Callback.CancelledException cex) {
    }

    @Override
    public void onFinish(DownloadTask task) {
        // The bar is hidden and the label set from the task's isComplete state: open when
        // complete, download otherwise.
        downloadText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        downloadText.setText(downloadTask.isComplete() ? R.string.more_app_open : R.string.more_app_download);
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            // The task may still be held by DownloadManager, so the listener is removed to stop
            // callbacks into this finished activity.
            downloadTask.removeListener(this);
        }
        super.onDestroy();
    }
}
