// Stand-in for the chart library's description text.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description with setText.
 */
public class Description extends ComponentBase {
}
