/*
 * Shows a news item as a title over one large image, which is loaded through the adapter's shared
 * Picasso instance.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.gson.NewsItem;

class LargeStyleHolder implements Holder {
    TextView title;
    ImageView img;
    final SimpleNewsAdapter adapter;

    LargeStyleHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_picture_large, viewGroup, false);
        title = view.findViewById(R.id.title);
        img = view.findViewById(R.id.image_view_large);
        return view;
    }

    @Override
    public void setData(Object data) {
        NewsItem.Items item = (NewsItem.Items) data;
        // Needs at least one image; with an empty list, get(0) throws IndexOutOfBoundsException.
        adapter.setImageView(img, item.getImages().get(0).getUrl());
        title.setText(item.getTitle());
    }
}
