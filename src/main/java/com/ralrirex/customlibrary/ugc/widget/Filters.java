package com.ralrirex.customlibrary.ugc.widget;

import android.hardware.Camera;

/** Colour filters of the recorder, listed by name in TimerAdapter; each is a camera colour effect. */
public enum Filters {
    NORMAL(Camera.Parameters.EFFECT_NONE),
    MONO(Camera.Parameters.EFFECT_MONO),
    SEPIA(Camera.Parameters.EFFECT_SEPIA),
    NEGATIVE(Camera.Parameters.EFFECT_NEGATIVE);

    private final String colorEffect;

    Filters(String colorEffect) {
        this.colorEffect = colorEffect;
    }

    public String getColorEffect() {
        return colorEffect;
    }
}
