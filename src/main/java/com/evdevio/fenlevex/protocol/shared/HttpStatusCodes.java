/*
 * Holds HTTP status numbers as interface constants, implicitly public static final, each name
 * ending in its numeric code for quick lookup.
 */
package com.evdevio.fenlevex.protocol.shared;

public interface HttpStatusCodes {
	
	int OK_200 = 200;
	int CREATED_201 = 201;
	int BAD_REQUEST_400 = 400;
	int UNAUTHORIZED_401 = 401;
	int PAYMENT_REQUIRED_402 = 402;
	int FORBIDDEN_403 = 403;
	int NOT_FOUND_404 = 404;
	int METHOD_NOT_ALLOWED_405 = 405;
	int CONFLICT_409 = 409;
	int GONE_410 = 410;
	int SERVER_ERROR_500 = 500;
	int BAD_GATEWAY_502 = 502;
	int UNAVAILABLE_503 = 503;
	int GATEWAY_TIMEOUT_504 = 504;

}
