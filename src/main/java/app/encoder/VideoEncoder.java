/*
 * Encodes an MP4 from two sources: frames drawn by SurfaceFrameWriter onto an H.264 encoder's
 * input surface, and AAC audio re-encoded from a decoded source track. start stores the parameters
 * and runs runEncoding on a separate thread, blocking until it finishes and rethrowing any error.
 * runEncoding finds the encoders, builds the video encoder and frame writer, and calls
 * writeAudioSamples. That method decodes the source audio to a raw PCM temp file with
 * decodeAudioToFile, then interleaves drawing frames, draining video output, feeding looped PCM
 * into the AAC encoder and writing both streams to a MediaMuxer. The muxer starts only once both
 * encoders have reported output formats, and finally blocks release codecs, muxer and surface in a
 * fixed order.
 */
package app.encoder;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import app.imageutil.AppUtils;

public class VideoEncoder {
    private static final String TAG = "a";
    /**
     * Timeout in microseconds for each video output dequeue, so the loop polls rather than blocks
     * when no encoded frame is ready.
     */
    private static int dequeueTimeoutUs = 240;

    /**
     * 12,000,000 bits per second, requested from the H.264 encoder.
     */
    private static int videoBitrate = 1000000 * 12;
    /**
     * Passed as KEY_I_FRAME_INTERVAL, where for MediaCodec a value of 0 requests every frame as a
     * key frame.
     */
    private static int iFrameInterval = 0;
    /**
     * Used for the encoder format, the frame timestamps and the frame count (frameRate ×
     * durationSec, e.g. 30 × 10 = 300 frames).
     */
    private static int frameRate = 30;

    private int frameOffset = 0;
    private int lastFrameIndex = 0;
    private int sampleIndex = 0;
    /**
     * Defaults to 10 seconds and is replaced by the frame writer's duration when video is enabled;
     * it bounds both the number of frames and the length of the audio track.
     */
    private float durationSec = 10;
    /**
     * Stay -1 until start sets them from its float arguments.
     */
    private int width = -1;
    private int height = -1;

    private String inputPath;
    private String outputPath;
    private Context context;
    private boolean hasAudio;
    private boolean hasVideo;
    private int audioResId;
    private int effectType;
    private float brightness;
    private float contrast;

    /**
     * Sets all state, then runs the whole encode synchronously through EncodeThread.runAndWait, so
     * the caller's thread blocks until the file is finished. Failures surface as rethrown
     * exceptions. True is returned on every path that ends normally, including when runEncoding
     * found no suitable encoder and wrote nothing.
     */
    public boolean start(String inputPath, int audioResId,Context context, float w, float h, float brightness, float contrast,int effectType, String outPutPath) {
        this.inputPath = inputPath;
        this.outputPath = outPutPath;
        setDimensions(w, h);
        setContext(context);
        setAudioResId(audioResId);
        setEffectParams(effectType,brightness,contrast);
        // Both flags are set to true on every call, so the muxer always waits for both an audio
        // and a video format before starting.
        setHasAudio();
        setHasVideo();
        EncodeThread.runAndWait(this);
        return true;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setHasAudio() {
        this.hasAudio = true;
    }

    private void setHasVideo() {
        this.hasVideo = true;
    }

    /**
     * The casts truncate toward zero, so 720.9 becomes 720.
     */
    private void setDimensions(float w, float h) {
        width = (int) w;
        height = (int) h;
    }

    private void setAudioResId(int audioResId) {
        this.audioResId = audioResId;
    }

    private void setEffectParams(int effectType, float brightness, float contrast) {
        this.effectType = effectType;
        this.brightness = brightness;
        this.contrast = contrast;
    }

    /**
     * Multiplying by the long constant first keeps the product in 64 bits before dividing; frame
     * 45 at 30 fps gives 1,500,000,000 ns.
     */
    private static long frameTimeNs(int frameIndex) {
        return 1000000000L * frameIndex / frameRate;
    }

    /**
     * Only configures the AAC-LC encoder with the decoded track's sample rate and channel count;
     * the caller must call start before using its buffers.
     */
    private MediaCodec createAacEncoder(int sampleRate, int bitrate, int numChannels) throws IOException {
        MediaCodec encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, numChannels);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        return encoder;
    }

    /**
     * Wraps the muxer constructor's checked IOException with sneakyThrow, so the method needs no
     * throws clause.
     */
    private MediaMuxer createMuxer() {
        MediaMuxer muxer;
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return muxer;
    }

    /**
     * The Surface is handed back through the AtomicReference because the return value is already
     * the codec. createInputSurface must come after configure and before start, which fixes the
     * order of the calls below.
     */
    private MediaCodec createAvcEncoder(MediaCodecInfo codecInfo, MediaFormat format, AtomicReference<Surface> surfaceReference) {
        MediaCodec encoder = null;
        try {
            encoder = MediaCodec.createByCodecName(codecInfo.getName());
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
        surfaceReference.set(encoder.createInputSurface());
        encoder.start();
        return encoder;
    }

    /**
     * Needs both an H.264 and an AAC encoder on the device; if either is missing, the method
     * returns before any file is created.
     */
    private void runEncoding() {
        MediaCodecInfo videoCodecInfo = findEncoderForMime("video/avc");
        if (videoCodecInfo == null) {
            return;
        }
        MediaCodecInfo audioCodecInfo = findEncoderForMime("audio/mp4a-latm");
        if (audioCodecInfo == null) {
            return;
        }
        MediaFormat videoFormat = null;
        MediaCodec videoEncoder = null;
        SurfaceFrameWriter inputSurface = null;
        AtomicReference<Surface> surfaceReference = null;
        MediaMuxer muxer = null;
        boolean completed = false;
        try {
            if (hasVideo) {
                videoFormat = MediaFormat.createVideoFormat("video/avc", width, height);
                videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, videoBitrate);
                videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);

                surfaceReference = new AtomicReference<>();
                videoEncoder = createAvcEncoder(videoCodecInfo, videoFormat, surfaceReference);

                Surface surface = surfaceReference.get();
                inputSurface = new SurfaceFrameWriter(surface, context, width, height, brightness,contrast,effectType);
                // durationSec is taken from the frame writer before encoding starts, because
                // writeAudioSamples derives both the frame count and the audio cut-off from it.
                durationSec = inputSurface.getDuration();
                Log.e("DS", "Toatal Time : I" + durationSec);
            }
            muxer = createMuxer();
            writeAudioSamples(videoEncoder, muxer, inputSurface);
            completed = true;
        } finally {
            // release errors are only rethrown when encoding itself succeeded
            Exception e1 = null;
            // Resources are released in the order video encoder, muxer, frame writer. Each failure
            // is logged, and only the first one is kept in e1.
            if (videoEncoder != null) {
                try {
                    videoEncoder.stop();
                    videoEncoder.release();
                } catch (Exception e2) {
                    Log.e(TAG, "error while releasing videoEncoder", e2);
                    if (e1 == null) {
                        e1 = e2;
                    }
                }
            }

            if (muxer != null) {
                try {
                    // The nested try makes release run even when stop throws; the outer catch then
                    // records the stop error.
                    try {
                        muxer.stop();
                    } finally {
                        muxer.release();
                    }
                } catch (Exception e2) {
                    Log.e(TAG, "error while releasing muxer", e2);
                    if (e1 == null) {
                        e1 = e2;
                    }
                }
            }

            if (inputSurface != null) {
                try {
                    inputSurface.release();
                } catch (Exception e2) {
                    Log.e(TAG, "error while releasing inputSurface", e2);
                    if (e1 == null) {
                        e1 = e2;
                    }
                }
            }
            if (completed && e1 != null) {
                throw sneakyThrow(e1);
            }
        }
    }

    /**
     * Each pass of the outer loop draws at most one frame, handles at most one video output event,
     * and runs the audio inner loop until it yields. The muxer starts on the first pass where both
     * output formats are known. Video output is not dequeued between learning its format and
     * starting the muxer, so encoded frames wait inside the codec until the tracks exist.
     */
    private void writeAudioSamples(MediaCodec video_encoder, MediaMuxer muxer, SurfaceFrameWriter inputSurface) {

        ByteBuffer[] videoOutbufs = null;
        MediaCodec.BufferInfo videoBufferInfo = null;
        boolean isVideoDone = false;
        // The cast truncates: 30 fps × 10.5 s gives 315 frames.
        int nVideoFrames = (int) (frameRate * durationSec);
        if (hasVideo) {
            // This array must be fetched again whenever the codec reports
            // INFO_OUTPUT_BUFFERS_CHANGED.
            videoOutbufs = video_encoder.getOutputBuffers();
            videoBufferInfo = new MediaCodec.BufferInfo();
        }

        FileInputStream audioPcmDataStream = null;
        MediaCodec audio_encoder = null;
        try {

            String inFile = inputPath;
            // The directory is created if missing, and the PCM temp file is placed inside it.
            String outFile = AppUtils.getPosterFile(context, "Temp").getPath();
            File file = new File(outFile);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The PCM file is deleted and recreated empty on each run, then filled by
            // decodeAudioToFile.
            File cvrFile = new File(outFile, "temp.cvr");
            if (cvrFile.exists()) {
                cvrFile.delete();
            }
            cvrFile.createNewFile();
            DecodedAudio decodedAudio = decodeAudioToFile(inFile, cvrFile.getPath(), context, audioResId);
            // Bytes per second for one 16-bit channel; at 44100 Hz this gives 88200.
            long byteRate = decodedAudio.sampleRate * 16 / 8;
            // The source track's bit rate is reused as the AAC encoder's bit rate.
            long bytesTotal = decodedAudio.bitRate;
            int numChannels = decodedAudio.channelCount;
            byte[] buffer = new byte[4096];
            byte[] inputAudioData = new byte[4096];
            long presentationTimeAudioBufferUs = 0;

            try {
                audioPcmDataStream = new FileInputStream(cvrFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }

            audio_encoder = createAacEncoder((int) decodedAudio.sampleRate, (int) bytesTotal, numChannels);
            audio_encoder.start();
            ByteBuffer[] audioInputBufs = audio_encoder.getInputBuffers();
            ByteBuffer[] audioOutputBufs = audio_encoder.getOutputBuffers();
            MediaCodec.BufferInfo audioOutputBufferInfo = new MediaCodec.BufferInfo();
            boolean endOfAudioData = false;
            MediaFormat audioOutputFormat = null;
            MediaFormat videoOutputFormat = null;
            // Starts at -1 so the first audio sample, stamped 0, passes the strictly-increasing
            // check below.
            long lastAudioPresentationTimeUs = -1;
            long lastVideoPresentationTimeUs = 0;
            long inputStreamPosition = 0;
            int frameIndex = 0;

            int videoTrackIndex = -1;
            int audioTrackIndex = -1;
            boolean muxing = false;

            // Runs until the video encoder has emitted its end-of-stream buffer and the audio
            // track has ended, either through the duration cut-off or an end-of-stream flag.
            while ((hasVideo && !isVideoDone) || !endOfAudioData) {
                // frameIndex is incremented before use, so the first frame is drawn at 1/30 s and
                // stamped 33,333,333 ns. After the last frame, signalEndOfInputStream tells the
                // encoder that no more surface input follows. The encoder then eventually emits
                // the end-of-stream buffer that sets isVideoDone.
                if (frameIndex < nVideoFrames) {
                    frameIndex++;
                    long presentationTimeNs = frameTimeNs(frameIndex);
                    inputSurface.drawFrame((float) frameIndex / frameRate);
                    inputSurface.setPresentationTime(presentationTimeNs);

                    inputSurface.swapBuffers();
                    if (frameIndex >= nVideoFrames) {
                        video_encoder.signalEndOfInputStream();
                    }
                }
                // Before the muxer starts, dequeuing stops once the format is known, so no frame
                // is dequeued without a track to write it to.
                if (hasVideo && !isVideoDone && (videoOutputFormat == null || muxing)) {
                    int encoderStatus = video_encoder.dequeueOutputBuffer(videoBufferInfo, dequeueTimeoutUs);
                    if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        videoOutbufs = video_encoder.getOutputBuffers();
                    } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        videoOutputFormat = video_encoder.getOutputFormat();
                    } else {
                        ByteBuffer videoOutputBuffer = videoOutbufs[encoderStatus];
                        // Codec config buffers are released without being written; the muxer gets
                        // that data through the output format passed to addTrack.
                        if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            video_encoder.releaseOutputBuffer(encoderStatus, false);
                        } else {
                            long videoPresentationTimeUs = videoBufferInfo.presentationTimeUs;
                            if (lastVideoPresentationTimeUs < videoPresentationTimeUs) {
                                lastVideoPresentationTimeUs = videoPresentationTimeUs;
                            }
                            if (videoBufferInfo.size != 0) {
                                muxer.writeSampleData(videoTrackIndex, videoOutputBuffer, videoBufferInfo);
                            }
                            if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                isVideoDone = true;
                            }
                            video_encoder.releaseOutputBuffer(encoderStatus, false);
                        }
                    }
                }
                // Same guard as for video: audio is pulled only before its format is known or
                // after muxing has started. Each pass queues at most one PCM chunk and handles at
                // most one output event, waiting up to 10 ms for each.
                while (!endOfAudioData && (audioOutputFormat == null || muxing)) {
                    int inputBufIndex = audio_encoder.dequeueInputBuffer(10000);
                    if (inputBufIndex >= 0) {
                        ByteBuffer dstBuf = audioInputBufs[inputBufIndex];
                        dstBuf.clear();
                        int sizeReadableAfter = dstBuf.remaining();
                        if (sizeReadableAfter != inputAudioData.length) {
                            inputAudioData = new byte[sizeReadableAfter];
                        }
                        // Reads up to 4096 PCM bytes into the staging buffer, which are then
                        // copied into the codec's input buffer.
                        int bytesRead = audioPcmDataStream.read(buffer);

                        if (bytesRead == -1) {
                            // rewind the PCM data so the audio loops
                            audioPcmDataStream.getChannel().position(0);
                            // The dequeued buffer goes back to the codec empty; kept, each rewind
                            // would hold one more input buffer until the codec has none left.
                            audio_encoder.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeAudioBufferUs, 0);
                            break;
                        } else {
                            dstBuf.put(buffer, 0, bytesRead);
                            inputStreamPosition += bytesRead;
                            audio_encoder.queueInputBuffer(inputBufIndex, 0, bytesRead, presentationTimeAudioBufferUs, 0);
                            // The time for the next buffer is the byte count so far, in seconds.
                            // byteRate is sampleRate * 2, one 16-bit channel, so the byte count
                            // is first divided by the channel count: for 16-bit stereo at 44100
                            // Hz, 176400 bytes give 1,000,000 µs. The buffer just queued used the time from
                            // before its own bytes, so the first one starts at 0.
                            presentationTimeAudioBufferUs = (long) (((inputStreamPosition / (double) numChannels) * 1000000.0) / byteRate);
                        }
                    }
                    int outputBufIndex = audio_encoder.dequeueOutputBuffer(audioOutputBufferInfo, 10000);
                    if (outputBufIndex >= 0) {
                        // A config buffer ends the inner loop and returns control to the video
                        // side of the outer loop.
                        if ((audioOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            audio_encoder.releaseOutputBuffer(outputBufIndex, false);
                            break;
                        } else {
                            // Encoded data that arrives while audioTrackIndex is still -1 is
                            // released without being written.
                            if (audioOutputBufferInfo.size != 0 && audioTrackIndex >= 0) {
                                ByteBuffer encodedData = audioOutputBufs[outputBufIndex];
                                encodedData.position(audioOutputBufferInfo.offset);
                                encodedData.limit(audioOutputBufferInfo.offset + audioOutputBufferInfo.size);
                                long presentationTimeUs = audioOutputBufferInfo.presentationTimeUs;
                                // With a 10 s duration, the first sample stamped at or past
                                // 10,000,000 µs is not written and ends the audio track.
                                if (presentationTimeUs < durationSec * 1000000) {
                                    // Skips any sample whose time does not exceed the last written
                                    // one, so the muxer receives strictly increasing audio times.
                                    if (lastAudioPresentationTimeUs < presentationTimeUs) {
                                        muxer.writeSampleData(audioTrackIndex, encodedData, audioOutputBufferInfo);
                                        lastAudioPresentationTimeUs = audioOutputBufferInfo.presentationTimeUs;
                                    }
                                } else {
                                    // audio past the video duration ends the audio track
                                    endOfAudioData = true;
                                }
                            }
                            audio_encoder.releaseOutputBuffer(outputBufIndex, false);
                            if ((audioOutputBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                endOfAudioData = true;
                            }
                        }
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // Breaking here lets the outer loop reach the muxer-start check as soon as
                        // this format arrives.
                        audioOutputFormat = audio_encoder.getOutputFormat();
                        break;
                    } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        audioOutputBufs = audio_encoder.getOutputBuffers();
                    }

                }
                // Tracks are added video first, then audio; muxer.start must follow every
                // addTrack, and after it muxing opens both dequeue guards.
                if (!muxing && (!hasAudio || audioOutputFormat != null) && (!hasVideo || videoOutputFormat != null)) {
                    if (hasVideo) {
                        videoTrackIndex = muxer.addTrack(videoOutputFormat);
                    }
                    if (hasAudio) {
                        audioTrackIndex = muxer.addTrack(audioOutputFormat);
                    }
                    muxer.start();
                    muxing = true;
                }
            }
        } catch (Exception e) {
            // Any failure here is passed on, so runEncoding does not mark the run completed.
            throw sneakyThrow(e);
        } finally {
            // A failure in stop is logged so that release still runs.
            if (audio_encoder != null) {
                try {
                    audio_encoder.stop();
                } catch (Exception e) {
                    Log.e(TAG, "error while stopping audio encoder", e);
                }
                audio_encoder.release();
            }
            if (audioPcmDataStream != null) {
                try {
                    audioPcmDataStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "error while closing audio stream", e);
                }
            }
        }
    }

    /**
     * Result of decodeAudioToFile: the source track's format values (with fallbacks), the PCM file
     * path and the number of PCM bytes written.
     */
    public static class DecodedAudio {

        public String mimeType, outputPath;

        public long sampleRate, bitRate;

        public int decodedBytes, channelCount;
    }

    /**
     * Decodes the first audio track, read from a file path or, when the path is null, from a raw
     * resource, and writes every decoded PCM byte in order to sdCardFilePathDest. Returns null
     * before opening the output file when there is no audio track.
     */
    public DecodedAudio decodeAudioToFile(String sdCardFilePathSource, String sdCardFilePathDest,
                                          Context act, int inputResourceId) throws IOException {
        long timeStart = System.currentTimeMillis();

        MediaExtractor mex = new MediaExtractor();

        if (sdCardFilePathSource == null) {
            AssetFileDescriptor afd = act.getResources().openRawResourceFd(inputResourceId);
            try {
                mex.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
        } else {
            mex.setDataSource(sdCardFilePathSource);
        }

        MediaFormat mf = null;

        // Only the first audio track found is selected, and mf is its format.
        for (int i = 0; i < mex.getTrackCount(); i++) {

            MediaFormat mf_ = mex.getTrackFormat(i);
            if (mf_.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                mex.selectTrack(i);
                mf = mf_;
                break;
            }
        }

        if (mf == null) {
            mex.release();
            return null;
        }

        DecodedAudio decodedAudio = new DecodedAudio();

        // getInteger throws when a key is missing, so each value falls back on failure: 2
        // channels, 44100 Hz.
        try {
            decodedAudio.channelCount =
                    mf
                            .getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
            decodedAudio.channelCount = 2;
        }

        try {
            decodedAudio.sampleRate =
                    mf.
                            getInteger(MediaFormat.KEY_SAMPLE_RATE);
        } catch (Exception e) {
            e.printStackTrace();
            decodedAudio.sampleRate = 44100;
        }

        try {
            decodedAudio.bitRate =
                    mf.
                            getInteger(MediaFormat.KEY_BIT_RATE);
        } catch (Exception e) {
            e.printStackTrace();
            decodedAudio.bitRate = -1;
        }

        // A second lookup uses the key "bit-rate" before falling back to 128000.
        if (decodedAudio.bitRate < 0) {
            try {
                decodedAudio.bitRate =
                        mf
                                .getInteger("bit-rate");
            } catch (Exception e) {
                e.printStackTrace();
                decodedAudio.bitRate = 128000;
            }
        }

        String outputPath = decodedAudio.outputPath = sdCardFilePathDest;

        decodedAudio.mimeType = mf.getString(MediaFormat.KEY_MIME);

        // Opened before decoding starts and closed on both the success path and the failure path
        // below.
        FileOutputStream fosPcmDecOutput = new FileOutputStream(outputPath);

        MediaCodec mc = null;

        MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean outputDone = false;

        int bytesDecoded = 0;

        try {
            mc = MediaCodec.createDecoderByType(mf.getString(MediaFormat.KEY_MIME));
            mc.configure(mf, null, null, 0);
            mc.start();

            ByteBuffer[] inBufs = mc.getInputBuffers();
            ByteBuffer[] outBufs = mc.getOutputBuffers();

            long durationUs = mf.getLong(MediaFormat.KEY_DURATION);

            // Each pass feeds one compressed sample if an input buffer frees up within 5 ms, then
            // polls for output for up to 5 ms. The loop ends only at the decoder's end-of-stream
            // output.
            while (!outputDone) {

                if (!inputDone) {

                    int inputBufIndex = mc.dequeueInputBuffer(5000);

                    if (inputBufIndex >= 0) {
                        ByteBuffer buf = inBufs[inputBufIndex];

                        int sampleSize = mex.readSampleData(buf, 0);

                        // A negative size means the extractor has no more samples, so an empty
                        // buffer carrying the end-of-stream flag is queued and input stops.
                        if (sampleSize < 0) {
                            mc.queueInputBuffer(inputBufIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {

                            long presentationTimeUs = mex.getSampleTime();

                            mc.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                            mex.advance();
                        }
                    }
                }

                int res = mc.dequeueOutputBuffer(outputInfo, 5000);

                if (res >= 0) {

                    if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mc.releaseOutputBuffer(res, false);
                        continue;
                    }

                    int outputBufIndex = res;
                    ByteBuffer buf = outBufs[outputBufIndex];

                    final byte[] chunk;
                    // Only the bytes from offset to offset + size are copied, and they are
                    // appended to the PCM file.
                    if (outputInfo.size != 0) {
                        chunk = new byte[outputInfo.size];
                        buf.position(outputInfo.offset);
                        buf.limit(outputInfo.offset + outputInfo.size);
                        buf.get(chunk);
                        bytesDecoded += chunk.length;
                        fosPcmDecOutput.write(chunk);
                    }

                    mc.releaseOutputBuffer(outputBufIndex, false);
                    if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        outputDone = true;
                    }

                } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    outBufs = mc.getOutputBuffers();
                } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat oformat = mc.getOutputFormat();
                }
            }

            decodedAudio.decodedBytes = bytesDecoded;
        } catch (Throwable e) {
            fosPcmDecOutput.close();
            if (mc != null) {
                try {
                    mc.stop();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                mc.release();
            }
            mex.release();
            throw e;
        }

        fosPcmDecOutput.close();

        mc.stop();
        mc.release();

        mex.release();

        return decodedAudio;
    }

    /**
     * Returns the first encoder in MediaCodecList order whose supported types include mimeType,
     * compared ignoring case, or null.
     */
    private static MediaCodecInfo findEncoderForMime(String mimeType) {
        for (int i = 0, numCodecs = MediaCodecList.getCodecCount(); i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    return codecInfo;
                }
            }
        }
        return null;
    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs runEncoding on its own thread and carries any throwable back to the thread that waits
     * for it.
     */
    private static class EncodeThread implements Runnable {
        private VideoEncoder owner;
        private Throwable error;

        private EncodeThread(VideoEncoder owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            try {
                owner.runEncoding();
            } catch (Throwable e) {
                // Kept here instead of being lost on the worker thread, so runAndWait can rethrow
                // it.
                error = e;
            }
        }

        /**
         * join blocks until runEncoding ends, and any throwable it stored is rethrown on the
         * calling thread. An interrupt while waiting is rethrown the same way through sneakyThrow.
         */
        public static void runAndWait(VideoEncoder owner) {
            try {
                EncodeThread wrapper = new EncodeThread(owner);
                Thread thread = new Thread(wrapper, "codec test");
                thread.start();
                thread.join();

                if (wrapper.error != null) {
                    throw wrapper.error;
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }
    }
}
