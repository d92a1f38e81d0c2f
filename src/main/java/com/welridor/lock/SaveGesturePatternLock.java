/*
 * Lets the user draw a gesture and stores it as the lock pattern in a private gesture library. On
 * creation the layout background comes from a Base64 image kept in user defaults under
 * "valid_background", or from a bundled drawable. The overlay listener records that a gesture
 * started and keeps the latest gesture. Confirm needs both of those before it replaces the single
 * named library entry, saves a layout screenshot and finishes with RESULT_OK. Redraw rebuilds the
 * layout and clears the recorded gesture state.
 */
package com.welridor.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.fingerprint.R;
import com.cytenia.utils.Utils;

import java.io.FileOutputStream;

/**
 * The gesture listener writes mGestureDrawn and mCurrentGesture, and Confirm's handler reads them.
 * Initialization loads mLibrary before StoreGester uses it.
 */
public class SaveGesturePatternLock extends Activity {
	RelativeLayout rootviews;
	GestureOverlayView gestureOverlayView;
	TextView Redraw,Confirm;
	GestureLibrary mLibrary;
	boolean mGestureDrawn;
	Gesture mCurrentGesture;
	private boolean isFromTAB=false;
	/**
	 * Any exception during decoding, such as malformed Base64, returns null. BitmapFactory also
	 * returns null for bytes it cannot decode, so callers must handle null.
	 */
	public static Bitmap StringToBitMap(String encodedString) {
		try {
			byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
		} catch (Exception e) {
			e.getMessage();
			return null;
		}
	}
 	public static Bitmap captureScreen(View v) {
        Bitmap screenshot = null;
        try {
            if (v == null) {
                return null;
            }
            // The bitmap takes the view's current size. A view not yet laid out has zero width,
            // createBitmap then throws, and the catch leaves screenshot null.
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            v.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return screenshot;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savegesturepatternlock);
		Initialization();
	}
	public void Initialization()
	{
		try
		{
			rootviews=(RelativeLayout)findViewById(R.id.rootviews);
			Bitmap bitmap=null;
			// A non-empty stored value is read again and decoded as a Base64 image.
			String pattern_file_name=Utils.getFromUserDefaults(SaveGesturePatternLock.this, "valid_background");
	    	if(!pattern_file_name.equals(""))
	    	{
	    		Drawable d = new BitmapDrawable(StringToBitMap(Utils.getFromUserDefaults(getApplicationContext(), "valid_background")));
	            // If decoding failed, this bitmap is null and the check below falls back to the
	            // bundled drawable.
	            bitmap=((BitmapDrawable)d).getBitmap();
	    	}
	    	else
	    	{
	    		bitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.applock_0);
	    	}
	    	if(bitmap!=null)
	    	{
	    		rootviews.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
	    	}
	    	else
	    	{
	    		rootviews.setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapFactory.decodeResource(this.getResources(), R.drawable.applock_0)));
	    	}
			Redraw=(TextView)findViewById(R.id.redaw);
			Redraw.setText("REDRAW");
			Confirm=(TextView)findViewById(R.id.continues);
			Confirm.setText("CONFIRM");
			gestureOverlayView=(GestureOverlayView)findViewById(R.id.savegestures);
			gestureOverlayView.addOnGestureListener(mGestureListener);
			// load reads any pattern saved earlier, so StoreGester can remove it before adding the
			// new one.
			mLibrary=GestureLibraries.fromPrivateFile(this, "gesture.txt");
			mLibrary.load();
		}
		catch(Exception e)
		{
			
		}
		Confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
				// The flag is set on gesture start, but a tap that never moves leaves
				// mCurrentGesture null and counts as not drawn.
				if(mGestureDrawn==true && mCurrentGesture!=null)
				{
						// A false result has already shown a toast or hit an exception, so the
						// screen stays open and no screenshot is taken.
						if(!StoreGester()) return;
						// This runs after StoreGester, and saveScreenshot writes login_type 1 on
						// success, which the next line then overwrites with 3.
						saveScreenshot(rootviews);
						Utils.saveIntegerToUserDefaults(SaveGesturePatternLock.this, "login_type", 3);
						setResult(RESULT_OK);
						finish();
				}
				else
				{
					Toast.makeText(SaveGesturePatternLock.this, "Please draw pattern first!", Toast.LENGTH_SHORT).show();
				}
				}
				catch(Exception e)
				{
					
				}
			}
		});
		Redraw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReDrawGestureView();
			}
		});
	}
	 /**
	  * onGesture fires on each move of a stroke, so mCurrentGesture always holds the overlay's
	  * latest gesture.
	  */
	 private GestureOverlayView.OnGestureListener mGestureListener = new GestureOverlayView.OnGestureListener() {
	        @Override
	        public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
	        }

	        @Override
	        public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
	        }

	        @Override
	        public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
	            mGestureDrawn = true;
	        }

	        @Override
	        public void onGesture(GestureOverlayView overlay, MotionEvent event) {
	            mCurrentGesture = overlay.getGesture();
	        }
	    };
	    /**
	     * Returns false when the final save fails or anything throws, and true only after the new
	     * gesture is written.
	     */
	    public boolean StoreGester()
	    {
	    	try
	    	{
		    mLibrary.removeEntry(GestureConstant.GesterName);
	    	// The removal is written before the add, so a failed second save leaves no entry under
	    	// that name in the file.
	    	mLibrary.save();
	    	mLibrary.addGesture(GestureConstant.GesterName, mCurrentGesture);
	    	if (!mLibrary.save())
	    	{
	            Toast.makeText(this,"Your password does not save",Toast.LENGTH_SHORT).show();
	            return false;
	        }
	    	return true;
	    	}
	    	catch(Exception e)
	    	{
	    		return false;
	    	}
	    	
	    }
	    public void ReDrawGestureView()
	    {
	    	// Inflating the layout again creates a fresh overlay with no strokes. Initialization
	    	// then rebinds the views and listeners and reloads the library.
	    	setContentView(R.layout.activity_savegesturepatternlock);
	    	Initialization();
    	    // The flags are reset after Initialization so that a stale gesture cannot pass
    	    // Confirm's check.
    	    mCurrentGesture = null;
    	    mGestureDrawn = false;
	    }
	@Override
	public void onBackPressed() {
		// Both back and any returned activity result report RESULT_OK.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the launched activity returned, this screen closes with RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
	// Saves a screenshot of the layout to private storage and records its file name
	public void saveScreenshot(RelativeLayout rootlayout)
    {
        try
        {
        	// MODE_PRIVATE truncates MyFile.png, so each confirm replaces the previous screenshot.
        	FileOutputStream out = openFileOutput("MyFile.png", Context.MODE_PRIVATE);
			Bitmap bitmap_image=captureScreen(rootlayout);
			bitmap_image.compress(Bitmap.CompressFormat.JPEG, 100, out);
			Utils.saveToUserDefaults(getApplicationContext(),"file_name","MyFile.png");
			out.flush();
			// Finish and close
			out.close();
 			// This is reached only if every earlier step succeeded; an exception skips it and
 			// leaves login_type unchanged here.
 			Utils.saveIntegerToUserDefaults(SaveGesturePatternLock.this, "login_type", 1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
