/*
 * A MediaDecoder from SubtitleInput to OffsetTimeline that can also seekTo a position.
 */
package unnamed;

import com.google.android.exoplayer2.text.SubtitleDecoderException;

public interface SubtitleDecoder extends MediaDecoder<SubtitleInput, OffsetTimeline, SubtitleDecoderException> {
    void seekTo(long position);
}
