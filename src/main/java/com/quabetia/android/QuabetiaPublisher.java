/*
 * Wraps one RtmpPublisher and exposes the controls an app uses to configure camera capture,
 * hardware or software encoding, RTMP streaming and MP4 recording. Every method reads or changes
 * state on that one publisher object. The output sizes and video bitrate live in static Encoder
 * fields, so they are shared by every instance. The encoder, RTMP and recording handler setters
 * link their objects into each other, so they can be called in any order. startPublish checks a
 * license, locks the orientation, starts the connect and camera threads, configures and starts the
 * codecs, then starts audio capture. Several configuration setters refuse or do nothing while
 * streaming is on.
 */
package com.quabetia.android;

import licensing.errors.LicenseExpiredException;
import licensing.errors.LicenseNotFoundException;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Keep;

import streaming.engine.core.AudioCaptureRunnable;
import streaming.engine.core.CameraController;
import streaming.engine.core.CameraRunnable;
import streaming.engine.core.ConnectRunnable;
import streaming.engine.core.PublishResult;
import streaming.engine.core.RecordController;
import streaming.engine.core.RecordRunnable;
import streaming.engine.core.RtmpPublisher;
import streaming.engine.core.RtmpSession;
import streaming.engine.core.model.Resolution;
import streaming.engine.core.rtmp.RtmpClient;
import streaming.engine.core.rtmp.io.RtmpConnection;

import com.quabetia.android.handlers.EncoderHandler;
import com.quabetia.android.handlers.RecordHandler;
import com.quabetia.android.handlers.RtmpHandler;

import security.license.License;
import security.license.LicenseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Annotated with the androidx Keep annotation so code shrinking keeps this class and its public
 * names.
 */
@Keep
public class QuabetiaPublisher {

    /**
     * Holds all publishing state. It is created in the constructor and never replaced, so every
     * method below reads and writes through it.
     */
    private RtmpPublisher mRTMPPublisher;

    /**
     * Reports the camera preview size as previewWidth by previewHeight, in the camera's own
     * orientation. This is not swapped for portrait the way the encoded frame is.
     */
    public Resolution getCurrentVideoOutputResolution() {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        Resolution resolution=new Resolution(rtmpPublisher.camera.previewWidth,rtmpPublisher.camera.previewHeight);
        return resolution;
    }
    public int getFramerate(){
        return mRTMPPublisher.encoder.framerate;
    }
    public int getKeyframeInterval() {
        return mRTMPPublisher.encoder.gop;
    }
    /**
     * Keeps only the preview sizes the AVC encoder accepts. A video format is built for each
     * camera size and checked against the encoder's capabilities, so the result is a subset of the
     * camera list in camera order, and it is empty if none pass.
     */
    public List<Resolution> getSupportedPictureSizes(int orientation) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        List<Resolution> supportedPreviewSizes = rtmpPublisher.camera.getSupportedPreviewSizes();
        Encoder encoder = rtmpPublisher.encoder;
        ArrayList<Resolution> supportedSizes = new ArrayList<>();
        MediaCodecInfo.CodecCapabilities capabilities = encoder.videoCodecInfo.getCapabilitiesForType("video/avc");
        for (Resolution size : supportedPreviewSizes) {
            int width;
            int height;
            // in portrait the encoded frame has the camera's width and height swapped
            if (orientation == 1) {
                width = size.height;
                height = size.width;
            } else {
                width = size.width;
                height = size.height;
            }
            // The unswapped camera size is what gets added. A 1280x720 preview is checked as
            // 720x1280 in portrait but is still returned as 1280x720.
            if (capabilities.isFormatSupported(encoder.buildVideoFormat(width, height))) {
                supportedSizes.add(size);
            }
        }
        return supportedSizes;
    }
    public boolean isAudioSoftEncode() {
        return mRTMPPublisher.encoder.audioSoftEncode;
    }

    public boolean isMute(){
        return mRTMPPublisher.muted;
    }
    /**
     * Acts only while a recording is running. With no record handler set, or no recording in
     * progress, nothing changes and the handler is not notified.
     */
    public void pauseRecord(){
        RecordController recordController = mRTMPPublisher.recordController;
        if (recordController != null && recordController.recording) {
            recordController.paused = true;
            recordController.handler.notifyRecordPause();
        }
    }
    /**
     * Clears the pause and also raises resumed, which is a separate flag from paused, before
     * telling the handler. Like pauseRecord, it does nothing unless recording.
     */
    public void resumeRecord(){
        RecordController recordController = mRTMPPublisher.recordController;
        if (recordController != null && recordController.recording) {
            recordController.paused = false;
            recordController.resumed = true;
            recordController.handler.notifyRecordResume();
        }
    }
    /**
     * Changes are refused with false while streaming. Otherwise the flag is read when codecs are
     * set up at the next startPublish.
     */
    public boolean setAudioSoftEncode(boolean enable) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        if (rtmpPublisher.streaming) {
            return false;
        }
        rtmpPublisher.encoder.audioSoftEncode = enable;
        return true;
    }
    /**
     * Replaces the encoder with a new one, and nothing is copied over, so instance settings such
     * as framerate and gop made on the old encoder are lost. An RTMP session or record controller
     * already set is linked into the new encoder.
     */
    public void setEncoderHandler(EncoderHandler encoderHandler) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        Encoder encoder = new Encoder(encoderHandler, rtmpPublisher.context);
        rtmpPublisher.encoder = encoder;
        RtmpSession rtmpSession = rtmpPublisher.rtmpSession;
        if (rtmpSession != null) {
            encoder.rtmpSession = rtmpSession;
        }
        RecordController recordController = rtmpPublisher.recordController;
        if (recordController != null) {
            encoder.recordController = recordController;
        }

    }
    /**
     * The camera may not support the exact rate, so the encoder takes whatever rate the camera
     * reports after the change. Returns false while streaming, or if the camera throws a
     * RuntimeException.
     */
    public boolean setFramerate(int fps){
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        if (!rtmpPublisher.streaming) {
            try {
                rtmpPublisher.camera.setFramerate(fps);
                rtmpPublisher.encoder.framerate = mRTMPPublisher.camera.getFramerate();
                return true;
            }catch (RuntimeException e){
                return false;
            }

        }
        return false;
    }
    /**
     * The interval is counted in frames. At startPublish it is divided by the framerate to give
     * the codec's key-frame interval in seconds. Unlike several other setters, it is not blocked
     * while streaming.
     */
    public void setKeyframeInterval(int interval){
        Encoder encoder = mRTMPPublisher.encoder;
        encoder.gop = interval;
    }
    /**
     * Toggles rather than sets: each call flips the muted flag, so two calls restore sound.
     */
    public void setMute() {
        mRTMPPublisher.muted = !mRTMPPublisher.muted;
    }
    /**
     * Always creates a fresh RecordController for the handler, dropping any earlier one, and links
     * it into the encoder if one exists. If setEncoderHandler is called later, it makes the same
     * link from its side.
     */
    public void setRecordEventHandler(RecordHandler recordHandler) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        RecordController recordController = rtmpPublisher.recordController = new RecordController(recordHandler);
        Encoder encoder = rtmpPublisher.encoder;
        if (encoder != null) {
            encoder.recordController = recordController;
        }
    }

    /**
     * Creates a new RtmpSession bound to this publisher and links it into the encoder if one
     * exists. Unless this has been called, startPublish does nothing beyond the license check.
     */
    public void setRtmpHandler(RtmpHandler rtmpHandler) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        RtmpSession rtmpSession = rtmpPublisher.rtmpSession = new RtmpSession(rtmpHandler, rtmpPublisher);
        Encoder encoder = rtmpPublisher.encoder;
        if (encoder != null) {
            encoder.rtmpSession = rtmpSession;
        }

    }
    /**
     * Ignored while streaming. Otherwise capture and recording are stopped first, then the static
     * encoder sizes are derived from the camera preview size for the new orientation.
     */
    public void setScreenOrientation(int orientation) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        if (!rtmpPublisher.streaming) {
            rtmpPublisher.stopCapture();
            rtmpPublisher.stopRecord();
            rtmpPublisher.encoder.setScreenOrientation(orientation);
            // Example: a 1280x720 preview in portrait gives output 720x1280, portrait 720x1280 and
            // landscape 1280x720. In landscape the output is 1280x720, with the same portrait and
            // landscape pairs. Any other orientation value leaves these sizes unchanged.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int height = rtmpPublisher.camera.previewHeight;
                int width = rtmpPublisher.camera.previewWidth;
                Encoder.outputWidth = height;
                Encoder.outputHeight = width;
                Encoder.portraitWidth = height;
                Encoder.portraitHeight = width;
                Encoder.landscapeWidth = width;
                Encoder.landscapeHeight = height;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                int width = rtmpPublisher.camera.previewWidth;
                int height = rtmpPublisher.camera.previewHeight;
                Encoder.outputWidth = width;
                Encoder.outputHeight = height;
                Encoder.landscapeWidth = width;
                Encoder.landscapeHeight = height;
                Encoder.portraitWidth = height;
                Encoder.portraitHeight = width;
            }
            // The on-screen preview is resized for every orientation value, including values that
            // skipped the size update above.
            rtmpPublisher.cameraPreview.setPreviewSize(rtmpPublisher.camera.previewWidth,
                    rtmpPublisher.camera.previewHeight, orientation);
        }
    }
    /**
     * Writes a static field, so the value applies to every encoder and is read when codecs are
     * configured in startPublish. There is no streaming check here.
     */
    public void setVideoBitRate(int videoBitrate){
        Encoder.videoBitrate = videoBitrate;
    }
    /**
     * Asks the camera for the requested preview size, then derives the encoder sizes from the size
     * the camera actually picked. Does nothing while streaming.
     */
    public void setVideoOutputResolution(int outputWidth, int outputHeight, int orientation){
        PublishResult result;
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        if (rtmpPublisher.streaming) {
            result = PublishResult.FAIL_STREAMING_ON;
            return;
        }
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            int resultWidth;
            int resultHeight;
            rtmpPublisher.camera.setPreviewResolution(outputWidth, outputHeight);
            //会出现outputWidth和当前的width不一致的情况，则需要改变编码的宽高
            resultWidth = rtmpPublisher.camera.previewWidth;
            resultHeight = rtmpPublisher.camera.previewHeight;
            // Portrait swaps the camera's size. For example, if a 1280x720 request leaves the
            // camera at 1280x960, encoding runs at 960x1280.
            Encoder.outputWidth = resultHeight;
            Encoder.outputHeight = resultWidth;
            Encoder.portraitWidth = resultHeight;
            Encoder.portraitHeight = resultWidth;
            Encoder.landscapeWidth = resultWidth;
            Encoder.landscapeHeight = resultHeight;
        }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            int resultWidth;
            int resultHeight;
            rtmpPublisher.camera.setPreviewResolution(outputWidth, outputHeight);
            //会出现outputWidth和当前的width不一致的情况，则需要改变编码的宽高
            resultWidth = rtmpPublisher.camera.previewWidth;
            resultHeight = rtmpPublisher.camera.previewHeight;
            Encoder.outputWidth = resultWidth;
            Encoder.outputHeight = resultHeight;
            Encoder.landscapeWidth = resultWidth;
            Encoder.landscapeHeight = resultHeight;
            Encoder.portraitWidth = resultHeight;
            Encoder.portraitHeight = resultWidth;
        }
        // The view gets the requested size, not the size the camera chose. It is set for any
        // orientation value, even one that skipped both branches.
        rtmpPublisher.cameraPreview.setPreviewSize(outputWidth, outputHeight,orientation);
        result = PublishResult.SUCCESS;
    }

    /**
     * Streams only with a loaded, unexpired license whose bundleId matches the package name or is
     * the literal unlimited. Other failures are reported by Toast and log, and the method returns
     * without streaming. The one exception thrown is for an unparseable expiration date.
     */
    public void startPublish(String rtmpUrl) {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        boolean encoderStarted = false;
        AudioRecord audioRecord = null;
        License license;
        try {
            license = LicenseManager.loadLicense(rtmpPublisher.context);
            rtmpPublisher.license = license;
        } catch (LicenseNotFoundException e) {
            Log.e("RTMPPublisher", "License not found!");
            Toast.makeText(rtmpPublisher.context, "License not found!", 0).show();
            license = null;
        } catch (LicenseExpiredException e) {
            Log.e("RTMPPublisher", "License expired! ------> Please contact the supplier!");
            license = null;
        }
        boolean licenseInvalid;
        if (license != null) {
            long currentTimeMillis = System.currentTimeMillis();
            Date expirationDate;
            try {
                // The expirationDate property is parsed with the License date format. A bad value
                // is rethrown unchecked and aborts the call.
                expirationDate = License.dateFormat.parse(license.properties.getProperty("expirationDate"));
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            // The license counts as invalid only when now is strictly past the expiration instant,
            // so it is still accepted at the exact expiry millisecond.
            licenseInvalid = currentTimeMillis > expirationDate.getTime();
        } else {
            licenseInvalid = true;
        }
        if (!licenseInvalid) {
            String packageName = rtmpPublisher.context.getPackageName();
            String bundleId = rtmpPublisher.license.properties.getProperty("bundleId");
            if (packageName.equals(bundleId) || bundleId.equals("unlimited")) {
                // From here on, the setters that check streaming refuse changes. The context is
                // cast to Activity, so the publisher must be created with an Activity context.
                rtmpPublisher.streaming = true;
                // The orientation requested before streaming is saved on the publisher before it
                // is locked.
                rtmpPublisher.previousOrientation = ((Activity) rtmpPublisher.context).getRequestedOrientation();
                // keep the current orientation while streaming
                ((Activity) rtmpPublisher.context).setRequestedOrientation(14);
                rtmpPublisher.encoder.setScreenOrientation(
                        rtmpPublisher.context.getResources().getConfiguration().orientation);
                Encoder.previewWidth = rtmpPublisher.camera.previewWidth;
                Encoder.previewHeight = rtmpPublisher.camera.previewHeight;
                RtmpSession rtmpSession = rtmpPublisher.rtmpSession;
                // Without an RTMP session, no connection, camera, encoder or audio work is
                // started, even though streaming is already marked true.
                if (rtmpSession != null) {
                    (rtmpSession.worker = new Thread(new ConnectRunnable(rtmpSession, rtmpUrl))).start();
                    int videoWidth = Encoder.outputWidth;
                    int videoHeight = Encoder.outputHeight;
                    RtmpClient rtmpClient = rtmpPublisher.rtmpSession.client;
                    if (rtmpClient != null) {
                        RtmpConnection connection = rtmpClient.connection;
                        connection.videoWidth = videoWidth;
                        connection.videoHeight = videoHeight;
                    }
                    CameraController camera = rtmpPublisher.camera;
                    if (camera != null) {
                        (camera.worker = new Thread(new CameraRunnable(camera))).start();
                        camera.running = true;
                    }
                    Encoder encoder = rtmpPublisher.encoder;
                    startEncoders:
                    {
                        // Codecs are set up only when the encoder has both an RTMP session and a
                        // record controller, because every track is added to both. Otherwise
                        // encoderStarted stays false and audio capture is skipped.
                        if (encoder.rtmpSession != null && encoder.recordController != null) {
                            // Sets the time base in microseconds from System.nanoTime, so
                            // presentation timestamps count from this call.
                            encoder.presentationStartUs = System.nanoTime() / 1000L;
                            encoder.lastPresentationUs = 0L;
                            if (!encoder.useSoftEncoder
                                    && (Encoder.outputWidth % 32 != 0 || Encoder.outputHeight % 32 != 0)) {
                                encoder.videoCodecInfo.getName().contains("MTK");
                            }
                            encoder.setEncoderResolution(Encoder.outputWidth, Encoder.outputHeight);
                            encoder.setEncoderFps(encoder.framerate);
                            encoder.setEncoderGop(encoder.gop);
                            encoder.setEncoderBitrate(Encoder.videoBitrate);
                            encoder.setEncoderPreset("veryfast");
                            // With the hardware encoder, this condition is true at once. With the
                            // software encoder, it opens that encoder first, and a failure skips
                            // codec creation without logging anything.
                            if (!encoder.useSoftEncoder || (encoder.softEncoderOpened = encoder.openSoftEncoder())) {
                                int channelCount;
                                // Uses two channels for a channel config of 12 and one channel for
                                // anything else.
                                if (Encoder.audioChannelConfig == 12) {
                                    channelCount = 2;
                                } else {
                                    channelCount = 1;
                                }
                                IOException createError;
                                String errorMessage;
                                // The labeled blocks stand in for exception flow. An IOException
                                // during codec creation breaks out of createCodecs to log the
                                // message for the step that failed. Success breaks out of
                                // startEncoders and skips the logging.
                                createCodecs:
                                {
                                    // Hardware AAC path: prefer the codec chosen by selectCodec,
                                    // and otherwise let MediaCodec pick one by type.
                                    if (!encoder.audioSoftEncode) {
                                        errorMessage = "create aencoder failed.";
                                        try {
                                            MediaCodecInfo audioCodecInfo = encoder.selectCodec("audio/mp4a-latm");
                                            encoder.audioEncoder = audioCodecInfo != null
                                                    ? MediaCodec.createByCodecName(audioCodecInfo.getName())
                                                    : MediaCodec.createEncoderByType("audio/mp4a-latm");
                                        } catch (IOException e) {
                                            createError = e;
                                            break createCodecs;
                                        }
                                        MediaFormat audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                                                44100, channelCount);
                                        // AAC runs at 44100 Hz and 131072 bits per second, which
                                        // is 128 times 1024. The configure flag 1 is MediaCodec's
                                        // encode flag.
                                        audioFormat.setInteger("bitrate", 131072);
                                        audioFormat.setInteger("max-input-size", 0);
                                        encoder.audioEncoder.configure(audioFormat, null, null, 1);
                                        // Each format is registered as a track twice, once for the
                                        // FLV stream and once for the MP4 recorder, and the two
                                        // indices are kept separately.
                                        encoder.audioFlvTrack = encoder.rtmpSession.addTrack(audioFormat);
                                        encoder.audioMp4Track = encoder.recordController.addTrack(audioFormat);
                                    } else {
                                        // Soft audio path: initialised with the same rate, channel
                                        // count and bitrate, but no audio track is registered with
                                        // the session or the recorder here.
                                        encoder.audioEncoderInitialized = encoder.initAudioEncoder(44100, channelCount,
                                                131072);
                                    }
                                    errorMessage = "create vencoder failed.";
                                    try {
                                        encoder.videoEncoder = MediaCodec.createByCodecName(
                                                encoder.videoCodecInfo.getName());
                                    } catch (IOException e) {
                                        createError = e;
                                        break createCodecs;
                                    }
                                    MediaFormat videoFormat = MediaFormat.createVideoFormat("video/avc",
                                            Encoder.outputWidth, Encoder.outputHeight);
                                    videoFormat.setInteger("color-format", encoder.colorFormat);
                                    videoFormat.setInteger("max-input-size", 0);
                                    videoFormat.setInteger("bitrate", Encoder.videoBitrate);
                                    videoFormat.setInteger("frame-rate", encoder.framerate);
                                    // The key-frame interval is in whole seconds, by integer
                                    // division: gop 48 at 24 fps gives 2, and gop 30 at 24 fps
                                    // gives 1. A framerate of 0 would throw ArithmeticException.
                                    videoFormat.setInteger("i-frame-interval", encoder.gop / encoder.framerate);
                                    encoder.videoEncoder.configure(videoFormat, null, null, 1);
                                    encoder.videoFlvTrack = encoder.rtmpSession.addTrack(videoFormat);
                                    encoder.videoMp4Track = encoder.recordController.addTrack(videoFormat);
                                    // Video starts before audio. The hardware audio encoder is
                                    // started only if it was created above.
                                    encoder.videoEncoder.start();
                                    if (!encoder.audioSoftEncode) {
                                        encoder.audioEncoder.start();
                                    }
                                    encoderStarted = true;
                                    break startEncoders;
                                }
                                Log.e("Encoder", errorMessage);
                                createError.printStackTrace();
                            }
                        }
                    }
                    // Audio capture starts only after the codecs have started. The buffer is the
                    // minimum size rounded up to a multiple of 8192, then multiplied by 4. For
                    // example, a minimum of 3584 gives 11775 minus 3583, which is 8192, then
                    // 32768.
                    if (encoderStarted) {
                        int bufferSize;
                        AudioRecord candidate = new AudioRecord(1, 44100, Encoder.audioChannelConfig, 2,
                                ((bufferSize = AudioRecord.getMinBufferSize(44100, 12, 2) + 8191)
                                        - bufferSize % 8192) * 4);
                        // A state of 1 is treated as usable. If the first recorder is not usable,
                        // a second is tried with source 0 and config 16. The static channel config
                        // switches to 16 only when that second recorder works. Both buffer sizes
                        // are computed with config 12.
                        if (candidate.getState() != 1) {
                            // fall back to the default source in mono
                            int fallbackBufferSize;
                            candidate = new AudioRecord(0, 44100, 16, 2,
                                    ((fallbackBufferSize = AudioRecord.getMinBufferSize(44100, 12, 2) + 8191)
                                            - fallbackBufferSize % 8192) * 4);
                            if (candidate.getState() == 1) {
                                Encoder.audioChannelConfig = 16;
                                audioRecord = candidate;
                            }
                        } else {
                            audioRecord = candidate;
                        }
                        // Stored even when null, in which case no audio capture thread is started.
                        rtmpPublisher.audioRecord = audioRecord;
                        if (audioRecord != null) {
                            Thread audioThread = rtmpPublisher.audioThread = new Thread(
                                    new AudioCaptureRunnable(rtmpPublisher));
                            rtmpPublisher.audioRunning = true;
                            audioThread.start();
                        }
                    }
                }
            } else {
                // Logged when the bundleId is neither this package name nor unlimited.
                Log.e("RTMPPublisher", "Please chek your package name! Expected : "
                        + rtmpPublisher.license.properties.getProperty("bundleId") + "found:"
                        + rtmpPublisher.context.getPackageName());
                Toast.makeText(rtmpPublisher.context, "Package name not valid!", 0).show();
            }
        } else {
            Toast.makeText(rtmpPublisher.context, "License not valid!Please check your license!", 0).show();
            Log.e("RTMPPublisher", "License not valid! ------> Please check your license!");
        }
    }
    /**
     * Returns true only after the MP4 header is written and the recording thread has started.
     * Returns false when no record handler is set, when neither a video nor an audio format is
     * known yet, or on an IOException, which is also reported to the handler.
     */
    public boolean startRecord(String recordPath) {
        RecordController recordController = mRTMPPublisher.recordController;
        if (recordController != null) {
            File file = new File(recordPath);
            boolean started;
            if (recordController.videoFormat == null && recordController.audioFormat == null) {
                started = false;
            } else {
                recordController.recordFile = file;
                try {
                    // FileOutputStream truncates any existing file. The media data state is then
                    // recreated and its offset reset to 0.
                    recordController.fileChannel = (recordController.fileOutputStream = new FileOutputStream(file))
                            .getChannel();
                    recordController.mediaData = recordController.new MediaData(null);
                    recordController.mediaDataOffset = 0L;
                    LinkedList<String> compatibleBrands = new LinkedList<>();
                    compatibleBrands.add("isom");
                    compatibleBrands.add("3gp4");
                    // Writes an ftyp box with major brand isom, minor version 0 and compatible
                    // brands isom and 3gp4. dataOffset then moves past this box, so later data
                    // follows the header.
                    com.coremedia.iso.boxes.Box headerBox = new com.coremedia.iso.boxes.FileTypeBox("isom", 0L, compatibleBrands);
                    headerBox.getBox(recordController.fileChannel);
                    recordController.dataOffset += headerBox.getSize();
                } catch (IOException e) {
                    e.printStackTrace();
                    recordController.handler.notifyRecordIOException(e);
                    return false;
                }
                recordController.handler.notifyRecordStarted(recordController.recordFile.getPath());
                // The video track is added only when both SPS and PPS lists are non-empty, so
                // without them the recording holds audio only. The audio track is added
                // unconditionally, with true as its second argument, where video uses false.
                if (!recordController.spsList.isEmpty() && !recordController.ppsList.isEmpty()) {
                    recordController.movie.addTrack(recordController.videoFormat, false);
                }
                recordController.movie.addTrack(recordController.audioFormat, true);
                (recordController.worker = new Thread(new RecordRunnable(recordController))).start();
                started = true;
            }
            if (started) {
                return true;
            }
        }
        return false;
    }
    /**
     * Teardown is done entirely by the wrapped publisher.
     */
    public void stopPublish() {
        mRTMPPublisher.stopPublish();
    }
    public void stopRecord() {
        mRTMPPublisher.stopRecord();
    }
    /**
     * Toggles between camera ids 0 and 1. Any id other than 0 switches to 0.
     */
    public void switchCamera() {
        RtmpPublisher rtmpPublisher = mRTMPPublisher;
        rtmpPublisher.setAndStartCamera(rtmpPublisher.camera.getCameraId() == 0 ? 1 : 0);
    }
    /**
     * Only flips the flag. startPublish reads it when configuring codecs, so it affects the next
     * publish.
     */
    public void switchToHardEncoder() {
        mRTMPPublisher.encoder.useSoftEncoder = false;
    }
    public void switchToSoftEncoder() {
        mRTMPPublisher.encoder.useSoftEncoder = true;
    }
    public void setCameraFacing(int cameraFacing) {
        mRTMPPublisher.setAndStartCamera(cameraFacing);
    }

    /**
     * Creates the publisher around the preview view and context. An RTMP handler must be set
     * before startPublish does any streaming work.
     */
    public QuabetiaPublisher(CameraPreview cameraPreview, Context context) {
        mRTMPPublisher = new RtmpPublisher(cameraPreview, context);
    }
}
