/*
 * View holder that hands its item view to the base holder and exposes a fixed view type of 0.
 */
package ui.viewholder;

import layout.support.BaseViewHolder;

import android.view.View;

public final class ItemViewHolder extends BaseViewHolder {

    public static final int viewType = 0;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
