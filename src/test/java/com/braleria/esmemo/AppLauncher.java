/*
 * Runs the app in Robolectric with native graphics on a fixed 360x640 dp xhdpi screen, so the dump
 * and the picture come out the same on every run. The PNG path comes from the launcher.png system
 * property and defaults to target/app.png. main runs the same test through JUnitCore, so the
 * launcher can also be started as a plain program.
 */
package com.braleria.esmemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** Starts the program in Robolectric: opens ActivityESMemo, prints its view tree, writes its window to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        ActivityESMemo activity = Robolectric.buildActivity(ActivityESMemo.class).setup().get();
        // Also runs delayed UI tasks, so posted work has finished and the views are laid out
        // before they are dumped and drawn.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        View root = activity.getWindow().getDecorView();
        dump(root, 0);
        // xhdpi is 2 px per dp, so the window is 720x1280 px; createBitmap throws if the decor
        // view has no laid-out width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(System.getProperty("launcher.png", "target/app.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect; try-with-resources
            // closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints the view tree depth-first, indenting two spaces per level, one line per view. The
     * id's resource name is shown, or the raw number when lookup fails, for example for ids made
     * at run time. Non-empty text is quoted, so a TextView two levels down might print as `
     * TextView #title "Memo"`.
     */
    private static void dump(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }

    /**
     * Prints each failure's stack trace to stderr and exits with 0 only when the test passed, 1
     * otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
