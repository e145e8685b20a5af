/*
 * Displays an article's image. onCreate loads the address from the ARTICLE_IMAGE extra into the
 * image view, hides the view when that extra is missing or empty, and uses ARTICLE_IMAGE_TEXT as
 * the action bar title. The menu offers a larger font through the main activity, and the up arrow
 * closes the screen.
 */
package com.apps.articles;

import weather.WeatherController;
import weather.WeatherSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import com.koushikdutta.ion.Ion;

public class ImageActivity extends Activity{
	
	 private int fontSize = 1;
	    private int retryCount = 0;

	    private int pageIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
	
        requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.image_activity_layout);
        
        Drawable background = getResources().getDrawable(R.drawable.mybackactionbar);
        getActionBar().setBackgroundDrawable(background);
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		ImageView articleImage = findViewById(R.id.articleimage);
	        
		Intent intent = getIntent();
		
		// A null extra and an empty string both count as no image.
		if(intent.getStringExtra("ARTICLE_IMAGE")!=null && !"".equals(intent.getStringExtra("ARTICLE_IMAGE")))
	       	{
		   		articleImage.setVisibility(View.VISIBLE);
		   		// Ion loads the address asynchronously and fills the view when the image arrives.
		   		Ion.with(MeteoMaroc.getAppContext()).load(intent.getStringExtra("ARTICLE_IMAGE")).intoImageView(articleImage);
		       
	       	}
		   	else
		   	{
		   		 articleImage.setVisibility(View.GONE);
		   	}
		   	
		getActionBar().setTitle(intent.getStringExtra("ARTICLE_IMAGE_TEXT"));
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.image_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {

	        switch (item.getItemId()) {

	            case R.id.increase_font_action:

	            	ServiceRegistry registry = ServiceRegistry.INSTANCE;
	                WeatherSettings settings = (WeatherSettings) registry.get(WeatherController.class
	                        .getName());

	                // The font change is delegated to the main activity held by the settings
	                // object.
	                settings.getMainActivity().increaseFontSize(this);

	                return true;

	              

	            case android.R.id.home:

	            	ImageActivity.this.finish();

	                return true;

	            // Unknown items are consumed as well, so nothing reaches the default handling.
	            default:

	                return true;
	        }
	    }

}
