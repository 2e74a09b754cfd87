/*
 * Builds Resources for a plugin file. createAssetManager makes a new AssetManager and points it at
 * the plugin path through the hidden addAssetPath method, found by reflection. create wraps that
 * AssetManager with the source Resources' display metrics and configuration, so lookups go to the
 * plugin's assets with the host's screen settings. createAssetManager has to run first to supply
 * the assets for create.
 */
package cn.zalrabex.baseframe.util;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 描述：插件化 Resources <br>
 */
public class ResourcesWrapper extends Resources {

    private ResourcesWrapper(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    public static ResourcesWrapper create(Resources source, AssetManager assets) {
        return new ResourcesWrapper(assets, source.getDisplayMetrics(), source.getConfiguration());
    }

    /**
     * 创建插件化 AssetManager
     *
     * @param pluginPath 插件的文件路径
     * @throws java.lang.ClassNotFoundException
     */
    public static AssetManager createAssetManager(File pluginPath) throws ClassNotFoundException {
        Class<?> assetClass = Class.forName("android.content.res.AssetManager");
        Method[] declaredMethods = assetClass.getDeclaredMethods();
        // Every declared method named addAssetPath is tried in turn, each on a new AssetManager. A
        // failing call falls through to the next match, and null means none succeeded.
        for (Method method : declaredMethods) {
            if (method.getName().equals("addAssetPath")) {
                try {
                    AssetManager assets = AssetManager.class.newInstance();
                    method.invoke(assets, pluginPath.getAbsolutePath());
                    return assets;
                } catch (Throwable e) {
                    //ignore
                }
            }
        }
        return null;
    }
}
