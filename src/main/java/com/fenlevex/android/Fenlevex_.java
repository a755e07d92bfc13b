package com.fenlevex.android;

/**
 * Subclass of Fenlevex that the manifest names as the application. It keeps the running instance
 * for the generated classes, which reach the application through getInstance.
 */
public final class Fenlevex_
    extends Fenlevex
{

    private static Fenlevex INSTANCE_;

    /**
     * Null until the application's onCreate has run.
     */
    public static Fenlevex getInstance() {
        return INSTANCE_;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        super.onCreate();
    }
}
