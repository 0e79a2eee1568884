package com.ralvanix.battery.common.gson;

import java.util.List;

/**
 * Gson model of the news timeline reply: {"items":[{"title", "source", "web_url", "list_style",
 * "images":[{"url"}]}]}. Field names follow the JSON keys.
 */
public class NewsItem {

    /**
     * Null when the reply has no items key, since Gson leaves absent fields unset.
     */
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private String title;
        private String source;
        /**
         * Gson matches fields by name, so renaming any field here leaves it null unless it is
         * annotated with its JSON key.
         */
        private String web_url;
        /**
         * One of text, right_picture, three_picture, large_picture.
         */
        private String list_style;
        private List<Image> images;

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getList_style() {
            return list_style;
        }

        public List<Image> getImages() {
            return images;
        }
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
