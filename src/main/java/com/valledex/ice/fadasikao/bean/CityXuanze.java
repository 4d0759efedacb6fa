/*
 * Models a nested city-list response. The top level holds statusCode, sign and sjc Strings plus a
 * Content; Content holds status, msg and a list of CityList groups; each CityList carries a
 * campus_type and a list of City entries, each with id, name and store_id. Every field is public
 * and also has a setter and getter, so an instance can be filled either way. A reader walks
 * getContent, then getCityList, then each group's getCity, and any of these levels may be null, so
 * each step needs a null check.
 */
package com.valledex.ice.fadasikao.bean;

import java.util.List;

/**
 * 城市列表
 */
public class CityXuanze {
    public Content content;
    public String statusCode;
    public String sign;
    public String sjc;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSjc(String sjc) {
        this.sjc = sjc;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Content getContent () {
        return content;
    }

    public String getStatusCode () {
        return statusCode;
    }

    public String getSign() {
        return sign;
    }

    public String getSjc() {
        return sjc;
    }

    /**
     * The nested classes are static, so a Content, CityList or City can be created on its own
     * without an enclosing instance.
     */
    public static class Content{
        public String msg;
        public String status;
        public List<CityList> cityList;

        public void setStatus(String status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getStatus () {
            return status;
        }

        public String getMsg () {
            return msg;
        }

        public List<CityList> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityList> cityList) {
            this.cityList = cityList;
        }

        public static class CityList{
            public String campus_type;
            public List<City> city;

            public void setCampus_type(String campus_type) {
                this.campus_type = campus_type;
            }

            public void setCity(List<City> city) {
                this.city = city;
            }

            public String getCampus_type() {
                return campus_type;
            }

            public List<City> getCity() {
                return city;
            }

            /**
             * Each City keeps its own store_id alongside id and name, and nothing here checks that
             * id or store_id is unique within a list or consistent across groups.
             */
            public static class City{
                public String id;
                public String name;
                public String store_id;

                public void setStore_id(String store_id) {
                    this.store_id = store_id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getStore_id() {
                    return store_id;
                }

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
