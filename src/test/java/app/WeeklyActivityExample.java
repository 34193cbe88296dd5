package app;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import app.activity.ActivityWeekPresenter;
import app.activity.week.adapter.ActivityWeekAdapter;
import app.activity.week.contract.ActivityWeekView;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;

/**
 * The weekly activity flow: the presenter loads a week's items (one of each row type) from the
 * stand-in server, its view hands them to ActivityWeekAdapter in a RecyclerView, and each row
 * prints what it bound.
 */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class WeeklyActivityExample extends ServerTest {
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
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/bg_default_banner_ratio.png"));
        final String week = WEEK.replace("IMG", test.server.url("/img.png").toString());
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/img") ? new MockResponse().setBody(new Buffer().write(png))
                        : new MockResponse().setBody(week.replace("END", String.valueOf(System.currentTimeMillis() / 1000 + 3726)));
            }
        });
    }

    /** Loads the week through the presenter into a laid-out RecyclerView on a screen 1080 px wide. */
    static RecyclerView showWeek(ServerTest test) throws Exception {
        serve(test);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ActivityWeekPresenter presenter = new ActivityWeekPresenter();
        presenter.attachView(new ActivityWeekView() {
            public void showWeekItems(List<ActivityWeekItem> items) {
                list.setAdapter(new ActivityWeekAdapter(items));
            }

            public void showLoadingView() {}
            public void showWeekError(int errorCode, String errorMsg) {}
            public void complete() { test.calls.add("complete"); }
            public void showErrorView() {}
        });
        presenter.loadActivityWeek("1");
        test.awaitCalls(1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return list;
    }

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
    public void weekRowsBindTheirItems() throws Exception {
        RecyclerView list = showWeek(this);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append("row ").append(list.getAdapter().getItemViewType(i)).append(": ").append(describe(list.getChildAt(i))).append('\n');
        }
        System.out.print(rows);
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
}
