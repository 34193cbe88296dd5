/*
 * Phone input screen that publishes the typed number through the subject BindPhoneGate hands out.
 */
package com.forgery.altercation.novelty.user.ui;

import app.user.model.BindPhoneGate;
import rx.subjects.PublishSubject;

public class BindPhoneActivity extends PhoneInputActivity {
    @Override
    PublishSubject<String> subject() {
        return BindPhoneGate.getInstance().getSubject();
    }
}
