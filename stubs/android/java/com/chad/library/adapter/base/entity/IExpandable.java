// Stand-in for BRVAH 2.x's IExpandable (see BaseQuickAdapter): an item that BaseQuickAdapter.expand/collapse
// show or hide the sub-items of.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
