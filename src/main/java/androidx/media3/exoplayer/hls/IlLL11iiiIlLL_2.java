/*
 * Builds the extractor for one HLS media chunk. Chunks whose sample MIME type marks them as WebVTT
 * get a bundled WebVTT extractor. Every other chunk gets an Android MediaParser offered six parser
 * names and configured with caption formats taken from the given list, or with a single CEA-608
 * format when the list is null. The parser is then run against a peeking reader over the chunk
 * input, and its chosen parser name is recorded on the output adapter. The returned extractor
 * wraps the parser, the adapter and the reader's i1iL1ILlll1lL value.
 */
package androidx.media3.exoplayer.hls;

import android.media.MediaFormat;
import android.media.MediaParser;
import android.net.Uri;

import androidx.media3.common.FileTypes;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.mediaparser.OutputConsumerAdapterV30;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.text.SubtitleParser;

import collections.MediaParserBuilder;
import collections.MediaParserFactory;
import collections.MediaParserConfig;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class IlLL11iiiIlLL_2 implements HlsExtractorFactory {
    @Override
    public final HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List list, TimestampAdjuster timestampAdjuster, Map map, DefaultExtractorInput extractorInput, PlayerId playerId) throws IOException {
        int i = MediaParserHlsMediaChunkExtractor.iLIIIIilI1ilI;
        String str = format.sampleMimeType;
        int inferFileTypeFromMimeType = FileTypes.inferFileTypeFromMimeType(str);
        // WebVTT content is handled by the bundled extractor instead of MediaParser.
        if (inferFileTypeFromMimeType == 13) {
            // The bundled path ignores the caption list, the map and the player id; subtitle
            // parsing is passed as unsupported to both the WebVTT extractor and its wrapper.
            return new BundledHlsMediaChunkExtractor(new WebvttExtractor(format.language, timestampAdjuster, SubtitleParser.Factory.UNSUPPORTED, false), format, timestampAdjuster, SubtitleParser.Factory.UNSUPPORTED, false);
        }
        // z records whether the caller supplied caption formats; it goes to both createMediaParser
        // and the returned extractor, and it stays false even though the null list is replaced
        // further down.
        boolean z = list != null;
        MediaParserBuilder mediaFormats = MediaParserFactory.newBuilder();
        if (list != null) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                Format format2 = (Format) list.get(i2);
                MediaFormat mediaFormat = new MediaFormat();
                mediaFormat.setString("mime", format2.sampleMimeType);
                // Formats without an accessibility channel (-1) are passed with only a MIME type,
                // so the caption-service-number key is set only when a channel is known.
                if (format2.accessibilityChannel != -1) {
                    mediaFormat.setInteger("caption-service-number", format2.accessibilityChannel);
                }
                mediaFormats.add(mediaFormat);
            }
        } else {
            // With no list, one format carrying the normalized CEA-608 MIME type is described to
            // MediaParser in place of caller-provided formats.
            Format.Builder builder = new Format.Builder();
            builder.sampleMimeType = MimeTypes.normalizeMimeType("application/cea-608");
            Format format3 = new Format(builder);
            MediaFormat mediaFormat2 = new MediaFormat();
            mediaFormat2.setString("mime", format3.sampleMimeType);
            if (format3.accessibilityChannel != -1) {
                mediaFormat2.setInteger("caption-service-number", format3.accessibilityChannel);
            }
            mediaFormats.add(mediaFormat2);
        }
        MediaParserConfig captionMediaFormats = mediaFormats.build();
        OutputConsumerAdapterV30 outputConsumerAdapterV30 = new OutputConsumerAdapterV30();
        // This fallback runs after captionMediaFormats is built, so the parser config keeps the
        // single CEA-608 entry while the adapter gets DEFAULT_MUXED_CAPTION_FORMATS.
        if (list == null) {
            list = MediaParserConfig.DEFAULT_MUXED_CAPTION_FORMATS;
        }
        outputConsumerAdapterV30.muxedCaptionFormats = list;
        outputConsumerAdapterV30.timestampAdjuster = timestampAdjuster;
        MediaParser mediaParser = MediaParserHlsMediaChunkExtractor.createMediaParser(outputConsumerAdapterV30, format, z, captionMediaFormats, playerId, "android.media.mediaparser.FragmentedMp4Parser", "android.media.mediaparser.Ac3Parser", "android.media.mediaparser.Ac4Parser", "android.media.mediaparser.AdtsParser", "android.media.mediaparser.Mp3Parser", "android.media.mediaparser.TsParser");
        MediaParserHlsMediaChunkExtractor.PeekingInputReader peekingInputReader = new MediaParserHlsMediaChunkExtractor.PeekingInputReader(extractorInput);
        // getParserName() is read only after this static call on the parser and the peeking
        // reader, so this call must stay before the line that records the selected name on the
        // adapter.
        androidx.core.view.accessibility.IlLL11iiiIlLL_2.I11iLlLIiIi1l(mediaParser, peekingInputReader);
        outputConsumerAdapterV30.setSelectedParserName(mediaParser.getParserName());
        // The same captionMediaFormats and z passed to createMediaParser are handed on here, so
        // the extractor sees the configuration the parser was built with.
        return new MediaParserHlsMediaChunkExtractor(mediaParser, outputConsumerAdapterV30, format, z, captionMediaFormats, peekingInputReader.i1iL1ILlll1lL, playerId);
    }
}
