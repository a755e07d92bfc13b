package com.fenlevex.android.domain.model.question;

/**
 * A language the questions can be asked in. Lists show it by its name.
 */
public class QuestionLanguage {

    public final String code;
    public final String name;

    public QuestionLanguage(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
