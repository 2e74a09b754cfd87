// Stand-in for the host's resource loading (Robolectric shadow of android.content.res.ApkAssets): Robolectric keeps
// an apk's resource table by path for the whole run and calls every table up to date; a device reads the file as it
// is now. A plain load (flags 0, as AssetManager.addAssetPath makes) of a file that has changed on disk since its
// table was read reads it anew, as on a device; the framework's apk and unchanged files load as Robolectric has them.
package stubs.host;

import android.content.res.ApkAssets;
import android.content.res.loader.AssetsProvider;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.res.android.ApkAssetsCache;
import org.robolectric.res.android.CppApkAssets;
import org.robolectric.res.android.Registries;
import org.robolectric.shadows.ShadowArscApkAssets9;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Implements(value = ApkAssets.class, isInAndroidSdk = false)
public class ShadowApkAssetsOnDisk extends ShadowArscApkAssets9 {

    /** Each table's file (length and modification time) when the table was read, by the table's pointer. */
    private static final Map<Long, String> readStamps = new HashMap<Long, String>();

    @RealObject
    private ApkAssets realApkAssets;

    @Implementation(minSdk = Build.VERSION_CODES.R)
    protected static long nativeLoad(int format, String path, int flags, AssetsProvider assets) throws IOException {
        long table = ShadowArscApkAssets9.nativeLoad(format, path, flags, assets);
        if (flags != 0) { // the framework's apk (PROPERTY_SYSTEM) and other flagged loads; addAssetPath loads with none
            return table;
        }
        String stamp = stamp(path);
        synchronized (readStamps) {
            String read = readStamps.get(table);
            if (read != null && !read.equals(stamp)) {
                CppApkAssets apk = CppApkAssets.Load(path, false);
                if (apk == null) {
                    throw new IOException("Failed to load asset path " + path);
                }
                table = Registries.NATIVE_APK_ASSETS_REGISTRY.register(apk);
                ApkAssetsCache.put(path, false, RuntimeEnvironment.getApiLevel(), table);
            }
            readStamps.put(table, stamp);
        }
        return table;
    }

    /** ResourcesManager reuses a loaded ApkAssets only while this holds. */
    @Implementation
    protected boolean isUpToDate() {
        String read;
        synchronized (readStamps) {
            read = readStamps.get(ReflectionHelpers.<Long>getField(realApkAssets, "mNativePtr"));
        }
        return read == null || read.equals(stamp(realApkAssets.getAssetPath()));
    }

    private static String stamp(String path) {
        File file = new File(path);
        return file.length() + "@" + file.lastModified();
    }
}
