/*
 * Screen that drives a SearchPresenter with three typed calls: search by keyword, search by title,
 * and fetch recommended games. Nothing is requested on create, so no search runs until a call is
 * run. Results come back tagged with the search type, letting show tell a keyword result from a
 * title or recommend result, and errors carry the same type with their code and message.
 */
package com.forgery.altercation.novelty.index.ui;

import android.os.Bundle;

import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.ScreenActivity;
import com.forgery.altercation.novelty.index.bean.SearchGame;

import java.util.List;

import index.presenter.SearchPresenter;
import index.view.SearchView;

/** Searches games by keyword or title, or asks for the recommended ones. */
public class SearchActivity extends ScreenActivity<SearchPresenter> implements SearchView {
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCall(R.string.call_search_keyword, new Call() {
            @Override
            public void run(String[] arguments) {
                // Keyword and title searches share the one word hint and both pass only
                // arguments[0].
                presenter.searchByKeyword(arguments[0]);
            }
        }, R.string.hint_word);
        addCall(R.string.call_search_title, new Call() {
            @Override
            public void run(String[] arguments) {
                presenter.searchByTitle(arguments[0]);
            }
        }, R.string.hint_word);
        addCall(R.string.call_search_recommend, new Call() {
            @Override
            public void run(String[] arguments) {
                // Takes no typed value, so no hint follows this Call.
                presenter.searchRecommend();
            }
        });
    }

    @Override
    public void showGames(String searchType, List<SearchGame> games) {
        show("showGames", searchType, games);
    }

    @Override
    public void showErrorView(String searchType, int code, String errorMsg) {
        show("showErrorView", searchType, code, errorMsg);
    }

    @Override
    public void showLoadingView() {
        show("showLoadingView");
    }
}
