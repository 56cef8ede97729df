// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): the bar drawn at the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM
    }

    Gravity getGravity();

    /** Draws the bar inside the tab bounds given (in the indicator's coordinates). */
    void draw(Canvas canvas, float tabLeft, float tabTop, float tabRight, float tabBottom);
}
