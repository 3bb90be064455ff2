package app.dispatch2;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.api.services.drive.model.File;

import java.util.List;

import app.ui.AppHelper;
import app.ui.DriveBackup;
import app.ui.DriveHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's own callback for several tasks; kind picks the role.
 * Kind 9 (ActivityTextMemoEdit, a = the activity, b = the first-run Function0): the consent
 * update succeeded; when the consent information allows ad requests, AppHelper.loaded is set and
 * b runs, as in ConsentCallback.
 * Kind 11 (DriveBackup.uploadDatabase, a = the activity, b = the Drive folder id): after a
 * successful automatic upload, keeps the newest five "_auto" backups of that folder and deletes the
 * older ones, off the main thread.
 * Kind 12 (AppHelper in-app review, a = the ReviewManager, b = the Context): once the review
 * request succeeds and the context is an Activity, the review flow is launched there.
 */
public final class TaskContinuation implements Continuation<Object, Object>,
        OnCompleteListener<ReviewInfo>, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public TaskContinuation(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override // ConsentInformation.OnConsentInfoUpdateSuccessListener
    public void onConsentInfoUpdateSuccess() {
        zzj form = AppHelper.consentForm;
        if (form != null && form.canRequestAds()) {
            AppHelper.loaded = true;
            ((Function0<?>) b).invoke();
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(@NonNull Task<Object> task) {
        DriveHolder service = DriveBackup.driveService;
        if (kind == 11 && task.isSuccessful() && service != null) {
            new Thread(() -> {
                try {
                    List<File> files = service.drive.files().list()
                            .setQ("'" + b + "' in parents and name contains '_auto' and trashed = false")
                            .setSpaces("drive")
                            .setOrderBy("modifiedTime desc")
                            .setFields("files(id, name)")
                            .execute().getFiles();
                    for (int i = 5; files != null && i < files.size(); i++) {
                        service.drive.files().delete(files.get(i).getId()).execute();
                    }
                } catch (Exception e) {
                }
            }).start();
        }
        return Unit.INSTANCE;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        if (task.isSuccessful() && b instanceof Activity) {
            ((ReviewManager) a).launchReviewFlow((Activity) b, task.getResult());
        }
    }
}
