/*
 * Abstract base for type descriptions, tagged by a one-letter code in t and carrying a list of
 * field entries; because the class is abstract, only its subclasses can be instantiated.
 */
package com.evdevio.fenlevex.protocol.response.meta;

import java.util.List;

public abstract class TypeMetaDataDTO {

	public static final String OBJECT_TYPE = "o";
	public static final String ARRAY_TYPE = "a";
	public static final String INTEGER_TYPE = "i";
	public static final String DECIMAL_TYPE = "d";
	public static final String STRING_TYPE = "s";
	
	// type code, one of the *_TYPE constants
	public String t;
	public List<FieldMetaDataDTO> fields;
	
	public TypeMetaDataDTO() {
		
	}
	
}
