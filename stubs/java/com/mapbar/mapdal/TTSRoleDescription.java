// Stand-in for the map SDK's TTS voice role (SDK not served): only the voice file name is read.
package com.mapbar.mapdal;

public class TTSRoleDescription {
    private final String fileName;

    public TTSRoleDescription(int id, String name, String fileName, int type) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
