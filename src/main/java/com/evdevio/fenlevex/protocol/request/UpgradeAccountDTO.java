/*
 * Request body with personal details: full name, phone number, year of birth and gender.
 * yearOfBirth is a plain int and stays 0 after the empty constructor.
 */
package com.evdevio.fenlevex.protocol.request;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class UpgradeAccountDTO extends RequestDTO {
    public String fullName;
    public String phoneNumber;
    public int yearOfBirth;
    public String gender;

    public UpgradeAccountDTO(String fullName, String phoneNumber, int yearOfBirth, String gender) {
        this.fullName = fullName;
        this.phoneNumber = phoneNumber;
        this.yearOfBirth = yearOfBirth;
        this.gender = gender;
    }

    public UpgradeAccountDTO(){}
}
