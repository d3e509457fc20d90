/*
 * Immutable result of a batch fans-count query. It holds a result code, a uid and a map of Uint32
 * keys to Uint32 values, and the map is kept by reference as passed.
 */
package com.yy.appbase.profile.event;

import com.yy.base.yyprotocol.Uint32;

import java.util.Map;

public class BatchQueryFansNumRsp{
	private  final long uid;
	private final int result;
	private final Map<Uint32,Uint32> fansnumlist;
	
	/**
	 * The constructor takes result before uid, which is the reverse of the field order.
	 */
	public BatchQueryFansNumRsp(int result,long uid,Map<Uint32,Uint32> fansnumlist){
		this.uid=uid;
		this.result=result;
		this.fansnumlist=fansnumlist;
	}

	public long getUid() {
		return uid;
	}

	public int getResult() {
		return result;
	}

	public Map<Uint32, Uint32> getFansnumlist() {
		return fansnumlist;
	}
	
	
}
