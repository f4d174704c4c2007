/*
 * Binds a list of comic title rows with a bold title, an intro, tags, a status badge and a
 * fixed-height cover. Both the badge and the cover placeholder pick one of two drawables by the
 * current user's VIP state, which is read again on every bind. The cover height is computed once,
 * in the constructor.
 */
package com.support.armeabi.cartoon.adapter;

import android.RoundedOutlineProvider;
import android.os.Build;
import android.UserManager;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.ImageLoader;
import android.widget.ImageView;
import android.widget.TextView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public final int coverHeight;

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
        // The cover is 80 dp wide at a 78:105 ratio: at density 3 this gives 240 * 105 / 78 = 323
        // px.
        coverHeight = DensityUtils.getInstance().dp2px(80) * 105 / 78;
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);

            TextView titleView = helper.getView(R.id.item_title);
            titleView.setText(item.getTitle());
            // Fake bold comes from the paint and is set again on every bind, so recycled rows stay
            // bold.
            titleView.getPaint().setFakeBoldText(true);

            ImageView badgeView = helper.getView(R.id.item_book_status);
            // The VIP check runs at bind time, so rows bound after the user's status changes show
            // the other drawable.
            badgeView.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);

            helper.setText(R.id.item_desp, item.getIntro())
                    .setText(R.id.item_dec, item.getTags());

            ImageView cover = helper.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dp2px(3)));
            }
            ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
            // The fixed height overrides the layout's value on every bind, so all covers line up.
            coverLp.height = coverHeight;
            // The status drawable fills the cover until the loaded image takes its place.
            cover.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);
            ImageLoader.getInstance().loadCover(cover, item.getCover());
        }
    }

}
