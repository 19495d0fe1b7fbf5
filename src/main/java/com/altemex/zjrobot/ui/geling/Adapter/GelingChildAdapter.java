/*
 * A RecyclerView adapter over a list of book entries that it keeps by reference, so changes to
 * that list show only after the adapter is notified. Rows are inflated with the fragment's
 * context. onBindViewHolder sets the name, loads the cover through ImageLoaderUtils with
 * default_im as the fallback, and gives the row a click listener for the book at that position. A
 * click puts the book into a Bundle as a Serializable under "book" and starts
 * GeLingSearchListShowFragment from the fragment.
 */
package com.altemex.zjrobot.ui.geling.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.ui.geling.GeLingSearchListShowFragment;
import com.altemex.zjrobot.util.ImageLoaderUtils;

import java.util.List;

/**
 * The books of a textbook list: each with its cover and name; a tap opens the book's tracks.
 */
public class GelingChildAdapter extends RecyclerView.Adapter<GelingChildAdapter.BookHolder> {
    private final List<GeLingBookInfo.ResultBean.BookBean.ListBean> books;
    private final Fragment fragment;

    public GelingChildAdapter(List<GeLingBookInfo.ResultBean.BookBean.ListBean> books, Fragment fragment) {
        this.books = books;
        this.fragment = fragment;
    }

    @Override
    public BookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params are resolved.
        return new BookHolder(LayoutInflater.from(fragment.getContext())
                .inflate(R.layout.item_geling_content_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BookHolder holder, int position) {
        // The listener is set anew on each bind and captures this position's book, so a recycled
        // holder opens the book it now shows, not an earlier one.
        final GeLingBookInfo.ResultBean.BookBean.ListBean book = books.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable needs ListBean to be Serializable; the book travels in the
                // bundle, not as an id.
                bundle.putSerializable("book", book);
                ActivityUtils.startActivity(fragment, GeLingSearchListShowFragment.class, bundle);
            }
        });
        holder.name.setText(book.getBookName());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(book.getCoverImg(), holder.cover, R.drawable.default_im);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static class BookHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView cover;

        BookHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so binding does no findViewById calls.
            name = itemView.findViewById(R.id.tvGelingContentItemTopName);
            cover = itemView.findViewById(R.id.imgGelingContentItem);
        }
    }
}
