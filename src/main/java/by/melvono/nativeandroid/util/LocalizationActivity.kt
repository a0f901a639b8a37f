/*
 * Lets an activity force its own locale: each override configuration passed in is swapped for a
 * copy carrying the subclass's locale, leaving the given configuration unchanged.
 */
package by.melvono.nativeandroid.util

import android.content.res.Configuration

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

abstract class LocalizationActivity : AppCompatActivity() {
    abstract val locale: Locale
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(wrapConfiguration(overrideConfiguration, locale))
    }
}

/** A copy of [configuration] that carries [locale]. */
fun wrapConfiguration(configuration: Configuration, locale: Locale): Configuration =
    Configuration(configuration).apply { setLocale(locale) }
