/*
 * Float helpers that keep the sign: sqrt and squr work on the magnitude and restore the input's
 * sign, for example sqrt(-9) is -3.
 */
package com.melverio.game.utils;

import android.util.FloatMath;

public class MathUtil {
    
    public static float sqrt(float f) {
        int e = f >= 0 ? 1 : -1;
        return e * FloatMath.sqrt(e * f);
    }
    
    public static float squr(float f){
        int e = f >= 0 ? 1 : -1;
        return e * f * f;
    }
    
    public static float absMin(float c, float f){
        float limit = f;
        if(f < 0){
            limit = -f;
        }
        // Clamps c into [-|f|, |f|]; absMin(5, -2) gives limit 2 and returns 2.
        return  c > limit ? limit : c < -limit ? -limit : c;
    }
    
 
}
