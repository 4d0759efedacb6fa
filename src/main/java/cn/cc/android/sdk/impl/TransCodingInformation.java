/*
 * Holds the transcoding details of a video as a JSON-mapped Gson model and derives playback
 * choices from its first entry. The nested Entry, Rendition, CuePoint, Thumbnail and Url classes
 * follow the JSON layout, with field names matching its keys. A list of DefinitionUtil records
 * backs every definition and URL lookup. That list is built lazily from the finished renditions of
 * entries[0] and sorted smooth, standard, HD, and getUrl records which definition it returned.
 * Entry id, publisher id and thumbnail URLs are read from entries[0] on first use when not already
 * set, then kept.
 */
package cn.cc.android.sdk.impl;

import android.content.Context;
import android.text.TextUtils;

import cn.cc.android.sdk.R;
import cn.cc.android.sdk.util.Logger;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TransCodingInformation {
    private final String LOG_TAG = TransCodingInformation.class.getSimpleName();

    /**
     * The lookup methods read only entries[0]; toString prints every entry.
     */
    private Entry[] entries;
    private String title;
    /**
     * Name of the definition last chosen by getUrl or passed to setCurrentDefinition. It stays
     * null until one of them runs.
     */
    private String mCurDefinition;
    /**
     * Null means not built yet, and each lookup builds it on first use. Once built it is kept,
     * even when empty, until one of the setDefinitionList methods replaces it.
     */
    private ArrayList<DefinitionUtil> mDefinitionUtils;
    private String mEntryId;
    private String mPublisherId;
    private String mSmallThumbnailUrl;
    private String mBigThumbnailUrl;

    private class Entry {
        private String[] subtitles;
        private long duration;
        private String title;
        private Rendition[] renditions;
        private String description;
        private CuePoint[] cuepoints;
        private Thumbnail[] thumbnails;
        private String id;

        private String password = null;

        private class CuePoint {
            private String point;
            private String publisher_id;
            private String entry_id;
            private String type;
            private Data data;
            private String id;

            private class Data {
                private String text;

                @Override
                public String toString() {
                    return "Data{" +
                            "text='" + text + '\'' +
                            '}';
                }
            }

            @Override
            public String toString() {
                return "CuePoint{" +
                        "point='" + point + '\'' +
                        ", publisher_id='" + publisher_id + '\'' +
                        ", entry_id='" + entry_id + '\'' +
                        ", type='" + type + '\'' +
                        ", data=" + data +
                        ", id='" + id + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "Entry{" +
                    "id='" + id + '\'' +
                    ", subtitles=" + Arrays.toString(subtitles) +
                    ", duration=" + duration +
                    ", title='" + title + '\'' +
                    ", renditions=" + Arrays.toString(renditions) +
                    ", description='" + description + '\'' +
                    ", cuepoints=" + Arrays.toString(cuepoints) +
                    ", thumbnails=" + Arrays.toString(thumbnails) +
                    ", password='" + password + '\'' +
                    '}';
        }
    }

    private class Rendition {
        private int file_size;
        private String status;
        private Url urls;
        private int width;
        private String error_code;
        private String type;
        private String id;
        private int height;
        /**
         * "default" is a Java keyword, so this JSON key is mapped onto key_default.
         */
        @SerializedName("default")
        private boolean key_default;
        private int kbps;
        private String download_url;
        private String name;
        private String setting_id;
        private int framerate;

        private class Url {
            private Item smf;
            private Item m3u8;
            private Item m3u8e;
            private Item thumbnail;

            /**
             * Prefers the m3u8 item and falls back to m3u8e. At least one of the two must be
             * present, since the fallback reads m3u8e.url without a check.
             */
            public String getM3U8Url() {
                return null != m3u8 ? m3u8.url : m3u8e.url;
            }

            private class Item {
                private String url;
                private String expires;

                @Override
                public String toString() {
                    return "Item{" +
                            "url='" + url + '\'' +
                            ", expires='" + expires + '\'' +
                            '}';
                }
            }

            @Override
            public String toString() {
                return "Url{" +
                        "smf=" + smf +
                        ", m3u8=" + m3u8 +
                        ", m3u8e=" + m3u8e +
                        ", thumbnail=" + thumbnail +
                        '}';
            }
        }

        @Override
        public String toString() {
            return "Rendition{" +
                    "file_size=" + file_size +
                    ", status='" + status + '\'' +
                    ", urls=" + urls +
                    ", width=" + width +
                    ", error_code='" + error_code + '\'' +
                    ", type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    ", height=" + height +
                    ", key_default=" + key_default +
                    ", kbps=" + kbps +
                    ", download_url='" + download_url + '\'' +
                    ", name='" + name + '\'' +
                    ", setting_id='" + setting_id + '\'' +
                    ", framerate=" + framerate +
                    '}';
        }
    }

    private class Thumbnail {
        private String publisher_id;
        private int file_size;
        private String rendition_id = null;
        private int width;
        private String data;
        private String type;
        private boolean deleted;
        private String url;
        private String id;
        private String entry_id;
        private int height;
        private String refer_id;
        private String file_key;
        private long group;
        private String created_time;

        @Override
        public String toString() {
            return "Thumbnail{" +
                    "publisher_id='" + publisher_id + '\'' +
                    ", file_size=" + file_size +
                    ", rendition_id='" + rendition_id + '\'' +
                    ", width=" + width +
                    ", data='" + data + '\'' +
                    ", type='" + type + '\'' +
                    ", deleted=" + deleted +
                    ", url='" + url + '\'' +
                    ", id='" + id + '\'' +
                    ", entry_id='" + entry_id + '\'' +
                    ", height=" + height +
                    ", refer_id='" + refer_id + '\'' +
                    ", file_key='" + file_key + '\'' +
                    ", group=" + group +
                    ", created_time='" + created_time + '\'' +
                    '}';
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TranscodingInformation{" +
                "entries=" + Arrays.toString(entries) +
                ", title='" + title + '\'' +
                '}';
    }

    public String getCurrentDefinition() {
        return mCurDefinition;
    }

    public String getPublisherId() {
        // When no publisher id is set, this requires at least one entry with at least one
        // thumbnail. The first thumbnail's publisher_id is then kept, so later calls skip the
        // lookup unless that value was null or empty.
        if (TextUtils.isEmpty(mPublisherId))
            mPublisherId = entries[0].thumbnails[0].publisher_id;

        return mPublisherId;
    }

    public void setPublisherId(String publisherId) {
        this.mPublisherId = publisherId;
    }

    public String getRenditionIdFromUrl(String url) {
        if (mDefinitionUtils == null)
            setDefinitionList();

        for (DefinitionUtil util : mDefinitionUtils) {
            if (util.url.endsWith(url))
                return util.renditionId;
        }

        return null;
    }

    /**
     * Exact match on a definition name such as "ANDROID_HD"; null when absent.
     */
    public String getRenditionId(String definition) {
        if (mDefinitionUtils == null)
            setDefinitionList();

        for (DefinitionUtil util : mDefinitionUtils) {
            if (util.definition.equals(definition))
                return util.renditionId;
        }

        return null;
    }

    public String getEntryId() {
        if (TextUtils.isEmpty(mEntryId))
            mEntryId = entries[0].id;

        return mEntryId;
    }

    public void setEntryId(String entryId) {
        this.mEntryId = entryId;
    }

    public String getSmallThumbnailUrl() {
        if (TextUtils.isEmpty(mSmallThumbnailUrl))
            setThumbnailUrl();

        return mSmallThumbnailUrl;
    }

    public String getBigThumbnailUrl() {
        if (TextUtils.isEmpty(mBigThumbnailUrl))
            setThumbnailUrl();

        return mBigThumbnailUrl;
    }

    /**
     * Requires at least two thumbnails on entries[0], and only the first two are compared. The one
     * with the smaller file_size becomes the small URL, so sizes 5,000 and 20,000 give small =
     * thumbnails[0]. On equal sizes the second branch runs, making thumbnails[1] small and
     * thumbnails[0] big.
     */
    private void setThumbnailUrl() {
        final Thumbnail small = entries[0].thumbnails[0];
        final Thumbnail big = entries[0].thumbnails[1];

        long smallSize = small.file_size;
        long bigSize = big.file_size;

        if (smallSize < bigSize) {
            mSmallThumbnailUrl = small.url;
            mBigThumbnailUrl = big.url;
            return;
        }

        mSmallThumbnailUrl = big.url;
        mBigThumbnailUrl = small.url;
    }

    /**
     * Asks for HD. When no HD rendition is finished, getUrl(String) falls back to the first
     * definition in sorted order.
     */
    public String getUrl() {
        return getUrl("ANDROID_HD");
    }

    /**
     * A name that matches exactly is returned and recorded as the current definition. A null or
     * unmatched name falls back to the first element, the smoothest available after sorting. For
     * example, with [ANDROID_SMOOTH, ANDROID_STANDARD], asking for ANDROID_HD returns the smooth
     * URL and sets mCurDefinition to ANDROID_SMOOTH.
     */
    public String getUrl(String definition) {
        if (mDefinitionUtils == null)
            setDefinitionList();

        if (definition != null) {
            for (DefinitionUtil util : mDefinitionUtils) {
                if (util.definition.equals(definition)) {
                    mCurDefinition = util.definition;
                    return util.url;
                }
            }
        }

        // When setDefinitionList found no entries or renditions, mDefinitionUtils is empty and
        // null is returned here.
        if (mDefinitionUtils.size() == 0)
            return null;

        mCurDefinition = mDefinitionUtils.get(0).definition;
        return mDefinitionUtils.get(0).url;
    }

    /**
     * Rebuilds the list from entries[0]. It keeps only renditions whose status is "FINISHED", and
     * status must be non-null. Each kept rendition adds its name, its M3U8 URL and its id.
     */
    private void setDefinitionList() {
        // Clearing empties the old list for anyone else still holding it, including a list that
        // was passed to setDefinitionList(ArrayList).
        if (mDefinitionUtils != null)
            mDefinitionUtils.clear();

        // Without entries or renditions the list stays empty, so every lookup finds nothing.
        mDefinitionUtils = new ArrayList<DefinitionUtil>(3);

        if (entries == null || entries.length == 0)
            return;

        Rendition[] renditions = entries[0].renditions;
        if (renditions == null || renditions.length == 0)
            return;

        for (Rendition rendition : renditions) {
            if (!rendition.status.equals("FINISHED"))
                continue;

            String definition = rendition.name;
            String url = rendition.urls.getM3U8Url();
            DefinitionUtil util = new DefinitionUtil(definition, url, rendition.id);
            mDefinitionUtils.add(util);
        }

        // trimToSize drops spare capacity. The sort puts ANDROID_SMOOTH first, ANDROID_STANDARD
        // next and ANDROID_HD last.
        mDefinitionUtils.trimToSize();
        Collections.sort(mDefinitionUtils);
    }

    /**
     * The given list becomes the internal list itself and is sorted in place. The caller's list is
     * therefore reordered, and later changes to it show up here. data must be non-null.
     */
    public void setDefinitionList(ArrayList<DefinitionUtil> data) {
        if (mDefinitionUtils != null)
            mDefinitionUtils.clear();

        mDefinitionUtils = data;
        mDefinitionUtils.trimToSize();
        Collections.sort(mDefinitionUtils);
    }

    /**
     * Maps the three known names to localized labels, in sorted order. Any other name is left out,
     * so the result can be shorter than getDefinitionArrayEN, and its indices then no longer line
     * up with it.
     */
    public ArrayList<String> getDefinitionList(Context context) {
        if (mDefinitionUtils == null)
            setDefinitionList();

        ArrayList<String> result = new ArrayList<String>(mDefinitionUtils.size());
        for (int i = 0; i < mDefinitionUtils.size(); i++) {
            DefinitionUtil util = mDefinitionUtils.get(i);
            if (util.definition.equals("ANDROID_SMOOTH"))
                result.add(context.getString(R.string.smooth));
            if (util.definition.equals("ANDROID_STANDARD"))
                result.add(context.getString(R.string.standard));
            if (util.definition.equals("ANDROID_HD"))
                result.add(context.getString(R.string.HD));
        }

        return result;
    }

    public void setCurrentDefinition(String definition) {
        mCurDefinition = definition;
    }

    /**
     * Returns the same labels as getDefinitionList, as an array.
     */
    public String[] getDefinitionArray(Context context) {
        List<String> result = getDefinitionList(context);
        return result.toArray(new String[result.size()]);
    }

    /**
     * Returns every definition name in sorted order, unlike getDefinitionList, which keeps only
     * the three known names.
     */
    public String[] getDefinitionArrayEN(Context context) {
        if (mDefinitionUtils == null)
            setDefinitionList();

        String[] result = new String[mDefinitionUtils.size()];
        for (int i = 0; i < mDefinitionUtils.size(); i++) {
            DefinitionUtil util = mDefinitionUtils.get(i);
            result[i] = util.definition;
        }
        for (int i = 0; i < result.length; i++) {
            Logger.i(LOG_TAG, "definition=" + result[i]);
        }
        return result;
    }

    /**
     * Reverses the label mapping of getDefinitionList, turning a localized label back into its
     * definition name. Returns null when the label matches none of the three.
     */
    public String getDefinitionEN(Context context, String definition) {
        if (context.getResources().getString(R.string.smooth).equals(definition))
            return "ANDROID_SMOOTH";
        if (context.getResources().getString(R.string.standard).equals(definition))
            return "ANDROID_STANDARD";
        if (context.getResources().getString(R.string.HD).equals(definition))
            return "ANDROID_HD";
        return null;
    }

    /**
     * One playable definition: its name, its stream URL and its rendition id.
     */
    public static class DefinitionUtil implements Comparable<DefinitionUtil> {
        private String url;
        private String definition;
        private String renditionId;

        public DefinitionUtil(String definition, String url, String renditionId) {
            this.url = url;
            this.definition = definition;
            this.renditionId = renditionId;
        }

        @Override
        public int compareTo(DefinitionUtil another) {
            if (this == another || definition.equals(another.definition))
                return 0;

            if ("ANDROID_SMOOTH".equals(definition))
                return -1;
            else if ("ANDROID_HD".equals(definition))
                return 1;

            if ("ANDROID_SMOOTH".equals(another.definition))
                return 1;

            return -1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DefinitionUtil)) return false;

            DefinitionUtil that = (DefinitionUtil) o;

            // All three fields must be non-null, since they are dereferenced here. hashCode
            // combines the same three fields, so equal objects hash alike.
            if (!definition.equals(that.definition)) return false;
            if (!renditionId.equals(that.renditionId)) return false;
            if (!url.equals(that.url)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = url.hashCode();
            result = 31 * result + definition.hashCode();
            result = 31 * result + renditionId.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "DefinitionUtils{" +
                    "url='" + url + '\'' +
                    ", definition='" + definition + '\'' +
                    ", renditionId='" + renditionId + '\'' +
                    '}';
        }
    }
}
