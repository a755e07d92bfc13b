package com.fenlevex.android.domain.model.sos;

public enum SosSequence$SOS
{
	COMPLETED,
	RESET,
	/**
	 * Also returned for ignored events and for windows matching neither pattern.
	 */
	NO_RESULT;
}
