/*
 * Holds a content parameter's type, which is either null or an instance of a concrete
 * TypeMetaDataDTO subclass.
 */
package com.evdevio.fenlevex.protocol.response.meta;

public class ContentParamMetaDataDTO {

	public TypeMetaDataDTO type;
	
	public ContentParamMetaDataDTO() {
		
	}
}
