/*
 * Binds a ranked comic list in which each row shows a "TOP n" label, a title, an intro, a star
 * score as text and as a star bar, and a cover of fixed height. The rank comes from the row's
 * adapter position, so it follows list order and not any field of the item.
 */
package com.support.armeabi.cartoon.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.ConfigManager;
import android.ImageLoader;
import android.widget.ImageView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.cartoon.view.RatingStarBar;

import java.util.List;

public class CartoonsVerticalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public final int coverHeight;

    public CartoonsVerticalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver, data);
        // The cover is 90 dp wide at a 90:106 ratio: at density 3 this gives 270 * 106 / 90 = 318
        // px.
        coverHeight = DensityUtils.getInstance().dp2px(90) * 106 / 90;
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            // Adding one to the zero-based position makes the first row read "TOP1".
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_top, String.format("TOP%s", helper.getAdapterPosition() + 1))
                    .setText(R.id.item_book_desc, item.getIntro())
                    .setText(R.id.item_book_rating_tv, item.getStar());

            RatingStarBar rating = helper.getView(R.id.item_book_rating);
            // The star string is turned into an int for the bar, with 5 passed as the default.
            rating.setRating(ConfigManager.getInstance().toIntOrDefault(item.getStar(), 5));

            ImageView cover = helper.getView(R.id.item_book_cover);
            ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
            // The fixed height overrides the layout's value on every bind.
            coverLp.height = coverHeight;
            DensityUtils.getInstance().setRoundedCorners(cover, DensityUtils.getInstance().dp2px(12));
            ImageLoader.getInstance().loadCover(cover, item.getCover());
        }

    }
}
