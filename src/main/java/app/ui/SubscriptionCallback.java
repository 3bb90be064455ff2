package app.ui;

import com.braleria.esmemo.ActivitySubscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The end of a premium purchase (kind 0) or restore (kind 1) started on the subscription screen
 * (app.tasks.ClickHandler): invoked with true on success and false on failure, it closes the
 * "processing" notice and shows the screen for the premium state the store now reports.
 */
public final class SubscriptionCallback implements Function1 {
    public final AlertMessage message;
    public final ActivitySubscription activity;
    public final int kind;

    public SubscriptionCallback(AlertMessage message, ActivitySubscription activity, int kind) {
        this.message = message;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object succeeded) {
        this.message.dismiss();
        ActivitySubscription.refreshView(this.activity, ActivitySubscription.currentState());
        return Unit.INSTANCE;
    }
}
