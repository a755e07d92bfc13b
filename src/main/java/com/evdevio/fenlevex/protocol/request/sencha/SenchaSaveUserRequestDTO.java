/*
 * Payload for saving a user record, with createdDate carried as a raw long and roles as a list of
 * strings.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

import java.util.List;

public class SenchaSaveUserRequestDTO
{
	public long id;
    
	public long createdDate;
	
    public String username;
    public String email;
    public boolean blacklisted;
    public boolean deleted;
    
    public String language; 
 
    public List<String> roles;
    public int coinz;
    
    public String pic;
}
