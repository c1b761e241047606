/*
 * Draws a chord diagram: vertical strings, a four-fret grid with a nut or a starting fret number,
 * dots for pressed notes, barres, X marks for muted strings and the chord name. Each onDraw pass
 * first recomputes the layout fields (string count, spacings, nut and right edges, baseFret) from
 * the view size and chord. drawStrings and the later drawing steps then read those fields, so
 * onDraw must set them before anything else draws. The setters change paint colours or flags and
 * call invalidate, so the next pass redraws with them.
 */
package unnamed

import app.fenvezo.domain.model.Chord
import app.fenvezo.domain.model.Instrument

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import unnamed.Dimensions
import unnamed.Fonts.Weight

class FretboardView(context: Context) : View(context) {
    var chord: Chord? = null
    var instrument: Instrument = Instrument.GUITAR
    private var stringCount: Int = 0
    private var stringSpacing: Int = 0
    private var fretSpacing: Int = 0
    private var nutX: Int = 0
    private var rightX: Int = 0
    private var barreHeight: Int = 0
    private var baseFret: Int = 0
    private var active: Boolean = false
    private var leftHanded: Boolean = false
    private var showFingerPos: Boolean = false

    private var stringPaint: Paint = Paint()
    private var mutePaint: Paint = Paint()
    private var fretPaint: Paint = Paint()
    private var numberPaint: Paint = Paint()
    private var textBounds: Rect = Rect()
    private var barreRect: RectF = RectF()

    init {
        stringPaint.color = inactiveColor
        stringPaint.strokeWidth = Dimensions.dpToPx(2).toFloat()
        stringPaint.textSize = Dimensions.spToPx(16)
        stringPaint.typeface = Fonts.getTypeface(context, Weight.BOLD)

        mutePaint.color = inactiveColor
        mutePaint.textSize = Dimensions.spToPx(10)
        mutePaint.typeface = Fonts.getTypeface(context, Weight.MEDIUM)

        fretPaint.color = inactiveColor
        fretPaint.textSize = Dimensions.spToPx(12)
        fretPaint.typeface = Fonts.getTypeface(context, Weight.BOLD)

        numberPaint.color = Color.BLACK
        numberPaint.textSize = Dimensions.spToPx(11)
        numberPaint.typeface = Fonts.getTypeface(context, Weight.BOLD)

        setPadding(0, Dimensions.dpToPx(2), 0, 0)
    }

    /**
     * Draws one vertical line per string and the horizontal fret lines at rows 0 to 4, using the
     * layout fields that onDraw has set. When baseFret is 0, row 0 is drawn as a thicker nut and
     * the strings start lower.
     */
    fun drawStrings(canvas: Canvas) {
        val strokeWidth = stringPaint.strokeWidth
        val overHang = Dimensions.dpToPx(4).toFloat()
        val nutOffset = if (baseFret == 0) {
            overHang - strokeWidth
        } else {
            0f
        }
        var startedAt = 0
        var endAt = 0f
        for (i in 0 until stringCount) {
            val startX = nutX + stringSpacing * i
            val startY = paddingTop + nutOffset
            val endX = nutX + stringSpacing * i
            // Strings stop half a stroke above the last fret line, so their ends are hidden under
            // that line.
            val endY = paddingTop + fretSpacing * 4 - strokeWidth / 2
            // Keeps the x of the last string; the nut and the fret lines end there.
            endAt = endX.toFloat()
            canvas.drawLine(
                startX.toFloat(),
                startY,
                endX.toFloat(),
                endY,
                stringPaint
            )
        }

        if (baseFret == 0) {
            // draw nut
            stringPaint.strokeWidth = overHang
            // The nut is drawn with the 4dp overhang as its stroke width and reaches half a string
            // stroke past each outer string.
            canvas.drawLine(
                nutX.toFloat() - strokeWidth / 2,
                paddingTop.toFloat(),
                endAt + strokeWidth / 2,
                paddingTop.toFloat(),
                stringPaint
            )
            // stringPaint is shared, so its original stroke width must be restored before the fret
            // lines are drawn with it.
            stringPaint.strokeWidth = strokeWidth
            // Row 0 is already covered by the nut, so the fret loop starts at row 1.
            startedAt = 1
        }

        for (i in startedAt..4) {
            canvas.drawLine(
                nutX.toFloat() - strokeWidth / 2,
                paddingTop + (fretSpacing * i).toFloat(),
                endAt + strokeWidth / 2,
                paddingTop + (fretSpacing * i).toFloat(),
                stringPaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A ukulele gets 4 strings and every other instrument gets 6, so the divisor at
        // stringSpacing is never zero.
        stringCount = if (instrument == Instrument.UKULELE) {
            4
        } else {
            6
        }
        // The bottom eighth of the height is kept for the chord name.
        val canvasHeight = height / 8

        mutePaint.getTextBounds("X", 0, 1, textBounds)

        // Example: if width is 300 and dpToPx(8) gives 24, (276*4/3 - canvasHeight)/4 with height
        // 368 gives (368 - 46)/4 = 80 px per fret.
        fretSpacing = ((width - Dimensions.dpToPx(8)) * 4 / 3 - canvasHeight) / 4
        val stringsWidth = width - Dimensions.dpToPx(8) - Dimensions.dpToPx(24)
        // With 6 strings and stringsWidth 204 this is 204/5 = 40, because integer division drops
        // the remainder of 4.
        stringSpacing = stringsWidth / (stringCount - 1)

        nutX = (width - stringsWidth) / 2
        // With width 300 the nut is at 48 and rightX is at 252, but the last string is at 48 +
        // 5*40 = 248. After truncation, rightX can lie past the last string.
        rightX = (width + stringsWidth) / 2
        barreHeight = Dimensions.dpToPx(10)

        if (chord != null) {
            // The first entry of chordShape gives the top fret and the last entry gives the bottom
            // fret. get(0) needs a non-empty chordShape.
            val firstFret = chord!!.chordShape?.get(0)?.fret ?: 0
            val lastFret = chord!!.chordShape?.get((chord!!.chordShape?.size ?: 0) - 1)?.fret ?: 0

            // A chord that reaches past fret 4 cannot fit the window that starts at the nut.
            // Example: frets 5 to 7 give baseFret 4, so the rows become 1 to 3 and the label reads
            // 5.
            if (lastFret > 4) {
                // draw base fret
                val baseFretText = firstFret.toString()
                baseFret = firstFret - 1
                fretPaint.getTextBounds(baseFretText, 0, baseFretText.length, textBounds)
                // The label's right edge sits dotSize to the left of the nut, and its baseline is
                // near the top of the grid.
                canvas.drawText(
                    firstFret.toString(),
                    (nutX - dotSize - textBounds.width()).toFloat(),
                    (textBounds.height() + Dimensions.dpToPx(2) + paddingTop).toFloat(),
                    fretPaint
                )
            } else {
                baseFret = 0
            }

            drawStrings(canvas)

            // draw dots
            for (shape in chord!!.chordShape) {
                for (location in shape.pressLocations) {
                    // location[0] is a string number. Right-handed, string n is at index
                    // stringCount - n, so string 6 of 6 is leftmost. Left-handed, the order is
                    // mirrored to index n - 1.
                    val cx = nutX + stringSpacing * ((if (leftHanded) location[0] - 1 else stringCount - location[0]))
                    val cy = Interpolation.lerp(shape.fret - baseFret, 0.5f, fretSpacing.toFloat(), paddingTop.toFloat())
                    // Dots grow from 5dp to 7dp when finger numbers are drawn inside them.
                    val radius = (if (active && showFingerPos) Dimensions.dpToPx(7) else Dimensions.dpToPx(5)).toFloat()
                    canvas.drawCircle(cx.toFloat(), cy, radius, stringPaint)

                    // draw finger position
                    if (active && showFingerPos) {
                        val fRect = Rect()
                        // location[1] is the finger number, drawn in black over the dot.
                        val number = location[1].toString()
                        numberPaint.getTextBounds(number, 0, number.length, fRect)
                        // The digit 1 is moved left by its full bound width, and other digits by
                        // half, to centre them on the dot.
                        val correctionOffset = if (location[1] == 1) fRect.width().toFloat() else fRect.width() / 2f
                        canvas.drawText(
                            number,
                            nutX + stringSpacing * ((if (leftHanded) location[0] - 1 else stringCount - location[0])) - correctionOffset,
                            Interpolation.lerp(shape.fret - baseFret, 0.5f, fretSpacing.toFloat(), paddingTop.toFloat()) + fRect.height() / 2,
                            numberPaint
                        )
                    }
                }
            }

            chord!!.mutedStrings?.let {
                val offset = Dimensions.dpToPx(4)
                for (blockedString in it) {
                    // The X sits under the last fret line, one text height plus 4dp below it, and
                    // is centred on its string.
                    canvas.drawText(
                        "X",
                        (nutX + stringSpacing * ((if (leftHanded) blockedString - 1 else stringCount - blockedString)) - textBounds.width() / 2).toFloat(),
                        (paddingTop + fretSpacing * 4 + textBounds.height() + offset).toFloat(),
                        mutePaint
                    )
                }
            }

            // draw barre
            for (shape in chord!!.chordShape) {
                shape.barreLocation?.let {
                    // it[0] and it[1] give the barre's string range and it[2] its finger number.
                    // An empty array draws nothing.
                    if (it.isEmpty()) return@let

                    if (active && showFingerPos) {
                        // barreHeight is reset to 10dp at the start of every onDraw, so this
                        // taller size lasts one pass only.
                        barreHeight = Dimensions.dpToPx(14)
                    }

                    // Example with 6 strings: it[0]=1 and it[1]=6 give left = nutX - spacing/3 and
                    // right = rightX + spacing/3, so the barre spans every string with a third of
                    // a spacing spare at each end.
                    barreRect.left = (nutX - stringSpacing / 3 + stringSpacing * ((stringCount - it[1]))).toFloat()
                    barreRect.top = Interpolation.lerp(
                        shape.fret - baseFret,
                        0.5f,
                        fretSpacing.toFloat(),
                        paddingTop.toFloat()
                    ) - barreHeight / 2
                    barreRect.right = (rightX + stringSpacing / 3 - (stringSpacing) * (it[0] - 1)).toFloat()
                    barreRect.bottom = Interpolation.lerp(
                        shape.fret - baseFret,
                        0.5f,
                        fretSpacing.toFloat(),
                        paddingTop.toFloat()
                    ) + barreHeight / 2
                    // Left-handed drawing swaps which array entry sets each end, to mirror the
                    // barre.
                    if (leftHanded) {
                        barreRect.left = (nutX - stringSpacing / 3 + stringSpacing * (it[0] - 1)).toFloat()
                        barreRect.right = (rightX + stringSpacing / 3 - (stringSpacing) * (stringCount - it[1])).toFloat()
                    }
                    // A corner radius of half the height rounds both ends into a pill shape.
                    canvas.drawRoundRect(barreRect, (barreHeight / 2).toFloat(), (barreHeight / 2).toFloat(), stringPaint)

                    // draw barre position
                    if (active && showFingerPos) {
                        val fRect = Rect()
                        val number = it[2].toString()
                        numberPaint.getTextBounds(number, 0, number.length, fRect)
                        val correctionOffset = if (it[2] == 1) fRect.width()
                            .toFloat() else fRect.width() / 2f
                        canvas.drawText(
                            it[2].toString(),
                            (barreRect.left + barreRect.right) / 2 - correctionOffset,
                            Interpolation.lerp(
                                shape.fret - baseFret,
                                0.5f,
                                fretSpacing.toFloat(),
                                paddingTop.toFloat()
                            ) + fRect.height() / 2,
                            numberPaint
                        )
                    }
                }
            }

            stringPaint.getTextBounds(chord!!.name, 0, chord!!.name.length, textBounds)
            // The chord name is centred horizontally inside the bottom strip kept by canvasHeight.
            canvas.drawText(
                chord!!.name,
                (width / 2 - textBounds.width() / 2).toFloat(),
                (height - canvasHeight + Dimensions.dpToPx(4) + textBounds.height() / 2).toFloat(),
                stringPaint
            )
        } else {
            drawStrings(canvas)
        }
    }

    /**
     * With a WRAP_CONTENT height, the height is capped at 4/3 of the width. layoutParams must
     * already be set, since its height is read directly.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                MeasureSpec.makeMeasureSpec(
                    (MeasureSpec.getSize(widthMeasureSpec) * 4 / 3),
                    MeasureSpec.AT_MOST
                )
            } else heightMeasureSpec
        )
    }

    fun setActive(value: Boolean) {
        // An unchanged value returns early and skips recolouring and redraw.
        if (active == value) return
        active = value
        if (value) {
            stringPaint.color = Color.WHITE
            mutePaint.color = Color.WHITE
            fretPaint.color = Color.WHITE
        } else {
            stringPaint.color = inactiveColor
            mutePaint.color = inactiveColor
            fretPaint.color = inactiveColor
        }
        invalidate()
    }

    fun setShowFingerPos(value: Boolean) {
        showFingerPos = value
        invalidate()
    }

    fun setleftHanded(value: Boolean) {
        leftHanded = value
        invalidate()
    }

    companion object {
        /**
         * Semi-transparent white, used for strings, marks and labels while the view is inactive.
         */
        val inactiveColor: Int = Color.parseColor("#66FFFFFF")
        /**
         * Also serves as the gap between the base fret label and the nut.
         */
        val dotSize: Int = Dimensions.dpToPx(4)
    }
}
