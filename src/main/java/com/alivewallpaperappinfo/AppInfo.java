package com.alivewallpaperappinfo;

/** A recommended app as a catalog lists it. */
public class AppInfo {
    public String pkg;
    public String icon;
    public String title;

    public String getTitle() {
        return title;
    }
}
