/*
 * Paints a RelativeLayout's background with a two-color GradientDrawable whose direction and
 * per-corner rounding are set from outside. The constructor installs a rectangular
 * GradientDrawable, and each setter updates the shared colors array or the cornerRadii array, then
 * pushes the whole array back into that drawable, so values from earlier calls persist. Colors
 * reach the drawable only through setStartColor or setGradientColors; setEndColor just stores its
 * value.
 */
package rn.pajk.com.basemodules.viewmanager.gradientview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.react.bridge.ReadableArray;

import framework.infra.platform.helper.CrossingBridgeNotifier;

/**
 * 实现了一个新的ViewGroup 类
 */
public class RCTGradientView extends RelativeLayout {

    /**
     * Index 0 is the start color and index 1 the end color; both are 0 until set.
     */
    private int[] colors = new int[2];

    /**
     * Eight values in GradientDrawable order, an x/y pair per corner: top-left (0,1), top-right
     * (2,3), bottom-right (4,5), bottom-left (6,7); each setter writes the same number to both
     * values of a pair.
     */
    public float[] cornerRadii = new float[]{0,0,0,0,0,0,0,0};

    public RCTGradientView(Context context) {
        this(context, null);
    }//直接调用另外一个构造函数。

    public RCTGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before any setter, since they all cast getBackground() to GradientDrawable.
        initBackground();
    }

    private void initBackground() {
        this.setBackground(new GradientDrawable());
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null != drawable) {
            drawable.setShape(GradientDrawable.RECTANGLE);
        }
    }

    /**
     * Maps 0 to top-to-bottom, 1 to right-to-left, 2 to bottom-to-top and 3 to left-to-right; any
     * other value leaves the orientation unchanged.
     */
    public void setAngle(int type) {
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null == drawable) {
            return;
        }
        switch (type) {
            case 0:
                drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                break;
            case 1:
                drawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
                break;
            case 2:
                drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
                break;
            case 3:
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                break;
            default:
                break;
        }
    }

    public void setBorderBottomLeftRadius(float value) {
        // The value returned by dipToPx, not the raw value, is stored for this corner.
        value = CrossingBridgeNotifier.dipToPx(getContext(), value);
        this.cornerRadii[6] = value;
        this.cornerRadii[7] = value;
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null != drawable) {
            // The whole array is passed each time, so the other three corners keep their earlier
            // values.
            drawable.setCornerRadii(this.cornerRadii);
        }

    }

    public void setBorderBottomRightRadius(float value) {
        value = CrossingBridgeNotifier.dipToPx(getContext(), value);
        this.cornerRadii[4] = value;
        this.cornerRadii[5] = value;
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null != drawable) {
            drawable.setCornerRadii(this.cornerRadii);
        }
    }

    /**
     * Entries 0 to 3 set top-left, top-right, bottom-right and bottom-left; for example, [8, 8, 0,
     * 0] rounds just the top corners. Extra entries are converted but ignored, a shorter array
     * leaves the remaining corners as they were, and null changes nothing.
     */
    public void setBorderRadius(ReadableArray radius){
        if(radius != null){
            int length = radius.size();
            for(int i=0;i<length;i++){
                double temp = 0;
                // A read or conversion that throws sets that corner to 0.
                try{
                    temp = CrossingBridgeNotifier.dipToPx(getContext(), radius.getDouble(i));
                }catch (Exception e){
                    e.printStackTrace();
                    temp = 0;
                }

                switch (i){
                    case 0:
                        this.cornerRadii[0] = (float) temp;
                        this.cornerRadii[1] = (float) temp;
                        break;
                    case 1:
                        this.cornerRadii[2] = (float) temp;
                        this.cornerRadii[3] = (float) temp;
                        break;
                    case 2:
                        this.cornerRadii[4] = (float) temp;
                        this.cornerRadii[5] = (float) temp;
                        break;
                    case 3:
                        this.cornerRadii[6] = (float) temp;
                        this.cornerRadii[7] = (float) temp;
                        break;
                }
            }

            // Applied once after the loop rather than per entry.
            GradientDrawable drawable = (GradientDrawable) this.getBackground();
            if (null != drawable) {
                drawable.setCornerRadii(this.cornerRadii);
            }
        }
    }

    public void setBorderTopLeftRadius(float value) {
        value = CrossingBridgeNotifier.dipToPx(getContext(), value);
        this.cornerRadii[0] = value;
        this.cornerRadii[1] = value;
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null != drawable) {
            drawable.setCornerRadii(this.cornerRadii);
        }
    }

    public void setBorderTopRightRadius(float value) {
        value = CrossingBridgeNotifier.dipToPx(getContext(), value);
        this.cornerRadii[2] = value;
        this.cornerRadii[3] = value;
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null != drawable) {
            drawable.setCornerRadii(this.cornerRadii);
        }
    }

    /**
     * Only stores the end color; the drawable is not updated here, so the color shows on the next
     * setStartColor or setGradientColors call. A string that fails to parse stores white instead.
     */
    public void setEndColor(String color) {
        try {
            colors[1] = Color.parseColor(color);

        }catch (Exception e){
            e.printStackTrace();
            colors[1] = Color.parseColor("#ffffff");
        }
    }

    /**
     * Reads only the first two entries as color ints, since colors has length 2; a null or empty
     * array is ignored. Any entry whose read throws becomes white, then the pair replaces the
     * drawable's colors.
     */
    public void setGradientColors(ReadableArray colorsData) {
        if (colorsData == null || colorsData.size() <= 0) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            try{
                colors[i] = colorsData.getInt(i);
            }catch (Exception e){
                colors[i] = Color.parseColor("#ffffff");
                e.printStackTrace();
            }
        }
        GradientDrawable drawable = (GradientDrawable) this.getBackground();
        if (null == drawable) {
            return;
        }
        drawable.setColors(colors);
    }

    /**
     * Pushes both colors, so any end color stored earlier is applied too. If parsing throws,
     * colors[0] becomes white but the drawable keeps its old colors until the next push.
     */
    public void setStartColor(String color) {
        try {
            colors[0] = Color.parseColor(color);
            GradientDrawable drawable = (GradientDrawable) this.getBackground();
            if (null == drawable) {
                return;
            }
            drawable.setColors(colors);
        }catch (Exception e){
            e.printStackTrace();
            colors[0] = Color.parseColor("#ffffff");
        }
    }
}
