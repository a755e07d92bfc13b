/*
 * Base for list entries, whose subclasses put a kind marker in c.
 */
package com.evdevio.fenlevex.protocol.response.questionpacks;

public class QuestionPackListItemDTO {
    public static final transient String SECTION_TYPE = "S";

    public String c;
}
