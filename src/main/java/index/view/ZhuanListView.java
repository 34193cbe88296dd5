/*
 * Contract for a screen showing a list and a detail item, with separate error calls for each and a
 * separate empty-list state.
 */
package index.view;

import com.forgery.altercation.novelty.index.bean.IndexZhuanDetailBean;
import com.forgery.altercation.novelty.index.bean.IndexZhuanListBean;

import app.base.view.BaseView;

public interface ZhuanListView extends BaseView {

    void showZhuanList(IndexZhuanListBean zhuanListBeans);

    void showListsError(int code, String msg);

    void showListsEmpty();

    void showZhuanError(int code, String msg);

    void showZhuanDetail(IndexZhuanDetailBean zhuanDetailBean);

}
