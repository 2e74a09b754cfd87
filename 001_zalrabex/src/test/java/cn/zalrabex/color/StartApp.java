package cn.zalrabex.color;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.zalrabex.baseframe.server.ApiManager;
import cn.zalrabex.color.model.ImageFileInfo;
import cn.zalrabex.color.model.PictureSourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.server.ReplacementServer;

/**
 * Starts the app as a user sees it (not a test; Surefire's default includes skip it):
 * the replacement server on loopback, then ColorApp and MainActivity under Robolectric on a
 * landscape phone screen; prints the main screen's category titles and writes target/main-screen.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer();
        server.start();
        ApiManager.baseUrl = server.getBaseUrl();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (ImageFileInfo category : PictureSourceManager.getInstance().loadCategories(main, false)) {
                System.out.println("category: " + category.getDisplayName());
            }
            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
