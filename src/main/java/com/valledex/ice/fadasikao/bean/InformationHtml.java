/*
 * Wraps a single artdetail string with a plain getter and setter.
 */
package com.valledex.ice.fadasikao.bean;

public class InformationHtml {

    private String artdetail;

    public void setArtdetail(String artdetail) {
        this.artdetail = artdetail;
    }

    public String getArtdetail() {
        return artdetail;
    }
}
