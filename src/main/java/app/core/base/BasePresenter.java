package app.core.base;

import java.util.HashMap;
import java.util.Map;

import app.user.model.UserSessionManager;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter: holds the attached view, the request flags and the subscriptions that
 * detachView unsubscribes.
 */
public class BasePresenter {
    /**
     * Hands a failed request on as a null reply, which the callbacks that take no error action
     * report as a network failure.
     */
    protected static final Func1<Throwable, Object> NULL_REPLY = new Func1<Throwable, Object>() {
        @Override
        public Object call(Throwable e) {
            return null;
        }
    };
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
