/*
 * User summary carried in responses: numeric id, display name, picture string and a flag marking
 * bot accounts.
 */
package com.evdevio.fenlevex.protocol.response.structs;

public class UserDTO {

    public long id;
    public String name;
    public String pic;
    public boolean bot;

    public UserDTO() {}

    public UserDTO(long id, String name, String pic, boolean bot) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.bot = bot;
    }
}
