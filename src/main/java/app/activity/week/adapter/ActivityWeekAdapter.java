/*
 * Fills the rows of a weekly activity page from ActivityWeekItem objects. Type codes 0 to 9 map to
 * ten layouts. Stage rows go through bindStage and bindStageNotice. Banner and task rows get
 * nested RecyclerViews, using BannerAdapter and WeekTopTaskAdapter. Rule images are sized from the
 * screen width read at construction and from the item's own width and height strings. The last
 * bound top-list view is kept in a field, and onDestroy must be called for it to be released.
 * Stage buttons are registered as child clicks on the holder and carry the target activity id as
 * their view tag.
 */
package app.activity.week.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.adapter.BaseAdapter;
import app.common.base.adapter.ItemViewHolder;
import app.common.router.UrlRouter;
import app.common.util.ImageLoader;
import app.common.util.ScreenUtils;

import com.aligames.base.adapter.BaseQuickAdapter;
import com.aligames.view.widget.IndexGridLayoutManager;
import com.aligames.view.widget.IndexLinLayoutManager;
import com.aligames.view.widget.ShapeTextView;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.bean.ActivityWeekItem;
import com.forgery.altercation.novelty.activity.bean.BannerInfo;
import com.forgery.altercation.novelty.activity.bean.WeekStageInfo;
import com.forgery.altercation.novelty.activity.view.WeekCountDownView;
import com.forgery.altercation.novelty.activity.view.WeekTopListView;
import com.forgery.altercation.novelty.user.view.SignRecommendTaskView;

import java.util.List;

/**
 * Multi-type adapter for the weekly activity page. Each item's type selects a layout registered in
 * the constructor and a branch in convert.
 */
public class ActivityWeekAdapter extends BaseAdapter<ActivityWeekItem, ItemViewHolder> {

    /**
     * Holds the most recently bound type-3 list view. Each bind of such a row overwrites it, so
     * onDestroy releases only that one.
     */
    public WeekTopListView topListView;

    /**
     * Screen width read once in the constructor. fitImageRatio scales rule images against it, so a
     * later change in screen width is not picked up.
     */
    public final int contentWidth;

    public ActivityWeekAdapter(List<ActivityWeekItem> data) {
        super(data);
        // Type codes must match ActivityWeekItem.getItemType(). Type 0 has a layout but no case in
        // convert, so its row is shown exactly as inflated.
        addItemType(   0, R.layout.    item_activity_week_no_data);
        addItemType(   1, R.layout.    item_activity_week_rules);
        addItemType(   2, R.layout.    item_activity_week_top_game);
        addItemType(   3, R.layout.    item_activity_week_top_list);
        addItemType(   4, R.layout.    item_activity_week_top_task);
        addItemType(   5, R.layout.    item_activity_week_stage);
        addItemType(   6, R.layout.    item_activity_week_stage_notice);
        addItemType(   7, R.layout.    item_activity_week_banner);
        addItemType(   8, R.layout.    item_activity_week_top);
        addItemType(   9, R.layout.    item_activity_week_recommon);

        contentWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Releases the tracked list view and drops the reference. A second call does nothing because
     * the null check skips the release.
     */
    public void onDestroy() {
        if (null != topListView) {
            topListView.release();
            topListView = null;
        }
    }

    /**
     * Null items are skipped. Each case reads only the item fields its own layout needs.
     */
    @Override public void convert(ItemViewHolder holder, final ActivityWeekItem item) {
        if (null == item) {
            return;
        }
        switch (item.getItemType()) {
            case    1:
                final ImageView imageView = (ImageView) holder.getView(R.    id.    iv_week_activity_rule);
                // The image is sized before loading so that the placeholder and the final image
                // both appear at the aspect-ratio size.
                fitImageRatio(imageView, item);
                ImageLoader.getInstance().loadWithPlaceholder(imageView, item.getImage(), R.drawable.bg_default_banner_ratio);

                break;
            // An empty or null title falls back to a fixed string. The content is parsed as HTML,
            // and LinkMovementMethod makes its links respond to taps.
            case    2:
                ((TextView) holder.getView(R.    id.    tv_game_top_title))
                        .setText(! TextUtils.isEmpty(item.getTitle()) ? item.getTitle() : "奖励规则");
                final TextView tvRuleContent = (TextView) holder.getView(R.    id.    tv_game_top_content);
                tvRuleContent.setMovementMethod(LinkMovementMethod.getInstance());
                tvRuleContent.setText(Html.fromHtml(item.getText()));
                break;
            case    3:
                final WeekTopListView listView = (WeekTopListView) holder.getView(R.    id.    weekTopListView);
                // Kept so that onDestroy can release this view later.
                this.topListView = listView;
                listView.setTopList(item.getMy_level(), item.getItem_list());
                break;
            case    4:
                final RecyclerView taskRecyclerView = (RecyclerView) holder.getView(R.    id.    rv_act_week_list);
                // A new layout manager and WeekTopTaskAdapter are built on every bind, so a
                // recycled holder shows only this item's tasks.
                taskRecyclerView.setLayoutManager(new IndexLinLayoutManager(context,    1, false));
                taskRecyclerView.setHasFixedSize(true);
                WeekTopTaskAdapter adapter = new WeekTopTaskAdapter(item.getItem_list());
                taskRecyclerView.setAdapter(adapter);
                break;
            case    5:

                bindStage(holder, item);
                break;
            case    6:
                bindStageNotice(holder, item);
                break;
            case    7:
                final RecyclerView rv = (RecyclerView) holder.getView(R.    id.    rv_act_week_list);

                // Banners are bound only for a non-empty ad list. The same count goes to the grid
                // manager and to BannerAdapter, which divides the screen width by it, so a zero
                // count must not reach BannerAdapter.
                if (item.getAd_config() != null && item.getAd_config().size()    > 0) {
                    rv.setLayoutManager(new IndexGridLayoutManager(context,    item.getAd_config().size(),    1, false));
                    BannerAdapter bannerAdapter = new BannerAdapter(item.getAd_config(),    item.getWidth(),    item.getHeight(),    item.getAd_config().size());
                    bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        // BannerAdapter.convert stores each row's BannerInfo as the item view's
                        // tag. The listener reads it back and routes only non-empty jump URLs.
                        @Override public void onItemClick(BaseQuickAdapter adapter,    View view,    int position) {
                            if (view.getTag() != null) {
                                BannerInfo info = (BannerInfo) view.getTag();
                                if (! TextUtils.isEmpty(info.getJump_url())) {
                                    UrlRouter.jump(info.getJump_url());
                                }
                            }
                        }
                    });
                    rv.setAdapter(bannerAdapter);
                }
                break;
            case    8:
                final WeekCountDownView weekCountDownView = (WeekCountDownView) holder.getView(R.id.countDownView);
                // The data is set before the countdown starts, so the timer runs from this item's
                // values.
                weekCountDownView.setData(item);
                weekCountDownView.startCountDown();
                break;
            case    9:
                SignRecommendTaskView recommendTaskView = (SignRecommendTaskView) holder.getView(R.id.view_sign_recommend);
                // The label colour and the title/source pair are fixed. Only the recommended ad
                // data comes from the item.
                recommendTaskView.setLabelColor(Color.parseColor("#FFFFFF"));
                recommendTaskView.setTitleAndSource("为你推荐赚钱任务","personal_center");
                recommendTaskView.setData( item.getRecommend_ad());
                break;
        }
    }

    /**
     * 适配比例
     */
    public final void fitImageRatio(ImageView imageView,    ActivityWeekItem activityWeekItem) {
        // Width and height are decimal strings, and a non-numeric value throws
        // NumberFormatException. getMagin() must not be null. With "1", the image spans the
        // content width minus 16dp on each side, with 5dp above and below; otherwise it spans the
        // full content width. The height keeps the item's ratio and is rounded up. Example:
        // contentWidth 1080, dp2px(16) = 48 and a 750x300 item give width 984 and height
        // ceil(984*300/750) = ceil(393.6) = 394.
        final int width = Integer.parseInt(activityWeekItem.getWidth());
        final int height = Integer.parseInt(activityWeekItem.getHeight());
        // The cast needs the image to sit in a FrameLayout parent; with any other parent it throws
        // ClassCastException.
        FrameLayout.LayoutParams  params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        if (activityWeekItem.getMagin().equals("1")) {
            final int margin = ScreenUtils.dp2px(16);
            final int startMargin= ScreenUtils.dp2px(5);
            final int _width = (contentWidth - 2 * margin);
            // The float cast keeps the fraction so that ceil can round it up. Integer arithmetic
            // would truncate before rounding.
            final int _height = (int) Math.ceil((float) _width * height / width);
            params.width = _width;
            params.height = _height;
            params.setMargins(margin, startMargin, margin, startMargin);
        } else {
            final int _width = contentWidth;
            final int _height = (int) Math.ceil((float) _width * height / width);
            params.width = _width;
            params.height = _height;
        }

        imageView.setLayoutParams(params);

    }

    public final void bindStage(ItemViewHolder holder,    ActivityWeekItem item) {
        // stage    info
        final WeekStageInfo itemStage = item.getItem_stage();
        final TextView tvStageTips = (TextView) holder.getView(R.    id.    tv_stage_tips);
        final TextView tvCurrentStage = (TextView) holder.getView(R.    id.    tv_current_stage);
        if (itemStage != null && itemStage.getCurrent_activity() != null) {
            // current    stage
            tvStageTips.setText("游戏赚取");
            tvCurrentStage.setText(itemStage.getCurrent_activity().getActivity_stage());
        }

        // up    button
        final ShapeTextView tvUpStage = (ShapeTextView) holder.getView(R.    id.    tv_stage_btn_up);
        // The button is hidden and untagged first so that a recycled holder does not keep the
        // previous item's button. It is shown again below only when an up activity id exists.
        tvUpStage.setVisibility(View.INVISIBLE);
        tvUpStage.setTag(null);
        // Both buttons are registered as child clicks. A handler can read the activity id from the
        // view tag, which is null while the button is hidden.
        holder.addOnClickListener(R.id.tv_stage_btn_up);
        holder.addOnClickListener(R.id.tv_stage_btn_down);
        if (itemStage != null && itemStage.getUp_activity() != null && ! TextUtils.isEmpty(itemStage
                .getUp_activity().getActivity_id())) {
            tvUpStage.setVisibility(View.VISIBLE);
            tvUpStage.setTag(itemStage.getUp_activity().getActivity_id());
        }
        // down    button
        final View tvDownStage = holder.getView(R.    id.    tv_stage_btn_down);
        // 游戏进度阶段
        if (itemStage != null && itemStage.getDown_activity() != null && ! TextUtils.isEmpty(itemStage
                .getDown_activity().getActivity_id())) {
            // The down button is set in both branches, so a recycled holder never keeps a stale
            // tag or visibility.
            tvDownStage.setTag(itemStage.getDown_activity().getActivity_id());
            tvDownStage.setVisibility(View.VISIBLE);
        } else {
            tvDownStage.setTag(null);
            tvDownStage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Handles the up and down buttons the same way bindStage does, and adds a title and HTML
     * content. The title and content are written only when non-empty; otherwise the views keep
     * their current text.
     */
    public final void bindStageNotice(ItemViewHolder holder,    ActivityWeekItem item) {
        // up    button
        final ShapeTextView tvUpStage = (ShapeTextView) holder.getView(R.    id.    tv_stage_btn_up);
        tvUpStage.setVisibility(View.INVISIBLE);
        tvUpStage.setTag(null);
        holder.addOnClickListener(R.id.tv_stage_btn_up);
        holder.addOnClickListener(R.id.tv_stage_btn_down);

        final WeekStageInfo stageInfo = item.getItem_stage();
        if (stageInfo != null && stageInfo.getUp_activity() != null && ! TextUtils.isEmpty(stageInfo.getUp_activity()
                .getActivity_id())) {
            tvUpStage.setVisibility(View.VISIBLE);
            tvUpStage.setTag(stageInfo.getUp_activity().getActivity_id());
        }

        // title
        final TextView tvTitle = (TextView) holder.getView(R.    id.    tv_game_top_title);
        if (! TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }

        final TextView tvContent = (TextView) holder.getView(R.    id.    tv_game_top_content);
        // The movement method is set even when the content is empty, so link taps work once text
        // is present.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (! TextUtils.isEmpty(item.getText())) {
            tvContent.setText(Html.fromHtml(item.getText()));
        }

        // down    button

        final View downView = holder.getView(R.    id.    tv_stage_btn_down);
        if (stageInfo != null && stageInfo.getDown_activity() != null && ! TextUtils.isEmpty(stageInfo.getDown_activity
                ().getActivity_id())) {
            downView.setTag(stageInfo.getDown_activity().getActivity_id());
            downView.setVisibility(View.VISIBLE);
        } else {
            downView.setTag(null);
            downView.setVisibility(View.INVISIBLE);
        }
    }
}
