/*
 * Holds a list of itemInfo entries under the statusCode, sign, sjc and content wrapper. Each entry
 * has text fields plus numeric status, sorting and counter fields. A reader steps through
 * getContent(), getData() and getItemInfo(). Each getter returns its field untouched, so the list
 * and the nested blocks may be null and must be checked before use.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class StoreTeacher {

    public String statusCode;
    public String sign;
    public String sjc;
    public Content content;

    public String getStatusCode() {
        return statusCode;
    }

    public String getSign() {
        return sign;
    }

    public String getSjc() {
        return sjc;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {

        public int status;
        public String msg;
        public Data data;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }

        public Data getData() {
            return data;
        }

        public static class Data {

            /**
             * The getter hands back this same list. Sorting it in place, for example by sorting,
             * also reorders the stored entries.
             */
            public List<ItemInfo> itemInfo;

            public List<ItemInfo> getItemInfo() {
                return itemInfo;
            }

            public static class ItemInfo {

                public String id;
                /**
                 * subject_ids is a single String, and nothing here splits it into separate ids.
                 */
                public String subject_ids;
                public String education_id;
                public String worktime_id;
                public String name;
                public String des;
                public String image;
                public String content;
                public String create_time;
                /**
                 * status, auth_user_id, sorting and viewcount are doubles here but Strings in
                 * TeacherDetails, so moving a value between the two needs a conversion.
                 * Concatenating a double into a string also keeps the fraction: a value of 12
                 * yields "12.0", not "12".
                 */
                public double status;
                public double auth_user_id;
                public double sorting;
                public double viewcount;

                public String getId() {
                    return id;
                }

                public String getSubject_ids() {
                    return subject_ids;
                }

                public String getEducation_id() {
                    return education_id;
                }

                public String getWorktime_id() {
                    return worktime_id;
                }

                public String getName() {
                    return name;
                }

                public String getDes() {
                    return des;
                }

                public String getImage() {
                    return image;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public double getStatus() {
                    return status;
                }

                public double getAuth_user_id() {
                    return auth_user_id;
                }

                public double getSorting() {
                    return sorting;
                }

                public double getViewcount() {
                    return viewcount;
                }
            }
        }
    }

}
