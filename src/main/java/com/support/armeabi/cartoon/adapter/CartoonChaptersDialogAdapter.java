/*
 * Binds chapter rows for a dialog. It has the same colour, status and cover rules as the chapter
 * list and also shows each chapter's add time. Unlike the list adapter, it does not mark the
 * selected row's root view as selected; the selection shows only through the name colour.
 */
package com.support.armeabi.cartoon.adapter;

import android.DensityUtils;
import android.ImageLoader;
import android.RoundedOutlineProvider;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.Chapter;

import java.util.List;

public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {
    /**
     * An empty string means no selection; it is never null after the constructor or setSelectedId.
     */
    public String selectedId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data) {
        this(data, null);
    }

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }

    @Override
    public void convert(BaseViewHolder holder, Chapter item) {
        if (null != item) {
            holder.itemView.setTag(item);
            TextView tvName = holder.getView(R.id.item_name);
            // Selected is orange; otherwise is_read "1" is grey and anything else is dark. The
            // selected test uses equals on selectedId, so a null chapter id never matches.
            tvName.setTextColor(selectedId.equals(item.getId()) ? Color.parseColor("#FF7800") : Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));
            // The status view is hidden only when free is exactly "1".
            holder.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);
            tvName.setText(item.getChapter_name());

            ImageView imageView = holder.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(3.0F)));
            }

            // The add time is shown as the raw string from the item, without formatting.
            TextView tvAddTime = holder.getView(R.id.item_duration);
            tvAddTime.setText(item.getAddtime());

            ImageLoader.getInstance().displayImage(imageView, item.getChaptercover());
        }
    }

    /**
     * When the id is empty it is replaced by "0" and stored, which changes what later binds
     * compare against.
     */
    public String getSelectedId() {
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "0";
        }
        return selectedId;
    }

    /**
     * Null or empty becomes ""; visible rows update only when they are bound again.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }
}
