package com.evberen.ott.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;

import java.util.Locale;

/** Wraps a context so that its resources use the chosen display language. */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale newLocale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(newLocale);
        configuration.setLocale(newLocale);
        configuration.setLocales(new LocaleList(newLocale));
        configuration.setLayoutDirection(newLocale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
