/*
 * Floating label with a trailing icon, pinned to the bottom centre of a container. The constructor
 * inflates the layout and tints it through applyTheme, which reads the theme number from the
 * reader client, so reader must be non-null. showIn attaches the view, sizes it to 158 by 40 dp
 * with a 36 dp bottom margin and fades it in on its first draw. dismiss fades it out and detaches
 * it once the animation ends.
 */
package reader.autoread;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.novel.proguard.ReaderViewUtils;

import reader.core.ReaderClient;
import sdk.Colors;
import sdk.Drawables;
import sdk.Ids;
import sdk.Layouts;

public class AutoReadSettingView extends FrameLayout {
    public TextView settingText;

    public ReaderClient reader;

    public AutoReadSettingView(@NonNull Context context, ReaderClient reader) {
        super(context);

        this.reader = reader;
        inflate(getContext(), Layouts.reader_lib_setting_auto_read, this);
        setBackgroundResource(Drawables.bg_setting_auto_read);
        settingText = findViewById(Ids.tv_setting_auto_read);
        // applyTheme uses settingText, so it must run after the findViewById above.
        applyTheme();
    }

    /**
     * Maps the theme number to a background colour: 2 yellow, 3 green, 4 blue, 5 black, and any
     * other value, including 1, falls back to white.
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
     * Same theme table as getBackgroundColor, but for the text and icon colour; for example, theme
     * 4 gives reader_lib_auto_read_main_blue.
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
        // SRC_IN keeps the drawable's alpha mask and paints all of it in the theme colour, so the
        // resource sets the shape and the theme sets the fill.
        getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
        settingText.setTextColor(mainColor);
        // Index 2 is the right-hand compound drawable; the layout must supply one, or this
        // dereference throws.
        settingText.getCompoundDrawables()[2].setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
    }

    public void showIn(ViewGroup container) {
        // Detaching from any previous parent first lets showIn be called again, even with the same
        // container, without addView throwing because the view already has a parent.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container.addView(this);
        // Layout params exist only after addView and are cast to FrameLayout's type, so the
        // container must be a FrameLayout or a subclass of it.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = ReaderViewUtils.dpToPx(getContext(), 158.0f);
        params.height = ReaderViewUtils.dpToPx(getContext(), 40.0f);
        params.bottomMargin = ReaderViewUtils.dpToPx(getContext(), 36.0f);

        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself at once, so the fade runs only on the first draw
                // after each showIn.
                getViewTreeObserver().removeOnPreDrawListener(this);
                setAlpha(0);
                animate()
                        .alpha(1.0f)
                        .setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                setAlpha(0);
                            }
                        })
                        .start();

                return true;
            }
        });
    }

    public void dismiss() {
        if (getParent() != null) {
            // Does nothing when the view is not attached; the parent is checked again when the
            // animation ends because the view may already have been removed by then.
            animate().alpha(0)
                    .setDuration(200)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (getParent() != null) {
                                ((ViewGroup) getParent()).removeView(AutoReadSettingView.this);
                            }
                        }
                    })
                    .start();
        }
    }
}
