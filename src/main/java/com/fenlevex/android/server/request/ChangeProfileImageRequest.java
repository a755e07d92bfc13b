package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.b.b.a.b_2;
import org.b.c.o;
import org.b.d.g;
import org.b.d.h;

public class ChangeProfileImageRequest extends AbstractRequest<ResponseDTO, Void> {

	private final byte[] imageBytes;
	
	/**
	 * The array is stored, not copied, so changing it before execute changes the uploaded bytes.
	 */
	public ChangeProfileImageRequest(byte[] imageBytes) {
		super(true);
		this.imageBytes = imageBytes;
	}
	
	@Override
	protected o<ResponseDTO> send(FenlevexClient client) {
		final h formBody = new g();
		formBody.a("name", "file");
		formBody.a("filename", "image.jpg");
		// The override's a() returns "image.jpg", the same name as the filename field.
		formBody.a("file", new b_2(imageBytes) {

			@Override
			public String a() {
				return "image.jpg";
			}
		});

		return client.postParams(formBody);
	}

	@Override
	protected Void toDomain(ResponseDTO os) {
		return discardResponse(os);
	}

	protected Void discardResponse(ResponseDTO os) {
		return null;
	}

}
