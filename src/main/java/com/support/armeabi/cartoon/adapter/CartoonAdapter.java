/*
 * Binds the rows of a multi-type cartoon index list. The constructor maps each CartoonIndex type
 * to a layout, and convert picks a binder from the item's type. The four book-row binders pass the
 * whole item to a custom view found under item_books. Banner rows pass the item's banners,
 * native-ad rows load an ad from the AdManager post config, and AD rows bind nothing. A BIXUE row
 * opens a fixed jump URL when tapped.
 */
package com.support.armeabi.cartoon.adapter;

import android.AdManager;
import android.ConfigManager;
import android.DensityUtils;
import android.Navigator;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.CartoonIndex;
import com.support.armeabi.cartoon.view.CartoonBanner;
import com.support.armeabi.cartoon.view.CartoonsHorizontal;
import com.support.armeabi.cartoon.view.CartoonsVertical;
import com.support.armeabi.cartoon.view.CartoonsVerticalBig;
import com.support.armeabi.cartoon.view.CartoonsVerticalGrid;
import com.support.armeabi.mob.bean.PostConfig;
import com.support.armeabi.mob.photo.ExpressAdView;

import java.util.List;

public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder> {
    /**
     * Each type that convert handles has a layout registered here. DATA_ITEM_UNKNOWN maps to a
     * placeholder layout and falls into convert's default branch, so nothing is bound on it.
     */
    public CartoonAdapter(List<CartoonIndex> data) {
        super(data);
        addItemType(CartoonIndex.DATA_ITEM_UNKNOWN, R.layout.item_recyler_unkonwn);
        addItemType(CartoonIndex.DATA_ITEM_HOR, R.layout.item_cartoon_list_hor);
        addItemType(CartoonIndex.DATA_ITEM_VER2, R.layout.item_cartoon_list_ver2);
        addItemType(CartoonIndex.DATA_ITEM_VER1, R.layout.item_cartoon_list_ver1);
        addItemType(CartoonIndex.DATA_ITEM_VER_BIG, R.layout.item_cartoon_ver_big);
        addItemType(CartoonIndex.DATA_ITEM_AD, R.layout.item_index_adv);
        addItemType(CartoonIndex.DATA_ITEM_NATIVE, R.layout.item_adv_express);
        addItemType(CartoonIndex.DATA_ITEM_BANNER, R.layout.item_cartoon_banner);
        addItemType(CartoonIndex.DATA_ITEM_BIXUE, R.layout.item_cartoon_bixue);
    }

    /**
     * The four book-row binders look up the same id, item_books; each row layout supplies a
     * different view class under it, so the cast must match the layout registered for that type.
     */
    private void convertVerticalGrid(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVerticalGrid view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    private void convertHorizontal(BaseViewHolder helper, CartoonIndex item) {
        CartoonsHorizontal view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    private void convertEmpty(BaseViewHolder helper, CartoonIndex item) {
    }

    /**
     * An ad is loaded only when a post config with a non-empty ad code exists; otherwise the view
     * is left as it was inflated. The width is the screen width in dp minus 32, for example 360 dp
     * gives 328 dp. loadAd runs on every bind, including when a recycled holder is rebound.
     */
    private void convertExpressAd(BaseViewHolder helper, CartoonIndex item) {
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

    /**
     * The whole banner list of the item is handed over as new data each time the row is bound.
     */
    private void convertBanner(BaseViewHolder helper, CartoonIndex item) {
        CartoonBanner view = helper.getView(R.id.item_banners);
        view.setNewData(item.getBanners());
    }

    /**
     * The listener is set again on every bind, replacing the one a recycled holder may carry.
     */
    private void convertJump(BaseViewHolder helper, CartoonIndex item) {
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target ignores the item: it is always the scheme from the app config followed by
                // "://jump?type=102".
                Navigator.openUrl(ConfigManager.getInstance().getAppConfig().getScheme() + "://jump?type=102");
            }
        });
    }

    private void convertVertical(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVertical view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    private void convertVerticalBig(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVerticalBig view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    /**
     * Null items are skipped, and types with no case, such as DATA_ITEM_UNKNOWN, are left unbound.
     */
    @Override
    public void convert(BaseViewHolder helper, CartoonIndex item) {
        if (null != item) {
            switch (item.getItemType()) {
                case CartoonIndex.DATA_ITEM_HOR:
                    convertHorizontal(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_VER2:
                    convertVerticalGrid(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_VER1:
                    convertVertical(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_VER_BIG:
                    convertVerticalBig(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_AD:
                    convertEmpty(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_NATIVE:
                    convertExpressAd(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_BANNER:
                    convertBanner(helper, item);
                    break;
                case CartoonIndex.DATA_ITEM_BIXUE:
                    convertJump(helper, item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both this method and reset have empty bodies, so calling them has no effect.
     */
    public void release() {
    }

    public void reset() {
    }
}
