package app;

import org.junit.Test;

import java.util.Map;

import app.activity.ActCenterPresenter;
import app.activity.week.contract.ActCenterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActivityPresentersTest extends ServerTest {
    @Test
    public void loadActsShowsLoadingThenTheParsedActs() throws Exception {
        ActCenterPresenter presenter = new ActCenterPresenter();
        presenter.attachView(view(ActCenterView.class));
        reply("{\"code\":1,\"data\":{}}");
        presenter.loadActs("7");
        awaitCalls(3);
        assertEquals("showLoadingView[7]", calls.get(0));
        assertTrue(calls.get(1), calls.get(1).startsWith("showActs[com.forgery.altercation.novelty.activity.bean.ActCenterBean@"));
        assertEquals("complete", calls.get(2));
        Map<String, String> params = request();
        assertEquals("/activity/center", params.get("path"));
        assertEquals("7", params.get("type_id"));
    }
}
