/*
 * Binds a two-column grid of comics, each cell with a title, an intro and a rounded cover. The
 * cover height is computed once, in the constructor, from half the screen width at a 172:118
 * ratio. The cell prefers the item's crosswise image and falls back to its regular cover when that
 * is empty.
 */
package com.support.armeabi.cartoon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.ImageLoader;
import android.widget.ImageView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonsVerticalGridAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public final int coverHeight;

    public CartoonsVerticalGridAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_ver_grid, data);
        int screenWidth = DensityUtils.getInstance().getScreenWidth();
        int screenWidthAdjust = screenWidth - DensityUtils.getInstance().dp2px(30);
        // The math runs left to right in integers: at density 3 on 1080 px, (1080 - 90) / 2 = 495
        // and 495 * 118 / 172 = 339 px.
        coverHeight = screenWidthAdjust / 2 * 118 / 172;
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);
            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro())
            ;

            ImageView cover = helper.getView(R.id.item_book_cover);
            ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
            // The fixed height overrides the layout's value on every bind, so every cell in the
            // grid matches.
            coverLp.height = coverHeight;
            DensityUtils.getInstance().setRoundedCorners(cover, DensityUtils.getInstance().dp2px(12));

            // An empty crosswise image falls back to the regular cover.
            ImageLoader.getInstance().loadCover(cover, TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());

        }

    }

}
