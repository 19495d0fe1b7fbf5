/*
 * Stand-in for the banner view of the Unisound pay SDK (com.pay.unisound), which no package
 * registry serves: a banner page's holder.
 */
package com.pay.unisound.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
