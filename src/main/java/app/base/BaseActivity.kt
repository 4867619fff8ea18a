package app.base

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/**
 * Base of every screen: applies the language chosen from the menu, which is kept in the app's
 * preferences, to each screen as it is created.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Runs before onCreate, so the chosen locale is in place before any resource is read. With no
     * saved language the context is passed on unchanged and the device locale applies.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = newBase.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(LANGUAGE, null)
        if (language == null) {
            super.attachBaseContext(newBase)
            return
        }
        // Works on a copy, so the configuration of newBase itself stays as it was.
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(Locale(language))
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    // Keeps the chosen language and shows the current screen again in it.
    fun changeLocale(locale: Locale) {
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(LANGUAGE, locale.language).apply()
        // The new value is readable at once even though apply() writes to disk later, so the
        // recreated screen's attachBaseContext already sees it.
        recreate()
    }

    companion object {
        private const val PREFERENCES = "settings"
        private const val LANGUAGE = "language"
    }
}
