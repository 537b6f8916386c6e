// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a view with no map tiles that draws the
// map's markers and pans its BaiduMap when dragged.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.SDKInitializer;

public class MapView extends View {

    private final SparseArray<Bitmap> icons = new SparseArray<>();
    private final int touchSlop;
    private BaiduMap map;
    private float downX;
    private float downY;
    private MapStatus downStatus;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SDKInitializer.getContext() == null) {
            SDKInitializer.initialize(context);
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
        setBackgroundColor(Color.rgb(0xEE, 0xEB, 0xE3));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing runs in the background, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing runs in the background, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.clear();
            map = null;
        }
        icons.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null && w > 0 && h > 0) {
            map.onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map != null ? map.getProjection() : null;
        if (projection == null) {
            return;
        }
        for (MarkerOptions marker : map.markers) {
            if (marker.icon == null || (marker.fixedScreenPosition == null && marker.position == null)) {
                continue;
            }
            Bitmap icon = icons.get(marker.icon.resourceId);
            if (icon == null) {
                icon = BitmapFactory.decodeResource(getResources(), marker.icon.resourceId);
                if (icon == null) {
                    continue;
                }
                icons.put(marker.icon.resourceId, icon);
            }
            Point p = marker.fixedScreenPosition != null ? marker.fixedScreenPosition
                    : projection.toScreenLocation(marker.position);
            // anchored at the middle of the image's bottom edge
            canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null || map.getProjection() == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downStatus = map.status;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    map.changeStart(BaiduMap.REASON_GESTURE);
                }
                // Dragging only pans, keeping the zoom from the down event; the SDK's MapView also
                // zooms on pinch and double tap, which change nothing here.
                if (dragging) {
                    // the point that was under the finger stays under it
                    Projection from = new Projection(downStatus, getWidth(), getHeight());
                    Point centre = new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy));
                    map.change(new MapStatus(from.fromScreenLocation(centre), downStatus.zoom));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.changeFinish();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
