/*
 * Request holder pairing rider and type ids with model and system version strings.
 */
package com.talvirio.liferider.main.req

data class RiderExceptionLogReq(val riderId: Int, val type: Int, val modelVersion: String, val systemVersion: String)
