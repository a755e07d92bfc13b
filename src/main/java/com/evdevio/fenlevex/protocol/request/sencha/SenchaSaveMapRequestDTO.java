/*
 * Payload for saving a map that keeps the category quotas as six flat int fields instead of one
 * nested object. The full constructor unpacks a SenchaCategoryQuotasDTO into those fields, and
 * getCategoryQuotas packs them back into a new one, so both must keep the same field order.
 */
package com.evdevio.fenlevex.protocol.request.sencha;

import com.evdevio.fenlevex.protocol.response.sencha.SenchaCategoryQuotasDTO;
import com.evdevio.fenlevex.protocol.response.sencha.SenchaVirtualProductOfferDTO;

public class SenchaSaveMapRequestDTO
{
	/**
	 * Boxed, so it may be null, unlike the primitive fields below.
	 */
	public Long id;
	public String name;
	public String description;
	public int width;
	public int height;
	
	public String data;
	
	public int eQuota;
	public int gQuota;
	public int hQuota;
	public int aQuota;
	public int nQuota;
	public int sQuota;

	public boolean published;
	public int order;
	
	public SenchaVirtualProductOfferDTO offer;
	
	public SenchaSaveMapRequestDTO() {}

	/**
	 * categoryQuotas must not be null, because its fields are read directly; only its six values
	 * are copied, not the object.
	 */
	public SenchaSaveMapRequestDTO(Long id, String name, String description,
			int width, int height, String data,
			SenchaCategoryQuotasDTO categoryQuotas, boolean published,
			int order, SenchaVirtualProductOfferDTO offer)
	{
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.width = width;
		this.height = height;
		this.data = data;
		this.eQuota = categoryQuotas.e;
		this.gQuota = categoryQuotas.g;
		this.hQuota = categoryQuotas.h;
		this.aQuota = categoryQuotas.a;
		this.nQuota = categoryQuotas.n;
		this.sQuota = categoryQuotas.s;
		this.published = published;
		this.order = order;
		this.offer = offer;
	}
	
	/**
	 * Builds a new object on each call, passing e, g, h, a, n, s in that order; editing the result
	 * leaves this DTO unchanged.
	 */
	public SenchaCategoryQuotasDTO getCategoryQuotas()
	{
		return new SenchaCategoryQuotasDTO(eQuota,gQuota,hQuota,aQuota,nQuota,sQuota);
	}
}
