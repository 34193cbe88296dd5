/*
 * Shows a row of banner images that all share one height. That height is computed once in the
 * constructor from the screen width, the banner count and the target width-to-height ratio. Each
 * bound item view carries its BannerInfo as its tag, and the click listener set in
 * ActivityWeekAdapter reads that tag to route the jump URL.
 */
package app.activity.week.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.common.base.adapter.ItemViewHolder;
import app.common.util.ImageLoader;
import app.common.util.ScreenUtils;
import app.common.view.outline.RoundOutlineProvider;

import com.aligames.base.adapter.BaseQuickAdapter;
import com.forgery.altercation.novelty.R;
import com.forgery.altercation.novelty.activity.bean.BannerInfo;

import java.math.BigDecimal;
import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<BannerInfo, ItemViewHolder> {

    public int itemHeight;

    /**
     * size must be positive, and width and height must be decimal strings. Example: a screen of
     * 1080, dp2px(21) = 63, size 2 and a 750x300 target give a column width of (1080-63)/2 = 508.
     * The ratio 0.4 rounds half-up to 0.40, so itemHeight = (int)(508*0.40) = 203.
     */
    public BannerAdapter(@Nullable List<BannerInfo> data, String width, String height, int size) {
        super(R.layout.ite_week_activity_banner, data);
        final int margin = ScreenUtils.dp2px(21);
        final int _width = (ScreenUtils.getScreenWidth() - margin) / size;
        final int _widthTarget = Integer.parseInt(width);
        final int _heightTarget = Integer.parseInt(height);
        double rate = (float) _heightTarget / (float) _widthTarget;
        final BigDecimal newRate = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP);
        this.itemHeight = (int) (_width * newRate.doubleValue());
    }

    @Override public void convert(ItemViewHolder holder, BannerInfo item) {
        if (null == item) {
            return;
        }

        final ImageView imageView = (ImageView) holder.getView(R.id.iv_banner_item_image);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The cast assumes a FrameLayout parent. Only the height is changed here; the width comes
        // from the layout.
        layoutParams.height = this.itemHeight;
        imageView.setLayoutParams(layoutParams);
        // Outline clipping for the 6dp rounded corners exists only from Lollipop, so older devices
        // show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setOutlineProvider(new RoundOutlineProvider(ScreenUtils.dp2px(6)));
            imageView.setClipToOutline(true);
        }
        holder.itemView.setTag(item);

        ImageLoader.getInstance().load(imageView, item.getIcon());

    }
}
