// Stand-in for SVGAPlayer (com.opensource.svgaplayer): what an SVGAImageView reports while playing.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
