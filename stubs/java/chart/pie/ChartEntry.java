// Stand-in for the chart library's entry (the app ships a renamed chart library that no registry
// serves; the chart is drawn by that library, which is not rebuilt here): one point, x and y.
package chart.pie;

public class ChartEntry {
    public float x;
    public float y;

    public ChartEntry() {
    }

    public ChartEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
