/*
 * Single callback handing the implementer one path string per call.
 */
package com.melletix.interfaces;

public interface CompresedImageInterface {
    void getCompressedimage(String path);

}
