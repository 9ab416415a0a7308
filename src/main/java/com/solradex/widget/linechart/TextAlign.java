/*
 * Single-bit alignment flags that combine by OR, e.g. LEFT | TOP = 0x05.
 */
package com.solradex.widget.linechart;

public interface TextAlign {
    int LEFT = 0x01, RIGHT = 0x02, TOP = 0x04, BOTTOM = 0x08,
            HORIZONTAL_CENTER = 0x10, VERTICAL_CENTER = 0x20;
}
