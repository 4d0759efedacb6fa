/*
 * Holds a product detail result: a statusCode string and a Content. The Content bundles a base
 * record, an extinfo value, a currentSku record, a skulist of attribute and SKU id pairs, a list
 * of images and a category. Every nested class is static, so each can be built without an
 * enclosing instance. Every field is public, so it can be read or written directly as well as
 * through its accessors, which only store and return. No value is parsed or validated. Apart from
 * nested objects and lists, every value is a string except market_price and sell_price on
 * CurrentSku, which are doubles.
 */
package com.valledex.ice.fadasikao.bean;

public class ProductDetails {

    public Content content;
    /**
     * Kept as a string and not interpreted here. content stays null unless it was set, so a caller
     * checks both before use.
     */
    public String statusCode;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Each part reads as null until set, so a chain such as content.base.title needs a null check
     * at every level.
     */
    public static class Content {

        /**
         * Holds the product-wide record with its id and title. The per-SKU prices and stock live
         * on CurrentSku.
         */
        public Base base;

        /**
         * These accessors sit above the field they use. Member order does not matter in Java, so
         * they read and write the extinfo field declared below.
         */
        public ExtInfo getExtinfo() {
            return extinfo;
        }

        public void setExtinfo(ExtInfo extinfo) {
            this.extinfo = extinfo;
        }

        public ExtInfo extinfo;

        public CurrentSku currentSku;
        public Spe spe;

        public Skulist skulist;

        /**
         * java.util.List is spelled out because this file has no imports. The images keep the
         * order in which the list was supplied.
         */
        public java.util.List<Img> img;

        public Category category;

        public void setBase(Base base) {
            this.base = base;
        }

        public void setCurrentSku(CurrentSku currentSku) {
            this.currentSku = currentSku;
        }

        public void setSpe(Spe spe) {
            this.spe = spe;
        }

        public void setSkulist(Skulist skulist) {
            this.skulist = skulist;
        }

        public void setImg(java.util.List<Img> img) {
            this.img = img;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public Base getBase() {
            return base;
        }

        public CurrentSku getCurrentSku() {
            return currentSku;
        }

        public Spe getSpe() {
            return this.spe;
        }

        public Skulist getSkulist() {
            return skulist;
        }

        public java.util.List<Img> getImg() {
            return img;
        }

        public Category getCategory() {
            return category;
        }

        /**
         * Declares no members, so an instance carries no data, and getSpe can only show whether
         * one was set.
         */
        public static class Spe{

                   }

        /**
         * All values are strings, including counts and prices. For example, sale_num "12" must be
         * parsed before 1 can be added to it, and an absent value is null rather than 0.
         */
        public static class Base {
            /**
             * is_free and is_postage are string flags. No code here turns them into booleans, so
             * their values are compared as text.
             */
            public String is_free;

            public String begin_amount;
            public String expandtype_id;
            public String update_time;
            /**
             * Kept as text. Whether a product has specifications is decided by comparing this
             * string; this class never decides it.
             */
            public String is_specifications;
            public String category_id;
            public String flag;
            public String create_time;
            public String keyword;
            public String supplier_id;
            public String brand_id;
            public String source;
            public String source_url;
            public String id;
            public String title;
            /**
             * store_id has a getter but no setter. Because the field is public, outside code can
             * assign it only by writing the field directly.
             */
            public String store_id;
            public String sale_num;
            public String is_postage;
            public String remark;
            public String purchase_price;
            public String online_status;
            /**
             * create_time, update_time and online_time are strings here, unlike the long
             * create_time in OrderDetail. Comparing them in time order needs parsing with a known
             * format.
             */
            public String online_time;
            public String isflag;

            public void setIs_free(String is_free) {
                this.is_free = is_free;
            }

            public void setBegin_amount(String begin_amount) {
                this.begin_amount = begin_amount;
            }

            public void setExpandtype_id(String expandtype_id) {
                this.expandtype_id = expandtype_id;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public void setIs_specifications(String is_specifications) {
                this.is_specifications = is_specifications;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public void setSupplier_id(String supplier_id) {
                this.supplier_id = supplier_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setSource_url(String source_url) {
                this.source_url = source_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSale_num(String sale_num) {
                this.sale_num = sale_num;
            }

            public void setIs_postage(String is_postage) {
                this.is_postage = is_postage;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setOnline_status(String online_status) {
                this.online_status = online_status;
            }

            public void setOnline_time(String online_time) {
                this.online_time = online_time;
            }

            public void setIsflag(String isflag) {
                this.isflag = isflag;
            }

            public String getIs_free() {
                return is_free;
            }

            public String getBegin_amount() {
                return begin_amount;
            }

            public String getExpandtype_id() {
                return expandtype_id;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public String getIs_specifications() {
                return is_specifications;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getFlag() {
                return flag;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getKeyword() {
                return keyword;
            }

            public String getSupplier_id() {
                return supplier_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getSource() {
                return source;
            }

            public String getSource_url() {
                return source_url;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getIs_postage() {
                return is_postage;
            }

            public String getRemark() {
                return remark;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getOnline_status() {
                return online_status;
            }

            public String getOnline_time() {
                return online_time;
            }

            public String getIsflag() {
                return isflag;
            }
        }

        /**
         * Prices are split by type: market_price and sell_price are doubles that read as 0.0 when
         * unset, while supply_price, buy_price_tax and activity_price stay strings.
         */
        public static class CurrentSku {
            public String weight;
            public String id;
            public String supply_price;
            public String commodity_base_id;
            public String code;
            public String sorting;
            /**
             * Plain text, not split into parts here.
             */
            public String specifications;
            public String is_ok;
            public String activity_price;
            /**
             * A primitive double, so plain arithmetic works without parsing. For example,
             * market_price 100.0 against sell_price 80.0 differ by 100.0 − 80.0 = 20.0.
             */
            public double market_price;
            public String buy_price_tax;
            public String hot;
            /**
             * is_activity and activity_price are stored side by side. Nothing here chooses
             * activity_price over sell_price.
             */
            public String is_activity;
            /**
             * Stock as a string. A test such as Integer.parseInt(inventory) > 0 needs a null check
             * first, because an unset value is null and parseInt(null) throws
             * NumberFormatException.
             */
            public String inventory;
            public String real_weight;
            /**
             * CurrentSku has its own online_status and online_time, separate from those on Base.
             * Nothing here keeps the two in agreement.
             */
            public String online_status;
            /**
             * Has a getter but no setter, so outside code assigns it only through the public
             * field.
             */
            public double sell_price;
            public String online_time;

            public void setId(String id) {
                this.id = id;
            }

            public void setCommodity_base_id(String commodity_base_id) {
                this.commodity_base_id = commodity_base_id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public void setSupply_price(String supply_price) {
                this.supply_price = supply_price;
            }

            public void setBuy_price_tax(String buy_price_tax) {
                this.buy_price_tax = buy_price_tax;
            }

            public void setMarket_price(double market_price) {
                this.market_price = market_price;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setReal_weight(String real_weight) {
                this.real_weight = real_weight;
            }

            public void setSorting(String sorting) {
                this.sorting = sorting;
            }

            public void setHot(String hot) {
                this.hot = hot;
            }

            public void setOnline_status(String online_status) {
                this.online_status = online_status;
            }

            public void setOnline_time(String online_time) {
                this.online_time = online_time;
            }

            public void setIs_ok(String is_ok) {
                this.is_ok = is_ok;
            }

            public void setActivity_price(String activity_price) {
                this.activity_price = activity_price;
            }

            public void setIs_activity(String is_activity) {
                this.is_activity = is_activity;
            }

            public String getId() {
                return id;
            }

            public String getCommodity_base_id() {
                return commodity_base_id;
            }

            public String getCode() {
                return code;
            }

            public String getSpecifications() {
                return specifications;
            }

            public String getSupply_price() {
                return supply_price;
            }

            public String getBuy_price_tax() {
                return buy_price_tax;
            }

            public double getMarket_price() {
                return market_price;
            }

            public double getSell_price()
            {
                return sell_price;
            }
            public String getInventory() {
                return inventory;
            }

            public String getWeight() {
                return weight;
            }

            public String getReal_weight() {
                return real_weight;
            }

            public String getSorting() {
                return sorting;
            }

            public String getHot() {
                return hot;
            }

            public String getOnline_status() {
                return online_status;
            }

            public String getOnline_time() {
                return online_time;
            }

            public String getIs_ok() {
                return is_ok;
            }

            public String getActivity_price() {
                return activity_price;
            }

            public String getIs_activity() {
                return is_activity;
            }
        }

        /**
         * Holds two lists, curr and list, whose element types each carry the same sku_id and
         * attr_id strings. Because a nested class here is named List, java.util.List must be
         * written in full inside this class.
         */
        public static class Skulist {

            /**
             * Holds Curr pairs, and nothing in this class keeps curr and list in step.
             */
            public java.util.List<Curr> curr;
            /**
             * Here List means Skulist.List, not java.util.List, because the nested class shadows
             * the simple name inside Skulist.
             */
            public java.util.List<List> list;

            public void setCurr(java.util.List<Curr> curr) {
                this.curr = curr;
            }

            public void setList(java.util.List<List> list) {
                this.list = list;
            }

            public java.util.List<Curr> getCurr() {
                return curr;
            }

            public java.util.List<List> getList() {
                return list;
            }

            /**
             * Has the same fields as Skulist.List but is a distinct type. An element from curr
             * cannot be put into list without copying its two values into a new List instance.
             */
            public static class Curr {
                public String sku_id;
                public String attr_id;


                public void setSku_id(String sku_id) {
                    this.sku_id = sku_id;
                }

                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public String getSku_id() {
                    return sku_id;
                }

                public String getAttr_id() {
                    return attr_id;
                }
            }


            /**
             * Nothing here indexes these pairs. Finding the sku_id for an attr_id means scanning
             * the list and comparing attr_id with equals.
             */
            public static class List {
             public String attr_id;
                public String sku_id;


                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public void setSku_id(String sku_id) {
                    this.sku_id = sku_id;
                }

                public String getAttr_id() {
                    return attr_id;
                }

                public String getSku_id() {
                    return sku_id;
                }
            }
        }

        /**
         * Carries pic_path and pic_url as separate strings. Neither is derived from the other
         * here, so either may be null independently.
         */
        public static class Img {
            public String picture_label_id;
            public String id;
            /**
             * commodity_base_id also appears on CurrentSku, and nothing here checks that it
             * matches Base.id.
             */
            public String commodity_base_id;
            public String source;
            public String pic_path;
            public String pic_url;

            public void setId(String id) {
                this.id = id;
            }

            public void setCommodity_base_id(String commodity_base_id) {
                this.commodity_base_id = commodity_base_id;
            }

            public void setPicture_label_id(String picture_label_id) {
                this.picture_label_id = picture_label_id;
            }

            public void setPic_path(String pic_path) {
                this.pic_path = pic_path;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getId() {
                return id;
            }

            public String getCommodity_base_id() {
                return commodity_base_id;
            }

            public String getPicture_label_id() {
                return picture_label_id;
            }

            public String getPic_path() {
                return pic_path;
            }

            public String getSource() {
                return source;
            }

            public String getPic_url() {
                return pic_url;
            }
        }

        /**
         * Holds a single category node with no reference to a parent object. Moving up a level
         * means finding the category whose id equals this parent_id.
         */
        public static class Category {
            public String front_show;
            /**
             * A string, so sorting categories by it as text puts "10" before "9". Parse it first
             * to get numeric order.
             */
            public String sorting;
            public String expandtype_id;
            public String name;
            public String parent_id;
            public String level;
           public String id;

            public void setId(String id) {
                this.id = id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setExpandtype_id(String expandtype_id) {
                this.expandtype_id = expandtype_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setSorting(String sorting) {
                this.sorting = sorting;
            }

            public void setFront_show(String front_show) {
                this.front_show = front_show;
            }

            public String getId() {
                return id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getExpandtype_id() {
                return expandtype_id;
            }

            public String getName() {
                return name;
            }

            public String getLevel() {
                return level;
            }

            public String getSorting() {
                return sorting;
            }

            public String getFront_show() {
                return front_show;
            }
        }
    }
}
