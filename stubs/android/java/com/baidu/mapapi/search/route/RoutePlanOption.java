// Stand-in part of the Baidu Map SDK's route options (not a class of the SDK): the two nodes every
// *RoutePlanOption holds.
package com.baidu.mapapi.search.route;

public abstract class RoutePlanOption<T extends RoutePlanOption<T>> {
    PlanNode from, to;

    @SuppressWarnings("unchecked")
    public T from(PlanNode from) {
        this.from = from;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T to(PlanNode to) {
        this.to = to;
        return (T) this;
    }
}
