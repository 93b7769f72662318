/*
 * Factory function that builds a new TakeOutOrderDetailsImageAdapter on every call.
 */
package com.talvirio.liferider.mine.activity

import com.talvirio.liferider.mine.adapter.TakeOutOrderDetailsImageAdapter

internal object OrderDetailTakeOutImageAdapterProvider : () -> TakeOutOrderDetailsImageAdapter {

    override fun invoke(): TakeOutOrderDetailsImageAdapter = TakeOutOrderDetailsImageAdapter()
}
