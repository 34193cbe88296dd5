/*
 * One callback that delivers the list of recommended ad entries to show.
 */
package app.user.view;

import com.forgery.altercation.novelty.user.bean.SignRecommedsBean;

import java.util.List;

import app.base.view.BaseView;

public interface SignRecommendView extends BaseView {

    void showRecommendAds(List<SignRecommedsBean.RecommendAdBean> ads);

}
