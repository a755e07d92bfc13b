/*
 * Response wrapping a list of device token entries; the full constructor keeps the given list
 * reference and passes true to ResponseDTO.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.DeviceTokenDTO;
import com.evdevio.fenlevex.protocol.shared.ResponseDTO;

import java.util.List;

public class DeviceTokensResponseDTO extends ResponseDTO
{
    public List<DeviceTokenDTO> tokens;
    
    public DeviceTokensResponseDTO() { }
    
    public DeviceTokensResponseDTO(List<DeviceTokenDTO> tokens)
    {
        super(true);
        this.tokens = tokens;
    }
}
