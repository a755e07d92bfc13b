/*
 * Reports covered and uncovered resources side by side with a total t; both lists share the
 * CoveredResourceDTO type, and t is stored exactly as given rather than computed from the list
 * sizes.
 */
package com.evdevio.fenlevex.protocol.response.coverage;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class CoverageReportResponseDTO extends ResponseDTO {

	// covered resources
	public List<CoveredResourceDTO> cs;
	// uncovered resources
	public List<CoveredResourceDTO> us;
	// total
	public int t;
	
	public CoverageReportResponseDTO() {
		
	}
	
	public CoverageReportResponseDTO(List<CoveredResourceDTO> cs, List<CoveredResourceDTO> us, int t) {
		super(true);
		
		this.cs = cs;
		this.us = us;
		this.t = t;
	}
}
