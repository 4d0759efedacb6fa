/*
 * Holds one card record: an int card_id plus six String fields, each with a plain setter and
 * getter. It implements Serializable, and because every field is an int or a String, default
 * serialization can write it as it is.
 */
package com.valledex.ice.fadasikao.bean;

import java.io.Serializable;

public class Card implements Serializable {
    /**
     * card_id is a primitive int, so before setCard_id runs it reads 0 rather than null, and
     * callers cannot tell an unset id from an id of zero.
     */
    private int card_id;
    private String card_type;
    private String source;
    /**
     * card_money and full_require are Strings, so comparing them as amounts requires parsing;
     * compared as text, "100" sorts before "20".
     */
    private String card_money;
    private String end_time;
    private String full_require;
    private String type_name;

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setFull_require(String full_require) {
        this.full_require = full_require;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setCard_money(String card_money) {
        this.card_money = card_money;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getFull_require() {
        return full_require;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCard_money() {
        return card_money;
    }

    public String getSource() {
        return source;
    }

    public String getCard_type() {
        return card_type;
    }

    public int getCard_id() {
        return card_id;
    }
}
