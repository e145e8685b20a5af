/*
 * Lists the comments of one article. onCreate reads the article id and the comment permission from
 * the intent, sets up the ad, binds the adapter to the comments list, and calls loadComments to
 * fetch the list from the server. The adapter and the request callback share the same list object,
 * so the callback refills it in place and then notifies the adapter. The add-comment action view
 * opens the comment form when commenting is allowed and shows a refusal toast otherwise; the
 * refresh action simply reloads.
 */
package com.apps.comments;

import weather.WeatherController;
import weather.WeatherSettings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.koushikdutta.ion.Ion;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import comment.Comment;
import comment.CommentsAdapter;

import com.google.android.gms.ads.AdRequest;

public class CommentsActivity extends Activity {

    /**
     * Kept from onCreateOptionsMenu so showCommentsBadge can find the add-comment item; it is null
     * before the menu is created.
     */
    private Menu optionsMenu;

	private	AdView adView;

	private CommentsAdapter commentsAdapter;

	private int pageNumber = 1;

	
	/**
	 * Shared with the adapter; loadComments clears and refills this same list before notifying the
	 * adapter.
	 */
	private List<Comment> comments = new ArrayList<Comment>();
	private String commentsSource = "local";

	private String articleId ="";

	private boolean commentAllowed = true;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		Intent intent =  getIntent();

		articleId = intent.getStringExtra("ARTICLE_ID");
		// Defaults to true when the launching intent lacks the flag.
		commentAllowed = intent.getBooleanExtra("COMMENT_ALLOWED", true);
		// Must come before setContentView for the progress spinner to be available.
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
		 setContentView(R.layout.comments_listview);
		 
		 setProgressBarIndeterminateVisibility(true);
		 
	        if(getActionBar()!=null)
	        	{
	        Drawable background = getResources().getDrawable(R.drawable.mybackactionbar);
	        getActionBar().setBackgroundDrawable(background);
			
			getActionBar().setDisplayHomeAsUpEnabled(true);
	        	}
	        
		 adView = this.findViewById(R.id.adarticle);
		 
		 

		 	ServiceRegistry registry = ServiceRegistry.INSTANCE;

		 WeatherSettings settings = (WeatherSettings) registry.get(WeatherController.class 
					.getName());
		 


		 if (!settings.isAdsEnabled())
			{

			 adView.setVisibility(View.GONE);
			}
			else
			{
				AdRequest adRequest = settings.buildAdRequest();
				adView.loadAd(adRequest);
			}

		 ListView list = this.findViewById(R.id.articlesList); 

		 
		 this.commentsAdapter = new CommentsAdapter(this, this.comments);
	      
	     list.setAdapter(commentsAdapter);
		 
	     // The first load starts as soon as the list is bound.
	     loadComments();
	}

	

 
	
	private void loadComments()
	{
		setProgressBarIndeterminateVisibility(true);
		
		
		ServiceRegistry registry = ServiceRegistry.INSTANCE;

		WeatherSettings appSettings = (WeatherSettings) registry.get(WeatherController.class
                .getName());

		
		// For article 42, the list address gets &id=42, the encoded display language and &lang=AR
		// appended.
		String url = ((WeatherController) appSettings).commentsListUrl+"&id="+articleId+"&phonelang="+Uri.encode(Locale.getDefault().getDisplayLanguage())+"&lang=AR";
		Ion.with(MeteoMaroc.getAppContext()).load(url)
		
		
				.setTimeout(10000).asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {

					@Override
					public void onCompleted(Exception e, JsonArray result) {

						// On an error or a timeout, the current list stays as it is and only the
						// spinner is hidden.
						if (e == null && result != null) {
							
							// Clearing first makes a refresh replace the list instead of adding to
							// it.
							comments.clear();
							for(int i=0;i<result.size();i++)
							{
								
								// Every element must hold title, name, comment, date and id; a
								// missing key makes get return null, and the following getAs call
								// then throws.
								JsonObject resultItem = result.get(i).getAsJsonObject();
								
								Comment comment = new Comment();
								
								comment.setTitle(resultItem.get("title").getAsString());
								comment.setName(resultItem.get("name").getAsString());
								comment.setComment(resultItem.get("comment").getAsString());
								comment.setDate(resultItem.get("date").getAsString());
								
								comment.setId(resultItem.get("id").getAsInt());
								
								comments.add(comment);
							}
							commentsAdapter.notifyDataSetChanged();
							CommentsActivity.this.setProgressBarIndeterminateVisibility(false);
							
						}
						else {

							CommentsActivity.this
									.setProgressBarIndeterminateVisibility(false);

						}

					}
				});
		

		
	}
	
	
	private void showCommentsBadge() {

        // Relies on optionsMenu, so it may run only after the menu is assigned; the add-comment
        // item's action view holds the badge text.
        TextView textView = optionsMenu.findItem(R.id.add_comment_action).getActionView().findViewById(R.id.likes_notification_text);
     
        textView.setText("++");

    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {

        optionsMenu = menu;

        getMenuInflater().inflate(R.menu.comments_actions, menu);

        
        menu.findItem(R.id.add_comment_action).getActionView().setOnClickListener(new View.OnClickListener() {
            
        	 @Override

             public void onClick(View v) {
        		 // The flag comes from the intent, so the check happens on tap instead of hiding
        		 // the action.
        		 if (commentAllowed) {
	                	
	                	
	                	Intent intent = new Intent(CommentsActivity.this, CommentsFormActivity.class);
	                	intent.putExtra("ARTICLE_ID", articleId);
	                	startActivity(intent);
             		
                }
	                else
	                {
	                	
	                	Toast.makeText(CommentsActivity.this.getBaseContext(), CommentsActivity.this.getResources().getString(R.string.not_allowed_comment), Toast.LENGTH_SHORT).show();
	                }

              }
        });
        

        showCommentsBadge();

        return super.onCreateOptionsMenu(menu);

    }
	
	 @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {

		  switch (item.getItemId()) {

	            case android.R.id.home:

	            	CommentsActivity.this.finish();

	                return true;
	             
	             // Refresh reuses loadComments, which replaces the list contents.
	             case R.id.update_comment_action:

	            	loadComments();
	                return true;
	             
	            // Any other item is consumed without action.
	            default:
	                return true;
	        }
		
	    }
}
