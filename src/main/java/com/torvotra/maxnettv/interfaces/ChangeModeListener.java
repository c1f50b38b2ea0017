package com.torvotra.maxnettv.interfaces;

/**
 * A single callback with no arguments; the implementer decides which mode to switch to.
 */
public interface ChangeModeListener {

    void changeMode();
}
