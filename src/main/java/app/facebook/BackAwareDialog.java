/*
 * Dialog built on a fragment activity with a fixed theme resource, holding its owning host and
 * keeping the default back behaviour.
 */
package app.facebook;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

public final class BackAwareDialog extends Dialog {
    public final DialogHost owner;

    public BackAwareDialog(DialogHost owner, FragmentActivity activity) {
        super(activity, 2132018320);
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        // Dereferences owner, so a null owner throws NullPointerException before the default back
        // handling runs.
        this.owner.getClass();
        super.onBackPressed();
    }
}
