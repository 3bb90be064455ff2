/*
 * Wraps platform calls for telephony callbacks, expedited jobs, APK checksums, media playback
 * metrics, content info, rounded corners and StrictMode in plain static methods. Every wrapped
 * call needs API level 31, so callers must guard each use with a runtime SDK check. Each method
 * forwards its arguments to one framework call and returns that call's result. The class keeps no
 * state of its own.
 */
package app.compat.api;

import android.app.job.JobInfo;
import android.content.AttributionSource;
import android.content.ClipData;
import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackSession;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import com.google.android.gms.internal.ads.zzatu;
import com.google.android.gms.internal.ads.zzaxt;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class ApiHelperApi29 {
    public static void unregisterCellularCallback(TelephonyManager telephonyManager, com.fyber.inneractive.sdk.config.cellular.b_2 callback){
        telephonyManager.unregisterTelephonyCallback(callback);
    }
    /**
     * Callbacks are delivered on the given executor; pass the same callback object to
     * unregisterCellularCallback to stop them, and it must extend TelephonyCallback for both calls
     * to compile.
     */
    public static void registerCellularCallback(TelephonyManager telephonyManager, Executor executor, com.fyber.inneractive.sdk.config.cellular.b_2 callback){
        telephonyManager.registerTelephonyCallback(executor,callback);
    }

    public static void setExpedited(JobInfo.Builder builder) {
        // Always requests expedited execution; this helper gives no way to pass false.
        builder.setExpedited(true);
    }

    public static byte[] getChecksumValue(ApkChecksum apkChecksum) {
        return apkChecksum.getValue();
    }

    /**
     * The type identifies which algorithm produced the bytes that getChecksumValue returns for the
     * same checksum.
     */
    public static int getChecksumType(ApkChecksum apkChecksum) {
        return apkChecksum.getType();
    }

    public static LogSessionId getPlaybackSessionId(PlaybackSession playbackSession) {
        return playbackSession.getSessionId();
    }
    public static void reportTrackChangeEvent(PlaybackSession playbackSession, TrackChangeEvent event) {
        playbackSession.reportTrackChangeEvent(event);
    }
    public static TrackChangeEvent buildTrackChangeEvent(TrackChangeEvent.Builder eventBuilder) {
        return eventBuilder.build();
    }
    public static LogSessionId getLogSessionIdNone() {
        // Platform placeholder id for when no logging session applies.
        return LogSessionId.LOG_SESSION_ID_NONE;
    }
    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }
    public static void setTrackStatePlaying(TrackChangeEvent.Builder builder) {
        // The two setters below pass fixed TRACK_STATE_ON or TRACK_STATE_OFF constants, so callers
        // choose a method instead of passing a state value.
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
    }
    public static void setTrackStateNotPlaying(TrackChangeEvent.Builder builder) {
        builder.setTrackState(TrackChangeEvent.TRACK_STATE_OFF);
    }

    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunchPolicy(StrictMode.VmPolicy.Builder builder) {
        // Returns the builder so the caller can keep chaining policy options.
        return builder.permitUnsafeIntentLaunch();
    }

    public static String getAttributionTag(AttributionSource attrSource) {
        return attrSource.getAttributionTag();
    }

    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        // getRoundedCorner takes a position constant: 3 is POSITION_BOTTOM_LEFT and 2 below is
        // POSITION_BOTTOM_RIGHT.
        return windowInsets.getRoundedCorner(3);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(2);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        // source is one of the ContentInfo source constants, for example a paste or a
        // drag-and-drop.
        return new ContentInfo.Builder(clipData, source);
    }


    public static void setContentInfoLinkUri(
            ContentInfo.Builder instance, Uri linkUri) {
        instance.setLinkUri(linkUri);
    }

    public static void setContentInfoFlags(
            ContentInfo.Builder instance, int flags) {
        instance.setFlags(flags);
    }

    public static void setContentInfoExtras(
            ContentInfo.Builder instance, Bundle extras) {
        instance.setExtras(extras);
    }

    public static ContentInfo buildContentInfo(ContentInfo.Builder instance) {
        return instance.build();
    }

    public static ContentInfo castToContentInfo(Object contentInfo) {
        // Lets callers hold the object as Object elsewhere; an argument that is not a ContentInfo
        // throws ClassCastException.
        return (ContentInfo) contentInfo;
    }

    public static int getContentInfoFlags(ContentInfo payload) {
        return payload.getFlags();
    }

    public static void requestPackageChecksings(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzatu checksumsCallback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // Requests checksums for the base APK only (includeSplits false) with required type mask
        // 8, TYPE_WHOLE_SHA256. Results arrive asynchronously on the callback.
        // NameNotFoundException is thrown for an unknown package, and CertificateEncodingException
        // for a trusted-installer certificate that cannot be encoded.
        packageManager.requestChecksums(packageName,false,8,trustedInstallers,checksumsCallback);
    }
    /**
     * Same request as the overload above; only the callback type differs, and each callback type
     * must implement OnChecksumsReadyListener for this to compile.
     */
    public static void requestPackageChecksings(PackageManager packageManager, String packageName, ArrayList trustedInstallers, zzaxt checksumsCallback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(packageName,false,8,trustedInstallers,checksumsCallback);
    }
}
