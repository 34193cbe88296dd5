/*
 * Callback pair: onSuccess with the result, or onError with a code and message.
 */
package app.base.common.callback;

public interface VerifyCallback {
    void onSuccess(Object object);

    void onError(int code, String msg);
}
