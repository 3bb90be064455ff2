package com.vungle.ads.internal.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.client.http.FileContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import app.store.LocalDataStore;
import app.tasks.DatabaseTask;
import app.ui.AlertDialogFragment;
import app.ui.AppHelper;
import app.ui.AppState;
import app.ui.BirthdayFragment;
import app.ui.Callback2;
import app.ui.DecodedStringMap;
import app.ui.DriveHolder;
import app.ui.KeyboardDismissTask;
import app.ui.MemoListHolder;
import app.ui.RepeatRule;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import video.cache.VideoCacheStore;

/**
 * The app's own runnable, left under this name by the shrinker; kind picks the job.
 * Kind 2: the last step of setting a folder passcode (InputSubmitHandler, confirm): stores the
 * check value encrypted with the confirmed code as the folder's f_access, the same form that
 * InputSubmitHandler modes 0 and 1 decrypt, then on the main thread hides the keyboard,
 * dismisses the dialog and calls the callback (KeyboardDismissTask 1).
 * Kind 0 (DriveBackup.uploadDatabase, off the main thread): the automatic Drive backup. Uploads the
 * database file under the given name into the Drive backup folder with the given id, completes the
 * source with the new file's id (or the error) and shuts the pool down.
 * Kind 4 (DispatchTask2 kind 14, on the main thread): the birthday "move to folder" picker. Lists
 * the other birthday folders; a pick moves the selected birthdays there (DatabaseTask action 2),
 * which then reloads the list.
 * The fields hold each kind's arguments in constructor order.
 */
public final class d_2 implements Runnable {
    public final Object rule;
    public final Object code;
    public final Object context;
    public final Object input;
    public final Object dialog;
    public final Object callback;
    public final int kind;

    public d_2(RepeatRule rule, String code, Context context, EditText input, AlertDialogFragment dialog,
               Callback2 callback, int kind) {
        this.rule = rule;
        this.code = code;
        this.context = context;
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
        this.kind = kind;
    }

    public d_2(String folderId, DriveHolder service, String name, File file, TaskCompletionSource tcs,
               ExecutorService executor) {
        this.rule = folderId;
        this.code = service;
        this.context = name;
        this.input = file;
        this.dialog = tcs;
        this.callback = executor;
        this.kind = 0;
    }

    public d_2(ArrayList<?> names, BirthdayFragment fragment, ArrayList<Long> ids, ArrayList<?> selected,
               ArrayList<?> data, RepeatRule folder, int kind) {
        this.rule = names;
        this.code = fragment;
        this.context = ids;
        this.input = selected;
        this.dialog = data;
        this.callback = folder;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                TaskCompletionSource tcs = (TaskCompletionSource) this.dialog;
                try {
                    DriveHolder service = (DriveHolder) this.code;
                    com.google.api.services.drive.model.File created = service.drive.files().create(
                                    new com.google.api.services.drive.model.File()
                                            .setName((String) this.context)
                                            .setParents(Collections.singletonList((String) this.rule)),
                                    new FileContent("application/x-sqlite3", (File) this.input))
                            .setFields("id")
                            .execute();
                    tcs.setResult(created.getId());
                } catch (Exception e) {
                    tcs.setException(e);
                } finally {
                    ((ExecutorService) this.callback).shutdown();
                }
                return;
            }
            case 2: {
                Context ctx = (Context) this.context;
                Object checkValue = DecodedStringMap.values.get(0);
                String access = new VideoCacheStore(3).encrypt((String) this.code,
                        checkValue == null ? "" : (String) checkValue);
                LocalDataStore store = new LocalDataStore(ctx);
                store.open(1);
                AppHelper.updateFolder(store, ((RepeatRule) this.rule).timestamp, null, null, -1, -1, access, null);
                store.close();
                AppState.markDirty();
                new Handler(Looper.getMainLooper()).post(new KeyboardDismissTask(ctx, (EditText) this.input,
                        (AlertDialogFragment) this.dialog, (Callback2) this.callback, 1));
                return;
            }
            case 4: {
                ArrayList<?> names = (ArrayList<?>) this.rule;
                final BirthdayFragment fragment = (BirthdayFragment) this.code;
                final ArrayList<?> ids = (ArrayList<?>) this.context;
                final ArrayList<?> selected = (ArrayList<?>) this.input;
                final ArrayList<?> data = (ArrayList<?>) this.dialog;
                final MemoListHolder folder = (MemoListHolder) this.callback;
                Context ctx = fragment.getContext();
                if (ctx == null) {
                    return;
                }
                String[] items = names.toArray(new String[0]);
                AlertDialogFragment dlg = AppHelper.createDarkTheme(ctx);
                dlg.setTitle(com.braleria.esmemo.R.string.menu_move_folder);
                dlg.setItems(items, new Function2<Object, Object, Object>() {
                    @Override
                    public Object invoke(Object dialog, Object position) {
                        new Thread(new DatabaseTask((Integer) position, selected, data, ids, folder,
                                fragment)).start();
                        return Unit.INSTANCE;
                    }
                });
                dlg.setNegativeButton(android.R.string.cancel, null);
                dlg.showFragment(((FragmentActivity) ctx).getSupportFragmentManager());
                return;
            }
            default:
        }
    }
}
