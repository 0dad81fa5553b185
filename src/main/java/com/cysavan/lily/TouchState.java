/*
 * Shared input and view state: the wallpaper's input callbacks write it and the scene reads it.
 * getInstance creates one instance lazily. offset starts at 0.5, the middle of its 0 to 1 range.
 */
package com.cysavan.lily;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;

public class TouchState { 
    private static TouchState instance = null;

    int touchX;
    int touchY;
    String action = "";
    boolean previewing;
    float lastX;
    float currentX;
    float deltaX;
    float offset = 0.5f;
    boolean portrait; 
    
    public static TouchState getInstance() {
           if(instance == null) {
                  instance = new TouchState();
           }
           return instance;
    }

    /**
     * Converts touchX and touchY from screen to camera coordinates in place, truncating to int.
     * Calling it twice on the same values converts them twice.
     */
    public void toWorldCoords( OrthographicCamera camera ) {
            Vector3 v = new Vector3();
            v.set( touchX, touchY, 0 );
            camera.unproject( v );

            touchX = (int)v.x;
            touchY = (int)v.y;
    }
}
