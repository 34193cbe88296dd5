/*
 * Runs the whole reading-app flow under Robolectric. The SDK is set up with an empty docker and
 * started on a real activity, and a receiver listens for the speed-changed broadcast. The host's
 * auto-read view is then shown over a plain page and one touch on its seek bar picks a gear. The
 * test checks that the core reports it has started and that exactly one broadcast arrived,
 * carrying the new gear.
 */
package sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bytedance.novel.pangolin.PangolinDocker;
import com.bytedance.novel.reader.lib.widget.SectionSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import novel.app.core.NovelCore;
import reader.HostReader;
import reader.autoread.AutoReadSpeedView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The reading app's part: it hands the SDK its docker, starts it, shows the auto-read speed view
 * over its reader's page and hears the gear the user touches.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelSdkExample {
    @Test
    public void aTouchedGearIsBroadcastToTheReadingApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An anonymous PangolinDocker with no overrides is enough here, and init has to come
        // before start.
        NovelSdk.INSTANCE.init(new PangolinDocker() {}, activity.getApplication());
        NovelSdk.INSTANCE.start(activity);
        final List<Integer> gears = new ArrayList<>();
        // The receiver is registered before any touch so it can't miss the broadcast. A missing
        // extra would show up in the list as -1.
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                gears.add(intent.getIntExtra("key_auto_page_speed_gear", -1));
            }
        }, new IntentFilter("reader_lib_action_auto_page_speed_changed"), Context.RECEIVER_NOT_EXPORTED);

        HostReader reader = new HostReader();
        // The reader starts on gear 3, so a broadcast of 5 can only come from the touch.
        reader.settings.autoReadGear = 3;
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        AutoReadSpeedView speed = new AutoReadSpeedView(activity, reader);
        speed.showIn(page);
        // Idling lets the view pass layout; until then the bar's height and section width are
        // still zero and the touch point would sit at the origin.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SectionSeekBar bar = speed.speedSeekBar;
        float middle = bar.getHeight() / 2f;
        // The touch lands four section widths plus half the bar's height along x, at mid-height.
        // The assertion below expects this single ACTION_DOWN to select gear 5.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle + 4 * bar.getSectionWidth(), middle, 0));
        // Runs what the touch posted so the broadcast reaches the receiver before the asserts.
        ShadowLooper.idleMainLooper();

        System.out.println("gear broadcast: " + gears);
        assertTrue(NovelCore.Companion.getInstance().getStarted());
        assertEquals(Arrays.asList(5), gears);
    }
}
