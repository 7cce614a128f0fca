package com.ralrirex.customlibrary.ugc;

public enum LensFacing {
    FRONT,
    BACK
}
