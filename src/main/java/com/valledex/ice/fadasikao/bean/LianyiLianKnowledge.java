/*
 * Holds a knowledge point's id and name, which have setters but no getters here.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * 练一练的知识点
 */
public class LianyiLianKnowledge {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
