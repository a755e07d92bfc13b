/*
 * Response carrying a campaign list. Success is always true because the only constructor passes
 * true.
 */
package com.evdevio.fenlevex.protocol.response.sencha;

import java.util.List;

public class SenchaCampaignsResponseDTO extends SenchaResponseDTO {
    public List<SenchaCampaignDTO> campaigns;

    public SenchaCampaignsResponseDTO(List<SenchaCampaignDTO> campaigns) {
        super(true);
        this.campaigns = campaigns;
    }
}
