/*
 * Phone input screen that publishes the typed number through the subject VerifyPhoneGate hands
 * out.
 */
package com.forgery.altercation.novelty.user.ui;

import app.user.model.VerifyPhoneGate;
import rx.subjects.PublishSubject;

public class VerifyPhoneActivity extends PhoneInputActivity {
    @Override
    PublishSubject<String> subject() {
        return VerifyPhoneGate.getInstance().getSubject();
    }
}
