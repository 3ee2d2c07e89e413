/*
 * Application class that, on start, pins the app locale to English and forces the light theme. It
 * also records the detected language and a device description in the app cache, and supplies
 * WorkManager with its configuration. onCreate and onConfigurationChanged run the same locale
 * steps, so English is applied again after each configuration change. appCache and workerFactory
 * are public fields read by onCreate and getWorkManagerConfiguration; appCache must be assigned
 * before onCreate reaches the cache steps.
 */
package com.garsalio.patogh.common.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;

import com.garsalio.patogh.R;
import com.garsalio.patogh.common.utils.enum_.LanguageEnum;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Objects;

import l.b.c.AppCompatDelegate;
import l.b.i.VectorEnabledTintResources;
import l.i.c.b.ResourcesCompat;

import modules.app.common.base.application.BaseApplication;
import modules.app.common.data.cache.local.AppCache;
import modules.storage.core.cache.CacheStore;
import modules.storage.core.persistence.Persister;

public final class AppCore extends BaseApplication implements l.h0.Configuration.Provider {
    public AppCache appCache;
    public l.o.a.a workerFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Sets both the process default locale and the application resources to English, whatever
        // the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.locale = locale;
        createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        createConfigurationContext(configuration);

        // Force the light theme (MODE_NIGHT_NO) on all active delegates
        if (AppCompatDelegate.sDefaultNightMode != 1) {
            AppCompatDelegate.sDefaultNightMode = 1;
            // Activities share the delegate list, so it is walked under its lock. Entries are weak
            // references that return null once their delegate is collected, hence the check below.
            synchronized (AppCompatDelegate.sActivityDelegatesLock) {
                for (WeakReference<AppCompatDelegate> reference : AppCompatDelegate.sActivityDelegates) {
                    AppCompatDelegate delegate = reference.get();
                    if (delegate != null) {
                        delegate.applyDayNight();
                    }
                }
            }
        }

        ResourcesCompat.getFont(getApplicationContext(), R.font.font_normal);
        ResourcesCompat.getFont(getApplicationContext(), R.font.font_normal);
        ResourcesCompat.getFont(getApplicationContext(), R.font.font_normal);

        // Find the supported language matching the current locale, falling back to Persian
        LanguageEnum[] languages = LanguageEnum.values();
        LanguageEnum language = null;
        // Only the enum constants at indexes 1 and 0 are tried, index 1 first, so LanguageEnum
        // must declare at least two. The resources were just switched to English, so the
        // comparison is against that locale.
        for (int i = 1; i >= 0; i--) {
            LanguageEnum candidate = languages[i];
            String languageName = candidate.getLanguageName();
            Configuration currentConfiguration = getResources().getConfiguration();
            Locale currentLocale;
            // Configuration.getLocales exists from API 24; earlier versions read the deprecated
            // locale field instead.
            if (Build.VERSION.SDK_INT >= 24) {
                currentLocale = currentConfiguration.getLocales().get(0);
            } else {
                currentLocale = currentConfiguration.locale;
            }
            if (Objects.equals(languageName, currentLocale.getLanguage())) {
                language = candidate;
                break;
            }
        }
        if (language == null) {
            language = LanguageEnum.Persian;
        }

        // The chosen language is serialized by the cache's serializer and saved under the cache's
        // language key, with the enum's simple name as type tag; a null appCache throws
        // NullPointerException here.
        CacheStore cacheStore = appCache.cacheStore;
        String languageKey = appCache.languageKey;
        String typeName = LanguageEnum.class.getSimpleName();
        String serializedLanguage = cacheStore.serializer.serialize(language);
        Persister persister = cacheStore.persister;
        persister.save(languageKey, serializedLanguage, typeName);

        // Stored text has the form "manufacturer model - Android release - ANDROID_ID".
        appCache.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL + " - Android " + Build.VERSION.RELEASE + " - "
                + Settings.Secure.getString(getContentResolver(), "android_id"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the English locale steps of onCreate so that a configuration change does not
        // leave the resources in another locale.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        configuration.locale = locale;
        createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        createConfigurationContext(configuration);
        // Also turns on the compat flag for loading vector drawables from resources.
        VectorEnabledTintResources.sCompatVectorFromResourcesEnabled = true;
    }

    @Override
    public l.h0.Configuration getWorkManagerConfiguration() {
        // WorkManager creates its workers through the injected factory
        l.h0.Configuration.Builder builder = new l.h0.Configuration.Builder();
        // workerFactory is read on every call, so the configuration reflects whatever factory the
        // field holds at that moment.
        builder.mWorkerFactory = workerFactory;
        return new l.h0.Configuration(builder);
    }

    public AppCore() {
        super();
    }
}
