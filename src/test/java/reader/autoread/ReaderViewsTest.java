/*
 * Tests the auto-read setting and speed views and a reader menu built on ReaderMenuBase, using
 * HostReader as the ReaderClient whose settings each test edits before building a view. Views are
 * shown in a FrameLayout that is the content of a Robolectric activity, and idle advances the main
 * looper so show and dismiss animations finish. Menu records its callbacks in menuCalls, speed
 * changes are read back as broadcasts collected by the application shadow, and the RxJava hooks
 * are reset after each test because one swaps in a test scheduler.
 */
package reader.autoread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.novel.reader.lib.widget.SectionSeekBar;
import com.forgery.altercation.novelty.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import reader.HostReader;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JUnit makes a new instance per test, so every test gets its own activity, reader and menuCalls.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderViewsTest {
    private final HostReader reader = new HostReader();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final List<String> menuCalls = new ArrayList<>();

    {
        // The container is attached to a window before any view is shown in it.
        activity.setContentView(container);
    }

    @After
    public void resetRx() {
        // Without this the TestScheduler installed by the debounce test would stay the computation
        // scheduler for later tests.
        RxJavaHooks.reset();
    }

    private static void idle() {
        // Advancing the looper clock by one second runs every delayed task and animation frame due
        // within it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private int color(String name) {
        // The colour is looked up by name at run time, so tests can build names such as
        // reader_lib_auto_read_main_ plus a theme name.
        return ContextCompat.getColor(activity, activity.getResources().getIdentifier(name, "color", activity.getPackageName()));
    }

    private static int resOf(Drawable drawable) {
        // Robolectric records the resource a drawable was loaded from, which lets tests compare
        // drawables by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The shadow keeps every broadcast sent so far, so this list grows through a test and index 0
     * is always the first speed change.
     */
    private List<Intent> speedBroadcasts() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("reader_lib_action_auto_page_speed_changed".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at the view's vertical centre, so a test depends on the view
        // acting on the down event alone.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The reader's own menu: a theme group and a page-turning group under top and bottom buttons. */
    private class Menu extends ReaderMenuBase {
        /**
         * Distinct drawables let assertSame tell which icon ended up on which view.
         */
        final Drawable catalog = new ColorDrawable(1), dayMode = new ColorDrawable(2), setting = new ColorDrawable(3);

        Menu() {
            super(activity, reader);
            // The groups are added to this LinearLayout, so findViewById on rootView finds them by
            // id.
            rootView = new LinearLayout(activity);
            group(R.id.page_turning_group, R.id.page_turning_mode_simulation, R.id.page_turning_mode_sliding,
                    R.id.page_turning_mode_translation, R.id.page_turning_mode_up_down);
            group(R.id.theme_group, R.id.theme_white, R.id.theme_yellow, R.id.theme_green, R.id.theme_blue, R.id.theme_black);
            // The top and bottom groups get id 0, so they are kept in fields instead of being
            // looked up.
            topGroup = group(0, R.id.back_button, R.id.more_button);
            bottomGroup = group(0, R.id.catalog, R.id.day_mode, R.id.setting);
        }

        ViewGroup group(int id, int... children) {
            LinearLayout group = new LinearLayout(activity);
            group.setId(id);
            for (int child : children) {
                // The back button is an ImageView and the more button an ImageButton, matching the
                // ImageView casts in the icon checks; every other child is a TextView.
                View view = child == R.id.back_button ? new ImageView(activity)
                        : child == R.id.more_button ? new ImageButton(activity) : new TextView(activity);
                view.setId(child);
                group.addView(view);
            }
            rootView.addView(group);
            return group;
        }

        /**
         * The hooks from here to refreshViews do nothing and return empty values; the tests call
         * only the base class's own logic and the recording callbacks.
         */
        public int a() { return 0; }
        public View.OnClickListener createTabListener(int id) { return null; }
        public void bindContent(View content, ViewGroup container) { }
        public void onFullScreenChanged(boolean isFullScreen) { }
        public Drawable getBackgroundDrawable() { return null; }
        public void bindIcons(ImageView backButton, ImageView moreButton) { }
        public void bindTextViews(TextView nightMode, TextView more, int theme, boolean autoReading) { }
        public void initThemeGroup(ViewGroup themeGroup) { }
        public void bindBottomPanel(View bottomPanel) { }
        public void bindPageTurning(ViewGroup turningGroup) { }
        public void initMenuGroup(ViewGroup menuGroup) { }
        public void refreshViews() { }
        public void onPageChanged() { menuCalls.add("page"); }
        /**
         * Records the selected theme next to Q(), what the base reports as the theme at that
         * moment.
         */
        public void onItemSelected(int theme) { menuCalls.add("selected " + theme + " theme " + Q()); }
        public Drawable getCatalogIcon(Context context) { return catalog; }
        public Drawable getDayModeIcon(Context context) { return dayMode; }
        public Drawable getSettingIcon(Context context) { return setting; }

        @Override
        public void onChapterChanged(int progress) {
            menuCalls.add("chapter " + progress);
        }
    }

    /**
     * Each child becomes "selected/enabled/alpha", e.g. "true/true/1.0".
     */
    private static List<Object> selection(ViewGroup group) {
        List<Object> states = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            states.add(child.isSelected() + "/" + child.isEnabled() + "/" + child.getAlpha());
        }
        return states;
    }

    @Test
    public void settingViewTakesTheThemeAndFadesInAndOut() {
        // Theme 3 maps to green, per the names table further down.
        reader.settings.theme = 3;
        AutoReadSettingView view = new AutoReadSettingView(activity, reader);
        int main = color("reader_lib_auto_read_main_green");
        // The background, and the setting text's end drawable, are tinted with SRC_IN, which keeps
        // each drawable's shape and replaces its colour.
        assertEquals(new PorterDuffColorFilter(color("reader_lib_auto_read_background_green"), PorterDuff.Mode.SRC_IN),
                view.getBackground().getColorFilter());
        assertEquals(main, view.settingText.getCurrentTextColor());
        assertEquals(new PorterDuffColorFilter(main, PorterDuff.Mode.SRC_IN), view.settingText.getCompoundDrawables()[2].getColorFilter());

        view.showIn(container);
        List<Float> alphas = new ArrayList<>();
        // The listener records alpha once per frame; a first value of 0 and more than two frames
        // show the view fades in rather than appearing at once.
        view.getViewTreeObserver().addOnPreDrawListener(() -> alphas.add(view.getAlpha()));
        idle();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Sizes are in pixels: 158 by 40, pinned bottom-centre 36 px above the edge, fully opaque
        // once idle.
        assertEquals(Arrays.asList(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 158, 40, 36, 1f),
                Arrays.asList(params.gravity, view.getWidth(), view.getHeight(), params.bottomMargin, view.getAlpha()));
        assertEquals(Arrays.asList(0f, true), Arrays.asList(alphas.get(0), alphas.size() > 2));

        // Dismissing fades to alpha 0 and detaches the view.
        view.dismiss();
        idle();
        assertNull(view.getParent());
        assertEquals(0f, view.getAlpha(), 0f);
        view.setAlpha(1);
        // A second dismiss on a detached view leaves alpha untouched, so it stays at the 1 set
        // above.
        view.dismiss();
        idle();
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void speedViewTintsSlidesAndExits() {
        reader.settings.theme = 4;
        reader.settings.autoReadGear = 5;
        AutoReadSpeedView view = new AutoReadSpeedView(activity, reader) {
            @Override
            public void onExitClicked() {
                menuCalls.add("exit");
            }
        };
        int main = color("reader_lib_auto_read_main_blue");
        // The fast text keeps the main colour at alpha 102 of 255 (about 40%) and the divider at
        // alpha 26 (about 10%); masking with 0xFFFFFF drops the main colour's own alpha first.
        assertEquals(Arrays.asList(main, 102 << 24 | main & 0xFFFFFF, 26 << 24 | main & 0xFFFFFF),
                Arrays.asList(view.exitText.getCurrentTextColor(), view.fastText.getCurrentTextColor(),
                        ((ColorDrawable) view.dividerLine.getBackground()).getColor()));
        assertEquals(new PorterDuffColorFilter(color("reader_lib_auto_read_background_blue"), PorterDuff.Mode.SRC_IN),
                view.contentView.getBackground().getColorFilter());

        view.showIn(container);
        idle();
        // Once shown, the view is 139 px high and slid fully in; dismissing leaves its translation
        // equal to that height, off below its spot.
        assertEquals(Arrays.asList(139, 0f), Arrays.asList(view.getHeight(), view.getTranslationY()));
        // A down event returns true, so the view consumes it.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        view.exitText.performClick();
        assertEquals(Arrays.asList("exit"), menuCalls);

        view.dismiss();
        idle();
        assertEquals(Arrays.asList(null, 139f), Arrays.asList(view.getParent(), view.getTranslationY()));
    }

    @Test
    public void gearIsBroadcastOnlyWhenTheTouchedSectionDiffersFromTheStoredOne() {
        // Stored gear 3 is the baseline the touches are compared with.
        reader.settings.autoReadGear = 3;
        AutoReadSpeedView view = new AutoReadSpeedView(activity, reader);
        view.showIn(container);
        idle();
        SectionSeekBar bar = view.speedSeekBar;
        // Touches start half the bar's height in from the left and move by whole section widths.
        float first = bar.getHeight() / 2f, width = bar.getSectionWidth();
        assertTrue(width > 0);

        touch(bar, first + 2 * width);
        // Two sections along matches the stored gear, so nothing is sent.
        assertTrue(speedBroadcasts().isEmpty());
        touch(bar, first + 6 * width + 1);
        touch(bar, first + 5.9f * width);
        touch(bar, first + 2 * width);
        List<Object> gears = new ArrayList<>();
        for (Intent intent : speedBroadcasts()) {
            gears.add(intent.getIntExtra("key_auto_page_speed_gear", -1));
        }
        // Of the three further touches only one broadcast goes out, carrying gear 7.
        assertEquals(Arrays.asList(7), gears);
        touch(bar, -100);
        // A touch left of the bar sends the second broadcast, carrying gear 1.
        assertEquals(1, speedBroadcasts().get(1).getIntExtra("key_auto_page_speed_gear", -1));
    }

    @Test
    public void menuMarksModeAndThemeSwitchesThemeAndSetsIcons() {
        // Theme 2 is yellow; mode 3 marks the third child, index 2, so mode codes start at 1.
        reader.settings.theme = 2;
        reader.settings.pageTurningMode = 3;
        Menu menu = new Menu();
        ViewGroup modes = menu.rootView.findViewById(R.id.page_turning_group);
        menu.c();
        assertEquals(Arrays.asList("false/true/1.0", "false/true/1.0", "true/true/1.0", "false/true/1.0"), selection(modes));
        assertEquals(R.drawable.bg_page_turning_mode_yellow, resOf(modes.getChildAt(0).getBackground()));
        reader.settings.nightMode = true;
        reader.settings.pageTurningMode = 9;
        menu.c();
        // In night mode every mode button is disabled at alpha 0.5, and the unknown mode 9 marks
        // the first child.
        assertEquals(Arrays.asList("true/false/0.5", "false/false/0.5", "false/false/0.5", "false/false/0.5"), selection(modes));

        menu.refreshThemeSelection();
        // Theme 2 marks the second theme button, so theme codes 1 to 5 run white, yellow, green,
        // blue, black.
        assertEquals(Arrays.asList("false/true/1.0", "true/true/1.0", "false/true/1.0", "false/true/1.0", "false/true/1.0"),
                selection(menu.rootView.findViewById(R.id.theme_group)));
        // Selecting 2, the current theme, records nothing; selecting 5 calls onItemSelected with
        // the theme already 5.
        menu.createSelectionListener(2).onClick(null);
        menu.createSelectionListener(5).onClick(null);
        menu.b();
        assertEquals(Arrays.asList("selected 5 theme 5", "page"), menuCalls);
        // By the end the host has redrawn once.
        assertEquals(1, reader.redraws);

        menu.bindTopButtons(menu.topGroup);
        menu.bindBottomButtons(menu.bottomGroup);
        // The icons follow theme 5, black, set by the selection above; only that theme uses the
        // dark more icon.
        assertEquals(R.drawable.icon_back_black, resOf(((ImageView) menu.topGroup.getChildAt(0)).getDrawable()));
        assertEquals(R.drawable.icon_more_dark_theme, resOf(((ImageView) menu.topGroup.getChildAt(1)).getDrawable()));
        // The day-mode icon is the top compound drawable of the second bottom button.
        assertSame(menu.dayMode, ((TextView) menu.bottomGroup.getChildAt(1)).getCompoundDrawables()[1]);
    }

    @Test
    public void everyThemeCodeMapsToItsColoursAndArtAndOthersToWhite() {
        AutoReadSettingView setting = new AutoReadSettingView(activity, reader);
        AutoReadSpeedView speed = new AutoReadSpeedView(activity, reader);
        Menu menu = new Menu();
        // Indexed by theme code: 0 and the out-of-range 6 fall back to white.
        String[] names = {"white", "white", "yellow", "green", "blue", "black", "white"};
        for (int theme = 0; theme < names.length; theme++) {
            reader.settings.theme = theme;
            String name = names[theme];
            // The setting and speed views must agree on both colours, and the menu's art is named
            // by the same theme word.
            List<Object> expected = Arrays.asList(color("reader_lib_auto_read_background_" + name), color("reader_lib_auto_read_main_" + name),
                    color("reader_lib_auto_read_background_" + name), color("reader_lib_auto_read_main_" + name),
                    "seek_bar_thumb_" + name, "icon_back_" + name, "bg_page_turning_mode_" + name,
                    theme == 5 ? "icon_more_dark_theme" : "icon_more_normal_theme");
            List<Object> actual = Arrays.asList(setting.getBackgroundColor(theme), setting.getMainColor(theme),
                    speed.getBackgroundColor(theme), speed.getMainColor(theme),
                    nameOf(menu.getSeekBarThumb()), nameOf(menu.getBackButtonIcon(activity)),
                    nameOf(menu.getPageTurningBackground(activity)), nameOf(menu.getMoreButtonIcon(activity)));
            assertEquals("theme " + theme, expected, actual);
        }
    }

    private String nameOf(Drawable drawable) {
        return activity.getResources().getResourceEntryName(resOf(drawable));
    }

    @Test
    public void chapterBoundsNeedAFullStepInside() {
        Menu menu = new Menu();
        // Worked through with bounds 1 and 10: index 3 step 2 lands exactly on 1 and still has a
        // previous chapter, index 8 step 3 would pass 10 and has no next, and at a bound there is
        // none on that side even with step 0.
        reader.settings.leftBound = 1;
        reader.settings.rightBound = 10;
        int[][] cases = {{5, 2}, {2, 2}, {8, 2}, {8, 3}, {1, 0}, {10, 0}, {3, 2}, {10, 1}};
        List<String> answers = new ArrayList<>();
        for (int[] c : cases) {
            reader.settings.chapterIndex = c[0];
            reader.settings.step = c[1];
            answers.add(menu.hasPreviousChapter() + "/" + menu.hasNextChapter());
        }
        assertEquals(Arrays.asList("true/true", "false/true", "true/true", "true/false", "false/true", "true/false",
                "true/true", "true/false"), answers);
    }

    @Test
    public void onlyTheLastProgressWithin200msChangesTheChapter() {
        TestScheduler time = new TestScheduler();
        // Swapping in a TestScheduler lets the test move the debounce clock by hand.
        RxJavaHooks.setOnComputationScheduler(s -> time);
        reader.settings.chapterIndex = 4;
        Menu menu = new Menu();
        menu.changeProgress(6);
        // Progress 7 arrives 150 ms after 6, so it restarts the 200 ms wait and 6 is dropped.
        time.advanceTimeBy(150, TimeUnit.MILLISECONDS);
        menu.changeProgress(7);
        time.advanceTimeBy(199, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(menuCalls.isEmpty());
        // The last millisecond completes 200 ms after the 7, so only "chapter 7" is reported; idle
        // lets any main-looper delivery run first.
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        idle();
        assertEquals(Arrays.asList("chapter 7"), menuCalls);

        menu.changeProgress(8);
        // The final value 4 equals the stored chapterIndex and gives no call, and 8 is dropped as
        // superseded.
        menu.changeProgress(4);
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals(Arrays.asList("chapter 7"), menuCalls);
        assertTrue(menu.chapterSubscription.isUnsubscribed());
        assertFalse(menuCalls.contains("chapter 8"));
    }
}
