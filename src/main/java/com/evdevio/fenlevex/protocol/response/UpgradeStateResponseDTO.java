/*
 * Response carrying a state string, an ageGenderRequired flag and user details; id is a boxed
 * Long, so it may be null. The full constructor passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

public class UpgradeStateResponseDTO extends ResponseDTO
{
	public String state;
	public boolean ageGenderRequired;
	public String brandedProduct;
	public String username;
	public String email;
	public Long id;
	
	public UpgradeStateResponseDTO(String state, boolean ageGenderRequired,
			String brandedProduct, String username, String email, Long id)
	{
		super(true);
		this.state = state;
		this.ageGenderRequired = ageGenderRequired;
		this.brandedProduct = brandedProduct;
		this.username = username;
		this.email = email;
		this.id = id;
	}

	public UpgradeStateResponseDTO() {	}
}
