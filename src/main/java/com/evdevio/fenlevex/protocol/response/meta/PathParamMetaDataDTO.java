/*
 * Names one path parameter and its type, which is null or a concrete TypeMetaDataDTO subclass
 * instance.
 */
package com.evdevio.fenlevex.protocol.response.meta;

public class PathParamMetaDataDTO {

	public String name;
	public TypeMetaDataDTO type;
	
	public PathParamMetaDataDTO() {
		
	}
}
