package app;

import org.junit.Test;

import java.util.Map;

import app.user.model.UserSessionManager;
import index.presenter.GameListPresenter;
import index.presenter.SearchPresenter;
import index.view.GameListMoreView;
import index.view.SearchView;

import static org.junit.Assert.assertEquals;

public class IndexPresentersTest extends ServerTest {
    @Test
    public void gameListsCarryTheDeviceId() throws Exception {
        UserSessionManager.getInstance().setOaid("oaid-123456");
        GameListPresenter presenter = new GameListPresenter();
        presenter.attachView(view(GameListMoreView.class));
        reply("{\"code\":1,\"data\":{\"other_ad\":{},\"list\":[{}]}}", "{\"code\":1,\"data\":{\"list\":[{}]}}",
                "{\"code\":1,\"data\":{\"list\":[]}}");
        presenter.loadGamesWithBanners();
        awaitCalls(4);
        presenter.loadGameList();
        awaitCalls(7);
        presenter.loadGameList();
        awaitCalls(10);
        assertCalls("showLoadingView", "showThirdBanners[IndexHeaderItem$OtherAdsBean]", "showGames[GameListBean]", "complete",
                "showLoadingView", "showGames[[GameInfo]]", "complete",
                "showLoadingView", "showGameError[-2, 哎呀，没有更多了]", "complete");
        Map<String, String> params = request();
        assertEquals("/index/banner", params.get("path"));
        assertEquals("oaid-123456", params.get("device_id"));
        params = request();
        assertEquals("/index/game_list", params.get("path"));
        assertEquals("oaid-123456", params.get("device_id"));
    }

    @Test
    public void searchesEchoTheirSearchType() throws Exception {
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(view(SearchView.class));
        reply("{\"code\":1,\"data\":{\"list\":[{}]}}", "{\"code\":1,\"data\":{\"list\":[]}}", "{\"code\":7,\"msg\":\"x\"}");
        presenter.searchByKeyword("cat");
        awaitCalls(3);
        presenter.searchByTitle("dog");
        awaitCalls(5);
        presenter.searchRecommend();
        awaitCalls(7);
        assertCalls("showLoadingView", "showGames[2, [SearchGame]]", "complete",
                "showErrorView[1, -2, 没有找到相关内容\n为您推荐以下精彩任务]", "complete",
                "showErrorView[3, 7, x]", "complete");
        Map<String, String> params = request();
        assertEquals("cat", params.get("word"));
        assertEquals("2", params.get("search_type"));
        params = request();
        assertEquals("1", params.get("search_type"));
        assertEquals("10", params.get("len"));
        assertEquals("3", request().get("search_type"));
    }
}
