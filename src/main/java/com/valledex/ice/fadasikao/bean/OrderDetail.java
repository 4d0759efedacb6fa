/*
 * Describes one order as a tree of holders. The top level carries ids, status, timestamps, money
 * totals, and payment and delivery names. It nests an Address_info, a list of Groods lines, and a
 * SendInfo that holds a send code, a company name and a list of LogItem text and time pairs. Each
 * setter stores its argument as given and each getter returns it unchanged, with no parsing,
 * validation or copying. The nested classes are inner, not static, so outside code builds them
 * through an enclosing instance, as order.new Groods(), and a LogItem through a SendInfo instance.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

public class OrderDetail {

    /**
     * Stays null until setAddress_info is called, so code that reads the address has to check for
     * null first.
     */
    private Address_info address_info;
    private String order_bigid;
    /**
     * status_code and status_name are kept side by side as strings. Nothing here keeps them
     * consistent with each other.
     */
    private String status_code;
    /**
     * Times at this level are longs that read as 0 when unset, and this class does not fix their
     * unit. LogItem keeps its time as a string instead.
     */
    private long create_time;
    private String status_name;
    private long real_pay_time;
    private int product_count;
    private String order_number;
    /**
     * This value, order_money and real_pay_money are kept as strings, while pay_moeny is a double.
     * Any arithmetic across them needs the strings parsed first. For example, "12.50" must become
     * 12.5 before it can be compared with pay_moeny.
     */
    private String commodity_total_money;
    /**
     * Holds the order's lines. product_count is a separate field, and nothing here keeps it equal
     * to the size of this list.
     */
    private List<Groods> groods;
    private String order_money;
    private String remark;
    private String real_pay_money;
    private String buyer_nickname;
    /**
     * A primitive double, so an unset value reads as 0.0. The string money fields read as null
     * when unset.
     */
    private double pay_moeny;
    private String pay_type_name;

    /**
     * Null when no send data was set, and log_items inside it may also be null, so both levels
     * need a check before use.
     */
    private SendInfo send_info;
    private String delivery_type_name;
    /**
     * order_id, order_bigid and order_number are three separate string ids, and none of them is
     * derived from another in this class.
     */
    private String order_id;
    private String order_type;

    private String store_id;

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setAddress_info(Address_info address_info) {
        this.address_info = address_info;
    }

    public void setOrder_bigid(String order_bigid) {
        this.order_bigid = order_bigid;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public void setReal_pay_time(long real_pay_time) {
        this.real_pay_time = real_pay_time;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setCommodity_total_money(String commodity_total_money) {
        this.commodity_total_money = commodity_total_money;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getGroods.
     */
    public void setGroods(List<Groods> groods) {
        this.groods = groods;
    }

    public void setOrder_money(String order_money) {
        this.order_money = order_money;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReal_pay_money(String real_pay_money) {
        this.real_pay_money = real_pay_money;
    }

    public void setBuyer_nickname(String buyer_nickname) {
        this.buyer_nickname = buyer_nickname;
    }

    public void setPay_moeny(double pay_moeny) {
        this.pay_moeny = pay_moeny;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setSend_info(SendInfo send_info) {
        this.send_info = send_info;
    }

    public void setDelivery_type_name(String delivery_type_name) {
        this.delivery_type_name = delivery_type_name;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public Address_info getAddress_info() {
        return address_info;
    }

    public String getOrder_bigid() {
        return order_bigid;
    }

    public String getStatus_code() {
        return status_code;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getStatus_name() {
        return status_name;
    }

    public long getReal_pay_time() {
        return real_pay_time;
    }

    public int getProduct_count() {
        return product_count;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getCommodity_total_money() {
        return commodity_total_money;
    }

    public List<Groods> getGroods() {
        return groods;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getRemark() {
        return remark;
    }

    public String getReal_pay_money() {
        return real_pay_money;
    }

    public String getBuyer_nickname() {
        return buyer_nickname;
    }

    public double getPay_moeny() {
        return pay_moeny;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public SendInfo getSend_info() {
        return send_info;
    }

    public String getDelivery_type_name() {
        return delivery_type_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * phone and tel are two separate plain strings with no format checks. Either may be null
     * independently.
     */
    public class Address_info {

        private String area;
        private String address;
        private String province;
        private String phone;
        private String city;
        private String name;
        private String tel;
        private String zip_code;

        public void setArea(String area) {
            this.area = area;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getZip_code() {
            return zip_code;
        }
    }

    /**
     * Ids, amount and price are all strings in this class, so comparing or summing them needs
     * conversion first.
     */
    public class Groods {

        private String skn_id;
        /**
         * Quantity as a string. A line total needs both amount and price parsed, for example
         * amount "2" and price "9.50" give 2 × 9.5 = 19.0.
         */
        private String amount;
        private String img_path;
        private String price;
        private String sku_id;
        private String title;
        private String specifications;
        private String sku_code;

        public void setSkn_id(String skn_id) {
            this.skn_id = skn_id;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public void setSku_code(String sku_code) {
            this.sku_code = sku_code;
        }

        public String getSkn_id() {
            return skn_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getPrice() {
            return price;
        }

        public String getSku_id() {
            return sku_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getSku_code() {
            return sku_code;
        }
    }

    /**
     * Groups a send code and a company name with a list of LogItem entries. The list keeps
     * whatever order the setter received.
     */
    public class SendInfo {
        private String send_code;
        private String company_name;

        private List<LogItem> log_items;

        public void setSend_code(String send_code) {
            this.send_code = send_code;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setLog_items(List<LogItem> log_items) {
            this.log_items = log_items;
        }

        public String getSend_code() {
            return send_code;
        }

        public String getCompany_name() {
            return company_name;
        }

        public List<LogItem> getLog_items() {
            return log_items;
        }


        /**
         * Each entry pairs a text with its time as a string, and no sorting or parsing of the time
         * happens here.
         */
        public class LogItem {
            private String context;
            private String time;

            public void setContext(String context) {
                this.context = context;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
