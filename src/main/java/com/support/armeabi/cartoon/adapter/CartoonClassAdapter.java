/*
 * Binds a grid of books mixed with ad rows. The constructor fixes one cover height from the screen
 * width and maps each CartoonItem type to a layout. convert sends book rows to bindItem, native-ad
 * rows to bindExpressAd, and AD rows to an empty binder. When the list uses an
 * AppGridLayoutManager, onAttachedToRecyclerView installs a span lookup: book rows take 1 span and
 * every other type takes 3. With a 3-span grid, that places books three to a row and gives ads a
 * full row.
 */
package com.support.armeabi.cartoon.adapter;

import android.AdManager;
import android.ConfigManager;
import android.DensityUtils;
import android.ImageLoader;
import android.RoundedOutlineProvider;
import android.UserManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;
import com.support.armeabi.model.AppGridLayoutManager;

import java.util.List;

public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {
    /**
     * Computed once in the constructor, so a later change of screen width does not affect it.
     */
    public final int itemHeight;

    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        // Integer math, divided by 3 before scaling, so it truncates twice; e.g. if the screen width is
        // 1080 and 39 dp is 117: (1080 - 117) / 3 = 321, 321 * 150 / 112 = 429.
        itemHeight = (DensityUtils.getInstance().getScreenWidth() - DensityUtils.getInstance().dpToPx(39.0F)) / 3 * 150 / 112;

        addItemType(CartoonItem.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonItem.DATA_ITEM_BOOK, R.layout.item_cartoon_item_class);
        addItemType(CartoonItem.DATA_ITEM_AD, R.layout.item_adv);
        addItemType(CartoonItem.DATA_ITEM_NATIVE, R.layout.item_adv_express);
    }

    /**
     * The item is stored as the row tag for click handling, and the fixed height is applied on
     * every bind so recycled rows stay uniform.
     */
    private void bindItem(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            helper.itemView.setTag(item);

            ImageView bookVip = helper.getView(R.id.item_book_status);
            // The badge drawable depends on the user's VIP state and is set on every bind, so recycled
            // holders never keep an old one.
            bookVip.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);

            View groups = helper.getView(R.id.item_book_group);
            groups.getLayoutParams().height = itemHeight;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                groups.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(3.0F)));
            }

            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_category, ConfigManager.getInstance().formatCategories(item.getCategory()));

            ImageView cover = helper.getView(R.id.item_book_cover);
            // The cover first gets the same VIP-dependent drawable as the badge, and then
            // ImageLoader is asked to show the item's cover URL in it.
            cover.setImageResource(UserManager.getInstance().isVip() ? R.drawable.status_irh_zokoqm_wamncd_uwh_vip : R.drawable.status_txk_lul_mfd_bvop_noimal);
            ImageLoader.getInstance().displayImage(cover, item.getCover());
        }
    }

    /**
     * AD rows inflate item_adv but nothing is bound on them.
     */
    private void bindAdv(BaseViewHolder helper, CartoonItem item) {
    }

    /**
     * An ad loads only if a post config with a non-empty ad code exists; the width is the screen
     * width in dp minus 32, and loadAd runs again on every bind.
     */
    private void bindExpressAd(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            ExpressAdView view = helper.getView(R.id.express_ad);
            PostConfig config = AdManager.getInstance().getPostConfig();
            if (null != config && !TextUtils.isEmpty(config.getAd_code())) {
                view.setAdWidth(DensityUtils.getInstance().getScreenWidthDp() - 32.0F);
                view.setAdType(config.getAd_type());
                view.setAdSource(config.getAd_source());
                view.setAdPost(config.getAd_code());
                view.loadAd();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (null != item) {
            int nType = item.getItemType();
            switch (nType) {
                case CartoonItem.DATA_ITEM_BOOK:
                    bindItem(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_AD:
                    bindAdv(helper, item);
                    break;
                case CartoonItem.DATA_ITEM_NATIVE:
                    bindExpressAd(helper, item);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With any other layout manager no span lookup is installed, so the grid setup here does
        // not apply.
        if (null != layoutManager && layoutManager instanceof AppGridLayoutManager) {
            ((AppGridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only the book type gets 1 span; any other view type, including ads and the
                    // placeholder, gets 3.
                    int nType = getItemViewType(position);
                    switch (nType) {
                        case CartoonItem.DATA_ITEM_BOOK:
                            return 1;
                        default:
                            return 3;
                    }
                }
            });
        }
    }
}
