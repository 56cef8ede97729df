// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation file. This stand-in keeps only
// the file's name and bytes; it has no frames to render.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String cacheKey;
    private final byte[] data;

    SVGAVideoEntity(String cacheKey, byte[] data) {
        this.cacheKey = cacheKey;
        this.data = data;
    }
}
