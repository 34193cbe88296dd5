/*
 * Builds a launcher screen that adds one button for each entry of a fixed list of screen classes.
 * Each button is labelled from a parallel list of string resources and starts its screen as an
 * activity. Both arrays are read with the same index, so they must keep the same length and the
 * same order.
 */
package com.forgery.altercation.novelty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.forgery.altercation.novelty.activity.ui.ActCenterActivity;
import com.forgery.altercation.novelty.activity.ui.ActivityWeekActivity;
import com.forgery.altercation.novelty.activity.ui.GameCardActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesIndexActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesRedReceiveActivity;
import com.forgery.altercation.novelty.activity.ui.NewbiesTaskActivity;
import com.forgery.altercation.novelty.activity.ui.PartJobActivity;
import com.forgery.altercation.novelty.activity.ui.TaskGameActivity;
import com.forgery.altercation.novelty.index.ui.GameListMoreActivity;
import com.forgery.altercation.novelty.index.ui.SearchActivity;
import com.forgery.altercation.novelty.user.ui.BindAccountActivity;
import com.forgery.altercation.novelty.user.ui.FindAccountActivity;
import com.forgery.altercation.novelty.user.ui.SignActivity;
import com.forgery.altercation.novelty.user.ui.TemplateRewardActivity;

/** The launcher: one button for each screen, which opens it. */
public class MainActivity extends Activity {
    /**
     * Screens in button order; entry i is paired with LABELS[i].
     */
    private static final Class<?>[] SCREENS = {ActivityWeekActivity.class, ActCenterActivity.class,
            GameCardActivity.class, NewbiesIndexActivity.class, NewbiesTaskActivity.class,
            NewbiesRedReceiveActivity.class, PartJobActivity.class, TaskGameActivity.class,
            FindAccountActivity.class, TemplateRewardActivity.class, SignActivity.class,
            BindAccountActivity.class, GameListMoreActivity.class, SearchActivity.class};
    /**
     * Labels by index. If this array is shorter than SCREENS, onCreate throws
     * ArrayIndexOutOfBoundsException; if it is longer, the extra labels are never used.
     */
    private static final int[] LABELS = {R.string.title_activity_week, R.string.title_act_center,
            R.string.title_game_card, R.string.title_newbies_index, R.string.title_newbies_task,
            R.string.title_newbies_red_receive, R.string.title_part_job, R.string.title_task_game,
            R.string.title_find_account, R.string.title_template_reward, R.string.title_sign,
            R.string.title_bind_account, R.string.title_game_list_more, R.string.title_search};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        // The buttons go into the call container of the same layout that ScreenActivity uses for
        // its screens.
        ViewGroup buttons = findViewById(R.id.screen_calls);
        for (int i = 0; i < SCREENS.length; i++) {
            // Copied to a final local so that each listener keeps its own iteration's class.
            final Class<?> screen = SCREENS[i];
            Button button = new Button(this);
            // setText with an int treats the value as a string resource id, not as a number to
            // show.
            button.setText(LABELS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MainActivity.this is required here because a plain this would mean the click
                    // listener.
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
            buttons.addView(button);
        }
    }
}
