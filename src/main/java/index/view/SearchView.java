/*
 * Search screen contract; each result and error carries the search type string of the request that
 * produced it.
 */
package index.view;

import com.forgery.altercation.novelty.index.bean.SearchGame;

import app.base.view.BaseView;

import java.util.List;

public interface SearchView extends BaseView {

    void showGames(String searchType,List<SearchGame> games);

    void showErrorView(String searchType,int code,String errorMsg);

    void showLoadingView();

}
