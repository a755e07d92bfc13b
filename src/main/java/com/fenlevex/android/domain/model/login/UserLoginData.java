/*
 * Holds login-screen navigation state: a stack of views and the current view, which starts at
 * CHOOSE_LOGIN_METHOD.
 */
package com.fenlevex.android.domain.model.login;

import java.util.Stack;

public class UserLoginData {

    private final Stack<UiView> viewStack = new Stack<>();
    private UiView currentView = UiView.CHOOSE_LOGIN_METHOD;

    public enum UiView {
        CHOOSE_LOGIN_METHOD, ENTER_EMAIL, ENTER_PASSWORD, ENTER_USERNAME_LANGUAGE;


    }
}
