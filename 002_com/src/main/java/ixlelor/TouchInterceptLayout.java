/*
 * Frame layout that lets touches reach its children only inside the plugin's touch areas. Each
 * area is a JSON object with x, y, w and h in dp. A touch inside an area passes through to the
 * children; any other touch is intercepted and then left unconsumed. Areas are checked only while
 * touchAreasEnabled is set and touchAreas is non-null, and any error while reading them also lets
 * the touch through.
 */
package ixlelor;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TouchInterceptLayout extends FrameLayout {
    /**
     * Must be set before the first touch, since it is dereferenced on every event.
     */
    public WebViewPlugin plugin;

    // True when the touch lies inside one of the plugin's touch areas (in dp), or when no area check applies
    public final boolean hitsHotspot(MotionEvent motionEvent) {
        try {
            JSONArray jSONArray = this.plugin.touchAreas;
            if (!this.plugin.touchAreasEnabled || jSONArray == null) {
                return true;
            }
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                double d = jSONObject.getDouble("x");
                double d2 = jSONObject.getDouble("y");
                double d3 = jSONObject.getDouble("w");
                double d4 = jSONObject.getDouble("h");
                // densityDpi / 160 is pixels per dp, so dividing the event position by it gives
                // dp. Example: at 480 dpi the factor is 3, so a touch at (300, 150) px becomes
                // (100, 50) dp and hits the area {x: 90, y: 40, w: 20, h: 20}, because 100 lies in
                // 90..110 and 50 in 40..60; edges count as inside.
                double x = (double) (motionEvent.getX() / (((float) getContext().getResources().getDisplayMetrics().densityDpi) / 160.0f));
                double y = (double) (motionEvent.getY() / (((float) getContext().getResources().getDisplayMetrics().densityDpi) / 160.0f));
                if (x >= d && x <= d + d3 && y >= d2 && y <= d2 + d4) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
        }
        // Malformed areas, such as one missing a key, make the touch pass through.
        return true;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean hitsHotspot = hitsHotspot(motionEvent);
        WebViewPlugin featureToggle = this.plugin;
        if (hitsHotspot) {
            boolean enabled = featureToggle.touchAreasEnabled;
            // false lets the children, such as the web view, receive the touch.
            return false;
        }
        boolean enabled = featureToggle.touchAreasEnabled;
        // Touches outside every area are taken from the children and go to onTouchEvent below.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean hitsHotspot = hitsHotspot(motionEvent);
        WebViewPlugin featureToggle = this.plugin;
        if (hitsHotspot) {
            boolean enabled = featureToggle.touchAreasEnabled;
            // Inside an area, the default FrameLayout handling applies.
            return super.onTouchEvent(motionEvent);
        }
        boolean enabled = featureToggle.touchAreasEnabled;
        // Returning false leaves the event unconsumed for the views beneath.
        return false;
    }

    public TouchInterceptLayout(Context context) {
        super(context);
    }
}
