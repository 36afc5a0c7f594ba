/*
 * Models a news feed response as a list of articles or videos, each with display fields,
 * thumbnails and optional side options. NewsKH picks its share link from its video flag, items,
 * priority and gallery flag, turns thumbnail objects into plain URL strings, and maps thumbMode to
 * a layout type. Its publish-time text comes from the relative-time formatting in the base class.
 */
package com.ch.xiaolonglong.model;

import java.util.ArrayList;
import java.util.List;

public class VmNews extends BaseVm {
    public List<NewsKH> result;

    public static class ThumbUrl extends BaseVm {
        public String url;

    }

    public static class NewsKH extends BaseNews {
        /**
         * Both templates take the article id, a user id and an environment, in that order, as
         * getShareUrl fills them.
         */
        private static final String API_NEWS_URL = "https://www.article-share.example/share/xwz_article/article_three_new.html?id=%s&userId=%s&environment=%s";
        private static final String API_NEWS_URL_GALLERY = "https://www.gallery-share.example/share/xwz_article/big_pic.html?id=%s&userId=%s&environment=%s";

        public static final int SOURCE_DF = 13;
        public static final int SOURCE_GM = 12;
        public static final int SOURCE_ZQ = 14;
        public static final int SOURCE_BQ = 15;
        public static final int SOURCE_TT_VIDEO = 20;
        public static final int SOURCE_HT_VIDEO = 21;
        public static final int SOURCE_YOUKU_VIDEO = 26;

        public static final int TYPE_ARTICLE = 0;
        public static final int TYPE_VIDEO = 1;

        public String requestId;
        public String id;
        public String typeId;
        public String typeName;
        public String title;
        public String url;
        public String flag;
        public String reportUrl;
        public String tags;
        public String thumbImage;
        public String duration;
        public String lockDesc;
        public String lockPic;
        public String uperAvatar;
        public String uperName;
        public boolean isCached = false;
        public int thumbMode;
        public int isVideo;
        public int views;
        public int upvoteNum;
        public int viewTimes;
        public int playMode;
        public int priority;
        /**
         * Marked transient, so Java serialization leaves it out, and after Java deserialization it
         * is null rather than an empty list, because the initializer does not run.
         */
        public transient List<Integer> avatars = new ArrayList<>();
        public int commentNum;
        public boolean gallery;
        public long pubTime;
        public List<Side> items;
        public List<ThumbUrl> thumbArr;
        public long exposureTime;
        public boolean hasUpvoted;
        public int imgSize;
        public boolean hasSelected;
        /**
         * Starts at -1 rather than 0 unless the parsed data supplies a value.
         */
        public double wHScale = -1;

        @Override
        public boolean hasItems() {
            return com.android.base.util.Lists.isNotEmpty(items);
        }

        /**
         * Priorities 14 through 99 count as high; 13 and 100 do not.
         */
        public boolean isHighPriority() {
            return priority > 13 && priority <= 99;
        }

        /**
         * Returns an empty list for null input instead of null, and copies each entry's url in
         * order, including null urls.
         */
        private List<String> extractThumbUrls(List<ThumbUrl> thumbUrls) {
            List<String> urls = new ArrayList<>();

            if (thumbUrls == null) {
                return urls;
            }

            for (ThumbUrl item : thumbUrls) {
                urls.add(item.url);
            }
            return urls;
        }

        public String getTitle() {
            return title;
        }

        public String getShareUrl() {
            // Branch order matters: a video, or an item with side options, keeps the raw url
            // before priority is checked. A non-video, itemless article with priority 50 and id 7
            // gets url plus ?cArticleId=7&userId=1&environment=production. Lower or higher
            // priorities fall to the gallery or article template, filled with user id 1 and
            // production.
            if (1 == isVideo || hasItems()) {
                return url;
            } else if (isHighPriority()) {
                return url + "?cArticleId=" + id + "&userId=1&environment=production";
            } else if (gallery) {
                return String.format(API_NEWS_URL_GALLERY, id, "1", "production");
            } else {
                return String.format(API_NEWS_URL, id, "1", "production");
            }
        }

        public List<String> getThumbUrls() {
            return extractThumbUrls(thumbArr);
        }

        public int getThumbType() {
            // The gallery flag overrides thumbMode and gives 3. Otherwise mode 0 gives -1, 2 gives
            // 2, 3 gives 1, and any other mode gives 0.
            if (gallery) {
                return 3;
            }
            switch (thumbMode) {
                case 0:
                    return -1;
                case 2:
                    return 2;
                case 3:
                    return 1;
                default:
                    return 0;
            }
        }

        public String getPubTimeText() {
            // Measured against the current clock, so the text changes between calls. For example,
            // a pubTime 90 minutes ago gives 5400 seconds, day 0 and hour 1, so the result is
            // 1小时前.
            return formatRelativeTime(pubTime);
        }

        /**
         * One selectable option of an item. A non-empty items list makes hasItems true, which
         * sends getShareUrl to the raw url.
         */
        public static class Side extends BaseVm {
            public String name;
            public int num;
            public long id;
            public boolean selected;
        }
    }
}
