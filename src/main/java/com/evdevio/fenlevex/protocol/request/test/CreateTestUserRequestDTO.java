/*
 * Request payload for creating a test user, filled either field by field or through the full
 * constructor.
 */
package com.evdevio.fenlevex.protocol.request.test;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

import java.util.List;

public class CreateTestUserRequestDTO extends RequestDTO
{
	public String username, email, password, lang;
	public List<String> roles;
	
	public CreateTestUserRequestDTO() {}
	
	/**
	 * Stores the roles list reference as given, so later changes to the caller's list show up here
	 * as well.
	 */
	public CreateTestUserRequestDTO(String username, String email,
			String password, String lang, List<String> roles)
	{
		super();
		this.username = username;
		this.email = email;
		this.password = password;
		this.lang = lang;
		this.roles = roles;
	}
}
