/*
 * Binds chapter rows. Each row shows the chapter name, a status marker for chapters that are not
 * free, and a cover with rounded corners. The row whose id equals selectedId is highlighted.
 * selectedId is never null after the constructor or setSelectedId; an empty value means no row is
 * selected.
 */
package com.support.armeabi.cartoon.adapter;

import android.DensityUtils;
import android.ImageLoader;
import android.RoundedOutlineProvider;
import android.os.Build;
import android.support.annotation.Nullable;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.R;
import com.support.armeabi.cartoon.bean.Chapter;

import java.util.List;

public class CartoonChaptersAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    /**
     * Compared with each chapter id using equals on this field, so a chapter whose id is null
     * never matches.
     */
    public String selectedId;

    public CartoonChaptersAdapter(@Nullable List<Chapter> data) {
        this(data, null);
    }

    public CartoonChaptersAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_chapters, data);
        this.selectedId = TextUtils.isEmpty(selectedId)? "": selectedId;
    }

    @Override
    public void convert(BaseViewHolder holder, Chapter item) {
        if (null != item) {
            holder.itemView.setTag(item);
            TextView tvName = holder.getView(R.id.item_name);
            // Colour priority is: the selected chapter is orange, otherwise a chapter with is_read
            // "1" is grey, and any other chapter is dark.
            tvName.setTextColor(selectedId.equals(item.getId())? Color.parseColor("#FF7800"): Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));
            // The status view is hidden only when free is exactly "1"; any other value, including
            // null, shows it.
            holder.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);
            tvName.setText(item.getChapter_name());
            holder.getView(R.id.item_root_item).setSelected(selectedId.equals(item.getId()));

            ImageView imageView = holder.getView(R.id.item_cover);
            // Outline providers exist from API 21 onward; the corner radius is 3 dp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setOutlineProvider(new RoundedOutlineProvider(DensityUtils.getInstance().dpToPx(3.0F)));
            }
            ImageLoader.getInstance().displayImage(imageView, item.getChaptercover());
        }
    }

    /**
     * An empty id is turned into "0" and written back to the field, so rows bound later are
     * compared against "0".
     */
    public String getSelectedId() {
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "0";
        }
        return selectedId;
    }

    /**
     * Only the field changes; rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }
}
