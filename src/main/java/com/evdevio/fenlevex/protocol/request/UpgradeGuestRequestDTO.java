/*
 * Request body with a username, email and spam flag for upgrading a guest. spam defaults to false
 * after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class UpgradeGuestRequestDTO extends RequestDTO {
    public String username;
    public String email;
    public boolean spam;

    public UpgradeGuestRequestDTO(String username, String email, boolean spam) {
        this.username = username;
        this.email = email;
        this.spam = spam;
    }

    public UpgradeGuestRequestDTO(){
    }
}
