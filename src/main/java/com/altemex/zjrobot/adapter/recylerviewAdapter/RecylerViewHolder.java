package com.altemex.zjrobot.adapter.recylerviewAdapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ImageLoaderUtils;

/**
 * A row of a {@link CommonAdapter}, with setters by view id.
 */
public class RecylerViewHolder extends RecyclerView.ViewHolder {
    public RecylerViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    /** Loads the image at the address into the ImageView, the default picture meanwhile. */
    public void setImageBitmapUri(int viewId, String uri) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(uri, (ImageView) itemView.findViewById(viewId), R.drawable.default_im);
    }

    public void setViewState(int viewId, int visibility) {
        itemView.findViewById(viewId).setVisibility(visibility);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        ((TextView) itemView.findViewById(viewId)).setTextColor(ContextCompat.getColor(itemView.getContext(), colorRes));
    }
}
