/*
 * Static logging settings made of a tag, an on/off flag and a level. enable sets the level to
 * DEBUG and disable sets it to ASSERT, replacing whatever setLevel stored before.
 */
package config;

import android.util.Log;

public abstract class AppConfig {
    private static String tag="";
    private static boolean enabled;
    private static int level= Log.INFO;
    public static void enable()
    {
        enabled=true;
        setLevel(Log.DEBUG);
    }
    public static void setLevel(int level)
    {
        AppConfig.level=level;
    }
    public static void setTag(String tag)
    {
        AppConfig.tag=tag;
    }
    public static void disable()
    {
        enabled=false;
        setLevel(Log.ASSERT);
    }
}
