/*
 * Fills a preference category with app recommendations read from a JSON catalog, joining the
 * catalog's "marketurl" prefix to each package name. init stores the context, category and mode in
 * static fields that the parsing and path methods read, so it must run first. A cached catalog
 * younger than cacheHours is parsed directly. Otherwise the bundled raw resource is parsed at
 * once, and a GET for jsonUrl writes the body to the cache and then requests the icons it names
 * for a later run. Remote icons are used only from the cache, so an entry whose icon file is
 * absent triggers a download and is skipped this time.
 */
package com.cylatia.ios7galaxy;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceCategory;

import com.alivewallpaperappinfo.AppInfo;
import com.badlogic.gdx.s;
import com.badlogic.gdx.t;
import com.badlogic.gdx.u;
import com.badlogic.gdx.utils.m;
import com.badlogic.gdx.utils.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Random;

public final class AppRecommender {

    public static String TAG = "debug_tag";
    public static Random random = new Random();
    /**
     * Set by init and read by parseApps, addRecommendation and cachePath, so init must run before
     * them.
     */
    public static Context context;
    public static PreferenceCategory category;

    /**
     * Caps on entries added per parse: nodeLimit when mode is Node, nodeRceLimit otherwise.
     */
    public static int nodeRceLimit = 2;
    public static int nodeLimit = 10;

    /**
     * One hour in milliseconds; multiplied by cacheHours it gives the cache lifetime, 86,400,000
     * ms for 24 hours.
     */
    public static long hourMillis = 3600 * 1000;
    public static int cacheHours = 24;

    /**
     * parseApps reads the "node" array only for Node; any other value, null included, selects
     * "noderce".
     */
    public static RecommendMode mode;

    public static String jsonUrl = "http://catalog.example/apps/onlineapp.json";

    public static void init(Context context, PreferenceCategory category, RecommendMode mode) {

        AppRecommender.context = context;
        AppRecommender.category = category;
        AppRecommender.mode = mode;

        // Freshness example: a catalog modified 23 hours ago is 82,800,000 ms old, under
        // 86,400,000, so it is parsed; at 25 hours the network path runs instead.
        File f = new File(cachePath("onlineapp.json"));
        boolean useCache = false;

        if (f.exists()) {

            long cacheTime = f.lastModified();
            if (System.currentTimeMillis() - cacheTime < hourMillis * cacheHours) {
                useCache = true;
            }
        }

        if (useCache) {
            InputStreamReader input = null;

            FileInputStream stream = null;

            // If the cached file can't be opened, the bundled list is read instead, so the
            // category is still filled.
            try {
                stream = new FileInputStream(cachePath("onlineapp.json"));
                input = new InputStreamReader(stream);
            } catch (Exception e) {
                input = new InputStreamReader(context.getResources()
                        .openRawResource(R.raw.localapp));
            }

            parseApps(input);
            try {
                input.close();
                stream.close();
            } catch (Exception e) {

            }

        } else {

            // The bundled list is shown now; the downloaded catalog is not parsed in this call and
            // only refreshes the cache for the next init.
            loadLocalApp();

            s request = new s("GET");
            request.b = jsonUrl;

            request.d = 3000;

            new com.badlogic.gdx.d.b().a(request,
                    new u() {

                        @Override
                        public void a(t response) {

                            // Nothing is written unless the check against HTTP_OK passes, so a
                            // failed request leaves any older cache file in place.
                            if (response.b().a == HttpURLConnection.HTTP_OK) {
                                InputStream stream = response
                                        .a();

                                // Icons are requested only after the whole body is on disk,
                                // because downloadMissingIcons reads the catalog back from that
                                // file.
                                if (writeStream(stream,
                                        cachePath("onlineapp.json"))) {

                                    downloadMissingIcons(cachePath("onlineapp.json"));
                                }

                                try {
                                    stream.close();
                                } catch (Exception e) {

                                }
                            }

                        }
                    });
        }

    }

    /**
     * Reads the catalog bundled as R.raw.localapp; parseApps also calls this as its fallback.
     */
    private static void loadLocalApp() {
        InputStreamReader input = new InputStreamReader(context.getResources()
                .openRawResource(R.raw.localapp));
        parseApps(input);
        try {
            input.close();
        } catch (Exception e) {

        }
    }

    /**
     * Picks the array for the current mode, visits its elements in random order and adds entries
     * until limit is reached; a parse failure falls back to the bundled list and returns.
     */
    private static void parseApps(InputStreamReader reader) {
        n apps = null;
        String marketUrlPrefix = "";

        int limit = nodeRceLimit;

        if (mode == RecommendMode.Node) {
            limit = nodeLimit;
            try {
                m jsonReader = new m();
                n root = jsonReader.a(reader);

                marketUrlPrefix = root.a("marketurl").a();

                apps = root.a("node").b;

            } catch (Exception e) {
                loadLocalApp();
                return;
            }

        } else {

            try {
                m jsonReader = new m();
                n root = jsonReader.a(reader);

                marketUrlPrefix = root.a("marketurl").a();

                apps = root.a("noderce").b;

            } catch (Exception e) {
                loadLocalApp();
                return;
            }
        }

        // When apps.e is not positive, nothing is shuffled and the bundled list is loaded instead.
        if (apps.e > 0) {
            int[] list = randomList(apps.e);
            if (list != null) {
                com.badlogic.gdx.utils.i json = new com.badlogic.gdx.utils.i();
                // appCount starts at 1 and the loop stops once it exceeds limit, so at most limit
                // entries are added: with limit 2, the second addition makes it 3 and ends the
                // loop.
                int appCount = 1;
                for (int id : list) {

                    n jsonApp = apps.a(id);

                    AppInfo appInfo = json.a(AppInfo.class,
                            jsonApp.toString());

                    // The running app's own package is never recommended.
                    if (!appInfo.pkg.equals(context.getPackageName())) {

                        // addRecommendation returns 0 for entries skipped while their icon
                        // downloads, so those don't count toward the limit.
                        appCount += addRecommendation(appInfo, marketUrlPrefix);

                    }

                    if (appCount > limit) {
                        break;
                    }
                }

                // A count still at 1 means no entry was added, for example when every remote icon
                // is missing, so the bundled list fills the category.
                if (appCount < 2) {
                    loadLocalApp();
                }

            }

        } else {
            loadLocalApp();
        }
    }

    /**
     * Returns 1 if an entry was added to category and 0 if it was skipped.
     */
    private static int addRecommendation(AppInfo appInfo, String marketUrlPrefix) {

        int appCount = 0;

        Ad pref = new Ad(context, null);

        // An icon value containing a slash is treated as a URL whose last segment names the cached
        // file; a URL ending in /icons/star.png maps to cachePath("star.png"). Any other value is
        // a drawable resource name.
        if (appInfo.icon.contains("/")) {
            String[] paths = appInfo.icon.split("/");
            String fileName = paths[paths.length - 1];

            String iconPath = cachePath(fileName);
            File iconFile = new File(iconPath);

            // A missing or undecodable cached icon starts a download and skips the entry; it can
            // appear on a later parse once the file exists.
            if (!iconFile.exists()) {

                downloadIcon(appInfo.icon);

                return appCount;

            } else {
                pref.iconDrawable = loadDrawable(iconPath);
                if (pref.iconDrawable == null) {

                    downloadIcon(appInfo.icon);

                    return appCount;

                } else {
                    pref.title = appInfo.getTitle();
                    pref.marketUrl = marketUrlPrefix + appInfo.pkg;
                    category.addPreference(pref);
                }

                appCount += 1;
            }
        } else {
            try {
                // An unknown name gives id 0, and getDrawable then throws; the catch leaves the
                // icon null, but the entry is still added.
                int id = context.getResources().getIdentifier(appInfo.icon,
                        "drawable", context.getPackageName());
                pref.iconDrawable = context.getResources().getDrawable(id);
            } catch (Exception e) {
                pref.iconDrawable = null;
            }

            pref.title = appInfo.getTitle();
            pref.marketUrl = marketUrlPrefix + appInfo.pkg;
            category.addPreference(pref);

            appCount += 1;
        }

        return appCount;
    }

    /**
     * Parses the catalog file at path and requests the icon of every entry in both "node" and
     * "noderce", skipping the app's own package. Each array is read in its own try, so a missing
     * or malformed one doesn't stop the other. Icons already in the cache are requested again.
     */
    public static void downloadMissingIcons(String path) {

        FileInputStream stream = null;

        try {
            stream = new FileInputStream(path);
        } catch (Exception e) {

        }

        if (stream != null) {
            InputStreamReader reader = new InputStreamReader(
                    stream);
            n root = null;
            try {
                m jsonReader = new m();
                root = jsonReader.a(reader);
            } catch (Exception e) {

                try {
                    reader.close();
                } catch (Exception ee) {
                }

                return;
            }

            if (root != null) {
                try {
                    n jsonApps = root.a("node").b;
                    com.badlogic.gdx.utils.i json = new com.badlogic.gdx.utils.i();

                    for (n jsonApp : jsonApps) {
                        AppInfo appInfo = json.a(AppInfo.class,
                                jsonApp.toString());

                        if (!appInfo.pkg.equals(context.getPackageName())) {
                            downloadIcon(appInfo.icon);
                        }

                    }
                } catch (Exception e) {

                }

                try {
                    n jsonApps = root.a("noderce").b;
                    com.badlogic.gdx.utils.i json = new com.badlogic.gdx.utils.i();

                    for (n jsonApp : jsonApps) {
                        AppInfo appInfo = json.a(AppInfo.class,
                                jsonApp.toString());

                        if (!appInfo.pkg.equals(context.getPackageName())) {
                            downloadIcon(appInfo.icon);
                        }

                    }
                } catch (Exception e) {

                }

            }

            try {
                reader.close();
            } catch (Exception e) {

            }
        }

        try {
            stream.close();
        } catch (Exception e) {

        }
    }

    /**
     * Requests iconUrl; only when the HTTP_OK check passes is the body saved under the URL's last
     * path segment, the same name addRecommendation looks up.
     */
    private static void downloadIcon(final String iconUrl) {

        s request = new s("GET");
        request.b = iconUrl;
        request.d = 3000;
        new com.badlogic.gdx.d.b().a(request, new u() {

            @Override
            public void a(t response) {
                if (response.b().a == HttpURLConnection.HTTP_OK) {
                    String[] paths = iconUrl.split("/");
                    String fileName = paths[paths.length - 1];

                    AppRecommender.writeStream(
                            response.a(), cachePath(fileName));
                }
            }

        });

    }

    /**
     * Returns a random permutation of 0..size-1, or null when size is 0. Each step takes a random
     * slot from the unused part list[0..len], moves list[len] into it and shrinks len. Trace for
     * 3: list [0,1,2]; pick 0, values[0]=0, list [2,1,2], len 1; pick 0, values[1]=2, list
     * [1,1,2], len 0; pick 0, values[2]=1, giving [0,2,1].
     */
    private static int[] randomList(int size) {

        if (size == 0) {
            return null;
        } else {

            int[] list = new int[size];
            int[] values = new int[size];
            for (int i = 0; i < size; i++) {
                list[i] = i;
            }

            Random generator = new Random();
            int currentIndex = 0;
            int len = list.length - 1;

            // 随机打乱下标顺序
            while (currentIndex < list.length) {

                int randomIndex = generator.nextInt(len + 1);

                values[currentIndex] = list[randomIndex];
                list[randomIndex] = list[len];
                len -= 1;

                currentIndex += 1;
            }

            return values;

        }
    }

    /**
     * Copies stream to file byte by byte and closes both streams. Returns true only after a
     * complete copy; on any exception the partly written file is deleted and false is returned.
     */
    public static boolean writeStream(InputStream stream, String file) {

        File cacheFile = new File(file);

        boolean ok = false;

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(cacheFile);

            while (true) {
                int ch = stream.read();
                if (ch < 0)
                    break;
                fos.write(ch);
            }

            fos.flush();
            fos.close();
            stream.close();

            ok = true;

        } catch (Exception e) {

            try {
                if (fos != null)
                    fos.close();
                stream.close();
            } catch (Exception e1) {

            }

            cacheFile.delete();
        }

        return ok;
    }

    /**
     * Decodes the file at imagePath and returns null when it can't be read or decoded, which
     * addRecommendation treats like a missing icon.
     */
    private static Drawable loadDrawable(String imagePath) {

        Drawable drawable = null;
        try {

            drawable = new BitmapDrawable(context.getResources(), imagePath);
            if (((BitmapDrawable) drawable).getBitmap() == null)
                drawable = null;

        } catch (Exception e) {

        }

        return drawable;

    }

    /**
     * Builds a path inside the app cache directory; returns null if that directory can't be read.
     */
    public static String cachePath(String file) {

        String path = null;

        try {
            if (context.getCacheDir().getPath() != null) {
                path = context.getCacheDir().getPath() + "/" + file;
            }
        } catch (Exception e) {

        }

        return path;
    }
}
