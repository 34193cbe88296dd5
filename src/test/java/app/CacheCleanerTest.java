/*
 * Tests a cache-cleaner singleton under Robolectric: how it picks the newest APK it has not yet
 * recorded in a download folder, how it reads a package name from an APK file, and how its
 * countdown posts formatted times on the main looper and stays silent once cancelled.
 */
package app;

import com.forgery.altercation.novelty.aligames.OApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cleaner.CacheCleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    private CacheCleaner cleaner;

    @Before
    public void setUp() {
        // Clearing the singleton field gives each test a fresh instance, so no recorded APK list
        // or countdown carries over.
        CacheCleaner.instance = null;
        cleaner = CacheCleaner.getInstance();
    }

    /**
     * Creates an empty file, making its folders first, and stamps its modification time in
     * milliseconds so tests can order APKs by age.
     */
    private File apk(String dir, String name, long modified) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void findNewFilePicksTheNewestUnrecordedApkOfItsFolder() throws Exception {
        String cache = cleaner.getApkDownloadDir();
        File a = apk(cache, "a.apk", 1000_000L);
        // b lies in a subfolder of the APK download folder and is the newest, so a type 3 lookup
        // must search subfolders too.
        File b = apk(cache + "sub", "b.apk", 3000_000L);
        File c = apk(cache, "c.apk", 2000_000L);
        File d = apk(cleaner.getDownloadDir(), "d.apk", 500_000L);
        // With nothing recorded, type 3 picks b at 3000 seconds; once a and b are recorded it
        // picks c at 2000, and with all three recorded none is left.
        assertEquals(b, cleaner.findNewFile("3"));
        cleaner.setApkFiles(new ArrayList<>(Arrays.asList(a, b)));
        assertEquals(c, cleaner.findNewFile("3"));
        cleaner.setApkFiles(new ArrayList<>(Arrays.asList(a, b, c)));
        assertNull(cleaner.findNewFile("3"));
        // Type 5 looks in the general download folder and finds d; type 4 finds nothing among
        // these files.
        assertEquals(d, cleaner.findNewFile("5"));
        assertNull(cleaner.findNewFile("4"));
        // reset drops the recorded list, so b is the newest candidate again.
        cleaner.reset();
        assertEquals(b, cleaner.findNewFile("3"));
    }

    @Test
    public void apkPackageNameIsReadFromTheArchive() throws Exception {
        File apk = new File(OApplication.getInstance().getCacheDir(), "app.apk");
        // The archive at target/resources.ap_ is copied in as an APK whose package name should
        // read back as the app's.
        Files.copy(Paths.get("target/resources.ap_"), apk.toPath());
        assertEquals("com.forgery.altercation.novelty", cleaner.getApkPackageNameByPath(apk.getPath()));
        // An empty file cannot be read as an APK, so the name comes back null.
        assertNull(cleaner.getApkPackageName(apk(apk.getParent(), "broken.apk", 1L)));
    }

    @Test
    public void countdownTicksAndFinishesUnlessCancelled() {
        final List<String> ticks = new ArrayList<>();
        CacheCleaner.CountdownListener listener = new CacheCleaner.CountdownListener() {
            @Override
            public void onFinish() {
                ticks.add("finish");
            }

            @Override
            public void onTimeChanged(String timeStr) {
                ticks.add(timeStr);
            }
        };
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, so the first tick reads 01:02:05.
        cleaner.startCountdown(3725, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("01:02:05", ticks.get(0));
        // Advancing the looper one second past the total lets the countdown reach its finish
        // callback.
        ShadowLooper.idleMainLooper(3726, TimeUnit.SECONDS);
        assertEquals("finish", ticks.get(ticks.size() - 1));
        ticks.clear();
        cleaner.startCountdown(2, listener);
        // Cancelling before the looper runs suppresses both ticks and finish, so the list stays
        // empty even after five seconds.
        cleaner.cancelCountdown();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(new ArrayList<String>(), ticks);
    }
}
