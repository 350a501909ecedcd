/*
 * Holds a width and height, both zero by default, which the adapter's image hooks take as their
 * extra data.
 */
package com.tool.load.cache;

/**
 * <p>ClassName:   Extra
 * <br>Description: Extra
 * <br>           
 * <p>           
 */
public class Extra {
    public int width;
    public int heigth;
    
    public Extra() {
        this(0, 0);
    }
    
    public Extra(int width, int heigth) {
        this.width  = width;
        this.heigth = heigth;
    }
    
}
