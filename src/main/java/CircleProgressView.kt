/*
 * Draws a ring-shaped progress indicator whose arc starts at twelve o'clock and runs clockwise,
 * with round caps at both ends. Setting progress or maxProgress validates the pair and redraws.
 * onDraw fills a pie in an offscreen layer, clears its center and adds the caps. Geometry uses
 * only the width, so the view is drawn as if it were square.
 */
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.garlenia.jper.R
import kotlin.math.cos
import kotlin.math.sin

@Suppress("MemberVisibilityCanBePrivate")
class CircleProgressView : View {
    private val progressBgPaint = Paint().apply {
        this.color = Color.GRAY
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val progressPaint = Paint().apply {
        this.color = Color.RED
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
    }
    private val maskPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }
    var progressWidth = 50f
    /**
     * Throws when the value falls outside 0..maxProgress, so when lowering maxProgress, lower
     * progress first.
     */
    var progress = 0L
        set(value) {
            field = value
            checkProgress()
            invalidate()
        }
    var maxProgress = 100L
        set(value) {
            field = value
            checkProgress()
            invalidate()
        }
    private fun checkProgress() {
        if (progress < 0 || maxProgress < progress) {
            throw IllegalArgumentException("progress = $progress and maxProgress = $maxProgress")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // For example, 25 of 100 gives 0.25 and a 90 degree sweep.
        val percent = progress.toFloat() / maxProgress

        val angle = percent * 360
        // The CLEAR mask below erases only within this layer, so whatever lies beneath the view
        // stays intact.
        val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        val originX=width/2f
        val originY=originX
        val innerR=originX-progressWidth

        canvas.drawCircle(originX, originX, originX, progressBgPaint)
        canvas.drawArc(
            0f,
            0f,
            width.toFloat(),
            width.toFloat(),
            -90f,
            angle,
            true,
            progressPaint
        )
        //挖洞
        canvas.drawCircle(originX, originY, innerR, maskPaint)
        //1上边的小圆
        canvas.drawCircle(
            width.toFloat() / 2,
            progressWidth / 2,
            progressWidth / 2,
            progressPaint
        )
        //2进度部分小圆
        val drawCircleR=originX-progressWidth/2
        // The end cap sits on the ring's midline: with width 200 and progressWidth 50 the radius
        // is 75, and at 90 degrees the cap centers on (175, 100).
        val radian= Math.toRadians((angle - 90).toDouble()).toFloat()
        val drawCircleX=originX+drawCircleR*cos(radian)
        val drawCircleY=originY+drawCircleR*sin(radian)
        canvas.drawCircle(drawCircleX,drawCircleY,progressWidth / 2,progressPaint)
        canvas.restoreToCount(saveLayer)
    }


    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attributeSet: AttributeSet
    ) : super(context, attributeSet) {
        attributeSet.obtainTypedArray(context, R.styleable.CircleProgressView) {
            progressBgPaint.color = it.getColorFromAttr(context, 0)
            progressPaint.color = it.getColorFromAttr(context, 1)
            // Attributes are read by their position in the styleable array, and the width defaults
            // to 100 when unset.
            progressWidth = it.getDimension(2, 100f)
        }
    }

}
