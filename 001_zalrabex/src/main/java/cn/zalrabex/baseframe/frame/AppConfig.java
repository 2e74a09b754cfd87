/*
 * Holds the debug switch and the toggle counts and intervals derived from it. The four derived
 * values are computed once, when the class loads.
 */
package cn.zalrabex.baseframe.frame;

/***
 * 应用程序Config类：用于保存程序的一些配置信息
 */
public class AppConfig {

    public static boolean DEBUG = false;

    public static int logToggleCount = DEBUG ? 2 : 18;
    public static int logToggleInterval = DEBUG ? 500 : 4 * 1000;

    public static int envToggleCount = DEBUG ? 3 : 21;
    public static int envToggleInterval = DEBUG ? 750 : 4700;

}
