/*
 * Opens the index screens against queued server replies and checks what each printed and which
 * request parameters went out, including the device id taken from the stored session value.
 */
package app;

import android.app.Activity;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.index.ui.GameListMoreActivity;
import com.forgery.altercation.novelty.index.ui.SearchActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Map;

import app.user.model.UserSessionManager;

import static org.junit.Assert.assertEquals;

/** The index presenters' jobs, each through the screen that joins it to Android. */
public class IndexPresentersTest extends ServerTest {
    @Test
    public void gameListsCarryTheDeviceId() throws Exception {
        // The stored value is expected back as device_id on both the banner and the game list
        // requests.
        UserSessionManager.getInstance().setOaid("oaid-123456");
        // Replies: a banner response with an other_ad and one list item, one more page with an
        // item, then an empty page.
        reply("{\"code\":1,\"data\":{\"other_ad\":{},\"list\":[{}]}}", "{\"code\":1,\"data\":{\"list\":[{}]}}",
                "{\"code\":1,\"data\":{\"list\":[]}}");
        Activity screen = open(GameListMoreActivity.class);
        // Opening the screen loads the banner reply alone, which supplies both the third-party
        // banners and the first page of games.
        shown(screen, 4);
        press(screen, R.string.call_game_list);
        shown(screen, 7);
        press(screen, R.string.call_game_list);
        // The empty page becomes -2 with a fixed no-more message rather than an empty showGames.
        assertEquals("showLoadingView\nshowThirdBanners: OtherAdsBean arrived\nshowGames: OtherAdsBean arrived, 1 items, null, null\n"
                + "complete\nshowLoadingView\nshowGames: 1 items\ncomplete\nshowLoadingView\nshowGameError: -2, 哎呀，没有更多了\ncomplete\n",
                shown(screen, 10));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("/index/banner", "oaid-123456"), Arrays.asList(params.get("path"), params.get("device_id")));
        params = request();
        assertEquals(Arrays.asList("/index/game_list", "oaid-123456"), Arrays.asList(params.get("path"), params.get("device_id")));
    }

    @Test
    public void searchesEchoTheirSearchType() throws Exception {
        // Replies for a keyword search with one item, a title search with none, and a recommend
        // search rejected with code 7.
        reply("{\"code\":1,\"data\":{\"list\":[{}]}}", "{\"code\":1,\"data\":{\"list\":[]}}", "{\"code\":7,\"msg\":\"x\"}");
        Activity screen = open(SearchActivity.class);
        // Only this first search prints showLoadingView; the two later ones print just their
        // result and complete.
        press(screen, R.string.call_search_keyword, "cat");
        shown(screen, 3);
        press(screen, R.string.call_search_title, "dog");
        shown(screen, 6);
        press(screen, R.string.call_search_recommend);
        // Each result echoes the search type: 2 for a keyword, 1 for a title and 3 for a
        // recommendation; an empty list becomes -2 with a two-line message, and code 7 passes
        // through with its message.
        assertEquals("showLoadingView\nshowGames: 2, 1 items\ncomplete\n"
                + "showErrorView: 1, -2, 没有找到相关内容\n为您推荐以下精彩任务\ncomplete\nshowErrorView: 3, 7, x\ncomplete\n", shown(screen, 8));
        Map<String, String> params = request();
        assertEquals(Arrays.asList("cat", "2"), Arrays.asList(params.get("word"), params.get("search_type")));
        params = request();
        // The title search also sends a len of 10.
        assertEquals(Arrays.asList("dog", "1", "10"), Arrays.asList(params.get("word"), params.get("search_type"), params.get("len")));
        assertEquals("3", request().get("search_type"));
    }
}
