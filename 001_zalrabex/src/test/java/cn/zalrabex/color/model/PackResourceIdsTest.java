/*
 * Checks each resource pack listed in PACKS. Each pack is copied from the app's assets into a temp
 * file and then loaded two ways: as resources through a new AssetManager, and as classes through a
 * URLClassLoader with no parent. Every static int field in the nested classes of the pack's R
 * class is then looked up by its value. The entry name found must equal the field name, and the
 * type name must equal the nested class's simple name.
 */
package cn.zalrabex.color.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Each resource pack shipped in the app's assets carries its R classes; every id they name must be
 * the resource of that name and type inside the same pack file, or the app shows the wrong picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackResourceIdsTest {

    /**
     * Asset names without the .apk suffix; a missing asset makes open throw and fails the test.
     */
    private static final String[] PACKS = {"cn.zalrabex.color_category", "cn.zalrabex.color_cartoon",
            "cn.zalrabex.color_new_year", "cn.zalrabex.color_dinosaur", "cn.zalrabex.color_frog",
            "cn.zalrabex.color_num", "cn.zalrabex.color_animal", "cn.zalrabex.color_monster",
            "cn.zalrabex.color_christmas", "cn.zalrabex.color_char", "cn.zalrabex.color_more"};

    @Test
    public void everyPackIdNamesItsResourceInThePackFile() throws Exception {
        for (String pack : PACKS) {
            // Copied out because addAssetPath and URLClassLoader need a real file path, not an
            // asset stream.
            File file = File.createTempFile(pack, ".apk");
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(pack + ".apk")) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The AssetManager constructor and addAssetPath are reached by reflection because they
            // are not public API.
            AssetManager assets = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assets, file.getAbsolutePath());
            Resources resources = new Resources(assets, null, null);
            int checked = 0;
            // A null parent means R can be found only in the pack file and never on the test's
            // classpath.
            try (URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, null)) {
                for (Class<?> type : loader.loadClass("cn.zalrabex.tool.resource.R").getDeclaredClasses()) {
                    for (Field f : type.getDeclaredFields()) {
                        int id = f.getInt(null);
                        assertEquals(pack + " " + f.getName(), f.getName(), resources.getResourceEntryName(id));
                        assertEquals(pack + " " + f.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                        checked++;
                    }
                }
            }
            // Without this check, a pack whose R declares no fields would pass having checked
            // nothing.
            assertTrue(pack, checked > 0);
        }
    }
}
