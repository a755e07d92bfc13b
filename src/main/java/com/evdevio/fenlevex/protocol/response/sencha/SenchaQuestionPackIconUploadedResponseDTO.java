/*
 * Result of an icon upload: either success with the icon URL, or failure with a null URL from the
 * empty constructor.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

public class SenchaQuestionPackIconUploadedResponseDTO extends SenchaResponseDTO {
    public String iconUrl;

    public SenchaQuestionPackIconUploadedResponseDTO() {
        super(false);
    }

    public SenchaQuestionPackIconUploadedResponseDTO(String iconUrl) {
        super(true);
        this.iconUrl = iconUrl;
    }
}
