/*
 * Uploads raw image bytes as a multipart form through postParams for a logged-in user. Fixed name
 * and filename fields are sent beside the file part, and the reply is dropped.
 */
package com.fenlevex.android.server.request;

import com.evdevio.fenlevex.protocol.shared.ResponseDTO;
import com.fenlevex.android.server.FenlevexClient;

import org.springframework.http.ResponseEntity;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

public class ChangeProfileImageRequest extends AbstractRequest<ResponseDTO, Void> {

	/**
	 * Kept by reference, not copied, so the bytes present at send time are what get uploaded.
	 */
	private final byte[] imageBytes;
	
	public ChangeProfileImageRequest(byte[] imageBytes) {
		super(true);
		this.imageBytes = imageBytes;
	}
	
	@Override
	protected ResponseEntity<ResponseDTO> send(FenlevexClient client) {
		final MultiValueMap<String, Object> formBody = new LinkedMultiValueMap<String, Object>();
		formBody.add("name", "file");
		formBody.add("filename", "image.jpg");
		// The override's getFilename() returns "image.jpg", the same name as the filename field.
		formBody.add("file", new ByteArrayResource(imageBytes) {

			// A plain ByteArrayResource reports no filename, and Spring's form writer attaches a
			// filename to a part only when getFilename returns one.
			@Override
			public String getFilename() {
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
