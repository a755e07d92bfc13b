/*
 * One answer option's text plus an enabled flag that starts true and can only be switched off
 * through disable.
 */
package com.fenlevex.android.domain.model.question;

public class QuestionAlternative {
    public String text;
    public boolean enabled;

    public QuestionAlternative(String someText) {
        this.text = someText;
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }
}
