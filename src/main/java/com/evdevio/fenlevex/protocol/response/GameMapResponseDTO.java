/*
 * Map payload that, unlike the other responses here, does not extend ResponseDTO; its full
 * constructor copies its arguments into short field names such as o for the offer, s for the
 * status and pu for the purchase URL.
 */
package com.evdevio.fenlevex.protocol.response;

import com.evdevio.fenlevex.protocol.response.structs.VirtualProductOfferDTO;

public class GameMapResponseDTO
{
	/**
	 * Status codes 0 and 1; the constructor copies any int into s without checking it against
	 * them.
	 */
	public static final transient int FOR_SALE_STATUS = 0;
	public static final transient int OWNED_STATUS = 1;
	
    public long id;
    public VirtualProductOfferDTO o;
	public int width;
	public int height;
    public String description;
    public String data;
	public String name;
	public int s;
	public String pu;
	
	public GameMapResponseDTO() {}

	public GameMapResponseDTO(long id, VirtualProductOfferDTO offer,
			int width, int height, String description, String data,
			String name, int status, String purchaseUrl)
	{
		super();
		this.id = id;
		this.o = offer;
		this.width = width;
		this.height = height;
		this.description = description;
		this.data = data;
		this.name = name;
		this.s = status;
		this.pu = purchaseUrl;
	}
}
