/*
 * Draws a row of page dots, horizontal when orientation is 0 and vertical otherwise, with colours,
 * radius and stroke taken from styled attributes and falling back to resource values. The owner
 * calls setCount and setPosition. onMeasure sizes the row along its axis with measureLength and
 * across it with measureOffAxis. onDraw hands the canvas to drawIndicators, which places the dots
 * from the padding, radius and stroke width. The paints, radius, orientation, pageCount,
 * currentPage and measuredSize are protected state that a subclass reuses when it overrides
 * measureLength or drawIndicators.
 */
package com.ixrovo.advertmodule.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.pingan.doctor.R;


/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
public class CirclePageIndicator extends View {

	/**
	 * Paints each dot's interior in the page colour; drawing it is skipped when its alpha is 0.
	 */
	protected final Paint pagePaint = new Paint(
	        Paint.ANTI_ALIAS_FLAG);
	/**
	 * Outlines each dot; its stroke width also adds to the measured size and shrinks the inner
	 * radius used by the other two paints.
	 */
	protected final Paint strokePaint = new Paint(
	        Paint.ANTI_ALIAS_FLAG);
	/**
	 * Fills only the dot at currentPage, drawn after the others so it sits on top of them.
	 */
	protected final Paint fillPaint = new Paint(
	        Paint.ANTI_ALIAS_FLAG);

	/**
	 * Radius in pixels; dot centres are spaced 4 radii apart, leaving one diameter of gap between
	 * neighbours.
	 */
	protected float radius;

	/**
	 * Zero-based index of the filled dot, stored as given by setPosition.
	 */
	protected int currentPage;

	/**
	 * 0 lays the row along x; any other value lays it along y.
	 */
	protected int orientation;

	/**
	 * Row length computed by the last measureLength call, before an exact spec is applied. 0 means
	 * this view has not been measured yet.
	 */
	protected int measuredSize = 0;

	/**
	 * Number of dots; a count of 0 or 1 draws nothing.
	 */
	protected int pageCount = 0;

	public CirclePageIndicator(final Context context,
	        final AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	/**
	 * In the layout editor the constructor returns before reading resources, so radius stays 0 and
	 * the paints keep their construction settings.
	 */
	public CirclePageIndicator(final Context context, final AttributeSet attrs,
	        final int defStyle) {
		super(context, attrs, defStyle);

		if (isInEditMode()) {
			return;
		}

		// Load defaults from resources
		final Resources res = getResources();
		final int defaultPageColor = res
		        .getColor(R.color.default_circle_indicator_page_color);
		final int defaultFillColor = res
		        .getColor(R.color.default_circle_indicator_fill_color);
		final int defaultOrientation = res
		        .getInteger(R.integer.default_circle_indicator_orientation);
		final int defaultStrokeColor = res
		        .getColor(R.color.default_circle_indicator_stroke_color);
		final float defaultStrokeWidth = res
		        .getDimension(R.dimen.default_circle_indicator_stroke_width);
		final float defaultRadius = res
		        .getDimension(R.dimen.default_circle_indicator_radius);
		res.getBoolean(R.bool.default_circle_indicator_snap);

		// Values set on the view take precedence over the style resolved from defStyle, and both
		// take precedence over the resource defaults loaded above.
		final TypedArray a = context.obtainStyledAttributes(attrs,
		        R.styleable.CirclePageIndicator, defStyle, 0);
		this.orientation = a.getInt(
		        R.styleable.CirclePageIndicator_android_orientation,
		        defaultOrientation);

		this.pagePaint.setStyle(Paint.Style.FILL);
		this.pagePaint.setColor(a.getColor(
		        R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setColor(a.getColor(
		        R.styleable.CirclePageIndicator_strokeColor,
		        defaultStrokeColor));
		this.strokePaint.setStrokeWidth(a.getDimension(
		        R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setColor(a.getColor(
		        R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
		this.radius = a.getDimension(R.styleable.CirclePageIndicator_radius,
		        defaultRadius);

		final Drawable background = a
		        .getDrawable(R.styleable.CirclePageIndicator_android_background);
		// The background is applied only when the attribute is present.
		if (background != null) {
			setBackgroundDrawable(background);
		}

		// The TypedArray goes back to the framework here and must not be read afterwards.
		a.recycle();
	}

	/**
	 * Sizes the cross axis as one diameter plus stroke width, padding and one extra pixel, unless
	 * the spec is exact; with radius 4, stroke 1 and no padding that is 8 + 1 + 1 = 10, capped by
	 * an AT_MOST spec.
	 */
	private int measureOffAxis(final int measureSpec) {
		final int specMode = MeasureSpec.getMode(measureSpec);
		final int specSize = MeasureSpec.getSize(measureSpec);

		int result = 0;

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (this.orientation == 0) {
				result = (int) (getPaddingTop() + getPaddingBottom()
				        + (this.radius * 2) + this.strokePaint.getStrokeWidth() + 1);
			} else {
				result = (int) (getPaddingLeft() + getPaddingRight()
				        + (this.radius * 2) + this.strokePaint.getStrokeWidth() + 1);
			}
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Sizes the row axis as count diameters plus count - 1 gaps of one diameter each, plus stroke
	 * width, padding and one pixel; with 3 dots, radius 4, stroke 1 and no padding that is 24 + 16
	 * + 1 + 1 = 42.
	 */
	protected int measureLength(final int measureSpec) {
		final int specMode = MeasureSpec.getMode(measureSpec);
		final int specSize = MeasureSpec.getSize(measureSpec);

		int result;

		final int count = this.pageCount;
		if (this.orientation == 0) {
			final float paddingLR = getPaddingLeft() + getPaddingRight();
			final float radiusSpace = count * 2 * this.radius + (count - 1)
			        * this.radius * 2;
			result = (int) (paddingLR + radiusSpace
			        + this.strokePaint.getStrokeWidth() + 1);
		} else {
			final float paddingTB = getPaddingTop() + getPaddingBottom();
			final float radiusSpace = count * 2 * this.radius + (count - 1)
			        * this.radius * 2;
			result = (int) (paddingTB + radiusSpace
			        + this.strokePaint.getStrokeWidth() + 1);
		}
		if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(result, specSize);
		}

		// A changed size asks for a new layout and wins even over an exact spec
		int size = specSize;
		// On the first measure measuredSize is still 0, so an exact spec is honoured; only a later
		// change, such as a new count from setCount, overrides it.
		if (this.measuredSize != result && this.measuredSize != 0) {
			requestLayout();
			size = result;
		} else if (specMode != MeasureSpec.EXACTLY) {
			size = result;
		}
		this.measuredSize = result;

		return size;
	}

	/**
	 * Centres start one radius plus half the stroke in from the leading padding and step by 4
	 * radii; with radius 4, stroke 1 and no padding, 3 dots sit at 4.5, 20.5 and 36.5 along the
	 * row and at 4.5 across it.
	 */
	protected void drawIndicators(final Canvas canvas) {
		final int count = this.pageCount;
		if (count == 0 || count == 1) {
			return;
		}
		int paddingBegin;
		int paddingFixed;
		if (this.orientation == 0) {
			getWidth();
			paddingBegin = getPaddingLeft();
			getPaddingRight();
			paddingFixed = getPaddingTop();
		} else {
			getHeight();
			paddingBegin = getPaddingTop();
			getPaddingBottom();
			paddingFixed = getPaddingLeft();
		}
		final float diameter = this.radius * 4;
		final float fixed = paddingFixed
		        + this.strokePaint.getStrokeWidth() / 2 + this.radius;
		final float thisBegin = paddingBegin + this.strokePaint.getStrokeWidth() / 2
		        + this.radius;
		// The interior is shrunk by half the stroke so the fill ends where the inner edge of the
		// outline, drawn at the full radius, begins.
		float radius = this.radius;
		if (this.strokePaint.getStrokeWidth() > 0) {
			radius -= this.strokePaint.getStrokeWidth() / 2.0f;
		}
		// Draw stroked circles
		for (int iLoop = 0; iLoop < count; iLoop++) {
			final float drawBegin = thisBegin + (iLoop * diameter);
			float cx, cy;
			if (this.orientation == 0) {
				cx = drawBegin;
				cy = fixed;
			} else {
				cx = fixed;
				cy = drawBegin;
			}
			if (this.pagePaint.getAlpha() > 0) {
				canvas.drawCircle(cx, cy, radius, this.pagePaint);
			}
			// The radii differ only when the stroke width is positive, so a zero-width outline is
			// not drawn.
			if (radius != this.radius) {
				canvas.drawCircle(cx, cy, this.radius, this.strokePaint);
			}
		}

		// Draw the filled circle at the current position
		final float offset = diameter * this.currentPage;
		float cx;
		float cy;
		if (this.orientation == 0) {
			cx = thisBegin + offset;
			cy = fixed;
		} else {
			cx = fixed;
			cy = thisBegin + offset;
		}
		// The current dot is drawn at the inner radius whatever the fill colour's alpha is.
		canvas.drawCircle(cx, cy, radius, this.fillPaint);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		if (getVisibility() != View.VISIBLE) {
			return;
		}

		drawIndicators(canvas);
	}

	@Override
	protected void onLayout(final boolean changed, final int l, final int t,
	        final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
	        final int heightMeasureSpec) {
		// Orientation decides which of the two specs measureLength handles.
		if (this.orientation == 0) {
			setMeasuredDimension(measureLength(widthMeasureSpec),
			        measureOffAxis(heightMeasureSpec));
		} else {
			setMeasuredDimension(measureOffAxis(widthMeasureSpec),
			        measureLength(heightMeasureSpec));
		}
	}

	/**
	 * Only stores the count; the new length applies at the next measure, where measureLength finds
	 * it differs from measuredSize and requests a layout.
	 */
	public void setCount(final int count) {
		this.pageCount = count;
	}

	/**
	 * Redraws without remeasuring, since moving the fill leaves the size unchanged.
	 */
	public void setPosition(final int position) {
		this.currentPage = position;
		invalidate();
	}

}
