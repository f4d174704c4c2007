/*
 * Binds a single-layout list of category tabs, each showing a title and an icon that loads from
 * the item's icon value. The icon gets a rounded 5 dp outline provider, but only on Android 5.0
 * and later.
 */
package com.support.armeabi.cartoon.adapter;

import android.RoundedOutlineProvider;
import android.os.Build;
import android.support.annotation.Nullable;
import android.ImageLoader;
import android.widget.ImageView;
import android.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.ClassTab;

import java.util.List;

public class CartoonTabsAdapter extends BaseQuickAdapter<ClassTab, BaseViewHolder> {

    public CartoonTabsAdapter(@Nullable List<ClassTab> data) {
        super(R.layout.item_cartoon_tabs, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ClassTab item) {
        helper.itemView.setTag(item);
        ImageView cover = helper.getView(R.id.item_icon);
        helper.setText(R.id.item_title, item.getTitle());
        // The View outline API only exists from API 21, so older devices skip this step and keep
        // the plain icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cover.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dp2px(5)));
        }
        ImageLoader.getInstance().loadCover(cover, item.getIcon());
    }
}
