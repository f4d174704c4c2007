/*
 * Binds a list of followed books. Each row gets a VIP-dependent badge and a cover group of fixed
 * height with 3 dp rounded corners on API 21 and later. It also shows the title and a cover image
 * loaded by ImageLoader. The item is stored as the row's tag so click handlers can read it.
 */
package com.support.armeabi.cartoon.adapter;

import android.DensityUtils;
import android.ImageLoader;
import android.RoundedOutlineProvider;
import android.UserManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonFollowAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Set once in the constructor from the screen width at that moment, and applied to every row.
     */
    public final int itemHeight;

    public CartoonFollowAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_follow, data);
        // Integer math; e.g. if the screen width is 1080 and 76 dp is 228: (1080 - 228) / 3 =
        // 284, 284 * 140 / 100 = 397.
        itemHeight = (DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dpToPx(76.0F)) / 3 * 140 / 100;
    }

    @Override
    public void convert(BaseViewHolder holder, CartoonItem item) {
        if (null != item) {
            holder.itemView.setTag(item);

            // The badge is chosen from the current VIP state on every bind, so recycled rows pick
            // up a change once they are rebound.
            ImageView bookVip = holder.getView(R.id.item_book_status);
            bookVip.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);

            View groups = holder.getView(R.id.item_book_group);
            // The height is written straight into the existing layout params; the row takes it
            // when laid out.
            groups.getLayoutParams().height = itemHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                groups.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(3.0F)));
            }

            holder.setText(R.id.item_book_title, item.getTitle());

            ImageView cover = holder.getView(R.id.item_book_cover);
            // The VIP-dependent drawable is set before ImageLoader is asked to show the cover URL
            // in the same view.
            cover.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);
            ImageLoader.getInstance().displayImage(cover, item.getCover());
        }
    }
}
