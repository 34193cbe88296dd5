/*
 * Tests the weekly activity adapter and its banner adapter on a fixed screen. One test drives the
 * whole week screen through MainActivityExample helpers against the mock server, checking the
 * stage buttons, banner jumps and release on destroy. The others build ActivityWeekAdapter or
 * BannerAdapter from Gson-parsed items and lay them out in a bare RecyclerView through show, then
 * check sizes in pixels.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;
import com.forgery.altercation.novelty.activity.bean.BannerInfo;
import com.forgery.altercation.novelty.activity.ui.ActivityWeekActivity;
import com.forgery.altercation.novelty.aligames.OApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.activity.week.adapter.ActivityWeekAdapter;
import app.activity.week.adapter.BannerAdapter;
import com.forgery.altercation.novelty.activity.view.WeekTopListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 360dp wide at xxhdpi (3 px per dp) is 1080 px, the same width show measures the list with.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WeekAdapterRulesTest extends ServerTest {
    /**
     * Measuring and laying out at an exact 1080 by 5000 px makes the RecyclerView create and bind
     * its rows at once, so tests can read children right after the call; 5000 px leaves room for
     * every row of these short lists.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void stageButtonsLoadTheirWeekBannersJumpAndClosingReleases() throws Exception {
        ActivityController<ActivityWeekActivity> screen = MainActivityExample.openWeek(this);
        RecyclerView list = MainActivityExample.list(screen.get());
        // Child positions 5, 6 and 7 depend on the row order of the page the helper loads.
        View stage = list.getChildAt(5), notice = list.getChildAt(6);
        View up = stage.findViewById(R.id.tv_stage_btn_up), down = stage.findViewById(R.id.tv_stage_btn_down);
        // On the stage row only the up button shows, and its tag "11" is the activity id it
        // requests, as the press further down confirms.
        assertEquals(Arrays.asList(View.VISIBLE, "11", View.INVISIBLE, null),
                Arrays.asList(up.getVisibility(), up.getTag(), down.getVisibility(), down.getTag()));
        assertTrue(up.hasOnClickListeners() && down.hasOnClickListeners());
        up = notice.findViewById(R.id.tv_stage_btn_up);
        down = notice.findViewById(R.id.tv_stage_btn_down);
        // The notice row mirrors it: only the down button shows, tagged "13".
        assertEquals(Arrays.asList(View.INVISIBLE, null, View.VISIBLE, "13"),
                Arrays.asList(up.getVisibility(), up.getTag(), down.getVisibility(), down.getTag()));

        RecyclerView banners = list.getChildAt(7).findViewById(R.id.rv_act_week_list);
        ShadowApplication app = Shadows.shadowOf(OApplication.getInstance());
        // Clicking the second banner starts nothing, while the first starts an ACTION_VIEW intent
        // on its link.
        banners.getChildAt(1).performClick();
        assertNull(app.getNextStartedActivity());
        banners.getChildAt(0).performClick();
        Intent jump = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("http://x/a", jump.getDataString());

        ActivityWeekAdapter adapter = (ActivityWeekAdapter) list.getAdapter();
        WeekTopListView top = adapter.topListView;
        // The week request sent when the screen opened carries no activity_id.
        assertNull(nextWeekRequest().get("activity_id"));
        stage.findViewById(R.id.tv_stage_btn_up).performClick();
        // Pressing the stage button sends a new week request with its tag as activity_id.
        assertEquals("11", nextWeekRequest().get("activity_id"));
        // Destroying the activity empties the top list view and drops the adapter's reference to
        // it; calling onDestroy again afterwards is expected not to throw.
        screen.destroy();
        assertEquals(0, top.getChildCount());
        assertNull(adapter.topListView);
        adapter.onDestroy();
    }

    /** The next request for a week, past those for images. */
    private Map<String, String> nextWeekRequest() throws InterruptedException {
        // Requests are consumed until one hits /activity/week; each take waits up to five seconds
        // and request() fails with "no request" when none arrive, which bounds the recursion.
        Map<String, String> params = request();
        return "/activity/week".equals(params.get("path")) ? params : nextWeekRequest();
    }

    @Test
    public void ruleImageWithoutInsetTakesTheFullWidth() {
        List<ActivityWeekItem> items = new Gson().fromJson("[{\"item_type\":1,\"width\":\"750\",\"height\":\"300\",\"magin\":\"0\"}]",
                new TypeToken<List<ActivityWeekItem>>() {}.getType());
        View image = show(new ActivityWeekAdapter(items)).getChildAt(0).findViewById(R.id.iv_week_activity_rule);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) image.getLayoutParams();
        // Worked through: a 750 by 300 design at full width 1080 px gives 1080 × 300 / 750 = 432
        // px high, and an inset of 0 leaves both margins at 0.
        assertEquals(Arrays.asList(1080, 432, 0, 0), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
    }

    @Test
    public void nullAndUnknownItemsGiveEmptyRowsAndTheOthersShow() {
        // The null entry and the unknown type 42 still produce rows, but of height 0; type 0 gives
        // the empty-activity row whose text describe returns.
        List<ActivityWeekItem> items = new Gson().fromJson("[null,{\"item_type\":42},{\"item_type\":0}]",
                new TypeToken<List<ActivityWeekItem>>() {}.getType());
        RecyclerView list = show(new ActivityWeekAdapter(items));
        assertEquals(Arrays.asList(3, 0, 0, "[暂无活动]"), Arrays.asList(list.getChildCount(), list.getChildAt(0).getHeight(),
                list.getChildAt(1).getHeight(), MainActivityExample.describe(list.getChildAt(2))));
    }

    @Test
    public void bannerAdapterWorksOnItsOwn() {
        // The icon points at the mock server, so the image load stays local.
        BannerInfo banner = new Gson().fromJson("{\"icon\":\"" + server.url("/none.png") + "\"}", BannerInfo.class);
        BannerAdapter banners = new BannerAdapter(Arrays.asList(banner, banner, banner), "750", "250", 3);
        // itemHeight is set in the constructor, before any layout; for a 750 by 250 design shown
        // three across it comes to 111 px here.
        assertEquals(111, banners.itemHeight);
        View item = show(banners).getChildAt(0);
        // Each banner item carries its BannerInfo as its tag.
        assertEquals(banner, item.getTag());
        assertEquals(111, item.findViewById(R.id.iv_banner_item_image).getHeight());
        // The image is made to clip to its outline.
        assertTrue(item.findViewById(R.id.iv_banner_item_image).getClipToOutline());
    }
}
