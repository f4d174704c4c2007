/*
 * Binds a horizontal strip of comics where each cover is a square sized so that three fit across
 * the screen. The root of each row is set to the cover width, so the title and intro stay within
 * the cover's column. The image comes from a fixed drawable for category "4" items with an empty
 * getCoverl, and otherwise from the crosswise image, falling back to the regular cover.
 */
package com.support.armeabi.cartoon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.ImageLoader;
import android.widget.ImageView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonItem;

import java.util.List;

public class CartoonsHorizontalAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public final int coverSize;

    public CartoonsHorizontalAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_hor, data);

        int screenWidth = DensityUtils.getInstance().getScreenWidth();
        int deleteWidth = DensityUtils.getInstance().dp2px(57);
        // The 57 dp of margins come off the screen width before it is split into three: at density
        // 3 on 1080 px, (1080 - 171) / 3 = 303 px.
        coverSize = (screenWidth - deleteWidth) / 3;

    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            helper.itemView.setTag(item);

            ImageView cover = helper.getView(R.id.item_book_cover);
            ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
            coverLp.width = coverSize;
            coverLp.height = coverSize;

            View itemLay = helper.getView(R.id.item_root_item);
            ViewGroup.LayoutParams itemLpa = itemLay.getLayoutParams();
            // Fixing the root width to the cover size makes the text below wrap inside the cover's
            // column.
            itemLpa.width = coverSize;


            DensityUtils.getInstance().setRoundedCorners(cover, DensityUtils.getInstance().dp2px(12));


            helper.setText(R.id.item_book_title, item.getTitle())
                    .setText(R.id.item_book_desc, item.getIntro());

            // Only items whose category is "4" and whose getCoverl is empty get the bundled
            // drawable.
            if ("4".equals(item.getItem_category()) && TextUtils.isEmpty(item.getCoverl())) {
                cover.setImageResource(R.drawable.ic_uizpep_ytg_xiaoze);
            } else {
                // An empty crosswise image falls back to the regular cover.
                ImageLoader.getInstance().loadCover(cover, TextUtils.isEmpty(item.getCrosswise_img()) ? item.getCover() : item.getCrosswise_img());
            }
        }
    }
}
