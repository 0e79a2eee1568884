/*
 * Shows a text-only news item: title and subtitle views, a date line and the item's source, with
 * no images loaded.
 */
package com.ralvanix.battery.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.battery.R;
import com.ralvanix.battery.common.gson.NewsItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TextStyleHolder implements Holder {
    TextView title;
    TextView subtitle;
    TextView time;
    TextView source;
    final SimpleNewsAdapter adapter;

    TextStyleHolder(SimpleNewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View bindView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_text, viewGroup, false);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.sub_title);
        time = view.findViewById(R.id.time);
        source = view.findViewById(R.id.source);
        return view;
    }

    @Override
    public void setData(Object data) {
        // Only news items reach this holder, either through a news view type or as the fallback
        // when reflection fails for one.
        NewsItem.Items item = (NewsItem.Items) data;
        title.setText(item.getTitle());
        subtitle.setText(item.getTitle());

        // The date shown is the device's current date when the row is bound, formatted as
        // year-month-day in the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        time.setText(formatter.format(new Date()));
        source.setText(item.getSource());

    }
}
