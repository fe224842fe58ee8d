package com.obvovik.yida.common.network;

/**
 * Generic response envelope: ret holds a status code, desc a message and results the typed
 * payload; RESULT_OK is a status constant declared alongside them.
 */
public class Result<T> {
	public static final int RESULT_OK = 2000;
	private String desc;
	private T results;
	private int ret;

	public String getDesc() {
		return this.desc;
	}

	public T getResults() {
		return this.results;
	}

	public int getRet() {
		return this.ret;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setResults(T results) {
		this.results = results;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}
}
