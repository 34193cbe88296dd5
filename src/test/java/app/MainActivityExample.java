/*
 * Runs the app from its launcher: a mock-server dispatcher answers image paths with a PNG and
 * every other path with a ten-row weekly list, and the helpers open the launcher, tap a button
 * found by its label, locate the weekly list and flatten each row's views into text. One test
 * checks the bound text and image sizes of every row type; the other checks that each launcher
 * button starts a screen declared under that same label.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.forgery.altercation.novelty.MainActivity;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.ui.ActivityWeekActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/**
 * The app as its user starts it: the launcher's weekly activity button opens the weekly screen,
 * which loads a week's items (one of each row type) from the stand-in server into its list; each
 * row prints what it bound.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityExample extends ServerTest {
    /**
     * One row for each item_type from 0 to 9; serve replaces IMG with the server's image URL and
     * END with an end time.
     */
    static final String WEEK = "{\"code\":1,\"data\":{\"list\":["
            + "{\"item_type\":0},"
            + "{\"item_type\":1,\"image\":\"IMG\",\"width\":\"750\",\"height\":\"300\",\"magin\":\"1\"},"
            + "{\"item_type\":2,\"text\":\"Play <a href='http://x/rules'>rules</a>\"},"
            + "{\"item_type\":3,\"my_level\":\"Lv 3\",\"item_list\":[{\"title\":\"Ann\",\"reward_money\":\"9.9\"}]},"
            + "{\"item_type\":4,\"item_list\":[{\"title\":\"Read 3 books\",\"reward_money\":\"1.5\"}]},"
            + "{\"item_type\":5,\"item_stage\":{\"current_activity\":{\"activity_stage\":\"Stage 2\"},\"up_activity\":{\"activity_id\":\"11\"}}},"
            + "{\"item_type\":6,\"title\":\"Notice\",\"text\":\"<b>Soon</b>\",\"item_stage\":{\"down_activity\":{\"activity_id\":\"13\"}}},"
            + "{\"item_type\":7,\"width\":\"750\",\"height\":\"250\",\"ad_config\":[{\"icon\":\"IMG\",\"jump_url\":\"http://x/a\"},{\"icon\":\"IMG\"}]},"
            + "{\"item_type\":8,\"end_time\":\"END\"},"
            + "{\"item_type\":9,\"recommend_ad\":[{\"title\":\"Try the novel app\"}]}]}}";

    /** Serves the week on its path and the placeholder PNG for any image. */
    static void serve(final ServerTest test) throws Exception {
        // The PNG bytes come from the app's own drawable folder, so every image request gets the
        // same picture.
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/bg_default_banner_ratio.png"));
        final String week = WEEK.replace("IMG", test.server.url("/img.png").toString());
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // END becomes the current epoch second plus 3726, so the countdown row starts at
                // 01:02:06 less whatever time passes before it binds.
                return request.getPath().startsWith("/img") ? new MockResponse().setBody(new Buffer().write(png))
                        : new MockResponse().setBody(week.replace("END", String.valueOf(System.currentTimeMillis() / 1000 + 3726)));
            }
        });
    }

    /** Starts the app at its launcher, taps the weekly activity button and lets that screen load. */
    static ActivityController<ActivityWeekActivity> openWeek(ServerTest test) throws Exception {
        serve(test);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        launcherButton(main, R.string.title_activity_week).performClick();
        // The weekly screen is built from the intent the launcher button actually started, so it
        // receives the same extras.
        ActivityController<ActivityWeekActivity> week = Robolectric.buildActivity(ActivityWeekActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        // Twenty rounds of a 20 ms real sleep followed by 20 ms of looper time give background
        // requests real time to answer and then run what they posted to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        return week;
    }

    /**
     * Matches children of the screen_calls group by their text against the label string and fails
     * the test when none matches; every child is cast to TextView.
     */
    static View launcherButton(MainActivity main, int label) {
        ViewGroup buttons = main.findViewById(R.id.screen_calls);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(main.getString(label))) return buttons.getChildAt(i);
        }
        throw new AssertionError("no button " + main.getString(label));
    }

    static RecyclerView list(Activity week) {
        ViewGroup content = week.findViewById(R.id.screen_content);
        // Takes the last child of screen_content as the list.
        return (RecyclerView) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Flattens a view into bracketed text: a TextView gives its text, an ImageView its pixel size
     * plus shown when a drawable is set, and a group the concatenation of its children; TextView
     * is checked first, so buttons print as text.
     */
    static String describe(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        if (view instanceof ImageView) return "[image " + view.getWidth() + "x" + view.getHeight()
                + (((ImageView) view).getDrawable() != null ? " shown" : "") + "]";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(describe(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void weeklyScreenOpenedFromTheLauncherBindsItsRows() throws Exception {
        RecyclerView list = list(openWeek(this).get());
        StringBuilder rows = new StringBuilder();
        // Rows are read in on-screen order with their adapter view type, and the assertion expects
        // all ten laid out within the configured screen size.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append("row ").append(list.getAdapter().getItemViewType(i)).append(": ").append(describe(list.getChildAt(i))).append('\n');
        }
        System.out.print(rows);
        // Row 1's height is its width scaled by 300/750 (984 × 0.4 = 393.6, shown as 394); HTML in
        // rows 2 and 6 shows as plain text; the countdown reads 01:02:05 or 01:02:04 depending on
        // elapsed time, and replaceFirst folds both into 01:02:05.
        assertEquals("row 0: [暂无活动]\n"
                + "row 1: [image 984x394 shown]\n"
                + "row 2: [奖励规则][Play rules]\n"
                + "row 3: [Lv 3][Ann  9.9]\n"
                + "row 4: [Read 3 books][1.5]\n"
                + "row 5: [游戏赚取][Stage 2][上一阶段][下一阶段]\n"
                + "row 6: [Notice][Soon][上一阶段][下一阶段]\n"
                + "row 7: [image 516x167 shown][image 516x167 shown]\n"
                + "row 8: [01:02:05]\n"
                + "row 9: [为你推荐赚钱任务][Try the novel app]\n", rows.toString().replaceFirst("01:02:0[45]", "01:02:05"));
    }

    @Test
    public void theLauncherOpensEachScreenUnderItsDeclaredLabel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PackageManager packages = main.getPackageManager();
        // The launcher intent for this package must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), packages.resolveActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(main.getPackageName()), 0).activityInfo.name);
        ViewGroup buttons = main.findViewById(R.id.screen_calls);
        Set<String> screens = new HashSet<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            TextView button = (TextView) buttons.getChildAt(i);
            button.performClick();
            // Each click's started intent is taken at once, so every button is matched to the
            // screen it just started.
            ActivityInfo screen = packages.getActivityInfo(Shadows.shadowOf(main).getNextStartedActivity().getComponent(), 0);
            // The button text must equal the label the target screen declares.
            assertEquals(button.getText().toString(), screen.loadLabel(packages).toString());
            screens.add(screen.name);
        }
        // The set counts distinct screen classes, which must come to fourteen.
        assertEquals(14, screens.size());
    }
}
