package app.user.model;

import com.forgery.altercation.novelty.user.ui.BindPhoneActivity;

import app.base.common.ActivityLauncher;

import i.d_2;
import i.k.f_2;

import rx.subjects.PublishSubject;

/**
 * Process-wide holder of the subject the bind-phone screen reports its result through.
 */
public class BindPhoneGate {

    public static BindPhoneGate instance;

    public PublishSubject<String> subject;

    public static BindPhoneGate getInstance() {
        if (instance == null) instance = new BindPhoneGate();
        return instance;
    }

    public PublishSubject<String> getSubject() {
        if (subject == null) {
            subject = PublishSubject.H();
        }
        return subject;
    }

    /**
     * afterBind reaches the screen as a "1" or "0" string extra.
     */
    public d_2<String> startBindPhone(final boolean afterBind) {
        return d_2.l("").e(new f_2<String, d_2<? extends String>>() {
            @Override
            public d_2<? extends String> call(String s) {
                // A fresh subject replaces any earlier one before launch, so getSubject then
                // returns this call's subject.
                subject = PublishSubject.H();
                ActivityLauncher.startActivity(BindPhoneActivity.class.getName(), "afterBind", afterBind ? "1" : "0");
                return subject;
            }
        });
    }
}
