/*
 * Reports whether a view has event listeners attached, using public getters where they exist and
 * reflection on private framework fields otherwise. Every reflective read goes through
 * getFieldObject, which turns any failure into null. A field that cannot be read therefore always
 * reads as "no listener" rather than throwing. TouchEventCore uses these answers to decide whether
 * a touched view handles events.
 */
package com.ixrovo.eventanalysis.autoevent.core;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
class ViewEventChecker {

    private ViewEventChecker() {
    }

    private static final String VIEW_LISTENER_INFO = "mListenerInfo";
    private static final String VIEW_TOUCH_LISTENER = "mOnTouchListener";
    private static final String VIEW_CLICK_LISTENER = "mOnClickListener";
    private static final String VIEW_LONG_CLICK_LISTENER = "mOnLongClickListener";
    private static final String VIEW_CHECKED_CHANGE_LISTENER = "mOnCheckedChangeListener";
    private static final String RECYCLER_VIEW_ITEM_TOUCH_LISTENER = "mOnItemTouchListeners";
    private static final String SEEKBAR_CHANGE_LISTENER = "mOnSeekBarChangeListener";
    private static final String MENU_ITEM_CLICK_LISTENER = "mOnMenuItemClickListener";

    /**
     * getDeclaredField searches only clazz itself, not its superclasses, so callers must pass the
     * class that declares the field. Any exception yields null, including a missing field, a
     * denied access or a null target for an instance field.
     */
    private static Object getFieldObject(Class clazz, String fieldName, Object target) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    static boolean hasAdapterViewItemClickListener(AdapterView view) {
        if (view == null) {
            return false;
        }
        // Any one of item click, item long click or item selected counts as a listener.
        return view.getOnItemClickListener() != null
                || view.getOnItemLongClickListener() != null
                || view.getOnItemSelectedListener() != null;
    }

    /**
     * The Toolbar and ActionMenuView overloads read a field of the same name, each from its own
     * class.
     */
    static boolean hasMenuItemClickListener(Toolbar view) {
        return getFieldObject(Toolbar.class, MENU_ITEM_CLICK_LISTENER, view) != null;
    }

    static boolean hasRecyclerViewItemTouchListener(RecyclerView view) {
        try {
            Object item = getFieldObject(RecyclerView.class, RECYCLER_VIEW_ITEM_TOUCH_LISTENER, view);
            // An empty list means no item touch listener is registered. The cast sits inside try
            // so a field of another type yields false instead of an exception.
            return item != null && !((ArrayList) item).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    static boolean hasSeekBarChangeListener(SeekBar view) {
        return getFieldObject(SeekBar.class, SEEKBAR_CHANGE_LISTENER, view) != null;
    }

    static boolean hasViewCheckedChangeListener(CompoundButton view) {
        return getFieldObject(CompoundButton.class, VIEW_CHECKED_CHANGE_LISTENER, view) != null;
    }

    static boolean hasViewCheckedChangeListener(RadioGroup view) {
        return getFieldObject(RadioGroup.class, VIEW_CHECKED_CHANGE_LISTENER, view) != null;
    }

    static boolean hasViewClickListener(View view) {
        if (view == null) {
            return false;
        }

        // From API 15 the public hasOnClickListeners is used. Older versions read mOnClickListener
        // inside the view's mListenerInfo holder, which stays null until some listener is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return view.hasOnClickListeners();
        } else {
            Object object = getFieldObject(View.class, VIEW_LISTENER_INFO, view);
            return object != null && getFieldObject(object.getClass(), VIEW_CLICK_LISTENER, object) != null;
        }
    }

    static boolean hasViewLongClickListener(View view) {
        // There is no null check here: a null view makes field.get throw, which getFieldObject
        // catches, so the result is false.
        Object object = getFieldObject(View.class, VIEW_LISTENER_INFO, view);
        return object != null && getFieldObject(object.getClass(), VIEW_LONG_CLICK_LISTENER, object) != null;
    }

    static boolean hasViewTouchListener(View view) {
        Object object = getFieldObject(View.class, VIEW_LISTENER_INFO, view);
        return object != null && getFieldObject(object.getClass(), VIEW_TOUCH_LISTENER, object) != null;
    }

    static boolean hasMenuItemClickListener(ActionMenuView view) {
        return getFieldObject(ActionMenuView.class, MENU_ITEM_CLICK_LISTENER, view) != null;
    }
}
