/*
 * Base screen that other activities extend. onCreate inflates the layout from getLayoutId, runs
 * the empty hooks in the order described below, then registers one BroadcastReceiver built from
 * the actions collected by addAction, and that receiver forwards each broadcast to onReceive.
 * Regaining window focus and every finger lift re-apply the immersive full-screen flags.
 * attachBaseContext routes the context through DeviceInfo2.adjustDisplayConfig, and onDestroy
 * drops the inflated view and unregisters the receiver.
 */
package cn.zalrabex.baseframe.ui.frame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.baseframe.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity that builds its content from getLayoutId(), runs the init hooks in a fixed order,
 * keeps the window immersive full-screen and registers one receiver for every action added with
 * addAction.
 * <p>
 * Hook order in onCreate: initParams (unpack the intent, before any view exists), then the layout
 * is inflated, initViews (find the views), initListeners (listeners, layout managers, adapters),
 * initData (fill the views and adapters), initPrefs, loadUserInfo, initState, initOthers. Each
 * hook may use what the hooks before it set up.
 */
public abstract class FrameAppCompatActivity extends AppCompatActivity{
    
    private static final String TAG = FrameAppCompatActivity.class.getName();
    
    /**
     * Root view inflated from getLayoutId with no parent. onDestroy sets it to null, so subclasses
     * must not use it after that.
     */
    protected View contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bars are hidden before the content is set and again on focus and touch, because the
        // system can bring them back.
        hideSystemUi();
        initParams();
        contentView = View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        initViews();
        initListeners();
        initData();
        initPrefs();
        loadUserInfo();
        initState();
        initOthers();
        // Registered last so that every addAction call made in the hooks above lands in the
        // filter. Actions added after onCreate are never registered.
        registerActionReceiver();
    }

    protected abstract int getLayoutId();

    protected void initParams(){}
    protected void initData(){}
    protected void initViews(){};
    protected void initPrefs(){}
    protected void loadUserInfo(){}
    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {// hide system bar
            hideSystemUi();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideSystemUi();
        }
        // If normal dispatch throws, the error is logged and the event is still reported as
        // consumed (true), so the exception does not propagate.
        boolean result = true;
        try {
            result = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return result;
    }

    private void hideSystemUi(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Compares the whole visibility value with the exact flag set, so any missing or extra
            // flag triggers a reset. Below KitKat nothing is changed.
            if(getWindow().getDecorView().getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)){
                getWindow().getDecorView().setSystemUiVisibility(View
                        .SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );
            }
        }
    }
    
    protected void initListeners(){};
    protected void initState(){};
    protected void initOthers(){};

    /**
     * Requests only the permissions not yet granted, with request code 0. Example: for {CAMERA,
     * STORAGE} with CAMERA already granted, only STORAGE is requested; if all are granted, no
     * request is made. Below Android M the method does nothing.
     */
    protected void requestPermissionsIfNeeded(String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> requests = new ArrayList<>();
            for(String p : permissions){
                if(checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED){
                    requests.add(p);
                }
            }
            if(requests.size() > 0){
                requestPermissions(requests.toArray(new String[requests.size()]), 0);
            }
        }
    }

    protected final int flags = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every context this activity works with passes through DeviceInfo2.adjustDisplayConfig
        // before the activity attaches to it.
        super.attachBaseContext(new ContextWrapper(DeviceInfo2.adjustDisplayConfig(newBase)));
    }

    @Override
    protected void onDestroy() {
        contentView = null;
        super.onDestroy();
        // Unregistering happens after super.onDestroy. Any failure, such as a receiver that was
        // never registered, is swallowed so that destruction completes.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Filled by addAction during the onCreate hooks and read once by registerActionReceiver.
     */
    protected ArrayList<String> actions = new ArrayList<>();
    protected BroadcastReceiver receiver;

    /**
     * 添加广播监听
     * @param action 监听的Action
     */
    protected void addAction(String action) {
        actions.add(action);
    }

    /**
     * 广播接收,子类需要重写
     */
    public void onReceive(Context context, Intent intent) {}

    /**
     * With no actions the filter matches nothing, so the receiver is registered but never called.
     * A receiver already set by a subclass is reused instead of creating a new one.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        for(String a : actions){
            filter.addAction(a);
        }
        if(receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    FrameAppCompatActivity.this.onReceive(context, intent);
                }
            };
        }
        registerReceiver(receiver, filter);
    }
}
