/*
 * Shows one article in a WebView. onCreate sets up the screen and a rectangle ad, requests the
 * article's details as a JSON array, and posts the app's request parameters plus the article id to
 * the html address of an element that carries one. The request callback stores the built Article
 * and its comment and like counts in fields, which the options menu later reads to open the
 * comments and image screens. Until that callback fills the article field, those two actions fall
 * through to the default handling. Links tapped inside the posted page go through
 * ArticleLinkHandler, which opens in-app article links as a new screen of this activity and sends
 * other links to an external viewer.
 */
package com.apps.articles;

import weather.AppConfig;
import weather.WeatherController;
import weather.WeatherSettings;
import weather.UserAction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.comments.CommentsActivity;
import com.google.android.gms.ads.AdView;
import com.seltevex.MeteoMaroc;
import com.seltevex.libyaweather.R;

import registry.ServiceRegistry;

import com.koushikdutta.async.future.FutureCallback;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import article.Article;
import article.ArticleField;
import article.ArticleListener;
import article.ArticleType;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class ArticleWebView extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener, ArticleListener {

	/**
	 * Article id from the launching intent, kept as text; it goes into the details request and is
	 * passed on to the comments screen.
	 */
	private String articleId;
    
	
	private AdView adView;
	View adLayout;
	

	/**
	 * Set in the details callback only when the response carries a comments value; it stays 0
	 * otherwise.
	 */
	private int commentsCount = 0;


    /**
     * Null until the details callback runs, so the menu handler checks it before use.
     */
    private Article article;
    

    
    /**
     * Like count from the last loaded element, set only when the response carries likes.
     */
    private int likesCount = 0;

   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be requested before setContentView; the spinner it enables is hidden once the
		// details request completes, whether it succeeds or fails.
		requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.article_webview);

		// FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
		if(getWindow()!=null) 	getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		
		setProgressBarIndeterminateVisibility(true);

		Drawable background = getResources().getDrawable(R.drawable.mybackactionbar);

		getSupportActionBar().setBackgroundDrawable(background);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		

		WebView webview;


		// A one-element array lets the anonymous client below set the flag; a load error recorded
		// in onReceivedError makes onPageFinished replace the page with a short error message.
		final boolean[] errorOccurred = {false};

		webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient(){
               @Override
               public void onPageFinished(WebView view, final String url){
                   super.onPageFinished(view,url);

                   if (errorOccurred[0]){

                       // The error page is built from a string resource and loaded in place of the
                       // failed page.
                       String summary = "<html><body><h2>" + getString(R.string.error_article) + "</h2></body></html>";
                       view.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
                   }
               }

               @Override
               public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error)
               {

                   errorOccurred[0] = true;

               }


           });





		// The ad view is built in code at medium rectangle size and then added to the adviewLayout
		// container.
		adView = new AdView(MeteoMaroc.getAppContext());
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		ServiceRegistry registry = ServiceRegistry.INSTANCE;

		WeatherSettings appSettings = (WeatherSettings) registry.get(WeatherController.class
                .getName());

		AppConfig adSettings = appSettings.getAdConfig();

		// A non-empty unit id from the remote ad config takes priority; a null config, a null id
		// or an empty id falls back to the id in string resources.
		if (adSettings != null && adSettings.getArticleTopBanner() != null && !"".equals(adSettings.getArticleTopBanner()))
		{
			adView.setAdUnitId(adSettings.getArticleTopBanner());
		}
		else
		{
			adView.setAdUnitId(getString(R.string.ad_article_top_rectangle_bloc_id_admob));
		}

        FrameLayout adContainer = findViewById(R.id.adviewLayout);

        adContainer.addView(adView);

        adLayout = findViewById(R.id.adviewLayout);

        adLayout.setBackground(null);


		// With ads off, the whole container is hidden and no ad request is made.
		if (!appSettings.isAdsEnabled())
		{

	        adLayout.setVisibility(View.GONE);
		}
		else
		{
			AdRequest adRequest = appSettings.buildAdRequest();
			adView.loadAd(adRequest);
		}
    

		// The extra is an int that defaults to 0 when absent, so a missing id becomes the text
		// "0"; an extra of 42 becomes "42".
		articleId = String.valueOf(getIntent().getIntExtra("ARTICLE_ID", 0));
		// Remote WebView debugging is on only in debuggable builds.
		WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Registers this activity for preference changes; the handler below does nothing with
		// them.
		settings.registerOnSharedPreferenceChangeListener(this);

		// Returns the stored user id, or the key name itself when none has been saved.
		String userId = settings.getString("libyaweatherusrid",
				"libyaweatherusrid");

		// For article 42 and an English locale, this appends &articleid=42&usrid=<user
		// id>&phonelang=English&lang=AR to the configured details address. The display language is
		// URI-encoded because it may hold spaces or non-ASCII letters.
		String url = ((WeatherController) appSettings).articleDetailsUrl
				+ "&articleid=" + articleId + "&usrid=" + userId
				+ "&phonelang="+Uri.encode(Locale.getDefault().getDisplayLanguage())+"&lang=AR";
		// The request gives up after 10000 ms; the callback then receives an exception and only
		// hides the spinner.
		Ion.with(MeteoMaroc.getAppContext()).load(url)
		
				.setTimeout(10000).asJsonArray()
				.setCallback(new FutureCallback<JsonArray>() {

					@Override
					public void onCompleted(Exception e, JsonArray result) {

						// An exception or a null result ends the request with only the spinner
						// hidden.
						if (e == null && result != null) {
							int index;

							if (result != null) {
								// Each element builds its own Article and overwrites the
								// activity's fields, so with several elements the last one decides
								// what the menu and the WebView show.
								for (index = 0; index < result
										.size(); index++) {
									
									if(result.get(index)!=null)
									{
									JsonObject resultObject = result.get(index)
											.getAsJsonObject();
									
									Article newArticle = new Article();
									
									if(resultObject!=null)
									{
										
										System.out.println("DB:"+resultObject.get("html"));
										
									if (resultObject.get("title") != null) {
										
										newArticle.setTitle(resultObject.get("title")
												.getAsString());
									}

									
									// The type text HTML or VIDEO maps to its own value; any other
									// text, including an empty string, becomes IMAGE. A missing
									// key leaves the Article's default.
									if (resultObject.get("type") != null) {
										
										if (resultObject.get("type")
												.getAsString().equals("HTML")) {
											newArticle.setType(ArticleType.HTML);											
										} else if (resultObject.get("type")
												.getAsString().equals("VIDEO")) {
											newArticle.setType(ArticleType.VIDEO);											
										}								
										else {
											newArticle.setType(ArticleType.IMAGE);
											
										}

									}

									// Only a non-empty html value marks the article as HTML; the
									// address itself is used further down.
									if (resultObject.get("html") != null) {
										
										if (!"".equals(resultObject
												.get("html").getAsString())) {
											newArticle.setHtml(true);

										}

									}
									
									}

									// ALERT, DISASTER and NEWS map directly; any other field text
									// falls back to FORECAST.
									if (resultObject.get("field") != null) {
										if (resultObject.get("field")
												.getAsString().equals("ALERT")) {
											newArticle.setField(ArticleField.ALERT);
										} else if (resultObject.get("field")
												.getAsString().equals("DISASTER")) {
											newArticle.setField(ArticleField.DISASTER);
										} else if (resultObject.get("field")
												.getAsString().equals("NEWS")) {
											newArticle.setField(ArticleField.NEWS);
										} else {
											newArticle.setField(ArticleField.FORECAST);
										}
									} 
									
									if (resultObject.get("smallimage") != null) {
										
										newArticle.setSmallImage(resultObject.get(
												"smallimage").getAsString());
									}
									if (resultObject.get("imagetext") != null) {
										
										newArticle.setImageText(resultObject.get(
												"imagetext").getAsString());
									}
									
									if (resultObject.get("image") != null) {
										
										newArticle.setImage(resultObject.get(
												"image").getAsString());
									}
									if (resultObject.get("shorttext") != null) {
										
										newArticle.setShortText(resultObject.get(
												"shorttext").getAsString());
									}
									
									if (resultObject.get("date") != null) {
										
										newArticle.setDate(resultObject.get(
												"date").getAsString());
									}

									if (resultObject.get("source") != null) {
										
										newArticle.setSource(resultObject.get(
												"source").getAsString());
									}							
									
									if (resultObject.get("field") != null) {
										
										newArticle.setId(
												resultObject.get("id").getAsInt());
									}
									if (resultObject.get("country") != null) {
										
										newArticle.setCountry(
												resultObject.get("country").getAsString());
									}
									
									if (resultObject.get("comments") != null) {
										
										newArticle.setCommentsCount(
												resultObject.get("comments").getAsInt());
									}
									if (resultObject.get("likes") != null) {
										
										newArticle.setLikesCount(
												resultObject.get("likes").getAsInt());
									}
									
									if (resultObject.get("subcategory") != null) {
										
										newArticle.setSubcategory(
												resultObject.get("subcategory").getAsString());
									}
									if (resultObject.get("secondaryimages") != null) {
										
										// Secondary images arrive as one semicolon-separated
										// string, so "a.jpg;b.jpg" becomes two entries.
										newArticle.setSecondaryImages(
												resultObject.get("secondaryimages").getAsString().split(";"));
									}
									// A positive flag turns commenting off; zero or a negative
									// value leaves the Article's default.
									if (resultObject.get("commentallowed") != null) {
										
										if(resultObject.get("commentallowed").getAsInt()>0)
										{
										newArticle.setCommentAllowed(false);	
										}
									}
									// Same rule for likes: a positive value disables them.
									if (resultObject.get("likeallowed") != null) {
										
										if(resultObject.get("likeallowed").getAsInt()>0)
										{
											newArticle.setLikeAllowed(false);	
										}
									}
									if (resultObject.get("likes") != null) {
										newArticle.setLikesCount(
												resultObject.get("likes").getAsInt());	
										}

									// Registers the activity as the article's listener;
									// onArticleUpdated does nothing with the updates.
									newArticle.addListener(ArticleWebView.this);
									ArticleWebView.this.article = newArticle;


									if (resultObject.get("comments") != null) {
										ArticleWebView.this.commentsCount = resultObject
												.get("comments").getAsInt();
									}
									if (resultObject.get("likes") != null) {
										ArticleWebView.this.likesCount = resultObject
												.get("likes").getAsInt();
									}

									// Any html key triggers the post, even one holding an empty
									// string.
									if (resultObject.get("html") != null) {

										// post the app's request parameters plus the article id to the article page
										String postData = "";
										StringBuilder builder = new StringBuilder();
										Map<String, List<String>> requestParams =  appSettings.buildRequestParams();
										Iterator<Map.Entry<String, List<String>>> iterator = requestParams
												.entrySet().iterator();

										// Each value of each parameter becomes a name=value pair
										// joined with &, with the value URI-encoded and the name
										// left as it is. For example, {a:[1,2], b:["x y"]} gives
										// a=1&a=2&b=x%20y, and &articleid=42 is added after it.
										while (iterator.hasNext()) {

											Map.Entry<String, List<String>> entry = iterator
													.next();

											String paramName = entry.getKey();
											List<String> paramValues = entry.getValue();

											for (String value : paramValues) {
												if (builder.length() > 0) {
													builder.append("&");
												}

												builder.append(paramName);
												builder.append("=");
												builder.append(Uri.encode(value));
											}

										}

										postData = builder.toString();
										
										postData = postData+"&articleid="+resultObject.get("id").getAsString();
										

										// Replacing the client means page errors from here on no
										// longer show the error summary, and link taps inside the
										// article go to ArticleLinkHandler.
										webview.setWebViewClient(new ArticleLinkHandler());

										// postUrl sends the built parameter string as the body of
										// a POST to the article's html address.
										webview.postUrl(resultObject.get("html").getAsString(), 
												postData.getBytes());
									}
									}

								}
							}

							ArticleWebView.this
									.setProgressBarIndeterminateVisibility(false);
						} else {

							ArticleWebView.this
									.setProgressBarIndeterminateVisibility(false);

						}

					}
				});

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		
	}

	@Override
	public void onArticleUpdated() {
		
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.article_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        // The up arrow behaves like the back key.
	        if (item != null && item.getItemId() == android.R.id.home) {

	            ArticleWebView.this.onBackPressed();

	            return true;

	        }

	        // the article's comments and picture, once its details have arrived
	        if (item != null && article != null && item.getItemId() == R.id.article_comments_action) {
	            Intent intent = new Intent(this, CommentsActivity.class);
	            // Passed as text, and CommentsActivity reads it with getStringExtra.
	            intent.putExtra("ARTICLE_ID", articleId);
	            // The comments screen uses this flag to allow or refuse new comments.
	            intent.putExtra("COMMENT_ALLOWED", article.isCommentAllowed());
	            startActivity(intent);
	            return true;
	        }

	        if (item != null && article != null && item.getItemId() == R.id.article_image_action) {
	            Intent intent = new Intent(this, ImageActivity.class);
	            // The image screen loads this address and uses the caption as its title; an empty
	            // or missing address hides the image view there.
	            intent.putExtra("ARTICLE_IMAGE", article.getImage());
	            intent.putExtra("ARTICLE_IMAGE_TEXT", article.getImageText());
	            startActivity(intent);
	            return true;
	        }


	        // Other items, and the two article actions before the details have loaded, go to the
	        // default handling.
	        return super.onOptionsItemSelected(item);

	    }
    /**
     * Handles link taps inside the posted article page. Every tap returns true, so the WebView
     * itself never navigates: links on the in-app host open another article screen, and all others
     * go to an external activity.
     */
    public class ArticleLinkHandler extends WebViewClient {

    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		
    	
    		
    		Uri uri = Uri.parse(url);
			// Only an exact host match counts as an in-app article link.
			if("android.forecast.example".equals(uri.getHost()))
			{
				
				// A missing articleid gives null, which parseInt rejects with
				// NumberFormatException, so such links are consumed without opening anything.
				String linkedIdText = uri.getQueryParameter("articleid");
				ServiceRegistry registry = ServiceRegistry.INSTANCE;

				WeatherSettings appSettings = (WeatherSettings) registry.get(WeatherController.class.getName());
				int linkedId;
				try {
					linkedId = Integer.parseInt(linkedIdText);
				} catch (NumberFormatException e) {
					// a link without a numeric article id opens nothing
					return true;
				}
				// This activity's onCreate reads only ARTICLE_ID, as an int; the other extras are
				// empty strings.
				Intent intent = new Intent(appSettings.getMainActivity(), ArticleWebView.class);
				intent.putExtra("ARTICLE_TITLE", "");
				intent.putExtra("ARTICLE_ID", linkedId);
				intent.putExtra("ARTICLE_TEXT", "");
				intent.putExtra("ARTICLE_SOURCE", "");
				intent.putExtra("ARTICLE_DATE", "");
				intent.putExtra("ARTICLE_IMAGE", "");
				intent.putExtra("ARTICLE_IMAGE_TEXT", "");
				intent.putExtra("ARTICLE_VIDEO", "");
				intent.putExtra("ARTICLE_SUBCATEGORY", "");
				intent.putExtra("ARTICLE_COUNTRY", "");
				intent.putExtra("COMMENTS_NUMBER", "");
				intent.putExtra("LIKES_NUMBER", "");
		
				
				// Navigation is handed to the settings object instead of starting the activity
				// here.
				appSettings.handleNavigation(UserAction.ARTCILE_SELECTION, intent, null);

		  	  	return true;
			}
			else
			{
		        Intent externalIntent = new Intent(Intent.ACTION_VIEW,
		                Uri.parse(url));
		        // The browsable category, with component and selector cleared, leaves the choice
		        // of target to the system among activities that accept browsable links.
		        externalIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		        externalIntent.setComponent(null);
		        externalIntent.setSelector(null);
		        view
		                .getContext().startActivity(externalIntent);
		        return true;
			}

    	}
    }
}
