package com.valledex.ice.fadasikao.http;

import java.util.TreeMap;

/**
 * 请求参数，按key排序（签名按此顺序计算）
 */
public class MyTreeMap<K, V> extends TreeMap<K, V> {
}
