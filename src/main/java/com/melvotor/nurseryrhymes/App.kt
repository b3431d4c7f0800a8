package com.melvotor.nurseryrhymes

import android.app.Application
import android.content.Context
import app.core.ImageRequestLoader
import music.player.MusicManager

/**
 * The application. Java code reaches it through the companion's static accessors.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        // The player loads the current song's cover through this loader.
        MusicManager.Holder.INSTANCE.init(this, ImageRequestLoader())
    }

    companion object {
        private lateinit var app: App

        @JvmStatic
        fun getInstance(): App {
            return app
        }

        @JvmStatic
        fun getContext(): Context {
            return app.applicationContext
        }
    }
}
