/*
 * Stores the chosen language code in the gmm_locale preferences file, and reads fall back to "en"
 * when nothing is saved. The companion holds one shared instance created when the class loads.
 */
package com.obmetro.gmm.utils

import android.content.Context

class LocaleUtil {

    companion object {
        @JvmField
        val objInstance: LocaleUtil? = LocaleUtil()

        fun getObjInstance(): LocaleUtil? = objInstance
    }

    /**
     * The elvis operator turns a null from getString into "en", so the result is never null.
     */
    fun getLanguage(context: Context): String =
        context.getSharedPreferences("gmm_locale", Context.MODE_PRIVATE).getString("language", "en") ?: "en"

    fun setLocale(context: Context, code: String) {
        // apply commits in the background, and the new value is visible to getLanguage at once.
        context.getSharedPreferences("gmm_locale", Context.MODE_PRIVATE).edit().putString("language", code).apply()
    }
}
