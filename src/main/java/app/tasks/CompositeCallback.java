/*
 * Lets one object built from a target and a mode serve wherever any of many callback interfaces is
 * expected. Each interface method casts the target to the type it needs, and methods that serve
 * several uses switch on mode. send is an HTTP upload that gzips a JSON payload, posts it, and
 * returns the status, any redirect location and a server-requested delay. execute runs jobs on an
 * event store inside SQLite transactions: reading dropped-event counts, purging events older than
 * the retention window, clearing metrics after an upload, or rescheduling stored contexts. Most
 * other methods forward to static helpers of the target's class.
 */
package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.amazon.aps.ads.Aps;
import com.amazon.aps.ads.activity.ApsInterstitialActivity;
import com.amazon.aps.ads.listeners.ApsInitializationListener;
import com.amazon.aps.ads.util.ApsMraidHandler;
import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.aps.shared.util.ApsResult;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBMRAIDCloseButtonListener;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.inmobi.media.R0;
import com.inmobi.media.S0_2;

import androidx.appcompat.app.AppCompatActivity;
import app.callbacks.RowHandler;
import app.data.RecordBuilder;
import app.database.EventStore;
import app.events.EventContext;
import app.functions.Transform;
import app.logging.Logger;
import app.metrics.DropReason;
import app.metrics.MetricsReport;
import app.payload.RequestPayload;
import app.payload.ServerResponse;
import app.scheduling.RescheduleTask;
import app.scheduling.UploadTask;
import app.store.LocalDataStore;
import app.sync.Operation;
import app.transport.TransportBackend;
import app.transport.TransportResponse;
import app.ui.AdState2;
import app.ui.AppHelper;
import app.ui.AppUtils;
import app.ui.BannerAdManager;
import app.ui.DialogClickAction;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.jvm.functions.Function0;

// Implements many callback interfaces; mode selects which target call is made.
public final class CompositeCallback implements OnSuccessListener, DTBMRAIDCloseButtonListener, Operation, ApsAsyncUtil.ApsExecutionListener, ApsAsyncUtil.ApsReturnRunnable, AccessibilityViewCommand, Transform, Continuation, SuccessContinuation, OnPaidEventListener, OnUserEarnedRewardListener {
    /**
     * Read only by execute, onPaidEvent, onSuccess, run(Canvas), then(Task) and
     * useCustomButtonUpdated. The other methods behave the same whatever the mode.
     */
    public final int mode;
    /**
     * An instance must be used through the interface its target fits; any other use fails its cast
     * with ClassCastException.
     */
    public final Object target;

    public CompositeCallback(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    /**
     * Posts one request and returns a status code, an optional redirect URL and a delay in
     * milliseconds. The request's first element is the URL, the second the payload, and the third
     * an optional API key.
     */
    public TransportResponse send(LocalDataStore request) throws IOException {
        TransportBackend backend = (TransportBackend) this.target;
        boolean loggable = Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4);
        URL url = (URL) request.first;
        if (loggable) {
            String.format("Making request to: %s", url);
        }

        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the backend's
        // field.
        httpConnection.setConnectTimeout(30000);
        httpConnection.setReadTimeout(backend.readTimeout);
        httpConnection.setDoOutput(true);
        // Redirects are not followed automatically; 301, 302 and 307 go back to the caller with
        // their Location instead.
        httpConnection.setInstanceFollowRedirects(false);
        httpConnection.setRequestMethod("POST");
        httpConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // The body is gzip-compressed below, so this header must stay gzip. A compressed reply is
        // unpacked only when the server declares one.
        httpConnection.setRequestProperty("Content-Encoding", "gzip");
        httpConnection.setRequestProperty("Content-Type", "application/json");
        httpConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.third;
        // A null key sends no key header at all.
        if (apiKey != null) {
            httpConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Connection failures answer 500, encoding and other I/O failures 400
        try (OutputStream os = httpConnection.getOutputStream();
             OutputStream gzipOs = new GZIPOutputStream(os)) {
            // Try-with-resources closes the gzip stream before the connection stream, which
            // finishes the compressed body before the response code is read.
            backend.encoder.encode((RequestPayload) request.second, new BufferedWriter(new OutputStreamWriter(gzipOs)));
        } catch (ConnectException | UnknownHostException e) {
            Logger.error("CctTransportBackend");
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logger.error("CctTransportBackend");
            return new TransportResponse(400, null, 0L);
        }

        int responseCode = httpConnection.getResponseCode();
        if (Log.isLoggable("TRuntime.".concat("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", responseCode);
        }

        Logger.debug("CctTransportBackend", "Content-Type: %s", httpConnection.getHeaderField("Content-Type"));
        Logger.debug("CctTransportBackend", "Content-Encoding: %s", httpConnection.getHeaderField("Content-Encoding"));
        // Example: a 302 returns (302, its Location URL, 0). A missing Location header makes new
        // URL(null) throw MalformedURLException to the caller.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = httpConnection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(location), 0L);
        }

        // Any other non-200 status, such as 404 or 503, returns no URL and zero delay, and the
        // body is not read.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }

        // Only a 200 reaches here. The body is unzipped only if the reply says gzip, and the
        // server's requested delay goes into the response.
        try (InputStream is = httpConnection.getInputStream();
             InputStream gzipInputStream = "gzip".equals(httpConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(is) : is) {
            return new TransportResponse(responseCode, null, ServerResponse.parse(new BufferedReader(new InputStreamReader(gzipInputStream))).delayMillis);
        }
    }

    /**
     * Hands the value to a member of the target and returns it unchanged, so the call acts as a
     * pass-through step.
     */
    @Override
    public final Object apply(Object object) {
        ((com.google.common.cache.p_2) this.target).b.l(object);
        return object;
    }

    /**
     * Every database branch commits only if no exception occurs, because endTransaction without
     * setTransactionSuccessful rolls back.
     */
    @Override
    public Object execute() {
        Object object = this.target;
        switch (this.mode) {
            case 4: {
                EventStore store = (EventStore) object;
                // Starts empty and is passed with the map to the row handler that reads the
                // dropped-event rows.
                RecordBuilder builder = new RecordBuilder(3, false);
                builder.primary = null;
                builder.items = new ArrayList<>();
                builder.secondary = null;
                builder.name = "";
                HashMap map = new HashMap<>();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                MetricsReport report;
                try {
                    // The query and its handling run inside the transaction, and the report is
                    // returned only after the transaction ends.
                    report = (MetricsReport) EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new RowHandler(store, map, builder, 3));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;
            }
            case 5: {
                EventStore store = (EventStore) object;
                // Example: at clock time 10,000,000 ms with 3,600,000 ms retention, the cutoff is
                // 6,400,000. An event stamped 6,399,999 is dropped and one stamped 6,400,000 is
                // kept.
                long cutoff = store.clock.getTime() - store.config.retentionMillis;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Counting per transport before the delete lets each drop be recorded against
                    // its transport as too old; after the delete there would be nothing to count.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transportName = cursor.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Uses the same condition and argument in the same transaction, so the rows
                    // counted are the rows removed. The deleted-row count is the result.
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 6: {
                // Both statements share one transaction, so the dropped-event table is cleared and
                // the last upload time is set together or not at all.
                EventStore store = (EventStore) ((UploadTask) object).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                // Schedules each context returned by the store query again, one call per context;
                // an empty result schedules nothing.
                RescheduleTask task = (RescheduleTask) object;
                for (EventContext context : (Iterable<EventContext>) ((EventStore) task.eventStore).query(new StoreFunction(3))) {
                    task.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public void onExecutionCompleted(ApsResult result, Object object) {
        Aps.a((ApsInitializationListener) this.target, result, (AdRegistration) object);
    }

    /**
     * Mode 18 logs with the banner's activity and view. Any other mode logs with the interstitial
     * held in AdState2 and uses the target as the activity. The response info is null when that
     * view or ad is missing.
     */
    @Override
    public void onPaidEvent(AdValue value) {
        switch (this.mode) {
            case 18: {
                BannerAdManager manager = (BannerAdManager) this.target;
                AppCompatActivity activity = manager.activity;
                BaseAdView adView = manager.admobView;
                AppHelper.logAdImpression(activity, adView != null ? adView.getResponseInfo() : null, "Banner", value);
                return;
            }
            default: {
                InterstitialAd ad = AdState2.interstitialAd;
                ResponseInfo responseInfo = ad != null ? ad.getResponseInfo() : null;
                AppHelper.logAdImpression((ActivityTextMemoEdit) this.target, responseInfo, "Interstitial", value);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.mode) {
            case 0: {
                S0_2.a(((R0) this.target), object);
                return;
            }
            case 17: {
                com.vungle.ads.internal.platform.a_2.b((com.vungle.ads.internal.platform.a_2) this.target, (AppSetIdInfo) object);
                return;
            }
            default: {
                ((DialogClickAction) this.target).invoke(object);
                return;
            }
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        if ((AppUtils) this.target != null) {
            reward.getType();
            reward.getAmount();
        }
    }

    /**
     * The helper's boolean is the command's answer to whether the accessibility action was
     * handled.
     */
    @Override
    public final boolean perform(View v, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.c(((BottomSheetDragHandleView) this.target), v);
    }

    @Override
    public Object run() {
        return ApsAsyncUtil.e(this.target);
    }

    /**
     * Mode 12 draws through the maskable layout helper.
     */
    public void run(Canvas canvas) {
        switch (this.mode) {
            case 12: {
                MaskableFrameLayout.b(((MaskableFrameLayout) this.target), canvas);
                return;
            }
            default: {
                // The served NavigationView (material 1.6.0) has no canvas operation; its public
                // drawing call stands for the hidden one.
                ((NavigationView) this.target).draw(canvas);
                return;
            }
        }
    }

    /**
     * The stored fetch response and the config container the previous task produced go to a helper
     * whose Task continues the chain.
     */
    @Override
    public final Task then(Object object) {
        return ConfigFetchHandler.b(((ConfigFetchHandler.FetchResponse) this.target), ((ConfigContainer) object));
    }

    /**
     * Mode 15 combines the stored task with the completed one. Any other mode runs an optional
     * action and returns the completed task unchanged, so the chain keeps the same result.
     */
    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 15: {
                return FirebaseRemoteConfig.e(((Task) this.target), task);
            }
            default: {
                Function0 action = (Function0) this.target;
                if (action != null) {
                    action.invoke();
                }

                return task;
            }
        }
    }

    /**
     * Mode 2 forwards to the MRAID handler; any other mode forwards to the interstitial activity.
     */
    @Override
    public void useCustomButtonUpdated() {
        switch (this.mode) {
            case 2: {
                ApsMraidHandler.e(((ApsMraidHandler) this.target));
                return;
            }
            default: {
                ApsInterstitialActivity.a(((ApsInterstitialActivity) this.target));
                return;
            }
        }
    }
}
