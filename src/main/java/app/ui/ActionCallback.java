/*
 * Runs one Function1 callback chosen by a type code fixed at construction: the argument is cast to
 * the type that code expects, and one action runs on it. Codes 0 and 8 dismiss an
 * AlertDialogFragment, codes 3 to 7 each rebuild the views of one fragment type, code 2 mutes
 * Mobile Ads app volume, and any other code adds links to a dialog's message view.
 */
package app.ui;

import android.text.util.Linkify;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.ads.MobileAds;

public final class ActionCallback implements Function1
{
    public final int type;

    public ActionCallback(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object it) {
        Unit r = Unit.INSTANCE;

        // The argument must match the code's expected type, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                AlertDialogFragment editDialog = (AlertDialogFragment)it;
                editDialog.dismissDialog();
                return r;
            case 1:
                Boolean flag = (Boolean)it;
                // Code 1 only casts its argument and yields null instead of Unit.INSTANCE.
                return null;
            case 2:
                // Code 2 leaves the switch and reaches the volume step below, so its argument must
                // be a non-null Boolean because it is unboxed there.
                break;
            case 3:
                FolderListFragment folderList = (FolderListFragment)(Fragment)it;
                folderList.setupViews();
                return r;
            case 4:
                MemoListFragment memoList = (MemoListFragment)(Fragment)it;
                memoList.setupViews();
                return r;
            case 5:
                BirthdayFragment birthday = (BirthdayFragment)(Fragment)it;
                birthday.initViews();
                return r;
            case 6:
                FolderFragment folder = (FolderFragment)(Fragment)it;
                folder.setupViews();
                return r;
            case 7:
                TextMemoFolderFragment textMemoFolder = (TextMemoFolderFragment)(Fragment)it;
                textMemoFolder.setupViews();
                return r;
            case 8:
                AlertDialogFragment dialog = (AlertDialogFragment)it;
                dialog.dismissDialog();
                return r;
            default:
                AlertDialogFragment messageDialog = (AlertDialogFragment)it;
                TextView messageView = messageDialog.messageView;
                // A null messageView is skipped instead of being passed to Linkify.
                if (messageView == null) {
                    return r;
                } else {
                    Linkify.addLinks((TextView)messageView, 1);
                    return r;
                }
        }

        ((Boolean)it).booleanValue();
        MobileAds.setAppVolume(0.0F);
        return r;
    }
}
