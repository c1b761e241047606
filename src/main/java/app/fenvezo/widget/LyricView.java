/*
 * Draws a lyric line with chord names above the words they belong to. setText strips chord tokens
 * from the displayed text and records each token in chordPositions by its character offset, while
 * lyricText keeps the tokens. onDraw places each chord at its offset's layout position and
 * highlights the active one on a selected line. Until layoutDone, each draw pads lyricText where
 * neighbouring chords overlap and re-sets the text. It then measures how far the last chord passes
 * the right edge, so the line auto-scrolls once the chord before the first clipped one is active.
 */
package app.fenvezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.TextView;

import app.fenvezo.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.appcompat.widget.AppCompatTextView;
import app.fenvezo.domain.model.Chord;
import unnamed.Dimensions;
import unnamed.Fonts;
import kotlin.Pair;

public class LyricView extends AppCompatTextView {
    public static final int inactiveTextColor = Color.parseColor("#99FFFFFF");
    public static final int smallPadding = Dimensions.dpToPx(4);
    public static final int highlightPadding = Dimensions.dpToPx(5);
    public final static float selectedTextSize = Dimensions.spToPx(16);
    public final static float unselectedTextSize = Dimensions.spToPx(12);
    public static final int unselectedSpacing = Dimensions.dpToPx(4);
    public static final int selectedSpacing = Dimensions.dpToPx(8);
    /**
     * Matches an optional single character, then a bracketed token starting with a dd:dd.dd time
     * and a comma, then an optional end of text. Group 1 tells whether a chord sits inside a word,
     * and group 3 tells whether it ends the text.
     */
    public static Pattern chordTimePattern = Pattern.compile("(.)?(\\[\\d\\d:\\d\\d\\.\\d\\d,[^]]*])($)?");
    /**
     * These fields are static, so every LyricView shares the space widths, and each width is
     * measured only once, by the first draw that meets its condition.
     */
    public static boolean selectedSpaceWidthPending = true;
    public static boolean unselectedSpaceWidthPending = true;
    public static int selectedSpaceWidth = 0;
    public static int unselectedSpaceWidth = 0;

    public TextPaint textPaint;
    public Paint outlinePaint;
    public RectF highlightRect;
    public int highlightRadius;
    public Rect textBounds;
    /**
     * Raw list of Rect, one per drawn chord in ascending offset order, rebuilt on every draw. Each
     * rect spans the chord text plus a margin on both sides, and its bottom is the chord baseline.
     */
    public ArrayList chordBounds = new ArrayList();
    /**
     * Keys are character offsets in the displayed text, and values are the full chord tokens.
     * SparseArray keeps keys ascending, so iteration follows text order.
     */
    public SparseArray<String> chordPositions;
    /**
     * Compared with the full stored token, not the chord name that is drawn.
     */
    public String activeChord;
    /**
     * Horizontal canvas shift in pixels, zero or negative. Auto-scroll lowers it by 2 on each
     * frame.
     */
    public int scrollOffset = 0;
    /**
     * First is the index of the first chord not fully inside the view. Second is how many pixels
     * the last chord passes the padded right edge. It is null when the last chord fits.
     */
    public Pair<Integer, Integer> overflowShift;
    public boolean autoScrolling = false;
    public String lyricText;
    /**
     * False until a draw finds no overlapping chords. While it is false, every draw retries the
     * collision padding.
     */
    public boolean layoutDone = false;

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int paddingMedium = getResources().getDimensionPixelSize(R.dimen.margin_medium);
        int paddingMediumLarge = getResources().getDimensionPixelSize(R.dimen.margin_medium_large);

        Typeface typeface = Fonts.getTypeface(getContext(), Fonts.Weight.BOLD);

        setTextColor(Color.WHITE);
        setTextSize(14);
        setTypeface(Fonts.getTypeface(getContext(), Fonts.Weight.MEDIUM));
        setLineSpacing(Dimensions.dpToPx(5), 1.5f);
        setPadding(paddingMedium, paddingMediumLarge, paddingMedium, paddingMediumLarge);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(Dimensions.spToPx(16));

        outlinePaint = new Paint();
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStrokeWidth(Dimensions.dpToPx(2));
        outlinePaint.setTextSize(selectedTextSize);
        outlinePaint.setTypeface(typeface);

        highlightRect = new RectF();
        highlightRadius = Dimensions.dpToPx(5);
        textBounds = new Rect();

        // initial estimate of the space width for selected and unselected text
        if(selectedSpaceWidth == 0) {
            // A space's width is estimated as the width of "m m" minus twice the width of "m", for
            // example 30 - 2 × 12 = 6 px. The selected estimate uses the bold typeface at 18sp,
            // and the unselected one uses the view's own paint. onDraw later replaces them with
            // widths measured from the layout when the text contains a space.
            Paint paint = new Paint();
            Rect boundsDoubleSpace = new Rect();
            Rect boundsMsingle = new Rect();

            paint.setColor(Color.BLACK);
            paint.setTextSize(Dimensions.spToPx(18));
            paint.setTypeface(typeface);
            paint.getTextBounds("m m", 0, 3, boundsDoubleSpace);
            paint.getTextBounds("m", 0, 1, boundsMsingle);
            selectedSpaceWidth = boundsDoubleSpace.width() - (boundsMsingle.width() * 2);

            paint.setTextSize(Dimensions.spToPx(14));
            paint.setTypeface(Fonts.getTypeface(getContext(), Fonts.Weight.MEDIUM));
            getPaint().getTextBounds("m m", 0, 3, boundsDoubleSpace);
            getPaint().getTextBounds("m", 0, 1, boundsMsingle);
            unselectedSpaceWidth = boundsDoubleSpace.width() - (boundsMsingle.width() * 2);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The shift applies to the text and to the chords drawn after it, so auto-scroll moves the
        // whole line.
        canvas.translate(scrollOffset, 0);
        if(autoScrolling && overflowShift != null) {
            int offset = Math.abs(scrollOffset);
            int overflowShiftPixelWidth = overflowShift.getSecond();
            // Scrolling continues until the line has moved the overflow width plus the end
            // padding. For example, 60 px of overflow and 24 px of padding stop it after 42 frames
            // of 2 px.
            if(offset < (overflowShiftPixelWidth + getPaddingEnd())) {
                scrollOffset-=2;
                // Requesting another draw advances the animation one step per frame.
                invalidate();
            } else {
                autoScrolling = false;
            }
        }
        super.onDraw(canvas);

        if(chordBounds != null) {
            chordBounds.clear();
        }

        for(int i = 0; i < chordPositions.size(); i++) {
            int position = chordPositions.keyAt(i);
            String str = chordPositions.get(position);
            // Each stored token is matched again with the chord pattern, and group 2 gives the
            // name to draw.
            Matcher matcher = Chord.CREATOR.getPattern().matcher(str);

            if(matcher.find()) {
                String chord = matcher.group(2);
                boolean isActive = TextUtils.equals(activeChord, str);
                Rect offsetBounds = new Rect();
                Layout layout = getLayout();
                float left = layout.getPrimaryHorizontal(position);
                layout.getLineBounds(layout.getLineForOffset(position), offsetBounds);
                int scrollY = getScrollY();
                double lineOffset = getCompoundPaddingTop() + scrollY;
                // The chord baseline sits smallPadding above the top of the line holding its
                // offset, corrected for top padding and vertical scroll. x is the offset's
                // horizontal position plus left padding, minus horizontal scroll.
                offsetBounds.top = (int) (lineOffset - smallPadding + offsetBounds.top);
                offsetBounds.bottom += (getCompoundPaddingTop() + scrollY);
                offsetBounds.left += getCompoundPaddingLeft() + left - getScrollX();

                Rect bounds = new Rect();

                // For the active chord on a selected line, a rounded rect filled with textPaint
                // (white) goes behind the chord, which is drawn in black with outlinePaint.
                // highlightPadding widens the rect on every side.
                if(isActive && isSelected()) {
                    outlinePaint.getTextBounds(chord, 0, chord.length(), textBounds);
                    highlightRect.left = offsetBounds.left - highlightPadding;
                    highlightRect.top = offsetBounds.top - textBounds.height() - highlightPadding;
                    highlightRect.right = offsetBounds.left + textBounds.width() + highlightPadding;
                    highlightRect.bottom = offsetBounds.top + highlightPadding;
                    canvas.drawRoundRect(highlightRect, highlightRadius, highlightRadius, textPaint);
                    canvas.drawText(chord, offsetBounds.left, offsetBounds.top, outlinePaint);
                    outlinePaint.getTextBounds(chord, 0, chord.length(), bounds);
                } else {
                    canvas.drawText(chord, offsetBounds.left, offsetBounds.top, textPaint);
                    textPaint.getTextBounds(chord, 0, chord.length(), bounds);
                }

                int marginX = isSelected() ? selectedSpacing : unselectedSpacing;
                int width = bounds.width(), height = bounds.height();
                // The stored bounds extend marginX on both sides, so chords closer than twice the
                // margin count as overlapping. With a margin of 8 px, a 20 px chord at x 100 spans
                // 92 to 128.
                bounds.left = offsetBounds.left - marginX;
                bounds.bottom = offsetBounds.top;

                bounds.right = bounds.left + width + (marginX * 2);
                bounds.top = bounds.bottom - height;
                chordBounds.add(bounds);
            }
        }

        if(!layoutDone) {
            if(chordBounds == null) {
                chordBounds = new ArrayList();
            }
            boolean repositioningPerformed = false;
            Matcher matcher = chordTimePattern.matcher(lyricText);

            Rect boundsA = new Rect();

            // The first find consumes the first chord's token. After k is incremented, each later
            // find sits on the token of chord b, the right-hand chord of the pair.
            if(matcher.find()) {
                int k = 0;
                while (k < (chordBounds.size() - 1) && matcher.find()) {
                    Rect a, b;
                    a = (Rect) chordBounds.get(k++);
                    b = (Rect) chordBounds.get(k);
                    if (Rect.intersects(a, b)) {
                        String insert;
                        int size;
                        // Pixels by which chord a's right edge passes chord b's left edge.
                        double overlap = a.right - b.left;
                        // If b follows a letter and does not end the text, that letter is repeated
                        // to stretch the word. Otherwise spaces are inserted. For example, 13 px
                        // of overlap with a 4 px space gives ceil(3.25) = 4 spaces.
                        if (matcher.group(1).matches("[a-zA-Z]+") && matcher.group(3) == null) {
                            insert = matcher.group(1); // letter collision
                            textPaint.getTextBounds(insert.toString(), 0, insert.length(), boundsA);
                            size = (int) Math.ceil(overlap / boundsA.width());
                        } else {
                            insert = " ";
                            size = (int) Math.ceil(overlap / (isSelected() ? selectedSpaceWidth : unselectedSpaceWidth)); // empty space to shift by
                        }
                        StringBuilder sb = new StringBuilder(matcher.group(2));
                        for (int i = 0; i < size; i++) {
                            sb.insert(0, insert);
                        }
                        // The padding goes in front of b's token, so b lands further right when
                        // the text is laid out again.
                        lyricText = lyricText.replace(matcher.group(2), sb); // update lyric with chord position pad
                        repositioningPerformed = true;
                    }
                }
                if(repositioningPerformed) {
                    // when autopositioning is applied. UI must refresh in order to recalculate the word layout after adding the padding.
                    setText(lyricText);
                }
            }

            // setText has already cleared layoutDone. Only a draw that needs no repositioning sets
            // it, so padding repeats draw by draw until no pair overlaps.
            layoutDone = !repositioningPerformed;

            if (layoutDone) {
                // i starts at the last chord index and becomes the index of the first chord not
                // fully inside the drawing rect.
                int i = chordBounds.size() - 1;
                if(i >= 0) {
                    for (int k = 0; k < chordBounds.size(); k++) {
                        Rect currentChordBounds = (Rect) chordBounds.get(k);
                        Rect containerRect = new Rect();
                        getDrawingRect(containerRect);
                        if (!containerRect.contains(currentChordBounds)) {
                            i = k;
                            break;
                        }
                    }

                    Rect boundsB = (Rect) chordBounds.get(chordBounds.size() - 1);
                    Rect viewingMetrics = new Rect(); // viewport of the element
                    getDrawingRect(viewingMetrics);
                    viewingMetrics.right -= getPaddingRight();
                    // Only the last chord is tested, against the drawing rect minus the right
                    // padding. A right edge of 1100 against 1040 gives a shift of 60 px.
                    if (!viewingMetrics.contains(boundsB)) { // final chord in line is going off screen
                        overflowShift = new Pair<>(i, boundsB.right - viewingMetrics.right);
                    } else {
                        overflowShift = null;
                    }
                } else {
                    overflowShift = null;
                }
            }
        }
        // Replaces the estimate with the distance between the positions of the first space and the
        // character after it in the current layout. The flag is cleared even when the text has no
        // space, which keeps the estimate.
        if(selectedSpaceWidthPending && isSelected()) {
            String lyricText = getText().toString();
            if(lyricText.contains(" ")) {
                int idx = lyricText.indexOf(" ");
                float widthA = getLayout().getPrimaryHorizontal(idx + 1);
                float widthB = getLayout().getPrimaryHorizontal(idx);
                selectedSpaceWidth = (int) (widthA - widthB);
            }
            selectedSpaceWidthPending = false;
        }
        // This is the same measurement, taken on the first draw that reaches here, whatever the
        // selection state.
        if(unselectedSpaceWidthPending) {
            String lyricText = getText().toString();
            if(lyricText.contains(" ")) {
                int idx = lyricText.indexOf(" ");
                float widthA = getLayout().getPrimaryHorizontal(idx + 1);
                float widthB = getLayout().getPrimaryHorizontal(idx);
                unselectedSpaceWidth = (int) (widthA - widthB);
            }
            unselectedSpaceWidthPending = false;
        }
        // Once the overflow is known and nothing has scrolled, auto-scroll starts if the active
        // chord is the one before the first clipped chord, or the first chord when that index is
        // 0. For example, a first of 3 compares against the token at index 2.
        if(overflowShift != null && scrollOffset == 0) {
            String firstChord = chordPositions.get(chordPositions.keyAt(overflowShift.getFirst() != 0 ? overflowShift.getFirst() - 1 : 0));
            autoScrolling = TextUtils.equals(activeChord, firstChord);
            if(autoScrolling) {
                invalidate();
            }
        }
    }

    /**
     * Takes the full chord token as stored by setText. The redraw moves the highlight.
     */
    public void setActiveChord(String activeChord) {
        this.activeChord = activeChord;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        // Chord and text sizes, colours and typeface switch together, and unselecting also clears
        // activeChord. These changes alter widths, so scroll, overflow and layoutDone are reset
        // and the next draw redoes the collision padding.
        super.setSelected(selected);
        if(selected) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(selectedTextSize);
            setTextSize(18);
            setTextColor(Color.WHITE);
            setTypeface(Fonts.getTypeface(getContext(), Fonts.Weight.BOLD));
        } else {
            activeChord = null;
            textPaint.setColor(inactiveTextColor);
            textPaint.setTextSize(unselectedTextSize);
            setTextSize(14);
            setTextColor(inactiveTextColor);
            setTypeface(Fonts.getTypeface(getContext(), Fonts.Weight.MEDIUM));
        }
        scrollOffset = 0;
        overflowShift = null;
        layoutDone = false;
        invalidate();
    }

    /**
     * All text updates pass through here. Chord tokens are removed from the displayed text and
     * stored by offset, while lyricText keeps them for the collision padding.
     */
    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        if(chordPositions == null) {
            chordPositions = new SparseArray<>();
        } else {
            chordPositions.clear();
        }
        scrollOffset = 0;
        overflowShift = null;
        layoutDone = false;
        // A space is put between adjacent tokens "][" so back-to-back chords get distinct offsets
        // once the tokens are removed.
        String suppliedText = lyricText = text.toString().replaceAll("]\\[", "] \\[");
        Matcher matcher = Chord.CREATOR.getPattern().matcher(text);
        while(matcher.find()) {
            // Matching runs over the original text, but each offset is taken in suppliedText after
            // earlier tokens were removed, so it indexes the displayed text. With tokens T1 and T2
            // in "abT1cdT2", T1 maps to 2 and T2 to 4.
            int position = suppliedText.indexOf(matcher.group());
            String chord = matcher.group();
            suppliedText = suppliedText.replace(matcher.group(), "");
            chordPositions.put(position, chord);
        }
        super.setText(suppliedText, type);
    }
}
