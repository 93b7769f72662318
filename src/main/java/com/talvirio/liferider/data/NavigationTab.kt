/*
 * Immutable value holding a navigation tab's id, title text and icon resource.
 */
package com.talvirio.liferider.data

data class NavigationTab(
    val id:Int,
    val title:String,
    val iconRes:Int
)
