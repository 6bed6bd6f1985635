/*
 * Relays a click on any button of the dialog it is attached to into the stored OkCallback's onOk;
 * the which argument is not examined.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    private final OkCallback callback;

    public DialogOkListener(OkCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.onOk();
    }
}
