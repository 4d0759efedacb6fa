/*
 * Shared string constants for the SDK's HTTP API: two base hosts, relative endpoint paths such as
 * ENTRIES_UPLOAD (which UploadTask passes to HttpUtils.getAbsoluteUrl), playback event codes,
 * client type values, and request and JSON key names. Interface fields are implicitly public,
 * static and final.
 */
package cn.cc.android.sdk.util;

public interface HttpConstants {
    /**
     * ======================================================================
     * API
     * ======================================================================
     */
    String BASE_URL = "http://api.alpha.vendor.example/";
    /**
     * Playback progress reports use a host separate from BASE_URL.
     */
    String REPORT_PLAY_PROGRESS = "http://analytics.alpha.vendor.example/";

    //Entries(视频管理)
    String ENTRIES_UPLOAD = "entries/upload";                            //上传
    String ENTRIES_GET = "entries/get";                                //获取
    String ENTRIES_LIST = "entries/list";                               //获取列表
    String ENTRIES_UPDATE = "entries/update";                            //更新
    String ENTRIES_ACTIVATE = "entries/activate";                         //上架
    String ENTRIES_DEACTIVATE = "entries/deactivate";                       //下架
    //Entries JSON
    String ENTRIES_JSON = "entries/json";                            //下载video json

    //Players(播放器)
    String PLAYERS_GET_ALL = "players/all";                            //获取所有播放器
    String PLAYERS_GET_CONFIGURATIONS = "players/getConfigurations";               //获取某个播放器的设置

    /**
     * 播放上报事件
     */
    String EVENT_PL = "pl"; // 播放进度
    String EVENT_VS = "vs"; // 视频开始

    /**
     * These values are already JSON array text rather than plain words, so they need no further
     * encoding to form an array.
     */
    String VALUE_TYPE_ANDROID = "[\"ANDROID\"]"; // 终端类型
    String VALUE_TYPE_IOS = "[\"IOS\"]";

    /**
     * ======================================================================
     * Common Parameters
     * ======================================================================
     */
    String KEY_USE_SEGMENT = "use_segment";
    String KEY_PUBLISHER_ID = "publisher_id";   //发布者id

    /**
     * ======================================================================
     * Common keys
     * ======================================================================
     */
    String KEY_ID = "id";
    /**
     * UploadTask sends KEY_TOKEN and KEY_ENTRY as request parameters, and puts KEY_TITLE,
     * KEY_DESCRIPTION, KEY_CATEGORY, KEY_TAGS and KEY_ACTIVATED inside the entry JSON.
     */
    String KEY_TOKEN = "token";
    String KEY_ENTRY = "entry";
    String KEY_ENTRIES = "entries";
    String KEY_START = "start";
    String KEY_MAX = "max";
    /**
     * KEY_CATEGORY and KEY_CATEGORY_ID are distinct names, and the upload entry uses KEY_CATEGORY.
     */
    String KEY_CATEGORY = "category";
    String KEY_TITLE = "title";
    String KEY_DESCRIPTION = "description";
    String KEY_CATEGORY_ID = "category_id";
    String KEY_ENTRY_ID = "entry_id";
    String KEY_TAGS = "tags";
    String KEY_TYPE = "types";
    String KEY_FILE = "File";
    String KEY_RENDITIONS = "renditions";
    String KEY_FILE_SIZE = "file_size";
    String KEY_PROGRESS = "progress";
    String KEY_ACTIVATED = "activated";
    String KEY_URL = "url";
    String KEY_THUMBNAILS = "thumbnails";
}
