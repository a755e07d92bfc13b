/*
 * Message variant for a system notice with a title and body text, tagged with type code "@" in the
 * inherited t field.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class SystemMessageDTO extends MessageDTO {
	
	public String title;
	public String txt;
	
	public SystemMessageDTO() {}
	
	public SystemMessageDTO(long id, String title, String txt) {
		this.id = id;
		this.t = "@";
		this.title = title;
		this.txt = txt;
	}
	
}
