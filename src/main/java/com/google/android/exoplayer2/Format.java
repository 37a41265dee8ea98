package com.google.android.exoplayer2;

/**
 * The format of a media stream, handed on to listeners as it is.
 */
public final class Format {
}
