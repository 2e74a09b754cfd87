/*
 * Main screen showing the user's avatar and name, a horizontal list of picture categories, a
 * more-apps entry and a one-time guide overlay. Tapping a category stores its position in
 * PictureSourceManager.currentIndex and opens CategoryContentActivity, which reads that static
 * value. The screen listens to UserInfoManager for profile changes and to a tool resource
 * broadcast that reloads the category list. At most once per process after a reply, it asks the
 * server for a newer version and, if the user confirms, passes the URL to App.downloadApk. The
 * back key leaves the app instead of finishing the activity.
 */
package cn.zalrabex.color.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.frame.Listener;
import cn.zalrabex.baseframe.prefs.PreferenceStore;
import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.ui.view.GeneralRecyclerView;
import cn.zalrabex.baseframe.util.NetworkUtils;
import cn.zalrabex.color.R;
import cn.zalrabex.color.app.App;
import cn.zalrabex.color.model.PictureSourceManager;
import cn.zalrabex.color.model.ToolsResourceManager;
import cn.zalrabex.color.model.UserInfoManager;
import cn.zalrabex.color.ui.adapter.MainCategoryRecyclerViewAdapter;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.exframe.bitmap.BitmapCache;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.exframe.view.prompt.NoOpPromptListener;
import cn.zalrabex.exframe.view.prompt.PromptDialog;
import cn.zalrabex.statistics.core.Statistics;

public class BaseMainActivity extends BaseAppCompatActivity implements View.OnClickListener, Listener,
        GeneralRecyclerView.OnItemClickListener {

    private static final String[] WRITE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImageView headImage;
    private TextView userNameText;
    private GeneralRecyclerView categoryRecyclerView;
    /**
     * Protected so subclasses can reach the adapter; the resource broadcast reloads it.
     */
    protected MainCategoryRecyclerViewAdapter categoryAdapter;
    private PreferenceStore prefs;
    /**
     * A stored 0 means the guide overlay has not been dismissed yet; tapping the overlay stores 1.
     */
    private final String firstRunKey = "main_first";
    /**
     * Assigned only on first run, which is also the only case where its click listener is set.
     */
    private View promptMsgFrame;
    private View moreAppFrame;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        headImage = (ImageView) findViewById(R.id.main_head_iv);
        userNameText = (TextView) findViewById(R.id.main_user_name_tv);
        categoryRecyclerView = (GeneralRecyclerView) findViewById(R.id.main_category_rv);
        moreAppFrame = findViewById(R.id.main_more_app_frame_view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only queued here: the receiver is registered at the end of onCreate, after
        // categoryAdapter below exists.
        addAction("cn.zalrabex.tool.resource");
        headImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        moreAppFrame.setOnClickListener(this);
        categoryAdapter = new MainCategoryRecyclerViewAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the category list scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setOnItemClickListener(this);
        // The initial load passes false; the resource broadcast in onReceive passes true.
        categoryAdapter.reload(false);
    }

    @Override
    protected void initPrefs() {
        super.initPrefs();
        // The views found in initViews must exist by now, because refreshUserInfo writes into
        // them.
        initGuidePrompt();
        refreshUserInfo();
        // Registered here and removed in onDestroy, so the singleton stops notifying this activity
        // once it is destroyed.
        UserInfoManager.getInstance().addListener(this);

        requestPermissionsIfNeeded(WRITE_PERMISSIONS);
        checkAppUpdate();
        ToolsResourceManager.getInstance(getApplicationContext()).requestResourceList();
    }

    private void initGuidePrompt() {
        prefs = new PreferenceStore();
        int firstRun = prefs.getInt(firstRunKey);
        if (firstRun == 0) {
            promptMsgFrame = findViewById(R.id.main_prompt_msg_frame);
            promptMsgFrame.setVisibility(View.VISIBLE);
            promptMsgFrame.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.main_more_app_frame_view) {
            Intent intent = new Intent(this, MoreActivity.class);
            startActivity(intent);

            Statistics.trackEvent("01_02");
            AnalyticsTracker.getInstance().sendEvent("\u4e3b\u9875", "\u66f4\u591a\u4e0b\u8f7d");
        } else if (id == R.id.main_head_iv || id == R.id.main_user_name_tv) {
            // The target class comes from the subclass's ActivityProvider, for example
            // UserActivity when DefaultActivityProvider is used.
            Intent intent = new Intent(this, App.getInstance().getActivityProvider().getActivityClass());
            startActivity(intent);

            Statistics.trackEvent("01_01");
            AnalyticsTracker.getInstance().sendEvent("\u4e3b\u9875", "\u5934\u50cf");
        } else if (id == R.id.main_prompt_msg_frame) {
            // Hides the overlay and stores 1 so that initGuidePrompt skips it on later launches.
            promptMsgFrame.setVisibility(View.GONE);
            prefs.putInt(firstRunKey, 1);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder vh, int position, float x, float y) {
        // Set before starting the activity because CategoryContentActivity reads this static index
        // in initData; there, position 0 is the only category with edit mode.
        PictureSourceManager.currentIndex = position;
        openCategoryContent();

        Statistics.trackEvent("01_03", "categoryIndex", "" + position);
        AnalyticsTracker.getInstance().sendEvent("\u4e3b\u9875", "\u9009\u62e9\u5206\u7c7b" + position);
    }

    /**
     * Protected so subclasses can open a different screen for a category.
     */
    protected void openCategoryContent() {
        Intent intent = new Intent(this, CategoryContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onEvent(Object o) {
        // Only events coming from UserInfoManager refresh the header; events from other sources
        // are ignored.
        if (o instanceof UserInfoManager) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // Without user info, avatar index 0 is shown; the name falls back to the default string
        // when the user info or its name is null or empty.
        headImage.setImageBitmap(BitmapCache.getInstance().getBitmap(UserInfoManager.AVATARS[UserInfoManager.getInstance().getUserInfo() != null ?
                UserInfoManager.getInstance().getUserInfo().getHeadIndex() : 0]));
        userNameText.setText(UserInfoManager.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getName()) ?
                UserInfoManager.getInstance().getUserInfo().getName() : getString(R.string.user_default_name));
    }

    @Override
    protected void onDestroy() {
        UserInfoManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void checkAppUpdate() {
        // Skipped once a reply has arrived in this process, or when there is no network. A request
        // that never answers leaves the flag false, so a later main screen tries again.
        if (!App.updateChecked && !NetworkUtils.isNetworkUnavailable()) {
            ApiManager apiManager = new ApiManager(new ApiManager.ApiListener() {
                @Override
                public void onDataReceived(String action, ServerResultBean result, IServerDataBean data, Object... extras) {
                    // Set on any reply, whether or not an update exists.
                    App.updateChecked = true;
                    ServerDataBean dataBean = data instanceof ServerDataBean ? (ServerDataBean) data : null;
                    // A dialog appears only when the server flags a new version and supplies a
                    // non-empty download URL.
                    if (dataBean != null && dataBean.getIs_new() == 1) {
                        final ServerDataBean.LatestVersionBean latestVersionBean = dataBean.getLatest_version();
                        if (latestVersionBean != null && !TextUtils.isEmpty(latestVersionBean.getUrl())) {
                            showUpdateDialog(latestVersionBean);
                        }
                    }
                }

                @Override
                public void onRawReceived(String name, ServerResultBean resultBean, Object... extras) {

                }
            });
            apiManager.request(1, null, 0);
        }
    }

    private void showUpdateDialog(final ServerDataBean.LatestVersionBean latestVersionBean) {
        // The second argument is false exactly when force equals 1.
        PromptDialog promptDialog = new PromptDialog(BaseMainActivity.this, latestVersionBean.getForce() != 1);
        // A null intro becomes an empty message, and literal backslash-n sequences in the text
        // become real line breaks.
        promptDialog.showMessage(latestVersionBean.getIntro() == null ? "" : latestVersionBean.getIntro().replace("\\n", "\n"), new NoOpPromptListener() {
            @Override
            public void onConfirm() {
                // Confirming hands off to App.downloadApk, which ignores the request while another
                // download exists.
                App.getInstance().downloadApk(latestVersionBean.getUrl());
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String category = intent.getStringExtra("cn.zalrabex.tool.resource.type");
        // Both the action and the type extra must match; other resource types leave the list as it
        // is.
        if ("cn.zalrabex.tool.resource".equals(action) && "cn.zalrabex.color_category".equals(category)) {
            if (categoryAdapter != null) {
                categoryAdapter.reload(true);
            }
        }
    }

    // Back key sends the app to the home screen and ends the process.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only the first down event of a back press; key repeats and all other keys go to
        // the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                // A failure to start the home screen is ignored, so the process still exits.
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Throwable ignored) {
                }
                System.exit(0);
            } else {// android2.1
                ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
                am.restartPackage(getPackageName());
            }
            // Returning false without calling super keeps this back press from reaching the
            // default handling.
            return false;
        }

        return super.dispatchKeyEvent(event);
    }
}
