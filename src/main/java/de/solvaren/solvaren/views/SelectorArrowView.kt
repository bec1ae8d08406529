package de.solvaren.solvaren.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A strip under a row of [setElementsCount] equally wide elements, with an arrow pointing up at
 * the element chosen with [setSelectedPosition].
 */
class SelectorArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var elementsCount = 1
    private var selectedPosition = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(46, 125, 50) }
    private val arrow = Path()

    fun setElementsCount(count: Int) {
        elementsCount = count.coerceAtLeast(1)
        invalidate()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position.coerceIn(0, elementsCount - 1)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val elementWidth = width.toFloat() / elementsCount
        val center = elementWidth * (selectedPosition + 0.5f)
        val half = height.toFloat()
        arrow.reset()
        arrow.moveTo(center - half, height.toFloat())
        arrow.lineTo(center, 0f)
        arrow.lineTo(center + half, height.toFloat())
        arrow.close()
        canvas.drawPath(arrow, paint)
    }
}
