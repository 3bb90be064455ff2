package app.listeners;

import android.view.View;

import com.braleria.esmemo.R;

import app.ui.PasscodeFragment;

/**
 * Click listener shared by several views; kind picks the owner.
 * Kind 4: the keys of PasscodeFragment. button0..button9 enter their digit, buttonBS (back-space)
 * gives -1; buttonCLR is a blank key and does nothing.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ViewClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 4) {
            return;
        }
        int id = v.getId();
        int digit;
        if (id == R.id.button0) digit = 0;
        else if (id == R.id.button1) digit = 1;
        else if (id == R.id.button2) digit = 2;
        else if (id == R.id.button3) digit = 3;
        else if (id == R.id.button4) digit = 4;
        else if (id == R.id.button5) digit = 5;
        else if (id == R.id.button6) digit = 6;
        else if (id == R.id.button7) digit = 7;
        else if (id == R.id.button8) digit = 8;
        else if (id == R.id.button9) digit = 9;
        else if (id == R.id.buttonBS) digit = -1;
        else return;
        PasscodeFragment.onKeyPressed((PasscodeFragment) owner, digit);
    }
}
