// Stand-in for BRVAH 2.x's MultiItemEntity (see BaseQuickAdapter): an item whose type picks its layout.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
