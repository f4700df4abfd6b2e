/*
 * Holds one rectangle of a touch grid, given by its left, top, right and bottom edges, together
 * with a flag recording whether it has been touched.
 */
package com.almedex.materialtestsystem.view;

/**
 * One cell of TouchView's grid: its rectangle and whether it has been touched.
 */
public class TouchItem {

    private float l;
    private float t;
    private float r;
    private float b;
    private boolean touch;

    public TouchItem(float l, float t, float r, float b) {
        this.l = l;
        this.t = t;
        this.r = r;
        this.b = b;
    }

    /**
     * Edges are inclusive, so a point on a border shared by two cells lies in both cells.
     */
    public boolean contains(float x, float y) {
        return x >= l && x <= r && y >= t && y <= b;
    }

    public boolean isTouch() {
        return touch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public float getL() {
        return l;
    }

    public float getT() {
        return t;
    }

    public float getR() {
        return r;
    }

    public float getB() {
        return b;
    }
}
