/*
 * Applies maps of style and content keys to Android views and builds child views from nested
 * entries. setData styles a container, then treats each map key as a view tag, finds that
 * descendant and hands its value to the matching typed updateWithDictionary overload via
 * viewFactorySwitcher. Typed overloads return early on null or empty maps and route through the
 * View overload for gravity, visibility, margins, backgrounds, size, tags and actions. The
 * RelativeLayout overload then creates children from keys like "views", "buttons" and "labels",
 * recursing into them. State between calls lives on the views as tags keyed by the hashCode of a
 * name.
 */
package com.pingan.doctor.ui.factory;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrovo.hm.sdk.android.util.ImageUtils;
import com.pingan.doctor.R;
import com.pingan.doctor.ui.view.PAButton;
import com.pingan.doctor.ui.view.PAButton.OnCheckedChangeListener;
import com.pingan.doctor.ui.view.PAImageView;
import com.pingan.doctor.ui.view.PARadioGroup;
import com.pingan.doctor.ui.view.SystemMessageView;
import com.pingan.doctor.utils.ColorUtil;
import com.pingan.doctor.utils.DensityUtil;
import com.pingan.doctor.utils.ImageLoaderOptionUtils;
import com.ixrovo.widgetutil.CircleImageView;
import com.ixrovo.videosdk.ui.pulltorefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PAViewFactory {
    /**
     * Context used to create child views, resolve drawable names and obtain the DensityUtil
     * instance for pixel conversion.
     */
    private Context mContext;
    /**
     * Attached as the click listener of each PAButton styled while it is non-null; buttons styled
     * before a change keep the old listener.
     */
    private View.OnClickListener onclickListener;
    private static final String TAG = "com.abeyond.huicat.ui.fragment.";
    /**
     * Static but assigned on every construction, so all instances share the ColorUtil singleton
     * that turns color strings into color ints for backgrounds, borders, text and shadows.
     */
    private static ColorUtil colorUtil;
    protected Map<String, TextView> mKeyDic;
    private Map<String, Object> mBelowViewDic;
    /**
     * Passed to every PARadioGroup created in doButtons, so all groups made by one factory share
     * this one map.
     */
    private Map<String,String> mButtonKeyDic; 
    /**
     * Checked-change listener attached only to buttons whose checkedAble flag is true after
     * styling; stays null with the two-argument constructor.
     */
    private OnCheckedChangeListener myBtnListener;

    /**
     * Starts with empty maps and no checked-change listener; the static colorUtil is set through
     * this instance.
     */
    public PAViewFactory(Context mContext, OnClickListener onclickListener) {
        this.mContext = mContext;
        this.onclickListener = onclickListener;
        this.colorUtil = ColorUtil.getInstance();
        mKeyDic = new HashMap<String, TextView>();
        mBelowViewDic = new HashMap<String,Object>();
        mButtonKeyDic = new HashMap<String, String>();
    }

    /**
     * Delegates for the shared setup, then stores the checked-change listener that the PAButton
     * overload attaches.
     */
    public PAViewFactory(Context mContext, OnClickListener onclickListener, OnCheckedChangeListener myBtnListener) {
        this(mContext, onclickListener);
        this.myBtnListener = myBtnListener;
    }

    /**
     * Affects only buttons styled after this call, because the listener is attached inside the
     * PAButton overload.
     */
    public void setOnclickListener(OnClickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Dispatches on the exact runtime class, not instanceof, so a subclass of TextView or
     * ImageView that is not listed falls to the generic View overload and misses text or image
     * handling. The casts matter because Java picks overloads at compile time; without them every
     * call would reach the View overload. PARadioGroup and ListView have overloads but are not
     * listed, so setData gives them the generic View treatment.
     */
    private void viewFactorySwitcher(View tempView, Map<String, Object> tempDic) {
        Class<? extends View> mClass = tempView.getClass();

        if (mClass == PAButton.class) {
            updateWithDictionary((PAButton) tempView, tempDic);
        } else if (mClass == TextView.class) {
            updateWithDictionary((TextView) tempView, tempDic);
        } else if (mClass == PullToRefreshListView.class) {
            updateWithDictionary((PullToRefreshListView) tempView, tempDic);
        } else if (mClass == ImageView.class) {
            updateWithDictionary((ImageView) tempView, tempDic);
        } else if (mClass == PAImageView.class) {
            updateWithDictionary((PAImageView) tempView, tempDic);
        } else if (mClass == RelativeLayout.class) {
            updateWithDictionary((RelativeLayout) tempView, tempDic);
        } else {
            updateWithDictionary(tempView, tempDic);
        }
    }

    /**
     * Shared base for every typed overload. Steps run in a fixed order: gravity, identity tag,
     * enabled state, minimum width, visibility, margins, background, size, extra tags, then the
     * click action. Width, height and margin steps need the view's layout params, so the create
     * helpers below add each new view to its parent before styling it.
     */
    public void updateWithDictionary(View view, Map<String, Object> tempDic) {
        boolean setting = false;
        setGravity(view, tempDic);

        Set<String> key = tempDic.keySet();

        // The plain tag lets setData, showHideAction and doButtons find this view with
        // findViewWithTag, and it is compared with "search", "avatar" and "displayBody" elsewhere;
        // the same label is also kept under the keyed tag.
        if (key.contains("identity")) {
            String label = tempDic.get("identity").toString();
            view.setTag(label);
            view.setTag("identity".hashCode(), label);
        }

        // A "disable" of true clears the enabled state and dims the background to alpha 100 of
        // 255; false restores 255. mutate() gives this view its own drawable state, so the alpha
        // change does not spread to other views sharing that drawable. Only the background present
        // when this step runs is dimmed; a background set later in the same call is not.
        if (key.contains("disable")) {
            view.setEnabled(!Boolean.parseBoolean(tempDic.get("disable").toString()));
            Drawable background = view.getBackground();
            if (background != null) {//if not enable, change alpha
                background = background.mutate();
                background.setAlpha(Boolean.parseBoolean(tempDic.get("disable").toString()) ? 100 : 255);
                view.setBackgroundDrawable(background);
            }
        }

        if (key.contains("minWidth")) {
            view.setMinimumWidth(getPxValue(tempDic.get("minWidth")));
        }

        // A flag stored earlier under the keyed "hidden" tag is reapplied first: Boolean.valueOf
        // gives true only for "true" in any letter case, which makes the view GONE, and any other
        // value shows it. The map's own "hidden" key below runs afterwards and wins.
        if (view.getTag("hidden".hashCode()) != null) {
            boolean visible = false;
            if (!Boolean.valueOf(view.getTag("hidden".hashCode()).toString())) {
                visible = true;
            }

            if (visible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        // bringToFront runs whenever the key is present, even when the view ends up hidden. Only
        // "true" in any case after trimming hides the view; "1" or "yes" show it, since new
        // Boolean parses the same way as Boolean.valueOf.
        if (key.contains("hidden")) {
            view.bringToFront();
            boolean visible = new Boolean(tempDic.get("hidden").toString().trim());
            if (visible) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        // setting is still false here, so this block runs on every call; it writes margins and
        // then records hasSetting = true on the view. setViewPadding reads that tag: on the first
        // call missing sides default to zero, while on later calls with RelativeLayout params they
        // keep their current margins.
        if (!setting) {
            setViewPadding(view, tempDic);
            setting = true;
            view.setTag("hasSetting".hashCode(), setting);
        }

        // Builds a GradientDrawable when any of these three keys is present; borderWidth alone
        // does not trigger it. Defaults are a background color of 0, which is fully transparent,
        // and -1 for border color, border width and radius. A radius saved on the view by an
        // earlier call is reused, so a later update with only a new backgroundColor keeps the
        // rounded corners.
        if (key.contains("backgroundColor") || key.contains("borderColor") || key.contains("borderRadius")) {
            int backgroudColor = 0;
            int borderColor = -1;
            int borderWidth = -1;
            int radius = -1;
            if (key.contains("backgroundColor")) {
                backgroudColor = colorUtil.parseColor(tempDic.get("backgroundColor").toString());
            }
            if (tempDic.containsKey("borderWidth")) {
                borderWidth = toInt(tempDic.get("borderWidth"));
            }
            if (tempDic.containsKey("borderColor")) {
                borderColor = colorUtil.parseColor((String) tempDic.get("borderColor"));
            }
            if (view.getTag("borderRadius".hashCode()) != null) {
                radius = toInt(view.getTag("borderRadius".hashCode()));
            }

            // The stored radius is twice the density-converted value, and createGradientDrawable
            // converts it again and divides by π. If getPx returned its input unchanged, "10"
            // would store 20 and give a corner radius of (int)(20 / π) = 6.
            if (tempDic.containsKey("borderRadius")) {
                radius = getPxValue(tempDic.get("borderRadius").toString()) * 2;
                view.setTag("borderRadius".hashCode(), radius);
            }

            // With a selected color, a StateListDrawable shows the second gradient for selected or
            // pressed states and the first otherwise; both share the same border and radius.
            if (key.contains("selectedBackgroundColor")) {
                view.setBackgroundDrawable(createSelector(createGradientDrawable(backgroudColor, borderColor, borderWidth,
                        radius), createGradientDrawable(colorUtil.parseColor(tempDic.get("selectedBackgroundColor")
                        .toString()), borderColor, borderWidth, radius)));
            } else {
                view.setBackgroundDrawable(createGradientDrawable(backgroudColor, borderColor, borderWidth, radius));
            }
        }

        // With selectedImage, both names are drawable resources resolved by lowercased name.
        // Without it the value goes through setBackgroundDrawable, where URLs load into image
        // views and names ending in .jpg or .png become a background resource.
        if (key.contains("backgroundImage")) {
            if (key.contains("selectedImage")) {
                view.setBackgroundDrawable(createSeletorByImg(
                        getResource(tempDic.get("backgroundImage").toString(), "drawable"),
                        getResource(tempDic.get("selectedImage").toString(), "drawable")));
            } else {
                setBackgroundDrawable(view, tempDic.get("backgroundImage").toString());
            }
        }

        if (key.contains("backgroundUrl")) {
            // The selector path is taken only when the URL string is also the name of an existing
            // drawable, since getIdentifier returns 0 when no resource matches; a string that
            // names no drawable goes to setBackgroundDrawable instead.
            if (key.contains("selectedImage") && getResource(tempDic.get("backgroundUrl").toString(), "drawable") != 0) {
                view.setBackgroundDrawable(createSeletorByImg(
                        getResource(tempDic.get("backgroundUrl").toString(), "drawable"),
                        getResource(tempDic.get("selectedImage").toString(), "drawable")));
            } else {
                setBackgroundDrawable(view, tempDic.get("backgroundUrl").toString());
            }
        }

        // The text "-1" means MATCH_PARENT; listViewDicFilter stores the Integer -1, whose text is
        // "-1", so list views fill their parent. A Double -1.0 prints as "-1.0" and goes through
        // getPxValue instead. A key present with a null value leaves that dimension unchanged.
        if ((key.contains("width")) || (key.contains("height"))) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (tempDic.get("width") != null) {
                if (tempDic.get("width").toString().equals("-1")) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = getPxValue(tempDic.get("width").toString());
                }
            }

            if (tempDic.get("height") != null) {
                if (tempDic.get("height").toString().equals("-1")) {
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    params.height = getPxValue(tempDic.get("height").toString());
                }
            }
            view.setLayoutParams(params);
        }

        // nextDataUrl and nextIdentity are kept under their own keyed tags here, and setAction
        // below also copies them into the action map.
        if (key.contains("nextDataUrl")) {
            view.setTag("nextDataUrl".hashCode(), tempDic.get("nextDataUrl"));
        }

        if (key.contains("nextIdentity")) {
            view.setTag("nextIdentity".hashCode(), tempDic.get("nextIdentity"));
        }

        // setData reads the valueIdentity and groupNumber tags of matched children to substitute
        // or extend their text.
        if (key.contains("valueIdentity")) {
            view.setTag("valueIdentity".hashCode(), tempDic.get("valueIdentity"));
        }

        if (key.contains("groupNumber")) {
            view.setTag("groupNumber".hashCode(), tempDic.get("groupNumber"));
        }
        // Runs last so the identity tag set above is in place when setAction compares it with
        // "search".
        setAction(view, tempDic);

    }

    /**
     * Merges navigation keys from the map into the action map stored on the view, creating it on
     * first use. The stored map is changed in place and keys are only added, so values from
     * earlier calls remain unless overwritten. nextDataUrl, nextIdentity, share and postUrl are
     * copied only when their text is non-empty; analysisId and alert are copied when non-null,
     * even if empty.
     */
    public void setAction(View view, Map<String, Object> tempDic) {
        Map<String, Object> action = (Map<String, Object>) view.getTag("action".hashCode());
        if (action == null) {
            action = new HashMap<String, Object>();
        }

        if (tempDic.containsKey("nextDataUrl") && tempDic.get("nextDataUrl") != null) {
            if (!TextUtils.isEmpty(tempDic.get("nextDataUrl").toString())) {
                action.put("nextDataUrl", tempDic.get("nextDataUrl"));
            }
        }

        if (tempDic.containsKey("nextIdentity") && tempDic.get("nextIdentity") != null) {
            if (!TextUtils.isEmpty(tempDic.get("nextIdentity").toString())) {
                action.put("nextIdentity", tempDic.get("nextIdentity"));
            }
        }

        if (tempDic.containsKey("analysisId") && tempDic.get("analysisId") != null) {
            action.put("analysisId", tempDic.get("analysisId"));
        }

        if (tempDic.containsKey("alert") && tempDic.get("alert") != null) {
            action.put("alert", tempDic.get("alert"));
        }

        if (tempDic.containsKey("share") && tempDic.get("share") != null) {
            if (!TextUtils.isEmpty(tempDic.get("share").toString())) {
                action.put("share", tempDic.get("share"));
            }
        }

        if (tempDic.containsKey("postUrl") && tempDic.get("postUrl") != null) {
            if (!TextUtils.isEmpty(tempDic.get("postUrl").toString())) {
                action.put("postUrl", tempDic.get("postUrl"));
            }
        }

        // A nested "action" map is merged last, so its entries override same-named keys copied
        // above. Example: {"nextIdentity": "a", "action": {"nextIdentity": "b"}} leaves "b".
        if (tempDic.containsKey("action") && tempDic.get("action") != null && tempDic.get("action") instanceof Map) {
            action.putAll((Map) tempDic.get("action"));
        }

        // The plain tag compared here is the label set from "identity", so an identity of "search"
        // marks the action with search = true.
        if (view.getTag() != null && view.getTag().equals("search")) {
            action.put("search", true);
        }

        view.setTag("action".hashCode(), action);
    }

    /**
     * Despite the name, sets layout margins rather than padding from left, top, right and bottom,
     * each density-converted with 0 as default. containsValue checks values, not keys, so the
     * block also runs when any value equals "rightImage", such as an identity of that name; with
     * an identity key present, those views lose their top and bottom margins and are centered
     * vertically.
     */
    private void setViewPadding(View view, Map<String, Object> tempDic) {
        if (tempDic.containsKey("left") || tempDic.containsKey("top") || tempDic.containsKey("right")
                || tempDic.containsKey("bottom") || tempDic.containsValue("rightImage")) {
            int left = getIntValue(tempDic.get("left"), 0);
            int top = getIntValue(tempDic.get("top"), 0);
            int right = getIntValue(tempDic.get("right"), 0);
            int bottom = getIntValue(tempDic.get("bottom"), 0);

            if (tempDic.containsKey("identity") && tempDic.containsValue("rightImage")) {
                top = 0;
                bottom = 0;
            }

            // For RelativeLayout params, once hasSetting is recorded, sides missing from the map
            // keep their current margin instead of resetting to zero. Example: a later call with
            // only {"left": 8} changes the left margin and leaves the others.
            if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if ((view.getTag("hasSetting".hashCode()) != null)
                        && Boolean.valueOf(view.getTag("hasSetting".hashCode()).toString())) {

                    if (!tempDic.containsKey("left")) {
                        left = mParams.leftMargin;
                    }
                    if (!tempDic.containsKey("top")) {
                        top = mParams.topMargin;
                    }
                    if (!tempDic.containsKey("right")) {
                        right = mParams.rightMargin;
                    }
                    if (!tempDic.containsKey("bottom")) {
                        bottom = mParams.bottomMargin;
                    }
                    mParams.setMargins(left, top, right, bottom);
                } else {
                    mParams.setMargins(left, top, right, bottom);
                }

                // A right or bottom margin counts from the parent's right or bottom edge, because
                // the view is also aligned there. Rules added here stay on the params; this class
                // never removes them.
                if (tempDic.containsKey("right")) {
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                if (tempDic.containsKey("bottom")) {
                    mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }

                if (tempDic.containsKey("identity") && tempDic.containsValue("rightImage")) {
                    mParams.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                view.setLayoutParams(mParams);
            } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                mParams.setMargins(left, top, right, bottom);
                view.setLayoutParams(mParams);
            }
        }
    }

    /**
     * Parses the value as a double and truncates toward zero before density conversion, so "12.7"
     * converts 12; null converts the default instead. A non-numeric string throws
     * NumberFormatException.
     */
    private int getIntValue(Object fromValue, int defaultValue) {
        int pxValue;
        if (fromValue != null) {
            double value = Double.parseDouble(fromValue.toString());
            int intValue = (int) value;
            pxValue = DensityUtil.getInstance(mContext).getPx(intValue);
        } else {
            pxValue = DensityUtil.getInstance(mContext).getPx(defaultValue);
        }
        return pxValue;

    }

    /**
     * Applies the common View keys first, then the text keys. fontSize is density-converted and
     * passed as raw pixels, so the user's system font scale does not change it. textSelectedColor
     * builds a pressed-state color list here, whereas the PAButton overload keys on the selected
     * state.
     */
    public void updateWithDictionary(TextView textView, Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }

        updateWithDictionary((View) textView, tempDic);

        textView.setIncludeFontPadding(false);

        if (tempDic.get("fontSize") != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getPxValue(tempDic.get("fontSize").toString()));
        }

        if (tempDic.get("textColor") != null) {
            if (tempDic.containsKey("textSelectedColor")) {
                textView.setTextColor(createPressedTextSelector(
                        colorUtil.parseColor(tempDic.get("textColor").toString()),
                        colorUtil.parseColor(tempDic.get("textSelectedColor").toString())));
            } else {
                textView.setTextColor(colorUtil.parseColor(tempDic.get("textColor").toString()));
            }
        }

        // A lines value of 0 allows several lines without setting a limit, 1 forces a single line,
        // larger values cap the line count, and negative values change nothing.
        if (tempDic.get("lines") != null) {
            int lines = toInt(tempDic.get("lines"));

            if (lines == 0) {
                textView.setSingleLine(false);
            }
            if (lines == 1) {
                textView.setSingleLine(true);
            }
            if (lines > 1) {
                textView.setSingleLine(false);
                textView.setMaxLines(lines);
            }
        }

        // strike, bold and italic act on the presence of the key alone and ignore its value; the
        // strike flag is added and not cleared here. bold and italic both use the monospace
        // family, and italic, applied second, replaces bold when both keys appear.
        if (tempDic.containsKey("strike")) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (tempDic.containsKey("bold")) {
            textView.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        }

        if (tempDic.containsKey("italic")) {
            textView.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        }

        // Shadow defaults are radius 0, offset (1, 0) and opaque black; textShadowOffset must be a
        // list of at least two numbers, x then y.
        if (tempDic.containsKey("textShadowRadius") || tempDic.containsKey("textShadowColor")
                || tempDic.containsKey("textShadowOffset")) {
            float radius = 0;
            float[] offset = { 1, 0 };
            int color = 0xff000000;
            if (tempDic.containsKey("textShadowRadius")) {
                radius = Float.parseFloat(tempDic.get("textShadowRadius").toString());
            }
            if (tempDic.containsKey("textShadowOffset")) {
                List<Object> data = (List<Object>) tempDic.get("textShadowOffset");
                offset[0] = Float.parseFloat(data.get(0).toString());
                offset[1] = Float.parseFloat(data.get(1).toString());
            }
            if (tempDic.containsKey("textShadowColor")) {
                color = colorUtil.parseColor(tempDic.get("textShadowColor").toString());
            }
            textView.setShadowLayer(radius, offset[0], offset[1], color);
        }

        // Text is set after color, size and line settings, from the value's toString.
        if (tempDic.get("text") != null) {
            textView.setText(tempDic.get("text").toString());
        }

    }

    /**
     * Routes through the RelativeLayout overload, so nested keys such as "label" or "imageView"
     * add children inside the button. After that it sets text styling, stores texts and targets as
     * keyed tags, positions the inner text, sets the checked state and attaches listeners.
     * textColor together with textSelectedColor gives a color list keyed on the selected state.
     */
    public void updateWithDictionary(PAButton button, Map<String, Object> tempDic) {
        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }
        updateWithDictionary((RelativeLayout) button, tempDic);

        if (tempDic.containsKey("displayView")) {
            button.setTag("displayView".hashCode(), tempDic.get("displayView"));
        }
        if (tempDic.containsKey("textColor")) {
            if (tempDic.containsKey("textSelectedColor")) {
                button.setTextColor(createTextSelector(
                        colorUtil.parseColor(tempDic.get("textColor").toString()),
                        colorUtil.parseColor(tempDic.get("textSelectedColor").toString())));
            } else {
                button.setTextColor(colorUtil.parseColor(tempDic.get("textColor").toString()));
            }
        }

        // textview
        if (tempDic.containsKey("fontSize")) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPxValue(tempDic.get("fontSize")));
        }

        if (tempDic.containsKey("text")) {
            button.setTag("unSelectedText".hashCode(), tempDic.get("text").toString());
            button.setText(tempDic.get("text").toString());
        }

        //for showHide action
        if (tempDic.containsKey("showHide")) {
            // showHide names the tag of another view; after styling, setData passes this button to
            // showHideAction, which shows that view while the button is selected.
            button.setTag("showHide".hashCode(), tempDic.get("showHide").toString());
        }

        //for select
        if (tempDic.containsKey("selectedText")) {
            button.setTag("selectedText".hashCode(), tempDic.get("selectedText"));
        }
        // textMargin is read as [top, right, bottom, left]: index 3 becomes the left margin, 0 the
        // top, 1 the right and 2 the bottom. Elements may be Integer or Double, because getPxValue
        // works from their text.
        if (tempDic.containsKey("textMargin")) {
            RelativeLayout.LayoutParams textLayoutParms = button.getTextViewLayoutParams();
            List<Integer> margins = (List<Integer>) tempDic.get("textMargin");

            // With zero top and bottom, the top margin is half the button's layout height minus
            // the raw, unconverted fontSize, or minus 20 without one. Example: height 88 and
            // fontSize "15" give 44 - 15 = 29. A layout height of MATCH_PARENT (-1) halves to 0 in
            // integer division, which makes the margin negative.
            if ((getPxValue(margins.get(0)) == 0) && (getPxValue(margins.get(2)) == 0)) {

                // no top and bottom margin: center the text vertically from the button height
                if (tempDic.containsKey("fontSize")) {
                    textLayoutParms.setMargins(getPxValue(margins.get(3)), (button.getLayoutParams().height / 2)
                            - (int) Double.parseDouble(tempDic.get("fontSize").toString()),
                            getPxValue(margins.get(1)), getPxValue(margins.get(2)));
                } else {
                    textLayoutParms.setMargins(getPxValue(margins.get(3)), (button.getLayoutParams().height / 2) - 20,
                            getPxValue(margins.get(1)), getPxValue(margins.get(2)));
                }
            } else {
                textLayoutParms.setMargins(getPxValue(margins.get(3)), getPxValue(margins.get(0)),
                        getPxValue(margins.get(1)), getPxValue(margins.get(2)));
            }

            button.setTextViewLayoutParams(textLayoutParms);
        }

        // select accepts "true" or "false" in any case, and "0" or "1"; any other value leaves the
        // button unchecked. Without the key the button is set unchecked, so reusing a button for
        // new data resets its state.
        if (tempDic.containsKey("select")) {
            boolean selected = false;
            String selectedStatus= tempDic.get("select").toString().trim();
            if(selectedStatus.equalsIgnoreCase("true")||selectedStatus.equalsIgnoreCase("false")){
                selected = new Boolean(tempDic.get("select").toString().toLowerCase().trim());
            }
            if(selectedStatus.equals("0")){
                selected = false;
            }else if(selectedStatus.equals("1")){
                selected = true;
            }
            button.setChecked(selected);
        } else {
            button.setChecked(false);
        }
 
        // checkedAble is set before the listener check below, so the same map decides whether the
        // checked-change listener is attached.
        if (tempDic.containsKey("checkedAble")) {
            button.setCheckedAble(Boolean.parseBoolean(tempDic.get("checkedAble").toString()));
        }

        if (onclickListener != null) {
            button.setOnClickListener(onclickListener);
        }

        // A button that is not checkable keeps whatever checked-change listener it had before;
        // this step only adds one.
        if (myBtnListener != null && button.checkedAble()) {
            button.setOnCheckedChangeListener(myBtnListener);
        }

    }

    /**
     * Only the common View keys apply; no children are created from the map.
     */
    public void updateWithDictionary(PARadioGroup radioGroup, Map<String, Object> tempDic) {
        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }

        updateWithDictionary((View) radioGroup, tempDic);

    }

    /**
     * Children from nested keys are added, not replaced, so styling the same layout twice with a
     * map that contains "buttons" or "labels" adds a second set.
     */
    public void updateWithDictionary(RelativeLayout viewGroup, Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }
        updateWithDictionary((View) viewGroup, tempDic);
        doRelativeLayout(viewGroup, tempDic);
    }

    /**
     * Creates children in a fixed order. In a RelativeLayout later children draw above earlier
     * ones, so labels end up above image views, which end up above buttons and plain views, unless
     * bringToFront, which the "hidden" key calls, moves one. Each helper adds its child to this
     * layout before styling it.
     */
    private void doRelativeLayout(RelativeLayout viewGroup, Map<String, Object> tempDic) {

        if (tempDic.containsKey("views")) {
            doViews(viewGroup, tempDic);
        }
        if (tempDic.containsKey("view")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("view");
            doView(viewGroup, mydata);
        }
        if (tempDic.containsKey("button")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("button");
            doButton(viewGroup, mydata);
        }

        if (tempDic.containsKey("systemMessageView")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("systemMessageView");
            doSystemMessageView(viewGroup, mydata);
        }

        if (tempDic.containsKey("buttons")) {
            doButtons(viewGroup, tempDic);
        }

        if (tempDic.containsKey("imageViews")) {
            doImageViews(viewGroup, tempDic);
        }

        if (tempDic.containsKey("imageView")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("imageView");
            doImageView(viewGroup, mydata);
        }

        if (tempDic.containsKey("circleImageView")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("circleImageView");
            doCircleImageView(viewGroup, mydata);
        }
        
        if (tempDic.containsKey("labels")) {
            doLabels(viewGroup, tempDic);
        }

        if (tempDic.containsKey("label")) {
            Map<String, Object> mydata = (Map<String, Object>) tempDic.get("label");
            doLabel(viewGroup, mydata);
        }

    }

    /**
     * Adding to the parent first gives the new view layout params, which the width, height and
     * margin steps need.
     */
    private void doSystemMessageView(ViewGroup parentView, Map<String, Object> dic) {
        SystemMessageView imgView = new SystemMessageView(mContext);
        parentView.addView(imgView);
        updateWithDictionary(imgView, dic);
    }

    /**
     * dictionaryFilter runs before the RelativeLayout overload, so keys it adds are already in the
     * map when the common steps run. "image" goes to the inner image view, while "text" and
     * "backgroundImage" go to the PAImageView itself, where URLs still load into the inner image
     * and local names set the outer background.
     */
    public void updateWithDictionary(PAImageView paimageView, Map<String, Object> tempDic) {
        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }
        dictionaryFilter(paimageView, tempDic);
        updateWithDictionary((RelativeLayout) paimageView, tempDic);

        // The blur value is stored as a keyed tag on the inner image view, not on the PAImageView.
        if (tempDic.containsKey("blur")) {
            ImageView im = paimageView.getImageView();
            im.setTag("isBlur".hashCode(), tempDic.get("blur"));
        }

        if (tempDic.containsKey("text")) {
            setBackgroundDrawable(paimageView, tempDic.get("text").toString());
        }
        if (tempDic.containsKey("image")) {
            setBackgroundDrawable(paimageView.getImageView(), tempDic.get("image").toString());
        }

        if (tempDic.containsKey("backgroundImage")) {
            setBackgroundDrawable(paimageView, tempDic.get("backgroundImage").toString());
        }

    }

    /**
     * dictionaryFilter may add "align": "center" for an identity of "rightImage", and it changes
     * the caller's map in place. It runs before the View overload, so setGravity already sees the
     * added key.
     */
    public void updateWithDictionary(ImageView imageView, Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }
        dictionaryFilter(imageView, tempDic);
        updateWithDictionary((View) imageView, tempDic);

        if (tempDic.containsKey("blur")) {
            imageView.setTag("isBlur".hashCode(), tempDic.get("blur"));
        }

        if (tempDic.containsKey("text")) {
            setBackgroundDrawable(imageView, tempDic.get("text").toString());
        }
        if (tempDic.containsKey("image")) {
            setBackgroundDrawable(imageView, tempDic.get("image").toString());
        }

        if (tempDic.containsKey("backgroundImage")) {
            setBackgroundDrawable(imageView, tempDic.get("backgroundImage").toString());
        }

    }

    /**
     * For a view whose class is exactly TextView, align sets the text gravity, and left or right
     * also center vertically. For other views with RelativeLayout params it adds a
     * parent-alignment rule; other views are left unchanged. Values containing a backslash
     * followed by a comma skip the TextView branch.
     */
    private void setGravity(View view, Map<String, Object> tempDic) {

        if (tempDic.containsKey("align")) {

            String align = tempDic.get("align").toString();
            Class<? extends View> mClass = view.getClass();

            if (mClass == TextView.class) {
                int mAlign = -1;
                if (!align.contains("\\,")) {
                    if (align.equals("left")) {
                        mAlign = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    } else if (align.equals("right")) {
                        mAlign = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    } else if (align.equals("top")) {
                        mAlign = Gravity.TOP;
                    } else if (align.equals("bottom")) {
                        mAlign = Gravity.BOTTOM;
                    } else if (align.equals("center")) {
                        mAlign = Gravity.CENTER;
                    } else if (align.equals("center_vertical")) {
                        mAlign = Gravity.CENTER_VERTICAL;
                    }

                    ((TextView) view).setGravity(mAlign);
                }
            } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                int mAlign = -1;
                RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (align.equals("left")) {
                    mAlign = RelativeLayout.ALIGN_PARENT_LEFT;
                } else if (align.equals("right")) {
                    mAlign = RelativeLayout.ALIGN_PARENT_RIGHT;
                } else if (align.equals("top")) {
                    mAlign = RelativeLayout.ALIGN_PARENT_TOP;
                } else if (align.equals("bottom")) {
                    mAlign = RelativeLayout.ALIGN_PARENT_BOTTOM;
                } else if (align.equals("center")) {
                    // center picks its axis from the margin keys: with left or right it centers
                    // only vertically, with top or bottom only horizontally, otherwise in both.
                    // Example: {"align": "center", "right": 10} centers vertically, and
                    // setViewPadding then adds ALIGN_PARENT_RIGHT.
                    if (tempDic.containsKey("right") || tempDic.containsKey("left")) {
                        mAlign = RelativeLayout.CENTER_VERTICAL;
                    } else {
                        if (tempDic.containsKey("top") || tempDic.containsKey("bottom")) {
                            mAlign = RelativeLayout.CENTER_HORIZONTAL;
                        } else {
                            mAlign = RelativeLayout.CENTER_IN_PARENT;
                        }
                    }

                }
                // Unrecognized values leave mAlign at -1 and add no rule.
                if (mAlign != -1) {
                    mParams.addRule(mAlign);
                }
                view.setLayoutParams(mParams);
            }
        }
    }

    /**
     * Forces width and height to FILL_PARENT (-1) after reading the original width, then fills in
     * a missing side margin so that left + width + right comes to 320, clamped at 0. Example:
     * width 300 and left 10 add right 10; with no width, left 10 adds right 310. The caller's map
     * changes in place, so a second pass would read width -1.
     */
    private void listViewDicFilter(Map<String, Object> tempDic) {
        int width = 0;
        if (tempDic.get("width") != null) {
            width = toInt(tempDic.get("width"));
        }
        tempDic.put("width", ViewGroup.LayoutParams.FILL_PARENT);

        if (tempDic.get("height") != null) {
            toInt(tempDic.get("height"));

        }
        tempDic.put("height", ViewGroup.LayoutParams.FILL_PARENT);
        if (tempDic.get("left") != null && tempDic.get("right") == null) {
            int leftMargin = toInt(tempDic.get("left"));
            int right = 320 - width - leftMargin;
            tempDic.put("right", (right > 0 ? right : 0));
        }

        if (tempDic.get("right") != null && tempDic.get("left") == null) {
            int right = toInt(tempDic.get("right"));
            int leftMargin = 320 - width - right;
            tempDic.put("left", (leftMargin > 0 ? leftMargin : 0));
        }
    }

    /**
     * An identity of "rightImage", ignoring surrounding spaces, gets a centered alignment; an
     * existing align value is overwritten.
     */
    private void imageViewFilter(Map<String, Object> tempDic) {
        if (tempDic.get("identity") != null && tempDic.get("identity").toString().trim().equals("rightImage")) {
            tempDic.put("align", "center");
        }
    }

    private void switchBtnViewFilter(Map<String, Object> tempDic) {
        if (tempDic.get("backgroundColor") != null) {
            tempDic.put("switchBackgroundColor", tempDic.get("backgroundColor"));
            tempDic.remove("backgroundColor");
        }

    }

    /**
     * null gives -1. Doubles truncate toward zero, so 12.9 gives 12, and Integers unbox. Anything
     * else is parsed as an int from its text, so a String "12.5", a Float or a Long outside int
     * range throws NumberFormatException.
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return -1;
        }
        if (obj instanceof Double) {
            String str = obj.toString();
            return (int) Double.parseDouble(str);
        } else if (obj instanceof Integer) {
            return (Integer) obj;
        } else {
            String str = obj.toString();
            return Integer.parseInt(str);
        }
    }

    /**
     * Follows the same rules as toInt with long results: null gives -1, and a String must hold a
     * whole number.
     */
    public static long toLong(Object obj) {
        if (obj == null) {
            return -1;
        }
        if (obj instanceof Double) {
            String str = obj.toString();
            return (long) Double.parseDouble(str);
        } else if (obj instanceof Integer) {
            return (Integer) obj;
        } else {
            String str = obj.toString();
            return Long.parseLong(str);
        }
    }

    /**
     * Returns the same map it was given, after changing it in place; the checks are independent,
     * so a view matching more than one of them gets each matching filter.
     */
    private Map<String, Object> dictionaryFilter(View view, Map<String, Object> tempDic) {
        if ((view instanceof PullToRefreshListView)) {
            listViewDicFilter(tempDic);
        }

        if (view instanceof ListView) {
            listViewDicFilter(tempDic);
        }

        if (view instanceof ImageView) {
            imageViewFilter(tempDic);
        }

        return tempDic;
    }

    /**
     * On a list's first styling the map passes through dictionaryFilter; once hasSetting is on the
     * view the filter is skipped, which avoids recomputing margins from a width already forced to
     * -1 when the same map comes back. When the parent is a RelativeLayout, nested entries are
     * shifted by the list's top and created as siblings of the list inside that parent.
     */
    public void updateWithDictionary(PullToRefreshListView listView, Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }

        if (((listView.getTag("hasSetting".hashCode()) != null) && Boolean.valueOf(listView.getTag("hasSetting".hashCode()).toString()) == true)) {
            updateWithDictionary((View) listView, tempDic);
        } else {
            updateWithDictionary((View) listView, dictionaryFilter(listView, tempDic));
        }

        if ((listView.getParent() instanceof RelativeLayout)) {
            doRelativeLayout((RelativeLayout) listView.getParent(), updateListViewdic(tempDic));
        }

    }

    /**
     * Adds the parent's top to the "top" of every nested map except "footerView", or sets it when
     * missing; values held in lists, such as "buttons", are not shifted. Example: top 50 turns a
     * nested top of 10 into 60 and gives an entry without top 50. Nested maps change in place, so
     * a second call on the same data adds the offset again. Putting a value for an existing key
     * during keySet iteration is not a structural change, so the HashMap iteration continues.
     */
    public Map<String, Object> updateListViewdic(Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return tempDic;
        }

        if (tempDic.containsKey("top")) {
            Map<String, Object> locMap;
            int top = toInt(tempDic.get("top"));
            Set<String> keys = tempDic.keySet();
            for (String key : keys) {
                if (!key.equals("footerView")) {
                    Object obj = tempDic.get(key);
                    if ((obj instanceof Map)) {
                        locMap = (Map<String, Object>) obj;
                        if (locMap.containsKey("top")) {
                            locMap.put("top", toInt(locMap.get("top")) + top);
                        } else {
                            locMap.put("top", top);
                        }

                        tempDic.put(key, locMap);
                    }
                }
            }
        }

        return tempDic;
    }

    /**
     * Unlike the PullToRefreshListView overload, this one filters the map on every call and
     * creates no sibling views.
     */
    public void updateWithDictionary(ListView listView, Map<String, Object> tempDic) {

        if ((tempDic == null) || (tempDic.size() == 0)) {
            return;
        }

        updateWithDictionary((View) listView, dictionaryFilter(listView, tempDic));
    }

    /**
     * Parses like getIntValue, but null returns MATCH_PARENT (-1) unconverted instead of a
     * converted default. A non-numeric value throws NumberFormatException.
     */
    private int getPxValue(Object object) {
        int pxValue;
        if (object != null) {
            double value = Double.parseDouble(object.toString());
            int intValue = (int) value;
            pxValue = DensityUtil.getInstance(mContext).getPx(intValue);
        } else {
            pxValue = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return pxValue;
    }

    /**
     * Looks up a resource of the given type in the app's own package by lowercased name, so "Icon"
     * finds the drawable "icon"; getIdentifier returns 0 when nothing matches.
     */
    private int getResource(String que, String value) {
        String path = que.toLowerCase();
        return mContext.getResources().getIdentifier(path, value, mContext.getPackageName());

    }

    /**
     * Requires the button to carry a showHide tag and convertView to contain a view with that tag;
     * the target is VISIBLE while the button is selected and GONE otherwise.
     */
    public void showHideAction(View convertView, PAButton button) {
        String tag = button.getTag("showHide".hashCode()).toString();
        View view = convertView.findViewWithTag(tag);
        view.setVisibility(button.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * for convert data(String, Boolean, Map<String , Object>)
     */
    public void setData(View convertView, Map<String, Object> sourceMap) {
        // Returns on a null or empty map. Next, the whole map goes to the container through the
        // View overload, which its static type selects, so container-level keys such as
        // backgroundColor style convertView itself.
        if (null == sourceMap || sourceMap.size() == 0) {
            return;
        }

        //update container
        updateWithDictionary(convertView, sourceMap);

        // Each key is looked up as a plain tag on convertView and its descendants, and keys with
        // no matching view are skipped. A String value becomes text, a Boolean sets a PAButton's
        // checked state, a Map is styled by view type and may carry text, and other values are
        // ignored.
        Set<String> key = sourceMap.keySet();
        for (String tag : key) {
            View view = convertView.findViewWithTag(tag);

            if (view != null) {
                Object valueIdentity = null;
                Object groupNumber = null;
                String text = null;
                // These tags are read before the value's own map is applied below, so a
                // valueIdentity or groupNumber given in that same map takes effect only on a later
                // call.
                if (view.getTag("valueIdentity".hashCode()) != null) {
                    valueIdentity = view.getTag("valueIdentity".hashCode());
                }
                if (view.getTag("groupNumber".hashCode()) != null) {
                    groupNumber = view.getTag("groupNumber".hashCode());
                }

                Object obj = sourceMap.get(tag);

                if (obj instanceof String) {
                    text = obj.toString();
                } else if (obj instanceof Boolean && view instanceof PAButton) {
                    ((PAButton) view).setChecked(((Boolean) obj).booleanValue());
                    continue;
                } else if (obj instanceof Map) {
                    Map<String, Object> locMap = (Map<String, Object>) obj;
                    viewFactorySwitcher(view, locMap);

                    // Runs after styling, so a showHide tag set by this same map is already
                    // present.
                    if (view.getTag("showHide".hashCode()) != null && view instanceof PAButton) {
                        showHideAction(convertView, (PAButton) view);
                    }

                    if (locMap.containsKey("text")) {
                        text = locMap.get("text").toString();
                    } else {
                        continue;
                    }
                } else {
                    continue;
                }

                if (text != null) {

                    //check valueIdentity
                    if (valueIdentity != null) {
                        // valueIdentity names another key of sourceMap; when that key's value is
                        // non-empty it replaces the text. Example: a valueIdentity of "label2"
                        // with "label2": "abc" in sourceMap shows "abc".
                        if (sourceMap.containsKey(valueIdentity) && !TextUtils.isEmpty(
                                sourceMap.get(valueIdentity).toString()))
                            text = sourceMap.get(valueIdentity).toString();
                    }

                    if (view instanceof TextView && groupNumber != null) {
                        if (sourceMap.containsKey(groupNumber)) {
                            // The groupNumber value must be a Double; an Integer there throws
                            // ClassCastException. A positive count is truncated and appended: text
                            // "Team" with 3.0 becomes "Team(3人)", while 0 or less leaves the text
                            // unchanged.
                            Double number = (Double) sourceMap.get(groupNumber);
                            if (number > 0) {
                                text = text + "(" + number.intValue() + "人)";
                            }
                        }
                    }

                    // Image views take the text as an image source; other views get the top-level
                    // textColor, if any, before the text is handed to SetText.setTextData.
                    if (view instanceof ImageView || view instanceof PAImageView) {
                        setBackgroundDrawable(view, text);

                    } else {
                        if (view instanceof TextView && sourceMap.containsKey("textColor")) {
                            ((TextView) view).setTextColor(colorUtil.parseColor(sourceMap.get("textColor").toString()));
                        }

                        SetText.setTextData(view, text);
                    }
                }
            }
        }

    }

    /**
     * For views other than an ImageView or a PAImageView, http, https and avatar sources are
     * ignored. http and https sources load into the image. Views tagged "avatar" resolve a full
     * URL and load with avatar options. Local ".jpg" or ".png" names become drawable resources,
     * for example "icon.png" becomes "icon", and they set the view's background, not its image.
     * Any other string is ignored.
     */
    private void setBackgroundDrawable(View view, String value) {
        ImageView mView = null;
        if (view instanceof ImageView) {
            mView = (ImageView) view;
        } else if (view instanceof PAImageView) {
            mView = ((PAImageView) view).getImageView();
        }

        if (value.startsWith("http://") || value.startsWith("https://")) {
            if (mView != null) {
                com.pingan.papd.common.ImageLoader.loadImage(mContext, mView, value, 0);
            }
        } else if (mView != null && (view.getTag() != null) && view.getTag().equals("avatar")) {
            String url = ImageUtils.getPublicImageFullUrl(value);
            Log.d("ttt", "iconUrl----------->>" + url);
            ImageLoader.getInstance().displayImage(url,
                    mView, ImageLoaderOptionUtils.getPatientAvatarOptions());
        } else {
            if (value.endsWith(".jpg") || value.endsWith(".png")) {
                // The last four characters, ".jpg" or ".png", are dropped. If no drawable matches,
                // getResource returns 0 and setBackgroundResource(0) removes the current
                // background. The suffix check is case-sensitive, so "icon.PNG" is ignored.
                String path = value.substring(0, value.length() - 4);
                view.setBackgroundResource(getResource(path, "drawable"));
            }
        }
    }

    /**
     * State order matters: a StateListDrawable uses the first entry whose states match, so the
     * empty catch-all set must come last. Both ids must name existing drawables, since getDrawable
     * throws Resources.NotFoundException for 0.
     */
    private StateListDrawable createSeletorByImg(int normalimg, int selectedImg) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_selected }, mContext.getResources().getDrawable(selectedImg));
        drawable.addState(new int[] { android.R.attr.state_pressed }, mContext.getResources().getDrawable(selectedImg));
        drawable.addState(new int[] {}, mContext.getResources().getDrawable(normalimg));
        return drawable;
    }

    private StateListDrawable createSeletor(int normalColor, int selectedColor) {

        StateListDrawable drawable = new StateListDrawable();

        ColorDrawable normalColorDrawable = new ColorDrawable(normalColor);
        ColorDrawable selectedColorDrawable = new ColorDrawable(selectedColor);
        drawable.addState(new int[] { android.R.attr.state_selected }, selectedColorDrawable);
        drawable.addState(new int[] { android.R.attr.state_pressed }, selectedColorDrawable);
        drawable.addState(new int[] {}, normalColorDrawable);
        return drawable;
    }

    /**
     * Serves the background gradients: selected or pressed states show the second drawable, and
     * the empty state set, placed last, covers everything else.
     */
    private StateListDrawable createSelector(Drawable noraml, Drawable select) {

        StateListDrawable drawable = new StateListDrawable();

        drawable.addState(new int[] { android.R.attr.state_selected }, select);
        drawable.addState(new int[] { android.R.attr.state_pressed }, select);
        drawable.addState(new int[] {}, noraml);
        return drawable;
    }

    /**
     * Stroke width and corner radius both pass through getPxValue, so the -1 default border width
     * and the doubled radius stored by the View overload are converted here; the corner is that
     * result divided by π and truncated.
     */
    public GradientDrawable createGradientDrawable(int backgroudColor, int borderColor, int borderWidth,
            int borderRadius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(backgroudColor);
        gd.setStroke(getPxValue(Integer.valueOf(borderWidth)), borderColor);
        gd.setCornerRadius((int) (getPxValue(borderRadius) / Math.PI));
        return gd;
    }

    /**
     * Colors pair with state sets by position: selected views get selectedColor and all others
     * normalColor, with the empty set matched last.
     */
    private ColorStateList createTextSelector(int normalColor, int selectedColor) {
        return new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected },
                new int[] {} }, new int[] { selectedColor, normalColor });

    }

    //Adding a state  for StateColor
    private ColorStateList createPressedTextSelector(int normalColor, int selectedColor) {
        // Same layout keyed on the pressed state; the TextView overload uses it for
        // textSelectedColor.
        return new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
                new int[] {} }, new int[] { selectedColor, normalColor });

    }

    /**
     * Entries with a "group" value go into a PARadioGroup found by that value as a plain tag, or
     * created, tagged and added on first use, so buttons sharing a group value end up in one
     * group. Whatever view is found under that tag is cast to PARadioGroup, so another view with
     * the same tag throws ClassCastException. A new group gets no styling of its own.
     */
    private void doButtons(ViewGroup viewGroup, Map<String, Object> tempDic) {
        List<Object> list = (List<Object>) tempDic.get("buttons");
        for (Object obj : list) {
            Map<String, Object> mydata = (Map<String, Object>) obj;

            if (mydata.containsKey("group")) {
                PARadioGroup rg = null;
                Object groupTag = mydata.get("group");
                if (viewGroup.findViewWithTag(groupTag) != null) {
                    rg = (PARadioGroup) viewGroup.findViewWithTag(groupTag);
                }

                if (rg == null) {
                    rg = new PARadioGroup(mContext);
                    viewGroup.addView(rg);
                    rg.setTag("group".hashCode(), mydata.get("group"));
                    rg.setTag(groupTag);
                    rg.setButtonKeyDic(mButtonKeyDic);
                }
                doButton(rg, mydata);
            } else {
                doButton(viewGroup, mydata);
            }
        }
    }

    /**
     * Adding before styling gives the button layout params; styling then creates any nested
     * children inside it.
     */
    private void doButton(ViewGroup viewGroup, Map<String, Object> tempDic) {
        PAButton button = new PAButton(mContext);
        viewGroup.addView(button);
        updateWithDictionary(button, tempDic);
    }

    //special factory for My Friends View
    private PAButton doSwipeButtonOne(View convertView, Map<String, Object> sourceMap) {
        PAButton button = (PAButton) convertView.findViewById(R.id.isStaredFriend);
        if (button == null) {
            button = (PAButton) convertView.findViewWithTag("isStaredFriend");
        }
        if (button != null) {
            updateWithDictionary(button, sourceMap);
            if (sourceMap.containsKey("backgroundColor")) {
                Map<String, Object> newMap = new HashMap<String, Object>();
                newMap.put("backgroundColor", sourceMap.get("backgroundColor"));
                View swipeLayout = convertView.findViewWithTag("swipeLayout");
                updateWithDictionary(swipeLayout, newMap);
            }
        }
        return button;
    }

    /**
     * Same steps as doSwipeButtonOne for the second button, found by its own id or tag.
     */
    private PAButton doSwipeButtonTwo(View convertView, Map<String, Object> sourceMap) {
        PAButton button = (PAButton) convertView.findViewById(R.id.isNamedFriend);
        if (button == null) {
            button = (PAButton) convertView.findViewWithTag("isNamedFriend");
        }
        if (button != null) {
            updateWithDictionary(button, sourceMap);
            if (sourceMap.containsKey("backgroundColor")) {
                Map<String, Object> newMap = new HashMap<String, Object>();
                newMap.put("backgroundColor", sourceMap.get("backgroundColor"));
                View swipeLayout = convertView.findViewWithTag("swipeLayout");
                updateWithDictionary(swipeLayout, newMap);
            }
        }
        return button;
    }

    /**
     * The "labels" value must be a list of maps; each becomes a new label in parentView, in list
     * order.
     */
    private void doLabels(ViewGroup parentView, Map<String, Object> tempDic) {
        List<Object> list = (List<Object>) tempDic.get("labels");
        for (Object obj : list) {
            doLabel(parentView, (Map<String, Object>) obj);
        }
    }

    /**
     * Defaults are set before styling so the map can override them: gravity through "align",
     * single-line through "lines", background through "backgroundColor". Ellipsizing is set after
     * styling, so truncated labels end with an ellipsis regardless of the map. An identity of
     * "displayBody" makes the parent wrap its content height so it grows with the text; the tag is
     * checked after styling because styling sets it.
     */
    private void doLabel(ViewGroup parentView, Map<String, Object> tempDic) {
        TextView tv = new TextView(mContext);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        parentView.addView(tv);
        tv.setBackgroundColor(Color.TRANSPARENT);
        updateWithDictionary(tv, tempDic);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (tv.getTag() != null && tv.getTag().equals("displayBody")) {
            ViewGroup.LayoutParams mParams = parentView.getLayoutParams();
            mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parentView.setLayoutParams(mParams);
        }
    }

    /**
     * Adds a PAImageView to the parent and then styles it, so nested child keys in its map are
     * created inside it as well.
     */
    private void doImageView(ViewGroup parentView, Map<String, Object> tempDic) {
        PAImageView imgView = new PAImageView(mContext);
        parentView.addView(imgView);
        updateWithDictionary(imgView, tempDic);
    }

    /**
     * Added to the parent before styling, like the other helpers, so its layout params exist.
     */
    private void doCircleImageView(ViewGroup parentView, Map<String, Object> tempDic) {
        CircleImageView imgView = new CircleImageView(mContext);
        parentView.addView(imgView);
        updateWithDictionary(imgView, tempDic);
    }

    /**
     * imageViews must be a list of maps; each becomes a PAImageView, in list order.
     */
    private void doImageViews(ViewGroup parentView, Map<String, Object> tempDic) {
        List<Object> list = (List<Object>) tempDic.get("imageViews");
        for (Object obj : list) {

            doImageView(parentView, (Map<String, Object>) obj);
        }
    }

    /**
     * A plain RelativeLayout child; styling it through the RelativeLayout overload lets its own
     * map hold further nested views, so layouts nest recursively. "text" is then used as a
     * background source, and only names ending in .jpg or .png take effect, since a RelativeLayout
     * is not an image view.
     */
    private void doView(ViewGroup parentView, Map<String, Object> tempDic) {
        RelativeLayout rl = new RelativeLayout(mContext);
        parentView.addView(rl);
        updateWithDictionary(rl, tempDic);
        if (tempDic.containsKey("text")) {
            setBackgroundDrawable(rl, tempDic.get("text").toString());
        }
    }

    /**
     * views must be a list of maps, each added as a RelativeLayout in list order.
     */
    private void doViews(ViewGroup parentView, Map<String, Object> tempDic) {
        List<Object> list = (List<Object>) tempDic.get("views");
        for (Object obj : list) {
            doView(parentView, (Map<String, Object>) obj);
        }
    }

    /**
     * Only with a friendId are the button tagged and its action rebuilt from the nested map, on
     * the button found by id or tag.
     */
    public void updateSpecialView(View convertView, Map<String, Object> sourceMap, Map<String, Object> tempDic) {
        // set button
        if (sourceMap.containsKey("swipeButtonOne")) {
            // Styling has already run setAction once on the button; this second call, made after
            // the friendId tag is set, merges the same keys into the existing action map.
            Map<String, Object> tempMap = (Map<String, Object>) sourceMap.get("swipeButtonOne");
            PAButton button = doSwipeButtonOne(convertView, tempMap);
            if (button != null) {
                if (tempDic.get("friendId") != null) {
                    button.setTag("friendId".hashCode(), tempDic.get("friendId"));
                    setAction(button, tempMap);
                }
            }
        }

        // Handled the same way as swipeButtonOne, using the second button.
        if (sourceMap.containsKey("swipeButtonTwo")) {
            Map<String, Object> tempMap = (Map<String, Object>) sourceMap.get("swipeButtonTwo");
            PAButton button = doSwipeButtonTwo(convertView, tempMap);
            if (button != null) {
                if (tempDic.get("friendId") != null) {
                    button.setTag("friendId".hashCode(), tempDic.get("friendId"));
                    setAction(button, tempMap);
                }
            }
        }
    }

}
