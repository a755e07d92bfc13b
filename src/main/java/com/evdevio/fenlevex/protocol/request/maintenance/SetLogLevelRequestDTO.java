/*
 * Request payload holding a log level name as an unchecked string.
 */
package com.evdevio.fenlevex.protocol.request.maintenance;

import com.evdevio.fenlevex.protocol.shared.RequestDTO;

public class SetLogLevelRequestDTO extends RequestDTO
{
	public String level;
}
