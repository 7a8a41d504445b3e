/*
 * Draws two concentric filled circles in one colour, with the outer radius easing toward a target
 * set from voice levels. setVoiceValue maps levels 10 to 100 linearly onto the range from
 * outerBeginRadius to outerEndRadius. Each onDraw moves the current radius by moveSpeed toward
 * that target and calls invalidate again until the target is reached. The inner radius stays at
 * the fixed ratio innerEndRadius/outerEndRadius of the outer one. When animating is false, the
 * circles shrink step by step to zero. Redraws are skipped while the window lacks focus and resume
 * when focus returns.
 */
package com.ixrovo.widgetutil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;


@Deprecated
public class VoiceAnimationView extends View {

	private Context context;
	private float outerEndRadius;
	private float innerEndRadius;
	private float currentRadius;
	private float targetRadius;
	private float outerBeginRadius;
	private float moveSpeed;
	private float radiusRatio;
	private Paint paint;

	private int circleColor;
	private boolean animating;

	public VoiceAnimationView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public VoiceAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		readAttributes(attrs, defStyleAttr);
		initPaint();
	}

	private void readAttributes(AttributeSet attrs, int defStyleAttr) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceAnimationView, defStyleAttr, 0);
		ta.getDimensionPixelSize(R.styleable.VoiceAnimationView_innerBeginRadius, 0);
		innerEndRadius = ta.getDimensionPixelSize(R.styleable.VoiceAnimationView_innerEndRadius, 0);
		outerBeginRadius = ta.getDimensionPixelSize(R.styleable.VoiceAnimationView_outerBeginRadius, 0);
		outerEndRadius = ta.getDimensionPixelSize(R.styleable.VoiceAnimationView_outerEndRadius, 0);
		circleColor = ta.getColor(R.styleable.VoiceAnimationView_circleColor, getResources().getColor(R.color.voice_circleColor));
		moveSpeed = ta.getDimensionPixelSize(R.styleable.VoiceAnimationView_moveSpeed, 0);
		// For example, an innerEndRadius of 40 px and an outerEndRadius of 100 px give a ratio of
		// 0.4, so the inner circle is always 40% of the outer one.
		radiusRatio = innerEndRadius / outerEndRadius;
		ta.recycle();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(circleColor);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void invalidate() {
		// Because onDraw keeps the animation going by calling invalidate, losing window focus
		// stops the loop at the current radius.
		if (hasWindowFocus()) {
			super.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float cX = getWidth() / 2;
		float cY = getHeight() / 2;
		boolean needRedraw = false;
		float innerRadius = 0;
		if (animating) {
			// Steps toward the target and clamps there. With current 50, target 58 and speed 5,
			// the radius goes to 55, then 60, which is clamped to 58, and redrawing then stops. If
			// moveSpeed is 0, the target is never reached and redraws continue.
			if (currentRadius != targetRadius) {
				needRedraw = true;
				if (currentRadius < targetRadius) {
					currentRadius += moveSpeed;
					if (currentRadius > targetRadius) {
						currentRadius = targetRadius;
					}
				} else if (currentRadius > targetRadius) {
					currentRadius -= moveSpeed;
					if (currentRadius < targetRadius) {
						currentRadius = targetRadius;
					}
				}
			}

			innerRadius = currentRadius * radiusRatio;
		} else {
			// Once stopped, the circles shrink by moveSpeed per frame and redrawing ends when the
			// radius reaches zero.
			needRedraw = currentRadius > 0;
			if (currentRadius > 0) {
				currentRadius -= moveSpeed;
				if (currentRadius < 0) {
					currentRadius = 0;
				}
				innerRadius = currentRadius * radiusRatio;
			}
		}
		String.format("innerRadius: %f, outerRadius: %f", innerRadius, currentRadius);
		// Both circles use the same paint, so with a translucent colour the overlap makes the
		// inner disc look denser.
		canvas.drawCircle(cX, cY, currentRadius, paint);
		canvas.drawCircle(cX, cY, innerRadius, paint);
		if (needRedraw) {
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Restarts the redraw loop that stopped while focus was away.
		if (hasWindowFocus) {
			invalidate();
		}
	}

	/**
	 * Starts (true) or stops (false) following the voice values; once stopped, the circles shrink
	 * to nothing.
	 */
	public void setAnimating(boolean animating) {
		this.animating = animating;
		invalidate();
	}

	public void setVoiceValue(float value) {
		if (!animating) {
			return;
		}
		// Levels below 10 are ignored and the previous target is kept, while levels above 100 are
		// capped.
		if (value < 10) {
			return;
		}
		if (value > 100) {
			value = 100;
		}
		// For example, a level of 55 gives a percent of 0.5; with an outer range of 20 to 100 px,
		// the target radius becomes 60 px.
		float percent = (value - 10) / 90f;
		targetRadius = outerBeginRadius + (outerEndRadius - outerBeginRadius) * percent;
		String.format("The voice value is: %f, percent: %.2f", value, percent);

		invalidate();
	}

}
