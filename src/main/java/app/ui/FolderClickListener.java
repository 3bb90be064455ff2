/*
 * Click handler for a FolderFragment. Kind 0 opens the item menu at 0; other kinds show the add
 * prompt only when content is shown and the task list holds fewer than 1000 values.
 */
package app.ui;

import android.view.View;

import com.braleria.esmemo.ActivityFolderEdit;

import java.util.ArrayList;

public final class FolderClickListener implements View.OnClickListener {
    public final int kind;
    public final FolderFragment owner;

    public FolderClickListener(FolderFragment folderFragment, int i) {
        this.kind = i;
        this.owner = folderFragment;
    }

    @Override
    public final void onClick(View view) {
        FolderFragment ownerRef = this.owner;
        switch (this.kind) {
            case 0:
                ownerRef.showItemMenu(0);
                break;
            default:
                MemoListHolder taskQueue = AppState.getTaskQueue();
                ArrayList nodeValues = taskQueue.getValues();
                // Hidden content falls back to the item menu; at 1000 values or more the limit
                // dialog is shown instead of the prompt.
                if (!ownerRef.showContent) {
                    ownerRef.showItemMenu(0);
                } else if (nodeValues.size() >= 1000) {
                    // Static field read; the value itself is not used.
                    int i = ActivityFolderEdit.staticInit;
                    // The limit dialog is labelled with the task list's own label.
                    AppHelper.showLimitDialog(ownerRef.context, taskQueue.label);
                } else {
                    ownerRef.showPrompt(0, true);
                }
                break;
        }
    }
}
