/*
 * Read-only rider help order details; reward money defaults to zero when omitted.
 */
package com.talvirio.liferider.mine.data.resp

class RiderHelpOrder(
    val helpType: String,
    val helpDescription: String,
    val helpUrl: String,
    val rewardMoney: Double = 0.00,
    val payStatus: Int
)
