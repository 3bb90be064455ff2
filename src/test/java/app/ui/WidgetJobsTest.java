/*
 * Exercises the home-screen memo widget under Robolectric. A widget is created through the shadow
 * AppWidgetManager, its configuration screen is opened with that widget's id, and then a confirm
 * is pressed. An unsubscribed user gets a toast and nothing is stored. A subscriber's chosen memo
 * appears in the widget's subject and body views, and the body follows an edit made in the memo
 * editor. The subscription flag and the toast throttle time are statics, so the @After method
 * resets them for every test; app start-up, waiting and editor handling come from
 * TextMemoJobsTest.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import app.store.LocalDataStore;
import com.braleria.esmemo.ActivityESMemo;
import com.braleria.esmemo.ActivityTextMemoEdit;
import com.braleria.esmemo.ActivityWidgetConfig;
import com.braleria.esmemo.ESMWidget;
import com.braleria.esmemo.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    /**
     * Both values are static and outlive a test in the same JVM, so a subscriber flag left true
     * would let the free-user test get past the premium check.
     */
    @After
    public void unpaid() {
        PremiumManager.INSTANCE.subscribed = false;
        // Zero lets the next test's first toast show instead of being throttled.
        AppHelper.lastFetchTime = 0L;
    }

    /** Places a memo widget, as the launcher does, and opens its configuration screen. */
    static ActivityWidgetConfig configure(ActivityESMemo app, int[] widgetId) throws InterruptedException {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The shadow hands back a new widget id; the one-element array is an out parameter, so the
        // caller gets both the id and the configuration activity.
        widgetId[0] = widgets.createWidget(ESMWidget.class, R.layout.esm_widget);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, ActivityWidgetConfig.class.getName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId[0]);
        ActivityWidgetConfig config = Robolectric.buildActivity(ActivityWidgetConfig.class, intent).setup().get();
        // Polls until loading ends with at least one memo id, so callers must add a memo first or
        // waitFor fails its final assertion.
        TextMemoJobsTest.waitFor(() -> !config.refreshing && !config.memoIds.isEmpty());
        return config;
    }

    /**
     * Reads the widget view the shadow holds for this id; the cast fails if viewId names something
     * other than a TextView.
     */
    static String widgetText(ActivityESMemo app, int widgetId, int viewId) {
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId);
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /**
     * The returned id is whatever insertMemo gives, stamped with the current time and the folder
     * tree's timestamp; the store is closed again before returning.
     */
    static long addMemo(ActivityESMemo app, String subject, String body) {
        LocalDataStore store = new LocalDataStore(app);
        store.open(1);
        long id = AppHelper.insertMemo(store, subject, body, System.currentTimeMillis(), AppState.getFolderTree().timestamp);
        store.close();
        return id;
    }

    @Test
    public void aFreeUserIsRefusedTheWidgetConfiguration() throws Exception {
        ActivityESMemo app = TextMemoJobsTest.startApp(null);
        addMemo(app, "할 일", "빨래");
        int[] widgetId = new int[1];
        ActivityWidgetConfig config = configure(app, widgetId);
        // The app's toasts share a 2-second throttle, a static that earlier tests in this JVM leave set.
        AppHelper.lastFetchTime = 0L;
        // clickMenuItem returns true only when the activity handled the confirm item.
        assertTrue(shadowOf(config).clickMenuItem(R.id.confirm));
        assertEquals(app.getString(R.string.nopremium), ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open, and no "WidgetCID_" key for this widget id is written,
        // so no memo gets bound to the widget.
        assertFalse(config.isFinishing());
        assertFalse(ESMWidget.getWidgetPreferences(app).contains("WidgetCID_" + widgetId[0]));
    }

    @Test
    public void widgetShowsTheChosenMemoAndItsEditedText() throws Exception {
        ActivityESMemo app = TextMemoJobsTest.startApp(null);
        long memoId = addMemo(app, "할 일", "빨래");
        // The billing stand-in answers unpaid; the test itself makes this user a subscriber.
        PremiumManager.INSTANCE.subscribed = true;
        int[] widgetId = new int[1];
        ActivityWidgetConfig config = configure(app, widgetId);
        android.widget.ListView list = config.findViewById(R.id.widget_config_list);
        // indexOf gives -1 if the memo was not loaded, which would make getView fail instead of
        // selecting a row.
        int row = config.memoIds.indexOf(memoId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(shadowOf(config).clickMenuItem(R.id.confirm));
        // Confirming finishes the activity only after the choice is saved, so the widget views are
        // checked after this wait.
        TextMemoJobsTest.waitFor(config::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals("할 일", widgetText(app, widgetId[0], R.id.widget_subject));
        assertEquals("빨래", widgetText(app, widgetId[0], R.id.widget_body));

        // The memo is edited in the editor, as the list opens it.
        TextMemoJobsTest.listOf(app).reloadItems(false);
        // Runs the tasks the reload posted, so rowOf sees the refreshed list.
        shadowOf(Looper.getMainLooper()).idle();
        int position = TextMemoJobsTest.rowOf(memoId);
        assertTrue(position >= 0);
        new OpenArticleAction(position, TextMemoJobsTest.listOf(app), new Intent(app, ActivityTextMemoEdit.class), true).invoke();
        Intent[] request = new Intent[1];
        // launchedEditor fills request[0] with the intent that started the editor; backAndReturn
        // needs it to hand the result back to the app.
        ActivityTextMemoEdit editor = TextMemoJobsTest.launchedEditor(app, request);
        editor.get_memoBody().setText("빨래, 설거지");
        TextMemoJobsTest.backAndReturn(app, editor, request[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // After the edit the subject is unchanged and only the body shows the new text.
        assertEquals("할 일", widgetText(app, widgetId[0], R.id.widget_subject));
        assertEquals("빨래, 설거지", widgetText(app, widgetId[0], R.id.widget_body));
    }
}
