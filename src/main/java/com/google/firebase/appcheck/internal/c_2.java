/*
 * Turns a failed sign-in task into an Error that carries the exception's message and the exception
 * itself as cause, then hands it to AuthController.handleLoginError so the login ends through the
 * controller's usual error path.
 */
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.OnFailureListener;

import app.core.AuthController;

/**
 * A failed sign-in task of AuthController (kind 1: the Apple login) ends the login with the
 * task's error.
 */
public final class c_2 implements OnFailureListener {
    public final AuthController controller;
    public final int kind;

    public c_2(AuthController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.controller.handleLoginError(new Error(exception.getMessage(), exception));
    }
}
