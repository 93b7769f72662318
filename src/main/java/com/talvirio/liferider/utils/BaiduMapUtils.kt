/*
 * Builds Baidu map overlay options and camera updates: marker options from a drawable resource or
 * from a view, polyline options from a point list, and status updates that fit the map to a set of
 * points or markers. Both marker builders apply the same settings (bottom-center anchor, 0.8
 * alpha, no animation, z-index 1), so markers from either one look alike. The bounds functions
 * gather positions into one LatLngBounds and size the fit to the MapView's current pixel
 * dimensions. Only setMarkerBounds substitutes a fixed size when the view has no width yet.
 */
package com.talvirio.liferider.utils

import android.content.Context
import android.view.View
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication

object BaiduMapUtils{

    fun setMarker(latLng: LatLng): MarkerOptions {
        // The one-argument form always uses the launcher background drawable as the icon.
        return setMarker(latLng, R.drawable.ic_launcher_background)
    }

    fun setMarker(latLng: LatLng, drawableId: Int):MarkerOptions {
        return MarkerOptions().apply {
            position(latLng)
            icon(BitmapDescriptorFactory.fromResource(drawableId))
            draggable(false)
            // Anchor (0.5, 1) puts the horizontal center of the icon's bottom edge on the
            // position, so the tip of a pin-shaped icon marks the point.
            anchor(0.5f,1f)
            alpha(0.8f)
            animateType(MarkerOptions.MarkerAnimateType.none)
            flat(false)
            zIndex(1)
        }
    }

    fun setMarkerView(latLng: LatLng, view: View, scaleXY: Float = 1f):MarkerOptions{
        return MarkerOptions().apply {
            position(latLng)
            // The icon comes from the given view rather than from a drawable resource; the other
            // settings match the resource-based builder.
            icon(BitmapDescriptorFactory.fromView(view))
            draggable(false)
            anchor(0.5f,1f)
            alpha(0.8f)
            animateType(MarkerOptions.MarkerAnimateType.none)
            flat(false)
            zIndex(1)
            // One factor scales both axes; the default 1f keeps the view's own size.
            scaleX(scaleXY)
            scaleY(scaleXY)
        }
    }


    fun Polyline(points: List<LatLng>): PolylineOptions {
        return PolylineOptions().apply {
            width(10)
            // The color is a packed ARGB Int.
            color(-1426128896)
            points(points)
        }
    }

    /**
     * 根据给定的经纬度构造LatLngBounds
     *LatLngBounds.Builder().include())
     */
    fun setLatLngBounds(points: List<LatLng>,mMapView: MapView): MapStatusUpdate{

        // Each position widens the builder; the resulting update uses the view's width and height
        // at call time.
        var builder = LatLngBounds.Builder()
        for (latLng in points){
            builder = builder.include(latLng)//地图上可视化范围--路线范围
        }
        //新建状态更新 指定地图显示范围--手动缩放-->按路线自适应缩放
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.width, mMapView.height)
        return mapStatusUpdate
    }

    /**
     * 根据地图上添加的Marker，完成自适应
     */
    fun setMarkerBounds(points: List<Marker>,mMapView: MapView): MapStatusUpdate{

        var builder = LatLngBounds.Builder()
        for (latLng in points){
            builder = builder.include(latLng.position)//地图上可视化范围--路线范围
        }

        val latLngBounds = builder.build()
        // A width of 0 means the view has not been measured yet, so its size cannot be used for
        // the fit.
        return if (mMapView.width > 0){
            //新建状态更新 指定地图显示范围--手动缩放-->按路线自适应缩放
            MapStatusUpdateFactory.newLatLngBounds(latLngBounds, mMapView.width, mMapView.height)
        }else {
            // The !! throws if the application instance is still null.
            val context = RiderApplication.instance!!.context
            // The fallback area is a fixed 1080 px wide and 300 dp tall, converted to pixels for
            // the device's density.
            val width = 1080
            val height = dip2px(context,300f)
            MapStatusUpdateFactory.newLatLngBounds(latLngBounds, width, height)
        }
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5
        // + 0.5 = 11 px instead of 10.
        return (dpValue * scale + 0.5f).toInt()
    }

}
