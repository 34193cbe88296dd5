package app.user.model;

import com.forgery.altercation.novelty.user.ui.VerifyPhoneActivity;

import app.base.common.ActivityLauncher;

import i.d_2;
import i.k.f_2;

import rx.subjects.PublishSubject;

/**
 * Process-wide holder of the subject the verify-phone screen reports its result through.
 */
public class VerifyPhoneGate {
    public static VerifyPhoneGate instance;

    public PublishSubject<String> subject;

    public static VerifyPhoneGate getInstance() {
        if (instance == null) instance = new VerifyPhoneGate();
        return instance;
    }

    public PublishSubject<String> getSubject() {
        if (subject == null) {
            subject = PublishSubject.H();
        }
        return subject;
    }

    public d_2<String> startVerifyPhone() {
        return d_2.l("").e(new f_2<String, d_2<? extends String>>() {
            @Override
            public d_2<? extends String> call(String s) {
                // A fresh subject replaces any earlier one before launch, so getSubject then
                // returns this call's subject.
                subject = PublishSubject.H();
                ActivityLauncher.startActivity(VerifyPhoneActivity.class.getName());
                return subject;
            }
        });
    }
}
