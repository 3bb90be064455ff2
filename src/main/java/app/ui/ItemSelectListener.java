package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.braleria.esmemo.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row picked in the "copy account number" list (kind 2): copies that row's text to the
 * clipboard and says so.
 */
public final class ItemSelectListener implements Function2 {
    public final int kind;
    public final String[] rows;
    public final FolderListFragment owner;

    public ItemSelectListener(int kind, String[] rows, FolderListFragment owner) {
        this.kind = kind;
        this.rows = rows;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object dialog, Object positionArg) {
        int position = ((Number) positionArg).intValue();
        Context context = owner.context;
        if (context == null || position < 0 || position >= rows.length) {
            return Unit.INSTANCE;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Account Number", rows[position]));
        Toast.makeText(context, rows[position] + "\n\n" + context.getString(R.string.msg_copied), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
