package app;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.activity.ActCenterPresenter;
import app.activity.ActivityWeekPresenter;
import app.activity.GameCardPresenter;
import app.activity.NewbieActPresenter;
import app.activity.NewbieTaskPresenter;
import app.activity.NewbiesRewardPresenter;
import app.activity.PartJobPresenter;
import app.activity.TaskGamePresenter;
import app.activity.week.contract.ActCenterView;
import app.activity.week.contract.ActivityWeekView;
import app.activity.week.contract.GameCardView;
import app.activity.week.contract.NewbiesIndexView;
import app.activity.week.contract.NewbiesRedReceiveView;
import app.activity.week.contract.NewbiesTaskView;
import app.activity.week.contract.PartJobView;
import app.activity.week.contract.TaskGameView;

import static org.junit.Assert.assertEquals;

public class ActivityPresentersTest extends ServerTest {
    private static final String NET_ERROR = "请求失败,请检查网络连接状态";

    @Test
    public void actCenterLoadsActsAndReportsAnActivity() throws Exception {
        ActCenterPresenter presenter = new ActCenterPresenter();
        presenter.attachView(view(ActCenterView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1}");
        presenter.loadActs("7");
        awaitCalls(3);
        assertCalls("showLoadingView[7]", "showActs[ActCenterBean]", "complete");
        Map<String, String> params = request();
        assertEquals("/activity/center", params.get("path"));
        assertEquals("7", params.get("type_id"));
        presenter.reportActivity("42");
        params = request();
        assertEquals("/activity/report", params.get("path"));
        assertEquals("42", params.get("activity_id"));
    }

    @Test
    public void actCenterErrorCodes() throws Exception {
        ActCenterPresenter presenter = new ActCenterPresenter();
        presenter.attachView(view(ActCenterView.class));
        reply("{\"code\":1,\"msg\":\"empty\"}", "{\"code\":5,\"msg\":\"no\"}", "null");
        failWith(500);
        for (int n : new int[]{3, 6, 9, 11}) {
            presenter.loadActs("1");
            awaitCalls(n);
        }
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
        presenter.loadActs("2");
        assertEquals("1", request().get("type_id"));
        presenter.detachView();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertCalls("showLoadingView[1]");
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void activityWeekItemsReachTheView() throws Exception {
        ActivityWeekPresenter presenter = new ActivityWeekPresenter();
        presenter.attachView(view(ActivityWeekView.class));
        reply("{\"code\":1,\"data\":{\"list\":[{},{}]}}", "{\"code\":1,\"data\":{},\"msg\":\"m\"}");
        presenter.loadActivityWeek("9");
        awaitCalls(3);
        assertEquals("9", request().get("activity_id"));
        presenter.loadActivityWeek("9");
        awaitCalls(6);
        assertCalls("showLoadingView", "showWeekItems[[ActivityWeekItem, ActivityWeekItem]]", "complete",
                "showLoadingView", "showWeekError[-2, m]", "complete");
    }

    @Test
    public void gameCardsAndTheirErrors() throws Exception {
        GameCardPresenter presenter = new GameCardPresenter();
        presenter.attachView(view(GameCardView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1}");
        failWith(500);
        for (int n : new int[]{3, 6, 8}) {
            presenter.loadGameCards();
            awaitCalls(n);
        }
        assertCalls("showLoadingView", "showCards[GameCardData]", "complete",
                "showLoadingView", "showCardsError[-2, 暂无可用卡券]", "complete",
                "showLoadingView", "showCardsError[-2, HTTP 500]");
        assertEquals("/game/card", request().get("path"));
    }

    @Test
    public void newbieActIndexRedPacketAndReward() throws Exception {
        NewbieActPresenter presenter = new NewbieActPresenter();
        presenter.attachView(view(NewbiesIndexView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}", "{\"code\":1}", "{\"code\":1,\"msg\":\"gone\"}");
        presenter.loadIndex();
        awaitCalls(2);
        presenter.loadRedReceive();
        awaitCalls(4);
        presenter.submitReward("c1", "r1");
        awaitCalls(6);
        assertCalls("showIndexData[NewbiesActIndex]", "complete", "complete", "redResult[NewbiesRedReceiveBean]",
                "taskResult", "complete");
        request();
        request();
        Map<String, String> params = request();
        assertEquals("c1", params.get("reward_code"));
        assertEquals("r1", params.get("ad_source"));
        // Null data counts as a failure, whatever the server said.
        presenter.loadRedReceive();
        awaitCalls(7);
        assertEquals("网络请求失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newbieTasksAndTheirError() throws Exception {
        NewbieTaskPresenter presenter = new NewbieTaskPresenter();
        presenter.attachView(view(NewbiesTaskView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":1,\"data\":{}}", "{\"code\":3,\"msg\":\"later\"}");
        presenter.loadNewbieTask();
        awaitCalls(2);
        presenter.loadTask5();
        awaitCalls(4);
        presenter.loadNewbieTask();
        awaitCalls(6);
        assertCalls("complete", "showResult[NewbiesTaskBean]", "complete", "showResult[NewbiesTask5Bean]",
                "complete", "showTaskError[3, later]");
        assertEquals("later", ShadowToast.getTextOfLatestToast());
        assertEquals("/newbies/task", request().get("path"));
        assertEquals("/newbies/task5", request().get("path"));
    }

    @Test
    public void newbiesRewardIsReceived() throws Exception {
        NewbiesRewardPresenter presenter = new NewbiesRewardPresenter();
        presenter.attachView(view(NewbiesRedReceiveView.class));
        reply("{\"code\":1,\"data\":{}}");
        presenter.receiveReward("video", "tx1");
        awaitCalls(2);
        assertCalls("receiveSuccess[NewbiesRedReceiveBean, video]", "complete");
        Map<String, String> params = request();
        assertEquals("video", params.get("video_ad_type"));
        assertEquals("tx1", params.get("reward_code"));
    }

    @Test
    public void partJobIndexRewardAndUnlockTask() throws Exception {
        PartJobPresenter presenter = new PartJobPresenter();
        presenter.attachView(view(PartJobView.class));
        reply("{\"code\":1,\"data\":{}}", "{\"code\":2,\"msg\":\"no\"}", "{\"code\":1,\"data\":{}}");
        presenter.loadPartJobIndex();
        awaitCalls(2);
        presenter.submitPartReward("c", "r");
        awaitCalls(4);
        presenter.loadPartNewbieTask();
        awaitCalls(6);
        assertCalls("showIndexData[PartJobIndexBean]", "complete", "receiveFaild[2, no]", "complete",
                "complete", "showUnlockTask[PartNewbieTaskBean]");
        assertEquals("/part/index", request().get("path"));
        assertEquals("c", request().get("reward_code"));
        assertEquals("/part/newbie_task", request().get("path"));
    }

    @Test
    public void taskGamesLoadAndAFailureLeavesOnlyTheLoadingView() throws Exception {
        TaskGamePresenter presenter = new TaskGamePresenter();
        presenter.attachView(view(TaskGameView.class));
        reply("{\"code\":1,\"data\":{}}");
        failWith(500);
        presenter.loadTaskGames();
        awaitCalls(3);
        presenter.loadTaskGames();
        awaitCalls(4);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertCalls("showLoadingView", "showGames[TaskGame]", "complete", "showLoadingView");
        assertEquals(2, server.getRequestCount());
    }
}
