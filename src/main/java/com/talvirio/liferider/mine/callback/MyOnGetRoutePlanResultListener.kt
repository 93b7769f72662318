/*
 * Implements the walking, transit, mass-transit, driving and indoor route result callbacks as
 * empty bodies. A subclass then overrides only the route types it asks for, and results of the
 * other types are ignored.
 */
package com.talvirio.liferider.mine.callback

import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult

open abstract class MyOnGetRoutePlanResultListener : OnGetRoutePlanResultListener {
    /**
     * The result is nullable, so an override must handle null itself before reading it.
     */
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
    }

    override fun onGetTransitRouteResult(result: TransitRouteResult?) {
    }

    override fun onGetMassTransitRouteResult(result: MassTransitRouteResult?) {
    }

    override fun onGetDrivingRouteResult(result: DrivingRouteResult?) {
    }

    override fun onGetIndoorRouteResult(result: IndoorRouteResult?) {
    }

}
