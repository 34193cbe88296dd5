/*
 * Callbacks for the personal-center screen: menu list, tips, user info with an afterLogin flag,
 * errors, refresh completion and logout.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.MineListBean;
import com.forgery.altercation.novelty.user.bean.PerCenterTipsBean;
import com.forgery.altercation.novelty.user.bean.UserInfo;

import app.base.view.BaseView;

public interface MineView extends BaseView {

    void showMineList(MineListBean mineListBean);

    void onRefreshDone();

    void showPerCenterTips(PerCenterTipsBean perCenterTipsBean);

    void showUserInfo(UserInfo userInfo, boolean afterLogin);

    void showMineError(int code, String message);

    void onLogout();

}
