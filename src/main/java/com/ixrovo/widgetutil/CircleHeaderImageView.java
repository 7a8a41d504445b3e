/*
 * Extends the circular image view by drawing a status label, inflated from a layout whose resource
 * name is given in an XML attribute. The constructor resolves that name and inflates the layout,
 * and it throws IllegalArgumentException if this fails. Each time the parent's setup runs, the
 * label's anchor point is recomputed on the circle's edge at a fixed angle. After the image has
 * been drawn, onDraw lays out the label and draws it at that anchor point.
 */
package com.ixrovo.widgetutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;


/**
 * 带状态文字的圆角ImageView
 */
@Deprecated
public class CircleHeaderImageView extends CircleImageView {

	private int circleX;
	private int circleY;

	/**
	 * Degrees, measured clockwise from the top of the circle, because updatePosition adds the sine
	 * to x and subtracts the cosine from y.
	 */
	private double angle = 45d;

	private ViewGroup statusLayout;
	private TextView statusText;

	private boolean statusShown = true;

	public CircleHeaderImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleHeaderImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleHeaderImageView, defStyle, 0);
		String layoutName = a.getString(R.styleable.CircleHeaderImageView_status_text_layou_id);
		inflateStatusLayout(layoutName);

		a.recycle();
	}

	private void inflateStatusLayout(String layoutIdName) {
		try {
			// getIdentifier returns 0 for a missing or null name; inflating id 0 then throws, and
			// the catch turns that into IllegalArgumentException.
			int layoutId = getResources().getIdentifier(layoutIdName, "layout", getContext().getPackageName());
			// With no parent, the layout parameters of the inflated root are not applied, so
			// layoutStatus measures and lays it out by hand on each draw.
			statusLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
			statusText = (TextView) statusLayout.findViewById(R.id.status_tv);
		} catch (Exception e) {
			throw new IllegalArgumentException("The layout of status can not be null!");
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawStatus(canvas);
	}

	private void drawStatus(Canvas canvas) {
		if (null == statusLayout) {
			return;
		}

		if (statusShown) {
			// save and restore keep the translation in layoutStatus from shifting anything drawn
			// after it.
			canvas.save();
			layoutStatus(canvas);
			canvas.restore();
		}

	}

	private void layoutStatus(Canvas canvas) {
		statusLayout.measure(canvas.getWidth(), canvas.getHeight());
		statusLayout.layout(0, 0, canvas.getWidth(), canvas.getHeight());

		// Centres the status text horizontally on circleX, with its top edge on circleY; the width
		// is read after the layout call above.
		canvas.translate(circleX - statusText.getWidth() / 2, circleY);
		statusLayout.draw(canvas);
	}

	// Places the status on the circle's edge at the given angle from the top
	private void updatePosition() {
		double radian = Math.toRadians(angle);
		float distance = radius + radiusOffset;
		// Worked example at 45 degrees, with a distance of 100 and a 300×300 view: sin and cos are
		// both about 0.707. This gives circleX = 70 + 150 = 220 and circleY = −70 + 150 = 80, so
		// the anchor sits up and to the right of the centre.
		circleX = (int) (distance * Math.sin(radian)) + getWidth() / 2;
		circleY = (int) (-distance * Math.cos(radian)) + getHeight() / 2;

		this.invalidate();
	}

	@Override
	protected void setup() {
		// The parent's setup runs first so that radius and radiusOffset are current before the
		// anchor is placed.
		super.setup();
		updatePosition();
	}

}
