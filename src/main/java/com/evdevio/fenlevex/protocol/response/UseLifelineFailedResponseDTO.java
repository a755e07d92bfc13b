/*
 * Failure response that stores a premium cost in params under the key p, so a cost of 5 gives the
 * map {p=5}.
 */
package com.evdevio.fenlevex.protocol.response;

import java.util.HashMap;

public class UseLifelineFailedResponseDTO extends FailedResponseDTO
{
	public UseLifelineFailedResponseDTO() { }

	public UseLifelineFailedResponseDTO(int errorCode, String errorMessage, int premiumCost)
    {
        super(errorCode, errorMessage);
        // Replaces the null params left by the two-argument parent constructor.
        params = new HashMap<String,Object>();
        params.put("p",premiumCost);
    }
}
