/*
 * Describes one resource by method and URI with its parameter metadata; it allows any number of
 * query and path parameters but at most one content parameter, all set by the five-argument
 * constructor.
 */
package com.evdevio.fenlevex.protocol.response.meta;

import java.util.List;

public class ResourceMetaDataDTO {

	// method
	public String m;
	public String uri;
	// query params, path params, content param
	public List<QueryParamMetaDataDTO> qp;
	public List<PathParamMetaDataDTO> pp;
	public ContentParamMetaDataDTO cp;
	
	public ResourceMetaDataDTO() {
		
	}
	
	public ResourceMetaDataDTO(String m, String uri, List<QueryParamMetaDataDTO> qp, List<PathParamMetaDataDTO> pp, ContentParamMetaDataDTO cp) {
		this.m = m;
		this.uri = uri;
		this.qp = qp;
		this.pp = pp;
		this.cp = cp;
	}
	
}
