/*
 * Holds a localized string reference: a key, a ref string and a locale stored in loc.
 */
package com.evdevio.fenlevex.protocol.shared;

public class LocalizedStringDTO {
	
	public String key;
	public String ref;
	public String loc;
	
	public LocalizedStringDTO() {}
	
	public LocalizedStringDTO(String key, String ref, String locale) {
		this.key = key;
		this.ref = ref;
		this.loc = locale;
	}

}
