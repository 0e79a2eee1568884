/*
 * Shows a news item as a title above three images, plus a date line and the item's source; each
 * image is loaded through the adapter's shared Picasso instance.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ThreeStyleHolder implements Holder {
    TextView title;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    TextView time;
    final SimpleNewsAdapter adapter;
    TextView source;

    ThreeStyleHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_picture_three, viewGroup, false);
        title = view.findViewById(R.id.title);
        time = view.findViewById(R.id.time);
        img1 = view.findViewById(R.id.image_view_1);
        img2 = view.findViewById(R.id.image_view_2);
        img3 = view.findViewById(R.id.image_view_3);
        source = view.findViewById(R.id.source);
        return view;
    }

    @Override
    public void setData(Object data) {
        NewsItem.Items item = (NewsItem.Items) data;
        // Needs at least three images; with fewer, get(1) or get(2) throws
        // IndexOutOfBoundsException, and any images past the third are ignored.
        adapter.setImageView(img1, item.getImages().get(0).getUrl());
        adapter.setImageView(img2, item.getImages().get(1).getUrl());
        adapter.setImageView(img3, item.getImages().get(2).getUrl());
        title.setText(item.getTitle());

        // The date shown is the device's current date when the row is bound, not a value taken
        // from the item.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        time.setText(formatter.format(new Date()));
        source.setText(item.getSource());
    }
}
