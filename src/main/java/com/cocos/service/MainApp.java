package com.cocos.service;

import android.app.Application;

import app.browser.di.AppServices;
import app.core.ScriptBridgeCallback;

import com.cocos.lib.JsbBridge;

import h.a.w.FileLogger;

import timber.log.Timber;

/**
 * The application: keeps the instance for get(), makes AppServices ready before any screen asks
 * for the settings, and plants the file logger the log viewer reads.
 */
public class MainApp extends Application {

    private static MainApp instance;

    public static MainApp get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppServices.init(this);
        Timber.plant(new FileLogger(this));
        // The engine bridge hands the game script's calls to the shell.
        JsbBridge.setCallback(new ScriptBridgeCallback());
    }
}
