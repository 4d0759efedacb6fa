package com.valledex.ice.fadasikao.db;

/**
 * 本地数据库帮助类；添加收货地址页面只声明了它的字段，地区数据由 AreaPicker 从服务器读取
 */
public class DbHelper {
}
