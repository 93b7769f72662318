/*
 * An immutable holder for one region record, with its ids, names, parent and county fields.
 */
package com.talvirio.liferider.register.data

data class AdCodeBean(
        val countyRegionId: Int,
        val countyRegionName: String,
        val id: Int,
        val isEnable: Int,
        val parentRegionId: Int,
        val regionId: Int,
        val regionName: String
)
