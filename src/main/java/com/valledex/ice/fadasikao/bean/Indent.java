/*
 * Models a paged order-list response: the statusCode, sign and sjc envelope wraps Content with an
 * int status and Data, which holds paging counters and a list of top-level orders. Each order
 * (List) carries money, status and flag fields plus child_order, a list of Child_order sub-orders,
 * and each sub-order lists its Product lines. Content, Data and List are static nested classes,
 * while Child_order and Product are inner classes tied to their enclosing instance. Almost all
 * values are Strings with getters only, so callers read or assign the public fields and parse
 * numbers themselves.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

public class Indent {

    /**
     * Envelope fields are public, so they can be assigned directly as well as read through the
     * getters below.
     */
    public String statusCode;
    public String sign;
    public String sjc;
    public Content content;

    /**
     * Plain getters; the envelope carries no logic and no validation of its values.
     */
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

    /**
     * Static nested, so it can be created without an Indent instance.
     */
    public static class Content {

        /**
         * An int, unlike the String status in MyStoreNews, so a compare uses == rather than
         * equals.
         */
        public int status;
        /**
         * Null unless assigned; no default Data object is created.
         */
        public Data data;

        public int getStatus() {
            return status;
        }

        public Data getData() {
            return data;
        }

        /**
         * Static nested; holds the page position and the orders of that page.
         */
        public static class Data {

            /**
             * Paging values are Strings, so page arithmetic needs parsing first, e.g. currentPage
             * "2" of totalPage "5" shows more pages remain only after both become ints; a null or
             * empty value makes Integer.parseInt throw NumberFormatException.
             */
            public String currentPage;
            public String numPerPage;
            public String totalPage;
            public String totalCount;
            /**
             * Spelled as java.util.List because inside Data the simple name List means the nested
             * order class below.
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

            /**
             * Returns the stored list itself, not a copy; null when nothing was assigned.
             */
            public java.util.List<List> getList() {
                return list;
            }

            /**
             * One top-level order; the name shadows java.util.List throughout Data, so any new
             * collection-typed field must use the full name.
             */
            public static class List {


                /**
                 * All ids, counts and most amounts are Strings; only pay_money is a double.
                 */
                public String id;
                public String order_no;
                /**
                 * Count kept as text; parse before arithmetic, e.g. Integer.parseInt("3") gives 3,
                 * while null throws.
                 */
                public String product_count;
                public String order_type;
                public String user_id;
                /**
                 * Money amounts here are Strings, so adding two of them, e.g. "5.00" and "20.00",
                 * gives 25.0 only after Double.parseDouble; joining them with + gives "5.0020.00".
                 */
                public String delivery_money;
                public String insured_money;
                public String order_money;
                /**
                 * The one numeric money field at this level; it is 0.0 when never set, which
                 * cannot be told apart from a real zero.
                 */
                public double pay_money;
                public String card_id;
                public String card_num;
                public String card_money;
                public String real_pay_money;
                public String real_pay_time;
                public String order_gys_money;
                public String order_gys_postmoney;
                public String order_gys_summoney;
                /**
                 * Text status code; compare it with equals, not ==.
                 */
                public String status_code;
                /**
                 * Kept as a String here, whereas Child_order's create_time is a long, so the two
                 * cannot be compared without conversion.
                 */
                public String create_time;
                /**
                 * Sub-orders of this order; each Child_order is an inner instance tied to this
                 * List object.
                 */
                public java.util.List<Child_order> child_order;
                public String userflag;
                public String agent_flag;
                public String admin_flag;
                public String laji;
                public String c_time;
                public String delivery_msg;

                /**
                 * Getters for the top-level order return the public fields unchanged.
                 */
                public String getId() {
                    return id;
                }

                public String getOrder_no() {
                    return order_no;
                }

                public String getProduct_count() {
                    return product_count;
                }

                public String getOrder_type() {
                    return order_type;
                }

                public String getUser_id() {
                    return user_id;
                }

                public String getDelivery_money() {
                    return delivery_money;
                }

                public String getInsured_money() {
                    return insured_money;
                }

                public String getOrder_money() {
                    return order_money;
                }

                public double getPay_money() {
                    return pay_money;
                }

                public String getCard_id() {
                    return card_id;
                }

                public String getCard_num() {
                    return card_num;
                }

                public String getCard_money() {
                    return card_money;
                }

                public String getReal_pay_money() {
                    return real_pay_money;
                }

                public String getReal_pay_time() {
                    return real_pay_time;
                }

                public String getOrder_gys_money() {
                    return order_gys_money;
                }

                public String getOrder_gys_postmoney() {
                    return order_gys_postmoney;
                }

                public String getOrder_gys_summoney() {
                    return order_gys_summoney;
                }

                public String getStatus_code() {
                    return status_code;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUserflag() {
                    return userflag;
                }

                public String getAgent_flag() {
                    return agent_flag;
                }

                public String getAdmin_flag() {
                    return admin_flag;
                }

                public String getLaji() {
                    return laji;
                }

                public String getC_time() {
                    return c_time;
                }

                public String getDelivery_msg() {
                    return delivery_msg;
                }

                /**
                 * Returns the stored list itself; null when nothing was assigned.
                 */
                public java.util.List<Child_order> getChild_order() {
                    return child_order;
                }


                /**
                 * Non-static inner class, so each sub-order is created through an enclosing List,
                 * as in order.new Child_order(), and keeps a reference to it.
                 */
                public class Child_order implements Serializable {

                    /**
                     * Many fields mirror the parent order's but with their own names and types,
                     * such as order_number here against order_no on List.
                     */
                    public String id;
                    public String order_number;
                    public String store_id;
                    public String agent_member_id;
                    public String gys_id;
                    /**
                     * An int here, where the parent order keeps product_count as a String.
                     */
                    public int product_count;
                    public String order_type;
                    public String commodity_total_money;
                    public String delivery_money;
                    public String logistics_money;
                    public String insured_money;
                    public String order_money;
                    /**
                     * Payment amount as a double, read through getPay_moeny; it is the only
                     * numeric money field of a sub-order.
                     */
                    public double pay_moeny;
                    public String card_money;
                    public String real_pay_money;
                    public String gys_order_money;
                    public String gys_order_summoney;
                    public String status_code;
                    /**
                     * A long, 0 when never set, unlike the String timestamps beside it such as
                     * real_pay_time and send_time.
                     */
                    public long create_time;
                    public String real_pay_time;
                    public String send_time;
                    public String userflag;
                    public String remark;
                    /**
                     * Kept as given; nothing here checks these against the enclosing List's
                     * fields.
                     */
                    public String order_bigid;
                    public String order_bignumber;
                    public String c_time;
                    public String finish_time;
                    public String admin_flag;
                    public String admin_status;
                    /**
                     * agentflag and agent_flag are two distinct fields with their own getters;
                     * setting one leaves the other unchanged.
                     */
                    public String agentflag;
                    public String gys_flag;
                    public String store_name;
                    public String agent_flag;

                    /**
                     * The only setter in these order classes; every other field is read via
                     * getters or assigned directly.
                     */
                    public void setStore_name(String store_name) {
                        this.store_name = store_name;
                    }

                    public int getProduct_count() {
                        return product_count;
                    }

                    /**
                     * Product lines of this sub-order, declared among the methods; null until
                     * assigned.
                     */
                    public java.util.List<Product> product;

                    /**
                     * Getters return the public fields unchanged; none converts text amounts.
                     */
                    public String getId() {
                        return id;
                    }

                    public String getOrder_type() {
                        return order_type;
                    }

                    public String getAgent_member_id() {
                        return agent_member_id;
                    }

                    public String getGys_id() {
                        return gys_id;
                    }

                    public String getOrder_number() {
                        return order_number;
                    }

                    public String getCommodity_total_money() {
                        return commodity_total_money;
                    }

                    public String getDelivery_money() {
                        return delivery_money;
                    }

                    public String getLogistics_money() {
                        return logistics_money;
                    }

                    public String getInsured_money() {
                        return insured_money;
                    }

                    public String getOrder_money() {
                        return order_money;
                    }

                    public double getPay_moeny() {
                        return pay_moeny;
                    }

                    public String getCard_money() {
                        return card_money;
                    }

                    public String getReal_pay_money() {
                        return real_pay_money;
                    }

                    public String getStatus_code() {
                        return status_code;
                    }

                    public long getCreate_time() {
                        return create_time;
                    }

                    public String getReal_pay_time() {
                        return real_pay_time;
                    }

                    public String getUserflag() {
                        return userflag;
                    }

                    public String getGys_order_money() {
                        return gys_order_money;
                    }

                    public String getGys_order_summoney() {
                        return gys_order_summoney;
                    }

                    public String getGys_flag() {
                        return gys_flag;
                    }

                    public String getAdmin_flag() {
                        return admin_flag;
                    }

                    public String getAdmin_status() {
                        return admin_status;
                    }

                    public String getAgent_flag() {
                        return agent_flag;
                    }

                    public String getOrder_bigid() {
                        return order_bigid;
                    }

                    public String getOrder_bignumber() {
                        return order_bignumber;
                    }

                    public String getRemark() {
                        return remark;
                    }

                    public String getStore_id() {
                        return store_id;
                    }

                    public String getAgentflag() {
                        return agentflag;
                    }

                    public String getSend_time() {
                        return send_time;
                    }

                    public String getFinish_time() {
                        return finish_time;
                    }

                    public String getC_time() {
                        return c_time;
                    }

                    public String getStore_name() {
                        return store_name;
                    }

                    /**
                     * Returns the stored list, not a copy.
                     */
                    public java.util.List<Product> getProduct() {
                        return product;
                    }

                    /**
                     * Non-static inner class of Child_order, so each line is created through a
                     * sub-order, as in child.new Product(), and keeps a reference to it.
                     */
                    public class Product implements Serializable  {

                        public String id;
                        public String order_id;
                        public String sku_id;
                        public String commodity_base_id;
                        /**
                         * The only numeric field of a product line; gys_price, amount and
                         * delivery_amount are Strings and must be parsed before any arithmetic
                         * with it.
                         */
                        public double price;
                        public String gys_price;
                        public String amount;
                        public String delivery_amount;
                        public String supplier_id;
                        public String supplier_confirm;
                        public String order_commodity_detail_id;
                        public String commodity_id;
                        public String category_id;
                        public String brand_id;
                        public String title;
                        /**
                         * img_path and pic_path are separate fields; nothing here falls back from
                         * one to the other when one is empty.
                         */
                        public String img_path;
                        public String specifications;
                        public String attributer;
                        public String content;
                        /**
                         * Text timestamp, unlike the long create_time of the enclosing
                         * Child_order.
                         */
                        public String create_time;
                        public String pic_path;

                        /**
                         * Getters for a product line return the public fields unchanged.
                         */
                        public String getId() {
                            return id;
                        }

                        public String getOrder_id() {
                            return order_id;
                        }

                        public String getSku_id() {
                            return sku_id;
                        }

                        public String getCommodity_base_id() {
                            return commodity_base_id;
                        }

                        public double getPrice() {
                            return price;
                        }

                        public String getGys_price() {
                            return gys_price;
                        }

                        public String getAmount() {
                            return amount;
                        }

                        public String getDelivery_amount() {
                            return delivery_amount;
                        }

                        public String getSupplier_id() {
                            return supplier_id;
                        }

                        public String getSupplier_confirm() {
                            return supplier_confirm;
                        }

                        public String getOrder_commodity_detail_id() {
                            return order_commodity_detail_id;
                        }

                        public String getCommodity_id() {
                            return commodity_id;
                        }

                        public String getCategory_id() {
                            return category_id;
                        }

                        public String getBrand_id() {
                            return brand_id;
                        }

                        public String getTitle() {
                            return title;
                        }

                        public String getImg_path() {
                            return img_path;
                        }

                        public String getSpecifications() {
                            return specifications;
                        }

                        public String getAttributer() {
                            return attributer;
                        }

                        public String getContent() {
                            return content;
                        }

                        public String getCreate_time() {
                            return create_time;
                        }

                        public String getPic_path() {
                            return pic_path;
                        }
                    }
                }

            }
        }
    }
}
