/*
 * Publishes the Application object and a PreferenceUtils singleton as statics when the process
 * starts, so later components can reach them.
 */
package com.obmetro.gmm

import android.app.Application
import com.obmetro.gmm.utils.PreferenceUtils

class GMMApp : Application() {

    companion object {
        lateinit var instance: GMMApp
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        PreferenceUtils.objInstance = PreferenceUtils(this)
    }
}
