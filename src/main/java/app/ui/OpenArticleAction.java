package app.ui;

import android.content.Context;
import android.content.Intent;

import com.braleria.esmemo.ActivityESMemo;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the install check passed: opens the text-memo editor on the memo at position of the
 * shown list, or on a new memo for position -1, in the open folder. With forResult the editor's
 * result comes back to ActivityESMemo's editor launcher, which reloads the folder.
 */
public final class OpenArticleAction implements Function0<Unit> {
    public final int position;
    public final TextMemoFolderFragment fragment;
    public final Intent intent;
    public final boolean forResult;

    public OpenArticleAction(int position, TextMemoFolderFragment fragment, Intent intent, boolean forResult) {
        this.position = position;
        this.fragment = fragment;
        this.intent = intent;
        this.forResult = forResult;
    }

    @Override
    public Unit invoke() {
        Context context = fragment.context;
        if (context == null) {
            return Unit.INSTANCE;
        }
        SelectionState state = AppState.getFolderTree();
        ArrayList rows = state.getSelected();
        long memoId = 0L;
        if (position >= 0 && position < rows.size()) {
            EventData row = (EventData) rows.get(position);
            memoId = row.rowId;
            // The editor starts from the text handed over (the row's decoded subject and body).
            intent.putExtra("SentSubject", row.title);
            intent.putExtra("SentBody", row.note);
        }
        intent.putExtra("ArticleID", memoId);
        intent.putExtra("ArticleFolderID", state.timestamp);
        intent.putExtra("isPremium", PremiumManager.INSTANCE.isPremium());
        if (forResult && context instanceof ActivityESMemo && ((ActivityESMemo) context).editorLauncher != null) {
            ((ActivityESMemo) context).editorLauncher.launch(intent);
        } else {
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
