/*
 * View binding for a layout whose root is a LinearLayout holding a required MaterialTextView.
 * inflate builds it with no parent and throws a NullPointerException naming the resource when the
 * text view is absent. getRoot casts the stored root by rootType: 0 as CropImageView, 1 as
 * TextView, and any other value as LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canhub.cropper.CropImageView;
import com.example.aiquestion.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RootViewBinding implements ViewBinding {
    /**
     * Selects the cast in getRoot; inflate always passes 2, which falls into the LinearLayout
     * case.
     */
    public final int rootType;
    public final View rootView;
    public final TextView textView;

    public RootViewBinding(View view, View textView, int rootType) {
        this.rootType = rootType;
        this.rootView = view;
        this.textView = (TextView) textView;
    }

    public static RootViewBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the view goes.
        View inflate = inflater.inflate(2131558584, null, false);
        MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(inflate, R.id.textView);
        if (textView != null) {
            return new RootViewBinding((LinearLayout) inflate, textView, 2);
        }
        int resId = R.id.textView;
        String resName = inflate.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @Override
    public final View getRoot() {
        switch (this.rootType) {
            case 0:
                return (CropImageView) this.rootView;
            case 1:
                return (TextView) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }
}
