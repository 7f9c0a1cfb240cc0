// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library.adapter.base.entity.MultiItemEntity), which no
// registry here serves. In 1.x it is a class that items extend; its item type picks the row layout in
// BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public abstract class MultiItemEntity {
    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
