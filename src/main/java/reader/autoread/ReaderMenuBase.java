/*
 * Abstract base for a menu built on ReaderClient. Subclasses supply the layout, icons, text
 * bindings and callbacks. This class keeps the shared logic: it marks the selected page-turning
 * and theme children, picks drawables by the value of Q(), checks whether a chapter step fits
 * within bounds read from h.u(), and debounces progress changes by 200 ms before onChapterChanged
 * runs. rootView must be set before the refresh methods run, because they look up their groups in
 * it.
 */
package reader.autoread;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.novel.proguard.oz;
import com.bytedance.novel.proguard.ReaderLogger;
import com.bytedance.novel.proguard.se;

import rx.Completable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import reader.core.ReaderClient;
import sdk.Drawables;
import sdk.Ids;

import java.util.concurrent.TimeUnit;

public abstract class ReaderMenuBase extends se {

  /**
   * Holds the pending debounced progress change; changeProgress unsubscribes it before scheduling
   * a new one, so at most one change is ever pending.
   */
  public Subscription chapterSubscription;
  public ViewGroup rootView;
  public ViewGroup topGroup;
  public ViewGroup bottomGroup;

  public ReaderMenuBase(@NonNull Activity activity, ReaderClient reader) {
    super(activity, reader);
  }

  @Override
  public abstract int a();

  public abstract View.OnClickListener createTabListener(int id);

  public abstract void bindContent(View content, ViewGroup container);

  public abstract void onFullScreenChanged(boolean isFullScreen);

  @Override
  public void b() {
    onPageChanged();
  }

  @Override
  public void c() {
    refreshPageTurningMode();
  }

  public void refreshPageTurningMode() {
    final int mode = h.u().p();
    // Mode 1 and any value outside 1 to 4 both select the simulation button.
    int checkId = Ids.page_turning_mode_simulation;
    //@formatter:off
		switch (mode) {
		  case 1: checkId = Ids.page_turning_mode_simulation; break;
      case 2: checkId = Ids.page_turning_mode_sliding;    break;
      case 3: checkId = Ids.page_turning_mode_translation;break;
      case 4: checkId = Ids.page_turning_mode_up_down;    break;
    }
		//@formatter:on
		boolean isNightMode = h.u().r();

		ViewGroup modeGroup = rootView.findViewById(Ids.page_turning_group);
		View child;
		// Each child gets a fresh background from the current Q() value, and only the child whose
		// id equals checkId is marked selected.
		for (int i = 0; i < modeGroup.getChildCount(); i++) {
			child = modeGroup.getChildAt(i);
			ViewCompat.setBackground(child, getPageTurningBackground(child.getContext()));
			child.setSelected(child.getId() == checkId);
			// In night mode the buttons are disabled and drawn at half opacity, but the selected
			// state is still set.
			child.setEnabled(!isNightMode);
			child.setAlpha(isNightMode ? 0.5f : 1.0f);
		}
	}

	public void refreshThemeSelection() {
		// Q() values 1 to 5 map to white, yellow, green, blue and black; any other value keeps the
		// white default.
		int checkId = Ids.theme_white;
		//@formatter:off
		switch (Q()) {
		  case 4: checkId = Ids.theme_blue;   break;
      case 5: checkId = Ids.theme_black;  break;
      case 3: checkId = Ids.theme_green;  break;
      case 1: checkId = Ids.theme_white;  break;
      case 2: checkId = Ids.theme_yellow; break;
    }
		//@formatter:on

		ViewGroup themeGroup = rootView.findViewById(Ids.theme_group);
		View child;
		for (int i = 0; i < themeGroup.getChildCount(); i++) {
			child = themeGroup.getChildAt(i);
			child.setSelected(child.getId() == checkId);
		}
	}

	/**
	 * Same Q() table for the seek bar thumb; values other than 2 to 5 fall back to white.
	 */
	public Drawable getSeekBarThumb() {
		Context context = getContext();
		//@formatter:off
		switch (Q()) {
		  case 4: return ContextCompat.getDrawable(context, Drawables.seek_bar_thumb_blue);
      case 5: return ContextCompat.getDrawable(context, Drawables.seek_bar_thumb_black);
      case 3: return ContextCompat.getDrawable(context, Drawables.seek_bar_thumb_green);
      case 2: return ContextCompat.getDrawable(context, Drawables.seek_bar_thumb_yellow);
      default:return ContextCompat.getDrawable(context, Drawables.seek_bar_thumb_white);
    }
    //@formatter:on
	}

	public abstract Drawable getBackgroundDrawable();

	public abstract void bindIcons(ImageView backButton, ImageView moreButton);

	public abstract void bindTextViews(TextView nightModeTextView, TextView moreTextView, int theme, boolean isAutoReadingEnabled);

	/**
	 * Both buttons must exist in the given group; a missing id makes findViewById return null and
	 * the call below throw.
	 */
	public void bindTopButtons(View topGroup) {
		ImageView backButton = topGroup.findViewById(Ids.back_button);
		ImageButton moreButton = topGroup.findViewById(Ids.more_button);
		backButton.setImageDrawable(getBackButtonIcon(getContext()));
		moreButton.setImageDrawable(getMoreButtonIcon(getContext()));
	}

	public abstract void initThemeGroup(ViewGroup themeGroup);

	public abstract void bindBottomPanel(View bottomPanel);

	public abstract void bindPageTurning(ViewGroup turningGroup);

	public abstract void initMenuGroup(ViewGroup menuGroup);

	/**
	 * Each label gets its icon as the top compound drawable, above its text.
	 */
	public void bindBottomButtons(View bottomGroup) {
		TextView catalogText = bottomGroup.findViewById(Ids.catalog);
		TextView dayModeText = bottomGroup.findViewById(Ids.day_mode);
		TextView settingText = bottomGroup.findViewById(Ids.setting);
		catalogText.setCompoundDrawablesWithIntrinsicBounds(null, getCatalogIcon(getContext()), null, null);
		dayModeText.setCompoundDrawablesWithIntrinsicBounds(null, getDayModeIcon(getContext()), null, null);
		settingText.setCompoundDrawablesWithIntrinsicBounds(null, getSettingIcon(getContext()), null, null);
	}

	public abstract void refreshViews();

	public void onAutoReadChanged(boolean enabled) {

	}

	public void onStateChanged(boolean enabled) {

	}

	public void onOptionChanged(boolean enabled) {

	}

	/**
	 * True only when a full step back stays within the left bound. For example, current 5, left 0
	 * and step 3 give 2, which is not below 0, so the result is true; with current 2 the result is
	 * false.
	 */
	public boolean hasPreviousChapter() {
		oz settings = h.u();
		int current = settings.g();
		int left = settings.i();
		int step = settings.b();

		if (current <= left || current - step < left) {
			return false;
		}

		return true;
	}

	/**
	 * Mirror of hasPreviousChapter against the right bound: current 5, right 10 and step 3 give 8,
	 * which is within 10, so true; current 8 gives 11, so false.
	 */
	public boolean hasNextChapter() {
		oz settings = h.u();
		int current = settings.g();
		int right = settings.d();
		int step = settings.b();

		if (current >= right || current + step > right) {
			return false;
		}

		return true;
	}

	public void setTextColorOf(View parent, @IdRes int childId, @ColorInt int color) {
		View childView = parent.findViewById(childId);
		// Silently skips ids that are missing or not TextViews, so callers can pass ids that are
		// absent from some layouts.
		if (childView instanceof TextView) {
			((TextView) childView).setTextColor(color);
		}
	}

	public View.OnClickListener createSelectionListener(final int theme) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the value Q() already returns does nothing, so l(theme) and
				// onItemSelected are not run again for the same theme.
				if (theme == Q()) {
					return;
				}

				l(theme);
				onItemSelected(theme);
			}
		};
	}

	public abstract void onPageChanged();

	public void onChapterChanged(int progress) {

	}

	public abstract void onItemSelected(int theme);

	public void hide(View view) {
		view.setVisibility(View.GONE);
	}

	public void changeProgress(final int progress) {
		// A pending change is cancelled before the comparison with U(), so moving back to that
		// value also drops the earlier queued target, and nothing new is scheduled.
		if (chapterSubscription != null && !chapterSubscription.isUnsubscribed()) {
			chapterSubscription.unsubscribe();
		}

		if (progress == U()) {
			return;
		}

		// debounce progress changes before switching chapter
		chapterSubscription = Completable.complete()
				.delay(200, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action0() {
					@Override
					public void call() {
						// Runs on the main thread 200 ms after the last call; for example, moves
						// to 3, 4 and then 5, each within 200 ms of the last, lead to a single
						// onChapterChanged(5).
						ReaderLogger.d("  change chapter progress = " + progress);
						onChapterChanged(progress);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Errors are only logged; chapterSubscription keeps the finished
						// subscription until the next call replaces it.
						ReaderLogger.e("fail to change chapter error = " + throwable);
					}
				});
	}

	// Drawable ----------------------------------------------------------------------------------

	public Drawable getBackButtonIcon(Context context) {
		//@formatter:off
		switch (Q()) {
		  // The back icon follows Q(): 2 to 5 pick yellow, green, blue or black, and any other
		  // value gets white.
		  case 3: return ContextCompat.getDrawable(context, Drawables.icon_back_green);
      case 4: return ContextCompat.getDrawable(context, Drawables.icon_back_blue);
      case 5: return ContextCompat.getDrawable(context, Drawables.icon_back_black);
      case 2: return ContextCompat.getDrawable(context, Drawables.icon_back_yellow);
      default: return ContextCompat.getDrawable(context, Drawables.icon_back_white);
    }
    //@formatter:on
	}

	public Drawable getMoreButtonIcon(Context context) {
		int currentTheme = Q();
		// Only the value 5 gets the dark-theme icon; every other value, including unknown ones,
		// uses the normal icon.
		if (currentTheme == 5) {
			return ContextCompat.getDrawable(context, Drawables.icon_more_dark_theme);
		} else {
			return ContextCompat.getDrawable(context, Drawables.icon_more_normal_theme);
		}
	}

  public abstract Drawable getCatalogIcon(Context context);

  public abstract Drawable getDayModeIcon(Context context);

  public abstract Drawable getSettingIcon(Context context);

  /**
   * Called once for each page-turning child in refreshPageTurningMode, so each child gets its own
   * Drawable from the same Q() table.
   */
  public Drawable getPageTurningBackground(Context context) {
    //@formatter:off
    switch (Q()) {
      case 4: return ContextCompat.getDrawable(context, Drawables.bg_page_turning_mode_blue);
      case 5: return ContextCompat.getDrawable(context, Drawables.bg_page_turning_mode_black);
      case 3: return ContextCompat.getDrawable(context, Drawables.bg_page_turning_mode_green);
      case 2: return ContextCompat.getDrawable(context, Drawables.bg_page_turning_mode_yellow);
      default:return ContextCompat.getDrawable(context, Drawables.bg_page_turning_mode_white);
    }
    //@formatter:on
	}
}
