/*
 * Tests the settings screen and its recommended apps against a local HTTP server that serves files
 * from stubs/catalog. Each test points AppRecommender.jsonUrl at that server, opens
 * SettingsActivity through Robolectric and reads the Ad entries in recommend_category. Whether the
 * cache directory holds a usable onlineapp.json decides whether the three local apps or the online
 * catalog are listed.
 */
package com.cylatia.ios7galaxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The titles listed when no usable cached catalog exists.
     */
    static final Set<String> LOCAL = Set.of("Aurora Clock", "Nebula Notes", "Comet Puzzle");
    HttpServer catalog;

    /** Serves stubs/catalog on a free loopback port, its catalog's icon URLs pointed at that port. */
    @Before
    public void startCatalog() throws Exception {
        // Port 0 lets the system pick a free port; the actual port is read back into base.
        catalog = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + catalog.getAddress().getPort();
        catalog.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The path is resolved under stubs/catalog relative to the working directory, so the
            // tests must run from the project root.
            byte[] body = Files.readAllBytes(Paths.get("stubs/catalog", path));
            if (path.endsWith(".json")) {
                // The catalog names its icons at the fixed port 8765; rewriting that to base sends
                // the icon downloads to this server.
                body = new String(body).replace("http://127.0.0.1:8765", base).getBytes();
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        catalog.start();
        AppRecommender.jsonUrl = base + "/onlineapp.json";
    }

    @After
    public void stopCatalog() {
        // Stops with no delay, freeing the port before the next test.
        catalog.stop(0);
    }

    /** Opens the settings screen and returns the recommended apps it lists. */
    static List<Ad> recommended() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Runs the main-looper tasks posted during setup before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return recommended(activity);
    }

    static List<Ad> recommended(SettingsActivity activity) {
        PreferenceCategory category = (PreferenceCategory) activity.findPreference("recommend_category");
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            ads.add((Ad) category.getPreference(i));
        }
        return ads;
    }

    static Set<String> titles(List<Ad> ads) {
        // A set ignores order and duplicates, so the tests compare which titles appear, not where
        // or how often.
        return ads.stream().map(ad -> ad.title).collect(Collectors.toSet());
    }

    static File cached(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void settingsScreenHoldsEveryRendererSetting() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // Each key must exist in the settings XML, and the key doubles as the failure message.
        for (String key : new String[] {"settings_scroll_key", "offset_mode_key", "settings_parallax_key",
                "settings_parallax_mode", "settings_bg_auto_key", "settings_bg_select_key", "settings_effect_key",
                "settings_magic_key", "settings_effect_quantity", "settings_effect_size", "settings_effect_speed",
                "settings_particle_key"}) {
            assertNotNull(key, activity.findPreference(key));
        }
    }

    @Test
    public void listsLocalAppsAtOnceCachesTheOnlineCatalogAndListsItNextTime() throws Exception {
        // The first open lists the local apps at once, while the catalog is fetched in the
        // background.
        assertEquals(LOCAL, titles(recommended()));
        List<File> files = List.of(cached("onlineapp.json"), cached("orbit.png"), cached("lunar.png"), cached("meteor.png"));
        // Polls every 50 ms and fails unless the catalog and all three icons are cached within 10
        // seconds; then it waits 200 ms more.
        for (long end = System.currentTimeMillis() + 10000; !files.stream().allMatch(File::exists); Thread.sleep(50)) {
            assertTrue("catalog and icons cached", System.currentTimeMillis() < end);
        }
        Thread.sleep(200);

        List<Ad> online = recommended();
        assertEquals(Set.of("Lunar Calendar", "Meteor Run", "Orbit Weather"), titles(online));
        // Listed from the cache, each online app must carry its icon.
        online.forEach(ad -> assertNotNull(ad.iconDrawable));
    }

    @Test
    public void nodeListsAtMostTenNodeRceAtMostTwoNeverTheOwnPackage() throws Exception {
        // Builds 13 entries: the app's own package first, then com.example.app0 to app11, used for
        // both the node and noderce lists.
        StringBuilder apps = new StringBuilder("{\"pkg\": \"com.cylatia.ios7galaxy\", \"icon\": \"app_comet\"}");
        for (int i = 0; i < 12; i++) {
            apps.append(", {\"pkg\": \"com.example.app").append(i).append("\", \"icon\": \"app_comet\"}");
        }
        Files.writeString(cached("onlineapp.json").toPath(),
                "{\"marketurl\": \"m:\", \"node\": {\"apps\": [" + apps + "]}, \"noderce\": {\"apps\": [" + apps + "]}}");
        // Of the 13 Node entries, ten are listed.
        assertEquals(10, recommended().size());

        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceCategory category = (PreferenceCategory) activity.findPreference("recommend_category");
        // Clears what the Node init added, so the count below comes only from the NodeRce init.
        category.removeAll();
        AppRecommender.init(activity, category, RecommendMode.NodeRce);
        assertEquals(2, recommended(activity).size());
        // marketUrl is the catalog's prefix m: plus the package, so this also shows that the own
        // package is absent.
        recommended(activity).forEach(ad -> assertTrue(ad.marketUrl.startsWith("m:com.example.app")));
    }

    @Test
    public void brokenOrEmptyCatalogsFallBackToTheLocalOne() throws Exception {
        // One truncated document and one valid catalog with an empty apps list; both must give the
        // local list.
        for (String json : new String[] {"{\"marketurl\": ", "{\"marketurl\": \"m:\", \"node\": {\"apps\": []}}"}) {
            Files.writeString(cached("onlineapp.json").toPath(), json);
            assertEquals(LOCAL, titles(recommended()));
        }
    }

    @Test
    public void tappingARecommendationOpensItsMarketPage() {
        ListView list = Robolectric.setupActivity(SettingsActivity.class).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        int position = 0;
        // Finds the first row that is an Ad, past the setting rows.
        while (!(list.getAdapter().getItem(position) instanceof Ad)) {
            position++;
        }
        // The click runs Ad.onClick, whose intent Robolectric records instead of launching.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(((Ad) list.getAdapter().getItem(position)).marketUrl, intent.getDataString());
        assertTrue(intent.getDataString().startsWith("market://details?id=com.example."));
    }
}
