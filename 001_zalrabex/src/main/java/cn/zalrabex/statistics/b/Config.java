/*
 * Holds one global switch; UploadTimer copies it once when that class loads.
 */
package cn.zalrabex.statistics.b;

public class Config {
	public static boolean enabled = true;
}
