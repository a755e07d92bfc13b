/*
 * Names one query parameter and its type, which is null or a concrete TypeMetaDataDTO subclass
 * instance.
 */
package com.evdevio.fenlevex.protocol.response.meta;

public class QueryParamMetaDataDTO {

	public String name;
	public TypeMetaDataDTO type;
	
	public QueryParamMetaDataDTO() {
		
	}
}
