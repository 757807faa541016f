/*
 * Draws a GIF decoded by android.graphics.Movie, stretched to fill the view inside its padding.
 * The frame time stays at 0 until startAnimation. While playing, each onDraw picks the time from
 * elapsed uptime and invalidates again, so frames keep coming until stopAnimation.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * A view that shows a GIF, still on its first frame until startAnimation.
 */
public class GifView extends View
{
	private Movie movie;
	private long startTime;
	private boolean playing;

	public GifView( Context context )
	{
		super( context );
	}

	public void setGifInputStream( InputStream in )
	{
		movie = Movie.decodeStream( in );
		invalidate();
	}

	public void startAnimation()
	{
		playing = true;
		startTime = SystemClock.uptimeMillis();
		invalidate();
	}

	public void stopAnimation()
	{
		playing = false;
		invalidate();
	}

	@Override
	protected void onDraw( Canvas canvas )
	{
		if( movie == null ) return;

		int duration = movie.duration();
		// Example: a duration of 1000 ms and 2500 ms elapsed give time 500; a zero duration stays
		// at 0 instead of dividing by zero.
		movie.setTime( playing && duration > 0 ? (int)((SystemClock.uptimeMillis() - startTime) % duration) : 0 );

		//Scale the frame into the view inside its padding
		canvas.save();
		canvas.translate( getPaddingLeft(), getPaddingTop() );
		canvas.scale( (float)(getWidth() - getPaddingLeft() - getPaddingRight()) / movie.width()
			, (float)(getHeight() - getPaddingTop() - getPaddingBottom()) / movie.height() );
		movie.draw( canvas, 0, 0 );
		canvas.restore();

		if( playing ) invalidate();
	}
}
