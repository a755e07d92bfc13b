/*
 * Rating holder with one integer field, left at zero until it is assigned directly.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

public class QuestionPackRatingDTO {
    public int a;
}
