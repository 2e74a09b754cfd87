/*
 * Lists promoted apps fetched from the server: one featured app at the top and a horizontal list
 * below. Each entry opens MoreActivity's detail page, MoreDetailActivity, with the AppInfo as the
 * "data" extra. initListeners sets the adapter over appList and calls loadAppData, whose callback
 * fills topApp and appList from a ServerDataBean and refreshes the adapter. Taps on the version
 * label go through two RateLimiters, one that toggles logging and one that switches the API base
 * URL between two servers.
 */
package cn.zalrabex.color.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalrabex.baseframe.frame.AppConfig;
import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.baseframe.server.entity.IServerDataBean;
import cn.zalrabex.baseframe.server.entity.ServerResultBean;
import cn.zalrabex.baseframe.support.RateLimiter;
import cn.zalrabex.baseframe.third.sdk.SdkInitializer;
import cn.zalrabex.baseframe.ui.view.GeneralRecyclerView;
import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.baseframe.util.ImageUtils;
import cn.zalrabex.baseframe.util.Logger;
import cn.zalrabex.baseframe.util.PrivacyDialog;
import cn.zalrabex.baseframe.util.SignatureUtils;
import cn.zalrabex.baseframe.util.ToastUtils;
import cn.zalrabex.color.R;
import cn.zalrabex.color.model.AppInfo;
import cn.zalrabex.color.ui.adapter.MoreRecyclerViewAdapter;
import cn.zalrabex.color.ui.frame.BaseAppCompatActivity;
import cn.zalrabex.exframe.analytics.AnalyticsTracker;
import cn.zalrabex.exframe.server.ServerDataBean;
import cn.zalrabex.statistics.b.Config;
import cn.zalrabex.statistics.core.Statistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多的列表页
 */
public class MoreActivity extends BaseAppCompatActivity implements View.OnClickListener, GeneralRecyclerView.OnItemChildClickListener {

    /**
     * Used as the log tag in toggleDebugMode.
     */
    public static final String className = MoreActivity.class.getName();

    // top
    private View backView;
    private ImageView topBgImage;
    private View goView;
    // middle
    private View privacyView;
    // 应用列表
    private GeneralRecyclerView appRecyclerView;
    private MoreRecyclerViewAdapter appAdapter;
    // bottom
    private TextView versionView;

    // 中间热门app
    private AppInfo topApp;
    // 热门app列表
    private List<AppInfo> appList;

    // 开启关闭日志的限流器
    private RateLimiter logToggleCounter;
    // 变换环境的限流器
    private RateLimiter envToggleCounter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    protected void initViews() {
        super.initViews();
        backView = findViewById(R.id.more_back);
        topBgImage = (ImageView) findViewById(R.id.more_top_bg_iv);
        goView = findViewById(R.id.more_top_go_tv);
        privacyView = findViewById(R.id.more_privacy_policy_tv);
        appRecyclerView = (GeneralRecyclerView) findViewById(R.id.more_rv);
        versionView = (TextView) findViewById(R.id.more_version_tv);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backView.setOnClickListener(this);
        goView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        versionView.setOnClickListener(this);

        // The version label is read from the app's meta-data entry "sino_api_version".
        versionView.setText("v" + DeviceInfo2.getMetaData("sino_api_version"));

        appRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((LinearLayoutManager) appRecyclerView.getLayoutManager()).setOrientation(LinearLayoutManager.HORIZONTAL);
        appList = new ArrayList<>();
        // The adapter holds appList itself, so loadAppData refills this same list in place and
        // calls notifyDataSetChanged instead of replacing it.
        appAdapter = new MoreRecyclerViewAdapter(this, appList);
        appRecyclerView.setAdapter(appAdapter);
        appRecyclerView.setOnItemChildClickListener(this, R.id.item_more_details_tv);

        // 获取列表数据
        loadAppData();
    }

    // 加载应用列表
    private void loadAppData() {
        ApiManager apiManager = new ApiManager(new ApiManager.ApiListener() {
            @Override
            public void onRawReceived(String key, ServerResultBean result, Object... extValues) {

            }

            @Override
            public void onDataReceived(String key, ServerResultBean result, IServerDataBean dataBean, Object... extValues) {
                // Any other IServerDataBean type is ignored and the screen stays empty.
                ServerDataBean data = dataBean instanceof ServerDataBean ? (ServerDataBean) dataBean : null;
                if (data != null) {
                    ServerDataBean.AppBean app_one = data.getApp_one();
                    if(app_one != null){
                        // The featured app is kept so the "go" button can open it, and its big
                        // image becomes the header background.
                        topApp = new AppInfo(app_one.getId(),app_one.getCross()
                        ,app_one.getBig_img(),app_one.getIcon(),app_one.getApp_name(),
                        app_one.getApp_desc(),app_one.getApp_imgs(),app_one.getDown_url(),app_one.getPack_name());
                        // 加载到界面上
                        ImageUtils.loadImage(MoreActivity.this,topBgImage,topApp.getBigImg());
                    }
                    // A missing or empty list leaves the current entries untouched; otherwise the
                    // list is cleared and rebuilt from the response.
                    if(data.getApp_list() != null && data.getApp_list().size()>0){
                        appList.clear();
                        for (ServerDataBean.AppBean appBean : data.getApp_list()) {
                            AppInfo app = new AppInfo(appBean.getId(),appBean.getCross()
                                    ,appBean.getBig_img(),appBean.getIcon(),appBean.getApp_name(),
                                    appBean.getApp_desc(),appBean.getApp_imgs(),appBean.getDown_url(),appBean.getPack_name());
                            appList.add(app);
                        }
                        appAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        apiManager.request(0,null,0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(R.id.more_back == id){
            // 返回
            finish();
        }else if(R.id.more_top_go_tv == id){
            // 前往
            if(topApp != null){
                // Until the server reply sets topApp, the go button does nothing.
                openDetail(topApp);
            }
        }else if(R.id.more_privacy_policy_tv == id){
            // 隐私政策
            PrivacyDialog.show(this, R.mipmap.base_back_icon);
            Statistics.trackEvent("03_03");
            AnalyticsTracker.getInstance().sendEvent("更多下载", "隐私政策");
        }else if(R.id.more_version_tv == id){
            // 版本号
            toggleDebugMode();
        }

    }

    private void toggleDebugMode() {
        // 切换限流器
        if (logToggleCounter == null) {
            // Both limiters are created on the first tap, with counts and intervals from
            // AppConfig.
            logToggleCounter = new RateLimiter(AppConfig.logToggleCount, AppConfig.logToggleInterval);
        }
        if (envToggleCounter == null) {
            envToggleCounter = new RateLimiter(AppConfig.envToggleCount, AppConfig.envToggleInterval);
        }
        // Each tap asks both limiters; each branch runs only when its own tryAcquire returns true,
        // so one series of taps may flip logging, the environment or both.
        if (logToggleCounter.tryAcquire()) {
            // 切换Log
            Logger.enabled = !Logger.enabled;
            // The statistics Config flag and the SDK log switch follow Logger.enabled so all three
            // stay in step.
            Config.enabled = Logger.enabled;
            SdkInitializer.setLogEnabled(Logger.enabled);
            ToastUtils.show(Logger.enabled ? "开启Log" : "关闭Log");
            String pkg = DeviceInfo2.getPackageName();
            // Logs the package name and its MD5 signature hashes.
            Logger.info(className, "Pack = " + pkg +", MD5 = " + SignatureUtils.getSignatureHashes(new String[]{"MD5"}));
        }
        if (envToggleCounter.tryAcquire()) {
            // 切换正式环境和测试环境
            ApiManager.baseUrl = ApiManager.baseUrl.equals("http://api.release.example") ? "http://api.test.example" : "http://api.release.example";
            ToastUtils.show(ApiManager.baseUrl.equals("http://api.test.example") ? "开启测试环境" : "恢复正式环境");
        }
    }

    @Override
    public void onItemChildClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, View childView, int adapterPosition, float x, float y) {
        // 前往应用
        openDetail(appList.get(adapterPosition));
        // adapterPosition indexes appList directly, matching the list the adapter was built on.
        Statistics.trackEvent("03_01", "appId", appList.get(adapterPosition).getId());
        AnalyticsTracker.getInstance().sendEvent("更多下载", "查看详情app"+appList.get(adapterPosition).getId());
    }

    private void openDetail(AppInfo app) {
        Intent intent = new Intent(this, MoreDetailActivity.class);
        intent.putExtra("data", app);
        startActivity(intent);
    }
}
