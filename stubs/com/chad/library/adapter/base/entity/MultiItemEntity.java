// Stand-in for MultiItemEntity of the BaseRecyclerViewAdapterHelper library (support-library v2 API),
// which is not served for the support library; written from this app's calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
