/*
 * Binds a list of comics mixed with ad slots, with four item types each mapped to its own layout.
 * Book rows rebuild a row of colored pill-shaped category chips on every bind, then set the text
 * and a rounded cover. Native ad rows ignore the item's data and take the ad setup from the shared
 * AdManager config, loading nothing when that config has no ad code. The constructor also computes
 * itemHeight once, from the screen width, for a three-column layout at a 112:150 ratio.
 */
package com.support.armeabi.cartoon.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.ImageLoader;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.AdManager;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.cartoon.bean.Category;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;
import com.support.armeabi.widgets.CustomTextView;

import java.util.List;

public class CartoonMoreAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Pixel height of one grid cell, fixed when the adapter is built, so a later change of screen
     * width does not update it.
     */
    public final int itemHeight;

    public CartoonMoreAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        // Three columns per row, 112:150 aspect ratio
        int screenWidth = DensityUtils.getInstance().getScreenWidth();
        // The 39 dp covers all horizontal margins and gaps, taken off before the width is split
        // into three columns.
        int margin = DensityUtils.getInstance().dp2px(39);
        int size = (screenWidth - margin) / 3;
        // At density 3 on a 1080 px screen, 39 dp is 117 px, so size = 963 / 3 = 321 and itemHeight
        // = 48150 / 112 = 429.
        itemHeight = size * 150 / 112;

        addItemType(CartoonItem.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonItem.DATA_ITEM_BOOK, R.layout.item_cartoon_item_more);
        addItemType(CartoonItem.DATA_ITEM_AD, R.layout.item_adv);
        addItemType(CartoonItem.DATA_ITEM_NATIVE, R.layout.item_adv_express);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        int type = item.getItemType();
        // Unknown rows fall through with no binding.
        switch (type) {
            case CartoonItem.DATA_ITEM_BOOK:
                bindItem(helper, item);
                break;
            case CartoonItem.DATA_ITEM_AD:
                bindAdv(helper, item);
                break;
            // Native rows use the express ad layout and the shared ad config.
            case CartoonItem.DATA_ITEM_NATIVE:
                bindAd(helper, item);
                break;
        }

    }

    private void bindItem(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            LinearLayout categoryLay = helper.getView(R.id.item_book_category);
            // Recycled rows still hold the chips of their previous item, and without this call
            // chips would build up on every bind.
            categoryLay.removeAllViews();
            categoryLay.setOrientation(LinearLayout.HORIZONTAL);

            List<Category> categories = item.getCategory();
            // A null or empty category list hides the whole chip row.
            if (categories != null && categories.size() > 0) {
                categoryLay.setVisibility(View.VISIBLE);

                // Every chip gets 6 dp of padding on each side and an 8 dp gap to its right.
                int horizontalPading = DensityUtils.getInstance().dp2px(6);
                int marginRight = DensityUtils.getInstance().dp2px(8);

                for (Category category : categories) {

                    // Each chip needs its own LayoutParams: its width wraps the text and its
                    // height is fixed at 20 dp.
                    LinearLayout.LayoutParams categoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.getInstance().dp2px(20));
                    CustomTextView categoryView = new CustomTextView(categoryLay.getContext());
                    // A transparent fill in both the normal and the selected state leaves only the
                    // stroke outline visible.
                    categoryView.setBackGroundColor(Color.parseColor("#00000000"));
                    categoryView.setBackGroundSelectedColor(Color.parseColor("#00000000"));
                    // A radius as large as the 20 dp chip height rounds the ends into a pill.
                    categoryView.setRadius(DensityUtils.getInstance().dp2px(20));
                    categoryView.setStroke(DensityUtils.getInstance().dp2px(1));
                    // An empty category color falls back to the default, and the stroke and the
                    // text always share the same color.
                    categoryView.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#A47AE0" : category.getColor()));
                    categoryView.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#A47AE0" : category.getColor()));
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    categoryView.setGravity(Gravity.CENTER);
                    // Dropping the font padding keeps the 12 dp text centered inside the fixed 20
                    // dp height.
                    categoryView.setIncludeFontPadding(false);
                    categoryLp.setMargins(0, 0, marginRight, 0);
                    categoryView.setPadding(horizontalPading, 0, horizontalPading, 0);
                    categoryView.setText(category.getTitle());
                    categoryLp.gravity = Gravity.CLIP_VERTICAL;
                    categoryLay.addView(categoryView, categoryLp);
                }
            } else {
                categoryLay.setVisibility(View.GONE);
            }
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());

            ImageView cover = helper.getView(R.id.item_book_cover);
            // The corner rounding is applied again on every bind, before the cover loads.
            DensityUtils.getInstance().setRoundedCorners(cover, DensityUtils.getInstance().dp2px(16));

            ImageLoader.getInstance().loadCover(cover, item.getCover());
        }

    }

    private void bindAdv(BaseViewHolder helper, CartoonItem item) {

    }

    /**
     * The slot's content comes from AdManager's global post config, not from the item, so all
     * native rows show the same ad setup.
     */
    private void bindAd(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            ExpressAdView adView = helper.getView(R.id.express_ad);
            PostConfig adPost = AdManager.getInstance().getPostConfig();
            // If the config is missing or has no ad code, the view is left as it is and no load
            // starts.
            if (adPost == null || TextUtils.isEmpty(adPost.getAd_code())) {
                return;
            }
            // The width is 32 dp less than the screen width: a 360 dp screen gives a 328 dp ad.
            float adWidth = DensityUtils.getInstance().getScreenWidthDp() - 32;
            adView.setAdWidth(adWidth);
            adView.setAdType(adPost.getAd_type());
            adView.setAdSource(adPost.getAd_source());
            adView.setAdPost(adPost.getAd_code());
            adView.loadAd();
        }
    }
}
