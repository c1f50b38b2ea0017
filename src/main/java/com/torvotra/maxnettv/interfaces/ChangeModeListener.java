package com.torvotra.maxnettv.interfaces;

/**
 * Implemented by the channel tabs. switchMode takes no arguments: the implementer decides which
 * mode to switch to and stores it; changeMode shows the given mode.
 */
public interface ChangeModeListener {

    void switchMode();

    void changeMode(int mode);
}
