/*
 * Tracks a rolling window of the last nine taps in the top half of the screen, each recorded as L
 * or R by side. It reports when the window spells one of two set patterns.
 */
package com.fenlevex.android.domain.model.sos;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

public class SosSequence {

  /**
   * Nine placeholder characters give the window its fixed length, so no pattern can match before
   * nine taps.
   */
  private String sequence = "_________";
  
  public SosSequence() {
    
  }
  
  public SOS recordTouch(MotionEvent event, Activity activity) {
    SOS sequence = SOS.NO_RESULT;
    if (event.getAction() == MotionEvent.ACTION_UP) {
      Display display = activity.getWindowManager().getDefaultDisplay();
      DisplayMetrics metrics = new DisplayMetrics();
      display.getMetrics(metrics);
      int width = metrics.widthPixels;
      int height = metrics.heightPixels;
      
      // With width 1080, x below 540 adds L and x above adds R; x exactly 540 and bottom-half taps
      // are ignored.
      if(event.getX() < width/2 && event.getY() < height/2) {
        // Drops the oldest character before appending, so the length stays nine.
        this.sequence = this.sequence.substring(1);
        this.sequence += "L";
        sequence = evaluateSequence();
      } else if(event.getX() > width/2 && event.getY() < height/2) {
        this.sequence = this.sequence.substring(1);
        this.sequence += "R";
        sequence = evaluateSequence();
      }
      
    }
    
    return sequence;
    
  }
  
  private SOS evaluateSequence() {
    SOS sos = SOS.NO_RESULT;
    
    // Three lefts, three rights, three lefts completes; the mirrored pattern resets; anything else
    // gives NO_RESULT.
    if(sequence.equals("LLLRRRLLL")) {
      sos = SOS.COMPLETED;
    } else if (sequence.equals("RRRLLLRRR")) {
      sos = SOS.RESET;
    }
    
    return sos;
  }

  public enum SOS
  {
    COMPLETED,
    RESET,
    NO_RESULT;
  }
}
