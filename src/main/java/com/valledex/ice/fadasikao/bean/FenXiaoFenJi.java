/*
 * Wraps one string, campus_type; its only constructor takes that value, so there is no no-argument
 * constructor.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * Name:FenXiaoFenJi
 * Description:获取分销等级的实体类
 */
public class FenXiaoFenJi {
    private String campus_type;

    public FenXiaoFenJi(String campus_type) {
        this.campus_type = campus_type;
    }

    public void setCampus_type(String campus_type) {
        this.campus_type = campus_type;
    }

    public String getCampus_type() {
        return campus_type;
    }
}
