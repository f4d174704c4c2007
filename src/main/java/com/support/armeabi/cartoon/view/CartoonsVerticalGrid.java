/*
 * Fills the CartoonsSection template with a two-span grid layout manager and a
 * CartoonsVerticalGridAdapter. The base constructor calls both factories, and the base class
 * handles the header, the data and the taps.
 */
package com.support.armeabi.cartoon.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.support.armeabi.cartoon.adapter.CartoonsVerticalGridAdapter;
import com.support.armeabi.cartoon.bean.CartoonItem;
import com.support.armeabi.model.AppGridLayoutManager;

/**
 * Home section showing its books in a two-column grid.
 */
public class CartoonsVerticalGrid extends CartoonsSection {

    public CartoonsVerticalGrid(Context context) {
        super(context);
    }

    public CartoonsVerticalGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two spans: a list of 5 books fills rows of 2, 2 and 1.
        return new AppGridLayoutManager(context, 2);
    }

    @Override
    protected BaseQuickAdapter<CartoonItem, BaseViewHolder> createAdapter() {
        return new CartoonsVerticalGridAdapter(null);
    }
}
