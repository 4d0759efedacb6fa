/*
 * Models a paged coupon result: a status code, sign and sjc wrap a Content whose Data carries page
 * counters and a list of coupon records. Every nested class is static with public fields and
 * getters only, so values are set by writing the fields directly.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 卡卷实体类
 */
public class Coupon {
    public String statusCode;
    public Content content;
    public String sign;
    public String sjc;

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
        public Data data;
        public String msg;
        /**
         * An int here, unlike the string counters inside Data.
         */
        public int status;

        public Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public static class Data {
            /**
             * All four page counters are strings, so arithmetic needs parsing first: with
             * currentPage "2", Integer.parseInt(currentPage) + 1 gives 3 for the next page.
             */
            public String totalCount;
            public String numPerPage;
            public String currentPage;
            public String totalPage;
            /**
             * The nested class below is named List, which hides java.util.List inside Data. The
             * collection type must therefore be written fully qualified, because a plain List here
             * means the nested class.
             */
            public java.util.List<List> list;

            public String getTotalCount() {
                return totalCount;
            }

            public String getNumPerPage() {
                return numPerPage;
            }

            public String getCurrentPage() {
                return currentPage;
            }

            public String getTotalPage() {
                return totalPage;
            }

            public java.util.List<List> getList() {
                return list;
            }

            /**
             * One coupon record. Its name hides java.util.List within Data, so code outside refers
             * to it as Coupon.Content.Data.List.
             */
            public static class List {
                public String card_id;
                public String card_money;
                public String card_num;
                public String createdate;
                public String flag;
                public String source;
                public String status;
                public String type_name;
                public String use_date;
                public String userbase_id;
                /**
                 * The only non-string fields; both are longs, and nothing here fixes their unit or
                 * checks that start_time comes before end_time.
                 */
                public long end_time;
                public long start_time;

                public long getEnd_time() {
                    return end_time;
                }


                public long getStart_time() {
                    return start_time;
                }


                public String getCard_id() {
                    return card_id;
                }

                public String getCard_money() {
                    return card_money;
                }

                public String getCard_num() {
                    return card_num;
                }

                public String getCreatedate() {
                    return createdate;
                }

                public String getFlag() {
                    return flag;
                }

                public String getSource() {
                    return source;
                }

                public String getStatus() {
                    return status;
                }

                public String getType_name() {
                    return type_name;
                }

                public String getUse_date() {
                    return use_date;
                }

                public String getUserbase_id() {
                    return userbase_id;
                }
            }
        }
    }
}
