/*
 * Parses a synchronously fetched response body into T with Gson. T is found from the subclass's
 * generic superclass, as in QGHttpHandler. setResponseList always parses into a Province list,
 * whatever T is.
 */
package com.valledex.ice.fadasikao.http;

import com.valledex.ice.fadasikao.bean.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 同步请求后的数据处理
 */
public abstract class SynHttpHandler<T> {

	/**
	 * 同步请求后获取实体
	 */
	public T setResponse(String response)	{
		Gson gson = new Gson();
		Type type=getType();
		return gson.fromJson(response, type);

	}


	/**
	 * 解析省份列表
	 */
	public List<Province> setResponseList(String response)	{
		Type listType = new TypeToken<ArrayList<Province>>(){}.getType();
		Gson gson = new Gson();
		return gson.fromJson(response, listType);
	}

	/**
	 * 返回获取当前泛型类的真实type
	 */
	private Type getType() {

		// Only a directly parameterised superclass supplies T; otherwise String is used.
		Type type = String.class;

		Type mySuperClass = getClass().getGenericSuperclass();

		if(mySuperClass instanceof ParameterizedType){
			type=((ParameterizedType)mySuperClass).getActualTypeArguments()[0];
		}
		return type;
	}

}
