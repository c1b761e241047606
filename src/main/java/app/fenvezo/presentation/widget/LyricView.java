/*
 * Renders a lyric line whose text carries inline chord tags. setText strips the tags out and
 * remembers each one by the character offset where it stood. onDraw then draws each matching chord
 * label above that spot in the laid-out text. When neighbouring labels overlap, onDraw pads the
 * tagged source text before the later tag and calls setText again, so later draws re-check the
 * spacing; once nothing overlaps, it records how far the last label runs past the right edge. When
 * the active chord reaches that point, the canvas slides left each frame, and setSelected switches
 * styles and resets spacing and scroll so both are recomputed.
 */
package app.fenvezo.presentation.widget;

import android.content.Context;
import android.content.res.Resources;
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
import app.fenvezo.domain.model.Chord;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BaseTextView;
import unnamed.ComposeRecomposer;
import unnamed.DisplayUtils;
import unnamed.FontLoader;
import unnamed.FontStyle;
import unnamed.ScrollOverflow;

public class LyricView extends BaseTextView {

    public static final int INACTIVE_COLOR = Color.parseColor("#99FFFFFF");
    public static final int TEXT_TOP_OFFSET = DisplayUtils.dpToPx(4);
    public static final int HIGHLIGHT_PADDING = DisplayUtils.dpToPx(5);
    public static final float ACTIVE_TEXT_SIZE = DisplayUtils.spToPx(16);
    public static final float INACTIVE_TEXT_SIZE = DisplayUtils.spToPx(12);
    public static final int NORMAL_SIDE_PADDING = DisplayUtils.dpToPx(4);
    public static final int SELECTED_SIDE_PADDING = DisplayUtils.dpToPx(8);

    // group 1: optional character before the chord tag,
    // group 2: the timed chord tag "[mm:ss.xx,...]",
    // group 3: optional end of input
    public static final Pattern LYRIC_LINE_PATTERN =
            Pattern.compile("(.)?(\\[\\d\\d:\\d\\d\\.\\d\\d,[^]]*])($)?");

    /**
     * Shared by all instances: onDraw measures the real space width from the laid-out text once
     * per flag and then clears it, and nothing shown sets these back to true.
     */
    public static boolean needsSelectedSpaceMeasure = true;
    public static boolean needsNormalSpaceMeasure = true;
    /**
     * Pixel width of one space in the selected and normal styles, used to turn an overlap in
     * pixels into a count of spaces.
     */
    public static int selectedSpaceWidth = 0;
    public static int normalSpaceWidth = 0;

    public final TextPaint textPaint;
    public final Paint highlightPaint;
    public final RectF highlightRect;
    public final int cornerRadius;
    public final Rect textBounds;

    /**
     * Padded extents of the labels drawn in the last onDraw, in offset order; the spacing pass
     * compares each with the next.
     */
    public ArrayList<Rect> chordBounds = new ArrayList<>();
    /**
     * Raw chord tag strings keyed by their character offset in the displayed text; SparseArray
     * keeps keys ascending, so iteration follows the text.
     */
    public SparseArray<String> chordsByOffset;
    /**
     * Text as given to setText with tags kept and adjacent tags split by a space; the spacing pass
     * edits it and feeds it back to setText.
     */
    public String lyricText;
    /**
     * Compared with equals against the raw tag strings stored in chordsByOffset, not against the
     * drawn label.
     */
    public String activeChord;

    /**
     * Horizontal canvas translation in pixels; it only moves toward negative values, two pixels
     * per auto-scroll frame.
     */
    public int scrollOffset = 0;
    public ScrollOverflow scrollOverflow;
    public boolean autoScrolling = false;
    /**
     * Stays false until a draw finds no overlapping labels, and the scroll overflow is only
     * computed after that.
     */
    public boolean spacingDone = false;

    public LyricView(Context context, AttributeSet attr) {
        super(context, attr);

        Resources res = getResources();

        final int horizontalPadding = res.getDimensionPixelSize(R.dimen.margin_medium);
        final int verticalPadding = res.getDimensionPixelSize(R.dimen.margin_medium_large);

        final Typeface bold = FontLoader.getTypeface(getContext(), FontStyle.BOLD);

        setTextColor(Color.WHITE);
        setTextSize(14);
        final Typeface medium = FontLoader.getTypeface(getContext(), FontStyle.MEDIUM);
        setTypeface(medium);
        setLineSpacing(DisplayUtils.dpToPx(5), 1.5f);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(bold);
        textPaint.setTextSize(DisplayUtils.spToPx(16));

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.BLACK);
        highlightPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        highlightPaint.setTextSize(ACTIVE_TEXT_SIZE);
        highlightPaint.setTypeface(bold);

        highlightRect = new RectF();
        cornerRadius = DisplayUtils.dpToPx(5);
        textBounds = new Rect();

        // Gives the shared space widths a first estimate from the bounds of "m m" and "m", so the
        // spacing pass has a divisor before onDraw measures the real layout.
        if (selectedSpaceWidth == 0) {
            float oneMeasure, twoMeasure;
            Paint p = new Paint();
            Rect bounds = new Rect();
            Rect charBounds = new Rect();
            p.setColor(Color.BLACK);

            p.setTextSize(DisplayUtils.spToPx(18));
            p.setTypeface(bold);
            p.getTextBounds("m m", 0, 3, bounds);
            p.getTextBounds("m", 0, 1, charBounds);
            twoMeasure = bounds.width();
            oneMeasure = charBounds.width();
            selectedSpaceWidth = (int) (twoMeasure - 3 * oneMeasure);

            p.setTextSize(DisplayUtils.spToPx(14));
            p.setTypeface(FontLoader.getTypeface(getContext(), FontStyle.MEDIUM));
            getPaint().getTextBounds("m m", 0, 3, bounds);
            getPaint().getTextBounds("m", 0, 1, charBounds);
            twoMeasure = bounds.width();
            oneMeasure = charBounds.width();
            normalSpaceWidth = (int) (twoMeasure - 2 * oneMeasure);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Applied before the text is drawn so the lyric and chord labels shift together.
        canvas.translate(scrollOffset, 0);
        if (autoScrolling && scrollOverflow != null) {
            int scrolled = Math.abs(scrollOffset);
            // Example: overflow offset 40 and end padding 16 keep scrolling until the offset
            // reaches -56, which is 28 frames at 2 px each.
            int needed = (Integer) scrollOverflow.offset + getPaddingEnd();
            if (scrolled < needed) {
                scrollOffset -= 2;
                invalidate();
            } else {
                autoScrolling = false;
            }
        }

        super.onDraw(canvas);
        if (chordBounds != null) chordBounds.clear();
        // Reads chordsByOffset, so setText must have run before the first draw.
        for (int i = 0; i < chordsByOffset.size(); ++i) {
            int offset = chordsByOffset.keyAt(i);
            String chordRaw = chordsByOffset.get(offset);
            String chord = chordRaw;
            Pattern chordPattern = Chord.CREATOR.getPattern();
            Matcher m = chordPattern.matcher(chord);
            if (!m.find()) continue;
            // Only group 2 of the chord pattern is drawn; tags the pattern does not match get no
            // label and no extent.
            chord = m.group(2);
            boolean active = TextUtils.equals(activeChord, chordRaw);
            Rect bounds = new Rect();
            Layout layout = getLayout();
            float currentChordSpace = layout.getPrimaryHorizontal(offset);
            int line = layout.getLineForOffset(offset);
            layout.getLineBounds(line, bounds);
            int scrollY = getScrollY();
            // The label baseline is the top of its text line, moved by vertical scroll and padding
            // and lifted TEXT_TOP_OFFSET so it sits above the lyric.
            double top = scrollY + getCompoundPaddingTop();
            bounds.top += (int) (top - TEXT_TOP_OFFSET);
            bounds.bottom += (int) top;
            bounds.left += (int) (currentChordSpace + getCompoundPaddingLeft() -
                    getScrollX());
            Rect bounds2 = new Rect();
            // The active chord is only highlighted while selected: a white rounded box padded by
            // HIGHLIGHT_PADDING, with black text over it.
            if (active && isSelected()) {
                highlightPaint.getTextBounds(chord, 0, chord.length(), textBounds);
                highlightRect.left = bounds.left - HIGHLIGHT_PADDING;
                highlightRect.top = bounds.top - textBounds.height() - HIGHLIGHT_PADDING;
                highlightRect.right = bounds.left + textBounds.width() + HIGHLIGHT_PADDING;
                highlightRect.bottom = bounds.top + HIGHLIGHT_PADDING;
                canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, textPaint);
                canvas.drawText(chord, bounds.left, bounds.top, highlightPaint);
                highlightPaint.getTextBounds(chord, 0, chord.length(), bounds2);
            } else {
                canvas.drawText(chord, bounds.left, bounds.top, textPaint);
                textPaint.getTextBounds(chord, 0, chord.length(), bounds2);
            }
            // Example: a 30 px wide label at x = 100 while selected gives an extent from 92 to
            // 138, so labels closer than the padding count as overlapping.
            int padding = isSelected() ? SELECTED_SIDE_PADDING : NORMAL_SIDE_PADDING;
            int width = bounds2.width();
            int height = bounds2.height();
            bounds2.left = bounds.left - padding;
            bounds2.right = bounds2.left + width + padding * 2;
            bounds2.bottom = bounds.top;
            bounds2.top = bounds2.bottom - height;
            chordBounds.add(bounds2);
        }
        if (!spacingDone) {
            if (chordBounds == null) chordBounds = new ArrayList<>();
            boolean needsRedraw = false;
            // The first find lands on the first tag, and each iteration advances one more, so the
            // matcher sits on the tag of the later label in each pair.
            Matcher m = LYRIC_LINE_PATTERN.matcher(lyricText);
            Rect charBounds = new Rect();
            if (m.find()) {
                for (int i = 0; i < chordBounds.size() - 1; ) {
                    Rect bound1 = chordBounds.get(i);
                    Rect bound2 = chordBounds.get(++i);
                    if (!m.find()) break;
                    if (Rect.intersects(bound1, bound2)) {
                        needsRedraw = true;
                        // Example: the earlier label ends at 120 and the later starts at 100, so
                        // 20 px are needed; with a 6 px space, ceil gives 4 spaces.
                        double requiredSpace = bound1.right - bound2.left;
                        int numOfSpaces;
                        String space;
                        // If a letter comes just before the tag and the tag does not end the text,
                        // that letter is repeated instead of spaces, stretching the word, and the
                        // count uses the letter's width.
                        if (m.group(1) != null && m.group(1).matches("[a-zA-Z]+") && m.group(3) == null) {
                            space = m.group(1);
                            textPaint.getTextBounds(space.toString(), 0, space.length(),
                                    charBounds);
                            numOfSpaces = (int) Math.ceil(requiredSpace / charBounds.width());
                        } else {
                            space = " ";
                            numOfSpaces = (int) Math.ceil(requiredSpace /
                                    (isSelected() ? selectedSpaceWidth : normalSpaceWidth));
                        }
                        StringBuilder line = new StringBuilder(m.group(2));
                        for (int k = 0; k < numOfSpaces; ++k) line.insert(0, space);
                        // The replace inserts the padding in front of every copy of this tag text
                        // in lyricText.
                        lyricText = lyricText.replace(m.group(2), line);
                    }
                }
                // setText re-derives chord offsets from the padded text and clears spacingDone, so
                // the next draw checks the new layout.
                if (needsRedraw) setText(lyricText);
            }
            // Set only when no pair overlapped; the overflow below is measured from a settled
            // layout.
            spacingDone = !needsRedraw;

            if (spacingDone) {
                ScrollOverflow overflowInfo = null;
                // Finds the first label that does not fit fully in the drawing rect, falling back
                // to the last index.
                if (!chordBounds.isEmpty()) {
                    int sub = chordBounds.size() - 1;
                    for (int k = 0; k < chordBounds.size(); ++k) {
                        Rect bounds = chordBounds.get(k);
                        Rect viewBounds = new Rect();
                        getDrawingRect(viewBounds);
                        if (!viewBounds.contains(bounds)) {
                            sub = k;
                            break;
                        }
                    }
                    // Only the last label is checked against the right edge minus padding; the
                    // overflow holds that first-unfit index and how many pixels the last label
                    // reaches past the edge.
                    Rect overflow = chordBounds.get(chordBounds.size() - 1);
                    Rect viewBounds = new Rect();
                    getDrawingRect(viewBounds);
                    viewBounds.right -= getPaddingRight();
                    if (!viewBounds.contains(overflow)) overflowInfo = new ScrollOverflow(sub,
                            overflow.right - viewBounds.right);
                }
                scrollOverflow = overflowInfo;
            }
        }
        // Replaces the estimate with the layout's distance across the first space, measured in the
        // selected style only while selected; text without a space leaves the old value.
        if (needsSelectedSpaceMeasure && isSelected()) {
            String fullText = getText().toString();
            if (fullText.contains(" ")) {
                int index[] = new int[]{fullText.indexOf(" ")};
                selectedSpaceWidth = (int) (getLayout().getPrimaryHorizontal(index[0] + 1) -
                        getLayout().getPrimaryHorizontal(index[0]));
            }
            needsSelectedSpaceMeasure = false;
        }
        if (needsNormalSpaceMeasure) {
            String fullText = getText().toString();
            if (fullText.contains(" ")) {
                int index[] = new int[]{fullText.indexOf(" ")};
                normalSpaceWidth = (int) (getLayout().getPrimaryHorizontal(index[0] + 1) -
                        getLayout().getPrimaryHorizontal(index[0]));
            }
            needsNormalSpaceMeasure = false;
        }
        // Starts auto-scroll once, from an unscrolled state, when the active chord is the one just
        // before the first unfit label, or the first chord if that index is 0.
        if (scrollOverflow != null && scrollOffset == 0) {
            int offset = chordsByOffset.keyAt((Integer) scrollOverflow.index == 0 ? 0 :
                    (Integer) scrollOverflow.index - 1);
            String chord = chordsByOffset.get(offset);
            autoScrolling = TextUtils.equals(activeChord, chord);
            if (autoScrolling) invalidate();
        }
    }

    /**
     * The redraw moves the highlight and may start auto-scroll.
     */
    public void setActiveChord(String activeChord) {
        this.activeChord = activeChord;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(ACTIVE_TEXT_SIZE);
            setTextSize(18);
            setTextColor(Color.WHITE);
            setTypeface(FontLoader.getTypeface(getContext(), FontStyle.BOLD));
        } else {
            activeChord = null;
            textPaint.setColor(INACTIVE_COLOR);
            textPaint.setTextSize(INACTIVE_TEXT_SIZE);
            setTextSize(14);
            setTextColor(INACTIVE_COLOR);
            setTypeface(FontLoader.getTypeface(getContext(), FontStyle.MEDIUM));
        }
        scrollOffset = 0;
        scrollOverflow = null;
        spacingDone = false;
        invalidate();
    }

    @Override
    public final void setText(CharSequence text, TextView.BufferType type) {
        if (chordsByOffset == null) chordsByOffset = new SparseArray<>();
        else chordsByOffset.clear();
        scrollOffset = 0;
        scrollOverflow = null;
        spacingDone = false;
        // Splitting adjacent tags with a space gives each tag its own text offset, so their labels
        // do not start at the same position.
        lyricText = text.toString().replaceAll("]\\[", "] [");
        String processedText = text.toString().replaceAll("]\\[", "] [");
        Matcher m = Chord.CREATOR.getPattern().matcher(text);
        while (m.find()) {
            // Each found tag is looked up in the already-stripped text, so the offset counts only
            // characters left after earlier tags were removed; a tag seen again at the same offset
            // overwrites the earlier entry.
            int index = processedText.indexOf(m.group());
            String chord = m.group();
            processedText = processedText.replace(m.group(), "");
            chordsByOffset.put(index, chord);
        }
        super.setText(processedText, type);
    }

}
