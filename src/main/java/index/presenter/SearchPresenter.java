/*
 * Runs three kinds of search against one search URL, told apart by the search_type parameter: "2"
 * for keyword, "1" for title (capped at 10 results) and "3" for recommendations with no word. Each
 * observer passes its own type string back with every SearchView call, so one view can tell which
 * request a result or error belongs to. Results arrive on the main thread. Code 1 with a non-empty
 * list shows games, an empty or missing list gives -2, other codes forward the server's code and
 * message, and a null body or a transport failure gives -1.
 */
package index.presenter;

import com.aligames.base.bean.ResultList;
import com.aligames.http.bean.ResultInfo;
import com.forgery.altercation.novelty.index.bean.SearchGame;
import com.google.gson.reflect.TypeToken;

import app.core.base.BasePresenter;
import app.core.base.http.ApiClient;
import app.core.data.api.ApiConfig;
import observer.ResultObserver;
import index.view.SearchView;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SearchPresenter extends BasePresenter{

    /**
     * Keyword search, type "2". It is the only search that shows a loading view, and it calls the
     * view without a null check, so a view must be attached before calling.
     */
    public void searchByKeyword(String word){
        ((SearchView) view).showLoadingView();
        Map<String, String> parameters = this.buildParams(ApiConfig.getInstance().getSearchUrl());
        // The caller's word is sent as given.
        parameters.put("word", word);
        parameters.put("search_type", "2");
        Subscription subscription = ApiClient.getInstance().<ResultInfo<ResultList<SearchGame>>>get(ApiConfig.getInstance().getSearchUrl(), new TypeToken<ResultInfo<ResultList<SearchGame>>>() {
        }.getType(), parameters).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultInfo<ResultList<SearchGame>>>() {
            @Override
            public void onNext(ResultInfo<ResultList<SearchGame>> listResultInfo) {
                if (SearchPresenter.this.view != null) {
                    if (listResultInfo != null) {
                        // Success needs both code 1 and non-null data. For example, code 1 with
                        // null data falls to the else branch and reaches the view as
                        // showErrorView("2", 1, msg).
                        if (1 == listResultInfo.getCode() && listResultInfo.getData() != null) {
                            List<SearchGame> games = listResultInfo.getData().getList();
                            // A null list and an empty list both end in the -2 message that
                            // nothing related was found.
                            if (games != null && games.size() > 0) {
                                ((SearchView) SearchPresenter.this.view).showGames("2",games);
                            } else {
                                ((SearchView) SearchPresenter.this.view).showErrorView("2", -2, "没有找到相关内容\n为您推荐以下精彩任务");
                            }
                        } else {
                            ((SearchView) SearchPresenter.this.view).showErrorView("2", listResultInfo.getCode(), listResultInfo.getMsg());
                        }
                    } else {
                        ((SearchView) SearchPresenter.this.view).showErrorView("2", -1, "服务器返回数据格式不正确");
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).complete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A transport failure reports -1, and complete() is not called after it.
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).showErrorView("2", -1, "请求失败,请检查网络连接状态");
                }
            }
        });
        // Registered with the base presenter like the other requests.
        this.addSubscription(subscription);
    }


    /**
     * Title search, type "1", asks for at most 10 results through len. It shows no loading view,
     * so any progress display is left to the caller.
     */
    public void searchByTitle(String word){
        Map<String, String> parameters = this.buildParams(ApiConfig.getInstance().getSearchUrl());
        parameters.put("word", word);
        parameters.put("search_type", "1");
        parameters.put("len", "10");
        Subscription subscription = ApiClient.getInstance().<ResultInfo<ResultList<SearchGame>>>get(ApiConfig.getInstance().getSearchUrl(), new TypeToken<ResultInfo<ResultList<SearchGame>>>() {
        }.getType(), parameters).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultInfo<ResultList<SearchGame>>>() {
            @Override
            public void onNext(ResultInfo<ResultList<SearchGame>> listResultInfo) {
                if (SearchPresenter.this.view != null) {
                    if (listResultInfo != null) {
                        // Same result mapping as the keyword search, tagged "1".
                        if (1 == listResultInfo.getCode() && listResultInfo.getData() != null) {
                            List<SearchGame> games = listResultInfo.getData().getList();
                            if (games != null && games.size() > 0) {
                                ((SearchView) SearchPresenter.this.view).showGames("1",games);
                            } else {
                                ((SearchView) SearchPresenter.this.view).showErrorView("1", -2, "没有找到相关内容\n为您推荐以下精彩任务");
                            }
                        } else {
                            ((SearchView) SearchPresenter.this.view).showErrorView("1", listResultInfo.getCode(), listResultInfo.getMsg());
                        }
                    } else {
                        ((SearchView) SearchPresenter.this.view).showErrorView("1", -1, "服务器返回数据格式不正确");
                    }
                }
            }

            @Override
            public void onCompleted() {
                // complete() is forwarded only after a normal finish.
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).complete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).showErrorView("1", -1, "请求失败,请检查网络连接状态");
                }
            }
        });
        this.addSubscription(subscription);
    }


    /**
     * Recommendation request, type "3". It sends no word and shows no loading view.
     */
    public void searchRecommend(){
        Map<String, String> parameters = this.buildParams(ApiConfig.getInstance().getSearchUrl());
        parameters.put("search_type", "3");
        Subscription subscription = ApiClient.getInstance().<ResultInfo<ResultList<SearchGame>>>get(ApiConfig.getInstance().getSearchUrl(), new TypeToken<ResultInfo<ResultList<SearchGame>>>() {
        }.getType(), parameters).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<ResultInfo<ResultList<SearchGame>>>() {
            @Override
            public void onNext(ResultInfo<ResultList<SearchGame>> listResultInfo) {
                if (SearchPresenter.this.view != null) {
                    if (listResultInfo != null) {
                        // Code 1 with null data again goes to the error branch, carrying code 1.
                        if (1 == listResultInfo.getCode() && listResultInfo.getData() != null) {
                            List<SearchGame> games = listResultInfo.getData().getList();
                            if (games != null && games.size() > 0) {
                                ((SearchView) SearchPresenter.this.view).showGames("3",games);
                            } else {
                                ((SearchView) SearchPresenter.this.view).showErrorView("3", -2, "没有找到相关内容\n为您推荐以下精彩任务");
                            }
                        } else {
                            ((SearchView) SearchPresenter.this.view).showErrorView("3", listResultInfo.getCode(), listResultInfo.getMsg());
                        }
                    } else {
                        ((SearchView) SearchPresenter.this.view).showErrorView("3", -1, "服务器返回数据格式不正确");
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).complete();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network failure, tagged "3", code -1.
                if (SearchPresenter.this.view != null) {
                    ((SearchView) SearchPresenter.this.view).showErrorView("3", -1, "请求失败,请检查网络连接状态");
                }
            }
        });
        this.addSubscription(subscription);
    }
}
