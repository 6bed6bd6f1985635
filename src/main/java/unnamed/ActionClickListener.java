/*
 * Turns a click on any button of the dialog it is attached to into one onFinish call; the button
 * id is ignored.
 */
package unnamed;

import android.content.DialogInterface;

final class ActionClickListener implements DialogInterface.OnClickListener {
    private final FinishCallback listener;

    ActionClickListener(FinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        listener.onFinish();
    }
}
