// Stand-in for dex loading on the JVM host (Robolectric shadow of dalvik.system.BaseDexClassLoader): classes
// are read from the dexPath file(s) as plain class files (zip entries) through a URLClassLoader.
package stubs.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import dalvik.system.BaseDexClassLoader;

@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {

    private URLClassLoader classes;

    /** SDK 35: every public constructor, DexClassLoader's too, ends in this one. */
    @Implementation
    protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
                                   ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted) {
        String[] paths = dexPath.split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) {
            try {
                urls[i] = new File(paths[i]).toURI().toURL();
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(paths[i], e);
            }
        }
        classes = new URLClassLoader(urls, parent);
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return classes.loadClass(name);
    }
}
