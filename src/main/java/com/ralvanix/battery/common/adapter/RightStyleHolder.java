/*
 * Shows a news item as a title with one image beside it, plus a date line and the item's source.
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

class RightStyleHolder implements Holder {
    TextView title;
    ImageView img;
    TextView time;
    TextView source;
    final SimpleNewsAdapter adapter;

    RightStyleHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_picture_right, viewGroup, false);
        title = view.findViewById(R.id.title);
        time = view.findViewById(R.id.time);
        img = view.findViewById(R.id.image_view);
        source = view.findViewById(R.id.source);
        return view;
    }

    @Override
    public void setData(Object data) {
        NewsItem.Items item = (NewsItem.Items) data;
        // Needs at least one image; with an empty list, get(0) throws IndexOutOfBoundsException.
        adapter.setImageView(img, item.getImages().get(0).getUrl());
        title.setText(item.getTitle());

        // The date shown is the device's current date when the row is bound, not a value from the
        // item, formatted as year-month-day in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        time.setText(formatter.format(new Date()));
        source.setText(item.getSource());
    }
}
