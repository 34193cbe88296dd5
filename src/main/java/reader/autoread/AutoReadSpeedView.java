/*
 * Speed panel for auto reading. The seek bar starts at the gear stored in the reader settings.
 * When the user picks a different gear, the panel sends the broadcast
 * reader_lib_action_auto_page_speed_changed with the new gear under key_auto_page_speed_gear and
 * does not write the setting itself. Colours come from the reader theme in applyTheme, and the
 * middle label is moved on the first draw to line up with the seek bar's sections.
 */
package reader.autoread;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.novel.proguard.ReaderLogger;
import com.bytedance.novel.proguard.ReaderViewUtils;
import com.bytedance.novel.reader.lib.widget.SectionSeekBar;

import reader.core.ReaderClient;
import sdk.Colors;
import sdk.Drawables;
import sdk.Ids;
import sdk.Layouts;

/**
 * Bottom sheet with a sectioned speed seek bar and an exit button. It slides up in showIn and
 * slides down before removal in dismiss. Section changes arrive in onSectionChanged.
 */
public class AutoReadSpeedView extends FrameLayout implements SectionSeekBar.OnSectionChangeListener {
    public View contentView;
    public SectionSeekBar speedSeekBar;
    public TextView slowText;
    public TextView standardText;
    public TextView fastText;
    public TextView exitText;
    public View dividerLine;

    public ReaderClient reader;

    public AutoReadSpeedView(@NonNull Context context, ReaderClient reader) {
        super(context);

        inflate(getContext(), Layouts.reader_lib_setting_auto_read_speed, this);
        this.reader = reader;
        contentView = findViewById(Ids.content_view);
        contentView.setBackgroundResource(Drawables.bg_setting_auto_read_speed);
        speedSeekBar = findViewById(Ids.speed_seek_bar);
        slowText = findViewById(Ids.tv_slow);
        standardText = findViewById(Ids.tv_standard);
        fastText = findViewById(Ids.tv_fast);
        exitText = findViewById(Ids.tv_exit_auto_read);
        dividerLine = findViewById(Ids.divider_line);

        // Configured and restored before the listener is attached, so restoring the stored gear
        // cannot trigger onSectionChanged.
        speedSeekBar.setSections(1, 1, 7);
        speedSeekBar.setSection(reader.u().q());
        speedSeekBar.setSectionChangeListener(this);
        // Runs before layout, so it only queues a pre-draw listener; the section and label widths
        // are read later, once they have been measured.
        alignStandardText();

        exitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onExitClicked();
                ReaderViewUtils.dpToPx(getContext(), 0);
            }
        });

        applyTheme();
    }

    /**
     * Same theme-to-colour table as AutoReadSettingView; a theme outside 2 to 5 gets the white
     * background.
     */
    public int getBackgroundColor(int theme){
        switch (theme) {
            case 2:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_background_yellow);
            case 3:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_background_green);
            case 4:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_background_blue);
            case 5:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_background_black);
            default:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_background_white);
        }
    }

    /**
     * Theme-to-main-colour table; the label, divider and progress tints in applyTheme are all
     * derived from this one colour.
     */
    public int getMainColor(int theme) {
        switch (theme) {
            case 2:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_main_yellow);
            case 3:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_main_green);
            case 4:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_main_blue);
            case 5:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_main_black);
            default:
                return ContextCompat.getColor(getContext(), Colors.reader_lib_auto_read_main_white);
        }
    }

    public void applyTheme() {
        int theme = reader.u().o();
        int backgroundColor = getBackgroundColor(theme);
        int mainColor = getMainColor(theme);
        // The secondary tints reuse the main colour with its alpha scaled: labels at 0.4, the
        // divider at 0.1 and the seek bar progress at 0.16.
        int grayColor = ReaderViewUtils.scaleAlpha(mainColor, 0.4f);
        int lightGrayColor = ReaderViewUtils.scaleAlpha(mainColor, 0.1f);
        int progressColor = ReaderViewUtils.scaleAlpha(mainColor, 0.16f);

        contentView.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        exitText.setTextColor(mainColor);
        slowText.setTextColor(grayColor);
        standardText.setTextColor(grayColor);
        fastText.setTextColor(grayColor);
        dividerLine.setBackgroundColor(lightGrayColor);
        speedSeekBar.setColors(mainColor, progressColor);
    }

    /**
     * Detaches from any old parent first so repeated calls do not throw; the container must be a
     * FrameLayout because the params are cast to its type.
     */
    public void showIn(ViewGroup container) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Full width, 139 dp tall and 16 dp above the container's bottom edge.
        params.height = ReaderViewUtils.dpToPx(getContext(), 139f);
        params.bottomMargin = ReaderViewUtils.dpToPx(getContext(), 16f);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once, so the slide runs only on the first draw
                // after showIn.
                getViewTreeObserver().removeOnPreDrawListener(this);

                // The height is known only once the view is measured, so the slide-up starts here.
                // translationY runs from the full height down to 0 over 250 ms; for example, a 400
                // px tall view starts 400 px lower and rises into place.
                ValueAnimator animator = ValueAnimator.ofInt(getHeight(), 0)
                        .setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int y = (int) animation.getAnimatedValue();
                        setTranslationY(y);
                    }
                });
                animator.start();

                return true;
            }
        });
    }

    public void dismiss() {
        if (getParent() != null) {
            // Slides down by its own height over 250 ms, the reverse of showIn, and detaches only
            // when the animation ends; the parent is checked again because it may already be gone.
            animate().translationY(getHeight())
                    .setDuration(250)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (getParent() != null) {
                                ((ViewGroup) getParent()).removeView(AutoReadSpeedView.this);
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    public void onSectionChanged(int indexNo) {
        // Only a gear different from the stored one is sent, so landing on the current gear again
        // sends nothing; this method never updates the stored gear itself.
        if (reader.u().q() != indexNo) {
            ReaderLogger.i("自动阅读速度切换: %d", indexNo);

            Intent intent = new Intent("reader_lib_action_auto_page_speed_changed");
            intent.putExtra("key_auto_page_speed_gear", indexNo);
            ReaderViewUtils.sendBroadcast(getContext(), intent);
        }
    }

    public final void alignStandardText() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);

                // The left margin is two section widths minus half of each label's width, using
                // integer halving. For example, a section width of 100, a standard label of 60 and
                // a slow label of 40 give 200 - 30 - 20 = 150 px.
                int leftMargin = (int) (speedSeekBar.getSectionWidth() * 2 - standardText.getWidth() / 2 - slowText.getWidth() / 2);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) standardText.getLayoutParams();
                params.leftMargin = leftMargin;
                // setLayoutParams is called so that the new margin triggers another layout pass.
                standardText.setLayoutParams(params);

                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so touches on the panel that miss its children are consumed here
        // and do not pass through to the views behind it.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Hook for the exit click, called before ReaderViewUtils.dpToPx(getContext(), 0). Empty by
     * default.
     */
    public void onExitClicked() {

    }
}
