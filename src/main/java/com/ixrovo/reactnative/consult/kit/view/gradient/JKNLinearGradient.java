/*
 * View manager that exposes LinearGradientView to JavaScript as JKNLinearGradient. React Native
 * creates each view through createViewInstance. It then calls the @ReactProp setters as props
 * change, and each setter passes its value to the view. Direction props include start and end
 * points and an angle with its center and a useAngle flag. Colors and locations describe the
 * gradient stops. One all-corner radius and four single-corner border radius props map to
 * BorderRadiusType values.
 */
package com.ixrovo.reactnative.consult.kit.view.gradient;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class JKNLinearGradient extends ViewGroupManager<LinearGradientView> {

    public static final String PROP_ANGLE = "angle";
    public static final String PROP_ANGLE_CENTER = "angleCenter";
    public static final String PROP_USE_ANGLE = "useAngle";
    public static final String PROP_BORDER_RADIUS = "borderRadius";
    public static final String PROP_BORDER_BOTTOM_LEFT_RADIUS = "borderBottomLeftRadius";
    public static final String PROP_BORDER_BOTTOM_RIGHT_RADIUS = "borderBottomRightRadius";
    public static final String PROP_BORDER_TOP_LEFT_RADIUS = "borderTopLeftRadius";
    public static final String PROP_BORDER_TOP_RIGHT_RADIUS = "borderTopRightRadius";
    public static final String PROP_COLORS = "colors";
    public static final String PROP_LOCATIONS = "locations";
    public static final String PROP_START_POS = "startPoint";
    public static final String PROP_END_POS = "endPoint";
    public static final String REACT_CLASS = "JKNLinearGradient";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected LinearGradientView createViewInstance(ThemedReactContext reactContext) {
        return new LinearGradientView(reactContext);
    }

    /**
     * When the prop is removed, React Native passes defaultFloat, so the view resets to 45 rather
     * than keeping the old angle.
     */
    @ReactProp(name = PROP_ANGLE, defaultFloat = 45.0f)
    public void setAngle(LinearGradientView view, float angle) {
        view.setAngle(angle);
    }

    /**
     * Map props have no default value; removing the prop passes null to the view.
     */
    @ReactProp(name = PROP_ANGLE_CENTER)
    public void setAngleCenter(LinearGradientView view, ReadableMap center) {
        view.setAngleCenter(center);
    }

    /**
     * Removing the prop passes the default false.
     */
    @ReactProp(name = PROP_USE_ANGLE, defaultBoolean = false)
    public void setUseAngle(LinearGradientView view, boolean useangle) {
        view.setUseAngle(useangle);
    }

    /**
     * Overrides the base manager's borderRadius handling so one value applies to all four corners
     * through BorderRadiusType.ALL.
     */
    @Override
    @ReactProp(name = PROP_BORDER_RADIUS)
    public void setBorderRadius(LinearGradientView view, float borderRadius) {
        view.setRadius(borderRadius, BorderRadiusType.ALL);
    }

    /**
     * Each corner prop sets only its own corner; for example, borderBottomLeftRadius 8 changes
     * BOTTOM_LEFT and leaves the other corners as they were.
     */
    @ReactProp(name = PROP_BORDER_BOTTOM_LEFT_RADIUS)
    public void setLeftBottomBorderRadius(LinearGradientView view, float borderRadius) {
        view.setRadius(borderRadius, BorderRadiusType.BOTTOM_LEFT);
    }

    @ReactProp(name = PROP_BORDER_BOTTOM_RIGHT_RADIUS)
    public void setRightBottomBorderRadius(LinearGradientView view, float borderRadius) {
        view.setRadius(borderRadius, BorderRadiusType.BOTTOM_RIGHT);
    }

    @ReactProp(name = PROP_BORDER_TOP_LEFT_RADIUS)
    public void setLeftTopBorderRadius(LinearGradientView view, float borderRadius) {
        view.setRadius(borderRadius, BorderRadiusType.TOP_LEFT);
    }

    @ReactProp(name = PROP_BORDER_TOP_RIGHT_RADIUS)
    public void setRightTopBorderRadius(LinearGradientView view, float borderRadius) {
        view.setRadius(borderRadius, BorderRadiusType.TOP_RIGHT);
    }

    @ReactProp(name = PROP_COLORS)
    public void setColors(LinearGradientView view, ReadableArray colors) {
        // Unlike locations, colors is forwarded even when null, as happens when the prop is
        // cleared.
        view.setColors(colors);
    }

    @ReactProp(name = PROP_LOCATIONS)
    public void setLocations(LinearGradientView view, ReadableArray locations) {
        // Clearing locations passes null, which is skipped here, so the view keeps the locations
        // it had before.
        if (locations != null) {
            view.setLocations(locations);
        }
    }

    @ReactProp(name = PROP_START_POS)
    public void setStartPosition(LinearGradientView view, ReadableMap startPos) {
        // Passed through as a map; reading the coordinates is left to the view, as for endPoint
        // below.
        view.setStartPosition(startPos);
    }

    @ReactProp(name = PROP_END_POS)
    public void setEndPosition(LinearGradientView view, ReadableMap endPos) {
        view.setEndPosition(endPos);
    }
}
