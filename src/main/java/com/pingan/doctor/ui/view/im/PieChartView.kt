/*
 * Draws a pie gauge: a green outline circle, a pale fill, then a green wedge clockwise from 12
 * o'clock covering percent of the circle. Radius starts at 0, so the chart appears only after
 * onMeasure sets the center and radius from the measured size.
 */
package com.pingan.doctor.ui.view.im

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class PieChartView : View {
    var percent = 40
    private var radius = 0f
    private var center = PointF(0f, 0f)
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.strokeWidth = getDp(0.5f)
        paint.style = Paint.Style.STROKE
        paint.strokeCap = Paint.Cap.ROUND
        val stroke = 0xFF03C067.toInt()
        paint.color = stroke
        canvas?.drawCircle(center.x, center.y, radius, paint)
        paint.style = Paint.Style.FILL
        paint.color = 0xFFE1F2EB.toInt()
        canvas?.drawCircle(center.x, center.y, radius, paint)
        paint.color = stroke
        // -90 degrees is the top. The sweep is percent*360/100f, so the default 40 gives 144
        // degrees, and useCenter true closes it into a wedge.
        canvas?.drawArc(RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius), (0 - 90).toFloat(), percent * 360 / 100f, true, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        center = PointF(measuredWidth / 2f, measuredHeight / 2f)
        // The stroke-width inset keeps the outline inside the view: 100x80 px at density 2 gives
        // center (50, 40) and radius 40 - 1 = 39.
        radius = Math.min(measuredWidth, measuredHeight) / 2f - storkeWidth
    }

    var storkeWidth = getDp(0.5f)
}
