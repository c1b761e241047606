/*
 * Shows timed lyric lines and section headings in a RecyclerView and keeps the highlighted line in
 * step with playback. The constructor parses each raw line into lyricLines (time and text) and
 * chordPairs (time and chord text), marks section rows with time -1, and hands both lists to a
 * LyricsPlayback. Seek, skip, rate and offset calls adjust that playback. EventBus position events
 * then move activeLyricIndex, the section highlight and the scroll position, and attached view
 * holders receive chord events. The adapter registers with EventBus on construction or attach and
 * unregisters on detach.
 */
package unnamed;

import app.fenvezo.domain.model.Chord;

import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fenvezo.R;
import app.fenvezo.widget.LyricView;

import com.google.android.material.divider.MaterialDivider;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LyricsAdapter extends RecyclerView.Adapter implements View.OnTouchListener {
  /**
   * Adapter position of the highlighted lyric row; -1 until the first position event arrives.
   */
  public int activeLyricIndex = -1;
  /**
   * Chord index from the latest LyricPositionEvent. Binding the active row applies it once and
   * then resets it to -1.
   */
  public int activeChordIndex = -1;
  /**
   * Position of the highlighted section heading, or -1 before one is chosen.
   */
  public int highlightIndex = -1;
  public Handler handler = new Handler();
  public LyricsPlayback player;
  /**
   * One entry per row: the start time in ms and the text with its timestamp removed. Section rows
   * use time -1 and keep the whole line.
   */
  public ArrayList<Pair<Long, String>> lyricLines = new ArrayList();
  /**
   * Chord times and texts in the order they appear; the last entry sets the duration.
   */
  public ArrayList<Pair<Long, String>> chordPairs = new ArrayList();
  /**
   * Adapter positions of section rows, in ascending order as they were added.
   */
  public ArrayList<Integer> sectionIndices = new ArrayList();
  public RecyclerView recyclerView;
  /**
   * 1 after play() until the next seekTo or resumeIfPending call; -1 otherwise.
   */
  public int pendingSeek = -1;

  /**
   * A line with a bracketed time stamp becomes a lyric row. A line without a stamp but with a
   * <word> tag becomes a section row. A line with neither is dropped.
   */
  public LyricsAdapter(List<String> lines, LyricsPlayerBase.ProgressListener progressListener) {
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    for(int i = 0; i < lines.size(); ++i) {
      String line = (String)lines.get(i);
      Pattern timePattern = Pattern.compile("\\[(\\d\\d:\\d\\d.\\d\\d)]");
      Pattern sectionPattern = Pattern.compile("(<\\w+>)");
      Matcher timeMatcher = timePattern.matcher(line);
      Matcher sectionMatcher = sectionPattern.matcher(line);
      if (timeMatcher.find()) {
        String time = timeMatcher.group(1);
        // Group 1 of the chord pattern is parsed as the chord's time, and the whole match is
        // stored as its text.
        Matcher chordMatcher = Chord.CREATOR.getPattern().matcher(line);
        // UTC makes getTime() the offset from zero. A two-digit fraction is read as hundredths,
        // so "01:02.50" gives 62500.
        DateFormat format = new SimpleDateFormat("mm:ss.SS", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // If the line's own stamp fails to parse, nothing is added for that line. If a chord stamp
        // fails, the row stays but the rest of that line's chords are lost.
        try {
          long start = parseTime(format, time);
          this.lyricLines.add(new Pair(start, line.replace(timeMatcher.group(), "")));

          while(chordMatcher.find()) {
            long chordTime = parseTime(format, chordMatcher.group(1));
            this.chordPairs.add(new Pair(chordTime, chordMatcher.group()));
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else if (sectionMatcher.find()) {
        // Time -1 is the marker that getItemViewType and onBindViewHolder use to tell section rows
        // apart.
        this.lyricLines.add(new Pair(-1L, line));
        this.sectionIndices.add(this.lyricLines.size() - 1);
      }
    }

    // The song length is taken from the last chord's time, so the input must contain at least one
    // timed chord.
    long duration = (Long)((Pair)this.chordPairs.get(this.chordPairs.size() - 1)).first;
    LyricsPlayback playback = new LyricsPlayback(this.lyricLines, this.chordPairs);
    playback.duration = duration;
    this.player = playback;
    playback.progressListener = progressListener;
  }

  private static long parseTime(DateFormat format, String time) throws ParseException {
    // Only a length of exactly 8 is scaled; a three-digit fraction such as "01:02.500" already
    // parses as milliseconds, giving 62500 unchanged.
    long millis = format.parse(time).getTime();
    // "mm:ss.cc": the two fraction digits are hundredths of a second.
    if (time.length() == 8) {
      millis += millis % 1000L * 9L;
    }
    return millis;
  }

  /**
   * Moves 10 s ahead, clamped to one second before the end: at 115000 of 120000, the target 125000
   * becomes 119000. Does nothing when the lyric index equals the lyric count. The new index is
   * reported and posted as a LyricChangedEvent before the refresh.
   */
  public final void skipForward() {
    LyricsPlayback playback = this.player;
    if (playback.lyricIndex != playback.lyrics.size()) {
      long target = playback.position + 10000L;
      long duration = playback.duration;
      if (target > duration) {
        playback.position = duration - 1000L;
      } else {
        playback.position = target;
      }
      // 1 selects the forward recalculation, the same value seekTo passes when moving to a later
      // position.
      playback.recalculateIndexes(1);
      int lyricIndex = playback.lyricIndex;
      playback.reportedLyricIndex = lyricIndex;
      EventBus.getDefault().post(new LyricChangedEvent(lyricIndex));
      playback.refresh();
    }
  }

  /**
   * Moves 10 s back, floored at 0: 7000 becomes 0 and 25000 becomes 15000. It has the same guard
   * and event as skipForward and uses direction 2.
   */
  public final void skipBackward() {
    LyricsPlayback playback = this.player;
    if (playback.lyricIndex != playback.lyrics.size()) {
      long current = playback.position;
      if (current < 10000L) {
        playback.position = 0L;
      } else {
        playback.position = current - 10000L;
      }
      playback.recalculateIndexes(2);
      int lyricIndex = playback.lyricIndex;
      playback.reportedLyricIndex = lyricIndex;
      EventBus.getDefault().post(new LyricChangedEvent(lyricIndex));
      playback.refresh();
    }
  }

  /**
   * Acts only after a play() that no seekTo has followed, and clears the flag so a second call
   * does nothing.
   */
  public final void resumeIfPending() {
    if (this.pendingSeek == 1) {
      this.pendingSeek = -1;
      this.player.updatePosition();
    }
  }

  /**
   * Marks a resume as pending and starts the timer from the current position.
   */
  public final void play() {
    this.pendingSeek = 1;
    LyricsPlayback playback = this.player;
    playback.startTimer(playback.position);
  }

  /**
   * Reports progress as a whole percent of the duration: 30000 of 120000 gives 25, and a zero
   * duration gives 0. It then moves the position, recalculates indexes forward when moving later
   * and backward otherwise, and posts a LyricPositionEvent.
   */
  public final void seekTo(long position) {
    this.pendingSeek = -1;
    LyricsPlayback playback = this.player;
    long duration = playback.duration;
    int progress;
    if (duration != 0L) {
      progress = (int)(100L * position / duration);
    } else {
      progress = 0;
    }

    playback.progressListener.onProgress(progress);

    playback.refresh();
    long previous = playback.position;
    playback.position = position;
    int direction;
    if (previous < position) {
      direction = 1;
    } else {
      direction = 2;
    }

    playback.recalculateIndexes(direction);
    int lyricIndex = playback.lyricIndex;
    if (lyricIndex == 0) {
      lyricIndex = 0;
    }

    playback.reportedLyricIndex = lyricIndex;
    // At chord 0 the event carries chord 0 and the gap to chord 1 (chords at 1000 and 3500 give
    // 2500), so at least two chords must exist. Otherwise it carries the previous chord index and
    // 0.
    if (playback.chordIndex == 0) {
      EventBus.getDefault().post(new LyricPositionEvent(playback.reportedLyricIndex, playback.chordIndex, (int)((Long)((Pair)playback.chordPairs.get(1)).first - (Long)((Pair)playback.chordPairs.get(0)).first)));
    } else {
      EventBus.getDefault().post(new LyricPositionEvent(playback.reportedLyricIndex, playback.chordIndex - 1, 0));
    }
  }

  /**
   * The position is updated before the rate changes. The timer is restarted from it only if one
   * was running (a non-null timer), so a stopped player stays stopped.
   */
  public final void setPlaybackRate(double rate) {
    LyricsPlayback playback = this.player;
    boolean running;
    if (playback.timer != null) {
      running = true;
    } else {
      running = false;
    }

    playback.updatePosition();
    playback.playbackSpeed = rate;
    if (running) {
      playback.startTimer(playback.position);
    }

  }

  /**
   * The duration becomes the last chord's time minus the offset: 180000 with offset 2000 gives
   * 178000. onDoubleTap also subtracts this offset from its seek target.
   */
  public final void setSongOffset(long offset) {
    Log.d("LyricsAdapter", "setSongOffset:" + offset);
    LyricsPlayerBase base = this.player;
    base.offset = offset;
    ArrayList chords = this.chordPairs;
    base.duration = (Long)((Pair)chords.get(chords.size() - 1)).first - offset;
  }

  /**
   * Maps oldChords[i] to newChords[i], so newChords needs at least as many entries. It then
   * rewrites the chord name (pattern group 2) in every row and in every chord entry. Every chord
   * name found in the text must be a key of the map, because the replacement comes from the map.
   */
  public final void transposeChords(String[] oldChords, String[] newChords) {
    HashMap chordMap = new HashMap();
    Log.d("LyricsAdapter", "transposeChords: newChords : " + Arrays.toString(newChords));

    for(int i = 0; i < oldChords.length; ++i) {
      chordMap.put(oldChords[i], newChords[i]);
      Log.d("LyricsAdapter", "transposeChords: old chord : " + oldChords[i] + " new chord : " + newChords[i]);
    }

    for(int i = 0; i < this.lyricLines.size(); ++i) {
      Pair line = (Pair)this.lyricLines.get(i);
      String text = (String)line.second;
      Matcher matcher = Chord.CREATOR.getPattern().matcher((CharSequence)line.second);

      while(matcher.find()) {
        // The matcher scans the unchanged line.second while text is rewritten, so match positions
        // stay valid. Each whole match is replaced throughout the line by the same match with its
        // name swapped.
        text = text.replace(matcher.group(), matcher.group().replace(matcher.group(2), (CharSequence)chordMap.get(matcher.group(2))));
      }

      this.lyricLines.set(i, new Pair((Long)line.first, text));
    }

    for(int i = 0; i < this.chordPairs.size(); ++i) {
      Pair chord = (Pair)this.chordPairs.get(i);
      Matcher matcher = Chord.CREATOR.getPattern().matcher((CharSequence)chord.second);
      // Only the first match in each entry is transposed; entries with no match stay unchanged.
      if (matcher.find()) {
        String text = ((String)chord.second).replace(matcher.group(2), (CharSequence)chordMap.get(matcher.group(2)));
        this.chordPairs.set(i, new Pair((Long)chord.first, text));
      }
    }

  }

  /**
   * Stores the RecyclerView for the event handlers, registers again if a detach unregistered the
   * adapter, and jumps to the active row if there is one.
   */
  @Override
  public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    int lyricIndex = this.activeLyricIndex;
    if (lyricIndex != -1) {
      recyclerView.scrollToPosition(lyricIndex);
    }

  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    long time = (Long)((Pair)this.lyricLines.get(position)).first;
    boolean unselected = false;
    float alpha;
    if (time == -1L) {
      LyricsAdapter.SectionViewHolder sectionHolder = (LyricsAdapter.SectionViewHolder)holder;
      String text = (String)((Pair)this.lyricLines.get(position)).second;
      // Drops the first and last characters, so "<Chorus>" gives "Chorus".
      String title = text.substring(1, text.length() - 1);
      int highlight = this.highlightIndex;
      sectionHolder.textView.setText(title);
      // The highlighted heading is fully opaque; the others are drawn at 0.6.
      if (position != highlight) {
        alpha = 0.6F;
      } else {
        alpha = 1.0F;
      }

      sectionHolder.textView.setAlpha(alpha);
      sectionHolder.divider.setAlpha(alpha);
    } else {
      LyricsAdapter.LyricViewHolder lyricHolder = (LyricsAdapter.LyricViewHolder)holder;
      // Each bind creates a new GestureDetector tied to this position and keeps it in a view tag
      // for onTouch. The position tag is the value LyricViewHolder.onChordActive compares against.
      LyricsAdapter.LyricGestureListener listener = new LyricsAdapter.LyricGestureListener(position);
      GestureDetector detector = new GestureDetector(holder.itemView.getContext(), listener);
      lyricHolder.lyricView.setTag(R.string.tag_gesture_detector, detector);
      lyricHolder.lyricView.setTag(R.string.tag_position, position);
      LyricView lyricView = lyricHolder.lyricView;
      CharSequence text = (CharSequence)((Pair)this.lyricLines.get(position)).second;
      boolean active;
      if (this.activeLyricIndex == position) {
        active = true;
      } else {
        active = false;
      }

      // A row shows as selected only when it is the active row and playback has moved past
      // position 0.
      if (!active || this.player.position == 0L) {
        unselected = true;
      }

      lyricView.setText(text);
      lyricView.setSelected(unselected ^ true);
      lyricView.setOnTouchListener(this);
      int chordIndex = this.activeChordIndex;
      // The stored chord is applied once, only to the active row, and then consumed.
      if (chordIndex > -1 && this.activeLyricIndex == position) {
        lyricHolder.lyricView.setActiveChord((String)((Pair)this.chordPairs.get(chordIndex)).second);
        this.activeChordIndex = -1;
      }
    }

  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;
    // 99 is the lyric type returned by getItemViewType; any other type gets a section row.
    if (viewType == 99) {
      holder = new LyricsAdapter.LyricViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lyric, parent, false));
    } else {
      holder = new LyricsAdapter.SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lyric_section, parent, false));
    }

    return holder;
  }

  @Override
  public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // With the reference cleared, both setActiveLyric handlers return early. The player is
    // refreshed and the adapter unregistered from EventBus.
    this.recyclerView = null;
    this.player.refresh();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    super.onDetachedFromRecyclerView(recyclerView);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    Log.d("LyricsAdapter", "onTouch: ");
    // Only lyric rows get this listener in onBindViewHolder, so the detector tag is always set
    // here.
    return ((GestureDetector)view.getTag(R.string.tag_gesture_detector)).onTouchEvent(event);
  }

  @Override
  public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    // Attached holders receive ChordActiveEvent. onViewDetachedFromWindow unregisters them, so
    // off-screen rows ignore the event.
    if (!EventBus.getDefault().isRegistered(holder)) {
      EventBus.getDefault().register(holder);
    }

    super.onViewAttachedToWindow(holder);
  }

  @Override
  public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    if (EventBus.getDefault().isRegistered(holder)) {
      EventBus.getDefault().unregister(holder);
    }

    super.onViewDetachedFromWindow(holder);
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void setActiveLyric(LyricPositionEvent event) {
    // Stored before the null check, so a later bind of the active row still applies it.
    this.activeChordIndex = event.getChordIndex();
    RecyclerView recycler = this.recyclerView;
    if (recycler == null) {
      return;
    }

    int i = 0;
    try {
      LyricsAdapter.LyricViewHolder previous = (LyricsAdapter.LyricViewHolder)recycler.findViewHolderForAdapterPosition(this.activeLyricIndex);
      if (previous != null) {
        previous.setSelectedState(false);
      }
    } catch (Exception e) {
      // the previous position may hold a section row
    }

    int lyricIndex = event.getLyricIndex();
    this.activeLyricIndex = lyricIndex;
    // If the new row is off screen, notifyItemChanged makes it rebind with the new state when it
    // is shown.
    LyricsAdapter.LyricViewHolder current = (LyricsAdapter.LyricViewHolder)this.recyclerView.findViewHolderForAdapterPosition(lyricIndex);
    if (current != null) {
      current.setSelectedState(this.player.position != 0L);
    } else {
      this.notifyItemChanged(this.activeLyricIndex);
    }

    // Highlights the last section before the active row. With sections at 0, 5 and 12, active row
    // 7 stops at 12 and picks 5; row 15 finds no later section and picks 12. With no sections the
    // highlight stays as it is.
    while (i < this.sectionIndices.size()) {
      if ((Integer)this.sectionIndices.get(i) > this.activeLyricIndex) {
        int previousHighlight = this.highlightIndex;
        this.highlightIndex = (Integer)this.sectionIndices.get(i - 1);
        // The old heading is redrawn so it dims, and the new one so it brightens.
        if (this.highlightIndex != -1) {
          this.notifyItemChanged(previousHighlight);
        }

        this.notifyItemChanged(this.highlightIndex);
        break;
      }

      if (i == this.sectionIndices.size() - 1) {
        int previousHighlight = this.highlightIndex;
        this.highlightIndex = (Integer)this.sectionIndices.get(i);
        if (this.highlightIndex != -1) {
          this.notifyItemChanged(previousHighlight);
        }

        this.notifyItemChanged(this.highlightIndex);
        break;
      }

      ++i;
    }

    // After 300 ms, when layout has caught up, the handler checks distance. A row more than 3
    // above the first visible row, or more than 3 below the last visible row, is jumped to and
    // then smooth-scrolled; a nearer row is only smooth-scrolled. With the first visible row at
    // 10, row 4 is 6 away and jumps.
    this.handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        RecyclerView recycler = LyricsAdapter.this.recyclerView;
        if (recycler != null && recycler.getLayoutManager() != null) {
          LinearLayoutManager layoutManager = (LinearLayoutManager)LyricsAdapter.this.recyclerView.getLayoutManager();
          if (LyricsAdapter.this.activeLyricIndex < layoutManager.findFirstVisibleItemPosition() && layoutManager.findFirstVisibleItemPosition() - LyricsAdapter.this.activeLyricIndex > 3 || LyricsAdapter.this.activeLyricIndex > layoutManager.findFirstVisibleItemPosition() && LyricsAdapter.this.activeLyricIndex - layoutManager.findLastVisibleItemPosition() > 3) {
            LyricsAdapter.this.recyclerView.scrollToPosition(LyricsAdapter.this.activeLyricIndex);
            LyricsAdapter.this.recyclerView.smoothScrollToPosition(LyricsAdapter.this.activeLyricIndex);
          } else {
            LyricsAdapter.this.recyclerView.smoothScrollToPosition(LyricsAdapter.this.activeLyricIndex);
          }
        }

      }
    }, 300L);
  }

  @Subscribe(
      threadMode = ThreadMode.MAIN
  )
  public void setActiveLyric(LyricChangedEvent event) {
    RecyclerView recycler = this.recyclerView;
    if (recycler == null) {
      return;
    }

    int i = 0;
    try {
      LyricsAdapter.LyricViewHolder previous = (LyricsAdapter.LyricViewHolder)recycler.findViewHolderForAdapterPosition(this.activeLyricIndex);
      if (previous != null) {
        previous.setSelectedState(false);
      }
    } catch (Exception e) {
      // the previous position may hold a section row
    }

    int lyricIndex = event.getLyricIndex();
    this.activeLyricIndex = lyricIndex;
    LyricsAdapter.LyricViewHolder current = (LyricsAdapter.LyricViewHolder)this.recyclerView.findViewHolderForAdapterPosition(lyricIndex);
    if (current != null) {
      current.setSelectedState(this.player.position != 0L);
    } else {
      this.notifyItemChanged(this.activeLyricIndex);
    }

    for(; i < this.sectionIndices.size(); ++i) {
      if ((Integer)this.sectionIndices.get(i) > this.activeLyricIndex) {
        int previousHighlight = this.highlightIndex;
        this.highlightIndex = (Integer)this.sectionIndices.get(i - 1);
        if (this.highlightIndex != -1) {
          this.notifyItemChanged(previousHighlight);
        }

        this.notifyItemChanged(this.highlightIndex);
        break;
      }

      if (i == this.sectionIndices.size() - 1) {
        int previousHighlight = this.highlightIndex;
        this.highlightIndex = (Integer)this.sectionIndices.get(i);
        if (this.highlightIndex != -1) {
          this.notifyItemChanged(previousHighlight);
        }

        this.notifyItemChanged(this.highlightIndex);
        break;
      }
    }

    this.handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        RecyclerView recycler = LyricsAdapter.this.recyclerView;
        if (recycler != null && recycler.getLayoutManager() != null) {
          LinearLayoutManager layoutManager = (LinearLayoutManager)LyricsAdapter.this.recyclerView.getLayoutManager();
          if (LyricsAdapter.this.activeLyricIndex < layoutManager.findFirstVisibleItemPosition() && layoutManager.findFirstVisibleItemPosition() - LyricsAdapter.this.activeLyricIndex > 3 || LyricsAdapter.this.activeLyricIndex > layoutManager.findFirstVisibleItemPosition() && LyricsAdapter.this.activeLyricIndex - layoutManager.findLastVisibleItemPosition() > 3) {
            LyricsAdapter.this.recyclerView.scrollToPosition(LyricsAdapter.this.activeLyricIndex);
          } else {
            LyricsAdapter.this.recyclerView.smoothScrollToPosition(LyricsAdapter.this.activeLyricIndex);
          }
        }

      }
    }, 300L);
  }

  @Override
  public final int getItemCount() {
    return this.lyricLines.size();
  }

  @Override
  public final int getItemViewType(int position) {
    int viewType;
    if ((Long)((Pair)this.lyricLines.get(position)).first == -1L) {
      viewType = 98;
    } else {
      viewType = 99;
    }

    return viewType;
  }

  /**
   * Bound at bind time to one lyric row's adapter position.
   */
  public final class LyricGestureListener extends GestureDetector.SimpleOnGestureListener {
    public int position;

    public LyricGestureListener(int position) {
      this.position = position;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
      // The seek target is the row's time minus the song offset: 62500 with offset 2000 seeks to
      // 60500. SeekStartEvent is posted before the seek.
      long time = (Long)((Pair)LyricsAdapter.this.lyricLines.get(this.position)).first - LyricsAdapter.this.player.offset;
      EventBus.getDefault().post(new SeekStartEvent());
      LyricsAdapter.this.seekTo(time);
      return super.onDoubleTap(event);
    }
  }

  public static final class LyricViewHolder extends RecyclerView.ViewHolder {
    public LyricView lyricView;

    public LyricViewHolder(View view) {
      super(view);
      this.lyricView = (LyricView)view.findViewById(R.id.lyric);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onChordActive(ChordActiveEvent event) {
      // Every attached holder receives each event; only the row whose position tag matches shows
      // the chord.
      if (event.getLyricIndex() == (Integer)this.lyricView.getTag(R.string.tag_position)) {
        this.lyricView.setActiveChord(event.getChord());
      }

    }

    public final void setSelectedState(boolean selected) {
      this.lyricView.setSelected(selected);
    }
  }

  public static final class SectionViewHolder extends RecyclerView.ViewHolder {
    public MaterialDivider divider;
    public TextView textView;

    public SectionViewHolder(View view) {
      super(view);
      this.textView = (TextView)view.findViewById(R.id.lyric_section_text);
      this.divider = (MaterialDivider)view.findViewById(R.id.lyric_section_divider);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onChordActive(ChordActiveEvent event) {
    }
  }
}
