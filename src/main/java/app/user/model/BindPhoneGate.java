/*
 * Launches the phone-binding screen and returns an Observable fed by the shared subject. Nothing
 * runs until subscription, because the work sits inside flatMap over one dummy item.
 */
package app.user.model;

import com.forgery.altercation.novelty.user.ui.BindPhoneActivity;

import app.base.common.ActivityLauncher;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

public class BindPhoneGate {

    public static BindPhoneGate instance;

    public PublishSubject<String> subject;

    public static BindPhoneGate getInstance() {
        if (instance == null) instance = new BindPhoneGate();
        return instance;
    }

    public PublishSubject<String> getSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public Observable<String> startBindPhone(final boolean afterBind) {
        return Observable.just("").flatMap(new Func1<String, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(String s) {
                // Each start makes a fresh subject, so code reporting the result must fetch it
                // through getSubject() after the start. Subscribers of an earlier start receive
                // nothing more.
                subject = PublishSubject.create();
                // The boolean travels as the string extra afterBind, "1" for true and "0" for
                // false.
                ActivityLauncher.startActivity(BindPhoneActivity.class.getName(), "afterBind", afterBind ? "1" : "0");
                return subject;
            }
        });
    }
}
