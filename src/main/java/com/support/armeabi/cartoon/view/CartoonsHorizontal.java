/*
 * Fills the CartoonsSection template with a horizontal linear layout manager and a
 * CartoonsHorizontalAdapter, so the section's books scroll in one row. The base constructor calls
 * both factories, and the base class handles the header, the data and the taps.
 */
package com.support.armeabi.cartoon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.cartoon.adapter.CartoonsHorizontalAdapter;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.model.AppLinerLayoutManager;

/**
 * Home section whose books scroll sideways.
 */
public class CartoonsHorizontal extends CartoonsSection {

    public CartoonsHorizontal(Context context) {
        super(context);
    }

    public CartoonsHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new AppLinerLayoutManager(context, AppLinerLayoutManager.HORIZONTAL, false);
    }

    @Override
    protected BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        // Starts with no data; the books arrive when setBooks hands over the index's list.
        return new CartoonsHorizontalAdapter(null);
    }
}
