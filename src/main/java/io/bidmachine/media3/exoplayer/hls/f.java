/*
 * Keeps one fixed track and moves off it only when that track becomes excluded. It starts at the
 * position of the format at tracks[0]. On each update, if the current choice is excluded, it
 * switches to the highest-indexed track still allowed. It reports reason 0 and no selection data.
 */
package io.bidmachine.media3.exoplayer.hls;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.source.chunk.MediaChunk;
import io.bidmachine.media3.exoplayer.source.chunk.MediaChunkIterator;
import io.bidmachine.media3.exoplayer.trackselection.BaseTrackSelection;

import java.util.List;

public final class f extends BaseTrackSelection {
    private int selectedIndex;

    public f(TrackGroup trackGroup, int[] tracks) {
        super(trackGroup, tracks);
        // indexOf maps that format back to its position in this selection, and an empty tracks
        // array throws here.
        selectedIndex = indexOf(trackGroup.getFormat(tracks[0]));
    }

    @Override
    public void updateSelectedTrack(

            long playbackPositionUs,
            long bufferedDurationUs,

            long availableDurationUs,
            List<? extends MediaChunk> queue,

            MediaChunkIterator[] mediaChunkIterators) {
        // A single timestamp serves every exclusion check, so all checks in one call see the same
        // moment.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!isTrackExcluded(selectedIndex, elapsedRealtime)) {
            return;
        }

        // The current track is excluded: fall back to the last track that is not.
        for (int i = length - 1; i >= 0; i--) {
            if (!isTrackExcluded(i, elapsedRealtime)) {
                selectedIndex = i;
                return;
            }
        }

        // Reached only when every track is excluded at this moment.
        throw new IllegalStateException();
    }

    @Override
    public int getSelectedIndex() {

        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {

        return 0;
    }

    @Override
    @Nullable
    public Object getSelectionData() {

        return null;
    }
}
