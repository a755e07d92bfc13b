/*
 * Lists protocol errors, each constant pairing an HTTP status from HttpStatusCodes with a numeric
 * application error code. Callers read the two numbers through getStatusCode and getErrorCode: the
 * HTTP status gives the broad class of failure, and the error code gives the specific one. Error
 * codes are not unique across constants, so mapping a code back to a constant can find more than
 * one match, and the status alone can be needed to tell them apart.
 */
package com.evdevio.fenlevex.protocol.shared;

public enum ResponseError {
	
	/* General errors */
	INVALID_JSON(HttpStatusCodes.BAD_REQUEST_400, 1),
	RESOURCE_NOT_FOUND(HttpStatusCodes.NOT_FOUND_404, 2),
	MAINTENANCE_MODE(HttpStatusCodes.UNAVAILABLE_503, 3),
	NOT_ALLOWED(HttpStatusCodes.METHOD_NOT_ALLOWED_405, 4),
	INVALID_API_VERSION(HttpStatusCodes.GONE_410, 5),
	
	/* Authorization & arguments errors */
	BAD_ARGUMENTS(HttpStatusCodes.BAD_REQUEST_400, 201),
	/**
	 * The 504 here is an application error code, not the HTTP status, which is 401;
	 * IMAGE_WRITE_FAILED uses the same 504 error code with status 500.
	 */
	NOT_LOGGED_IN(HttpStatusCodes.UNAUTHORIZED_401, 504),
	NOT_ENOUGH_COINZ(HttpStatusCodes.PAYMENT_REQUIRED_402, 801),
	/**
	 * Here the error code 402 matches the HTTP status 402, while NOT_ENOUGH_COINZ above sends the
	 * same status with error code 801.
	 */
	SPECIAL_VERSION_FOR_IOS_NOT_ENOUGH_COINZ(HttpStatusCodes.PAYMENT_REQUIRED_402, 402),
	ACCESS_FORBIDDEN(HttpStatusCodes.FORBIDDEN_403, 100),
	ENTITY_NOT_FOUND(HttpStatusCodes.NOT_FOUND_404, 300),
	/**
	 * Shares both status 409 and error code 200 with USER_EXISTS below.
	 */
	ENTITY_EXISTS(HttpStatusCodes.CONFLICT_409, 200),
	PRODUCT_ALDREADY_DELIVERED(HttpStatusCodes.CONFLICT_409, 406),
	PHONE_NUMBER_ALDREADY_USED_FOR_UPGRADE(HttpStatusCodes.CONFLICT_409, 411),
	ALREADY_QUEUED_FOR_MATCHMAKING(HttpStatusCodes.CONFLICT_409, 601),
	MAX_GAMES_REACHED(HttpStatusCodes.CONFLICT_409, 603), 
	INCONSISTENT_PRICE(HttpStatusCodes.CONFLICT_409, 802), 
	
	/* Critical, general errors. */
	SERVER_FAILED(HttpStatusCodes.SERVER_ERROR_500, 0),
	
	EMAIL_ADDRESS_FORBIDDEN(HttpStatusCodes.FORBIDDEN_403, 804), 
	INVALID_REWARD_TOKEN(HttpStatusCodes.BAD_REQUEST_400, 805), 
	REWARDING_NOT_ALLOWED(HttpStatusCodes.CONFLICT_409, 806), 
	
	/* Pre-specified errors */
	USER_EXISTS(HttpStatusCodes.CONFLICT_409, 200),
	INVALID_EMAIL(HttpStatusCodes.BAD_REQUEST_400, 201),
	INVALID_USERNAME(HttpStatusCodes.BAD_REQUEST_400, 202),
	INVALID_LANGUAGE(HttpStatusCodes.BAD_REQUEST_400, 203),
	INVALID_IDENTITY(HttpStatusCodes.BAD_REQUEST_400, 204),
	INVALID_IMAGE_SIZE(HttpStatusCodes.BAD_REQUEST_400, 205),
	INVALID_IMAGE_EXTENSION(HttpStatusCodes.BAD_REQUEST_400, 206),
	INVALID_GAME_MAP_DATA(HttpStatusCodes.BAD_REQUEST_400, 207),
	INVALID_ANSWER_INDEX(HttpStatusCodes.BAD_REQUEST_400, 208),
	INVALID_QUESTION_DATA(HttpStatusCodes.BAD_REQUEST_400, 209),
	INVALID_COMPLETE_USER_DATA(HttpStatusCodes.BAD_REQUEST_400, 210),
	INVITE_SELF_NOT_POSSIBLE(HttpStatusCodes.BAD_REQUEST_400, 212), 
	INVALID_LIFELINE_NAME(HttpStatusCodes.BAD_REQUEST_400, 213),
	INVALID_PURCHASE_DATA(HttpStatusCodes.BAD_REQUEST_400, 214),
	PASSWORD_MISSING(HttpStatusCodes.BAD_REQUEST_400, 215),
	MISSING_USERNAME_OR_EMAIL(HttpStatusCodes.BAD_REQUEST_400, 216),
	MISSING_LANGUAGE(HttpStatusCodes.BAD_REQUEST_400, 217),
	INVALID_INVITE_ACTION_CODE(HttpStatusCodes.BAD_REQUEST_400, 218),
	INVALID_FACEBOOK_ACCESS_CODE(HttpStatusCodes.BAD_REQUEST_400, 219),
	INVALID_TILE_COMBINATION(HttpStatusCodes.BAD_REQUEST_400, 220),
	INVALID_CLIENT_DATA(HttpStatusCodes.BAD_REQUEST_400, 221), 
	CONNECTION_LOST(HttpStatusCodes.BAD_REQUEST_400, 222),
	INVALID_PHONE_NUMBER(HttpStatusCodes.BAD_REQUEST_400, 223), 
	MISSING_AGE(HttpStatusCodes.BAD_REQUEST_400, 224), 
	MISSING_GENDER(HttpStatusCodes.BAD_REQUEST_400, 225), 
	MISSING_FULL_NAME(HttpStatusCodes.BAD_REQUEST_400, 226), 
	MISSING_RETURN_URL(HttpStatusCodes.BAD_REQUEST_400, 227), 
	INVALID_TANGO_ACCESS_CODE(HttpStatusCodes.BAD_REQUEST_400, 228), 
	
	APPLE_SERVICE_FAILED(HttpStatusCodes.GATEWAY_TIMEOUT_504, 401),
	PERSONAL_STATS_PRODUCT_REQUIRED(HttpStatusCodes.FORBIDDEN_403, 403),
	LIFELINE_ALREADY_USED(HttpStatusCodes.CONFLICT_409, 407),
	CURRENCY_MISMATCH(HttpStatusCodes.SERVER_ERROR_500, 408),
	PASSWORD_RESET_NOT_POSSIBLE(HttpStatusCodes.CONFLICT_409, 409), 
	FACEBOOK_SERVICE_FAILED(HttpStatusCodes.GATEWAY_TIMEOUT_504, 410),
	TANGO_SERVICE_FAILED(HttpStatusCodes.GATEWAY_TIMEOUT_504, 412),
	LOGIN_SERVICE_FAILED(HttpStatusCodes.SERVER_ERROR_500, 503),
	IMAGE_WRITE_FAILED(HttpStatusCodes.SERVER_ERROR_500, 504),
	INVITATION_EXISTS(HttpStatusCodes.CONFLICT_409, 602),
	MOVE_ALREADY_EXISTS(HttpStatusCodes.BAD_REQUEST_400, 700),
	NO_MORE_MOVES(HttpStatusCodes.BAD_REQUEST_400, 701),
	NO_MOVE(HttpStatusCodes.CONFLICT_409, 702),
	LIFELINES_NOT_ALLOWED(HttpStatusCodes.FORBIDDEN_403, 703),
	TILE_NOT_FINISHED(HttpStatusCodes.BAD_REQUEST_400, 704),
	MOVE_NOT_POSSIBLE(HttpStatusCodes.BAD_REQUEST_400, 705),
	INVALID_WALLET_TRANSACTION(HttpStatusCodes.SERVER_ERROR_500, 803),
	/**
	 * Reuses error code 703 of LIFELINES_NOT_ALLOWED but with status 409 instead of 403, so only
	 * the pair of numbers distinguishes them.
	 */
	INCONSISTENT_READ_MESSAGES(HttpStatusCodes.CONFLICT_409, 703);
	
	/**
	 * HTTP status sent with the response, one of the HttpStatusCodes values.
	 */
	private final int statusCode;
	/**
	 * Application-level code for clients; not unique across constants.
	 */
	private final int errorCode;
	
	private ResponseError(int statusCode, int errorCode) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
