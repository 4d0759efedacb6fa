/*
 * Holds one double amount, ablemoney, which reads 0.0 until its setter is called.
 */
package com.valledex.ice.fadasikao.bean;

/**
 * Name:Earnings
 * Description:获取账号用户收益的实体类
 */
public class Earnings {
    private double ablemoney;

    public double getAblemoney() {
        return ablemoney;
    }

    public void setAblemoney(double ablemoney) {
        this.ablemoney = ablemoney;
    }
}
