/*
 * Generic holder that pairs a request's numeric code with its typed result object and an error
 * message.
 */
package com.alnevio.online.domain;

public class RequestResult<Result> {
	private int requestCode;
    private String errMsg;
    private Result resultObject;
    
	public RequestResult(){}
      
    public RequestResult(int code,Result result,String msg){
    	this.requestCode = code;
    	this.resultObject = result;
    	this.errMsg = msg;
    }
    
    /**
     * Static factory whose Result is a method type parameter, separate from the class's own, so
     * the type is inferred from the object passed in.
     */
    public static <Result> RequestResult<Result> create(int code,Result object,String errMsg){
    	return new RequestResult<Result>(code, object, errMsg);
    }
    
	public String getErrMsg() {
		return errMsg;
	}
	public int getRequestCode() {
		return requestCode;
	}
	public Result getResultObject() {
		return resultObject;
	}
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
	public void setResultObject(Result resultObject) {
		this.resultObject = resultObject;
	}
    
    
}
