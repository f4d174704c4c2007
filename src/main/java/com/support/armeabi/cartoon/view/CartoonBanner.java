/*
 * Shows a list of Banners as a sideways-paged strip. The constructor wires a horizontal linear
 * layout manager, a PagerSnapHelper and the inner adapter, and all of them read the shared banners
 * list. setNewData replaces that list's contents and rewinds to the first page, and onMeasure
 * derives the height from the width when the height isn't fixed. Each page is a rounded,
 * centre-cropped ImageView whose tap opens the banner's jump url when it has one.
 */
package com.support.armeabi.cartoon.view;

import android.DensityUtils;
import android.ImageLoader;
import android.Navigator;
import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.support.armeabi.cartoon.bean.Banners;
import com.support.armeabi.model.AppLinerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Home banner: one image per page, paged sideways; a tap opens the banner's jump url.
 */
public class CartoonBanner extends RecyclerView {

    /**
     * Owned by the view: setNewData copies into it rather than keeping the caller's list, so later
     * changes to that list don't reach the adapter.
     */
    public final List<Banners> banners = new ArrayList<>();

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new AppLinerLayoutManager(context, AppLinerLayoutManager.HORIZONTAL, false));
        // Snaps each fling to a single page, so one banner fills the view at rest.
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new BannerAdapter());
    }

    public void setNewData(List<Banners> banners) {
        // A null list clears the banner to zero pages instead of failing.
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        getAdapter().notifyDataSetChanged();
        // Returns to the first page, since the old scroll position may lie past the new item
        // count.
        scrollToPosition(0);
    }

    /** Without a fixed height the banner keeps a 5:2 box. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // Example: a 1000 px wide banner gets 1000 * 2 / 5 = 400 px, and integer division
            // drops any fraction.
            heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthSpec) * 2 / 5, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    private class BannerAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            DensityUtils.getInstance().setRoundedCorners(imageView, DensityUtils.getInstance().dp2px(8));
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Banners banner = banners.get(position);
            ImageLoader.getInstance().displayImage((ImageView) holder.itemView, banner.getCover());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(banner.getJump_url())) {
                        Navigator.openUrl(banner.getJump_url());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }
    }
}
