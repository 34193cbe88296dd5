package com.forgery.altercation.novelty.user.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.forgery.altercation.novelty.R;

import rx.subjects.PublishSubject;

/**
 * A screen where the user types a phone number; confirming publishes it through the gate's
 * subject, completes the subject and closes the screen.
 */
abstract class PhoneInputActivity extends Activity {
    abstract PublishSubject<String> subject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_input);
        final EditText input = findViewById(R.id.et_phone_input);
        findViewById(R.id.btn_phone_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishSubject<String> subject = subject();
                subject.onNext(input.getText().toString());
                subject.onCompleted();
                finish();
            }
        });
    }
}
