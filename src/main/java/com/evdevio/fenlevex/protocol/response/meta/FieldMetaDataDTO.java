/*
 * Names one field and its type; type is null or a concrete TypeMetaDataDTO subclass instance.
 */
package com.evdevio.fenlevex.protocol.response.meta;

public class FieldMetaDataDTO {

	public String name;
	public TypeMetaDataDTO type;
	
	public FieldMetaDataDTO() {
		
	}
}
