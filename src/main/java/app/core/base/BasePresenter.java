package app.core.base;

import java.util.HashMap;
import java.util.Map;

import app.user.model.UserSessionManager;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter: holds the attached view, the request flags and the subscriptions that
 * detachView unsubscribes.
 */
public class BasePresenter {
    protected Object view;
    protected boolean loading;
    protected boolean requesting;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(Object view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The fields every request to url carries: the signed-in user's id and login token.
     */
    public Map<String, String> buildParams(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSessionManager.getInstance().getUserId());
        params.put("usertoken", UserSessionManager.getInstance().getLoginToken());
        return params;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
