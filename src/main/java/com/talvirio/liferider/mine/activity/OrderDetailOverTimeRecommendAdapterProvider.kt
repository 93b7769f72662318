/*
 * No-argument factory that builds a new OverTimeRecommendAdapter on every call.
 */
package com.talvirio.liferider.mine.activity

import com.talvirio.liferider.order.adapter.OverTimeRecommendAdapter

internal object OrderDetailOverTimeRecommendAdapterProvider : () -> OverTimeRecommendAdapter {

    override fun invoke(): OverTimeRecommendAdapter = OverTimeRecommendAdapter()
}
