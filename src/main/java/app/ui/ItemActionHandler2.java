/*
 * Dispatches a menu choice, given as a string key, to the screen object this handler was built
 * for, using actionKind to pick the receiver's type and position to pick the list entry. Kind 0
 * adds a typed item to an ActivityFolderEdit. Kinds 1 to 4 serve FolderListFragment,
 * BirthdayFragment, MemoListFragment and FolderFragment, and every other kind serves
 * TextMemoFolderFragment. Branches either call the receiver directly, build and show a dialog,
 * enter multi-select mode, or hand work to a helper task on a new thread, which all but one of
 * them wait on with join. Keys a branch doesn't know do nothing, and the result is always Unit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityFolderEdit;
import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.tasks.ClickHandler;
import app.tasks.DispatchTask2;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Implements Function1 so it can be passed wherever a one-argument Kotlin callback is expected;
 * the three fields are final and set once, so an instance always routes to the same receiver and
 * entry.
 */
public final class ItemActionHandler2 implements Function1 {

    /**
     * Selects the branch, and so the class target must have: 0, 1, 2, 3, 4, or any other value for
     * the default branch. When a known key is handled, a kind that doesn't match target's class
     * makes the branch's first cast throw ClassCastException.
     */
    public final int actionKind;
    /**
     * Receiver of the action, stored as Object and cast to the concrete type inside each branch.
     */
    public final Object target;
    /**
     * Index of the entry the action applies to in the list that the branch reads; only some
     * branches check it against that list's size first.
     */
    public final int position;

    /**
     * Parameters arrive as (target, position, actionKind), an order that differs from the field
     * declarations, so callers pass the receiver first and the kind last.
     */
    public ItemActionHandler2(Object target, int position, int actionKind) {
        this.actionKind = actionKind;
        this.target = target;
        this.position = position;
    }

    /**
     * obj must be a String key: a non-String throws ClassCastException, and null throws
     * NullPointerException when the string switch runs.
     */
    @Override
    public final Object invoke(Object obj) {
        Object value = obj;
        int pos = this.position;
        // Returned on every path, including keys that no branch matches.
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        switch (this.actionKind) {
            // Each key maps to a fixed second argument for addItem: ACCOUNT 0, CHECK 1, BIRTHDAY
            // 2, SITEID 3, TEXTMEMO 4, always with -1 first and the stored position last; for
            // example, SITEID at position 5 calls addItem(-1, 3, 5).
            case 0: {
                switch ((String) value) {
                    case "ACCOUNT": {
                        ((ActivityFolderEdit) receiver).addItem(-1, 0, pos);
                    }
                    break;

                    case "CHECK": {
                        ((ActivityFolderEdit) receiver).addItem(-1, 1, pos);
                    }
                    break;

                    case "BIRTHDAY": {
                        ((ActivityFolderEdit) receiver).addItem(-1, 2, pos);
                    }
                    break;

                    case "SITEID": {
                        ((ActivityFolderEdit) receiver).addItem(-1, 3, pos);
                    }
                    break;

                    case "TEXTMEMO": {
                        ((ActivityFolderEdit) receiver).addItem(-1, 4, pos);
                    }
                    break;
                }
            }
            break;
            case 1: {
                switch ((String) value) {
                    // Starts multi-select by marking the tapped entry, opening an action mode,
                    // disabling the search controls and locking the drawer, and finally raises the
                    // loading flag and scrolls with -1.
                    case "SELECT": {
                        FolderListFragment target = (FolderListFragment) receiver;
                        target.getClass();
                        ArrayList oldData = AppState.getListCache().getValues();
                        // Because of the range check, a stale position (for example 7 after the
                        // list shrank to 5 entries) skips the mark but still opens the action
                        // mode.
                        if (pos >= 0 && pos < oldData.size()) {
                            ((RecordItem) oldData.get(pos)).done = true;
                        }
                        Context context = target.context;
                        // target.context must be an ActivityESMemo, or this cast throws. The
                        // returned handle is kept in target.actionModeState.
                        target.actionModeState = ((ActivityESMemo) (context == null ? null : context)).getActionHelper().startSupportActionMode(new SelectionActionCallback(target, 0));
                        // Both views are null-checked, so selection mode still starts if either
                        // has not been set.
                        View v = target.searchInput;
                        if (v != null) v.setEnabled(false);
                        v = target.clearButton;
                        if (v != null) v.setEnabled(false);
                        // The menu fragment is looked up by the tag "MenuFragment"; if there is no
                        // activity, no such fragment, or the fragment is not a MemoDrawerFragment,
                        // the drawer is left unchanged.
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                            MemoDrawerFragment menuFragment = fragment instanceof MemoDrawerFragment ? (MemoDrawerFragment) fragment : null;
                            if (menuFragment != null) {
                                // This ClickHandler becomes the toggle's arrowDrawable, and that
                                // assignment happens before syncState is called.
                                ClickHandler inter = new ClickHandler(null, 6);
                                DrawerLayout layout = menuFragment.drawerLayout;
                                if (layout != null) {
                                    // Keep the drawer closed while items are being selected
                                    layout.setDrawerLockMode(1);
                                    DrawerToggleListener interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).updateIndicator(false);
                                    interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).arrowDrawable = inter;
                                    interx.syncState();
                                }
                            }
                        }
                        // These two steps run after the action mode has started and the controls
                        // are disabled, whether or not the drawer was found.
                        target.loading = true;
                        target.scrollToItem(-1L);
                    }
                    break;

                    // Delegated entirely to the fragment, with the false argument passed through
                    // unchanged.
                    case "EDIT": {
                        ((FolderListFragment) receiver).showConfirmDialog(pos, false);
                    }
                    break;

                    // selectedIndices is static and takes only the tapped position; the list it
                    // builds is what the delete dialog acts on.
                    case "DELETE": {
                        FolderListFragment target = (FolderListFragment) receiver;
                        target.getClass();
                        ArrayList selected = FolderListFragment.selectedIndices(pos);
                        target.showDeleteDialog(selected);
                    }
                    break;

                    // The task runs on its own thread, but join blocks this caller until the task
                    // ends, so the handler returns only after the work has finished; 8 is the code
                    // passed to TaskRunnable, and the FolderFragment branch passes 12.
                    case "CHANGEFOLDER": {
                        FolderListFragment target = (FolderListFragment) receiver;
                        target.getClass();
                        ArrayList selected = FolderListFragment.selectedIndices(pos);
                        TaskRunnable interx = new TaskRunnable(8, target, selected);
                        Thread task = new Thread(interx);
                        task.start();
                        // An interrupt ends the wait early, and the handler then returns while the
                        // task may still be running.
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;

                    // ReorderDialogTask gets this fragment, the shared list cache and the
                    // position, and runs on a joined thread like CHANGEFOLDER.
                    case "REORDER": {
                        FolderListFragment target = (FolderListFragment) receiver;
                        target.getClass();
                        MemoListHolder holder = AppState.getListCache();
                        ReorderDialogTask interx = new ReorderDialogTask(target, holder, pos);
                        Thread task = new Thread(interx);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;
                }
            }
            break;
            case 2: {
                switch ((String) value) {
                    // Follows the same sequence as the FolderListFragment SELECT, but reads the
                    // item cache and also freezes the month pager and its three navigation
                    // buttons.
                    case "SELECT": {
                        BirthdayFragment target = (BirthdayFragment) receiver;
                        target.getClass();
                        ArrayList data = AppState.getItemCache().getValues();
                        if (pos >= 0 && pos < data.size()) {
                            ((MemoRecord) data.get(pos)).selected = true;
                        }
                        Context context = target.hostContext;
                        target.itemListener = ((ActivityESMemo) (context == null ? null : context)).getActionHelper().startSupportActionMode(new SelectionMenuCallback(target, 1));
                        // The pager and the three buttons must be set before SELECT runs, because
                        // each ternary passes a null through unchanged to the call that follows.
                        ScrollableView v1 = target.monthPager;
                        (v1 == null ? null : v1).setScrollable(false);
                        View v2 = target.prevButton;
                        (v2 == null ? null : v2).setEnabled(false);
                        v2 = target.nextButton;
                        (v2 == null ? null : v2).setEnabled(false);
                        v2 = target.todayButton;
                        (v2 == null ? null : v2).setEnabled(false);
                        View v = target.searchInput;
                        if (v != null) v.setEnabled(false);
                        v = target.clearButton;
                        if (v != null) v.setEnabled(false);
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                            MemoDrawerFragment menuFragment = fragment instanceof MemoDrawerFragment ? (MemoDrawerFragment) fragment : null;
                            if (menuFragment != null) {
                                ClickHandler inter = new ClickHandler(null, 6);
                                DrawerLayout layout = menuFragment.drawerLayout;
                                if (layout != null) {
                                    // Keep the drawer closed while items are being selected
                                    layout.setDrawerLockMode(1);
                                    DrawerToggleListener interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).updateIndicator(false);
                                    interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).arrowDrawable = inter;
                                    interx.syncState();
                                }
                            }
                        }
                        // Sets searching and scrolls with -1, the counterparts of the loading flag
                        // and scrollToItem in the other SELECT branches.
                        target.searching = true;
                        target.scrollToRecord(-1L);
                    }
                    break;

                    // Editing goes through requestNotificationPermission with a
                    // PermissionGrantedTask that holds this fragment, the position and 0; the
                    // REMINDER key in the default branch uses the same class with 1.
                    case "EDIT": {
                        BirthdayFragment target = (BirthdayFragment) receiver;
                        Context context = target.hostContext;
                        AppHelper.requestNotificationPermission(context == null ? null : context, new PermissionGrantedTask(target, pos, 0));
                    }
                    break;

                    case "DELETE": {
                        BirthdayFragment target = (BirthdayFragment) receiver;
                        target.getClass();
                        ArrayList selected = BirthdayFragment.selectedIndices(pos);
                        target.confirmDelete(selected);
                    }
                    break;

                    // DispatchTask2 receives the fragment, the cache holder, the selected indices
                    // from the static helper, the holder's current values list and code 14, and
                    // runs on a joined thread.
                    case "CHANGEFOLDER": {
                        BirthdayFragment target = (BirthdayFragment) receiver;
                        target.getClass();
                        ArrayList selected = BirthdayFragment.selectedIndices(pos);
                        MemoListHolder holder = AppState.getItemCache();
                        ArrayList data = holder.getValues();
                        DispatchTask2 onReady = new DispatchTask2(target, holder, selected, data, 14);
                        Thread task = new Thread(onReady);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;
                }
            }
            break;
            case 3: {
                switch ((String) value) {
                    // Shows a confirmation titled with the entry's title; only OK acts, through an
                    // AddToFavoriteAction that also holds the dialog, while Cancel has no
                    // listener.
                    case "ADDTOFAVO": {
                        MemoListFragment target = (MemoListFragment) receiver;
                        target.getClass();
                        MemoStateHolder holder = AppState.getFolderCache();
                        // pos indexes this list with no range check, so it must be valid when the
                        // handler runs.
                        ArrayList items = holder.getItems();
                        Context context = target.attachedContext;
                        // The confirmation dialogs in this branch use createLightTheme, and the
                        // rename dialog below uses createAltTheme.
                        AlertDialogFragment dialog = AppHelper.createLightTheme(context == null ? null : context);
                        dialog.setTitle(((ListItem) items.get(pos)).title);
                        dialog.setMessage(R.string.text_Confirm_Addtofavo);
                        dialog.setPositiveButton(android.R.string.ok, new AddToFavoriteAction(target, holder, items, pos, dialog));
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        Context context2 = target.attachedContext;
                        // target.attachedContext must be a FragmentActivity, because the dialog is shown
                        // through its support fragment manager.
                        dialog.showFragment(((FragmentActivity) context2).getSupportFragmentManager());
                    }
                    break;

                    // Delegates directly to editMemo with the stored position.
                    case "MEMO": {
                        ((MemoListFragment) receiver).editMemo(pos);
                    }
                    break;

                    // Builds a rename dialog from the dialog_rename layout, with a title field
                    // that is styled, capped in length and prefilled, then shows it through the
                    // activity's support fragment manager.
                    case "EDIT": {
                        MemoListFragment target = (MemoListFragment) receiver;
                        target.getClass();
                        MemoStateHolder holder = AppState.getFolderCache();
                        ArrayList items = holder.getItems();
                        Context context = target.attachedContext;
                        AlertDialogFragment dialog = AppHelper.createAltTheme(context == null ? null : context);
                        Context context2 = target.attachedContext;
                        // Inflated against target.container for its layout parameters but not
                        // attached (false), because the dialog takes it through setCustomView.
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(context2).inflate(R.layout.dialog_rename, target.container, false);
                        Context context3 = target.attachedContext;
                        // Read once and passed twice to applyButtonStyle, alternating with zeros.
                        int padding = context3.getResources().getDimensionPixelSize(R.dimen.L_dialog_btn_padding);
                        EditText title = (EditText) layout.findViewById(R.id.editTextTitle);
                        // Caps the title at 100 characters; a pasted 150-character name is cut to
                        // its first 100.
                        InputFilter.LengthFilter[] limit = new InputFilter.LengthFilter[1];
                        limit[0] = new InputFilter.LengthFilter(100);
                        // The filter and the single-line setting are guarded against a missing
                        // field, but the later calls on title are not, so the layout must contain
                        // editTextTitle.
                        if (title != null) {
                            title.setFilters((InputFilter[]) limit);
                        }
                        if (title != null) {
                            title.setSingleLine(true);
                        }
                        Context context4 = target.attachedContext;
                        AppHelper.applyButtonStyle(context4 == null ? null : context4, title, target.themeColor, padding, 0, padding, 0, false);
                        title.setTextColor(AppHelper.getAccentColor(target.themeColor, true));
                        Context context5 = target.attachedContext;
                        AppHelper.setTextSizeScaled(context5 == null ? null : context5, title, R.dimen.L_memolist_row_title_size, target.fontScale);
                        // Prefills the field with the current title and places the cursor after
                        // its last character, for example at index 4 for "Work".
                        title.setText(((ListItem) items.get(pos)).title);
                        title.setSelection(title.length());
                        dialog.setTitle(R.string.application_menu_EditName);
                        dialog.setCustomView(layout);
                        // OK passes the field, fragment, list, position, holder and dialog to
                        // PasscodeAction; the Cancel action and the show callback each get the
                        // field and a code of 1.
                        dialog.setPositiveButton(android.R.string.ok, new PasscodeAction(title, target, items, pos, holder, dialog));
                        dialog.setNegativeButton(android.R.string.cancel, new HideKeyboardAction(target, title, dialog, 1));
                        dialog.showCallback = new DelayedTextAction(target, title, 1);
                        Context context6 = target.attachedContext;
                        dialog.showFragment(((FragmentActivity) context6).getSupportFragmentManager());
                    }
                    break;

                    // Unlike the other DELETE branches, this one shows a confirmation for the
                    // single entry at pos with the text_Confirm_Edit message, and OK runs a
                    // DeferredAction with code 2.
                    case "DELETE": {
                        MemoListFragment target = (MemoListFragment) receiver;
                        target.getClass();
                        MemoStateHolder holder = AppState.getFolderCache();
                        ArrayList items = holder.getItems();
                        Context context = target.attachedContext;
                        AlertDialogFragment dialog = AppHelper.createLightTheme(context == null ? null : context);
                        dialog.setTitle(((ListItem) items.get(pos)).title);
                        dialog.setMessage(R.string.text_Confirm_Edit);
                        dialog.setPositiveButton(android.R.string.ok, new DeferredAction(target, items, pos, dialog, 2));
                        dialog.setNegativeButton(android.R.string.cancel, null);
                        Context context2 = target.attachedContext;
                        dialog.showFragment(((FragmentActivity) context2).getSupportFragmentManager());
                    }
                    break;

                    // MemoListLoader gets the folder cache and the position and runs on a joined
                    // thread.
                    case "REORDER": {
                        MemoListFragment target = (MemoListFragment) receiver;
                        target.getClass();
                        MemoStateHolder holder = AppState.getFolderCache();
                        MemoListLoader interx = new MemoListLoader(target, holder, pos);
                        Thread task = new Thread(interx);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;
                }
            }
            break;
            case 4: {
                switch ((String) value) {
                    // Same selection setup as the other list screens, working on the task queue
                    // and on this fragment's searchField, selectionHolder and isLoading fields.
                    case "SELECT": {
                        FolderFragment target = (FolderFragment) receiver;
                        target.getClass();
                        ArrayList oldData = AppState.getTaskQueue().getValues();
                        if (pos >= 0 && pos < oldData.size()) {
                            ((EntryData) oldData.get(pos)).pinned = true;
                        }
                        Context context = target.context;
                        target.selectionHolder = ((ActivityESMemo) (context == null ? null : context)).getActionHelper().startSupportActionMode(new ListMenuCallback(target, 0));
                        View v = target.searchField;
                        if (v != null) v.setEnabled(false);
                        v = target.clearButton;
                        if (v != null) v.setEnabled(false);
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                            MemoDrawerFragment menuFragment = fragment instanceof MemoDrawerFragment ? (MemoDrawerFragment) fragment : null;
                            if (menuFragment != null) {
                                ClickHandler inter = new ClickHandler(null, 6);
                                DrawerLayout layout = menuFragment.drawerLayout;
                                if (layout != null) {
                                    // Keep the drawer closed while items are being selected
                                    layout.setDrawerLockMode(1);
                                    DrawerToggleListener interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).updateIndicator(false);
                                    interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).arrowDrawable = inter;
                                    interx.syncState();
                                }
                            }
                        }
                        target.isLoading = true;
                        target.scrollToItem(-1L);
                    }
                    break;

                    // Opens the entry's body as a link; when the body can't be used, a throttled
                    // toast is shown instead.
                    case "CONNECT": {
                        FolderFragment target = (FolderFragment) receiver;
                        target.getClass();
                        ArrayList items = AppState.getTaskQueue().getValues();
                        String url = ((EntryData) items.get(pos)).body;
                        // The body is rejected when it is null or when the static check called on
                        // it returns 0; only then is the message path taken.
                        if (url == null || com.google.android.gms.internal.ads.a_2.f(url) == 0) {
                            Context context = target.context;
                            // With no context, or a string that resolves to null, msg ends up
                            // empty and no toast is shown.
                            String msg = context == null ? null : context.getString(R.string.msg_Invalid_Url);
                            if (msg == null) msg = "";
                            if (context != null && msg.length() != 0) {
                                // Show the message at most once every two seconds
                                long t = System.currentTimeMillis();
                                // AppHelper.lastFetchTime is static, so this window is shared with
                                // any other code that reads or writes it: with a stamp of 10000, a
                                // tap at 11500 shows nothing, and a tap at 12001 shows the toast
                                // and moves the stamp to 12001.
                                if (t > AppHelper.lastFetchTime + 2000) {
                                    // Duration 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(context, msg, 0).show();
                                    AppHelper.lastFetchTime = t;
                                }
                            }
                            // This break leaves only the key switch; control still reaches the
                            // final return.
                            break;
                        } else {
                            // A VIEW intent on the parsed URI lets the system choose which app
                            // handles the link.
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            target.startActivity(intent);
                        }
                    }
                    break;

                    // collectSelectedIndices is this fragment's static counterpart of
                    // selectedIndices and feeds the delete confirmation.
                    case "DELETE": {
                        FolderFragment target = (FolderFragment) receiver;
                        target.getClass();
                        ArrayList selected = FolderFragment.collectSelectedIndices(pos);
                        target.confirmDelete(selected);
                    }
                    break;

                    case "EDIT": {
                        ((FolderFragment) receiver).showPrompt(pos, false);
                    }
                    break;

                    case "CHANGEFOLDER": {
                        FolderFragment target = (FolderFragment) receiver;
                        target.getClass();
                        ArrayList selected = FolderFragment.collectSelectedIndices(pos);
                        // Code 12 here, against 8 in the FolderListFragment branch, with the same
                        // start-then-join pattern.
                        TaskRunnable interx = new TaskRunnable(12, target, selected);
                        Thread task = new Thread(interx);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;

                    case "REORDER": {
                        FolderFragment target = (FolderFragment) receiver;
                        target.getClass();
                        MemoListHolder holder = AppState.getTaskQueue();
                        // FolderDialogTask2 gets the fragment, the task-queue holder and the
                        // position, and runs on a joined thread.
                        FolderDialogTask2 interx = new FolderDialogTask2(target, holder, pos);
                        Thread task = new Thread(interx);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;
                }
            }
            break;
            // Every actionKind other than 0 to 4 lands here and treats target as a
            // TextMemoFolderFragment.
            default: {
                switch ((String) value) {
                    // Marks the entry in the folder tree's selected list and enters selection
                    // mode; the scroll call at the end takes two extra arguments, -1 and 0.
                    case "SELECT": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        ArrayList oldData = AppState.getFolderTree().getSelected();
                        if (pos >= 0 && pos < oldData.size()) {
                            ((EventData) oldData.get(pos)).allDay = true;
                        }
                        Context context = target.context;
                        target.actionMode = ((ActivityESMemo) (context == null ? null : context)).getActionHelper().startSupportActionMode(new MemoSelectionCallback(target, 0));
                        View v = target.searchField;
                        if (v != null) v.setEnabled(false);
                        v = target.clearButton;
                        if (v != null) v.setEnabled(false);
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                            MemoDrawerFragment menuFragment = fragment instanceof MemoDrawerFragment ? (MemoDrawerFragment) fragment : null;
                            if (menuFragment != null) {
                                ClickHandler inter = new ClickHandler(null, 6);
                                DrawerLayout layout = menuFragment.drawerLayout;
                                if (layout != null) {
                                    // Keep the drawer closed while items are being selected
                                    layout.setDrawerLockMode(1);
                                    DrawerToggleListener interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).updateIndicator(false);
                                    interx = menuFragment.drawerToggle;
                                    (interx == null ? null : interx).arrowDrawable = inter;
                                    interx.syncState();
                                }
                            }
                        }
                        target.refreshing = true;
                        target.scrollToItem(-1L, -1, 0);
                    }
                    break;

                    // Uses the same permission request as BirthdayFragment's EDIT, but the
                    // PermissionGrantedTask carries 1.
                    case "REMINDER": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        Context context = target.context;
                        AppHelper.requestNotificationPermission(context == null ? null : context, new PermissionGrantedTask(target, pos, 1));
                    }
                    break;

                    case "EDIT": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        // Opening the editor is left wholly to the fragment.
                        target.openEditor(pos);
                    }
                    break;

                    case "DELETE": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        ArrayList selected = TextMemoFolderFragment.getSelectedPositions(pos);
                        target.showDeleteDialog(selected);
                    }
                    break;

                    // Acts only on a valid position. When the list (not the selection) holds 1000
                    // or more entries, a limit dialog is shown instead, so 999 entries start the
                    // task and 1000 show the dialog.
                    case "COPY": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        SelectionState tree = AppState.getFolderTree();
                        ArrayList oldData = tree.getSelected();
                        if (pos >= 0 && pos < oldData.size()) {
                            if (oldData.size() >= 1000) {
                                // context is used here without a null check, so the fragment must
                                // be attached.
                                Context context = target.context;
                                AppHelper.showLimitDialog(context, context.getString(R.string.msg_select_limited));
                            } else {
                                // LoadIdsTask starts on a thread that is not joined, so unlike
                                // every other threaded branch the handler returns while this task
                                // may still be running.
                                LoadIdsTask r = new LoadIdsTask(oldData, pos, target, tree);
                                new Thread(r).start();
                            }
                        }
                    }
                    break;

                    // Sends the note as plain text through a chooser titled with
                    // text_Sharing_Note.
                    case "SHARE": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        ArrayList oldData = AppState.getFolderTree().getSelected();
                        if (pos >= 0 && pos < oldData.size()) {
                            EventData event = (EventData) oldData.get(pos);
                            try {
                                // A title that is only whitespace counts as absent: title "Shop"
                                // with note "milk" gives "[ Shop ]\nmilk", while a title of "  "
                                // gives just "milk".
                                String title = event.title;
                                // Prefix the note with its title when there is one
                                String shareText = title != null && StringsKt.trim(title.toString()).toString().length() != 0
                                        ? "[ " + event.title + " ]\n" + event.note : event.note;
                                Intent intent = new Intent("android.intent.action.SEND");
                                intent.putExtra("android.intent.extra.TEXT", shareText);
                                intent.setType("text/plain");
                                // Any exception from building or launching the chooser is caught
                                // below and dropped, so a failed share shows nothing to the user.
                                target.startActivity(Intent.createChooser(intent, target.getResources().getString(R.string.text_Sharing_Note)));
                            } catch (Exception e) {
                                // Ignore
                            }
                        }

                    }
                    break;

                    case "CHANGEFOLDER": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        ArrayList selected = TextMemoFolderFragment.getSelectedPositions(pos);
                        SelectionState tree = AppState.getFolderTree();
                        ArrayList values = tree.getSelected();
                        // FolderSyncTask gets the fragment, the tree, the selected positions and
                        // the tree's current selected list, and runs on a joined thread.
                        FolderSyncTask interx = new FolderSyncTask(target, tree, selected, values);
                        Thread task = new Thread(interx);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;

                    case "REORDER": {
                        TextMemoFolderFragment target = (TextMemoFolderFragment) receiver;
                        target.getClass();
                        SelectionState tree = AppState.getFolderTree();
                        // NoteListTask gets the fragment, the tree and the position, and runs on a
                        // joined thread.
                        NoteListTask r = new NoteListTask(target, tree, pos);
                        Thread task = new Thread(r);
                        task.start();
                        try {
                            task.join();
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                    }
                    break;
                }
            }
            break;
        }
        return unit;
    }
}
