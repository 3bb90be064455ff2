package app.ui;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs once the notification permission is granted. Kind 0: the edit dialog of the birthday at
 * position. Kind 1: the text memo at position opens in the viewer with its reminder dialog.
 */
public final class PermissionGrantedTask implements Function0<Unit> {
    public final Object fragment;
    public final int position;
    public final int kind;

    public PermissionGrantedTask(Object fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            ((BirthdayFragment) fragment).showEditDialog(position, false);
            return Unit.INSTANCE;
        }
        TextMemoFolderFragment owner = (TextMemoFolderFragment) fragment;
        SelectionState state = AppState.getFolderTree();
        ArrayList rows = state.getSelected();
        if (owner.getActivity() == null || position < 0 || position >= rows.size()) {
            return Unit.INSTANCE;
        }
        EventData memo = (EventData) rows.get(position);
        ArticleFragment.show((FragmentActivity) owner.getActivity(), memo.rowId, state.timestamp, state.suffix, true);
        return Unit.INSTANCE;
    }
}
