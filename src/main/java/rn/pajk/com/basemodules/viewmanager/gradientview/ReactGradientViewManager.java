/*
 * Exposes RCTGradientView to React Native under the name RCTGradientView, creating one view per
 * instance and forwarding each prop unchanged to the matching view setter. Because the view
 * repaints its colors only when startColor or colors is set, an endColor change alone does not
 * show until one of those props is applied.
 */
package rn.pajk.com.basemodules.viewmanager.gradientview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import javax.annotation.Nullable;

public class ReactGradientViewManager extends ViewGroupManager<RCTGradientView> {
    private static final String REACT_CLASS = "RCTGradientView";

    @Override
    protected RCTGradientView createViewInstance(ThemedReactContext reactContext) {
        return new RCTGradientView(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "startColor")
    public void setStartColor(RCTGradientView view, String color) {
        view.setStartColor(color);
    }

    @ReactProp(name = "endColor")
    public void setEndColor(RCTGradientView view, String color) {
        view.setEndColor(color);
    }

    /**
     * The view reads the entries with getInt, so they are expected as color ints; a null value
     * leaves the colors unchanged.
     */
    @ReactProp(customType = "ColorArray", name = "colors")
    public void setColors(RCTGradientView view, @Nullable ReadableArray colors) {
        view.setGradientColors(colors);
    }

    /**
     * When the prop is removed, React Native passes the default 0, which selects top-to-bottom.
     */
    @ReactProp(name = "angle")
    public void setAngle(RCTGradientView view, int type) {
        view.setAngle(type);
    }

    /**
     * Like the other single-corner props, a removed value arrives as 0 and squares that corner.
     */
    @ReactProp(name = "borderTopRightRadius")
    public void setBorderTopRightRadius(RCTGradientView view, float value) {
        view.setBorderTopRightRadius(value);
    }

    @ReactProp(name = "borderTopLeftRadius")
    public void setBorderTopLeftRadius(RCTGradientView view, float value) {
        view.setBorderTopLeftRadius(value);
    }

    @ReactProp(name = "borderBottomRightRadius")
    public void setBorderBottomRightRadius(RCTGradientView view, float value) {
        view.setBorderBottomRightRadius(value);
    }

    @ReactProp(name = "borderBottomLeftRadius")
    public void setBorderBottomLeftRadius(RCTGradientView view, float value) {
        view.setBorderBottomLeftRadius(value);
    }

    /**
     * Overrides only the corners the list covers, in top-left, top-right, bottom-right,
     * bottom-left order.
     */
    @ReactProp(name = "borderRadius")
    public void setBorderRadius(RCTGradientView view, ReadableArray borderRadius) {
        view.setBorderRadius(borderRadius);
    }
}
