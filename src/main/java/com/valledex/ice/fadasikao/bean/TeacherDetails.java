/*
 * Holds one detail record under the statusCode, sign, sjc and content wrapper. Its single data
 * block carries fields that are all kept as Strings. Getters return fields unchanged, so data is
 * null until it is set and must be checked before its members are read.
 */
package com.valledex.ice.fadasikao.bean;

public class TeacherDetails {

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

        /**
         * status is an int in Content but a String inside Data. They are separate fields, and
         * nothing here ties one to the other.
         */
        public int status;
        public String msg;
        public Data data;

        public Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Data is a non-static inner class, so outside Content an instance needs an enclosing
         * Content, as in content.new Data().
         */
        public class Data {

            public String id;
            public String subject_ids;
            public String education_id;
            public String worktime_id;
            public String name;
            public String des;
            public String image;
            public String content;
            public String create_time;
            public String status;
            public String auth_user_id;
            /**
             * sorting and viewcount are Strings, so ordering by them compares text, and "10" sorts
             * before "9". To order them as numbers, parse them with Integer.parseInt first.
             */
            public String sorting;
            public String viewcount;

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

            public String getStatus() {
                return status;
            }

            public String getAuth_user_id() {
                return auth_user_id;
            }

            public String getSorting() {
                return sorting;
            }

            public String getViewcount() {
                return viewcount;
            }
        }
    }
}
