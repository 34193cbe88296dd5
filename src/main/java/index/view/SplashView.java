/*
 * Splash screen contract for showing pages with a web view URL, a home guide, header items, and
 * the user config together with a flag for whether login succeeded.
 */
package index.view;

import com.aligames.splash.bean.GuideConfig;
import com.aligames.splash.bean.PageBean;
import com.aligames.splash.bean.UserConfigBean;
import com.forgery.altercation.novelty.index.bean.IndexHeaderItem;

import app.base.view.BaseView;

import java.util.List;

public interface SplashView extends BaseView {

    void showLoadingView();

    void showPages(List<PageBean> pages, String webViewUrl);

    void showGuide(GuideConfig homeGuideConfig);

    void showHeaderItems(List<IndexHeaderItem> headerItems);

    void showUserConfig(UserConfigBean data,boolean loginSuccess);
}
