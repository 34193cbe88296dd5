/*
 * Drives the activity-area presenters against a mock server, first by opening each screen and
 * pressing its call buttons, then by attaching presenters directly to views that record calls, to
 * pin down their error codes. Each test queues server replies, which answer requests in the order
 * they go out, and reads back the recorded requests in that same order. The expected strings show
 * each view call as its method name followed by its arguments, with results printed as the bean's
 * class name plus arrived. Failures are queued after replies, so they answer the later requests.
 */
package app;

import android.app.Activity;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.ui.ActCenterActivity;
import com.forgery.altercation.novelty.activity.ui.GameCardActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesIndexActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesRedReceiveActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesTaskActivity;
import com.forgery.altercation.novelty.activity.ui.PartJobActivity;
import com.forgery.altercation.novelty.activity.ui.TaskGameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import app.activity.ActCenterPresenter;
import app.activity.GameCardPresenter;
import app.activity.TaskGamePresenter;
import app.activity.week.contract.ActCenterView;
import app.activity.week.contract.GameCardView;
import app.activity.week.contract.TaskGameView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The activity area's jobs through their screens, then the rules they rest on. */
public class ActivityPresentersTest extends ServerTest {
    /**
     * The message the presenter-level tests expect for a null body or a failed request; the
     * screens' toasts use other wording.
     */
    private static final String NET_ERROR = "请求失败,请检查网络连接状态";

    @Test
    public void actCenterLoadsTheIntentsTypeAndReportsAnActivity() throws Exception {
        // The first reply feeds the center load opened with type 7 and the second answers the
        // first report.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1}");
        Activity screen = open(ActCenterActivity.class, "type_id", "7");
        // The type id passed to showLoadingView comes from the intent extra, so the screen's extra
        // reaches the load and the request's type_id.
        assertEquals("showLoadingView: 7\nshowActs: ActCenterBean arrived\ncomplete\n", shown(screen, 3));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("/activity/center", "7"), Arrays.asList(params.get("path"), params.get("type_id")));
        // The extra argument is the activity id, which the report sends as activity_id.
        press(screen, R.string.call_report_activity, "42");
        params = request();
        assertEquals(Arrays.asList("/activity/report", "42"), Arrays.asList(params.get("path"), params.get("activity_id")));
        // A failed report is ignored like its reply.
        failWith(500);
        press(screen, R.string.call_report_activity, "43");
        request();
        // The sleep gives the failing report time to finish, and idling the main looper then runs
        // any callback it posted, so an exception there would fail the test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gameCardsAndTaskGamesLoadOnOpen() throws Exception {
        // One reply per screen, because each screen loads as soon as it opens, with no button
        // press.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}");
        assertEquals("showLoadingView\nshowCards: GameCardData arrived\ncomplete\n", shown(open(GameCardActivity.class), 3));
        assertEquals("/game/card", request().get("path"));
        assertEquals("showLoadingView\nshowGames: TaskGame arrived\ncomplete\n", shown(open(TaskGameActivity.class), 3));
        assertEquals("/task/game", request().get("path"));
    }

    @Test
    public void newbiesIndexRedPacketTaskRewardAndEmptyPacket() throws Exception {
        // Four replies in call order: index, red packet, task reward, then a red packet answer
        // with a message but no data.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}", "{\"code\":1}", "{\"code\":1,\"msg\":\"gone\"}");
        Activity screen = open(NewbiesIndexActivity.class);
        // The counts passed to shown are running totals for this screen, so each press is made
        // only after the previous call's lines have appeared.
        shown(screen, 2);
        press(screen, R.string.call_red_receive);
        shown(screen, 4);
        press(screen, R.string.call_submit_reward, "c1", "r1");
        // The red packet call prints complete before its result, while the task reward prints its
        // result before complete; the assertion fixes both orders.
        assertEquals("showIndexData: NewbiesActIndex arrived\ncomplete\ncomplete\nredResult: NewbiesRedReceiveBean arrived\n"
                + "taskResult\ncomplete\n", shown(screen, 6));
        assertEquals("/newbies/index", request().get("path"));
        assertEquals("/newbies/red_receive", request().get("path"));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("/newbies/task_reward", "c1", "r1"), Arrays.asList(params.get("path"), params.get("reward_code"), params.get("ad_source")));
        // Null data counts as a failure, whatever the server said.
        press(screen, R.string.call_red_receive);
        shown(screen, 7);
        assertEquals("网络请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A failed request counts as a network failure too.
        failWith(500);
        press(screen, R.string.call_red_receive);
        // The seventh and eighth printed entries are both complete, so the failed request adds a
        // complete and no result.
        assertTrue(shown(screen, 8).endsWith("complete\ncomplete\n"));
    }

    @Test
    public void newbiesTaskTask5AndTheirError() throws Exception {
        // Three replies, then two failures: task load, task5 success, task5 with code 3, then a
        // failing task5 and a failing load by a second screen.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}", "{\"code\":3,\"msg\":\"later\"}");
        failWith(500);
        failWith(500);
        Activity screen = open(NewbiesTaskActivity.class);
        shown(screen, 2);
        press(screen, R.string.call_task5);
        shown(screen, 4);
        press(screen, R.string.call_task5);
        // Each call prints complete before its result or error; a nonzero code reaches
        // showTaskError with the server message and is also toasted.
        assertEquals("complete\nshowResult: NewbiesTaskBean arrived\ncomplete\nshowResult: NewbiesTask5Bean arrived\n"
                + "complete\nshowTaskError: 3, later\n", shown(screen, 6));
        assertEquals("later", ShadowToast.getTextOfLatestToast());
        assertEquals("/newbies/task", request().get("path"));
        assertEquals("/newbies/task5", request().get("path"));
        // A failed request shows the network failure.
        press(screen, R.string.call_task5);
        assertTrue(shown(screen, 8).endsWith("complete\nshowTaskError: -1, 网络请求失败，请稍后再试~\n"));
        // A freshly opened screen counts its own lines from zero, and its first task load meets
        // the second queued failure.
        assertEquals("complete\nshowTaskError: -1, 网络请求失败，请稍后再试~\n", shown(open(NewbiesTaskActivity.class), 2));
    }

    @Test
    public void newbiesRedPacketIsReceived() throws Exception {
        reply("{\"code\":1,\"data\":{}}");
        Activity screen = open(NewbiesRedReceiveActivity.class);
        press(screen, R.string.call_receive_reward, "video", "tx1");
        // The ad type passed to the call is echoed back beside the result.
        assertEquals("receiveSuccess: NewbiesRedReceiveBean arrived, video\ncomplete\n", shown(screen, 2));
        Map<String, String> params = request();
        // The first argument goes out as video_ad_type and the second as reward_code.
        assertEquals(Arrays.asList("video", "tx1"), Arrays.asList(params.get("video_ad_type"), params.get("reward_code")));
    }

    @Test
    public void partJobIndexRewardAndUnlockTask() throws Exception {
        // Replies for the index, a reward rejected with code 2, and the unlock task.
        reply("{\"code\":1,\"data\":{}}", "{\"code\":2,\"msg\":\"no\"}", "{\"code\":1,\"data\":{}}");
        Activity screen = open(PartJobActivity.class);
        shown(screen, 2);
        press(screen, R.string.call_submit_part_reward, "c", "r");
        shown(screen, 4);
        press(screen, R.string.call_part_newbie_task);
        // The rejected reward reaches receiveFaild with the server's code and message before
        // complete, whereas the unlock task completes before its result.
        assertEquals("showIndexData: PartJobIndexBean arrived\ncomplete\nreceiveFaild: 2, no\ncomplete\n"
                + "complete\nshowUnlockTask: PartNewbieTaskBean arrived\n", shown(screen, 6));
        assertEquals("/part/index", request().get("path"));
        // Only the reward request's reward_code is checked here, not its path.
        assertEquals("c", request().get("reward_code"));
        assertEquals("/part/newbie_task", request().get("path"));
        // A failing unlock-task request adds only a complete and toasts the generic failure text.
        failWith(500);
        press(screen, R.string.call_part_newbie_task);
        assertTrue(shown(screen, 7).endsWith("\ncomplete\n"));
        assertEquals("网络请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actCenterErrorCodes() throws Exception {
        ActCenterPresenter presenter = new ActCenterPresenter();
        presenter.attachView(view(ActCenterView.class));
        // Three replies and a failure cover code 1 without data, a nonzero code, a literal null
        // body and a failed request.
        reply("{\"code\":1,\"msg\":\"empty\"}", "{\"code\":5,\"msg\":\"no\"}", "null");
        failWith(500);
        // The numbers are cumulative call counts after each load: three calls per round, except
        // the last, which records two.
        for (int n : new int[]{3, 6, 9, 11}) {
            presenter.loadActs("1");
            awaitCalls(n);
        }
        // Code 1 without data becomes -2 with the server's message, a nonzero code passes through
        // as is, and both a null body and a failed request become -1 with NET_ERROR; no complete
        // follows the failed request.
        assertCalls("showLoadingView[1]", "showActError[-2, empty]", "complete",
                "showLoadingView[1]", "showActError[5, no]", "complete",
                "showLoadingView[1]", "showActError[-1, " + NET_ERROR + "]", "complete",
                "showLoadingView[1]", "showActError[-1, " + NET_ERROR + "]");
    }

    @Test
    public void aPendingLoadDropsRepeatCallsAndDetachDropsTheReply() throws Exception {
        ActCenterPresenter presenter = new ActCenterPresenter();
        presenter.attachView(view(ActCenterView.class));
        reply("{\"code\":1,\"data\":{}}");
        presenter.loadActs("1");
        // This second load is made while the first is still pending and is dropped: only one
        // request goes out, carrying type 1, and only one showLoadingView is recorded.
        presenter.loadActs("2");
        assertEquals("1", request().get("type_id"));
        // Detaching before the reply lands leaves the result with no view; the sleep and idle give
        // that reply time to arrive and be discarded.
        presenter.detachView();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertCalls("showLoadingView[1]");
        // The server count confirms the dropped load never sent a request.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void gameCardErrors() throws Exception {
        GameCardPresenter presenter = new GameCardPresenter();
        presenter.attachView(view(GameCardView.class));
        // Code 1 with no data becomes -2 with a fixed message; the later failure becomes -2
        // carrying the HTTP status text, with no complete after it.
        reply("{\"code\":1}");
        failWith(500);
        for (int n : new int[]{3, 5}) {
            presenter.loadGameCards();
            awaitCalls(n);
        }
        assertCalls("showLoadingView", "showCardsError[-2, 暂无可用卡券]", "complete",
                "showLoadingView", "showCardsError[-2, HTTP 500]");
    }

    @Test
    public void aTaskGameFailureIsShownAndCompletes() throws Exception {
        TaskGamePresenter presenter = new TaskGamePresenter();
        presenter.attachView(view(TaskGameView.class));
        // Unlike the game cards, a failed task-game request reports -1 with NET_ERROR and still
        // completes.
        failWith(500);
        presenter.loadTaskGames();
        awaitCalls(3);
        assertCalls("showLoadingView", "showGamesError[-1, " + NET_ERROR + "]", "complete");
    }
}
