/*
 * Declares a generic type with no fields or methods, so it carries no data of its own.
 */
package com.fenlevex.android.server.request;

public class Response<T> {
}
