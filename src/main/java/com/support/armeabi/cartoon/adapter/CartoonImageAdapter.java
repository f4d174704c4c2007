/*
 * Binds the pages of a comic chapter into a list, where each ChapterImage row is an image, an ad
 * or an unknown placeholder. The constructor maps each item type to a layout, and convert sends
 * each row to the binder for its type. Image rows get a height scaled from the item's stored width
 * and height strings before the picture loads. Ad rows copy the item's own ad config into an
 * ExpressAdView and then load it.
 */
package com.support.armeabi.cartoon.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.ConfigManager;
import android.ImageLoader;
import android.widget.ImageView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.ChapterImage;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;

import java.util.List;

public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {

    /**
     * Unknown items still get a layout of their own, but convert leaves those rows unbound.
     */
    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        addItemType(ChapterImage.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(ChapterImage.DATA_ITEM_IMAGE, R.layout.item_cartoon_image);
        addItemType(ChapterImage.DATA_ITEM_AD, R.layout.item_recyler_space_ad);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterImage item) {
        if (item == null) {
            return;
        }
        int type = item.getItemType();
        // There is no default branch, so DATA_ITEM_UNKNOWN rows and any other type are skipped.
        switch (type) {
            case ChapterImage.DATA_ITEM_IMAGE:
                bindImage(helper, item);
                break;
            case ChapterImage.DATA_ITEM_AD:
                bindAd(helper, item);
                break;
        }

    }

    private void bindImage(BaseViewHolder helper, ChapterImage item) {
        if (item != null) {
            // Keeps the bound item on the row view so it can be read back from the view alone.
            helper.itemView.setTag(item);
            ImageView cover = helper.getView(R.id.item_chapter_image);
            // Without both sizes a recycled row goes back to the layout's wrap_content height.
            cover.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!TextUtils.isEmpty(item.getHeight()) && !TextUtils.isEmpty(item.getWidth())) {
                // Scale the image height to the screen width, keeping its aspect ratio
                int screenWidth = DensityUtils.getInstance().getScreenWidth();
                // Multiplying before dividing keeps integer precision: on a 1080 px screen with
                // height "1500" and width "1000" this gives 1080 * 1500 / 1000 = 1620 px.
                int imageHeight = screenWidth * ConfigManager.getInstance().toInt(item.getHeight()) /
                        ConfigManager.getInstance().toInt(item.getWidth());

                ViewGroup.LayoutParams coverLp = cover.getLayoutParams();
                coverLp.height = imageHeight;
            }
            // The height is settled before the load starts, so the image loads into a view of its
            // final size.
            ImageLoader.getInstance().loadImage(cover, item.getImg_path());

        }
    }

    private void bindAd(BaseViewHolder helper, ChapterImage item) {
        // An ad row with no ad config is left unbound.
        if (item != null && item.getAd_config() != null) {
            PostConfig adPost = item.getAd_config();
            ExpressAdView adView = helper.getView(R.id.item_recycler_space_ad);
            adView.setAdSource(adPost.getAd_source());
            adView.setAdType(adPost.getAd_type());
            adView.setAdPost(adPost.getAd_code());
            // The ad is given the full screen width in dp, with no side margins.
            float adWidth = DensityUtils.getInstance().getScreenWidthDp();
            adView.setAdWidth(adWidth);
            // loadAd is the last call, made after the source, type, code and width are set.
            adView.loadAd();

        }
    }
}
