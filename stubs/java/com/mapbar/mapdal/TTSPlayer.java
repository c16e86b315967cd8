// Stand-in for the map SDK's TTS audio player (SDK not served): plays no sound, keeps the volumes it is given.
package com.mapbar.mapdal;

import android.media.AudioManager;

public class TTSPlayer {
    private static int sStreamVolume;
    private static float sLeftVolume = 1.0f;
    private static float sRightVolume = 1.0f;

    public static void init(AudioManager audioManager, int audioType) {
    }

    public static void cleanup() {
    }

    public static void playTTSText(String text) {
    }

    public static void playSound(String filename) {
    }

    /**
     * @return the duration of the sound played, always 0 here
     */
    public static int playSoundInBackground(String filename) {
        return 0;
    }

    public static void appendContentToTTSText(String text) {
    }

    public static void forceStop() {
    }

    public static void pausePlay() {
    }

    public static void resumePlay() {
    }

    public static void notifyAudioThread(boolean immediately) {
    }

    public static boolean isMediaPlaying() {
        return false;
    }

    public static boolean isTTSPlayingCompeleted() {
        return true;
    }

    public static void setStreamVolume(int volume) {
        sStreamVolume = volume;
    }

    public static int getStreamVolume() {
        return sStreamVolume;
    }

    public static void setPlayerVolume(float leftVolume, float rightVolume) {
        sLeftVolume = leftVolume;
        sRightVolume = rightVolume;
    }

    public static void getPlayerVolume(float[] volumes) {
        volumes[0] = sLeftVolume;
        volumes[1] = sRightVolume;
    }

    public static void setFocusLossStrategy(int strategy) {
    }

    public static void setOnAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener listener) {
    }

    public static void enableRequestAudioFocus(boolean enable) {
    }

    public static void setDurationHint(int durationHint) {
    }

    public static void abandonAllAudioFocus() {
    }
}
