/*
 * Same pattern for phone verification: subscribing launches the verify screen with no extras and
 * returns a subject that relays strings pushed into it later.
 */
package app.user.model;

import com.forgery.altercation.novelty.user.ui.VerifyPhoneActivity;

import app.base.common.ActivityLauncher;

import rx.Observable;
import rx.functions.Func1;

import rx.subjects.PublishSubject;

public class VerifyPhoneGate {
    public static VerifyPhoneGate instance;

    public PublishSubject<String> subject;

    public static VerifyPhoneGate getInstance() {
        if (instance == null) instance = new VerifyPhoneGate();
        return instance;
    }

    public PublishSubject<String> getSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public Observable<String> startVerifyPhone() {
        return Observable.just("").flatMap(new Func1<String, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(String s) {
                // Replaced on each start, so results must go to the subject read through
                // getSubject() after launch; earlier subscribers stop receiving.
                subject = PublishSubject.create();
                ActivityLauncher.startActivity(VerifyPhoneActivity.class.getName());
                return subject;
            }
        });
    }
}
