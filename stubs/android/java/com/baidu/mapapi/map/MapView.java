// Stand-in for the Baidu Map SDK's MapView: a plain FrameLayout with a map-coloured background
// that draws no tiles, controls or logo. It holds the BaiduMap and shows its info window's view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE8E4DA);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showInfoWindow(View view) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {
        map.clear();
    }

    public void showScaleControl(boolean show) {}

    public void showZoomControls(boolean show) {}

    public void setLogoPosition(LogoPosition position) {}

    public void setMapCustomStylePath(String path) {}

    public void setMapCustomStyleEnable(boolean enable) {}
}
