/*
 * Turns the cancelling of any dialog it is attached to into one onFinish call on the stored
 * FinishCallback.
 */
package unnamed;

import android.content.DialogInterface;

final class ActionCancelListener implements DialogInterface.OnCancelListener {
    private final FinishCallback listener;

    ActionCancelListener(FinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        listener.onFinish();
    }
}
