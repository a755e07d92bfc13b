/*
 * Request payload pairing an availability flag with a description string; available is false until
 * set.
 */
package com.evdevio.fenlevex.protocol.request.maintenance;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class SetServiceStatusRequestDTO extends RequestDTO
{
	public boolean available;
	public String description;
}
