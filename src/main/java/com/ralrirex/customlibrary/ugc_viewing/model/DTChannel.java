package com.ralrirex.customlibrary.ugc_viewing.model;

/** A channel of the home screen whose assets a rail shows. */
public class DTChannel {
}
