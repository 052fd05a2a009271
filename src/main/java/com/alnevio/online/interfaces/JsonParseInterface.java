package com.alnevio.online.interfaces;

import org.json.JSONObject;

/**
 * <json转换接口>
 * 需要网络传送的数据必须实现该接口，使得通过网络传过来的数据能够匹配到相应的数据中去
 */
public interface JsonParseInterface {

	/** 
	 * 解析json的元素方法 
	 */
    void parseJson(JSONObject jsonObject) throws Exception;
    
    /** 
     * 构建json的方法
     */
    JSONObject buildJson();
}
