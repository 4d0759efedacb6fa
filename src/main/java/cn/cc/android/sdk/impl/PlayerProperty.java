/*
 * Read-only holder for one own advertisement in the player configuration: position, type, entry id
 * and link, with no setters.
 */
package cn.cc.android.sdk.impl;

/**
 * 播放器配置（players/getConfigurations）中的自有广告
 */
public class PlayerProperty {

    public static class OwnAD {
        private String position;
        private String type;
        /**
         * The snake_case name is exposed through getEntryId.
         */
        private String entry_id;
        private String link;

        public String getPosition() {
            return position;
        }

        public String getType() {
            return type;
        }

        public String getEntryId() {
            return entry_id;
        }

        public String getLink() {
            return link;
        }
    }
}
