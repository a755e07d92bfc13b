/*
 * Describes one resource by method and URI together with a list of integer codes, all three set by
 * the three-argument constructor.
 */
package com.evdevio.fenlevex.protocol.response.coverage;

import java.util.List;

public class CoveredResourceDTO {

	// method
	public String m;
	public String uri;
	
	public List<Integer> codes;
	
	public CoveredResourceDTO() {
		
	}
	
	public CoveredResourceDTO(String m, String uri, List<Integer> codes) {
		this.m = m;
		this.uri = uri;
		this.codes = codes;
	}
}
