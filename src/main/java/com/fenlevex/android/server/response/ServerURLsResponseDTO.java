/*
 * Response whose only added field is a list of EnvironmentDTO entries, and which is Serializable.
 */
package com.fenlevex.android.server.response;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.io.Serializable;
import java.util.List;

public class ServerURLsResponseDTO extends ResponseDTO implements Serializable {
	public List<EnvironmentDTO> envs;
}
