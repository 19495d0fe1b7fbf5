/*
 * Binds each home-page section to a row holding its name and a grid of its albums, and rebuilds
 * the grid from the section's album list on every bind. Each album cell is a third of the device
 * width given at construction. Lines of three cells are made as the loop runs. Taps on a section
 * name or an album go through ActivityJumpUtils with the adapter's context cast to Activity, so
 * the adapter needs an Activity context.
 */
package com.altemex.zjrobot.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.Section;
import com.altemex.zjrobot.R;
import com.altemex.zjrobot.util.ActivityJumpUtils;
import com.altemex.zjrobot.util.ImageLoaderUtils;

import java.util.List;

/**
 * The home page's album sections, in order: each with its name, which opens the whole section,
 * and its albums three to a line, each album opening what it leads to.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.SectionHolder> {
    private static final int PER_LINE = 3;
    private final Context context;
    private final List<Section> sections;
    private final int albumWidth;

    public AlbumAdapter(Context context, List<Section> sections, int deviceWidth) {
        this.context = context;
        this.sections = sections;
        // Integer division: a width of 1080 gives 360 per album, and so does 1081, so up to two
        // pixels of a line stay empty.
        this.albumWidth = deviceWidth / PER_LINE;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.item_album_section, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        final Section section = sections.get(position);
        holder.name.setText(section.getName());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toBannerDetail((Activity) context, section);
            }
        });
        // The holder may be recycled from another section, so its old album lines are cleared
        // before the new ones go in.
        holder.albums.removeAllViews();
        LinearLayout line = null;
        List<Album> albums = section.getList();
        // A null album list leaves the section with its name only.
        for (int i = 0; albums != null && i < albums.size(); i++) {
            // A new horizontal line starts at indexes 0, 3, 6 and so on, so seven albums make
            // three lines of 3, 3 and 1.
            if (i % PER_LINE == 0) {
                line = new LinearLayout(context);
                holder.albums.addView(line);
            }
            line.addView(albumView(albums.get(i)), new LinearLayout.LayoutParams(albumWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private View albumView(final Album album) {
        // Inflated without a parent; the cell's width comes from the layout params given when it
        // is added to its line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_album, null);
        ((TextView) view.findViewById(R.id.tv_album_item_name)).setText(album.getAlbumName());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(album.getImgUrl(), (ImageView) view.findViewById(R.id.iv_album_item_cover),
                R.drawable.default_im);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.toBannerDetail((Activity) context, album);
            }
        });
        return view;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout albums;

        SectionHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_section_name);
            albums = itemView.findViewById(R.id.ll_section_albums);
        }
    }
}
