package com.forgery.altercation.novelty;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.base.view.BaseView;
import app.core.base.BasePresenter;

/**
 * What every screen shares: its presenter, attached while the screen lives; a text area where each
 * callback writes a line with what it brought; and, for each call that takes input, one field per
 * argument and a button.
 */
public abstract class ScreenActivity<P extends BasePresenter> extends Activity implements BaseView {
    protected P presenter;
    private TextView log;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        log = findViewById(R.id.screen_log);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Writes the callback's name and its values on the main thread, since a callback may come on
     * another one (the verify code's does); a bean shows as a line saying it arrived.
     */
    protected void show(String callback, Object... values) {
        StringBuilder line = new StringBuilder(callback);
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            line.append(i == 0 ? ": " : ", ");
            if (value == null || value instanceof CharSequence || value instanceof Number) {
                line.append(value);
            } else if (value instanceof List) {
                line.append(((List<?>) value).size()).append(" items");
            } else {
                line.append(value.getClass().getSimpleName()).append(" arrived");
            }
        }
        final CharSequence text = line.append('\n');
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log.append(text);
            }
        });
    }

    /** Adds a field hinted with each argument's name and a button that makes the call with what was typed. */
    protected void addCall(int label, final Call call, int... argumentNames) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        final EditText[] fields = new EditText[argumentNames.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new EditText(this);
            fields[i].setHint(argumentNames[i]);
            row.addView(fields[i]);
        }
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] arguments = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    arguments[i] = fields[i].getText().toString();
                }
                call.run(arguments);
            }
        });
        row.addView(button);
        ((ViewGroup) findViewById(R.id.screen_calls)).addView(row);
    }

    @Override
    public void complete() {
        show("complete");
    }

    @Override
    public void showErrorView() {
        show("showErrorView");
    }

    public interface Call {
        void run(String[] arguments);
    }
}
