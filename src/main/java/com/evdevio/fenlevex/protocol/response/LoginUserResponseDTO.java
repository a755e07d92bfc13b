/*
 * Login response with a user id, an access token and the names of missing fields, plus a vendor
 * media type exposed as MEDIA.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.Arrays;
import java.util.List;

public class LoginUserResponseDTO extends ResponseDTO
{
	public static final String MEDIA = "application/vnd.quizworm.login.user.response+json";
	
	public String accessToken;
	public long id;
	public List<String> missingFields;
    
	public LoginUserResponseDTO() { }

    public LoginUserResponseDTO(long id, String accessToken, String[] missingFields)
    {
        super(true);
        this.id = id;
        this.accessToken = accessToken;
		// A null array leaves missingFields null; otherwise Arrays.asList gives a fixed-size list
		// backed by the array, so adding fails and later array edits show through.
		if(missingFields != null)
			this.missingFields = Arrays.asList(missingFields);
    }
}
